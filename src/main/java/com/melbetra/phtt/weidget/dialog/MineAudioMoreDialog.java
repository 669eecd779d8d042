/*
 * Shows a full-screen list of tool entries in a recycler view, forwards the tapped item's adapter
 * position to the caller's listener, and then closes. The entity list and listener are fixed at
 * construction. initView passes the same list object both to the adapter's replaceAll and to the
 * recycler view's loadSuccess, so both hold one reference. Taps on the view with id view and on
 * the close icon only dismiss the dialog and report nothing.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.AudioMoreAdapter;
import com.melbetra.phtt.entry.IdolToolsEntity;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.List;

public class MineAudioMoreDialog extends Dialog {
    private AudioMoreAdapter audioMoreAdapter;

    public interface IListener {
        /**
         * type is the adapter position of the tapped entry, not a value read from the entity.
         */
        void click(int type);
    }

    private IListener listener;
    private List<IdolToolsEntity> entities;
    private CommRecyclerView commRecyclerView;

    public MineAudioMoreDialog(Context context, List<IdolToolsEntity> entities, IListener listener) {
        this(context, entities, listener, R.style.SelectDialog);
    }

    public MineAudioMoreDialog(Context context, List<IdolToolsEntity> entities, IListener listener, int themeResId) {
        super(context, themeResId);
        this.entities = entities;
        this.listener = listener;
        initView(context);
    }


    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_layout_more, null);
        audioMoreAdapter = new AudioMoreAdapter(context);
        // The listener runs before dismiss, so it is called while the dialog is still showing; a
        // null listener just closes the dialog.
        audioMoreAdapter.setOnItemClickListener(position -> {
            if (listener != null) {
                listener.click(position);
            }
            dismiss();
        });
        commRecyclerView = view.findViewById(R.id.recycler);
        commRecyclerView.setAdapter(audioMoreAdapter);
        // The adapter is filled before loadSuccess, so the recycler view updates its loaded state
        // against data that is already bound.
        audioMoreAdapter.replaceAll(entities);
        commRecyclerView.loadSuccess(entities);
        view.findViewById(R.id.view).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width and height are both set to the full screen size, which lets the layout's own
            // views cover the whole screen around the list.
            params.width = ScreenUtils.getScreenWidth(context);
            params.height = ScreenUtils.getScreenHeight(context);
            window.setAttributes(params);
        }
    }


    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
