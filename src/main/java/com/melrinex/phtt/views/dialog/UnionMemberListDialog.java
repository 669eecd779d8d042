/*
 * Shows a bottom sheet that lists guild members page by page and lets the caller mark members for
 * the next salary. The constructor builds the view and attaches the adapter, with this class as
 * both the adapter's click listener and the list's refresh listener. It then requests page 1 right
 * away, showing a loading indicator on the host activity. onRefresh resets the shared page counter
 * and onLoadMore advances it; each request captures the page it asked for, so its result either
 * replaces or extends the adapter. Clicks on members not yet in the next salary go to
 * SelectItemListener, and updateSalaryList later marks such members so that further clicks on them
 * are ignored.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UnionUserEntity;
import com.melrinex.phtt.bean.UnionUserListEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import listener.RefreshListener;

import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.UnionUserAdapter;

import app.api.RemoteApi;

public class UnionMemberListDialog extends Dialog implements RefreshListener, UnionUserAdapter.OnUnionUserClickListener {
    /**
     * Kept as the host activity because requests and the loading indicator go through it.
     */
    private BaseActivity context;
    private BaseRecyclerView recyclerView;
    private UnionUserAdapter adapter;
    private TextView title;
    private TextView tipView;
    private SelectItemListener listener;
    private List<UnionUserEntity> salaryList;

    private String guid;

    RemoteApi model;
    /**
     * Shared by onRefresh, onLoadMore and the retry path; 1 means the first page.
     */
    int page = 1;


    public UnionMemberListDialog(BaseActivity context, String guid) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        model = new RemoteApi();
        this.guid = guid;
        initView(context);
    }

    /**
     * Must run after recyclerView is found, since it attaches the adapter and the refresh listener
     * to it.
     */
    private void initRecycler(Context activity) {
        adapter = new UnionUserAdapter(activity);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
    }

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity activity) {
        @SuppressLint("InflateParams")
        View contentView = View.inflate(activity, R.layout.layout_online_user, null);
        recyclerView = contentView.findViewById(R.id.recycler);
        title = contentView.findViewById(R.id.title_tv);
        title.setText("Members");
        View flushImg = contentView.findViewById(R.id.img_flush);
        // The refresh icon is hidden here, so its click handler below is not reachable while it
        // stays hidden.
        flushImg.setVisibility(View.GONE);
        tipView = contentView.findViewById(R.id.bottom_tip_text);

        contentView.findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });
        contentView.findViewById(R.id.img_flush).setOnClickListener(v -> {
            page = 1;
            getOnlineUser(activity);
        });

        initRecycler(activity);

        // The loading indicator shown before the first request is hidden in both the success and
        // failure callbacks.
        activity.showLoading("");

        recyclerView.loadStart();
        getOnlineUser(activity);

        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = DisplayUtils.getScreenWidth(activity);
            // Full screen width and four fifths of the height; a 2400-pixel-tall screen gives 2400
            // * 4 / 5 = 1920.
            layoutParams.height = DisplayUtils.getScreenHeight(activity) * 4 / 5;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);
        }
    }


    private void getOnlineUser(BaseActivity activity) {
        // Captured so the response is applied to the page it was requested for. A page-1 result
        // replaces the list, and a page-3 result is appended, even if page has changed before the
        // response arrives.
        final int requestedPage = page;
        activity.sendRequest(model.fetchGuildPage(guid, requestedPage),
                new HttpCallback<HttpResult<UnionUserListEntity>>() {
                    @Override
                    protected void onFail(String errMsg) {
                        activity.hideLoading();
                        ToastUtils.showShort(errMsg);
                        // The retry re-reads the current page value rather than the captured one.
                        recyclerView.loadError(v -> {
                            recyclerView.loadStart();
                            getOnlineUser(activity);
                        });
                    }

                    @Override
                    protected void onSuccess(HttpResult<UnionUserListEntity> result) {
                        activity.hideLoading();
                        if (result != null) {
                            // When result is non-null, result.data is read without a check, so it
                            // must be present.
                            List<UnionUserEntity> onlineUserEntityList = result.data.data;
                            if (requestedPage == 1) {
                                adapter.replaceAll(onlineUserEntityList);
                            } else {
                                adapter.addAll(onlineUserEntityList);
                            }
                            recyclerView.loadSuccess(requestedPage, onlineUserEntityList,result.data.total_page);
                        }
                    }
                });
    }


    @Override
    public void onRefresh() {
        page = 1;
        getOnlineUser(context);
    }

    @Override
    public void onLoadMore() {
        // Advances before requesting; for example, after pages 1 and 2 have loaded, the next call
        // requests page 3.
        page++;
        getOnlineUser(context);
    }


    public UnionMemberListDialog setListener(SelectItemListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog() {
        if (!isShowing()) show();
    }

    @Override
    public void click(UnionUserEntity entity) {
        // Members already marked with in_next_salary equal to 1 are ignored; any other value
        // forwards the member.
        if (entity.in_next_salary!=1) {
            if (listener != null) listener.addSalaryMember(entity);
        }
    }
    public interface SelectItemListener {
        void addSalaryMember(UnionUserEntity user);
    }

    /**
     * Matches rows by guid, sets in_next_salary to 1 on each match and redraws the list, which
     * also makes click ignore those rows from then on. Returns without effect when the adapter or
     * its data is missing.
     */
    public void updateSalaryList(UnionUserEntity salaryMember) {
        if (adapter==null||adapter.mData==null) return;
        // The raw cast lets mData be iterated as UnionUserEntity items; each item needs a non-null
        // guid for the equals call.
        for (UnionUserEntity item : (List<UnionUserEntity>) (List) adapter.mData) {
            if (item.guid.equals(salaryMember.guid)) {
                item.in_next_salary=1;
                adapter.notifyDataSetChanged();
            }
        }
    }

}
