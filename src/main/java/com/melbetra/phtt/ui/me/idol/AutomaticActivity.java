/*
 * Lets the user enter up to three invitation texts and submit them to switch on automatic invites.
 * initViews creates the repository that onSubmitClick uses, so a submit depends on initViews
 * having run first. On success the server message is shown and the screen closes; on failure the
 * message is shown and the screen stays open.
 */
package com.melbetra.phtt.ui.me.idol;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class AutomaticActivity extends BaseActivity {
    @BindView(R.id.edt_bottom)
    EditText bottomInput;

    @BindView(R.id.edt_mid)
    EditText midInput;

    @BindView(R.id.edt_top)
    EditText topInput;
    /**
     * Created in initViews and null before that.
     */
    private EventRepository repository;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boss_auto;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initStatusBar() {
        DisplayUtils.setTransparentStatusBar(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        repository = new EventRepository();
    }

    @OnClick({R.id.tv_submit})
    public void onSubmitClick() {
        // Only the top field is required; the middle and bottom fields may be empty strings.
        final String topInvitation = topInput.getText().toString().trim();
        String midInvitation = midInput.getText().toString().trim();
        String bottomInvitation = bottomInput.getText().toString().trim();
        if (TextUtils.isEmpty(topInvitation)) {
            showToast("Please input your invitation");
            return;
        }
        showLoading(null);
        // The list always holds three entries in top, mid, bottom order, empty ones included;
        // filling only the top field with "a" sends "a", "", "".
        List<String> invitations = new ArrayList<>();
        invitations.add(topInvitation);
        invitations.add(midInvitation);
        invitations.add(bottomInvitation);

        // The flag 1 asks for auto-invite to be enabled, while BossHomeActivity passes null and 0
        // to disable it.
        addSubscriber(this.repository.setAutoInvite(invitations, 1), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                showToast(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                showToast(result.message);

                finish();
            }
        });
    }
}
