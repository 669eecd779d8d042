/*
 * Bottom sheet that lists eleven fixed emoji in a BaseRecyclerView through an EmojiAdapter,
 * forwards a tapped entry to an ItemListener and then closes. The constructor stores entity, fills
 * the list, creates the adapter and then builds the view; building the view needs the adapter, so
 * that order must hold. The window spans the screen width, sits at the bottom and does not dim
 * what is behind it.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.EmjioEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.EmojiAdapter;

public class EmojigBottomDialog extends Dialog {

    private Context context;
    private ItemListener listener;
    BroadCastJoinEntity entity;
    private List<EmjioEntity> emjioEntities;
    private EmojiAdapter adapter;

    public EmojigBottomDialog(Context context, BroadCastJoinEntity entity) {
        // The theme constructor only calls super, so context, entity and the list are all set
        // after it returns.
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.entity = entity;
        emjioEntities = new ArrayList<>();
        initData();
        // Created before initView, which attaches it to the recycler and registers the click
        // callback on it.
        adapter = new EmojiAdapter(context);
        initView(context);
    }

    private void initData() {
        if (emjioEntities != null) {
            emjioEntities.clear();
        }

        // Entries are added in display order; each key matches the base name of the .json file
        // passed with it.
        EmjioEntity pickBato = new EmjioEntity("pick_bato", "Bato Bato Pick", "pick_bato.json", R.drawable.icon_bota_pick);
        emjioEntities.add(pickBato);

        EmjioEntity gang = new EmjioEntity("gang_up", "Come Here", "gang_up.json", R.drawable.icon_emoji_gouda);
        emjioEntities.add(gang);

        EmjioEntity shy = new EmjioEntity("shy", "Shy", "shy.json", R.drawable.icon_emoji_shy);
        emjioEntities.add(shy);

        EmjioEntity kiss = new EmjioEntity("kiss", "Kiss", "kiss.json", R.drawable.icon_emoji_kiss);
        emjioEntities.add(kiss);

        EmjioEntity dice = new EmjioEntity("dice", "Dice", "dice.json", R.drawable.icon_dice);
        emjioEntities.add(dice);

        EmjioEntity huh = new EmjioEntity("huh", "Hun?", "huh.json", R.drawable.icon_emoji_wenhao);
        emjioEntities.add(huh);

        EmjioEntity crush_kita = new EmjioEntity("crush_kita", "Crush Kita", "crush_kita.json", R.drawable.icon_emoji_light);
        emjioEntities.add(crush_kita);

        EmjioEntity lianhong = new EmjioEntity("lianhong", "Blushing", "lianhong.json",
                R.drawable.icon_emoji_lianhong);
        emjioEntities.add(lianhong);

        EmjioEntity liulei = new EmjioEntity("liulei", "Cry", "liulei.json", R.drawable.icon_emoji_liulei);
        emjioEntities.add(liulei);

        EmjioEntity love = new EmjioEntity("love", "Heart", "love.json", R.drawable.icon_emoji_love);
        emjioEntities.add(love);

        EmjioEntity wulian = new EmjioEntity("wulian", "Facepalm", "wulian.json", R.drawable.icon_emoji_wulian);
        emjioEntities.add(wulian);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_room_emjio, null);
        BaseRecyclerView sendRecycler = view.findViewById(R.id.recycler);
        sendRecycler.setAdapter(adapter);
        // A tap closes the sheet only when a listener is set; otherwise the tap does nothing and
        // the sheet stays open.
        adapter.setListener(new EmojiAdapter.ClickListener() {
            @Override
            public void click(EmjioEntity entity) {
                if (listener != null) {
                    listener.click(entity);
                    dismiss();
                }
            }
        });
        // The adapter and the recycler both receive the same list instance built by initData.
        adapter.replaceAll(emjioEntities);
        sendRecycler.loadSuccess(emjioEntities);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtils.getScreenWidth(context);
            // No dimming, so the screen behind stays fully visible.
            params.dimAmount = 0.0f;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Only sets the theme; entity, the list and the view stay unset on this path.
     */
    public EmojigBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public interface ItemListener {
        void click(EmjioEntity entity);
    }


    /**
     * Returns this so it can be chained before showDialog.
     */
    public EmojigBottomDialog setListener(ItemListener listener) {
        this.listener = listener;
        return this;
    }
}
