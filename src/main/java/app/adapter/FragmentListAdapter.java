/*
 * Supplies ViewPager pages from a caller-owned raw list, which is kept by reference, so later
 * changes to it affect getCount and getItem.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class FragmentListAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    
    private List fragments;

    public FragmentListAdapter(FragmentManager manager, List fragments) {
        super(manager);
        this.fragments = fragments ;
    }

    @Override
    public int getCount() {
        return fragments.size() ;
    }

    @Override
    public Fragment getItem(int position) {
        // Every element must be a Fragment, or this cast throws a ClassCastException.
        return (Fragment) fragments.get(position) ;
    }
    
}
