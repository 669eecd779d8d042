/*
 * Shows a bottom-anchored, full-width dialog listing an audience with GuestsAdapter. Invite taps
 * in the list are forwarded to ItemOnclick.onClickInvite with the row's id. showDialog fills the
 * list, the empty view and the title from a JeepGuestsListEntity before showing, and the close
 * icon dismisses.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.GuestsAdapter;
import com.melbetra.phtt.entry.JeepGuestsEntity;
import com.melbetra.phtt.entry.JeepGuestsListEntity;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.List;

public class GuestsBottomDialog extends Dialog {

    GuestsAdapter adapter;

    TextView title;
    TextView emptyTv;
    ImageView btn_kick;
    CommRecyclerView recyclerView;
    private List<JeepGuestsEntity> data;
    public interface ItemOnclick{

        void onClickInvite(String to_uid);
        void onClickKick(String to_uid);
    }

    ItemOnclick itemOnclick;

    public GuestsBottomDialog(Context context, ItemOnclick itemOnclick) {
        // Chains to the themed constructor, which already runs initView. Running it again here
        // rebuilds the views, and the second set is what the fields and the dialog keep.
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.itemOnclick = itemOnclick;
        initView(context);
    }

    private Context context;

    private void initView(Context context) {
        View contentView = View.inflate(context, R.layout.dialog_guest_layout, null);
        title = contentView.findViewById(R.id.title_tv);
        emptyTv = contentView.findViewById(R.id.tv_empty);
        btn_kick = contentView.findViewById(R.id.btn_kick);

        contentView.findViewById(R.id.img_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            this.dismiss();
        });

        recyclerView = contentView.findViewById(R.id.recycler);
        adapter = new GuestsAdapter(context,1);
        // The lambda reads itemOnclick when tapped, so it sees the field set by the constructor.
        adapter.setOnInviteListener(id -> {
            itemOnclick.onClickInvite(id);
        });
        recyclerView.setAdapter(adapter);
        //将布局设置给Dialog
        setContentView(contentView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            //设置Dialog从窗体底部弹出
            dialogWindow.setGravity(Gravity.BOTTOM);
            //获得窗体的属性
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //宽度填充屏幕
            lp.width = ScreenUtils.getScreenWidth(context);
            //将属性设置给窗体
            dialogWindow.setAttributes(lp);
        }
    }

    public void showDialog(JeepGuestsListEntity entity, int type) {
        // Content is replaced only while hidden; a call while showing changes nothing.
        // audience_list must not be null, since isEmpty is called on it.
        if (!this.isShowing()) {
            data = entity.audience_list;
            emptyTv.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
            recyclerView.setAdapter(adapter);
            adapter.replaceAll(entity.audience_list);
            // Other types leave the title from the layout or an earlier call. Type 1 with 12
            // guests gives "Guests (12)".
            if(type == 1){
                title.setText("Guests (" + entity.audience_list.size() + ")");
            }

            this.show();
        }
    }

    public GuestsBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

}
