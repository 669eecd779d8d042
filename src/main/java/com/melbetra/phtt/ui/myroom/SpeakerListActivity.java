/*
 * Lists the users whose uids arrive in the LIST_UIDS extra, fetched from the server in one
 * request, and lets the user kick any of them off the mic of the room named by the CHANNEL extra.
 * A successful kick removes that user from the adapter and posts an AvatarChangedEvent with code
 * 1001 and the user's id. A failed load shows a retry view that reloads the whole list.
 */
package com.melbetra.phtt.ui.myroom;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.adapter.SpeakerAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.event.AvatarChangedEvent;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpeakerListActivity extends BaseActivity {

  @BindView(R.id.recycler)
  CommRecyclerView recyclerView;
  @BindView(R.id.tv_topic)
  TextView textView;

  LiveModel liveService;

  private SpeakerAdapter speakerAdapter;

  /**
   * Starts empty but is replaced by the extra whenever a bundle exists, and getStringArrayList
   * returns null when the key is absent.
   */
  private List<String> uids = new ArrayList<>();

  private String channel;

  private void loadSpeakers() {
    addSubscriber(liveService.getUsersByUids(uids), new HttpSubscriber<HttpResult<List<UserSimpleEntity>>>() {
      @Override
      protected void onFail(String error) {
        hideBaseLoading();
        // Retry puts the list view back into its loading state and repeats the same request with
        // the same uids.
        recyclerView.loadError(view -> {
          com.bytedance.applog.tracker.Tracker.onClick(view);
          recyclerView.loadStart();
          loadSpeakers();
        });
      }

      @Override
      protected void onSuccess(HttpResult<List<UserSimpleEntity>> result) {
        hideBaseLoading();
        speakerAdapter.replaceAll(result.data);
        recyclerView.loadSuccess(result.data);
      }
    });
  }

  private void kickSpeaker(UserSimpleEntity user) {
    showBaseLoading(null);
    addSubscriber(liveService.kickOffMic(user.guid, channel), new HttpSubscriber<HttpResult>() {
      @Override
      protected void onFail(String error) {
        hideBaseLoading();
        ToastUtils.showShort(error);
      }

      @Override
      protected void onSuccess(HttpResult result) {
        hideBaseLoading();
        ToastUtils.showShort("Successfully Kicked " + user.username + " from the mic.");
        // Removes the kicked entry from the adapter's own list and redraws the whole list rather
        // than refetching it.
        speakerAdapter.mData.remove(user);
        speakerAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new AvatarChangedEvent(1001, String.valueOf(user.id)));
      }
    });
  }

  @Override
  public void initViews() {
    liveService = new LiveModel();
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      channel = bundle.getString("CHANNEL");
      uids = bundle.getStringArrayList("LIST_UIDS");
      LogUtils.e("uids" + new f().r(uids));
    }
    speakerAdapter = new SpeakerAdapter(this);
    speakerAdapter.setOnKickListener((userSimpleEntity)-> {
      kickSpeaker(userSimpleEntity);
    });
    recyclerView.setAdapter(speakerAdapter);

    recyclerView.setEnableRefresh(false);
    showBaseLoading("");
    loadSpeakers();
  }

  @Override
  protected int createLayout() {
    return R.layout.activity_speaker_no_slot;
  }

}
