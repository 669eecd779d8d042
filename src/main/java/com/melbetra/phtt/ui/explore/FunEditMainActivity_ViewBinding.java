/*
 * Connects a FunEditMainActivity to its layout. The constructor looks up ten required views by id
 * and assigns each to its field. For tv_download and img_create it also keeps the view and
 * attaches a debouncing click listener that calls onDownloadClick or onPreviewClick. unbind
 * reverses this by nulling every field and detaching both listeners, and the activity's null
 * checks on textView and downloadView rely on that.
 */
package com.melbetra.phtt.ui.explore;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.HorizontalFunLayout;
import com.ganhigh.melrinex.R;
import com.google.android.material.tabs.TabLayout;

public class FunEditMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a second call.
     */
    private FunEditMainActivity target;

    private View previewClickView;
    private View downloadClickView;

    public FunEditMainActivity_ViewBinding(final FunEditMainActivity target, View source) {
        super(target, source);

        this.target = target;

        target.contentImg = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'contentImg'", FrescoImageView.class);
        target.inputEdit = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'inputEdit'", EditText.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_len, "field 'textView'", TextView.class);
        // One lookup serves both the downloadView field and the click handler, and the same local
        // is reused for img_create below.
        View view = Utils.findRequiredView(source, R.id.tv_download, "field 'downloadView' and method 'onDownloadClick'");
        target.downloadView = Utils.castView(view, R.id.tv_download, "field 'downloadView'", TextView.class);
        downloadClickView = view;
        // ButterKnife's debouncing listener suppresses a rapid repeat click, so a double tap calls
        // onDownloadClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDownloadClick();
            }
        });
        target.inputLayout = Utils.findRequiredViewAsType(source, R.id.llayout_input, "field 'inputLayout'", LinearLayout.class);
        target.usernameTv = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'usernameTv'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.funLayout = Utils.findRequiredViewAsType(source, R.id.layout_fun, "field 'funLayout'", HorizontalFunLayout.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.llayout_tabs, "field 'bottomLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_create, "field 'createImg' and method 'onPreviewClick'");
        target.createImg = Utils.castView(view, R.id.img_create, "field 'createImg'", ImageView.class);
        previewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreviewClick();
            }
        });
    }

    @Override
    public void unbind() {
        FunEditMainActivity target = this.target;
        // Calling unbind twice throws here instead of touching the views a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentImg = null;
        target.inputEdit = null;
        target.textView = null;
        target.downloadView = null;
        target.inputLayout = null;
        target.usernameTv = null;
        target.tabLayout = null;
        target.funLayout = null;
        target.bottomLayout = null;
        target.createImg = null;

        // The listeners are removed because they capture target; the stored views are then dropped
        // too.
        downloadClickView.setOnClickListener(null);
        downloadClickView = null;
        previewClickView.setOnClickListener(null);
        previewClickView = null;

        super.unbind();
    }
}
