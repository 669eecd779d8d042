/*
 * Loads the tag list from the server, shows it, and when a tag is tapped saves its value as the
 * "tags" field of the room given by the CHANNEL extra. On success it posts an AvatarChangedEvent
 * with code 4 and the tag value, then closes. Any failure shows the error as a toast.
 */
package com.melbetra.phtt.ui.myroom;

import android.os.Bundle;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.adapter.TagAdapter3;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.MidPartyEntity;
import com.melbetra.phtt.event.AvatarChangedEvent;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TagActivity extends BaseActivity implements RefreshListener {

  @BindView(R.id.recycler)
  CommRecyclerView recyclerView;

  LiveModel liveService;

  private TagAdapter3 tagAdapter;

  private int page = 1;

  private String channel;

  private void loadTags() {
    addSubscriber(liveService.getTags(), new HttpSubscriber<HttpResult<List<MidPartyEntity>>>() {
      @Override
      protected void onFail(String error) {
        hideBaseLoading();
        ToastUtils.showShort(error);
      }

      @Override
      protected void onSuccess(HttpResult<List<MidPartyEntity>> result) {
        hideBaseLoading();
        // A null result is skipped, leaving the list as it was.
        if (result != null) {
          tagAdapter.replaceAll(result.data);
          recyclerView.loadSuccess(result.data);
        }
      }
    });
  }

  private void selectTag(MidPartyEntity tag) {
    showBaseLoading("");
    // hideBaseLoading is called only on failure; on success the screen finishes instead.
    addSubscriber(liveService.updateRoomInfo(channel, "tags", tag.value), new HttpSubscriber<HttpResult>() {
      @Override
      protected void onSuccess(HttpResult result) {
        EventBus.getDefault().post(new AvatarChangedEvent(4, tag.value));
        finishActivity();
      }

      @Override
      protected void onFail(String error) {
        hideBaseLoading();
        ToastUtils.showShort(error);
      }
    });
  }

  @Override
  public void initViews() {
    {
      Bundle bundle = getIntent().getExtras();
      if (bundle != null) {
        channel = bundle.getString("CHANNEL");
      }
    }

    liveService = new LiveModel();
    recyclerView.setEnableRefresh(false);
    recyclerView.setRefreshListener(this);
    tagAdapter = new TagAdapter3(this);
    tagAdapter.setOnTagClickListener((tag)-> {
      selectTag(tag);
    });
    recyclerView.setAdapter(tagAdapter);
    showBaseLoading("");
    loadTags();
  }

  @Override
  public void onLoadMore() {
    // Both this and onRefresh call loadTags, which replaces the whole adapter list with the
    // server's result.
    page++;
    loadTags();
  }

  @Override
  public void onRefresh() {
    page = 1;
    loadTags();
  }

  @Override
  protected int createLayout() {
    return R.layout.activity_tag;
  }
}
