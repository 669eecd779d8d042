/*
 * Drives a ViewPager from a copy of the given fragment list, treating that list rather than the
 * FragmentManager's restored fragments as the source of each page. instantiateItem replaces any
 * fragment from the base class that differs from the listed one. destroyItem removes fragments no
 * longer in the list directly through the manager. getItemPosition marks fragments that are
 * unlisted or not added for removal.
 */
package app.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveCastPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> pages = new ArrayList<>();
    private FragmentManager fragmentManager;

    public LiveCastPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.fragmentManager = fm;
        // A null list leaves the pager empty instead of throwing.
        if (list == null) return;
        pages.addAll(list);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (pages.contains(fragment)) {
            super.destroyItem(container, position, object);
        } else {
            // 不在列表中的fragment
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public Parcelable saveState() {
        // Returning null stores no fragment states, so nothing is handed back for restoring later.
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        Fragment fragment = (Fragment) object;
        // A listed, added fragment reports its list index; anything else returns -2,
        // PagerAdapter.POSITION_NONE, so the pager destroys it.
        if (fragment.isAdded() && pages.contains(object)) {
            // 在保存内部，进行更新
            return pages.indexOf(object);
        } else {
            // 超出保存范围，删除
            return -2;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Fragment realFragment = pages.get(position);
        if (fragment == realFragment) {
            return fragment;
        } else {
            // 与列表中的fragment不一致时，添加列表中的fragment
            fragmentManager.beginTransaction().add(container.getId(), realFragment).commitAllowingStateLoss();
            return realFragment;
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

}
