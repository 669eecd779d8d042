/*
 * Lists the users who liked an item identified by the like_id and like_type extras, and lets the
 * user follow or unfollow them. setupViews registers for events, builds the adapter and fetches
 * the first page. onRefresh and onLoadMore reset or advance the page and call loadContacts, which
 * sends the stored since_id cursor. A FollowEvent from the event bus triggers updateFollowStatus,
 * which changes the relation on the server and redraws that row with the returned status.
 */
package com.melrinex.phtt.frame.me.group;

import android.os.Bundle;

import butterknife.BindView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.ContactListEntity;
import com.melrinex.phtt.bean.ContactUserEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import listener.RefreshListener;

import app.ui.base.HttpCallback;

import app.adapter.ContactUserAdapter;

import app.api.RemoteApi;

import app.model.FollowEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LikesUserActivity extends BaseActivity implements RefreshListener {

  @BindView(R.id.recycler_discover)
  BaseRecyclerView recyclerView;
  private ContactUserAdapter adapter;
  private RemoteApi presenter;
  /**
   * 1 means the next response replaces the rows; any higher value appends them.
   */
  private int page = 1;
  /**
   * sinceId is the paging cursor from the last response, and null asks for the first page; likeId
   * and likeType come from the launch extras.
   */
  private String sinceId, likeId, likeType;
  /**
   * position must still match the user's row when the response arrives, since only that row is
   * redrawn.
   */
  private void updateFollowStatus(ContactUserEntity user, final int position) {
    // relation_status 1 or 5 means already followed, so the action is unfollow (0)
    int flag = user.relation_status == 1
        || user.relation_status == 5 ? 0 : 1;
    // For example, status 5 yields flag 0 and the "UnFollowing..." label, while any other status,
    // such as 2, yields flag 1 and "Following...".
    String tip = flag == 1 ? "Following..." : "UnFollowing...";
    showLoading(tip);
    addSubscriber(presenter.updateInfluencerAction(user.guid, flag), new HttpCallback<HttpResult<UserInfoEntity>>() {
      @Override
      protected void onSuccess(HttpResult<UserInfoEntity> response) {
        // If the views are already gone the row isn't touched, and the loading indicator is left
        // as it was.
        if (recyclerView == null || adapter == null) {
          return;
        }
        hideLoading();
        // The row takes the status the server returns, not a local toggle of the old value.
        user.relation_status = response.data.relation_status;
        adapter.notifyItemChanged(position);
      }

      @Override
      protected void onFail(String msg) {
        hideLoading();
        showToast(msg);
      }

    });
  }

  public void loadContacts() {
    showLoading(null);
    addSubscriber(presenter.fetchLikes(likeId, likeType,sinceId), new HttpCallback<HttpResult<ContactListEntity>>() {
      @Override
      protected void onSuccess(HttpResult<ContactListEntity> response) {
        // The cursor is saved before the rows are applied, so the next load-more continues from
        // this response.
        sinceId = response.data.since_id;
        hideLoading();
        if (page > 1) {
          adapter.addAll(response.data.list);
        } else {
          adapter.replaceAll(response.data.list);
        }
        recyclerView.loadSuccessWithHeader(response.data.since_id);
      }

      @Override
      protected void onFail(String msg) {
        hideLoading();
        showToast(msg);
        recyclerView.refreshComplete();
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in setupViews, so events stop reaching a destroyed activity.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onLoadMore() {
    page ++;
    loadContacts();
  }

  @Override
  public void onRefresh() {
    // A refresh resets page and sinceId so the first page is fetched again and replaces the rows.
    page = 1;
    sinceId = null;
    loadContacts();
  }

  @Override
  public void setupViews() {
    EventBus.getDefault().register(this);
    presenter = new RemoteApi();
    adapter = new ContactUserAdapter(this);
    recyclerView.setAdapter(adapter);
    recyclerView.setRefreshListener(this);
    Bundle args = getIntent().getExtras();
    // Without extras, likeId and likeType stay null and the first fetch is still sent with them.
    if (args != null){
      likeId = args.getString("like_id");
      likeType = args.getString("like_type");
    }
    loadContacts();

  }
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFollowEvent(FollowEvent event) {
    // A null event is ignored instead of being dereferenced.
    if (event == null) {
      return;
    }
    updateFollowStatus(event.user, event.position);
  }
  @Override
  protected int getLayoutId() {
    return R.layout.activitty_likes_user;
  }
}
