/*
 * Shows the themes for a channel and applies the one the user picks. Loading uses a since-id
 * cursor: loadThemes sends the current cursor, replaces the list on page 1 or appends on later
 * pages, and stores the cursor the server returns for the next call. onRefresh resets the cursor
 * and page, and onLoadMore advances the page. Picking a theme saves its id as the channel's
 * "theme_id" setting, posts a LiveRoomUpdateEvent and closes the screen.
 */
package com.melrinex.phtt.frame.myroom;

import android.os.Bundle;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ThemeEntity;
import com.melrinex.phtt.bean.ThemeList;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import listener.RefreshListener;

import app.ui.base.HttpCallback;

import app.adapter.ThemeAdapter;

import app.model.LiveRoomUpdateEvent;

import app.channel.api.ChannelApi;

public class ThemeActivity extends BaseActivity
        implements RefreshListener, ThemeAdapter.OnThemeSelectListener {

    @BindView(R.id.recycler)
    BaseRecyclerView baseRecyclerView;
    private ThemeAdapter themeAdapter;
    private String channel;
    /**
     * Decides only whether results replace or extend the list; the request itself is positioned by
     * sinceId.
     */
    private int page = 1;
    /**
     * Empty means start from the beginning; each successful load overwrites it with the since_id
     * the server returns.
     */
    private String sinceId = "";
    ChannelApi api;


    @Override
    public void onThemeSelect(ThemeEntity theme) {
        // A null theme is ignored before any loading indicator or request.
        if (theme == null) return;
        showLoading("");

        request(api.updateChannelSetting(channel, "theme_id", theme.id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {

                hideLoading();
                // Event code 6 sends the first image of the theme, or an empty one for a theme
                // with no images.
                EventBus.getDefault().post(new LiveRoomUpdateEvent(6, theme.img == null || theme.img.isEmpty() ? "" : theme.img.get(0).image));
                finishActivity();
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }


        });
    }

    @Override
    public void onLoadMore() {
        page++;
        loadThemes();
    }

    @Override
    public void onRefresh() {
        sinceId = "";
        page = 1;
        loadThemes();
    }

    @Override
    public void initView() {
        api = new ChannelApi();

        Bundle extra = this.getIntent().getExtras();
        if (extra != null) {
            channel = extra.getString("CHANNEL");

        }
        themeAdapter = new ThemeAdapter(this);
        themeAdapter.setListener(this);
        baseRecyclerView.setAdapter(themeAdapter);
        baseRecyclerView.setRefreshListener(this);
        baseRecyclerView.setEnableRefresh(true);


        showLoading("");
        loadThemes();
    }

    private void loadThemes() {
        request(api.fetchSinceItems(sinceId, channel), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                if (result != null) {
                    // For example, after a refresh page is 1 and the list is replaced; after two
                    // load-more calls page is 3, and each new batch is appended to the end.
                    if (page == 1) {
                        themeAdapter.replaceAll(((ThemeList) result.data).list);
                    } else {
                        themeAdapter.addAll(((ThemeList) result.data).list);
                    }
                    // Order matters here: sinceId still holds the cursor this request used when it
                    // is passed in, and it is updated only on the next line.
                    baseRecyclerView.loadMomentSuccess(sinceId,
                            ((ThemeList) result.data).list,
                            ((ThemeList) result.data).since_id);
                    sinceId = ((ThemeList) result.data).since_id;
                }
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme;
    }


    @Override
    public void initStatusBar() {
        // Uses the shared helper for a dark, transparent status bar on this screen.
        DisplayUtils.setDarkTransparentStatusBar(this);
    }

   
}
