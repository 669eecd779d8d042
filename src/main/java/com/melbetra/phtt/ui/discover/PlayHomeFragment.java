/*
 * Shows a paged product list for one "name", loaded through DiscoverPresenter. The list view
 * reports pull and scroll-end gestures through RefreshListener. onRefresh and refresh restart at
 * page 1 with an empty cursor, and onLoadMore moves to the next page. loadData sends the stored
 * since_id cursor together with the name. A successful reply replaces the items on page 1 and
 * appends them otherwise, stores the next cursor, and reports the result to the list view.
 * VoicePlayEvents over EventBus change which rows show as playing.
 */
package com.melbetra.phtt.ui.discover;

import com.melrinex.phtt.frame.discover.DiscoverPresenter;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;

import app.adapter.ProductListAdapter;
import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ProductItemEntity;
import com.melrinex.phtt.bean.ProductListEntity;
import app.model.VoicePlayEvent;
import listener.RefreshListener;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayHomeFragment extends BaseFragment implements RefreshListener {

    @BindView(R.id.recycler_play)
    BaseRecyclerView recyclerView;

    /**
     * Only decides whether a reply replaces the list (1) or is appended (anything else); it is
     * never sent with the request.
     */
    private int page = 1;
    /**
     * Cursor taken from the last successful reply; null before the first reply and reset to an
     * empty string whenever paging restarts.
     */
    private String sinceId;
    private int flag;
    private String name;
    private DiscoverPresenter presenter;
    private ProductListAdapter adapter;

    @Override
    public void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            name = bundle.getString("name");
            flag=bundle.getInt("flag");
        }
        // The presenter is built here rather than through createPresenter, which returns null.
        presenter = new DiscoverPresenter();
        adapter = new ProductListAdapter(getContext());
        // This fragment receives the list's onRefresh and onLoadMore calls.
        recyclerView.setRefreshListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.loadStart();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_home;
    }

    @Override
    protected void fetchData() {
        // Loads with whatever page and cursor are current, which is page 1 and a null cursor on
        // first use.
        loadData();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    /**
     * 从第一页重新加载
     */
    public void refresh() {
        // Same reset as onRefresh; PlayHomeActivity calls this when the user pulls down.
        page = 1;
        sinceId = "";
        loadData();
    }
    /**
     * 加载列表
     */
    private void loadData() {
        // Example: after a refresh, page is 1 and the cursor is "", so the reply replaces the
        // list. The next onLoadMore sets page 2 and sends that reply's since_id, so the following
        // reply is appended.
        addSubscriber(presenter.getProductList(sinceId, name), new HttpCallback<HttpResult<ProductListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ProductListEntity> t) {
                if (adapter != null) {
                    if (page == 1) {
                        adapter.replaceAll(t.data.list);
                    } else {
                        adapter.addAll(t.data.list);
                    }
                    // The cursor is stored before the list view is told, so a load-more it
                    // triggers already uses the new value.
                    sinceId = t.data.since_id;
                    recyclerView.loadMomentSuccess(page, t.data.list, t.data.since_id);
                }
            }

            @Override
            protected void onFail(String msg) {
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onLoadMore() {
        // The page is raised before the request so the reply is appended rather than replacing the
        // list.
        page++;
        loadData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        sinceId = "";
        loadData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoicePlayEvent(VoicePlayEvent event) {
        if (event != null) {
            // Events with any other flag value are ignored by this list.
            if (20 == event.flag || 21 == event.flag) {

                Log.d("voiceplay","pos "+event.position+" last "+event.lastPosition+" "+event.playing);
                if (adapter != null) {
                    ((ProductItemEntity) adapter.getItem( event.position)).isPlaying = event.playing;
                    adapter.notifyItemChanged(event.position);
                    //将上一个设置为停止
                    if (event.lastPosition > -1 && event.position != event.lastPosition) {
                        ((ProductItemEntity) adapter.getItem( event.lastPosition)).isPlaying = false;
                        // After its flag is cleared, the previous item is written back at its own
                        // index.
                        adapter.set(event.lastPosition, adapter.getItem( event.lastPosition));
                    }
                }
            }
        }
    }

}
