/*
 * Shows a paged list of invited users. initData sets up the list view with an adapter wrapped for
 * load-more support, then loadData asks RemoteApi for the "invited" list, passing the cursor from
 * the previous response. The first page replaces the adapter rows and toggles the empty view,
 * while later pages append. Each response stores its since_id as the next cursor, and an empty
 * since_id stops further loading.
 */
package com.melrinex.phtt.frame.me.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserListEntity;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.views.LineMarginDecoration;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.InvitedPeopleAdapter;

import app.api.RemoteApi;

public class InviteUserFragment extends BaseFragment {

  @BindView(R.id.layout_root)
  RelativeLayout emptyRoot;

  @BindView(R.id.recycler)
  LuRecyclerView recyclerView;
  InvitedPeopleAdapter adapter;

  private RemoteApi presenter;

  /**
   * Decides only whether a response replaces or appends rows; the request itself is keyed by
   * sinceId.
   */
  private int page = 1;
  /**
   * Cursor sent with each request; it starts empty for the first page and is overwritten by every
   * successful response.
   */
  private String sinceId = "";

  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_user_or_rank;
  }

  @Override
  public void initViews() {

  }

  @OnClick(R.id.img_view_invitation)
  public void onClickBtn() {
    IntentRouter.openUrl(getContext(), "https://help.example/hc/en-us/articles/4420204350615-Invitation-Statement");
  }

  @Override
  protected void initData() {
    // Without a context the adapter and decoration can't be built, so setup is skipped and no
    // request is sent.
    if (getContext() == null) {
      return;
    }
    presenter = new RemoteApi();
    adapter = new InvitedPeopleAdapter(getContext());

    recyclerView.addItemDecoration(new LineMarginDecoration(8, false, true, getContext()));
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setHasFixedSize(true);
    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    // The LuRecyclerView needs this wrapper to drive its load-more callback, which is registered
    // on the next lines.
    LuRecyclerViewAdapter luAdapter = new LuRecyclerViewAdapter(adapter);
    recyclerView.setAdapter(luAdapter);
    recyclerView.setOnLoadMoreListener(this::loadNextPage);
    showLoading("");
    loadData();

  }

  public void onLoadMore() {
    page++;
    loadData();
  }

  private void loadData() {
    addSubscriber(presenter.fetchListByType("invited", sinceId), new HttpCallback<HttpResult>() {
      @Override
      protected void onSuccess(HttpResult response) {
        hideLoading();
        // A null body leaves the rows and the cursor untouched; hideLoading has already run.
        if (response == null || response.data == null) {
          return;
        }
        // A missing list counts as an empty page.
        if (((UserListEntity) response.data).list == null) {
          ((UserListEntity) response.data).list = new ArrayList<>();
        }
        // For page 1 with no rows, only the list is hidden, and emptyRoot keeps whatever
        // visibility it already had.
        if (page == 1) {
          List contactList = ((UserListEntity) response.data).list;
          if (contactList.size() > 0) {
            emptyRoot.setVisibility(View.GONE);
          } else {
            recyclerView.setVisibility(View.GONE);
          }
          adapter.replaceAll(contactList);


        } else {
          List contactList = ((UserListEntity) response.data).list;
          adapter.addAll(contactList);


        }
        // Reports how many rows arrived so the list can finish its loading state.
        recyclerView.refreshComplete(((UserListEntity) response.data).list.size());
        // The cursor test runs before sinceId is updated, but both read the same since_id: for
        // example "" ends paging, while a non-empty value allows another load.
        recyclerView.setNoMore(TextUtils.isEmpty(((UserListEntity) response.data).since_id));
        sinceId = ((UserListEntity) response.data).since_id;
      }

      @Override
      protected void onFail(String msg) {
        hideLoading();
        ToastUtils.showShort(msg);
        // Guards a callback that arrives after unbind has nulled the view fields.
        if (emptyRoot!=null){
          emptyRoot.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  /**
   * Bridge for the load-more listener; it increments page and reloads through onLoadMore.
   */
  private void loadNextPage() {
    onLoadMore();
  }

}
