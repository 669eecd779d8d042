/*
 * Runs the fun-image editor. initViews fetches the categories and makes one tab per category, and
 * choosing a tab loads that category's templates into funLayout, selecting and binding the first
 * one. Binding a template shows its image, caps the input at the length from its first limit and
 * resets the counter. Preview posts the typed text with that limit's id, and ImageSubscriber
 * fetches the returned URL through the Fresco pipeline; its ShowImageTask then switches the screen
 * into download mode. Binding, preview and download all share imageUrl, so the download dialog
 * saves whichever image was set last.
 */
package com.melbetra.phtt.ui.explore;

import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.constant.PermissionConstants;
import com.melrinex.phtt.bean.FunCategoryEntity;
import com.melrinex.phtt.bean.FunCategoryListEntity;
import com.melrinex.phtt.bean.FunImageListEntity;
import com.melrinex.phtt.bean.FunImagesEntity;
import com.melrinex.phtt.bean.FunLimitEntity;
import com.melrinex.phtt.bean.HttpResult;
import listener.DownloadSuccessListener;
import listener.OnFunImageListener;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.HorizontalFunLayout;
import com.melrinex.phtt.views.KeyboardUtils;
import com.melrinex.phtt.views.dialog.DownloadDialog;
import com.ganhigh.melrinex.R;
import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

/**
 * 趣图编辑主页面
 */
public class FunEditMainActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.img_content)
    FrescoImageView contentImg;
    @BindView(R.id.edt_input)
    EditText inputEdit;
    @BindView(R.id.tv_len)
    TextView textView;
    @BindView(R.id.tv_download)
    TextView downloadView;
    /**
     * 输入布局
     */
    @BindView(R.id.llayout_input)
    LinearLayout inputLayout;
    @BindView(R.id.tv_username)
    TextView usernameTv;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.layout_fun)
    HorizontalFunLayout funLayout;

    @BindView(R.id.llayout_tabs)
    LinearLayout bottomLayout;

    @BindView(R.id.img_create)
    ImageView createImg;

    /**
     * First entry of the bound template's limit_list. Its id goes into the preview request and its
     * len caps the input, and while it is null previews are skipped.
     */
    private FunLimitEntity limit;
    /**
     * Sent unchanged with every template request.
     */
    private String sinceId = "-1";
    private EventRepository repository;

    /**
     * Copy of limit.len, used for the counter text in onTextChanged.
     */
    private int maxLength;//最大长度

    /**
     * Holds the template URL after binding and the generated image URL after a successful preview;
     * the download dialog reads it.
     */
    private String imageUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fun_edit_home;
    }

    @Override
    public void initViews() {
        super.initViews();
        repository = new EventRepository();
        inputEdit.addTextChangedListener(this);

        /**
         * 加载图片种类
         */
        showLoading(null);
        // When categories come back, the loading indicator is not hidden here; bindImageEntity
        // hides it once the first category's templates arrive.
        addSubscriber(repository.getFunCategories(), new HttpCallback<HttpResult<FunCategoryListEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            protected void onSuccess(HttpResult<FunCategoryListEntity> funCategoryListEntityHttpResult) {
                FunCategoryListEntity funCategoryListEntity;
                // Tabs are built only when the list is non-null and non-empty.
                if ((funCategoryListEntity = funCategoryListEntityHttpResult.data).list != null
                        && !funCategoryListEntity.list.isEmpty()) {
                    for (FunCategoryEntity entity : funCategoryListEntity.list) {
                        TabLayout.Tab tab = tabLayout.newTab();
                        // The tag holds category_id, so onTabSelected can reload that category
                        // from the tab alone.
                        tab.setTag(entity.category_id);
                        tab.setText(entity.category_name);
                        tabLayout.addTab(tab);
                    }
                    loadImagesByCategory(funCategoryListEntityHttpResult.data.list.get(0).category_id);

                    if (inputLayout != null) {
                        inputLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    hideLoading();
                }
            }
        });

        //tab变更
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadImagesByCategory(tab.getTag().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        funLayout.setListener(new OnFunImageListener() {
            @Override
            public void onItemClick(FunImagesEntity curEntity, List<FunImagesEntity> list) {
                KeyboardUtils.hideKeyBoard(FunEditMainActivity.this, inputEdit);
                for (FunImagesEntity data : list) {
                    // Only the item whose temp_id equals the tapped one stays selected and every
                    // other flag is cleared, so funLayout shows a single selection.
                    data.select = curEntity.temp_id.equals(data.temp_id);
                }
                // Clearing the text first fires onTextChanged with the old maxLength (for example
                // "0/20"), before bindImageEntity applies the new template's filter and counter.
                inputEdit.setText(null);
                funLayout.setData(list);
                bindImageEntity(curEntity);//绑定数据
            }
        });

        contentImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    KeyboardUtils.hideKeyBoard(FunEditMainActivity.this, inputEdit);
                }
                // Returning true consumes every touch on the image; the keyboard is hidden only
                // when the finger lifts.
                return true;
            }
        });

        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done key runs the same preview as tapping img_create.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onPreviewClick();//预览
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 下载
     */
    @OnClick(R.id.tv_download)
    public void onDownloadClick() {
        // If storage permission is missing, the dialog opens from onPermissionGranted once request
        // 104 is granted.
        if (checkPermissions(PermissionConstants.STORAGE_PERMISSIONS, 104) && !TextUtils.isEmpty(imageUrl)) {
            // An empty imageUrl means no template or preview is bound yet, so there is nothing to
            // offer for download.
            showDownloadDialog(false);
        }
    }

    /**
     * 预览
     */
    @OnClick(R.id.img_create)
    public void onPreviewClick() {
        String content = inputEdit.getText().toString();
        // Nothing is sent without text, or before a template has supplied limit.
        if (TextUtils.isEmpty(content) || limit == null) {
            return;
        }
        showLoading(null);
        // The body is a one-element array, for example [{"id": limit.id, "content": "hello"}].
        JsonArray request = new JsonArray();
        JsonObject message = new JsonObject();
        message.addProperty("id", limit.id);
        message.addProperty("content", content);
        request.add(message);

        addSubscriber(repository.createFunImage(request), new HttpCallback<HttpResult<String>>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            protected void onSuccess(HttpResult<String> result) {
                // result.data is the generated image URL. Storing it before loading means a later
                // download saves the preview instead of the template. ImageSubscriber or
                // ShowImageTask hides the loading indicator once the fetch ends.
                imageUrl = result.data;
                loadPreviewImage(imageUrl);
            }
        });
    }

    private void loadPreviewImage(String url) {
        // The create button is hidden as soon as the fetch starts, before the outcome is known.
        createImg.setVisibility(View.GONE);

        final DataSubscriber dataSubscriber = new ImageSubscriber(this, url);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        // With CallerThreadExecutor the subscriber runs on whichever thread delivers the result,
        // which is why ImageSubscriber posts its UI work through runOnUiThread.
        dataSource.subscribe(dataSubscriber, CallerThreadExecutor.getInstance());
    }

    /**
     * 通过ID获取对应的图片
     */
    private void loadImagesByCategory(String categoryId) {
        showLoading(null);
        addSubscriber(repository.getFunImages(this.sinceId, categoryId), new HttpCallback<HttpResult<FunImageListEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            protected void onSuccess(HttpResult<FunImageListEntity> funImageListEntityHttpResult) {
                List<FunImagesEntity> datas = funImageListEntityHttpResult.data.list;
                // An empty result hides the loading indicator here, because otherwise
                // bindImageEntity is what hides it.
                if (datas == null || datas.isEmpty()) {
                    hideLoading();
                    return;
                }
                // The first template is marked selected and bound, so a newly loaded category
                // always opens with its first template shown.
                datas.get(0).select = true;
                funLayout.setData(datas);
                bindImageEntity(datas.get(0));//绑定数据
            }
        });
    }

    /**
     * 数据绑定先
     */
    private void bindImageEntity(FunImagesEntity entity) {
        // Hiding loading first means every path into this method ends the indicator, including a
        // null entity.
        hideLoading();
        if (entity == null) {
            return;
        }
        imageUrl = entity.temp_url;
        contentImg.setImageUri(imageUrl);
        // Only the first limit is used; limit_list must hold at least one entry or get(0) throws.
        limit = entity.limit_list.get(0);
        // Replacing the filters array caps typed text at limit.len characters; for example, len 20
        // gives a counter of "0/20".
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit.len)});
        inputEdit.setHint(limit.placeholder);
        usernameTv.setText("Upload By：" + entity.username);
        maxLength = limit.len;
        textView.setText("0" + "/" + maxLength);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // textView is null once the binding is cleared, so late text changes are ignored.
        // Otherwise, for example, 5 characters with maxLength 20 shows "5/20".
        if (textView != null) {
            textView.setText(s.length() + "/" + maxLength);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void onPermissionGranted(int permissionRequest) {
        super.onPermissionGranted(permissionRequest);
        // 104 is the storage request from onDownloadClick, so the dialog opens once the grant
        // arrives.
        if (permissionRequest == 104) {
            showDownloadDialog(false);
        }
    }

    private void showDownloadDialog(boolean check) {
        // check chooses between a no-op success listener and null; both callers pass false.
        new DownloadDialog(this, imageUrl, "image", check ? new DownloadSuccessListener() {
            @Override
            public void onDownloadSuccess(File file) {

            }
        } : null).show();
    }
}
