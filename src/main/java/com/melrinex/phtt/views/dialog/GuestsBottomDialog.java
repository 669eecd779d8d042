/*
 * Shows a screen-wide dialog at the bottom of the screen listing audience members from a
 * JeepGuestsListEntity through a GuestAdapter. It also has an empty-state label and a close
 * button. Each user ID tapped in the adapter is forwarded to ItemOnclick.onClickInvite. showDialog
 * fills the list and shows the dialog only when it is not already showing.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melrinex.phtt.bean.JeepGuestsEntity;
import com.melrinex.phtt.bean.JeepGuestsListEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.List;

import app.adapter.GuestAdapter;

public class GuestsBottomDialog extends Dialog {
    BaseRecyclerView recyclerView;
    GuestAdapter adapter;
    TextView title;
    TextView emptyTv;
    ItemOnclick itemOnclick;
    private Context context;
    private List<JeepGuestsEntity> data;
    ImageView btn_kick;

    /**
     * Chains to the theme constructor with ActionSheetDialogStyle and then stores the callback;
     * the adapter's click lambda reads the itemOnclick field when tapped, not when it is created.
     */
    public GuestsBottomDialog(@NonNull Context context,ItemOnclick itemOnclick) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.itemOnclick=itemOnclick;
        initView(context);
    }

    public GuestsBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_guest_layout, null);
        title = (TextView) view.findViewById(R.id.title_tv);
        emptyTv = (TextView) view.findViewById(R.id.tv_empty);
        btn_kick=(ImageView) view.findViewById(R.id.btn_kick);
        view.findViewById(R.id.img_close).setOnClickListener(v ->dismiss());
        recyclerView = (BaseRecyclerView) view.findViewById(R.id.recycler);
        adapter = new GuestAdapter(context,1);
        // A tap requires itemOnclick to be set; through the two-argument constructor it stays
        // null.
        adapter.setClickListener(userId ->{
            itemOnclick.onClickInvite(userId);
        });
        recyclerView.setAdapter(adapter);
        setContentView(view);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is set to the full screen width, and gravity BOTTOM anchors the dialog to
            // the lower edge.
            lp.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Does nothing if the dialog is already showing; audience_list must be non-null because
     * isEmpty is called on it.
     */
    public void showDialog(JeepGuestsListEntity listEntity,int role) {
        if (!isShowing()) {
            data = listEntity.audience_list;
            emptyTv.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
            recyclerView.setAdapter(adapter);
            adapter.replaceAll(listEntity.audience_list);
            // The title is rewritten only when role is 1, for example "Guests (3)" for three
            // entries; otherwise it keeps its layout text.
            if (role==1){
                title.setText("Guests (" + listEntity.audience_list.size() + ")");
            }
            show();
        }
    }

    public interface ItemOnclick {
        void onClickInvite(String userId);

        void onClickKick(String userId);
    }
}
