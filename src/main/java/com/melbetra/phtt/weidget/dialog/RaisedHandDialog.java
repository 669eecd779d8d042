/*
 * Shows a bottom-sheet list of users who raised a hand in a live channel, and lets the host accept
 * or remove each one or change the channel's mic mode. On construction it builds the mode options
 * from the family flag, fetches the apply list through LiveModel, and routes accept and remove
 * taps to a LiveRequestListListener. Modes picked in SelectModeWindow go to the server through
 * setMode, while updateMode and updateData let the caller push a mode or a list without a request.
 * The entities list is shared with SelectModeWindow, so its isSelected flags carry the current
 * mode into that window.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.ApplyHandsAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.ApplyHandsListEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.SelectModeEntity;
import com.melbetra.phtt.event.AvatarChangedEvent;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.pwindow.SelectModeWindow;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RaisedHandDialog extends Dialog {

    private BaseActivity context;
    private List<SelectModeEntity> entities;
    private ApplyHandsListEntity entry;
    private ApplyHandsAdapter adapter;
    private LiveModel model;
    private TextView emptyTv, titleTv;
    private String channel;
    private TextView hands_mode;

    /**
     * Current mic mode id. Values 1 to 5 match the listed options; any other value matches none.
     */
    public int mode = 0;
    /**
     * When this is -1, the two family-only options (ids 2 and 4) are added to the mode list.
     */
    private int is_have_family = 0;
    private CommRecyclerView commRecyclerView;
    private LiveRequestListListener listListener;

    /**
     * Receives the applicant's uid when the host taps accept or remove on a row.
     */
    public interface LiveRequestListListener {
        public void acceptApply(String uid);

        public void removeApply(String uid);

    }
    /**
     * Sends the mode to the server; mode, the local state and labels change only on success.
     */
    final void setMode(final int id, final String name) {
        context.showBaseLoading("");
        context.addSubscriber(model.setSlotModel(channel, "slot_model", String.valueOf(id))
                , new HttpSubscriber<HttpResult>() {
                    @Override
                    protected void onFail(String message) {
                        context.hideBaseLoading();
                        ToastUtils.showShort(message);
                    }

                    @Override
                    protected void onSuccess(HttpResult result) {
                        context.hideBaseLoading();
                        mode = id;
                        if (entities != null) {
                            for (SelectModeEntity entity : entities) {
                                entity.isSelected = false;
                                if (entity.id == id) {
                                    entity.isSelected = true;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        hands_mode.setText(name);
                        EventBus.getDefault().post(new AvatarChangedEvent(100, id));

                    }
                });
    }

    /**
     * listListener is set only after the other constructor has built the view. This still works
     * because the adapter callbacks read the field at tap time, not at construction.
     */
    public RaisedHandDialog(BaseActivity context, int haveFamily, String channel, int mode, LiveRequestListListener list) {
        this(context, haveFamily, channel, mode, R.style.ActionSheetDialogStyle);
        this.listListener = list;
    }

    public RaisedHandDialog(BaseActivity context, int haveFamily, String channel, int mode, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.mode = mode;
        this.channel = channel;
        this.is_have_family = haveFamily;
        // model and entities must exist before initView, because initView reads entities to set
        // the mode label and starts loadData with model.
        model = new LiveModel();
        initSelectMode();
        initView(context);
    }

    /**
     * With is_have_family 0 the options are ids 1, 3 and 5; with -1 they are 1 to 5 in order. A
     * mode outside 1 to 5, or a mode of 2 or 4 when those options were not added, leaves every
     * entry unselected.
     */
    private void initSelectMode() {
        entities = new ArrayList<>();
        entities.add(new SelectModeEntity(1, "Everyone take mic freely", false));
        if (is_have_family == -1) {
            entities.add(new SelectModeEntity(2, "Family member take mic freely", false));
        }
        entities.add(new SelectModeEntity(3, "Everyone can raise hand", false));
        if (is_have_family == -1) {
            entities.add(new SelectModeEntity(4, "Family member can raise hand", false));
        }
        entities.add(new SelectModeEntity(5, "Off", false));
        if (mode > 0 && mode <= 5) {
            for (SelectModeEntity entity : entities) {
                if (entity.id == mode) {
                    entity.isSelected = true;
                }
            }
        }
    }

    /**
     * Does anything only after updateData has stored an entry. The title then shows that entry's
     * apply count through a string resource.
     */
    private void initCancelButton() {
        if (entry != null) {
            titleTv.setText(context.getString(R.string.live_raised_hands, entry.apply_num));
        }
    }

    private void initView(BaseActivity context) {
        View view = View.inflate(context, R.layout.dialog_raised_hands, null);
        commRecyclerView = view.findViewById(R.id.recycler_comment);
        titleTv = view.findViewById(R.id.tv_title);
        emptyTv = view.findViewById(R.id.tv_empty);

        adapter = new ApplyHandsAdapter(context, new ApplyHandsAdapter.ApplyClickListener() {
            @Override
            public void acceptClick(String uid) {
                if (listListener != null)
                    listListener.acceptApply(uid);
            }

            @Override
            public void cancelClick(String uid) {
                if (listListener != null)
                    listListener.removeApply(uid);

            }
        });
        commRecyclerView.setAdapter(adapter);
        view.findViewById(R.id.tv_back).setOnClickListener(v->{
            Tracker.onClick(v);
            dismiss();
        });

        TextView editTv = view.findViewById(R.id.edit_tv);
        hands_mode = view.findViewById(R.id.hands_mode);
        // If no option matches mode, the label keeps its layout text.
        for (SelectModeEntity entity : entities) {
            if (entity.id == mode) {
                hands_mode.setText(entity.name);
            }
        }
        editTv.setOnClickListener(v->{
            Tracker.onClick(v);
            // A new window is built on each tap from the shared entities list. Picking an item
            // calls setMode, which waits for the server before changing anything.
            SelectModeWindow modeWindow = new SelectModeWindow(context, entities);
            modeWindow.setListener(new SelectModeWindow.ItemListener() {
                @Override
                public void click(int id, String name) {
                    setMode(id, name);
                }
            });
            modeWindow.showWindow(hands_mode);
        });
        // The loading state is shown before the request starts. The window is sized only after the
        // content view is set.
        commRecyclerView.loadStart();
        loadData(context);
        setContentView(view);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    private void loadData(BaseActivity context) {
        context.addSubscriber(model.getApplyList(channel), new HttpSubscriber<HttpResult<ApplyHandsListEntity>>() {
            @Override
            protected void onFail(String message) {
                ToastUtils.showShort(message);
                // On failure the list shows an error view. Tapping it restarts loading and calls
                // loadData again, and this can repeat for as long as requests keep failing.
                commRecyclerView.loadError(v -> {
                    Tracker.onClick(v);
                    commRecyclerView.loadStart();
                    loadData(context);
                });
            }

            @Override
            protected void onSuccess(HttpResult<ApplyHandsListEntity> response) {
                if (response != null) {
                    // The list and the title count are both replaced from the response. A null
                    // response leaves the list in its loading state.
                    adapter.replaceAll(response.data.apply_list);
                    titleTv.setText("Raised Hands" + "(" + response.data.apply_num + ")");
                    commRecyclerView.loadSuccess(response.data.apply_list);
                }
            }
        });
    }

    /**
     * Replaces the list with data pushed by the caller, without a request. The data is kept in
     * entry so initCancelButton can put its count in the title.
     */
    public void updateData(ApplyHandsListEntity entity) {
        entry = entity;
        adapter.replaceAll(entity.apply_list);
        initCancelButton();
    }

    /**
     * Sets mode and the selected flags locally, with no server call. The label changes only if the
     * id matches one of the options.
     */
    public void updateMode(int mode) {
        this.mode = mode;
        for (SelectModeEntity entity : entities) {
            entity.isSelected = false;
            if (entity.id == mode) {
                hands_mode.setText(entity.name);
                entity.isSelected = true;
            }
        }
    }
}
