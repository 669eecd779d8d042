/*
 * Butter Knife view binding for UnionCreateActivity. The constructor finds each required view by
 * id, casts it, and assigns it to the matching activity field. It gives create_btn and
 * layout_cover debouncing click listeners, and both listeners call onClickBtn. unbind reverses all
 * of this: it nulls the fields, removes both listeners, and then lets the base binding clean up
 * its own part.
 */
package com.melrinex.phtt.frame.union;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class UnionCreateActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Becomes null after unbind; a second unbind sees the null and throws.
     */
    private UnionCreateActivity target;

    /**
     * These two views are kept so that unbind can remove their click listeners.
     */
    private View createBtnView;
    private View layoutCoverView;

    public UnionCreateActivity_ViewBinding(UnionCreateActivity target, View source) {
        super(target, source);

        this.target = target;

        target.union_avatar = Utils.findRequiredViewAsType(source, R.id.union_avatar, "field 'union_avatar'", FrescoImageView.class);
        target.tip_change_img = Utils.findRequiredViewAsType(source, R.id.tip_change_img, "field 'tip_change_img'", ImageView.class);
        target.nameEd = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'nameEd'", EditText.class);
        target.charName = Utils.findRequiredViewAsType(source, R.id.char_num, "field 'charName'", TextView.class);
        target.tagEd = Utils.findRequiredViewAsType(source, R.id.edit_tag, "field 'tagEd'", EditText.class);
        target.charTag = Utils.findRequiredViewAsType(source, R.id.tag_char_num, "field 'charTag'", TextView.class);
        target.anEd = Utils.findRequiredViewAsType(source, R.id.edit_annou, "field 'anEd'", EditText.class);
        target.charAn = Utils.findRequiredViewAsType(source, R.id.ann_char_num, "field 'charAn'", TextView.class);
        target.tag_lay = Utils.findRequiredViewAsType(source, R.id.tag_lay, "field 'tag_lay'", RelativeLayout.class);
        target.warning_tv = Utils.findRequiredViewAsType(source, R.id.warning_tv, "field 'warning_tv'", TextView.class);
        target.tag_info = Utils.findRequiredViewAsType(source, R.id.tag_info, "field 'tag_info'", RelativeLayout.class);
        target.icon_badge = Utils.findRequiredViewAsType(source, R.id.icon_badge, "field 'icon_badge'", ImageView.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);

        // create_btn is both a field and a click target, so it is found once and then cast, and
        // the same View gets the listener. DebouncingOnClickListener suppresses rapid repeated
        // clicks before calling onClickBtn.
        View view = Utils.findRequiredView(source, R.id.create_btn, "field 'create_btn' and method 'onClickBtn'");
        target.create_btn = Utils.castView(view, R.id.create_btn, "field 'create_btn'", TextView.class);
        createBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClickBtn(p);
            }
        });

        target.waring_img = Utils.findRequiredViewAsType(source, R.id.waring_img, "field 'waring_img'", ImageView.class);

        // layout_cover is bound only for clicks and has no field in the activity.
        view = Utils.findRequiredView(source, R.id.layout_cover, "method 'onClickBtn'");
        layoutCoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClickBtn(p);
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws IllegalStateException instead of running the cleanup again.
        UnionCreateActivity t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
        }

        t.union_avatar = null;
        t.tip_change_img = null;
        t.nameEd = null;
        t.charName = null;
        t.tagEd = null;
        t.charTag = null;
        t.anEd = null;
        t.charAn = null;
        t.tag_lay = null;
        t.warning_tv = null;
        t.tag_info = null;
        t.icon_badge = null;
        t.tv_tag = null;
        t.create_btn = null;
        t.waring_img = null;

        createBtnView.setOnClickListener(null);
        createBtnView = null;
        layoutCoverView.setOnClickListener(null);
        layoutCoverView = null;

        // The base class clears its own bindings last, after this class's fields and listeners are
        // released.
        super.unbind();
    }
}
