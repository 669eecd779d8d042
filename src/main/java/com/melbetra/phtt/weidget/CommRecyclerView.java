/*
 * Wraps a pull-to-refresh, load-more list together with a loading/empty/error overlay, and sets
 * both up from XML attributes. initViews inflates the layout, reads the attributes into fields and
 * calls initData, which picks a layout manager and decorations by itemType and routes refresh and
 * load-more gestures to refreshListener. Callers then pass an adapter to setAdapter, which wraps
 * it in a header/footer adapter; the header methods do nothing before that. After each request one
 * of the load methods hides the overlay, reports how many items arrived, sets the no-more flag
 * and, for some empty results, switches to the empty state.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.melbetra.phtt.adapter.me.BaseListAdapter;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.weidget.loading.DefaultLoadingLayout;
import com.melbetra.phtt.weidget.loading.SmartLoadingLayout;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;


import java.util.List;

/**
 * @description: CommRecyclerView:包含了LRecyclerView以及相关配置
 */
public class CommRecyclerView extends LinearLayout {

    public LRecyclerView recyclerView;
    /**
     * Header/footer wrapper built by setAdapter and null until then; the grid span lookup reads it
     * without a null check, so it must exist by the time layout runs.
     */
    private LRecyclerViewAdapter adapterWithHF;
    public LinearLayout frameLayout;
    private DefaultLoadingLayout loadingLayout;
    private boolean enableRefresh;
    private boolean enableLoadMore;
    public RefreshListener refreshListener;
    /**
     * Selects the layout manager and decorations in initData; values 1 to 8 are handled, and any
     * other value leaves the list without a layout manager.
     */
    private int itemType;
    private int itemHeight;
    private boolean shopTopLine;
    private boolean isGrayLine;
    private LineMarginDecoration lineMarginDecoration;
    private float h2Height;
    /**
     * Column count for the grid layout (type 2) and the staggered layout (type 7); the XML default
     * is 4.
     */
    private int gridNum;
    private boolean onlyH2;

    /**
     * Unlike the attribute-set constructor, this one does not call initViews, so recyclerView,
     * frameLayout and loadingLayout stay null; several public methods check these fields for null.
     */
    public CommRecyclerView(Context context) {
        super(context,null);

    }

    public CommRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initData() {
        switch (itemType){
            case 1:
                // itemHeight defaults to 1 from XML, so the divider is added unless the attribute
                // is set to 0 or below.
                if(itemHeight>0){
                    //设置分隔线
                    lineMarginDecoration = new LineMarginDecoration(itemHeight, shopTopLine, isGrayLine, getContext());
                    recyclerView.addItemDecoration(lineMarginDecoration);
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                break;
            case 2://网格分布
                GridNormalDecoration gridNormalDecoration= new GridNormalDecoration(itemHeight,gridNum);
                recyclerView.addItemDecoration(gridNormalDecoration);
                final GridLayoutManager manager = new GridLayoutManager(getContext(), gridNum);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The footer (load-more row) spans a whole row. With gridNum 4 the footer
                        // gets 4 spans and every other position, headers included, gets 1.
                        return adapterWithHF.isFooter(position) ? manager.getSpanCount() : 1;
                    }
                });
                recyclerView.setLayoutManager(manager);
                break;
            case 3:
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                break;
            case 4:
                recyclerView.setLayoutManager(new ChatLayoutManager(getContext()));
                break;
            case 5:
                recyclerView.addItemDecoration(new FollowMarginDecoration(20.0f));
                recyclerView.setLayoutManager(new ChatLayoutManager(getContext()));
                break;
            case 6:
                GridNormalDecoration gridData =  new GridNormalDecoration(4.0f,gridNum);
                recyclerView.addItemDecoration(gridData);
                // This layout always uses two columns, whatever gridNum is; GAP_HANDLING_NONE
                // stops the manager from moving items around to close gaps.
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                recyclerView.setLayoutManager(staggeredGridLayoutManager);
                break;
            case 7:
                recyclerView.getAdapter();
                StaggeredGridLayoutManager staggeredGridLayoutManager1 = new StaggeredGridLayoutManager(gridNum, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(staggeredGridLayoutManager1);
                break;
            case 8:
                recyclerView.addItemDecoration(new FollowMarginDecoration(itemHeight));
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                break;
            default:
                break;
        }
        //header2的高度以及是否只有header2
        recyclerView.setHeader2Y(h2Height,onlyH2);
        recyclerView.setHasFixedSize(true);
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // The cast assumes the default item animator. With change animations off,
        // notifyItemChanged rebinds rows in place without the cross-fade.
        animator.setSupportsChangeAnimations(false);
        recyclerView.setPullRefreshEnabled(enableRefresh);
        recyclerView.setNestedScrollingEnabled(false);
        // 刷新监听
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The field is read when the gesture fires, so setRefreshListener can be called at
                // any time; gestures before that are ignored.
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        // 加载监听
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (refreshListener != null) {
                    refreshListener.onLoadMore();
                }
            }
        });
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.fragment_common_recycler, this, true);
        frameLayout = (LinearLayout) findViewById(R.id.flayout_ptr);
        recyclerView = (LRecyclerView) findViewById(R.id.recycler_content);
        // loadingLayout switches frameLayout between the loading, content, empty and error views.
        loadingLayout = SmartLoadingLayout.createDefaultLayout(getContext(),frameLayout);

        // 获取xml中设置的属性
        TypedArray ta = getContext().obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.CommRecyclerView);
        // Attributes are read by position in the CommRecyclerView styleable array, not through
        // named index constants, so these numbers must stay aligned with that array.
        enableRefresh = ta.getBoolean(4, true);
        enableLoadMore = ta.getBoolean(3, true);
        gridNum = ta.getInteger(5,4);
        itemType = ta.getInt(10,1);
        itemHeight = ta.getInt(9,1);
        shopTopLine = ta.getBoolean(8,true);
        isGrayLine = ta.getBoolean(7,true);
        h2Height= (float) ta.getDimensionPixelSize(6,0);
        onlyH2 = ta.getBoolean(11,false);
        String title = ta.getString(2);
        String des = ta.getString(0);
        Drawable drawable = ta.getDrawable(1);
        // des is null when the attribute is absent and is passed on as is, whereas setEmptyDes
        // skips null.
        loadingLayout.setEmptyDescription(des);
        if(drawable!=null) loadingLayout.replaceEmptyIcon(drawable);
        // The title is set only when the title attribute exists.
        if(title!=null) loadingLayout.setEmptyTitle(title);
        // initData runs only after every attribute has been read, because its switch and
        // decorations use them; ta is recycled after that.
        initData();
        ta.recycle();
    }

    /**
     * 添加头部布局
     *
     * @param view 头
     */
    public void addHeaderView(View view) {
        if (adapterWithHF != null) {
            adapterWithHF.addHeaderView(view);
        }
        // Scrolls to the top even when no adapter exists, so a newly added header is in view; this
        // needs a layout manager to be set.
        scrollToPosition(0);
    }

    /**
     * 添加item的分隔线
     *
     * @param lineMarginDecoration 分割线
     */
    public void addItemDecoration(RecyclerView.ItemDecoration lineMarginDecoration) {
        if (recyclerView != null) {
            recyclerView.addItemDecoration(lineMarginDecoration);
        }
    }

    /**
     * 添加不同item的分隔线
     *
     * @param dividerDecoration 分割线
     */
    public void setItemLine(b dividerDecoration) {
        if (recyclerView != null) {
            recyclerView.addItemDecoration(dividerDecoration);
        }
    }

    /**
     * 移除不同item的分隔线
     *
     * @param dividerDecoration 分割线
     */
    public void removeItemLine(b dividerDecoration) {
        if (recyclerView != null) {
            recyclerView.removeItemDecoration(dividerDecoration);
        }
    }

    /**
     * 添加滑动监听
     *
     * @param scrollListener 滑动监听
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    //进度条的部分
    public void setProgressColor(int color) {
        if (loadingLayout != null) {
            loadingLayout.setProgressBarColor(color);
        }
    }

    public void setFooterColor(int color) {

    }

    /**
     * 显示加载
     */
    public void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.onLoading();
        }
    }

    /**
     * 请求成功显示内容
     */
    public void showDone() {
        if (loadingLayout != null) {
            loadingLayout.onDone();
        }
        // refreshComplete(0) stops any running pull-to-refresh indicator; the load methods call
        // refreshComplete again afterwards with the real count.
        refreshComplete();
    }

    /**
     * 请求成功,数据被清空
     */
    public void showEmpty() {
        showDone();
        if (recyclerView != null) {
            // Load more stays off after this until setLoadMoreEnable, setEnableMore or setAdapter
            // turns it back on.
            recyclerView.setLoadMoreEnabled(false);
        }
        if (loadingLayout != null) {
            loadingLayout.onEmpty();
        }
    }

    /**
     * 请求失败
     *
     * @param listener 点击事件
     */
    public void loadError(OnClickListener listener) {
        if (loadingLayout != null) {
            // The retry listener is attached before onError, so the error view appears with it
            // already set.
            loadingLayout.setErrorButtonListener(listener);
            loadingLayout.onError();
        }
    }

    /**
     * 设置空状态标题
     *
     * @param title 标题
     */
    public void setEmptyTitle(String title) {
        if (loadingLayout != null) {
            loadingLayout.setEmptyTitle(title);
        }
    }

    /**
     * 设置空状态图片
     *
     * @param resID 资源id
     */
    public void setEmptyImg(int resID) {
        // 0 is not a resource id and is ignored.
        if (resID != 0) {
            loadingLayout.replaceEmptyIcon(getContext().getResources().getDrawable(resID));
        }
    }

    /**
     * 设置空状态描述
     *
     * @param des 描述
     */
    public void setEmptyDes(String des) {
        if (des != null) {
            loadingLayout.setEmptyDescription(des);
        }
    }

    /**
     * 开始刷新
     */
    public void refresh() {
        if (recyclerView != null) {
            recyclerView.refresh();
        }
    }

    /**
     * 刷新结束
     */
    public void refreshComplete() {
        if (recyclerView != null) {
            // Reports 0 loaded items.
            recyclerView.refreshComplete(0);
        }
    }

    /**
     * 设置刷新加载监听
     *
     * @param refreshListener 监听
     */
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 加载开始
     */
    public void loadStart() {
        showLoading();
    }

    /**
     * 加载成功
     */
    public void loadSuccess() {
        showDone();
    }

    /**
     * 加载成功
     * @param momentOption 加载类型
     * @param maxId 获取下一动态的id，为空时表示没有数据了；
     * @param t 列表的数据
     */
    public void loadMomentSuccess(int momentOption, List t, String maxId) {
        showDone();
        if (recyclerView != null) {
            if (t != null) {
                // Reports the page size to the list. With a null list this step is skipped, and
                // only the count of 0 from showDone applies.
                recyclerView.refreshComplete(t.size());
            }
            // An empty maxId marks the end of the data: "" sets no-more, while any non-empty id
            // keeps load more open.
            recyclerView.setNoMore(maxId.isEmpty());
            // An empty or null result switches to the empty state only when momentOption is 1; for
            // any other option the existing rows stay.
            if ((t == null || t.isEmpty()) && momentOption == 1) {
                showEmpty();
            }
        }
    }

    /**
     * 加载成功
     * @param momentOption 加载类型
     * @param maxId 获取下一动态的id，为空时表示没有数据了；
     * @param t 列表的数据
     */
    public void loadMomentSuccess(String momentOption, List t, String maxId) {
        showDone();
        if (recyclerView != null) {
            if (t != null) {
                recyclerView.refreshComplete(t.size());
            }
            recyclerView.setNoMore(maxId.isEmpty());
            // Same steps as the int overload, but the empty state depends on the option "-1".
            if ((t == null || t.isEmpty()) && "-1".equals(momentOption)) {
                showEmpty();
            }
        }
    }

    /**
     * 加载成功
     * @param maxId 获取下一动态的id，为空时表示没有数据了；
     * @param t 列表的数据
     */
    public void loadSuccessWithHeader(List t, String maxId) {
        showDone();
        if (recyclerView != null) {
            // Here t must be non-null, and an empty list never switches to the empty state.
            recyclerView.refreshComplete(t.size());
            recyclerView.setNoMore(maxId.isEmpty());
        }
    }

    /**
     * 加载成功
     * @param momentOption 加载类型
     * @param t 列表的数据
     * @param maxId 获取下一动态的id，为空时表示没有数据了；
     */
    public void loadSuccessWithHeader(String momentOption, List t, String maxId) {
        showDone();
        if (recyclerView != null) {
            recyclerView.refreshComplete(t.size());
            recyclerView.setNoMore(maxId.isEmpty());
        }
    }

    public void loadSuccess(List list) {
        showDone();
        // Shows the empty state for a null or empty list; refreshComplete only receives showDone's
        // 0.
        if(list==null||list.isEmpty())showEmpty();
    }
    public void loadSuccess(int current, List t, int total) {
        showDone();
        if (recyclerView != null){
            recyclerView.refreshComplete(t.size());
            // Example: current 2 with total 5 keeps load more on; current 5 with total 5 sets
            // no-more.
            recyclerView.setNoMore(current>=total);
        }
        // The empty state depends on total alone, not on the size of t.
        if (total==0){
            showEmpty();
        }
    }

    /**
     * 加载成功
     * @param maxId      获取下一动态的id，为空时表示没有数据了
     * @param hasMore   本次加载的条数
     */
    public void loadSuccessWithHeader(String maxId, int hasMore) {
        showDone();
        if (recyclerView != null) {
            recyclerView.refreshComplete(hasMore);
            // TextUtils.isEmpty treats null and "" alike, so a null maxId also sets no-more.
            recyclerView.setNoMore(TextUtils.isEmpty(maxId));
        }
    }

    public void loadSuccessWithHeader(String maxId) {
        showDone();
        if (recyclerView != null) {
            // Always reports 12 loaded items, however many the page held.
            recyclerView.refreshComplete(12);
            recyclerView.setNoMore(TextUtils.isEmpty(maxId));
        }
    }

    /**
     * 加载成功
     * @param currentPage 当前页
     * @param hasMore   本次加载的条数
     * @param total   总条数
     */
    public void loadSuccessWithHeader(int currentPage, int hasMore,int total) {
        showDone();
        if (recyclerView != null) {
            recyclerView.refreshComplete(hasMore);
            // No-more is set once currentPage reaches or passes total; hasMore is only the count
            // passed to refreshComplete.
            recyclerView.setNoMore(currentPage>=total);
        }
    }
    public LRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 获取头部view的数量
     */
    public int getHeaderSize() {
        if (adapterWithHF != null) {
            // Counts headers held by the wrapper; 0 before setAdapter.
            return adapterWithHF.getHeaderViewsCount();
        }
        return 0;
    }

    public View getLayoutManager() {
        // Returns the child view at adapter position 1, taken from the layout manager, not the
        // manager itself; findViewByPosition gives null when that position is not laid out.
        return recyclerView.getLayoutManager().findViewByPosition(1);
    }

    public void addHeader(View view){
        // Full width and content height make the header fill its row; a null view skips this and
        // goes straight to addHeaderView.
        if(view!=null)view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addHeaderView(view);
    }

    public void removeHeader(){
        if(adapterWithHF!=null)adapterWithHF.removeHeaderView();
    }
    public void scrollToPosition(int position){
        recyclerView.getLayoutManager().scrollToPosition(position);
    }
    public void scrollToPositionOffset(int position){
        RecyclerView.LayoutManager manager =  recyclerView.getLayoutManager();
        // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, take an offset;
        // with other managers the call does nothing. Offset 0 puts the item's top at the list's
        // top edge.
        if(manager instanceof LinearLayoutManager)
        ((LinearLayoutManager)manager).scrollToPositionWithOffset(position,0);
    }
    public void setAdapter(BaseListAdapter mAdapter){
        // Each call builds a new wrapper around mAdapter; header methods act on whichever wrapper
        // is current.
        adapterWithHF = new LRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(adapterWithHF);
        // Applies the load-more flag from XML, or the value last given to setEnableMore, now that
        // an adapter exists.
        recyclerView.setLoadMoreEnabled(enableLoadMore);

    }

    public void setLoadMoreEnable(boolean canLoadMore){
        if (recyclerView != null){
            recyclerView.setLoadMoreEnabled(canLoadMore);
        }
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
        // Updates the stored flag and applies it to the list at once.
        recyclerView.setPullRefreshEnabled(enableRefresh);
    }

    public void setEnableMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
        // The stored flag is also what a later setAdapter call applies.
        recyclerView.setLoadMoreEnabled(enableLoadMore);
    }

}
