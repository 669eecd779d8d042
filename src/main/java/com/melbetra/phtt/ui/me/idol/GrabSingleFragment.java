/*
 * Shows a paged list of users that can each be opened in a chat or sent a recorded voice message,
 * loading pages from EventRepository with a server-supplied cursor. fetchData creates the
 * repository and starts the first load, and the recycler view then calls onRefresh and onLoadMore,
 * which both lead into loadData. The cursor and page fields hold the paging state between
 * requests: onRefresh resets them, each successful response stores its since_id as the next
 * cursor, and page decides whether results replace or extend the adapter. Voice messages are
 * recorded in a PublishVoiceDialog and sent as private RongIM messages by sendVoiceMessage.
 */
package com.melbetra.phtt.ui.me.idol;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import app.adapter.UserSimpleAdapter;
import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.SingleListEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import listener.RefreshListener;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.utils.ChatNavigator;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.PublishVoiceDialog;
import com.ganhigh.melrinex.R;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.VoiceMessage;

import java.io.File;

public class GrabSingleFragment extends BaseFragment implements RefreshListener {
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    private UserSimpleAdapter adapter;
    private PublishVoiceDialog voiceDialog;
    EventRepository repository;
    /**
     * Cursor sent with each request; empty asks for the first page, and after each response with
     * non-null data it holds that response's since_id.
     */
    private String cursor = "";
    /**
     * A value of 1 makes the next response replace the adapter contents, and any larger value
     * appends; onLoadMore increments it before loading.
     */
    private int page = 1;

    @Override
    public void initViews() {
        adapter = new UserSimpleAdapter(getContext());
        adapter.setOnItemActionListener(new UserSimpleAdapter.OnItemActionListener() {
            @Override
            public void onVoiceClick(UserSimpleEntity entity) {
                // Compares the row's guid with the signed-in user's guid and stops with a toast
                // when they match; entity.guid must be non-null or equals throws.
                if (entity.guid.equals(UserPrefs.getGuid(getContext()))) {
                    ToastUtils.showShort("You can't chat with yourself!");
                    return;
                }
                // Dismisses any dialog still open from an earlier row, so only one recorder is
                // shown and the field refers to it.
                if (voiceDialog != null) {
                    voiceDialog.dismiss();
                    voiceDialog = null;
                }
                voiceDialog = new PublishVoiceDialog(getContext(), (file, duration) -> {
                    // Only a non-empty path with a non-zero duration is sent; otherwise the dialog
                    // stays open and only an error is logged.
                    if (!TextUtils.isEmpty(file) && duration != 0) {
                        // The path string becomes a Uri so sendVoiceMessage can read the file back
                        // with getPath and hand the same Uri to VoiceMessage.
                        Uri uri = Uri.parse(file);
                        sendVoiceMessage(uri, duration, entity);
                        voiceDialog.dismiss();
                        voiceDialog = null;
                    } else {
                        com.blankj.utilcode.util.LogUtils.e("Audio File is Error");
                    }
                });
                voiceDialog.showDialog();
            }

            @Override
            public void click(UserSimpleEntity entity) {
                if (entity.guid.equals(UserPrefs.getGuid(getContext()))) {
                    ToastUtils.showShort("You can't chat with yourself!");
                    return;
                }
                // The chat is opened with the row's guid, username and avatar.
                ChatNavigator.openChat(getContext(), entity.guid, entity.username, entity.avatar);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_single;
    }

    @Override
    protected void fetchData() {
        // The repository must exist before loadData runs, so onRefresh and onLoadMore depend on
        // this having been called first.
        repository = new EventRepository();
        showLoading("");
        loadData();
    }

    private void loadData() {
        HttpCallback subscriber = new HttpCallback<HttpResult<SingleListEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
                // On failure the list shows an error state whose click reloads from the first page
                // through onRefresh and shows the loading state again.
                recyclerView.loadError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        onRefresh();
                        recyclerView.loadStart();
                    }
                });
            }

            @Override
            protected void onSuccess(HttpResult<SingleListEntity> result) {
                hideLoading();
                SingleListEntity data = result.data;
                if (data != null) {
                    if (data.list != null && data.list.size() > 0) {
                        if (page == 1) {
                            adapter.replaceAll(result.data.list);
                        } else {
                            adapter.addAll(result.data.list);
                        }
                        // Passes the cursor used for this request, since cursor is only
                        // overwritten with since_id below.
                        recyclerView.loadMomentSuccess(cursor, result.data.list, result.data.since_id);
                    } else {
                        // A null or empty list is reported with "-1" in place of the cursor, and
                        // the adapter is left unchanged.
                        recyclerView.loadMomentSuccess("-1", result.data.list, result.data.since_id);
                    }
                    // Runs for empty pages too, so the next load uses whatever since_id came back;
                    // a null data object leaves cursor unchanged.
                    cursor = result.data.since_id;
                }
            }
        };
        addSubscriber(repository.getSingleList(cursor, 2), subscriber);
    }

    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        cursor = "";
        loadData();
    }

    /**
     * Sends the recorded file to receiver as a private RongIM voice message. A null uri, a missing
     * file or a zero-length file ends the call before anything is sent. The content carries the
     * receiver's guid, username and small avatar as its UserInfo, and the outcome is reported only
     * as a toast: "Success", or the error code's message on failure.
     */
    public void sendVoiceMessage(Uri uri, int duration, UserSimpleEntity receiver) {
        if (uri == null) return;
        File file = new File(uri.getPath());
        if (!file.exists() || file.length() == 0) {
            com.blankj.utilcode.util.LogUtils.i("send Audio failed");
            return;
        }
        MessageContent content = VoiceMessage.obtain(uri, duration);
        content.setUserInfo(new UserInfo(receiver.guid, receiver.username, Uri.parse(receiver.avatar_small)));
        // Empty strings are passed for the push content and push data.
        RongIMClient.getInstance().sendMessage(Message.obtain(receiver.guid, Conversation.ConversationType.PRIVATE, content), "", "", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                ToastUtils.showShort("Success");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastUtils.showShort(errorCode.getMessage());
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null, so loading goes straight through the repository field.
        return null;
    }

}
