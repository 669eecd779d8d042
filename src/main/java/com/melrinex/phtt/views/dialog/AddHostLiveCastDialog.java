/*
 * Bottom-sheet dialog that lists the current user's contacts page by page, lets the user search
 * them, and passes a tapped user to an ItemListener before closing. Each fetch goes through
 * loadData, which requests a page from ContactApi through the owning BaseActivity, converts the
 * results to UserSimpleEntity, filters out already-selected users and the host, and then updates
 * the recycler and adapter. Search, refresh and cancel share the page field and reset it to 1,
 * while onLoadMore increments it.
 */
package com.melrinex.phtt.views.dialog;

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
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.ContactListEntity;
import com.melrinex.phtt.bean.ContactUserEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ui.base.HttpCallback;

import app.adapter.UserSelectAdapter;

import app.api.ContactApi;

public class AddHostLiveCastDialog extends Dialog implements RefreshListener {
    
    
    private BaseRecyclerView recycler;
    private EditText search_edit;
    private BaseActivity context;
    private TextView cancel_search;
    private UserSelectAdapter addHostAdapter;
    private String since_id = "";
    /**
     * Number of the last requested page; it starts at 1 and every fresh query resets it to 1.
     */
    private int page = 1;
    private ContactApi model;
    /**
     * Users the caller has already selected; removeSelectList drops any fetched user equal to one
     * of them.
     */
    private List<UserSimpleEntity> list;
    
    private ItemListener listener;
    /**
     * host_id is compared with each fetched user's guid, so the host is never listed.
     */
    private String live_type, host_id;
    
    public AddHostLiveCastDialog(BaseActivity context, String live_type, String host_id, List<UserSimpleEntity> list) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.list = list;
        this.live_type = live_type;
        this.host_id = host_id;
        model = new ContactApi();
        addHostAdapter = new UserSelectAdapter(context);
        initView(context);
    }
    
    
    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        final View dialogView = View.inflate(context, R.layout.dialog_add_host, null);
        dialogView.findViewById(R.id.back_tv).setOnClickListener(v -> {
            this.dismiss();
        });
        
        search_edit = dialogView.findViewById(R.id.search_edit);
        cancel_search = dialogView.findViewById(R.id.cancel_search);
        recycler = dialogView.findViewById(R.id.recycler);
        recycler.setAdapter(addHostAdapter);
        recycler.setRefreshListener(this);
        // Without a listener a tap does nothing and the dialog stays open; with one, the user is
        // passed on and the dialog closes.
        addHostAdapter.setListener(userSimpleEntity -> {
            if (listener != null) {
                listener.click(userSimpleEntity);
                this.dismiss();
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
                // Typing triggers a search only once the text reaches 10 characters or is cleared:
                // 9 characters fetch nothing, the 10th fetches page 1 for that text, and deleting
                // everything reloads the unfiltered page 1.
                if (s.length() >= 10 || s.length() == 0) {
                    page = 1;
                    loadData(context, page, s.toString());
                }
            }
        });
        
        cancel_search.setOnClickListener(v -> {
            search_edit.clearFocus();
            // Clearing the text also fires afterTextChanged with length 0, which itself requests
            // page 1 with an empty query.
            search_edit.setText("");
            cancel_search.setVisibility(View.GONE);
            KeyboardUtils2.hideKeyboard(context, search_edit);
            page = 1;
            loadData(context, page, "");
        });
        
        search_edit.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down half of Enter searches, so one press sends one request whatever
            // the text length; returning false lets the key event continue to other handlers.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                KeyboardUtils2.hideKeyboard(context, search_edit);
                page = 1;
                loadData(context, page, search_edit.getText().toString());
            }
            return false;
        });
        
        
        setContentView(dialogView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Full screen width and 90% of the height, anchored to the bottom: a 2400-pixel screen
            // gives 2400*9/10 = 2160.
            layoutParams.width = DisplayUtils.getScreenWidth(context);
            layoutParams.height = DisplayUtils.getScreenHeight(context)*9/10;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);
        }
    }
    
    
    /**
     * The page parameter shadows the field, so the callback below checks and retries the page
     * number that was passed in, not the field's value when the response arrives.
     */
    private void loadData(BaseActivity context, int page, String text) {
        search_edit.clearFocus();
        KeyboardUtils2.hideKeyboard(context, search_edit);
        
        context.request(model.getContactList(UserPrefs.getGuid(context), page, 0, text), new HttpCallback<HttpResult<ContactListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ContactListEntity> model) {
                if (model == null) {
                    return;
                }
                
                ContactListEntity data = model.data;
                List<UserSimpleEntity> item = new ArrayList<>();
                if (data != null && data.list != null) {
                    List<ContactUserEntity> itemList = data.list;
                    
                    for (ContactUserEntity contactUserEntity : itemList) {
                        UserSimpleEntity userSimpleEntity = new UserSimpleEntity(
                          contactUserEntity.guid, contactUserEntity.username, contactUserEntity.avatar_small, contactUserEntity.avatar);
                        item.add(userSimpleEntity);
                    }
                }
                
                // Filtering happens before the page-1 check, so a page whose contacts are all
                // already selected counts as empty.
                item = removeSelectList(item);
                
                if (page == 1) {
                    // An empty first page passes 0 as the page count, with the follower-only hint
                    // set as the empty title.
                    if (item == null || item.isEmpty()) {
                        recycler.setEmptyTitle("You can only add people who follow you.");
                        recycler.loadSuccess(page, item, 0);
                    } else {
                        addHostAdapter.replaceAll(item);
                        recycler.setEmptyTitle("You can only add people who follow you.");
                        recycler.loadSuccess(page, item, model.data.total_pages);
                    }
                } else {
                    // Later pages are appended to the adapter; a missing data block gives a page
                    // count of 0.
                    addHostAdapter.addAll(item);
                    recycler.loadSuccess(page, item, data != null ? data.total_pages : 0);
                }
            }
            
            @Override
            protected void onFail(String msg) {
                ToastUtils.showShort(msg);
                // A retry reloads the failed page number with the same query.
                recycler.loadError(view -> {
                    recycler.loadStart();
                    loadData(context, page, text);
                });
            }
        });
    }
    
    // Drops users that are already selected, as well as the host.
    private List<UserSimpleEntity> removeSelectList(List<UserSimpleEntity> users) {
        if (users.isEmpty()) {
            return new ArrayList<>();
        }
        
        // Matching uses the entity's equals through contains and remove, and it changes the list
        // passed in.
        for (UserSimpleEntity userSimpleEntity : list) {
            if (users.contains(userSimpleEntity)) {
                users.remove(userSimpleEntity);
            }
        }
        
        // Copying into a CopyOnWriteArrayList lets the loop remove host entries while iterating a
        // snapshot, where an ArrayList iterator would throw ConcurrentModificationException.
        CopyOnWriteArrayList<UserSimpleEntity> newList = new CopyOnWriteArrayList<>(users);
        for (UserSimpleEntity userSimpleEntity : newList) {
            if (host_id.equals(userSimpleEntity.guid)) {
                newList.remove(userSimpleEntity);
            }
        }
        
        return newList;
    }
    
    /**
     * Next page uses the current search text, so a filtered list stays filtered.
     */
    @Override
    public void onLoadMore() {
        // Pre-increment stores the next page in the field before the request, so the first scroll
        // moves page from 1 to 2.
        loadData(context, ++page, search_edit.getText().toString());
    }
    
    @Override
    public void onRefresh() {
        // Refresh keeps the current search text but restarts from page 1.
        page = 1;
        loadData(context, page, search_edit.getText().toString());
    }
    
    
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
    
    public AddHostLiveCastDialog setListener(ItemListener listener) {
        this.listener = listener;
        return this;
    }
    
    public interface ItemListener {
        void click(UserSimpleEntity userSimpleEntity);
    }
    
}
