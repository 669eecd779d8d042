/*
 * Collects the player's MLBB ID before a match. initData reads the GameListEntity from the intent
 * extras, shows the stored gem balance and prefills any saved ID. Tapping the buy button checks
 * the input, then joinGameMatch binds the ID. On success the returned diamond count and the ID are
 * saved to UserPrefs, and MatchPrepareActivity is opened with the game id, MLBB ID and package
 * name. No MATCH_TYPE is passed, so the prepare screen takes its non-"sud" request path.
 */
package com.melrinex.phtt.frame.match;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.GameListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UnionSalaryEntity;
import com.melrinex.phtt.frame.WebViewActivity;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

import app.ui.base.HttpCallback;

import app.api.RemoteApi;

public class MlbbGameActivity extends BaseActivity {


    @BindView(R.id.mlbb_edit)
    EditText editId;
    @BindView(R.id.price_tv)
    TextView price_tv;

    private RemoteApi matchService;


    private GameListEntity gameEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mlbb_game;
    }

    private void openMatchPrepare(String mlbbId) {
        Bundle bundle = new Bundle();
        bundle.putString("GAME_ID", gameEntity.id);
        bundle.putString("MLBB_ID", mlbbId);
        bundle.putString("PAKEAGE_NAME", gameEntity.package_name);
        launchActivity(MatchPrepareActivity.class, bundle);
    }

    /**
     * bind mlbb id
     */
    private void bindMlbbAccount(String mlbbId) {
        // The loading indicator shown here is dismissed in both callbacks.
        showLoading(null);
        addSubscription(matchService.joinGameMatch(gameEntity.id, mlbbId), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult response) {
                dismissLoading();

                // A null response leaves the screen open with nothing saved; otherwise the
                // response data is cast to UnionSalaryEntity to read the new diamond balance.
                if (response != null) {
                    UnionSalaryEntity entity = (UnionSalaryEntity) response.data;
                    UserPrefs.setDiamond(MlbbGameActivity.this, entity.diamond);
                    UserPrefs.setMlbbId(MlbbGameActivity.this, mlbbId);
                    openMatchPrepare(mlbbId);
                }


            }

            @Override
            protected void onFail(String errorMsg) {
                dismissLoading();
                ToastUtils.showShort(errorMsg);

            }
        });


    }

    @OnClick(R.id.btn_buy)
    public void onClickBtn() {
        if (editId == null) {
            return;
        }
        String mlbbId = editId.getText().toString().trim();
        if (TextUtils.isEmpty(mlbbId)) {
            ToastUtils.showShort("Please input your MLBB ID");

            return;
        }
        // Inputs shorter than 7 characters are rejected: "123456" stops here, while "1234567" goes
        // on to bindMlbbAccount.
        if (mlbbId.length() < 7) {
            ToastUtils.showShort("Please enter 7-9 digits");

            return;
        }

        bindMlbbAccount(mlbbId);

    }

    @Override
    public void initStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void initData() {
        matchService = new RemoteApi();
        price_tv.setText("Gem Balance：" + UserPrefs.getDiamond(this));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            gameEntity = (GameListEntity) extras.getSerializable("GAME_ENTITY");
        }
        // Closes the screen when the entity is missing (as from the match_mlbb app link) or has no
        // id, since every request needs gameEntity.id.
        if (gameEntity == null || TextUtils.isEmpty(gameEntity.id)) {
            ToastUtils.showShort("Data error");
            finish();
            return;
        }

        // Prefills the ID saved by an earlier successful bind so the player need not type it
        // again.
        if(!TextUtils.isEmpty(UserPrefs.getMlbbId(this))){
            editId.setText(UserPrefs.getMlbbId(this));
        }

    }

    @OnClick(R.id.leader_board)
    public void onClickLeader() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Leaderboard");
        bundle.putString("url", "https://pages.example/leaderboard");
        launchActivity(WebViewActivity.class, bundle);
    }

}
