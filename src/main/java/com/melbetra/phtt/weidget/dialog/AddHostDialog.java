/*
 * Bottom sheet that lists the members of a channel room so the caller can pick one as host. The
 * constructor builds the view, and building the view starts the first load. loadData asks
 * LiveModel for members using the since_id cursor and the search key, removes users already in the
 * caller's selection and the host, then hands the rest to the adapter and the recycler. Typing,
 * the cancel button and the error retry all lead back into loadData. A tapped row goes to the
 * ItemListener and closes the dialog, but only after setListener has been called.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.UserSimpleAdapter2;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.RoomMemberEntity;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.utils.KeyboardUtils2;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AddHostDialog extends Dialog {
    private CommRecyclerView recycler;
    /**
     * Users the caller has already picked. Any result equal to one of them is hidden, and this
     * reference is read again on every load.
     */
    private List<UserSimpleEntity> list;
    private UserSimpleAdapter2 addHostAdapter;
    private EditText search_edit;
    private TextView cancel_search;
    private LiveModel model;
    /**
     * Paging cursor sent with each request. A new search resets it to empty, and each successful
     * response replaces it with the server's since_id.
     */
    private String since_id = "";
    private int page = 1;
    private BaseActivity context;
    private String channel_id, host_id;
    private ItemListener listener;

    public AddHostDialog(BaseActivity context, String channel_id, String host_id, List<UserSimpleEntity> list) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.list = list;
        this.channel_id = channel_id;
        this.host_id = host_id;
        model = new LiveModel();
        addHostAdapter = new UserSimpleAdapter2(context);
        // initView attaches addHostAdapter to the recycler, so the adapter must be created first.
        initView(context);
    }

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        View view = View.inflate(context, R.layout.dialog_add_host, null);
        view.findViewById(R.id.back_tv).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        search_edit = view.findViewById(R.id.search_edit);
        cancel_search = view.findViewById(R.id.cancel_search);
        recycler = view.findViewById(R.id.recycler);
        recycler.setAdapter(addHostAdapter);
        // With no listener set, a tap is ignored and the dialog stays open.
        addHostAdapter.setOnItemClickListener(entity -> {
            if (listener != null) {
                listener.click(entity);
                dismiss();
            }
        });
        recycler.loadStart();
        loadData(context, "");
        search_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit shows the cancel button, including clearing the text from code.
                cancel_search.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                // A search runs only at 10 or more characters or when the field is empty. Typing
                // "abc" sends nothing, while the 10th character and each one after it start a new
                // search from a fresh cursor.
                if (s.length() >= 10 || s.length() == 0) {
                    page = 1;
                    since_id = "";
                    loadData(context, s.toString());
                }
            }
        });

        cancel_search.setOnClickListener(v -> {
            Tracker.onClick(v);
            search_edit.clearFocus();
            search_edit.setText("");
            // This comes after setText(""), because that call fires the watcher, and the watcher
            // would make the button visible again.
            cancel_search.setVisibility(View.GONE);
            KeyboardUtils2.hideSoftKeyboard(context, search_edit);
            loadData(context, "");
        });

        setContentView(view);
        final Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth(context);
            // Height is nine tenths of the screen. Multiplying before dividing keeps integer
            // precision: a 2001-pixel screen gives 18009 / 10 = 1800.
            params.height = ScreenUtils.getScreenHeight(context) * 9 / 10;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }

    }


    private void loadData(BaseActivity context, String key) {
        // Every load drops focus and hides the keyboard so it does not cover the results.
        search_edit.clearFocus();
        KeyboardUtils2.hideSoftKeyboard(context, search_edit);
        context.addSubscriber(model.getRoomMembers(channel_id, since_id, key), new HttpSubscriber<HttpResult<RoomMemberEntity>>() {
            @Override
            protected void onFail(String msg) {
                ToastUtils.showShort(msg);
                recycler.loadError(v -> {
                    Tracker.onClick(v);
                    recycler.loadStart();
                    loadData(context, "");
                });
            }

            @Override
            protected void onSuccess(HttpResult<RoomMemberEntity> t) {
                if (t != null) {
                    RoomMemberEntity entity = t.data;
                    // entity.list is pruned in place before the adapter sees it.
                    List<UserSimpleEntity> removeList = removeSelectList(entity.list);
                    if (page == 1) {
                        addHostAdapter.replaceAll(removeList);
                        if (removeList.isEmpty()) {
                            // An empty first page passes "-1" to the recycler instead of the
                            // current cursor.
                            recycler.loadMomentSuccess("-1", removeList, entity.since_id);
                        } else {
                            recycler.loadMomentSuccess(since_id, removeList, entity.since_id);
                        }
                    } else {
                        addHostAdapter.addAll(removeList);
                        recycler.loadMomentSuccess(since_id, removeList, entity.since_id);
                    }
                    // The cursor is updated after loadMomentSuccess, so the recycler received both
                    // the cursor used for this request and the next one.
                    since_id = t.data.since_id;
                }
            }
        });
    }

    // Drops users that are already selected, then the host.
    private List<UserSimpleEntity> removeSelectList(List<UserSimpleEntity> user) {
        // Removing from user while looping over list is allowed because the loop does not iterate
        // user. Matches are found through equals on UserSimpleEntity.
        for (UserSimpleEntity e : list) {
            if (user.contains(e)) {
                user.remove(e);
            }
        }
        // The host pass copies into a CopyOnWriteArrayList because its for-each runs over a
        // snapshot. Removing inside that loop does not throw, as it would with an ArrayList
        // iterator.
        List<UserSimpleEntity> userSimpleEntities = new CopyOnWriteArrayList<>(user);
        for (UserSimpleEntity item : userSimpleEntities) {
            if (host_id.equals(item.guid)) {
                userSimpleEntities.remove(item);
            }
        }
        return userSimpleEntities;
    }

    public interface ItemListener {
        void click(UserSimpleEntity entity);
    }

    public AddHostDialog setListener(ItemListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Prevents showing the same dialog twice.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
