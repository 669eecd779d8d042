/*
 * Bottom sheet that lets the current user pick a contact as co-host, paging through FriendsModel's
 * contact list by page number. The first load starts during construction. After that, search
 * edits, the Enter key, the cancel button, pull-to-refresh and load-more all call loadData with a
 * page and a key. Each response is converted to UserSimpleEntity rows and filtered against the
 * caller's selection and the host id. On page 1 the rows replace the adapter contents; on later
 * pages they are appended. A tapped row is passed to the ItemListener and then the dialog closes.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.melbetra.phtt.entry.ContactListEntity;
import com.melbetra.phtt.entry.ContactUserEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.me.api.FriendsModel;
import com.melbetra.phtt.utils.KeyboardUtils2;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AddHostLiveCastDialog extends Dialog implements RefreshListener {
    private CommRecyclerView recycler;
    private List<UserSimpleEntity> list;
    private UserSimpleAdapter2 addHostAdapter;
    private EditText search_edit;
    private TextView cancel_search;
    private FriendsModel model;
    private String since_id = "";
    private int page = 1;
    private BaseActivity context;
    private String live_type, host_id;
    private ItemListener listener;

    public AddHostLiveCastDialog(BaseActivity context, String live_type, String host_id, List<UserSimpleEntity> list) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.list = list;
        this.live_type = live_type;
        this.host_id = host_id;
        model = new FriendsModel();
        addHostAdapter = new UserSimpleAdapter2(context);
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
        // Registers this dialog so the recycler's refresh and load-more gestures reach onRefresh
        // and onLoadMore.
        recycler.setRefreshListener(this);
        addHostAdapter.setOnItemClickListener(entity -> {
            if (listener != null) {
                listener.click(entity);
                dismiss();
            }
        });
        recycler.loadStart();
        loadData(context, page, "");
        search_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                cancel_search.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is sent for 1 to 9 characters. Each search that does run starts again
                // from page 1.
                if (s.length() >= 10 || s.length() == 0) {
                    page = 1;
                    loadData(context, page, s.toString());
                }
            }
        });

        cancel_search.setOnClickListener(v -> {
            Tracker.onClick(v);
            search_edit.clearFocus();
            search_edit.setText("");
            // This must come after setText(""), whose watcher callback shows the button again.
            cancel_search.setVisibility(View.GONE);
            KeyboardUtils2.hideSoftKeyboard(context, search_edit);
            page = 1;
            loadData(context, page, "");
        });

        search_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter searches at any length, which covers the 1 to 9 characters the text
                // watcher skips.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyboardUtils2.hideSoftKeyboard(context, search_edit);
                    page = 1;
                    loadData(context, page, search_edit.getText().toString());
                }
                // Returning false lets the key event continue to the field's default handling.
                return false;
            }
        });

        setContentView(view);
        final Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth(context);
            // Nine tenths of the screen height, for example 2000 * 9 / 10 = 1800 pixels.
            params.height = ScreenUtils.getScreenHeight(context) * 9 / 10;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }

    }


    /**
     * The page parameter shadows the field. The success and retry callbacks therefore see the page
     * this request was made for, even if the field changes before the response arrives.
     */
    private void loadData(BaseActivity context, int page, String key) {
        search_edit.clearFocus();
        KeyboardUtils2.hideSoftKeyboard(context, search_edit);
        // Sends the current user's id, the page number, 0 and the search key. The reply's
        // total_pages tells the recycler how far load-more can go.
        context.addSubscriber(model.getContactList(UserUtils.getUserId(context), page, 0, key), new HttpSubscriber<HttpResult<ContactListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ContactListEntity> t) {
                if (t != null) {
                    ContactListEntity entity = t.data;
                    List<UserSimpleEntity> list = new ArrayList<>();
                    // A missing data object or list gives an empty list, which then counts as an
                    // empty page.
                    if(entity != null && entity.list != null){
                        for (ContactUserEntity item:entity.list){
                            list.add(new UserSimpleEntity(item.guid, item.username, item.avatar_small, item.avatar));
                        }
                    }
                    List<UserSimpleEntity> removeList = removeSelectList(list);
                    if (page == 1) {
                        // On an empty first page the adapter is not replaced, and the recycler is
                        // told there are 0 total pages.
                        if(removeList == null || removeList.isEmpty()){
                            recycler.setEmptyTitle("You can only add people who follow you.");
                            recycler.loadSuccess(page, removeList, 0);
                        }else {
                            addHostAdapter.replaceAll(removeList);
                            recycler.setEmptyTitle("You can only add people who follow you.");
                            // t.data cannot be null here, because a non-empty list could only have
                            // come from entity.list.
                            recycler.loadSuccess(page, removeList, t.data.total_pages);
                        }
                    } else {
                        addHostAdapter.addAll(removeList);
                        // Later pages are appended. Total pages falls back to 0 when the reply has
                        // no data.
                        recycler.loadSuccess(page, removeList, entity != null ? entity.total_pages : 0);
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showShort(msg);
                recycler.loadError(v -> {
                    Tracker.onClick(v);
                    recycler.loadStart();
                    // Retry keeps the current page and search key.
                    loadData(context, page, key);
                });
            }
        });
    }

    // Drops users that are already selected, then the host.
    private List<UserSimpleEntity> removeSelectList(List<UserSimpleEntity> user) {
        // A fresh empty list skips both filtering passes when there is nothing to filter.
        if(user.isEmpty()){
            return new ArrayList<>();
        }
        // Selected users are removed from user while list is iterated, so no iterator sees the
        // removal. Matching relies on UserSimpleEntity.equals.
        for (UserSimpleEntity e : list) {
            if (user.contains(e)) {
                user.remove(e);
            }
        }
        // CopyOnWriteArrayList iterates a snapshot, so removing the host inside the for-each does
        // not throw.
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

    public AddHostLiveCastDialog setListener(ItemListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }


    @Override
    public void onLoadMore() {
        // Load-more sends the current search text, so a filtered list stays filtered.
        page++;
        // The field was just incremented, so after page 1 this requests page 2.
        loadData(context, page, search_edit.getText().toString());
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the success handler replace the list instead of appending.
        page = 1;
        // Refresh keeps the current search text, like load-more.
        loadData(context, page, search_edit.getText().toString());
    }
}
