/*
 * A bottom sheet for creating a room. The user picks public or private in a radio group and one
 * game from a list, and the create button passes the chosen game and a room type (1 public, 0
 * private) to ItemListener. Selection lives in the isselected flag on the caller's GameListEntity
 * objects, mirrored by selectedEntity. The adapter is told the public flag whenever the radio
 * choice changes. The constructor preselects the first game and builds the views and list, and
 * setListener must be called before create does anything.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.GameSelectAdapter;
import com.melbetra.phtt.entry.GameListEntity;
import com.melbetra.phtt.utils.ActionTracker;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.BoldRadioButton;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.List;

public class HostRoomDialog extends Dialog {
    private RadioGroup radioGroup;
    private BoldRadioButton publicTv;
    private BoldRadioButton privateTv;
    private TextView tipText;
    private CommRecyclerView recyclerView;
    private TextView createTv;
    /**
     * Starts as private. The radio listener only fires on a change, so until the user checks an
     * option the texts come from the layout.
     */
    private boolean isPublic = false;
    private GameSelectAdapter adapter;
    private List<GameListEntity> entities;
    /**
     * Points to the game whose isselected is true, or is null when none is selected.
     */
    private GameListEntity selectedEntity;
    private ItemListener itemListener;

    /**
     * Returns this for chaining. Without a listener, tapping create does nothing, not even the
     * "select a game" toast.
     */
    public HostRoomDialog setListener(ItemListener listener) {
        this.itemListener = listener;
        return this;
    }

    public HostRoomDialog(@NonNull Context context, List<GameListEntity> gameEntities) {
        super(context, R.style.ActionSheetDialogStyle);
        this.entities = gameEntities;
        // The first game is preselected by setting its flag on the caller's list entity, so create
        // works without a tap. A null or empty list leaves selectedEntity null.
        if (gameEntities != null && gameEntities.size() > 0) {
            gameEntities.get(0).isselected = true;
            this.selectedEntity = gameEntities.get(0);
        }
        initView(context);
    }

    private void initRecycle() {
        // The adapter is built with the isPublic value at this moment, which is false during
        // construction.
        adapter = new GameSelectAdapter(getContext(), isPublic, new GameSelectAdapter.OnItemClickListener() {
            @Override
            public void click(GameListEntity entity) {
                // Every other non-null game, matched by id, is cleared before the tapped one
                // toggles. Example: with A selected, tapping B gives A false, B true and
                // selectedEntity B. Tapping B again gives B false and selectedEntity null. Each
                // entity1.id must be non-null for equals.
                for (GameListEntity entity1 : entities) {
                    if (entity1 != null) {
                        if (!entity1.id.equals(entity.id)) {
                            entity1.isselected = false;
                        }
                    }
                }
                entity.isselected = !entity.isselected;
                // A full refresh is used because up to two rows change state.
                adapter.notifyDataSetChanged();
                if (entity.isselected) {
                    selectedEntity = entity;
                } else {
                    selectedEntity = null;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // A null list leaves the adapter empty, and the button then shows the toast.
        if (entities != null)
            adapter.replaceAll(entities);
    }

    @SuppressLint("DefaultLocale")
    private void initView(Context context) {
        View inflate = View.inflate(context, R.layout.layout_create_room, null);
        radioGroup = inflate.findViewById(R.id.radioGroup);
        publicTv = inflate.findViewById(R.id.public_tv);
        privateTv = inflate.findViewById(R.id.private_tv);
        tipText = inflate.findViewById(R.id.tip_tv);
        recyclerView = inflate.findViewById(R.id.recycler);
        createTv = inflate.findViewById(R.id.create_tv);
        inflate.findViewById(R.id.tv_back).setOnClickListener(view -> {
            Tracker.onClick(view);
            dismiss();
        });
        // Both options are deselected first, so only the checked one carries the selected state.
        // Each branch sets isPublic, the tip, the button color and label, and pushes the flag to
        // the adapter.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            Tracker.onCheckedChanged(group, checkedId);
            publicTv.setSelected(false);
            privateTv.setSelected(false);
            switch (checkedId) {
                case R.id.public_tv:
                    isPublic = true;
                    publicTv.setSelected(true);
                    tipText.setText("Create a public room people will join Your room automatically. you will be the host.");
                    createTv.setBackgroundColor(context.getResources().getColor(R.color.c_37));
                    createTv.setText("CREATE PUBLIC ROOM");
                    // This guards against a check change arriving before initRecycle has created
                    // the adapter.
                    if (adapter != null)
                        adapter.setPublic(isPublic);
                    break;
                case R.id.private_tv:
                    isPublic = false;
                    privateTv.setSelected(true);
                    tipText.setText("Create a private room only those invited can join Your room. you will be the host.");
                    createTv.setBackgroundColor(context.getResources().getColor(R.color.c_e9));
                    createTv.setText("CREATE PRIVATE ROOM");
                    if (adapter != null)
                        adapter.setPublic(isPublic);
                    break;
            }
        });
        // Runs after recyclerView is looked up, because initRecycle sets its adapter on that view.
        initRecycle();
        createTv.setOnClickListener(view -> {
            Tracker.onClick(view);
            if (itemListener != null) {
                // With a game chosen, the listener gets roomType 1 for public or 0 for private,
                // the creation is tracked, and the dialog closes. With none chosen it stays open
                // and shows a toast.
                if (selectedEntity != null) {
                    itemListener.click(selectedEntity, isPublic ? 1 : 0);
                    ActionTracker.trackCreateRoom();
                    dismiss();
                } else
                    ToastUtils.showShort("Please select a game");
            }
        });
        setContentView(inflate);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            // The window is full width and 90% of screen height, e.g. 2400 * 9 / 10 = 2160 px,
            // anchored to the bottom.
            lp.height = ScreenUtils.getScreenHeight(context) * 9 / 10;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    public interface ItemListener {
        void click(GameListEntity entity, int roomType);
    }

    /**
     * show runs only when the dialog is not already showing.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
