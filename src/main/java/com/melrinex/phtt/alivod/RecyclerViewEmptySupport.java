package com.melrinex.phtt.alivod;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewEmptySupport extends RecyclerView {

    /**
     * Until this is set, the observer changes nothing.
     */
    private View emptyView;

    /**
     * 观察者被触发的时候用它来设置空View和列表的显示和隐藏
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            Adapter adapter = getAdapter();
            // Full changes and item-range inserts toggle visibility; other range notifications do not.
            if (null != adapter && null != emptyView) {
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    RecyclerViewEmptySupport.this.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    RecyclerViewEmptySupport.this.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 将adapter和dataObserver进行绑定
     */
    @Override
    public void setAdapter(Adapter adapter) {
        // The check runs once right away so visibility matches the new adapter. With a null
        // adapter, visibility is left as it is.
        // The current adapter is the one dataObserver was registered on by the previous call.
        Adapter observedAdapter = getAdapter();
        if (null != observedAdapter) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (null != adapter) {
            adapter.registerAdapterDataObserver(dataObserver);
        }

        //马上调用一次数据的监听
        dataObserver.onChanged();
    }

    /**
     * 设置列表为空时显示的View
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
