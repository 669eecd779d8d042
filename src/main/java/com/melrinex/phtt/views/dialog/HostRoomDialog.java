/*
 * Bottom sheet for creating a room. The user picks a game from a list and a public or private
 * mode, then the create button hands the chosen game and mode to an ItemListener. The game list
 * passed in is shared with the adapter. Selection is tracked both in each entity's isselected flag
 * and in selectedEntity. The listener must be set with setListener before the create button is
 * tapped, or the tap does nothing.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.GameListEntity;
import com.melrinex.phtt.utils.ChatStatUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.BoldArRadioButton;
import com.ganhigh.melrinex.R;

import java.util.List;

import app.adapter.GameListAdapter;

public class HostRoomDialog extends Dialog {

    private BaseRecyclerView recyclerView;
    private TextView tipText;
    private BoldArRadioButton privateTv;
    private BoldArRadioButton publicTv;

    private RadioGroup radioGroup;

    private TextView createTv;

    private ItemListener itemListener;

    private GameListAdapter adapter;

    /**
     * Starts as private and becomes true only when the radio group reports the public button as
     * checked.
     */
    private boolean isPublic = false;

    /**
     * This is the caller's list, and its isselected flags are changed in place.
     */
    private List<GameListEntity> entities;

    private GameListEntity selectedEntity;

    public HostRoomDialog(Context context, List<GameListEntity> list) {
        super(context, R.style.ActionSheetDialogStyle);
        entities = list;

        // Preselects the first game, so create works without a tap. A null or empty list leaves
        // nothing selected.
        if (list != null && list.size() > 0) {
            list.get(0).isselected = true;
            selectedEntity = list.get(0);
        }
        initView(context);
    }

    private void initRecycle() {
        // The adapter receives the mode current at creation; later changes reach it through
        // setSelectMode.
        adapter = new GameListAdapter(getContext(), isPublic, new GameListAdapter.GameClickListener() {
            @Override
            public void click(GameListEntity entity) {
                // Clears every other game and then toggles the tapped one, so at most one game is
                // selected. Tapping the selected game again deselects it and sets selectedEntity
                // to null.
                for (GameListEntity game : entities) {
                    if (game != null && !game.id.equals(entity.id)) {
                        game.isselected = false;
                    }
                }
                entity.isselected = !entity.isselected;
                adapter.notifyDataSetChanged();
                if (entity.isselected) {
                    selectedEntity = entity;
                } else {
                    selectedEntity = null;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        if (entities != null) {
            adapter.replaceAll(entities);
        }
    }


    @SuppressLint("DefaultLocale")
    private void initView(Context context) {
        //获取布局
        View customView = View.inflate(context, R.layout.layout_create_room, null);

        radioGroup = customView.findViewById(R.id.radioGroup);
        publicTv = customView.findViewById(R.id.public_tv);
        privateTv = customView.findViewById(R.id.private_tv);
        tipText = customView.findViewById(R.id.tip_tv);
        recyclerView = customView.findViewById(R.id.recycler);
        createTv = customView.findViewById(R.id.create_tv);
        customView.findViewById(R.id.tv_back).setOnClickListener(v -> dismiss());

        // Both buttons are unselected first and then only the checked one is marked, which keeps
        // the two visuals exclusive. The adapter null checks cover a change arriving before
        // initRecycle has run.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            publicTv.setSelected(false);
            privateTv.setSelected(false);
            if (checkedId == R.id.private_tv) {
                isPublic = false;
                privateTv.setSelected(true);
                tipText.setText("Create a private room only those invited can join Your room. you will be the host.");
                createTv.setBackgroundColor(context.getResources().getColor(R.color.c_e9));
                createTv.setText("CREATE PRIVATE ROOM");
                if (adapter != null)
                    adapter.setSelectMode(isPublic);
            } else if (checkedId == R.id.public_tv) {
                isPublic = true;
                publicTv.setSelected(true);
                tipText.setText("Create a public room people will join Your room automatically. you will be the host.");
                createTv.setBackgroundColor(context.getResources().getColor(R.color.c_37));
                createTv.setText("CREATE PUBLIC ROOM");
                if (adapter != null)
                    adapter.setSelectMode(isPublic);
            }
        });


        // The radio listener is already registered here, but the adapter does not exist until this
        // call.
        initRecycle();

        createTv.setOnClickListener(v -> {

            // With no listener set, nothing happens. With no game selected, a toast asks for one.
            if (itemListener != null) {
                if (selectedEntity != null) {
                    // The mode is passed as 1 for public and 0 for private.
                    itemListener.click(selectedEntity, isPublic ? 1 : 0);
                    // Recorded only when a room is actually requested, before the sheet is
                    // dismissed.
                    ChatStatUtils.recordRoomCreate();
                    dismiss();
                } else {
                    ToastUtils.showShort("Please select a game");
                }
            }
        });

        setContentView(customView);
        //window获取dialog对话框
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 宽度充满屏幕
            lp.width = DisplayUtils.getScreenWidth(context);
            //设置对话框高度
            lp.height = DisplayUtils.getScreenHeight(context) * 9 / 10;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            this.show();
        }
    }

    /**
     * Returns this, so the call can be chained after the constructor.
     */
    public HostRoomDialog setListener(ItemListener listener) {
        this.itemListener = listener;
        return this;
    }

    public interface ItemListener {
        void click(GameListEntity entity, int ispublic);
    }
}
