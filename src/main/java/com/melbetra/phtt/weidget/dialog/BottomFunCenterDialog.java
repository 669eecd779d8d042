/*
 * Shows a bottom sheet grid of room features through FunAdapter: Emoji, Photo, Lucky Number, Lucky
 * Wheel and Treasure Chest. Lucky Wheel is added only when joinEntity.my_role is 1 or 3. The
 * constructor stores numberTime and joinEntity and creates the adapter before initView, which
 * needs both. Item taps come back through userClick, which forwards non-zero positions to the
 * ItemListener set with setListener and closes the sheet.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melbetra.phtt.adapter.FunAdapter;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.entry.TagItemEntity;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class BottomFunCenterDialog extends Dialog implements FunAdapter.OnItemClickListener {
    private BroadCastJoinEntity joinEntity;
    private ItemListener listener;
    private long numberTime;
    private FunAdapter adapter;
    private CommRecyclerView recyclerView;
    /**
     * Holds the entries built by initView; the adapter and the recycler view are both given this
     * list.
     */
    List<TagItemEntity> list = new ArrayList<>();

    public BottomFunCenterDialog(Context context, long numberTime, BroadCastJoinEntity entity) {
        this(context, numberTime, entity, R.style.ActionSheetDialogStyle);
        initView(context);
    }

    public BottomFunCenterDialog(Context context, long numberTime, BroadCastJoinEntity entity, int style) {
        super(context, style);
        this.numberTime = numberTime;
        this.joinEntity = entity;
        // The adapter must exist before initView attaches it to the recycler view.
        adapter = new FunAdapter(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_bottom_more, null);
        // Clearing first means each run of initView starts empty and adds every entry once.
        if (list != null) {
            list.clear();
        }
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Entries are added in display order, so a my_role of 2 yields four items, while 1 or 3
        // puts Lucky Wheel between Lucky Number and Treasure Chest.
        TagItemEntity entity = new TagItemEntity("Emoji", 4, R.drawable.ic_big_profect);
        list.add(entity);
        entity = new TagItemEntity("Photo", 1, R.drawable.icon_fun_center);
        list.add(entity);
        entity = new TagItemEntity("Lucky Number", 3, R.drawable.icon_lucky_number);
        list.add(entity);
        if (joinEntity.my_role == 1 || joinEntity.my_role == 3) {
            entity = new TagItemEntity("Lucky Wheel", 5, R.drawable.icon_wheel_join);
            list.add(entity);
        }
        entity = new TagItemEntity("Treasure Chest", 6, R.drawable.icon_teasure_box);
        list.add(entity);
        adapter.replaceAll(list);
        recyclerView.loadSuccess(list);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ScreenUtils.getScreenWidth(context);
            window.setAttributes(wlp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Returns this for chaining. Setting the listener after construction works because it is read
     * only when an item is tapped.
     */
    public BottomFunCenterDialog setListener(ItemListener listener) {
        this.listener = listener;
        return this;
    }

    /****
     * 显示dialog
     */
    public void showDialog() {
        if (!this.isShowing()) {
            this.show();
        }
    }

    @Override
    public void userClick(int pos) {
        // A position of 0 is ignored and the sheet stays open. Any other position is forwarded
        // when a listener is set, and the sheet is then dismissed.
        if (pos != 0) {
            if (this.listener != null) {
                listener.click(pos);
            }
            dismiss();
        }
    }


    public interface ItemListener {
        void click(int mode);
    }
}
