/*
 * Screen that hosts a MomentFragment2 created with flag 10, under a title bar whose right text
 * asks for confirmation before calling presenter.load. When the presenter reports completion
 * through onLoaded, a success toast is shown and the screen closes.
 */
package com.melrinex.phtt.frame.me.wallet;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.melrinex.phtt.base.BaseMvpActivity2;
import com.melrinex.phtt.frame.explore.MomentFragment2;
import com.melrinex.phtt.views.TopTitleBar;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;

import app.presenter2.ProfilePresenter;
import app.presenter2.ProfileView;

/**
 * 历史广播
 */
public class HistoryActivity extends BaseMvpActivity2<ProfilePresenter> implements ProfileView {
    @BindView(R.id.title_history)
    TopTitleBar mTopTitleBar;
    @Override
    protected int getLayoutId() {
        return R.layout.activitty_history;
    }

    /**
     * ProfileView callback after presenter.load completes; shows the success string and finishes
     * this activity.
     */
    @Override
    public void onLoaded() {
        showToast(getString(R.string.success));
        finish();
    }

    /**
     * Adds the fragment to flayout_broadcast, then wires the title bar's right text to the
     * confirmation dialog.
     */
    @Override
    public void initContent() {
        MomentFragment2 fragment2 = new MomentFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 10);
        fragment2.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.flayout_broadcast, fragment2).commit();
        mTopTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectDialog dialog = new SelectDialog(HistoryActivity.this);
                // The left button only dismisses the dialog; the right one calls presenter.load,
                // and its result comes back through onLoaded.
                dialog.setContentTitle(R.string.dialog_confirm).setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightClick() {
                        presenter.load();
                    }
                }).showDialog();
            }
        });
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter();
    }
}
