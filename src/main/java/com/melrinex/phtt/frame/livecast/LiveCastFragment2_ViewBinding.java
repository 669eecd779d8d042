/*
 * Connects the views of the fragment's layout to the @BindView fields of LiveCastFragment2, and
 * clears them again on unbind. The constructor looks up each id in the given root view and casts
 * it to the field's type. unbind drops every reference and can run only once.
 */
package com.melrinex.phtt.frame.livecast;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.banner.Banner;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

public class LiveCastFragment2_ViewBinding implements Unbinder {
    private LiveCastFragment2 target;

    /**
     * Each lookup throws with the field's name when the id is missing or has a different view
     * type, so a layout that drops any of these ids fails here at construction.
     */
    public LiveCastFragment2_ViewBinding(LiveCastFragment2 target, View source) {
        this.target = target;

        target.smallRv = Utils.findRequiredViewAsType(source, R.id.small_rv, "field 'smallRv'", RecyclerView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", LuRecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'emptyLayout'", RelativeLayout.class);

        target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", DaisyRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        target.title_sing = Utils.findRequiredViewAsType(source, R.id.title_sing, "field 'title_sing'", TextView.class);
        target.title_family = Utils.findRequiredViewAsType(source, R.id.title_family, "field 'title_family'", TextView.class);
        target.family_num = Utils.findRequiredViewAsType(source, R.id.family_num, "field 'family_num'", TextView.class);
        target.familyBg = Utils.findRequiredViewAsType(source, R.id.family_bg, "field 'familyBg'", FrescoImageView.class);
        target.sing_num = Utils.findRequiredViewAsType(source, R.id.sing_num, "field 'sing_num'", TextView.class);
        target.singBg = Utils.findRequiredViewAsType(source, R.id.sing_bg, "field 'singBg'", FrescoImageView.class);

        target.gameRv = Utils.findRequiredViewAsType(source, R.id.recycler_game, "field 'gameRv'", BaseRecyclerView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @Override
    public void unbind() {
        LiveCastFragment2 target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field means the fragment no longer holds views from a layout that has been
        // torn down.
        target.smallRv = null;
        target.recyclerView = null;
        target.emptyLayout = null;

        target.app_bar = null;
        target.refreshLayout = null;
        target.toolbar = null;

        target.title_sing = null;
        target.title_family = null;
        target.family_num = null;
        target.familyBg = null;
        target.sing_num = null;
        target.singBg = null;

        target.gameRv = null;
        target.banner = null;
    }
}
