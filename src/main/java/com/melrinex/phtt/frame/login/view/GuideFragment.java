/*
 * One onboarding page whose look depends on the "type" argument set by FirstGuideActivity. Both
 * the next arrow and the start button post a NextPageEvent, and the activity uses it to advance or
 * finish the guide, so this fragment never touches the pager itself.
 */
package com.melrinex.phtt.frame.login.view;

import android.os.BaseBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import app.ui.base.MessageService;

import app.model.NextPageEvent;

public class GuideFragment extends MessageService {

    @BindView(R.id.img_dot)
    ImageView dotImage;
    @BindView(R.id.img_bg)
    ImageView coverImg;
    @BindView(R.id.img_next)
    ImageView nextImg;
    @BindView(R.id.llayout_first)
    LinearLayout startLayout;

    @OnClick(R.id.img_next)
    public void onNextClick() {
        EventBus.getDefault().post(new NextPageEvent());
    }

    @OnClick(R.id.img_start)
    public void onStartClick() {
        EventBus.getDefault().post(new NextPageEvent());
    }


    /**
     * Type 1 is the first page: start layout shown, dot and next arrow hidden. Types 2 to 4 show
     * the next arrow and dot images 1 to 3, e.g. type 3 uses ic_guide_3 with ic_dot_2. Missing
     * arguments, or a type outside 1 to 4 (getInt gives 0 when the key is absent), leave the
     * layout as inflated.
     */
    @Override
    public void initViews() {
        super.initViews();
        BaseBundle args = getArguments();
        if (args != null) {
            int type = args.getInt("type");
            switch (type) {
                case 1:
                    coverImg.setImageResource(R.drawable.ic_guide_1);
                    dotImage.setVisibility(View.GONE);
                    startLayout.setVisibility(View.VISIBLE);
                    nextImg.setVisibility(View.GONE);
                    break;
                case 2:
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
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_bg;
    }
}
