/*
 * Collects the details for a new jeepney room, uploads its cover and sends the room to the server
 * through the presenter and EventRepository. The user picks one image, which is cropped to 16:9
 * and kept as the only cover path. On create, the form is checked and the cover is uploaded.
 * onMediaUploaded then reads the form and sends the create-room request. On success the app opens
 * JeepneyMainActivity with the new room and closes this screen.
 */
package com.melbetra.phtt.ui.jeepney;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseMvpActivity2;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.constant.PermissionConstants;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.frame.discover.CreateRoomView;
import com.melrinex.phtt.frame.discover.CreateRoomPresenter;
import com.yalantis.ucrop.UCrop;
import com.melrinex.phtt.utils.CollectionUtils;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.mediapick.MediaPicker;
import com.melrinex.phtt.views.mediapick.entity.MediaEntity;
import com.melrinex.phtt.views.mediapick.utils.UriUtils;
import com.ganhigh.melrinex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StartJeepneyActivity extends BaseMvpActivity2<CreateRoomPresenter> implements CreateRoomView {
    @BindView(R.id.game_cover)
    FrescoImageView gameCover;
    @BindView(R.id.spinner_game)
    Spinner gameSpinner;
    @BindView(R.id.edt_link)
    EditText link;
    @BindView(R.id.edt_title)
    EditText title;
    @BindView(R.id.edt_Rank)
    EditText rank;
    @BindView(R.id.edt_intro)
    EditText intro;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.edt_price)
    EditText priceEdt;
    @BindView(R.id.edt_cut)
    EditText priceCut;

    /**
     * Holds at most one path, because the crop handler clears the list before adding the new crop.
     */
    List<String> imagePaths = new ArrayList<>();
    private EventRepository liveRoomApi;

    /**
     * Fills the game spinner in this order; the text of the selected entry is sent as game_name.
     */
    String[] gameNames = new String[]{
            "Mobile Legend",
            "Call Of Duty"
    };

    @Override
    protected CreateRoomPresenter createPresenter() {
        return new CreateRoomPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_jeepney;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void initData() {
        liveRoomApi = new EventRepository();

        // Built empty with the item_spinner row layout, then filled from gameNames.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this,R.layout.item_spinner);
        for(String name : gameNames){
            spinnerAdapter.add(name);
        }
        gameSpinner.setAdapter(spinnerAdapter);
    }

    @Override
    public void initStatusBar() {
        // The translucent status flag is set only on KitKat (API 19) and later.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initViews() {
        // Media is preloaded only when permission request 104 already passes here.
        if (checkPermissions(PermissionConstants.MEDIA_PRELOAD_PERMISSIONS,104)){
            MediaPicker.preload(this);
        }

        intro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current intro length over 500, e.g. 12 typed characters read "12/500";
                // this counter does not block longer text.
                tvNum.setText(s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        priceEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null){
                    String text = s.toString();
                    if (!TextUtils.isEmpty(text)) {
                        // Any value above 500 loses its last character, e.g. typing "501" after
                        // "50" becomes "50". The setText call fires this watcher again with the
                        // shorter text, which then passes. The cursor is moved to the end.
                        if (Integer.valueOf(text) > 500){
                            showToast("The price can not exceed 500php/ticket");
                            String cutText = text.substring(0,text.length()-1);
                            priceEdt.setText(cutText);
                            priceEdt.setSelection(cutText.length());
                        }
                    }
                }
            }
        });

        priceCut.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null){
                    String text = s.toString();
                    if (!TextUtils.isEmpty(text)) {
                        // Same cap of 500 as the price field, with the same drop of the last
                        // character and re-check.
                        if (Integer.valueOf(text) > 500){
                            showToast("The price can not exceed 500php");
                            String cutText = text.substring(0,text.length()-1);
                            priceCut.setText(cutText);
                            priceCut.setSelection(cutText.length());
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 11111 is the code onCoverClick passes to the picker. Only the first picked item is
        // cropped.
        if (requestCode == 11111 && data != null){
            List<MediaEntity> media = MediaPicker.obtainMediaResults(data);
            if (media!=null && media.size() > 0){
                // The crop folder is created first so UCrop has somewhere to write its output. The
                // output file is named by the current time in milliseconds, so each crop gets a
                // new file.
                File cacheCropFileFolder = new File(getExternalCacheDir() + "/crop");
                if (!cacheCropFileFolder.exists()) {
                    cacheCropFileFolder.mkdirs();
                }

                UCrop uCrop = UCrop.of(Uri.fromFile(new File(media.get(0).getPath())),
                        Uri.fromFile(new File(cacheCropFileFolder.getAbsoluteFile(), System.currentTimeMillis() + ".jpeg")));
                UCrop.Options cropOps = new UCrop.Options();
                cropOps.setHideBottomControls(true);
                cropOps.withAspectRatio(16, 9);
                uCrop.withOptions(cropOps);
                uCrop.start(this);
            }
        }else if (requestCode == 69 && data!=null){
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                if(!CollectionUtils.isValidUri(resultUri)){
                    return;
                }
            }else{
                return;
            }

            gameCover.setImageUri2(UriUtils.getPathForUri(this,resultUri));
            // Only the latest crop is kept, and onMediaUploaded uses the first uploaded image as
            // the cover.
            imagePaths.clear();
            imagePaths.add(UriUtils.getPathForUri(this,resultUri));
        }
    }

    @OnClick(R.id.flayout_add)
    public void onCoverClick(){
        // Request code 102 ties this check to onRequestPermissionsResult, which calls this method
        // again. The picker allows one item and no capture.
        if (checkPermissions(PermissionConstants.MEDIA_PICK_PERMISSIONS,102)){
            MediaPicker.create(this)
                    .setMaxPickNum(1)
                    .setMediaCanCrapture(false)
                    .setMediaType(1)
                    .forResult(11111);
        }
    }

    @OnClick(R.id.btn_create)
    public void onCreateRoomClick(){
        // Checks run in this order: image, title, rank, link. The first failure shows a toast and
        // stops. Price, cut price and intro are not checked.
        if (imagePaths.isEmpty()){
            showToast(getString(R.string.no_image_file_found));
            return;
        }

        if (title.getText().toString().isEmpty()){
            showToast("Please input a title");
            return;
        }

        if (rank.getText().toString().isEmpty()){
            showToast("Please input a rank");
            return;
        }

        if (link.getText().toString().isEmpty()){
            showToast("Please input live stream link");
            return;
        }

        // The loading indicator stays up until onMediaUploaded or the create-room callbacks hide
        // it.
        showLoading("");
        presenter.uploadImages(this,imagePaths);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 102) {
            // Retries whatever the grant result is; checkPermissions decides again whether to open
            // the picker.
            onCoverClick();
        }
    }

    @Override
    public void onMediaUploaded(List<ImageEntity> images,List<File> files){
        // Nothing is sent when the upload returns no images; the loading indicator is hidden and
        // the user is told.
        if(images.isEmpty()){
            hideLoading();
            showToast(getString(R.string.no_image_file_found));
            return;
        }

        // Only the first uploaded image becomes the cover.
        ImageEntity image = images.get(0);

        // Form values are read here, after the upload, not at the click. Edits made during the
        // upload are sent. Prices go as text, as entered.
        HashMap<String, Object> p = new HashMap<>();
        p.put("live_url", link.getText().toString());
        p.put("cover_image", image.image);
        p.put("title", title.getText().toString());
        p.put("diamond_number", priceEdt.getText().toString());
        p.put("game_name", gameSpinner.getSelectedItem().toString());
        p.put("game_rank", rank.getText().toString());
        p.put("game_intro", intro.getText().toString());
        p.put("cutin_diamond_number", priceCut.getText().toString().trim());
        // Both outcomes hide the loading indicator. A failure only shows the server message and
        // keeps the form for another try.
        addSubscriber(liveRoomApi.createJeepneyRoom(p), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> response) {
                hideLoading();

                // The room screen gets type 0, the channel id and the whole response entity. This
                // screen then finishes, so Back does not return to the form.
                Intent mIntent = new Intent(getApplicationContext(), JeepneyMainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putString("channel", response.data.channel_id);
                bundle.putSerializable("item", response.data);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                finishActivity();
            }
        });
    }

    @Override
    public void showLoading(String msg) {
        super.showLoading("");
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }
}
