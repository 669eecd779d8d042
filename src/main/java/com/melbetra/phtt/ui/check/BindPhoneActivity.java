package com.melbetra.phtt.ui.check;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.login.view.NationCodeActivity;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.utils.FlagUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.api.RemoteApi;
import app.login.LoginApiImpl;
import app.model.NationCodeEvent;
import app.ui.base.HttpCallback;

/**
 * Cash-out screen opened from MyIncomeActivity with the "pay" (bound GCash account, may be empty) and "cash"
 * (balance) extras: the user's phone (bound with an SMS code), the GCash account the cash goes to (bound or
 * edited), the balance, and the request to cash out. Views and handlers as BindPhoneActivity_ViewBinding binds
 * them.
 */
public class BindPhoneActivity extends BaseActivity {

    TextView sendTv;
    EditText phoneEt;
    EditText codeEt;
    ImageView mIvCountry;
    TextView countryCodeTv;
    EditText inputEdit;
    FrameLayout editPhoneLayout;
    LinearLayout inputPhoneLayout;
    TextView phoneTitleTv;
    TextView phoneNumTv;
    RelativeLayout editGcashLayout;
    TextView gcashEditTv;
    LinearLayout gcashLayout;
    TextView cashTitleTv;
    BaseRecyclerView recyclerView;
    TextView cashCodeTv;
    ImageView closePhoneImg;
    ImageView closePayImg;
    LinearLayout sendCashLayout;
    TextView totalTv;
    TextView editPhoneTv;

    /** The bound GCash account ("" while none is bound). */
    private String payAccount = "";
    private String cash = "";
    /** The bound phone, with its country code ("" while none is bound). */
    private String boundPhone = "";
    /** Set while the nation picker was opened for the GCash number's code rather than the phone's. */
    private boolean pickingCashCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            payAccount = bundle.getString("pay", "");
            cash = bundle.getString("cash", "");
        }
        if (payAccount == null) payAccount = "";
        UserInfoEntity user = UserPrefs.getUserInfo(this);
        if (user != null && !TextUtils.isEmpty(user.cellphone)) {
            boundPhone = user.cellphone;
        }
        // Philippine numbers by default (GCash is Philippine), until another nation is picked.
        countryCodeTv.setText("+63");
        cashCodeTv.setText("+63");
        totalTv.setText(cash);
        showPhone(!TextUtils.isEmpty(boundPhone));
        showGcash(!TextUtils.isEmpty(payAccount));
    }

    /** bound: the phone number with its Edit button; otherwise the phone and code inputs. */
    private void showPhone(boolean bound) {
        phoneNumTv.setText(boundPhone);
        editPhoneLayout.setVisibility(bound ? View.VISIBLE : View.GONE);
        inputPhoneLayout.setVisibility(bound ? View.GONE : View.VISIBLE);
        closePhoneImg.setVisibility(TextUtils.isEmpty(boundPhone) ? View.GONE : View.VISIBLE);
    }

    /** bound: the GCash account with its Edit button; otherwise the account input. */
    private void showGcash(boolean bound) {
        gcashEditTv.setText(payAccount);
        editGcashLayout.setVisibility(bound ? View.VISIBLE : View.GONE);
        gcashLayout.setVisibility(bound ? View.GONE : View.VISIBLE);
        closePayImg.setVisibility(TextUtils.isEmpty(payAccount) ? View.GONE : View.VISIBLE);
        sendCashLayout.setVisibility(bound ? View.VISIBLE : View.GONE);
    }

    /** Sends the SMS code to the typed phone number. */
    void onSendCode() {
        String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("Please enter your phone number");
            return;
        }
        showLoading("");
        addSubscriber(new LoginApiImpl().requestRegisterCode(countryCodeTv.getText().toString().trim(), phone),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        hideLoading();
                        ToastUtils.showShort(result.message);
                    }

                    @Override
                    protected void onFail(String msg) {
                        hideLoading();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /** Binds the typed phone number with its SMS code. */
    void onLoginClick() {
        final String countryCode = countryCodeTv.getText().toString().trim();
        final String phone = phoneEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            ToastUtils.showShort("Please enter your phone number and the code");
            return;
        }
        showLoading("");
        addSubscriber(new LoginApiImpl().loginByPhone(countryCode, phone, code),
                new HttpCallback<HttpResult<UserInfoEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<UserInfoEntity> result) {
                        hideLoading();
                        boundPhone = countryCode + phone;
                        showPhone(true);
                    }

                    @Override
                    protected void onFail(String msg) {
                        hideLoading();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    void selectCountry() {
        pickingCashCode = false;
        openActivity(NationCodeActivity.class);
    }

    void selectCashCode() {
        pickingCashCode = true;
        openActivity(NationCodeActivity.class);
    }

    void onEditPhoneClick() {
        showPhone(false);
    }

    void onCloseEditPhoneClick() {
        showPhone(!TextUtils.isEmpty(boundPhone));
    }

    void onEditCashClick() {
        inputEdit.setText(payAccount);
        showGcash(false);
    }

    void onCloseEditCashClick() {
        showGcash(!TextUtils.isEmpty(payAccount));
    }

    /** Binds the typed GCash account (type 1) with the code shown beside it. */
    void onSubmitClick() {
        final String account = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort("Please enter your GCash account");
            return;
        }
        showLoading("");
        addSubscriber(new RemoteApi().bindAccount(1, account, cashCodeTv.getText().toString().trim()),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        hideLoading();
                        payAccount = account;
                        showGcash(true);
                    }

                    @Override
                    protected void onFail(String msg) {
                        hideLoading();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /** Asks to cash the balance out to the bound GCash account (type 1). */
    void onRequestCash() {
        if (TextUtils.isEmpty(payAccount)) {
            ToastUtils.showShort("Please bind your GCash account");
            return;
        }
        showLoading("");
        addSubscriber(new EventRepository().requestCashOut(1), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                ToastUtils.showShort(result.message);
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNationCodeEvent(NationCodeEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        if (pickingCashCode) {
            cashCodeTv.setText(event.nation.dial_code);
        } else {
            countryCodeTv.setText(event.nation.dial_code);
            mIvCountry.setImageBitmap(FlagUtils.loadAssetBitmap(this, event.nation.code, event.nation.dial_code));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
