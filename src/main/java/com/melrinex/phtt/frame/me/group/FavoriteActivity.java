/*
 * Hosts a single MomentFragment, given the flag argument 8, in the R.id.flayout_broadcast
 * container when the views are set up.
 */
package com.melrinex.phtt.frame.me.group;

import android.os.Bundle;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.frame.explore.MomentFragment;
import com.ganhigh.melrinex.R;

public class FavoriteActivity extends BaseActivity {
    @Override
    public void initViews() {
        MomentFragment fragment = new MomentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 8);
        fragment.setArguments(bundle);
        fragment.setUserVisibleHint(true); // outside a pager nothing else marks it visible
        // commit schedules the add, so the fragment is attached once the transaction runs rather
        // than on this line.
        getSupportFragmentManager().beginTransaction().add(R.id.flayout_broadcast, fragment).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitty_favorite;
    }
}
