/*
 * Lists SelectModeEntity items in a wrap-content popup through SelectModeAdapter and passes the
 * adapter's item clicks on to an ItemListener. The constructor creates the adapter before
 * initViews. initViews attaches the adapter to the recycler, registers this window as its click
 * listener and fills it from the list given to the constructor.
 */
package com.melrinex.phtt.views.pwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melrinex.phtt.bean.SelectModeEntity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.List;

import app.adapter.SelectModeAdapter;

public class SelectModeWindow extends PopupWindow implements SelectModeAdapter.OnModeItemClickListener {
    private Context context;
    private List<SelectModeEntity> entities;
    private SelectModeAdapter adapter;
    private BaseRecyclerView recyclerView;
    private ItemListener listener;

    public SelectModeWindow(Context context, List<SelectModeEntity> selectModes) {
        super(context);
        this.entities = selectModes;
        this.context = context;
        adapter = new SelectModeAdapter(context);
        initViews(context);
    }

    /**
     * Loads the list into the adapter and tells the recycler that the load succeeded. It runs only
     * once, from initViews.
     */
    private void initList() {
        adapter.replaceAll(entities);
        recyclerView.loadSuccess(entities);
    }

    private void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_select_mode, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView = contentView.findViewById(R.id.recycler);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        initList();
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setContentView(contentView);
    }

    /**
     * Without an ItemListener the window stays open. It closes only after it has forwarded the
     * index and name.
     */
    @Override
    public void click(int index, String name) {
        if (listener != null) {
            listener.click(index, name);
            this.dismiss();
        }
    }

    /**
     * Works as a toggle: calling it while the window is open closes it. Otherwise the window opens
     * at the top of the window that holds the given view, with no offset.
     */
    public void showWindow(View view) {
        if (isShowing()) {
            this.dismiss();
        } else {
            this.showAtLocation(view, Gravity.TOP, 0, 0);
        }
    }

    public interface ItemListener {
        void click(int index, String name);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public SelectModeWindow setListener(ItemListener listener) {
        this.listener = listener;
        return this;
    }
}
