/*
 * Shows two tabs: one holds a camera QR scanner, and the other shows the user's own QR code with
 * their avatar. initViews checks the camera permission under request code 101 and calls
 * startScanning if it is held. It also encodes the code bitmap on the io scheduler.
 * permissionsResult calls startScanning once the grant arrives. A0 takes the result text, runs
 * vibrateAndStopScan, and then either opens the matching profile and closes this screen, or calls
 * startScanning again. The radio group swaps which panel is visible.
 */
package com.melbetra.phtt.ui.activity;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.constant.PermissionConstants;
import com.melbetra.phtt.entry.QRCodeEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.ui.me.OtherProfileActivity;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

import com.google.gson.Gson;

import io.reactivex.Observable;

/**
 * Scan qr, home activity
 */
public class ScanHomeActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.rb_left)
    RadioButton leftGroup;
    @BindView(R.id.rb_right)
    RadioButton rightGroup;
    @BindView(R.id.zxingview)
    ZXingView scanView;
    @BindView(R.id.img_content)
    ImageView contentImg;
    @BindView(R.id.llayout_code)
    RelativeLayout codeLayout;
    @BindView(R.id.img_avatar)
    FrescoImageView avatarImg;
    @BindView(R.id.rg_btn)
    RadioGroup radioGroup;


    @Override
    public void initData() {
        scanView.setDelegate(this);
    }

    @Override
    public void initViews() {
        // Scanning can start here only if the permission is already held; otherwise it starts from
        // permissionsResult.
        checkCameraPermission();
        scanView.setVisibility(View.VISIBLE);
        codeLayout.setVisibility(View.GONE);
        setBoldStyle(rightGroup, true);
        UserInfoEntity userInfoEntity = UserUtils.getUserInfo(this);
        avatarImg.setImageUri(userInfoEntity.avatar);
        // The QR bitmap is encoded on the io scheduler; the stream delivers it to the view.
        addDisposable(Observable.fromCallable(() -> QRCodeEncoder.syncEncodeQRCode(ScreenUtils.buildQrCodeContent(1, UserUtils.getGuid(this)),
                ScreenUtils.dp2px(this, 180f)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // The bitmap, encoded at 180 dp converted to pixels, may arrive after the
                    // activity has begun finishing; it is then dropped instead of being set.
                    if (!isFinishing())
                        contentImg.setImageBitmap(bitmap);
                }));
        radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            com.bytedance.applog.tracker.Tracker.onCheckedChanged(radioGroup, i);
            // Both buttons are cleared first, so exactly one carries the selected state after each
            // change.
            leftGroup.setSelected(false);
            rightGroup.setSelected(false);
            switch (i) {
                case R.id.rb_left:
                    // The scanner is stopped directly so that switching to the code tab stops the
                    // camera stream without leaving the screen.
                    scanView.m();
                    leftGroup.setSelected(true);
                    scanView.setVisibility(View.GONE);
                    codeLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_right:
                    rightGroup.setSelected(true);
                    codeLayout.setVisibility(View.GONE);
                    scanView.setVisibility(View.VISIBLE);
                    // Returning to the scanner tab checks the permission again, so scanning
                    // resumes only while it is held.
                    checkCameraPermission();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected void onDestroy() {
        scanView.e();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        scanView.m();
        super.onStop();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_scan_home;
    }

    private void checkCameraPermission() {
        // hasPermission is given request code 101, and permissionsResult matches that same code,
        // so the two values must stay in step.
        if (hasPermission(PermissionConstants.CAMERA, 101)) {
            startScanning();
        }
    }

    @Override
    public void permissionsResult(int requestCode) {
        if (requestCode == 101) {
            startScanning();
        }
    }

    /**
     * Called with the decoded text. Only JSON whose phtt is 1 opens a profile; after anything else
     * scanning starts again.
     */
    @Override
    public void A0(String result) {
        // The scan is tracked and vibrateAndStopScan runs before the text is parsed, so every
        // result gives feedback even when it is rejected.
        TrackUtils.trackScanQRCode();
        vibrateAndStopScan();
        try {
            // Text that parses with phtt 1 opens the profile for its value. If phtt is 2, or the
            // parse gives null, startScanning runs again with no message. If the parse throws, the
            // raw text is shown as a toast and then startScanning runs.
            QRCodeEntity qrCodeEntity = new f().i(result, QRCodeEntity.class);
            if (qrCodeEntity != null) {
                if (qrCodeEntity.phtt == 1) {
                    openOtherProfile(qrCodeEntity.value);
                    return;
                }
            }
            startScanning();
        } catch (Exception e) {
            e.printStackTrace();
            showToast(result);
            startScanning();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {}

    private void vibrateAndStopScan() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The vibrator service may be null; the 200 ms pulse is then skipped, but the scanner
        // calls below still run.
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
        scanView.j();
        scanView.m();
    }

    private void openOtherProfile(String guid) {
        hideBaseLoading();
        Bundle bundle = new Bundle();
        bundle.putString("guid", guid);
        // The guid travels in the bundle under the key "guid". finish() removes this screen, so
        // going back from the profile does not return here.
        startActivity(OtherProfileActivity.class, bundle);
        finish();
    }

    /**
     * Reached from checkCameraPermission, permissionsResult and both retry paths in A0.
     */
    private void startScanning() {
        scanView.g();
        scanView.k();
    }
}
