/*
 * Shows one onboarding page whose look comes from the integer "type" argument that
 * FirstGuideActivity sets. initViews picks the background and, for types 2 to 4, a page dot and a
 * next button; type 1 shows the start layout instead. Both buttons post the same GuideNextEvent,
 * so the subscriber decides what happens next.
 */
package com.melbetra.phtt.ui.login.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbetra.phtt.base.BaseFragment;
import com.melbetra.phtt.event.GuideNextEvent;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

public class GuideFragment extends BaseFragment {
    @BindView(R.id.img_dot)
    ImageView dotImage;
    @BindView(R.id.img_bg)
    ImageView coverImg;
    @BindView(R.id.img_next)
    ImageView nextImg;

    @BindView(R.id.llayout_first)
    LinearLayout startLayout;

    @Override
    protected int createLayout() {
        return R.layout.fragment_guide_bg;
    }


    @Override
    public void initViews() {
        super.initViews();
        Bundle bundle = getArguments();
        // Without arguments the views keep their layout defaults. An unknown type does the same
        // through the default branch.
        if (bundle == null) return;
        int type = bundle.getInt("type");

        switch (type) {
            // The first page hides both the dot and the next image and shows startLayout instead.
            case 1:
                coverImg.setImageResource(R.drawable.ic_guide_1);
                dotImage.setVisibility(View.GONE);
                startLayout.setVisibility(View.VISIBLE);
                nextImg.setVisibility(View.GONE);
                break;
            case 2:
                // For types 2 to 4, type n shows dot image n-1; for example, type 3 uses ic_dot_2.
                coverImg.setImageResource(R.drawable.ic_guide_2);
                dotImage.setImageResource(R.drawable.ic_dot_1);
                dotImage.setVisibility(View.VISIBLE);
                startLayout.setVisibility(View.GONE);
                nextImg.setVisibility(View.VISIBLE);
                break;
            case 3:
                coverImg.setImageResource(R.drawable.ic_guide_3);
                dotImage.setImageResource(R.drawable.ic_dot_2);
                dotImage.setVisibility(View.VISIBLE);
                startLayout.setVisibility(View.GONE);
                nextImg.setVisibility(View.VISIBLE);
                break;
            case 4:
                coverImg.setImageResource(R.drawable.ic_guide_4);
                dotImage.setImageResource(R.drawable.ic_dot_3);
                dotImage.setVisibility(View.VISIBLE);
                startLayout.setVisibility(View.GONE);
                nextImg.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
    }

    @OnClick({R.id.img_next})
    public void onNextClick() {
        // The event carries no data, so the receiver must read the current page itself.
        EventBus.getDefault().post(new GuideNextEvent());
    }


    @OnClick({R.id.img_start})
    public void onStartClick() {
        EventBus.getDefault().post(new GuideNextEvent());
    }
}
