/*
 * Drop-down that lists the given integers in a vertical RecyclerView. NumberAdapter calls back
 * into userClick, which passes the chosen number to the NumSelectListener and closes the popup.
 * The constructor must store the list and create the adapter before initViews, since initViews
 * attaches the adapter and fills it with that list.
 */
package com.melrinex.phtt.views.pwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;

import listener.NumSelectListener;

import java.util.List;

import app.adapter.NumberAdapter;

public class Lucky7NumPopWindow extends PopupWindow implements NumberAdapter.OnUserClickListener {
    private View           contentView;
    /**
     * Measured once during initViews with unconstrained specs, so later changes to the list do not
     * update these values.
     */
    private int            popupHeight;
    private int            popupWidth;

    private NumSelectListener listener;
    private int repeat;
    private List<Integer> list;
    private boolean border;

    private NumberAdapter adapter;

    public Lucky7NumPopWindow(Context context, int repeat, List<Integer> list, NumSelectListener listener) {
        super(context);
        this.listener = listener;
        this.repeat = repeat;
        this.list = list;
        adapter = new NumberAdapter(context);
        // The popup itself receives the adapter's item clicks through userClick.
        adapter.setListener(this);
        initViews(context);
    }

    private void initViews(Context ctx) {
        LayoutInflater instance = LayoutInflater.from(ctx);
        contentView = instance.inflate(R.layout.pop_lucky7_num, null, false);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView rv = contentView.findViewById(R.id.recycler_num);
        rv.setLayoutManager(new LinearLayoutManager(ctx,
                LinearLayoutManager.VERTICAL,
                false));
        rv.setAdapter(adapter);
        // Fills the adapter from the constructor's list, which is why the list is assigned before
        // initViews runs.
        adapter.replaceAll(list);
        setBackgroundDrawable(new ColorDrawable());

        // The ColorDrawable background lets touches outside the popup close it.
        setOutsideTouchable(true);
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();
    }

    @Override
    public void userClick(Integer content) {
        if (listener != null) {
            listener.onNumSelect(content);
        }
        // Dismisses even when no listener is set, so every pick closes the list.
        dismiss();
    }

    public void showWindow(View view) {
        showAsDropDown(view);
    }
}
