package com.melrinex.phtt.frame.myroom;

import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ThemeEntity;
import com.melrinex.phtt.bean.ThemeList;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ThemeAdapter2;
import app.channel.api.ChannelApi;
import app.model.LiveRoomUpdateEvent;
import app.ui.base.HttpCallback;

/**
 * The room's backgrounds, opened from room management with the room in the "CHANNEL" extra. Each
 * background shows its state (in review, current, set) and time left; "use" makes it the room's
 * theme. The first tile, the placeholder with id "-1", opens the theme store for more.
 */
public class RoomBackActivity extends BaseActivity implements ThemeAdapter2.Listener {

    private BaseRecyclerView recyclerView;
    private ThemeAdapter2 adapter;
    private ChannelApi api;
    private String channel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme;
    }

    @Override
    public void initStatusBar() {
        DisplayUtils.setDarkTransparentStatusBar(this);
    }

    @Override
    public void initView() {
        api = new ChannelApi();
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            channel = extra.getString("CHANNEL");
        }
        recyclerView = findViewById(R.id.recycler);
        adapter = new ThemeAdapter2(this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        showLoading("");
        loadBackgrounds();
    }

    private void loadBackgrounds() {
        request(api.fetchSinceItems("", channel), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                List<ThemeEntity> list = new ArrayList<>();
                ThemeEntity add = new ThemeEntity();
                add.id = "-1";
                list.add(add);
                if (result != null && result.data != null && ((ThemeList) result.data).list != null) {
                    list.addAll(((ThemeList) result.data).list);
                }
                adapter.replaceAll(list);
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void onUse(ThemeEntity entity) {
        showLoading("");
        request(api.updateChannelSetting(channel, "theme_id", entity.id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                // Event code 6 hands the room screen the new background image, as ThemeActivity does.
                EventBus.getDefault().post(new LiveRoomUpdateEvent(6, entity.img == null || entity.img.isEmpty() ? "" : entity.img.get(0).image));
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
    public void onEmptyClick() {
        Bundle bundle = new Bundle();
        bundle.putString("CHANNEL", channel);
        openActivityWithBundle(ThemeActivity.class, bundle);
    }
}
