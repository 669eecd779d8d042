/*
 * Shows a MomentFragment inside flayout_broadcast. Its only configuration is a "flag" argument of
 * 8.
 */
package com.melbetra.phtt.ui.me;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.ui.explore.MomentFragment;
import com.ganhigh.melrinex.R;

public class FavoriteActivity extends BaseActivity {

    @Override
    public void initViews() {
        //收藏的broadcast
        Fragment fragment = new MomentFragment();
        // The arguments are attached before the transaction, so the fragment already has them when
        // it is added.
        Bundle args = new Bundle();
        args.putInt("flag", 8);
        fragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.flayout_broadcast, fragment);
        ft.commit();
    }

    @Override
    protected int createLayout() {
        return R.layout.activitty_favorite;
    }
}
