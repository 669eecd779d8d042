/*
 * Shows the stored user's guid and phone number, and opens LoginActivity in bind mode when the
 * phone row is tapped. initViews looks up the two text views with findViewById, while the
 * generated binding wires the click.
 */
package com.melrinex.phtt.frame.me;

import android.content.Intent;

import butterknife.OnClick;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.login.view.LoginActivity;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.ArTextView;
import com.ganhigh.melrinex.R;

public class AccountSecurityActivity extends BaseActivity {

    private ArTextView idText;
    private ArTextView phoneText;

    @Override
    public void initViews() {
        UserInfoEntity userInfo = UserPrefs.getUserInfo(this);
        idText = findViewById(R.id.tv_account_security_id);
        phoneText = findViewById(R.id.tv_account_security_phone);
        // With no stored user, both texts keep whatever the layout gives them.
        if (userInfo != null) {
            idText.setText(userInfo.guid);
            phoneText.setText(userInfo.cellphone);
        }
    }

    @OnClick({R.id.group_account_security_phone})
    public void onClickPhone() {
        Intent intent = new Intent(this, LoginActivity.class);
        // LoginActivity receives extra_type_bind set to true and type set to "1".
        intent.putExtra("extra_type_bind", true);
        intent.putExtra("type","1");
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitty_account_security;
    }
}
