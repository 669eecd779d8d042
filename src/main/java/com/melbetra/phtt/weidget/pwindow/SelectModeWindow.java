/*
 * A wrap-content popup that lists SelectModeEntity items through SelectModeAdapter. As the
 * adapter's item-click listener, it passes the tapped position and item to an ItemListener and
 * then closes. The adapter is created in the constructor and is attached to the CommRecyclerView
 * and filled in initViews, so the list is fixed at construction. showWindow toggles the popup at
 * the top of the window that holds the parent view.
 */
package com.melbetra.phtt.weidget.pwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melbetra.phtt.adapter.SelectModeAdapter;
import com.melbetra.phtt.entry.SelectModeEntity;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.List;

public class SelectModeWindow extends PopupWindow implements SelectModeAdapter.OnItemClickListener {

    private Context context;

    private SelectModeAdapter adapter;

    private ItemListener listener;

    private List<SelectModeEntity> entities;

    private CommRecyclerView recyclerView;

    public SelectModeWindow(Context context, List<SelectModeEntity> entities) {
        super(context);
        this.entities = entities;
        this.context = context;
        // Created before initViews, which attaches it to the list and fills it.
        adapter = new SelectModeAdapter(context);
        initViews(context);
    }

    /**
     * Hands the same entity list to both the adapter and the CommRecyclerView.
     */
    private void initList() {
        adapter.replaceAll(entities);
        recyclerView.loadSuccess(entities);
    }


    private void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_select_mode, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView = (CommRecyclerView) contentView.findViewById(R.id.recycler);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        initList();

        setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        setContentView(contentView);
    }

    @Override
    public void click(int position, String item) {
        // Without a listener the tap is ignored and the window stays open.
        if (listener != null) {
            listener.click(position, item);
            dismiss();
        }
    }

    public interface ItemListener {
        void click(int position, String item);
    }

    /**
     * Returns this so the listener can be chained onto the constructor call.
     */
    public SelectModeWindow setListener(ItemListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A second call while the window is showing closes it instead of showing it again.
     */
    public void showWindow(View parent) {
        if (isShowing()) {
            dismiss();
        } else {
            showAtLocation(parent, Gravity.TOP,0,0);
        }
    }
}
