/*
 * Shows the snakes game lobby: it loads the user's small avatar as a circle and routes each lobby
 * button to the match preparation screen, the tournament screen or a short toast. The snake-enable
 * value from UserPrefs decides whether the tournament image is shown and whether the tournament
 * button opens anything. Because both checks compare against 1, the image and the button stay in
 * step.
 */
package com.melrinex.phtt.frame.snakes;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.melrinex.phtt.frame.match.MatchPrepareActivity;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class SnakeMatchFragment  extends BaseFragment {

    @BindView(R.id.img_avatar)
    ImageView imageView;

    @BindView(R.id.img_tournament)
    ImageView img_tournament;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_snake_layout;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null because this fragment has no presenter.
        return null;
    }

    @Override
    protected void initViews() {

        Glide.with(getContext()).load(UserPrefs.getUserInfo(getContext()).avatar_small).transform(new CircleCrop()).into(imageView);

        int snakeEnable = UserPrefs.getSnakeEnable(getContext());
        // A value of 1 hides the tournament image, and any other value shows it, e.g. 0 keeps it
        // visible.
        img_tournament.setVisibility(snakeEnable==1?View.GONE:View.VISIBLE);

    }

    /**
     * Passes the chosen match type and a fixed game id of "6" to MatchPrepareActivity.
     */
    public void startMatch(String matchType) {

        Bundle bundle = new Bundle();
        bundle.putString("MATCH_TYPE", matchType);
        bundle.putString("GAME_ID", "6");
        this.openActivityWithBundle(MatchPrepareActivity.class, bundle);
    }

    @OnClick({R.id.btn_1v1,R.id.btn_4players,R.id.btn_private,R.id.btn_tournament
            ,R.id.btn_star_game})
    public void onClick(View view) {

        if (view.getId() == R.id.btn_1v1) {
            startMatch("1v1");
        } else if (view.getId() == R.id.btn_4players) {
            startMatch("4players");
        } else if (view.getId() == R.id.btn_private) {
            ToastUtils.showShort("Coming soon");
        }else if (view.getId() == R.id.btn_tournament) {
            // This is the same flag as in initViews: only 1 opens the tournament screen, and any
            // other value just shows a toast.
            if (UserPrefs.getSnakeEnable(getContext()) == 1){
                openActivity(TournamentActivity.class);
            }else {
                ToastUtils.showShort("Coming soon");
            }
        }else if (view.getId() == R.id.btn_star_game) {
           ToastUtils.showShort("Coming soon");
        }
    }
}
