/*
 * Supplies fragments and tab titles from the list and array given at construction to a
 * FragmentStatePagerAdapter. The page count is the fragment list size.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class RoomTabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

	private List fragments;
	private String[] titles;

	public RoomTabPagerAdapter(FragmentManager fm, List fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		// A position past the end falls back to the first fragment.
		if(position < fragments.size()){
			return (Fragment) fragments.get(position);
		}else{
			return (Fragment) fragments.get(0);
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A null or empty titles array yields no title.
		if(titles != null && titles.length > 0){
			return titles[position];
		}
		return null;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
