/*
 * Greets a user with a speaker's avatar and name, one welcome line picked at random, a
 * three-column grid of newer products, and an enter button. The enter button logs an analytics
 * event, opens the live room for the entity's channel and dismisses. The three-argument
 * constructor creates the adapter before initViews, because initViews attaches it and fills it
 * from entity.newer_product. Back-key and outside-touch cancelling are off, so only the close
 * image or the enter button dismisses it. The listener is only stored for callers.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.InviteBoxEntity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.ganhigh.melrinex.R;

import java.util.List;
import java.util.Random;

import app.adapter.NewerProductAdapter;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class WelcomeNewDialog extends Dialog {

    private NewerProductAdapter adapter;
    private Context context;
    private BroadCastJoinEntity entity;

    private TextView username, tip_txt;
    private RecyclerView recyclerView;
    private ImageView img_avatar;

    public WelcomeNewDialog(@NonNull Context context, BroadCastJoinEntity entity) {
        this(context, entity, R.style.SelectDialog);
    }
    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_welcome_new, null);

        img_avatar = view.findViewById(R.id.img_avatar);
        username = view.findViewById(R.id.username);
        tip_txt = view.findViewById(R.id.tip_txt);

        // The speaker block is filled only when the entity is non-null and the speaker guid is
        // non-empty; entity.speaker itself must be non-null to reach that check.
        if (entity != null && !TextUtils.isEmpty(entity.speaker.guid)) {
            // CircleCrop makes Glide draw the avatar as a circle.
            Glide.with(context).load(entity.speaker.avatar)
                    .transform(new CircleCrop())
                    .into(img_avatar);
            img_avatar.setOnClickListener(v->{
                // Tapping the avatar opens the speaker's profile by guid.
                IntentRouter.openOtherProfile(context,entity.speaker.guid);
            });
            username.setText(entity.speaker.username);
            if (entity.welcome_text != null&&entity.welcome_text.size() >0){
                // nextInt(size) returns an index in [0, size); with 3 texts it gives 0, 1 or 2, so
                // one line is chosen each time the dialog is built.
                tip_txt.setText(entity.welcome_text.get(new Random().nextInt(entity.welcome_text.size())));
            }
        }

        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });
        recyclerView = view.findViewById(R.id.recycler);
        view.findViewById(R.id.tv_enter).setOnClickListener(v -> {
            // Logs before navigating, then dismisses so the dialog doesn't stay over the live
            // room.
            AnalyticsEvents.logHomeWelcome(entity.channel_id);
            IntentRouter.openLiveByChannel(context,entity.live_type, entity.channel_id);
            dismiss();
        });
        // Three products to a row, so e.g. 7 products lay out as rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Tells RecyclerView that changes to the adapter's contents don't change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // The raw List cast passes the products to the adapter without generic type checks; this
        // line dereferences entity without a null check.
        adapter.replaceAll((List) entity.newer_product);

        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Only the width is set, to the full screen width; the height stays as the window
            // attributes already had it.
            lp.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public WelcomeNewDialog(@androidx.annotation.NonNull Context context, BroadCastJoinEntity entity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.entity = entity;
        // The adapter has to exist before initViews, which attaches it and fills it.
        adapter = new NewerProductAdapter(context);
        initViews();
    }

    public InviteClickItem listener;

    public WelcomeNewDialog setListener(InviteClickItem box) {
        this.listener = box;
        return this;
    }

    public interface InviteClickItem {
        void click(InviteBoxEntity entity);
    }
}
