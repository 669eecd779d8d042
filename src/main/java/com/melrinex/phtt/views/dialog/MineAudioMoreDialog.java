/*
 * A full-screen dialog that lists tool entries in a recycler view. The constructor stores the
 * entities and the listener before initView runs, because initView gives the list to the adapter
 * and the recycler right away. Tapping an icon passes its adapter position to IListener.click and
 * closes the dialog. Tapping the backdrop view or the close icon closes it with no callback.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.bean.IdolToolsEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.List;

import app.adapter.MineAudioMoreAdapter;

public class MineAudioMoreDialog extends Dialog {
    private BaseRecyclerView  baseRecyclerView;

    private MineAudioMoreAdapter audioMoreAdapter;

    private IListener listener;
    private List<IdolToolsEntity> entities;

    public MineAudioMoreDialog(Context context,List<IdolToolsEntity> entities,IListener listener) {
        this(context,entities,listener, R.style.SelectDialog);
    }
    /**
     * The context comes in as a parameter, because this class keeps no context field.
     */
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_layout_more, null);
        audioMoreAdapter = new MineAudioMoreAdapter(context);
        // The callback runs before dismiss. A null listener still closes the dialog.
        audioMoreAdapter.setOnIconClickListener(position -> {
            if (listener!=null) {
                listener.click(position);
            }
            dismiss();
        });
        baseRecyclerView = view.findViewById(R.id.recycler);
        baseRecyclerView.setAdapter(audioMoreAdapter);
        // The same list goes both to the adapter, as its data, and to the recycler's loadSuccess.
        audioMoreAdapter.replaceAll(entities);
        baseRecyclerView.loadSuccess(entities);
        view.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The window is sized to the full screen in both directions, and a tap on R.id.view
            // closes it.
            params.width = DisplayUtils.getScreenWidth(context);
            params.height = DisplayUtils.getScreenHeight(context);
            window.setAttributes(params);
        }
    }
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
    /**
     * entities and listener must be assigned before initView, which reads both.
     */
    public MineAudioMoreDialog(Context context,List<IdolToolsEntity> entities,IListener listener, int themeResId) {
        super(context, themeResId);
        this.entities = entities;
        this.listener = listener;
        initView(context);
    }

    public interface IListener {
        void click(int position);
    }

}
