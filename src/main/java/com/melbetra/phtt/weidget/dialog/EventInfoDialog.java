/*
 * Shows an event's details in a full-width bottom sheet and offers actions on the event: edit,
 * follow, start or join its live room, and share a short link to it. The constructor first
 * rebuilds the entity's cohost-name text, then initView finds the views and calls updateData,
 * which fills them and decides which buttons appear. Join and start decisions compare
 * eventEntity.user_id with the signed-in user and the event time with the current time. onClick
 * serves the four share rows: each builds a link object from the same share payload and acts only
 * once the asynchronous short-URL callback returns without error.
 */
package com.melbetra.phtt.weidget.dialog;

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

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.melbetra.phtt.adapter.AvatarAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.entry.EventEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.TimeLineMessageEntity;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.event.EventActionMessage;
import com.melbetra.phtt.ui.livecast.LiveCastCreateActivity;
import com.melbetra.phtt.ui.livecast.LiveCastModel;
import com.melbetra.phtt.utils.BranchLinkUtils;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.AppShareUtils;
import com.ganhigh.melrinex.R;

import com.google.gson.Gson;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import org.greenrobot.eventbus.EventBus;

public class EventInfoDialog extends Dialog implements View.OnClickListener {
    private RecyclerView recyclerView;
    private TextView time;
    private TextView event_name;

    private TextView join_tv;
    private AvatarAdapter avatarAdapter;
    private RelativeLayout facebook_lay;
    private RelativeLayout messenger_lay;
    private RelativeLayout im_lay;
    private RelativeLayout copy_lay;
    private TextView desc_tv;
    private TextView event_user;
    private TextView usernames;
    /**
     * Kept as BaseActivity rather than a plain Context because joinRoom uses its loading spinner
     * and addSubscriber, and the start action uses its startActivity(Class, Bundle).
     */
    private BaseActivity context;
    private EventEntity eventEntity;
    /**
     * Supplies the joinChannel request that joinRoom subscribes to.
     */
    private LiveCastModel model;
    /**
     * Created on the first tap of the in-app share row and reused on later taps.
     */
    private ShareTimeLineDialog timeLineDialog;
    /**
     * Created on the first Facebook share tap and reused on later taps.
     */
    private ShareDialog fbShareDialog;
    /**
     * Package names passed to isAppInstalled; initView hides the Facebook or Messenger row when
     * its package isn't found.
     */
    private final static String FACEBOOK_BUNDLE_ID = "com.facebook.katana";
    private static final String MESSENGER_BUNDLE_ID = "com.facebook.orca";

    public EventInfoDialog(BaseActivity context, String s, EventEntity eventEntity) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.eventEntity = eventEntity;
        // This runs before initView, so the usernames text is filled by the time updateData reads
        // it. It refills the entity's own buffer, so building a second dialog for the same
        // entity shows the names once.
        getUsernames();
        model = new LiveCastModel();
        initView(context);


    }

    /**
     * Refills eventEntity.usernames with cohost usernames, comma-separated with no trailing comma.
     * For example, cohosts ann and bo produce "ann,bo". A null entity or a null cohost list adds
     * nothing.
     */
    private void getUsernames() {
        if (eventEntity == null) {
            return;
        }
        if (eventEntity.cohost != null) {
            eventEntity.usernames.setLength(0);
            for (int i = 0; i < eventEntity.cohost.size(); i++) {
                UserSimpleEntity userSimpleEntity = eventEntity.cohost.get(i);
                if (i < eventEntity.cohost.size() - 1) {
                    eventEntity.usernames.append(userSimpleEntity.username + ",");

                } else {
                    eventEntity.usernames.append(userSimpleEntity.username);
                }

            }


        }
    }

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        View view = View.inflate(context, R.layout.dialog_event_info, null);
        recyclerView = view.findViewById(R.id.recycler);
        avatarAdapter = new AvatarAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // A horizontal list, so the cohost avatars show as one scrolling row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(avatarAdapter);
        facebook_lay = view.findViewById(R.id.facebook_lay);
        messenger_lay = view.findViewById(R.id.messenger_lay);
        im_lay = view.findViewById(R.id.im_lay);
        copy_lay = view.findViewById(R.id.copy_lay);
        facebook_lay.setOnClickListener(this);
        messenger_lay.setOnClickListener(this);
        im_lay.setOnClickListener(this);
        copy_lay.setOnClickListener(this);
        time = view.findViewById(R.id.time_tv);
        event_name = view.findViewById(R.id.event_name);
        event_user = view.findViewById(R.id.event_user);
        desc_tv = view.findViewById(R.id.desc_tv);
        usernames = view.findViewById(R.id.usernames);
        // Must run after the TextView fields above are assigned, because updateData writes into
        // them.
        updateData(view);
        View close = view.findViewById(R.id.close_img);
        close.setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });


        // Hiding uses GONE, so the remaining share rows close up the space.
        if (!isAppInstalled(FACEBOOK_BUNDLE_ID)) {
            facebook_lay.setVisibility(View.GONE);
        }

        if (!isAppInstalled(MESSENGER_BUNDLE_ID)) {
            messenger_lay.setVisibility(View.GONE);
        }

        setContentView(view);
        // Stretches the window to the screen width and pins it to the bottom edge, so the dialog
        // reads as a bottom sheet.
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ScreenUtils.getScreenWidth(context);
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);

        }

    }


    /**
     * Looks the package up with flags 0; a NameNotFoundException is the only signal of absence and
     * maps to false.
     */
    private boolean isAppInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getApplicationInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows the activity's loading spinner until the request ends. A failure hides it and toasts
     * the server's message. A success opens the live room with the returned join data and closes
     * this dialog. A null result hides the spinner but leaves the dialog open.
     */
    private void joinRoom(String channel_id) {
        context.showBaseLoading("");
        context.addSubscriber(model.joinChannel(channel_id), new HttpSubscriber<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onFail(String s) {
                context.hideBaseLoading();
                ToastUtils.showShort(s);
            }

            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> broadCastJoinEntityHttpResult) {
                context.hideBaseLoading();
                if (broadCastJoinEntityHttpResult != null) {
                    ChatNavigator.openLiveRoom(getContext(), channel_id, broadCastJoinEntityHttpResult.data);
                    dismiss();

                }
            }
        });
    }

    private void updateData(View view) {
        avatarAdapter.replaceAll(eventEntity.cohost);
        LogUtils.e("asdasd:" + new Gson().toJson(eventEntity));
        // Replaces the formatted date with a word when it equals today's or tomorrow's formatted
        // date. For an event at 20:00 today the label becomes "Today " followed by formatTime's
        // output; any other day keeps the formatDate text.
        String s = TimeUtils.formatDate(eventEntity.event_datetime);
        if (TimeUtils.getTodayDate().equals(s)) {
            s = "Today";
        }
        if (TimeUtils.getTomorrowDate().equals(s)) {
            s = "Tomorrow";
        }
        time.setText(s + " " + TimeUtils.formatTime(eventEntity.event_datetime));
        event_name.setText(eventEntity.title);
        event_user.setText("From " + eventEntity.group_name);
        desc_tv.setText(eventEntity.description);
        usernames.setText(eventEntity.usernames);
        TextView edit_tv = view.findViewById(R.id.edit_tv);
        ImageView img_event_follow = view.findViewById(R.id.img_event_follow);
        ImageView img_event_followed = view.findViewById(R.id.img_event_followed);
        // The event's owner gets the edit link and no follow icon. Anyone else gets the follow
        // icon, and the followed marker shows only when is_follow is true. INVISIBLE keeps the
        // marker's space, so the layout doesn't shift.
        if (eventEntity.user_id.equals(UserUtils.getUserId(context))) {
            edit_tv.setVisibility(View.VISIBLE);
            img_event_follow.setVisibility(View.GONE);
        } else {
            edit_tv.setVisibility(View.GONE);
            img_event_follow.setVisibility(View.VISIBLE);
            img_event_followed.setVisibility(eventEntity.is_follow ? View.VISIBLE : View.INVISIBLE);
        }
        edit_tv.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Hands the same entity to the edit dialog and closes this one, so only one sheet is
            // on screen.
            NewEventDialog dialog = new NewEventDialog(context, 2, "19", eventEntity);
            dialog.showDialog();
            dismiss();
        });


        img_event_follow.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Follow handling is left to EventBus subscribers of EventActionMessage; this dialog
            // only posts the event with action code 3 and closes.
            EventBus.getDefault().post(new EventActionMessage(eventEntity, 3));
            dismiss();
        });
        join_tv = view.findViewById(R.id.join_tv);
        // Hidden by default and shown in at most one of two cases. Owner case: an event 1200 s
        // away gives 1200 < 1800, so the button reads "Start the event". A past event gives a
        // negative difference, which also passes. Otherwise, a non-empty channel_id means a room
        // already exists and the button offers to join it.
        join_tv.setVisibility(View.GONE);
        // the host may start the event from 30 minutes before its scheduled time
        if (eventEntity.user_id.equals(UserUtils.getUserId(context)) && eventEntity.event_datetime - TimeUtils.currentTimeSeconds() < 1800) {
            join_tv.setText("Start the event");
            join_tv.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(eventEntity.channel_id)) {
            join_tv.setText("Join the ongoing event");
            join_tv.setVisibility(View.VISIBLE);
        }
        join_tv.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Recomputes the owner and time test at tap time rather than reusing the label's
            // state. A dialog left open can therefore pass the 1800 s mark between display and tap
            // and take the other branch.
            if (eventEntity.user_id.equals(UserUtils.getUserId(context)) && eventEntity.event_datetime - TimeUtils.currentTimeSeconds() < 1800) {
                // The event's title and guid travel to LiveCastCreateActivity under the keys
                // CAST_TITLE and EVENT_ID.
                Bundle bundle = new Bundle();
                bundle.putString("CAST_TITLE", eventEntity.title);
                bundle.putString("EVENT_ID", eventEntity.guid);

                context.startActivity(LiveCastCreateActivity.class, bundle);
                dismiss();


            } else if (!TextUtils.isEmpty(eventEntity.channel_id)) {
                joinRoom(eventEntity.channel_id);

            }
        });
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Rebuilt on every tap of a share row, so the message text and cover reflect the current
        // entity and the signed-in user's avatar. All four cases derive their link from this
        // payload through BranchLinkUtils.
        MomentDetailEntity feedInfoEntity = new MomentDetailEntity();
        feedInfoEntity.feed_id = eventEntity.guid;
        feedInfoEntity.content = "I'll be listening to '" + eventEntity.channel_title + "' talk about '" + eventEntity.title + "', come join us!";
        feedInfoEntity.type = 1;
        feedInfoEntity.cover_image = UserUtils.getUser(context).avatar;
        BranchUniversalObject branchUniversalObject = BranchLinkUtils.createBranchObject(feedInfoEntity);
        LinkProperties lp = BranchLinkUtils.createLinkProperties(feedInfoEntity);

        switch (v.getId()) {
            case R.id.facebook_lay: {
                if (fbShareDialog == null) {
                    fbShareDialog = new ShareDialog(context);
                }
                // The share dialog opens only inside the callback, after the short URL exists. An
                // error ends the tap silently with no feedback.
                branchUniversalObject.generateShortUrl(context, lp, (url, error) -> {
                    if (error == null) {

                        ShareLinkContent content = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(url))
                                .build();

                        fbShareDialog.show(content);
                    }
                });
                break;
            }
            case R.id.messenger_lay: {
                branchUniversalObject.generateShortUrl(context, lp, (url, error) -> {
                    if (error == null) {
                        // Checks the Messenger package again through AppShareUtils before sharing,
                        // on top of the row being hidden at build time.
                        if (AppShareUtils.isAppInstalled(context, "com.facebook.orca")) {
                            AppShareUtils.shareToMessenger(context, url);

                        }
                    }
                });
                break;
            }

            case R.id.im_lay: {
                // Guest accounts (is_guest == 1) are sent to login, and no link is generated.
                if (UserUtils.getUser(context).is_guest == 1) {
                    ChatNavigator.goLogin(context);
                    return;
                }
                if (timeLineDialog == null) {
                    timeLineDialog = new ShareTimeLineDialog(context);
                }

                // The message is built before the URL arrives; its content is set to the short URL
                // inside the callback, just before the time-line dialog is filled and shown.
                TimeLineMessageEntity messageEntity = new TimeLineMessageEntity();
                messageEntity.title = eventEntity.title;
                messageEntity.type = 100;
                messageEntity.feed_id = eventEntity.guid;

                branchUniversalObject.generateShortUrl(context, lp, (url, error) -> {
                    if (error == null) {


                        messageEntity.content = url;
                        timeLineDialog.initData(context, 100, messageEntity);
                        timeLineDialog.showDialog();

                    }
                });

                break;
            }
            case R.id.copy_lay: {


                branchUniversalObject.generateShortUrl(context, lp, (url, error) -> {

                    if (error == null) {

                        // The copy toast appears only when the clipboard service exists and the
                        // clip was set.
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("Labelll", url);
                        if (cm != null) {
                            cm.setPrimaryClip(clipData);


                            CopyToast copyToast = new CopyToast(context);
                            copyToast.show();
                        }
                    }
                });

                break;
            }

        }
    }

    /**
     * Guards against calling show() on a dialog that is already visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

}
