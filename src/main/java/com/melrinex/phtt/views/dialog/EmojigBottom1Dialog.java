/*
 * Bottom sheet that shows a fixed set of ten emoji in a BaseRecyclerView driven by an EmjioItem
 * adapter, and hands the tapped entry to an ItemListener. The constructor fills the list, creates
 * the adapter, and then builds the view, which wires the adapter's click callback, loads the
 * entries and sizes the window to full width at the bottom with a light dim. A tap is forwarded
 * and closes the dialog only when a listener has been set with setListener.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.bean.EmjioEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.EmjioItem;

public class EmojigBottom1Dialog extends Dialog {

    private Context context;
    private ItemListener listener;
    private List<EmjioEntity> emjioEntities;
    private EmjioItem adapter;

    public EmojigBottom1Dialog(Context context) {
        // The theme constructor only calls super, so every field here is assigned after it
        // returns.
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        emjioEntities = new ArrayList<>();
        initData();
        // The adapter must exist before initView, which attaches it to the recycler and sets its
        // click callback.
        adapter = new EmjioItem(context);
        initView(context);
    }

    private void initData() {
        if (emjioEntities != null) {
            emjioEntities.clear();
        }

        // Entries are added in display order; the first six use their key as their label.
        EmjioEntity bizui = new EmjioEntity("bizui","bizui","bizui.json",R.drawable.icon_emoji_bizui);
        emjioEntities.add(bizui);

        EmjioEntity guzhang = new EmjioEntity("guzhang","guzhang","guzhang.json",R.drawable.icon_emoji_guzhang);
        emjioEntities.add(guzhang);

        EmjioEntity xiaoku = new EmjioEntity("xiaoku","xiaoku","xiaoku.json",R.drawable.icon_emoji_xiaoku);
        emjioEntities.add(xiaoku);

        EmjioEntity xunbil = new EmjioEntity("xunbil","xunbil","xunbil.json",R.drawable.icon_emoji_xunbil);
        emjioEntities.add(xunbil);

        EmjioEntity zhenbang = new EmjioEntity("zhenbang","zhenbang","zhenbang.json",R.drawable.icon_emoji_zhenbang);
        emjioEntities.add(zhenbang);

        EmjioEntity zuoyi = new EmjioEntity("zuoyi","zuoyi","zuoyi.json",R.drawable.icon_emoji_zuoyi);
        emjioEntities.add(zuoyi);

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
        // Without a listener the tap is ignored and the dialog stays open; with one, the entry is
        // passed on before dismiss.
        adapter.setListener(new EmjioItem.EmjioClickListener() {
            @Override
            public void click(EmjioEntity entity) {
                if (listener != null) {
                    listener.click(entity);
                    dismiss();
                }
            }
        });
        // The adapter and the recycler both receive the same list instance filled by initData.
        adapter.replaceAll(emjioEntities);
        sendRecycler.loadSuccess(emjioEntities);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtils.getScreenWidth(context);
            // Dims the screen behind to a quarter of full darkness.
            params.dimAmount = 0.25f;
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
     * Only sets the theme; no list, adapter or view is created on this path.
     */
    public EmojigBottom1Dialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public interface ItemListener {
        void click(EmjioEntity entity);
    }


    /**
     * Returns this so it can be chained before showDialog.
     */
    public EmojigBottom1Dialog setListener(ItemListener listener) {
        this.listener = listener;
        return this;
    }
}
