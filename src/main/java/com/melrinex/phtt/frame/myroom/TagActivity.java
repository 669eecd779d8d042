/*
 * Lets the user pick a tag for a channel from a list the server supplies. initView reads the
 * channel from the "CHANNEL" extra, sets up the list and starts the first load with a loading
 * indicator. Tapping a tag calls selectTag, which writes the tag's value to the channel profile
 * under "tags". On success it posts a LiveRoomUpdateEvent with that value and closes the screen.
 */
package com.melrinex.phtt.frame.myroom;

import android.os.Bundle;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.MidPartyEntity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import listener.RefreshListener;

import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.TagAdapter3;

import app.model.LiveRoomUpdateEvent;

import app.channel.api.ChannelApi;

public class TagActivity extends BaseActivity
        implements RefreshListener {

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    ChannelApi api;
    private String channel;
    private TagAdapter3 tagAdapter;

    private int page = 1;
    private String keyword = "";

    private void selectTag(MidPartyEntity tag) {
        showLoading("");

        request(api.updateChannelProfile(channel, "tags", tag.value), new HttpCallback<HttpResult>() {
            // On success the screen closes right after the event is posted; only the failure path
            // hides the indicator and stays open.
            @Override
            protected void onSuccess(HttpResult result) {
                EventBus.getDefault().post(new LiveRoomUpdateEvent(4, tag.value));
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
        loadTags();
    }

    @Override
    public void onRefresh() {
        keyword = "";
        page = 1;

        loadTags();
    }

    @Override
    public void initView() {
        Bundle extra = this.getIntent().getExtras();
        if (extra != null) {
            channel = extra.getString("CHANNEL");

        }


        api = new ChannelApi();
        recyclerView.setEnableRefresh(false);
        // Registers this activity for the RefreshListener callbacks: onRefresh resets page and
        // keyword, and onLoadMore advances page, before each reloads.
        recyclerView.setRefreshListener(this);

        tagAdapter = new TagAdapter3(this);

        tagAdapter.setListener(data -> onTagClick(data));

        recyclerView.setAdapter(tagAdapter);

        showLoading("");
        loadTags();
    }

    /**
     * Only forwards the tapped tag to selectTag.
     */
    private void onTagClick(MidPartyEntity data) {
        selectTag(data);
    }

    private void loadTags() {
        request(api.fetchServerStatus(), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();

                // A null result leaves the list unchanged. Otherwise the same data, cast to a raw
                // List, goes to both the adapter and the view.
                if (result != null) {

                    tagAdapter.replaceAll((List) result.data);
                    recyclerView.loadSuccess((List) result.data);
                }
            }

            @Override
            protected void onFail(String msg) {
                // Failure only shows the message as a toast; the list gets no error state and no
                // retry.
                hideLoading();
                ToastUtils.showShort(msg);
            }


        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag;
    }

   
}
