/*
 * Shows the users whose ids are passed in for a channel and lets the user remove one of them from
 * the mic. initView reads the channel and the id list from the intent extras. loadSpeakers then
 * fetches those users from the server and fills the list. Tapping a row runs kickSpeaker, which
 * asks the server to remove that user, drops the row on success and posts a LiveRoomUpdateEvent
 * with the user's id.
 */
package com.melrinex.phtt.frame.myroom;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.BlackListAdapter;

import app.model.LiveRoomUpdateEvent;

import app.channel.api.ChannelApi;

public class SpeakerListActivity extends BaseActivity {


    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;

    @BindView(R.id.tv_topic)
    TextView textView;
    /**
     * Ids sent to fetchUsersByIds. This field is replaced by the "LIST_UIDS" extra whenever extras
     * exist, so it is null if that key is absent.
     */
    private List uids = new ArrayList<>();
    ChannelApi api;
    private String channel;

    private BlackListAdapter speakerAdapter;

    private void kickSpeaker(UserSimpleEntity user) {

        showLoading(null);
        // The server call identifies the user by guid, while the event posted on success carries
        // the numeric id as a string.
        request(api.kickRtc(user.guid, channel), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult ResultList) {
                hideLoading();
                ToastUtils.showShort("Successfully Kicked " + user.username +
                        " from the mic.");

                // Removes the entry equal to user from the adapter's backing list, then redraws,
                // so the row vanishes without a reload.
                speakerAdapter.mData.remove(user);
                speakerAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new LiveRoomUpdateEvent(1001, String.valueOf(user.id)));

            }

            @Override
            protected void onFail(String msg) {

                hideLoading();
                ToastUtils.showShort(msg);
            }


        });
    }

    @Override
    public void initView() {

        api = new ChannelApi();

        Bundle extra = this.getIntent().getExtras();
        if (extra != null) {
            channel = extra.getString("CHANNEL");
            uids = extra.getStringArrayList("LIST_UIDS");

            LogUtils.e("uids" + new Gson().toJson(uids));

        }


        speakerAdapter = new BlackListAdapter(this);

        speakerAdapter.setListener(data -> kickSpeaker(data));

        recyclerView.setAdapter(speakerAdapter);
        // Pull-to-refresh is turned off, so the error state's retry below is the only reload path.
        recyclerView.setEnableRefresh(false);
        showLoading("");
        loadSpeakers();
    }

    private void loadSpeakers() {
        request(api.fetchUsersByIds(uids), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult ResultList) {
                hideLoading();
                speakerAdapter.replaceAll((List) ResultList.data);
                recyclerView.loadSuccess((List) ResultList.data);
            }

            @Override
            protected void onFail(String msg) {

                hideLoading();
                // On failure the list shows an error state. Tapping it restarts loading and calls
                // loadSpeakers again, and this can repeat after each failure.
                recyclerView.loadError(v -> {
                    recyclerView.loadStart();
                    loadSpeakers();
                });
            }


        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speaker_no_slot;
    }


}
