/*
 * Declares the views of a match screen fragment for binding by annotation: a user avatar and name,
 * a bottom bar with a cancel text, a list and a refresh image; a click on the refresh image is
 * routed to onClcikFlush.
 */
package com.melbetra.phtt.ui.match;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class QickMatchFragment extends BaseFragment {
    @BindView(R.id.user_img)
    FrescoImageView userImg;
    @BindView(R.id.user_name_tv)
    TextView usenameTv;
    @BindView(R.id.bottom_layout)
    LinearLayout bootomLayout;
    @BindView(R.id.cancel_match)
    TextView cancelTv;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.img_flush)
    ImageView flushImg;


    /**
     * Called by the binding's debounced listener on img_flush; it receives no view argument.
     */
    @OnClick(R.id.img_flush)
    public  void onClcikFlush(){
        throw null;
    }

    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

    @Override
    protected BasePresenter createPresenter() {
        throw new AbstractMethodError();
    }

    @Override
    protected void fetchData() {
        throw new AbstractMethodError();
    }



}
