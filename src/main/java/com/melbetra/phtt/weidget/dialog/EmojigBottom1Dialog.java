/*
 * Shows a fixed set of ten emoji entries in a full-width panel anchored to the bottom of the
 * screen, with a light dim behind it. The one-argument constructor chains to the themed
 * constructor, then fills the list, creates the adapter and inflates the view, in that order,
 * because initView needs both the filled list and the adapter. A tapped entry goes to the
 * ItemListener registered through setListener, and the dialog then closes.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melbetra.phtt.adapter.EmjioAdapter;
import com.melbetra.phtt.entry.EmjioEntity;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class EmojigBottom1Dialog extends Dialog {
    private ItemListener listener;
    private Context context;

    private List<EmjioEntity> emjioEntities;

    private EmjioAdapter adapter;

    /**
     * Use this constructor to get a working dialog; the two-argument one only applies the theme
     * and leaves the list, adapter and views unset.
     */
    public EmojigBottom1Dialog(Context context){
        this(context,R.style.ActionSheetDialogStyle);
        this.context = context;
        emjioEntities = new ArrayList<>();
        initData();
        adapter = new EmjioAdapter(context);
        initView(context);
    }

    /**
     * Clears the list and appends ten entries in a fixed order, each built from two strings, a
     * .json file name and a drawable icon; since the constructor creates an empty list just before
     * this call, the clear has nothing to remove on that path.
     */
    private void initData() {
        if (emjioEntities != null){
            emjioEntities.clear();
        }
        EmjioEntity entity = new EmjioEntity("bizui","bizui","bizui.json",R.drawable.icon_emoji_bizui);
        emjioEntities.add(entity);

        EmjioEntity entity1 = new EmjioEntity("guzhang","guzhang","guzhang.json",R.drawable.icon_emoji_guzhang);
        emjioEntities.add(entity1);

        EmjioEntity entity2 = new EmjioEntity("xiaoku","xiaoku","xiaoku.json",R.drawable.icon_emoji_xiaoku);
        emjioEntities.add(entity2);

        EmjioEntity entity3 = new EmjioEntity("xunbil","xunbil","xunbil.json",R.drawable.icon_emoji_xunbil);
        emjioEntities.add(entity3);

        EmjioEntity entity4 = new EmjioEntity("zhenbang","zhenbang","zhenbang.json",R.drawable.icon_emoji_zhenbang);
        emjioEntities.add(entity4);

        EmjioEntity entity5 = new EmjioEntity("zuoyi","zuoyi","zuoyi.json",R.drawable.icon_emoji_zuoyi);
        emjioEntities.add(entity5);

        EmjioEntity entity6 = new EmjioEntity("lianhong", "Blushing", "lianhong.json", R.drawable.icon_emoji_lianhong);
        emjioEntities.add(entity6);

        EmjioEntity entity7 = new EmjioEntity("liulei", "Cry", "liulei.json", R.drawable.icon_emoji_liulei);
        emjioEntities.add(entity7);

        EmjioEntity entity8 = new EmjioEntity("love", "Heart", "love.json", R.drawable.icon_emoji_love);
        emjioEntities.add(entity8);

        EmjioEntity entity9 = new EmjioEntity("wulian", "Facepalm", "wulian.json", R.drawable.icon_emoji_wulian);
        emjioEntities.add(entity9);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_room_emjio,null);
        CommRecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setAdapter(adapter);
        adapter.setEmojiClickListener(new EmjioAdapter.EmojiClickListener() {
            @Override
            public void click(EmjioEntity entity) {
                // The listener is read at tap time, so setListener may be called after
                // construction; with no listener set, a tap is ignored and the dialog stays open.
                if (listener != null){
                    listener.click(entity);
                    dismiss();
                }
            }
        });
        // The same list instance is handed to both the adapter and the recycler view.
        adapter.replaceAll(emjioEntities);
        recyclerView.loadSuccess(emjioEntities);

        setContentView(view);
        Window window = getWindow();
        if (window != null) {

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ScreenUtils.getScreenWidth(context);
            // A quarter-strength dim, where EmojigBottomDialog uses none.
            layoutParams.dimAmount = 0.25f;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Returns this so it can be chained before showDialog.
     */
    public EmojigBottom1Dialog setListener(ItemListener listener){
        this.listener = listener;
        return this;
    }

    public void showDialog(){
        if (!isShowing()){
            show();
        }
    }

    /**
     * Applies only the theme; this path fills no list and inflates no content.
     */
    public EmojigBottom1Dialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface ItemListener{
        void click(EmjioEntity entity);
    }
}
