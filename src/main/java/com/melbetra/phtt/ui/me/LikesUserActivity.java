/*
 * Shows the users who liked an item, named by the like_id and like_type intent extras, in a paged
 * list where each user can be followed or unfollowed. loadContacts fetches one page through
 * EventRepository, sending the since_id cursor from the previous reply, and page decides whether
 * the results replace or extend the adapter. Follow taps arrive as FollowEvents on the main thread
 * through EventBus and update one row in place.
 */
package com.melbetra.phtt.ui.me;

import android.os.Bundle;

import butterknife.BindView;

import com.melbetra.phtt.adapter.ContactUserAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.ContactListEntity;
import com.melbetra.phtt.entry.ContactUserEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.event.FollowEvent;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 喜欢的用户列表
 */
public class LikesUserActivity extends BaseActivity implements RefreshListener {

  @BindView(R.id.recycler_discover)
  CommRecyclerView recyclerView;

  private ContactUserAdapter contactAdapter;

  /**
   * Decides whether a reply replaces or extends the list. It starts at 1, onLoadMore raises it and
   * onRefresh resets it.
   */
  private int page = 1;

  private EventRepository userRepository;

  private String likeId;

  private String likeType;


  /**
   * Paging cursor copied from each successful reply and sent back with the next request.
   */
  private String sinceId;


  @Override
  protected int createLayout() {
    return R.layout.activitty_likes_user;
  }

  private void toggleFollow(ContactUserEntity userEntity, int position) {
    int isFollow = 1;
    // A relation status of 1 or 5 sends 0 and shows "UnFollowing...". Any other status sends 1 and
    // shows "Following...".
    if (userEntity.relation_status == 1 || userEntity.relation_status == 5) {
      isFollow = 0;
    }

    showBaseLoading(isFollow == 1 ? "Following..." : "UnFollowing...");
    addSubscriber(userRepository.followUser(userEntity.guid, isFollow),
        new HttpSubscriber<HttpResult<UserInfoEntity>>() {
          @Override
          protected void onSuccess(HttpResult<UserInfoEntity> httpResult) {
            if (recyclerView == null || contactAdapter == null) {
              return;
            }
            hideBaseLoading();
            // The status the server returns replaces the local one and only that row is redrawn,
            // so the next tap chooses the opposite action.
            userEntity.relation_status = httpResult.data.relation_status;
            contactAdapter.notifyItemChanged(position);
          }

          @Override
          protected void onFail(String msg) {
            hideBaseLoading();
            showToast(msg);
          }
        });
  }


  public void loadContacts() {

    showBaseLoading(null);
    addSubscriber(userRepository.getLikeUsers(likeId, likeType, sinceId),
        new HttpSubscriber<HttpResult<ContactListEntity>>() {

          @Override
          protected void onSuccess(HttpResult<ContactListEntity> httpResult) {
            // The cursor is stored before the list is filled, so a following load-more continues
            // after this page.
            sinceId = httpResult.data.since_id;
            hideBaseLoading();
            // onLoadMore raises page before it requests, so page 1 gives a fresh list and any
            // higher value appends.
            if (page > 1) {
              contactAdapter.addAll(httpResult.data.list);
            } else {
              contactAdapter.replaceAll(httpResult.data.list);
            }
            recyclerView.loadSuccessWithHeader(httpResult.data.since_id);
          }

          @Override
          protected void onFail(String msg) {
            hideBaseLoading();
            showToast(msg);
            recyclerView.refreshComplete();
          }

        });

  }

  @Override
  public void initViews() {

    // Registration comes before the first load so FollowEvents are received; onDestroy
    // unregisters.
    EventBus.getDefault().register(this);

    userRepository = new EventRepository();

    contactAdapter = new ContactUserAdapter(this);
    recyclerView.setAdapter(contactAdapter);
    recyclerView.setRefreshListener(this);

    // Without extras both ids stay null and the request is still made.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      likeId = extras.getString("like_id");
      likeType = extras.getString("like_type");
    }

    loadContacts();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFollowEvent(FollowEvent event) {
    if (event != null) {
      toggleFollow(event.user, event.position);
    }
  }

  @Override
  public void onLoadMore() {
    page++;
    loadContacts();
  }

  @Override
  public void onRefresh() {
    // sinceId is reset so a refresh fetches the first page again and replaces the list.
    page = 1;
    sinceId = null;
    loadContacts();
  }

}
