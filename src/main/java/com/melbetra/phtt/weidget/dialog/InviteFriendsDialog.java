/*
 * Shows a full-width list of the signed-in user's friends, loaded once from EventRepository when
 * the dialog is built. The request runs on an IO thread and its result is delivered on the main
 * thread, where it replaces the adapter's contents. The cancel text and a tap on the root layout
 * both close the dialog, and the dialog itself adds no other actions.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.InviteFriendsAdapter;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.FriendsListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melbetra.phtt.weidget.BroadCastDecoration;
import com.ganhigh.melrinex.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class InviteFriendsDialog extends Dialog {
    private Context context;
    private InviteFriendsAdapter inviteFriendsAdapter;
    private EventRepository friendsModel;

    public InviteFriendsDialog(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public InviteFriendsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    /**
     * There is no paging, so the single response replaces the whole list. A failed request is
     * ignored: the list keeps its current contents and no message is shown.
     */
    private void initFriendsList() {
        friendsModel.getFriendsList(UserPrefs.getGuid(context))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpCallback<HttpResult<FriendsListEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<FriendsListEntity> entity) {
                        updateList(entity.data.list);
                    }

                    @Override
                    protected void onFail(String error) {

                    }
                });
    }

    private void initView(Context context) {
        View rootView = View.inflate(context, R.layout.dialog_invite_friends, null);
        // The repository must be created before initFriendsList uses it. The request starts before
        // the adapter is set, and updateList checks the adapter for null in case the result
        // arrives first.
        friendsModel = new EventRepository();
        initFriendsList();
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                dismiss();
            }
        });
        // Tapping the root layout closes the dialog just as cancel does.
        rootView.findViewById(R.id.rlayout_root).setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            dismiss();
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView recycler = rootView.findViewById(R.id.recycler_friends);
        // A spacing of 10 dp, converted to pixels for the current display, is passed to the row
        // decoration.
        recycler.addItemDecoration(new BroadCastDecoration(DisplayUtils.dpToPx(getContext(), 10.0F)));
        recycler.setLayoutManager(manager);
        recycler.setHasFixedSize(true);
        inviteFriendsAdapter = new InviteFriendsAdapter(context);
        recycler.setAdapter(inviteFriendsAdapter);
        setContentView(rootView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Replaces every item with data. If the adapter has not been created yet, the result is
     * dropped.
     */
    private void updateList(List<ContactEntity> data) {
        if (inviteFriendsAdapter != null) {
            inviteFriendsAdapter.replaceAll(data);
        }
    }

    /**
     * Calls show only when the dialog is not already visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
