/*
 * Welcomes a user with a three-column grid of newer products and an enter button. The enter button
 * logs an analytics event, opens the live room for the entity's channel and dismisses. The flow is
 * the same as the new-user greeting but without the speaker header, and a close event is logged
 * when the close image is tapped. The dialog is 80% of the screen wide and can't be cancelled by
 * back key or outside touch. The adapter is created in the constructor before initViews fills it.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.InviteBoxEntity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.ganhigh.melrinex.R;

import java.util.List;

import app.adapter.NewerProductAdapter;

public class WelcomeRoomDialog extends Dialog {

    private NewerProductAdapter adapter;
    private Context context;
    private BroadCastJoinEntity entity;


    private RecyclerView recyclerView;

    public WelcomeRoomDialog(@NonNull Context context, BroadCastJoinEntity entity) {
        this(context, entity, R.style.SelectDialog);
    }
    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_welcome_first, null);
        view.findViewById(R.id.close_img).setOnClickListener(v -> {
            // This is the only close path that gets logged, because back-key and outside-touch
            // cancelling are turned off below.
            AnalyticsEvents.logHomeWelcomeClose();
            dismiss();
        });
        recyclerView = view.findViewById(R.id.recycler);
        view.findViewById(R.id.tv_enter).setOnClickListener(v -> {
            // Logs the channel first, then opens the live room and dismisses.
            AnalyticsEvents.logHomeWelcome(entity.channel_id);
            IntentRouter.openLiveByChannel(context,entity.live_type, entity.channel_id);
            dismiss();
        });
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Fills the grid before setContentView; entity and its product list are read here without
        // a null check.
        adapter.replaceAll((List) entity.newer_product);

        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // E.g. 1080 * 4 = 4320, / 5 = 864 px wide; the height stays as the window attributes
            // already had it.
            lp.width = DisplayUtils.getScreenWidth(context) * 4 / 5;
            dialogWindow.setAttributes(lp);
        }
    }
    public void showDialog() {
        if (!isShowing()) show();
    }
    public WelcomeRoomDialog(@androidx.annotation.NonNull Context context, BroadCastJoinEntity entity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.entity = entity;
        // The adapter has to exist before initViews, which attaches and fills it.
        adapter = new NewerProductAdapter(context);
        initViews();
    }

    /**
     * Stored by setListener for callers.
     */
    public InviteClickItem listener;

    public WelcomeRoomDialog setListener(InviteClickItem box) {
        this.listener = box;
        return this;
    }

    public interface InviteClickItem {
        void click(InviteBoxEntity entity);
    }
}
