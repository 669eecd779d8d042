/*
 * Read-only bottom sheet listing the audience of a live channel. The constructor copies the given
 * list, sorts it by the entity's natural ordering and builds the view once. Refresh is switched
 * off and the reload icon is hidden, so the rows shown are fixed at construction.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.LiveAudienceAdapter;
import com.melbetra.phtt.entry.LiveCastHostEntity;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveAudienceListDialog extends Dialog {

    private LiveAudienceAdapter adapter;
    private List<LiveCastHostEntity> audienceList = new ArrayList<>();
    private CommRecyclerView recyclerView;
    private TextView tipView, title;
    private String channel_id;
    private Context context;

    /**
     * audiences must be non-null; the copy keeps later changes to the caller's list out of the
     * sheet, and Collections.sort relies on LiveCastHostEntity being Comparable.
     */
    public LiveAudienceListDialog(Context context, String channelId, List<LiveCastHostEntity> audiences) {
        super(context, R.style.ActionSheetDialogStyle);
        if (audienceList != null) audienceList.clear();
        audienceList.addAll(audiences);
        Collections.sort(audienceList);
        this.channel_id = channelId;
        this.context = context;
        this.initView(context);
    }

    @SuppressLint("DefaultLocale")
    private void initView(Context context) {
        View contentView = View.inflate(context, R.layout.layout_live_online_user, null);
        recyclerView = contentView.findViewById(R.id.recycler);
        title = contentView.findViewById(R.id.title_tv);
        title.setText("Audiences");
        tipView = contentView.findViewById(R.id.bottom_tip_text);
        contentView.findViewById(R.id.img_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });

        // Reloading is not offered because the rows come only from the constructor.
        contentView.findViewById(R.id.img_flush).setVisibility(View.GONE);

        adapter = new LiveAudienceAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setEnableRefresh(false);
        if (audienceList != null) {
            adapter.replaceAll(audienceList);
            recyclerView.loadSuccess(audienceList);
        }

        setContentView(contentView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            // Four fifths of the screen height: a 2400 px screen gives 9600 / 5 = 1920 px, with
            // full width and the sheet at the bottom.
            lp.height = (ScreenUtils.getScreenHeight(context) * 4) / 5;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * 展示对话框
     */
    public void showDialog() {
        // Calls show() only when the sheet is not already visible.
        if (!isShowing()) {
            show();
        }
    }
}
