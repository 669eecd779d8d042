/*
 * Combines an LRecyclerView and a DefaultLoadingLayout into one list widget with loading, empty
 * and error states. Construction with attributes reads the XML settings in initViews and then runs
 * initData. initData picks the layout manager and decorations by itemType and routes the list's
 * refresh and load-more events to refreshListener. The caller then hands its adapter to
 * setAdapter, which wraps it in an LRecyclerViewAdapter used by the header methods and the grid
 * span lookup. After each fetch the caller reports back through a load or loadSuccess method; each
 * one ends the refresh through showDone and either sets the no-more state or switches to the empty
 * view.
 */
package com.melrinex.phtt.views;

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

import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.views.loading.DefaultLoadingLayout;
import com.melrinex.phtt.views.loading.SmartLoadingLayout;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import listener.RefreshListener;

import java.util.List;

import decoration.ItemLineDecoration;

public class BaseRecyclerView extends LinearLayout {
    /**
     * Settings read from the CommRecyclerView attributes in initViews; setEnableRefresh and
     * setEnableMore also change the two enable flags later.
     */
    private boolean enableRefresh;
    private boolean enableLoadMore;
    private int gridNum;
    private int itemType;
    private int itemHeight;
    private boolean shopTopLine;
    private boolean isGrayLine;
    /**
     * Pixel size from the h2Height attribute, passed with onlyH2 to setHeader2Y in initData.
     */
    private float h2Height;

    public LinearLayout linearLayout;
    public LRecyclerView recyclerView;
    private DefaultLoadingLayout loadingLayout;
    /**
     * Header/footer wrapper created by setAdapter; it is null until then, and the header methods
     * do nothing while it is null.
     */
    private LRecyclerViewAdapter adapterWithHF;

    public RefreshListener refreshListener;
    private boolean onlyH2;


    public BaseRecyclerView(Context context) {
        // Passes null attributes, so every setting takes its default from initViews.
        this(context, null);


    }

    public void setRefreshListener(final RefreshListener refreshListener) {
        // The listener is read each time an event fires, so it may be set or replaced at any time
        // after construction; while it is null, refresh and load-more events are dropped.
        this.refreshListener = refreshListener;


    }

    public LRecyclerView getRecyclerView() {
        return recyclerView;
    }


    private LineMarginDecoration lineMarginDecoration;

    /**
     * Runs once from initViews, after all attributes are read. Values of itemType outside 1 to 8
     * leave no layout manager set, and scrollToPosition and getLayoutManager need one.
     */
    private void initData() {
        switch (itemType) {
            case 1:
                // itemHeight defaults to 1, so this line decoration is added unless the attribute
                // is set to 0 or less.
                if (itemHeight > 0) {
                    lineMarginDecoration = new LineMarginDecoration(itemHeight, shopTopLine, isGrayLine, getContext());
                    recyclerView.addItemDecoration(lineMarginDecoration);
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                break;
            case 2:
                // Grid with gridNum columns, decorated using itemHeight and gridNum.
                VerNormalDecoration itemDecoration = new VerNormalDecoration(itemHeight, gridNum);
                recyclerView.addItemDecoration(itemDecoration);
                final GridLayoutManager manager = new GridLayoutManager(getContext(), gridNum);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {

                        // Footers span the whole row and every other item takes one cell; for
                        // example, with gridNum 4 a footer gets 4 spans. adapterWithHF is read
                        // only when layout runs, so setAdapter must have been called by then.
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
                // Fixed margin of 20, whereas type 8 takes its margin from itemHeight.
                recyclerView.addItemDecoration(new FollowMarginDecoration(20));

                recyclerView.setLayoutManager(new ChatLayoutManager(getContext()));
                break;
            case 6:
                VerNormalDecoration dynamic2Decoration = new VerNormalDecoration(4, gridNum);
                recyclerView.addItemDecoration(dynamic2Decoration);
                // Always two columns whatever gridNum is; GAP_HANDLING_NONE stops the manager from
                // moving items between columns to close gaps.
                StaggeredGridLayoutManager dynamic2Manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                dynamic2Manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                recyclerView.setLayoutManager(dynamic2Manager);


                break;
            case 7:
                recyclerView.getAdapter();

                // Staggered grid with gridNum columns and no decoration.
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(gridNum, StaggeredGridLayoutManager.VERTICAL);

                recyclerView.setLayoutManager(staggeredGridLayoutManager);
                break;
            case 8:
                recyclerView.addItemDecoration(new FollowMarginDecoration(itemHeight));
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                break;
            default:
                break;
        }
        recyclerView.setHeader2Y(h2Height, onlyH2);
        recyclerView.setHasFixedSize(true);
        // The cast expects the item animator to be a SimpleItemAnimator; turning off change
        // animations stops the cross-fade when an item is rebound in place.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // Pull-to-refresh follows the attribute here, while the load-more flag is applied in
        // setAdapter.
        recyclerView.setPullRefreshEnabled(enableRefresh);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (refreshListener != null)
                    refreshListener.onRefresh();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (refreshListener != null)
                    refreshListener.onLoadMore();
            }
        });
    }

    public void setFooterColor(int color) {
    }

    private void initViews(Context context, AttributeSet attrs) {
        // The loading layout is built on linearLayout, so inflation and lookup must come first.
        LayoutInflater.from(context).inflate(R.layout.fragment_common_recycler, this, true);
        linearLayout = findViewById(R.id.flayout_ptr);
        recyclerView = findViewById(R.id.recycler_content);
        loadingLayout = SmartLoadingLayout.createDefaultLayout(getContext(), linearLayout);
        // Defaults when an attribute is absent: refresh and load-more on, 4 columns, type 1,
        // itemHeight 1, both line flags on, h2Height 0 and onlyH2 off.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.CommRecyclerView);
        enableRefresh = ta.getBoolean(R.styleable.CommRecyclerView_enableRefresh, true);
        enableLoadMore = ta.getBoolean(R.styleable.CommRecyclerView_enableLoadMore, true);
        gridNum = ta.getInteger(R.styleable.CommRecyclerView_gridNum, 4);
        itemType = ta.getInt(R.styleable.CommRecyclerView_itemType, 1);
        // Read as a plain integer rather than a dimension, so no density scaling is applied.
        itemHeight = ta.getInt(R.styleable.CommRecyclerView_itemHeight, 1);
        shopTopLine = ta.getBoolean(R.styleable.CommRecyclerView_shopTopLine, true);
        isGrayLine = ta.getBoolean(R.styleable.CommRecyclerView_isGrayLine, true);
        h2Height = ta.getDimensionPixelSize(R.styleable.CommRecyclerView_h2Height, 0);
        onlyH2 = ta.getBoolean(R.styleable.CommRecyclerView_onlyH2, false);
        String emptyTitle = ta.getString(R.styleable.CommRecyclerView_emptyTitle);
        String emptyDes = ta.getString(R.styleable.CommRecyclerView_emptyDes);
        Drawable emptyImg = ta.getDrawable(R.styleable.CommRecyclerView_emptyImg);
        // The description is set even when it is null, while the title and icon keep the loading
        // layout's own values when absent.
        loadingLayout.setEmptyDescription(emptyDes);
        if (emptyImg != null) {
            loadingLayout.replaceEmptyIcon(emptyImg);
        }

        if (emptyTitle != null) {
            loadingLayout.setEmptyTitle(emptyTitle);
        }
        // initData reads the fields set above, so it must run after them; the TypedArray is
        // released afterwards.
        initData();
        ta.recycle();
    }




    /*以下是通用操作*/

    /**
     * 显示 加载布局
     */
    public void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.onLoading();
        }

    }

    public void loadStart() {
        showLoading();
    }


    /**
     * 显示加载完成视图
     */
    public void showDone() {
        if (loadingLayout != null) {
            loadingLayout.onDone();
        }
        // Ends any running refresh with a count of 0; methods below that know the page size call
        // refreshComplete again with that size.
        refreshComplete();
    }

    /**
     * 显示空视图
     */
    public void showEmpty() {
        showDone();
        if (recyclerView != null) {
            // Load-more stays off after this until setEnableMore, setLoadMoreEnable or setAdapter
            // turns it back on.
            recyclerView.setLoadMoreEnabled(false);
        }
        if (loadingLayout != null) {
            loadingLayout.onEmpty();
        }
    }

    public void setEmptyImg(int resourceId) {
        // A resource id of 0 is ignored.
        if (resourceId != 0) {
            loadingLayout.replaceEmptyIcon(getContext().getResources().getDrawable(resourceId));
        }
    }

    public void setEmptyTitle(String title) {
        if (loadingLayout != null) {
            loadingLayout.setEmptyTitle(title);
        }
    }

    public void setEmptyDes(String str) {
        // Null is ignored here, whereas the constructor passes a null description through.
        if (str != null) {
            loadingLayout.setEmptyDescription(str);
        }
    }

    /**
     * 显示错误视图
     */
    public void loadError(View.OnClickListener listener) {
        if (loadingLayout != null) {
            // The retry listener is attached before the error view is shown.
            loadingLayout.setErrorButtonListener(listener);
            loadingLayout.onError();
        }
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
        recyclerView.setPullRefreshEnabled(enableRefresh);
    }

    public void setEnableMore(boolean enableMore) {
        this.enableLoadMore = enableMore;
        recyclerView.setLoadMoreEnabled(enableMore);
    }


    /**
     * 开启 刷新
     */

    public void refresh() {
        if (recyclerView != null) {
            recyclerView.refresh();
        }
    }


    /**
     * 加载成功
     */
    public void loadSuccess() {
        showDone();
    }

    /**
     * 加载成功
     */
    public void loadSuccess(List list) {
        showDone();
        // A null or empty list shows the empty view, and showEmpty runs showDone a second time.
        if (list == null || list.isEmpty()) {
            showEmpty();
        }
    }


    /**
     * 加载成功, 下拉加载更多
     */
    public void loadSuccess(int page, List list, int total) {
        showDone();
        if (recyclerView != null) {
            // list must not be null. Paging stops once page reaches total: page 3 of total 3 ends
            // load-more, while page 2 of 3 leaves it on. A total of 0 also shows the empty view.
            recyclerView.refreshComplete(list.size());
            recyclerView.setNoMore(page >= total);
        }
        if (total == 0) {
            showEmpty();
        }
    }


    /**
     * 加载成功, 上拉加载更多
     */
    public void loadSuccessWithHeader(String page, List list, String total) {
        // More pages remain while total is non-empty; total and list must not be null.
        showDone();
        if (recyclerView != null) {
            recyclerView.refreshComplete(list.size());
            recyclerView.setNoMore(total.isEmpty());
        }

    }


    /**
     * 加载成功, 上拉加载更多
     */
    public void loadSuccessWithHeader(List list, String total) {
        showDone();
        if (recyclerView != null) {
            recyclerView.refreshComplete(list.size());
            recyclerView.setNoMore(total.isEmpty());
        }

    }

    /**
     * 加载成功, 上拉加载更多
     */
    public void loadSuccessWithHeader(String total) {
        // Reports a fixed count of 12 to refreshComplete; a null or empty total ends paging.
        showDone();
        if (recyclerView != null) {
            recyclerView.refreshComplete(12);
            recyclerView.setNoMore(TextUtils.isEmpty(total));
        }

    }

    /**
     * 加载成功, 上拉加载更多
     */
    public void loadSuccessWithHeader(String total, int size) {
        showDone();
        if (recyclerView != null) {
            recyclerView.refreshComplete(size);
            recyclerView.setNoMore(TextUtils.isEmpty(total));
        }

    }

    /**
     * Same page-against-total rule as loadSuccess(int, List, int), but it takes the count directly
     * and never shows the empty view.
     */
    public void loadSuccessWithHeader(int page, int size, int total) {
        showDone();
        if (recyclerView != null) {
            recyclerView.refreshComplete(size);
            recyclerView.setNoMore(page >= total);
        }
    }


    /**
     * 加载成功, 加载Moment
     */
    public void loadMomentSuccess(String code, List list, String total) {
        // A null list skips the count but still updates the no-more state. The empty view appears
        // only for a null or empty list with code "-1", and total must not be null.
        showDone();
        if (recyclerView != null) {
            if (list != null) {
                recyclerView.refreshComplete(list.size());
            }
            recyclerView.setNoMore(total.isEmpty());
            if ((list == null || list.isEmpty()) && "-1".equals(code)) {
                showEmpty();
            }
        }
    }

    /**
     * 加载成功, 加载Moment
     */
    public void loadMomentSuccess(int code, List list, String total) {
        // Same as the String version, except that the empty view needs code 1.
        showDone();
        if (recyclerView != null) {
            if (list != null) {
                recyclerView.refreshComplete(list.size());
            }
            recyclerView.setNoMore(total.isEmpty());
            if ((list == null || list.isEmpty()) && code == 1) {
                showEmpty();
            }
        }
    }


    public void loadNotifySuccess(int i, List list) {
        // A null or empty list ends paging; a non-empty list leaves the no-more state as it was.
        showDone();
        recyclerView.refreshComplete(i);
        if (list == null || list.isEmpty()) {
            recyclerView.setNoMore(true);

        }
    }

    /**
     * 刷新完成
     */
    public void refreshComplete() {

        if (recyclerView != null) {
            recyclerView.refreshComplete(0);
        }
    }

    /**
     * 添加header
     */
    public void addHeader(View view) {
        // Headers fill the width and wrap their height; a null view is passed on unchanged.
        if (view != null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addHeaderView(view);
    }

    public void removeHeader() {
        if (adapterWithHF != null)
            adapterWithHF.removeHeaderView();
    }

    /**
     * 添加header
     */
    public void addHeaderView(View view) {
        // Without an adapter the header is dropped, but the list still scrolls to the top, which
        // needs a layout manager.
        if (adapterWithHF != null)
            adapterWithHF.addHeaderView(view);
        scrollToPosition(0);
    }

    public int getHeaderSize() {
        // Returns 0 before setAdapter has been called.
        if (adapterWithHF != null)
            return adapterWithHF.getHeaderViewsCount();
        else return 0;
    }

    public View getLayoutManager() {
        // Returns the view laid out at position 1, or null when that position is not currently
        // attached.
        return recyclerView.getLayoutManager().findViewByPosition(1);
    }

    public void setProgressColor(int colorResId) {
        if (loadingLayout != null) {
            loadingLayout.setProgressBarColor(colorResId);
        }
    }

    public void scrollToPosition(int position) {
        recyclerView.getLayoutManager().scrollToPosition(position);
    }

    public void scrollToPositionOffset(int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Puts the item's top at the list's top edge; layout managers that are not a
        // LinearLayoutManager, such as the staggered ones from types 6 and 7, are left alone.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        }
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        // Each call makes a new wrapper and reapplies the stored load-more flag, so the last
        // setEnableMore value, or else the attribute value, takes effect.
        adapterWithHF = new LRecyclerViewAdapter(adapter);

        recyclerView.setAdapter(adapterWithHF);
        recyclerView.setLoadMoreEnabled(enableLoadMore);
    }


    public void setItemLine(ItemLineDecoration lineDecoration) {
        if (recyclerView != null) {
            // Pass the same instance to removeItemLine to take it off again.
            recyclerView.addItemDecoration(lineDecoration);
        }
    }

    public void removeItemLine(ItemLineDecoration lineDecoration) {
        if (recyclerView != null) {
            recyclerView.removeItemDecoration(lineDecoration);
        }
    }


    /**
     * Inflation, attribute reading and list setup all happen here, so the child fields are usable
     * once it returns.
     */
    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);

    }


    public void setLoadMoreEnable(boolean enable) {

        if (recyclerView != null) {
            // Unlike setEnableMore, this does not update the stored flag, so the next setAdapter
            // restores the stored value.
            recyclerView.setLoadMoreEnabled(enable);
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {

        if (recyclerView != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(listener);
        }
    }


}
