/*
 * Live-stream emoji picker popup that shows a fixed list of six emoji entries in a recycler view.
 * The constructor fills the list before building the views, because initViews hands that same list
 * to both the adapter and the recycler view. Each entry gets the same name in its first two
 * fields, a matching .json file name, and a drawable icon. showWindow toggles the popup, opening
 * it above the anchor's bottom edge.
 */
package com.melbetra.phtt.weidget.pwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.adapter.EmjioItem;
import com.melrinex.phtt.bean.EmjioEntity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播表情弹窗
 */
public class LiveCastEmjioWindow extends PopupWindow {
    private EmjioItem adapter;
    private List<EmjioEntity> emjioEntities = new ArrayList<>();
    private int type;

    public LiveCastEmjioWindow(Context context) {
        super(context);
        initData();
        initViews(context);
    }

    /**
     * The list is cleared before adding, so the six entries are never duplicated if this runs
     * again.
     */
    private void initData() {
        if (emjioEntities != null) {
            emjioEntities.clear();
        }

        EmjioEntity entity1 = new EmjioEntity("bizui", "bizui", "bizui.json", R.drawable.icon_emoji_bizui);
        emjioEntities.add(entity1);
        EmjioEntity entity2 = new EmjioEntity("guzhang", "guzhang", "guzhang.json", R.drawable.icon_emoji_guzhang);
        emjioEntities.add(entity2);
        EmjioEntity entity3 = new EmjioEntity("xiaoku", "xiaoku", "xiaoku.json", R.drawable.icon_emoji_xiaoku);
        emjioEntities.add(entity3);
        EmjioEntity entity4 = new EmjioEntity("xunbil", "xunbil", "xunbil.json", R.drawable.icon_emoji_xunbil);
        emjioEntities.add(entity4);
        EmjioEntity entity5 = new EmjioEntity("zhenbang", "zhenbang", "zhenbang.json", R.drawable.icon_emoji_zhenbang);
        emjioEntities.add(entity5);
        EmjioEntity entity6 = new EmjioEntity("zuoyi", "zuoyi", "zuoyi.json", R.drawable.icon_emoji_zuoyi);
        emjioEntities.add(entity6);


    }

    private void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_livecast_emjio, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        BaseRecyclerView emjioRecyclerView = contentView.findViewById(R.id.recycler);
        adapter = new EmjioItem(context);

        emjioRecyclerView.setAdapter(adapter);

        adapter.setListener(new EmjioItem.EmjioClickListener() {

            @Override
            public void click(EmjioEntity emojiEntity) {
            }
        });
        // replaceAll and loadSuccess both receive the list built by initData, which must already
        // be filled at this point.
        adapter.replaceAll(emjioEntities);

        emjioRecyclerView.loadSuccess(emjioEntities);

        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        setContentView(contentView);
    }

    public void showWindow(View parent, boolean enable) {
        if (isShowing()) {
            dismiss();
        } else {
            // A negative y offset of 285 pixels lifts the popup up from the anchor's bottom edge,
            // so it overlaps the area above the anchor instead of dropping below it.
            showAsDropDown(parent, 0, -285);
        }
    }
}
