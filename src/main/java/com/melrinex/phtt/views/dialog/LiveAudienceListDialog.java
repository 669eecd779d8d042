/*
 * Shows a fixed, sorted snapshot of a channel's audience in a full-width bottom sheet four fifths
 * of the screen tall. The list is copied and sorted once in the constructor and handed to
 * AudienceAdapter2 in initView. Pull-to-refresh is off and the flush icon is hidden, so the
 * content does not change after construction.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.bean.LiveCastHostEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter.AudienceAdapter2;

public class LiveAudienceListDialog extends Dialog {

    private Context context;

    private AudienceAdapter2 adapter;
    private BaseRecyclerView recyclerView;

    private TextView tipView;

    private String channel_id;
    private TextView title;

    private List<LiveCastHostEntity> audienceList = new ArrayList<>();

    public LiveAudienceListDialog(Context context, String channel_id, List<LiveCastHostEntity> audienceList) {
        super(context, R.style.ActionSheetDialogStyle);
        // Copies into the dialog's own list before sorting by LiveCastHostEntity's natural order,
        // so the caller's list keeps its order; a null argument throws at addAll.
        this.audienceList.clear();
        this.audienceList.addAll(audienceList);
        Collections.sort(this.audienceList);
        this.channel_id = channel_id;
        this.context = context;
        initView(context);
    }

    @SuppressLint("DefaultLocale")
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_live_online_user, null);
        recyclerView = view.findViewById(R.id.recycler);
        title = view.findViewById(R.id.title_tv);
        title.setText("Audiences");
        tipView = view.findViewById(R.id.bottom_tip_text);
        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.img_flush).setVisibility(View.GONE);
        adapter = new AudienceAdapter2(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setEnableRefresh(false);

        if (audienceList != null) {
            adapter.replaceAll(audienceList);
            recyclerView.loadSuccess(audienceList);
        }
        setContentView(view);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = DisplayUtils.getScreenWidth(context);
            // Integer arithmetic: a 2000 px screen gives a 1600 px sheet.
            params.height = DisplayUtils.getScreenHeight(context) * 4 / 5;
            dialogWindow.setAttributes(params);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Guards against calling show on a dialog that is already visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }


}
