/*
 * Shows the current user's topics in a paged list fed by EventRepository.getMyTopics. Each request
 * sends the since_id cursor from the previous reply. page chooses between replacing and appending
 * and is passed to the list view along with the results. A failed load-more steps page back, and
 * refresh resets page to 1 and clears the cursor.
 */
package com.melbetra.phtt.ui.me;

import butterknife.BindView;

import com.melbetra.phtt.adapter.TopicAdapter2;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.CategoryResult;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class MyTopicActivity extends BaseActivity implements RefreshListener {

  @BindView(R.id.recycler_detail)
  CommRecyclerView recyclerView;

  private TopicAdapter2 topicAdapter;

  /**
   * Raised before each load-more request and lowered again in onFail, so it stays raised only when
   * a page actually arrived.
   */
  private int page = 1;

  private EventRepository userRepository;

  private String sinceId;


  @Override
  protected int createLayout() {
    return R.layout.activitty_topic_list;
  }


  @Override
  public void initViews() {
    super.initViews();

    userRepository = new EventRepository();
    topicAdapter = new TopicAdapter2(this);
    recyclerView.setAdapter(topicAdapter);
    recyclerView.setRefreshListener(this);
    // Shows the list's loading state before the first request; onFail ends it and rolls back the
    // page counter, so a failure leaves the list as it was.
    recyclerView.loadStart();

    loadTopics();
  }

  private void loadTopics() {
    addSubscriber(userRepository.getMyTopics(sinceId),
        new HttpSubscriber<HttpResult<CategoryResult>>() {

          @Override
          protected void onFail(String msg) {
            // Page 1 is never lowered, so the counter stays at 1 or above.
            if (page > 1) {
              page--;
            }
            recyclerView.showDone();
          }

          @Override
          protected void onSuccess(HttpResult<CategoryResult> httpResult) {
            sinceId = httpResult.data.since_id;
            if (page == 1) {
              topicAdapter.replaceAll(httpResult.data.list);
            } else {
              topicAdapter.addAll(httpResult.data.list);
            }
            // The list view gets the page number, the items and the cursor together, after the
            // adapter has been updated.
            recyclerView
                .loadMomentSuccess(page, httpResult.data.list, httpResult.data.since_id);
          }

        });

  }

  @Override
  public void onLoadMore() {
    page++;
    loadTopics();
  }

  @Override
  public void onRefresh() {
    page = 1;
    sinceId = "";
    loadTopics();
  }

}
