/*
 * Shows a two-tab screen: one tab scans QR codes with the camera, and the other shows the
 * signed-in user's own QR code under their avatar. The scan tab is active at start. Switching tabs
 * swaps which layout is visible and stops or restarts the camera. The user's code is encoded off
 * the main thread from a JSON string holding their guid, then drawn when ready. Each scan result
 * is parsed as QRCodeEntity JSON; a profile-type result opens that user's profile and closes this
 * screen, and any other result resumes scanning.
 */
package com.melrinex.phtt.frame.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.QRCodeEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.me.profile.OtherProfileActivity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import permission.PermissionCodes;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

/**
 * @Desc: 扫码主页
 */
public class ScanHomeActivity extends BaseActivity implements QRCodeView.Delegate {
    @BindView(R.id.zxingview)
    ZXingView scanView;
    @BindView(R.id.rb_left)
    RadioButton leftGroup;
    @BindView(R.id.rb_right)
    RadioButton rightGroup;
    @BindView(R.id.img_content)
    ImageView contentImg;
    @BindView(R.id.llayout_code)
    RelativeLayout codeLayout;
    @BindView(R.id.img_avatar)
    FrescoImageView avatarImg;
    @BindView(R.id.rg_btn)
    RadioGroup radioGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_home;
    }

    @Override
    public void initView() {
        checkCameraPermission();
        scanView.setVisibility(View.VISIBLE);
        codeLayout.setVisibility(View.GONE);
        setViewSelected(rightGroup, true);
        final UserInfoEntity userInfo = UserPrefs.getUserInfo(this);
        avatarImg.setImageUri(userInfo.avatar);
        final String codeUrl = DisplayUtils.toQrCodeJson(1, UserPrefs.getGuid(this));
        // Encoding runs on an io thread, and the bitmap is delivered to showQrCode on the main
        // thread. The side length is 180 dp, converted to pixels for this display.
        addDisposable(Observable.fromCallable(() -> QRCodeEncoder.syncEncodeQRCode(codeUrl, DisplayUtils.dpToPx(this, 180.0F)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(bitmap -> showQrCode(bitmap)));

        radioGroup.setOnCheckedChangeListener((radioGroup, id) -> onTabChecked(radioGroup, id));
    }

    @Override
    public void initListener() {
        scanView.setDelegate(this);
    }

    @Override
    public void onPermissionResult(int request) {
        // Only request code 101, the one checkCameraPermission uses, starts scanning here.
        if (request == 101) {
            startScan();
        }
    }

    /**
     * Vibrates for 200 ms when the device has a vibrator service, then stops both recognition and
     * the camera, so scanning pauses while one result is handled.
     */
    private void vibrateAndStopScan() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
        scanView.stopSpot();
        scanView.stopCamera();
    }

    private void checkCameraPermission() {
        // A true result starts the scan here; otherwise scanning waits for onPermissionResult with
        // code 101.
        if (checkPermissions(PermissionCodes.CAMERA, 101)) {
            startScan();
        }
    }

    private void openProfile(final String guid) {
        hideLoading();
        Bundle bundle = new Bundle();
        bundle.putString("guid", guid);
        launchActivity(OtherProfileActivity.class, bundle);
        // Because this activity finishes, pressing back from the profile skips the scanner.
        finish();
    }

    private void showQrCode(final Bitmap bitmap) {
        // Skips the update if encoding finishes after the activity has begun closing.
        if (!isFinishing()) {
            contentImg.setImageBitmap(bitmap);
        }
    }

    private void onTabChecked(RadioGroup group, int id) {
        // Both buttons are cleared first so that exactly one ends up selected.
        leftGroup.setSelected(false);
        rightGroup.setSelected(false);
        if(id == R.id.rb_left) {
            // The camera is stopped directly to release it while the code tab is shown.
            scanView.stopCamera();
            leftGroup.setSelected(true);
            scanView.setVisibility(View.GONE);
            codeLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.rb_right) {
            rightGroup.setSelected(true);
            codeLayout.setVisibility(View.GONE);
            scanView.setVisibility(View.VISIBLE);
            // Rechecking the permission restarts the camera that the code tab stopped.
            checkCameraPermission();
        }
    }

    private void startScan() {
        scanView.startCamera();
        scanView.startSpotAndShowRect();
    }

    @Override
    protected void onDestroy() {
        scanView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Releases the camera whenever the screen leaves the foreground.
        scanView.stopCamera();
        super.onStop();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void onScanQRCodeSuccess(final String result) {
        AnalyticsEvents.logProfileScanQr();
        vibrateAndStopScan();
        try {
            QRCodeEntity entity = new Gson().fromJson(result, QRCodeEntity.class);
            // Only results whose phtt field is 1 open a profile; after other valid JSON scanning
            // starts again.
            if (entity != null && entity.phtt == 1) {
                openProfile(entity.value);
            } else {
                startScan();
            }
        } catch (Exception ex) {
            // Text that is not valid JSON lands here: the raw result is shown as a toast and
            // scanning resumes.
            ex.printStackTrace();
            showToast(result);
            startScan();
        }
    }

}
