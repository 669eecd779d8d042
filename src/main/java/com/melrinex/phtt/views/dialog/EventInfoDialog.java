/*
 * Shows an event's details in a bottom sheet and lets the user share, edit, follow, start or join
 * it. The constructor first builds the co-host name list, then inflates the layout. There
 * updateData fills the texts and picks the action buttons from whether the current user is the
 * host and how near the start time is. Taps on the four share rows all reach onClick, which asks
 * Branch for one short link per tap and hands it to Facebook, Messenger, the in-app timeline
 * dialog or the clipboard. Joining goes through the activity's request helper before the live cast
 * opens.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.EventEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.TimeLineMessageEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.frame.livecast.LiveCastCreateActivity;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;

import app.adapter.RoundAvatarAdapter;

import org.greenrobot.eventbus.EventBus;

import app.ui.base.HttpCallback;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.util.List;

import app.live.ui.LiveCastApi;

import app.model.EventMessage2;

public class EventInfoDialog extends Dialog implements View.OnClickListener {

    /**
     * Package names looked up in the package manager; the share row for an app that is not
     * installed is hidden when the layout is built.
     */
    private static final String FACEBOOK_BUNDLE_ID = "com.facebook.katana";
    private static final String MESSENGER_BUNDLE_ID = "com.facebook.orca";

    private RecyclerView recyclerView;
    private RoundAvatarAdapter avatarAdapter;
    private TextView time, event_name, event_user, desc_tv, join_tv, usernames;
    private RelativeLayout facebook_lay, messenger_lay, im_lay, copy_lay;

    /**
     * Host activity; it supplies the loading indicator, the request helper, activity starts and
     * the context for the share and link calls.
     */
    private BaseActivity context;
    private EventEntity eventEntity;
    /**
     * Created on the first Facebook tap and reused for later Facebook taps while this dialog
     * lives.
     */
    private ShareDialog fbShareDialog;
    /**
     * Created on the first timeline tap by a non-guest and reused after that.
     */
    private ShareTimeLineDialog timeLineDialog;
    /**
     * Only read by joinRoom.
     */
    private LiveCastApi model;

    /**
     * The entity must not be null: updateData reads its fields without a check.
     */
    public EventInfoDialog(BaseActivity context, String channel_id, EventEntity eventEntity) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.eventEntity = eventEntity;
        // Must run before initView, since updateData puts eventEntity.usernames into its text
        // view.
        getUsernames();
        model = new LiveCastApi();
        initView(context);
    }

    /**
     * Appends the co-host names to eventEntity.usernames, comma separated, with no trailing comma;
     * for hosts "a", "b" it appends "a,b". It clears the buffer first, so each new dialog built
     * on the same entity shows the names once.
     */
    private void getUsernames(){
        if(eventEntity==null){
            return;
        }
        // With no co-host list the buffer is left as it was.
        if(eventEntity.cohost!=null) {
            eventEntity.usernames.setLength(0);
            for (int i = 0; i < eventEntity.cohost.size() ; i++) {
                UserSimpleEntity entity = eventEntity.cohost.get(i);
                if(i<eventEntity.cohost.size()-1){
                    eventEntity.usernames.append(entity.username + ",");
                }else {
                    eventEntity.usernames.append(entity.username);
                }
            }
        }

    }
    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        View root = View.inflate(context, R.layout.dialog_event_info, null);

        recyclerView = root.findViewById(R.id.recycler);
        avatarAdapter = new RoundAvatarAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Horizontal orientation keeps the co-host avatars in a single row.
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(avatarAdapter);

        facebook_lay = root.findViewById(R.id.facebook_lay);
        messenger_lay = root.findViewById(R.id.messenger_lay);
        im_lay = root.findViewById(R.id.im_lay);
        copy_lay = root.findViewById(R.id.copy_lay);
        // All four share rows use onClick, which switches on the tapped view's id.
        facebook_lay.setOnClickListener(this);
        messenger_lay.setOnClickListener(this);
        im_lay.setOnClickListener(this);
        copy_lay.setOnClickListener(this);

        time = root.findViewById(R.id.time_tv);
        event_name = root.findViewById(R.id.event_name);
        event_user = root.findViewById(R.id.event_user);
        desc_tv = root.findViewById(R.id.desc_tv);
        usernames = root.findViewById(R.id.usernames);
        // Runs only after the text views above are bound, since it writes into them.
        updateData(root);
        root.findViewById(R.id.close_img).setOnClickListener(v -> dismiss());

        // A row is hidden when its app's package is missing, so onClick is only reached for these
        // rows when the app was installed at build time.
        if (!isAppInstalled(FACEBOOK_BUNDLE_ID)) {
            facebook_lay.setVisibility(View.GONE);
        }
        if (!isAppInstalled(MESSENGER_BUNDLE_ID)) {
            messenger_lay.setVisibility(View.GONE);
        }
        setContentView(root);

        // Full screen width plus bottom gravity make the dialog a bottom sheet; getWindow can
        // return null, hence the check.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Shows a loading indicator and hides it on both outcomes. On failure the message is toasted
     * and the dialog stays open. On a non-null result the live cast opens for channel_id with the
     * returned join data and the dialog closes; a null result only hides the loader.
     */
    private void joinRoom(String channel_id) {
        context.showLoading("");
        context.request(model.requestCloseRoom(channel_id), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onFail(String msg) {
                context.hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                context.hideLoading();
                if (result != null) {
                    IntentRouter.openLiveCast(getContext(), channel_id, result.data);
                    dismiss();
                }
            }
        });
    }

    /**
     * Precondition: eventEntity.user_id is non-null, as equals is called on it directly here and
     * in the join logic.
     */
    private void updateData(View root) {
        avatarAdapter.replaceAll((List) eventEntity.cohost);
        LogUtils.e("asdasd:"+new Gson().toJson(eventEntity));
        // The formatted event date is compared with today's and tomorrow's strings from DateUtils,
        // so the Today or Tomorrow label only appears when all three use the same format.
        String date = DateUtils.formatIsoDateSeconds(eventEntity.event_datetime);
        if (DateUtils.getTodayDate().equals(date)) {
            date = "Today";
        }
        if (DateUtils.getTomorrowDate().equals(date)) {
            date = "Tomorrow";
        }
        // The 12-hour time follows the date or label after a space, for example "Today" then the
        // time.
        time.setText(date + " " + DateUtils.format12HourTime(eventEntity.event_datetime));
        event_name.setText(eventEntity.title);
        event_user.setText("From " + eventEntity.group_name);
        desc_tv.setText(eventEntity.description);
        usernames.setText(eventEntity.usernames);
        TextView edit_tv = root.findViewById(R.id.edit_tv);
        ImageView img_event_follow = root.findViewById(R.id.img_event_follow);
        ImageView img_event_followed = root.findViewById(R.id.img_event_followed);
        // The host sees the edit button instead of the follow icon. Others see the follow icon,
        // and the followed marker is INVISIBLE rather than GONE when not followed, so it keeps its
        // space.
        if ((eventEntity.user_id).equals(UserPrefs.getGuid(context))) {
            edit_tv.setVisibility(View.VISIBLE);
            img_event_follow.setVisibility(View.GONE);
        } else {
            edit_tv.setVisibility(View.GONE);
            img_event_follow.setVisibility(View.VISIBLE);
            img_event_followed.setVisibility(eventEntity.is_follow ? View.VISIBLE : View.INVISIBLE);
        }
        edit_tv.setOnClickListener(v -> {
            NewEventDialog newEventDialog = new NewEventDialog(context, 2, "19", eventEntity);
            newEventDialog.showDialog();
            dismiss();
        });

        // The follow action is posted on the default EventBus for a subscriber to handle, and the
        // dialog closes at once.
        img_event_follow.setOnClickListener(v -> {
            EventBus.getDefault().post(new EventMessage2(eventEntity, 3));
            dismiss();
        });

        join_tv = root.findViewById(R.id.join_tv);
        // Hidden by default and shown only in the two cases below; the host case is checked first
        // and wins.
        join_tv.setVisibility(View.GONE);
        // Both times are in seconds, so 30 * 60 is 1800 s. An event 1200 s away gives 1200 < 1800
        // and shows the host "Start the event"; at 3600 s away the host gets no start button. A
        // start time already passed gives a negative difference, which also passes.
        if ((eventEntity.user_id).equals(UserPrefs.getGuid(context)) &&
                (eventEntity.event_datetime - DateUtils.getCurrentTimeSeconds()) < 30 * 60) {
            join_tv.setText("Start the event");
            join_tv.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(eventEntity.channel_id)) {
            join_tv.setText("Join the ongoing event");
            join_tv.setVisibility(View.VISIBLE);
        }
        // The host condition is computed again at tap time, so the action follows the clock at the
        // tap, not the label set when the dialog opened.
        join_tv.setOnClickListener(v -> {
            if ((eventEntity.user_id).equals(UserPrefs.getGuid(context)) &&
                    (eventEntity.event_datetime - DateUtils.getCurrentTimeSeconds()) < 30 * 60) {
                Bundle bundle = new Bundle();
                bundle.putString("CAST_TITLE", eventEntity.title);
                bundle.putString("EVENT_ID", eventEntity.guid);
                context.startActivityWithBundle(LiveCastCreateActivity.class, bundle);
                dismiss();
            } else {
                if (!TextUtils.isEmpty(eventEntity.channel_id)) {
                    joinRoom(eventEntity.channel_id);
                }
            }
        });
    }

    /**
     * Every tap first builds the same share payload from the event and the current user's avatar,
     * then derives the Branch object and link properties from it. Each target asks Branch for a
     * short URL asynchronously and acts only when no error comes back; when link creation fails
     * nothing is shown.
     */
    @Override
    public void onClick(View v) {
        MomentDetailEntity entity = new MomentDetailEntity();
        entity.feed_id = eventEntity.guid;
        entity.content = "I'll be listening to '" + eventEntity.channel_title + "' talk about '" + eventEntity.title + "', come join us!";
        entity.type = 1;
        entity.cover_image = UserPrefs.getUserInfo(context).avatar;
        BranchUniversalObject branchUniversalObject = BranchLinkUtils.momentUniversalObject(entity);
        LinkProperties linkProperties = BranchLinkUtils.eventDetailLink(entity);
        switch (v.getId()) {
            case R.id.facebook_lay:
                if (fbShareDialog == null) {
                    fbShareDialog = new ShareDialog(context);
                }
                branchUniversalObject.generateShortUrl(
                        context,
                        linkProperties,
                        (url, error) -> {
                            if (error == null) {
                                ShareLinkContent content = new ShareLinkContent
                                        .Builder()
                                        .setContentUrl(Uri.parse(url))
                                        .build();
                                fbShareDialog.show(content);
                            }
                        });
                break;
            case R.id.messenger_lay:
                branchUniversalObject.generateShortUrl(
                        context,
                        linkProperties,
                        (url, error) -> {
                            if (error == null) {
                                // The text shared is the short URL alone.
                                if (ShareUtils.isAppInstalled(context, MESSENGER_BUNDLE_ID)) {
                                    ShareUtils.shareText(context, url);
                                }
                            }
                        });
                break;
            case R.id.im_lay:
                // Guest accounts (is_guest == 1) are sent to login, and no link is requested.
                if (UserPrefs.getUserInfo(context).is_guest == 1) {
                    IntentRouter.openLogin(context);
                } else {
                    if (timeLineDialog == null) {
                        timeLineDialog = new ShareTimeLineDialog(context);
                    }
                    // Built before the URL is known; the callback sets content to the short URL
                    // and only then passes the entity to the timeline dialog.
                    TimeLineMessageEntity timeLineMessageEntity = new TimeLineMessageEntity();
                    timeLineMessageEntity.title = eventEntity.title;
                    timeLineMessageEntity.type = 100;
                    timeLineMessageEntity.feed_id = eventEntity.guid;
                    branchUniversalObject.generateShortUrl(
                            context,
                            linkProperties,
                            (url, error) -> {
                                if (error == null) {
                                    timeLineMessageEntity.content = url;
                                    timeLineDialog.initData(
                                            context,
                                            100,
                                            timeLineMessageEntity
                                    );
                                    timeLineDialog.showDialog();
                                }
                            });

                }
                break;
            case R.id.copy_lay:
                branchUniversalObject.generateShortUrl(
                        context,
                        linkProperties,
                        (url, error) -> {
                            if (error == null) {
                                // The clipboard is written, and the copy toast shown, only when
                                // the clipboard service is returned.
                                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("Labelll", url);
                                if (clipboard != null) {
                                    clipboard.setPrimaryClip(clip);
                                    new CopyToast(context).show();
                                }
                            }
                        });


                break;
        }
    }

    /**
     * The visibility check means a call while the dialog is already showing does nothing.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * maps to false.
     */
    private boolean isAppInstalled(String uri) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getApplicationInfo(uri, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }
}
