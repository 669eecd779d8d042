/*
 * Shows a full-width bottom sheet of share channels in a horizontal list and reports the chosen
 * channel to a ShareChannelListener. initData builds the channel list and hands it to the adapter,
 * and initView inflates the layout around it. The list holds Facebook and Messenger entries when
 * those apps are installed, an optional in-app Message entry, and a Copy Link entry that is always
 * present. A caller passes the moment, its index and the full-screen flag through showDialog
 * before a tap, because onItemClick reads those fields to log analytics, build a Branch short link
 * for Copy Link and call the listener. The type string decides which link builder the copy path
 * uses.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.GetSocialShareEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.HorLineDecoration;
import com.ganhigh.melrinex.R;

import listener.AudienceClickListener;
import listener.ShareChannelListener;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ShareChannelAdapter;

/**
 * Registered as the adapter's click listener in initData, so taps on a channel arrive at
 * onItemClick with the adapter position, which indexes branchShareEntityList.
 */
public class BranchBottomDialog extends Dialog implements AudienceClickListener {
    private ShareChannelAdapter branchShareAdapter;
    /**
     * Holds the same entries, in the same order, as were handed to the adapter, so an adapter
     * position maps straight to an entry here; setHideDownload keeps the two in step through
     * replaceAll.
     */
    private List<GetSocialShareEntity> branchShareEntityList;
    /**
     * Set only by setHideDownload, when it drops a leading Download entry.
     */
    private boolean isFromLive;
    private Context context;
    /**
     * The moment being shared, read by onItemClick for analytics, link building and the listener
     * callback; it stays null until showDialog sets it.
     */
    private MomentDetailEntity item;
    private ShareChannelListener listener;
    /**
     * Filled from the stored user info in initView when that info exists; otherwise it stays
     * empty.
     */
    private String username = "";
    /**
     * Passed back untouched to onShareChannelSelected; set by showDialog.
     */
    private int index;
    private final static String FACEBOOK = "Facebook";
    private final static String TWITTER = "Twitter";
    private final static String LINK = "Copy Link";
    private final static String MESSENGER = "Messenger";
    private final static String WHATS_APP = "WhatsApp";
    private final static String MORE = "More";
    private final static String IG_STORY = "IG Story";
    private final static String FB_STORY = "FB Story";
    private final static String INSTAGRAM = "Instagram";
    /**
     * Selects the link builder in the copy path; the default "0" picks the feed detail link, and a
     * value outside "0" to "16" leaves the link properties null.
     */
    private String type = "0";
    private final static String FACEBOOK_STORY = "Facebook story";
    private final static String MESSENGER_STORY = "Messenger story";
    /**
     * Package names probed with isAppInstalled: the Facebook one gates both the feed and story
     * entries, and the Messenger one gates the Messenger entry.
     */
    private static final String FACEBOOK_BUNDLE_ID = "com.facebook.katana";
    private static final String MESSENGER_BUNDLE_ID = "com.facebook.orca";

    private static final String WHATSAPP_BUNDLE_ID = "com.whatsapp";
    private static final String TWITTER_BUNDLE_ID = "com.twitter.android";
    private static final String INSTAGRAM_BUNDLE_ID = "com.instagram.android";
/**
 * Chooses the analytics event prefix: "full_share_" when true, "feed_share_" otherwise; set by
 * showDialog.
 */
private boolean isFull = false;

    public BranchBottomDialog(@NonNull Context context, ShareChannelListener listener) {
        this(context, R.style.ActionSheetDialogStyle,listener);
    }

/**
 * When true, initData adds the in-app Message entry, channel "IM".
 */
private boolean isShowMessage = false;
    /**
     * The delegated theme constructor has already built the list and view with isShowMessage false
     * and type "0"; after setting the flag and type, initData and initView run again so that a
     * fresh list, adapter and layout reflect them.
     */
    public BranchBottomDialog(@NonNull Context context,String type,boolean isShowMessage, ShareChannelListener listener) {
        this(context, R.style.ActionSheetDialogStyle,listener);
        this.context = context;
        this.listener = listener;
        this.isShowMessage = isShowMessage;
        this.type = type;
        initData();
        initView(context);
    }

    /**
     * Creates a new list and adapter on each call, so a rebuild discards the previous ones.
     * Example: with Facebook installed, Messenger absent and isShowMessage false, the list is
     * Facebook, Facebook story, Copy Link, and position 2 maps to channel "copy".
     */
    private void initData() {
        branchShareEntityList = new ArrayList<>();

        branchShareAdapter = new ShareChannelAdapter(context);
        branchShareAdapter.setItemClickListener((AudienceClickListener) this);
        if (isAppInstalled(FACEBOOK_BUNDLE_ID)) {
            branchShareEntityList.add(new GetSocialShareEntity(R.drawable.img_facebook_logo, FACEBOOK, "facebook"));
        }

        if (isAppInstalled(FACEBOOK_BUNDLE_ID)) {
            branchShareEntityList.add(new GetSocialShareEntity(R.drawable.ic_fb_story, FACEBOOK_STORY, "facebookstories"));
        }
        if (isAppInstalled(MESSENGER_BUNDLE_ID)) {
            branchShareEntityList.add(new GetSocialShareEntity(R.drawable.img_messenger_logo, MESSENGER, "facebookmessenger"));
        }
        if (isShowMessage) {
            branchShareEntityList.add(new GetSocialShareEntity(R.drawable.icon_share_melrinex, "Message", "IM"));
        }
        // Copy Link is added unconditionally and last, so the list is never empty.
        branchShareEntityList.add(new GetSocialShareEntity(R.drawable.ic_share_link, LINK, "copy"));


        branchShareAdapter.addAll(branchShareEntityList);
    }
    /**
     * getApplicationInfo throws NameNotFoundException for a package the PackageManager cannot see,
     * and that exception is mapped to false.
     */
    private boolean isAppInstalled(String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_get_social_bottom, null);

        UserInfoEntity userInfoEntity = UserPrefs.getUserInfo(context);
        if (userInfoEntity != null) {
            username = userInfoEntity.username;
        }

        view.findViewById(R.id.tv_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        // A tap on the root layout that no child consumes also dismisses the dialog, just as the
        // cancel text does.
        view.findViewById(R.id.rlayout_root)
                .setOnClickListener(v -> dismiss());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_social);
        // Adds 10 dp of spacing between channel icons, converted to pixels for this device.
        recyclerView.addItemDecoration(new HorLineDecoration(DisplayUtils.dpToPx(getContext(), 10)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(branchShareAdapter);
        setContentView(view);

        // Widens the window to the full screen width after setContentView.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * When no listener was given, nothing happens, not even the copy. Otherwise the channel string
     * maps to a code, the matching analytics event or copy action runs, and the listener is called
     * for every channel, including IM and unknown channels, which get no extra action.
     */
    @Override
    public void onItemClick(int position) {
        if (listener != null) {
            int code;
               // An unknown channel string falls to -1, which matches no case below and so only
               // reaches the listener call.
               switch (branchShareEntityList.get(position).inviteChannel) {
                   case "facebook":
                     code = 0;
                       break;
                   case "facebookstories":
                       code = 1;
                       break;
                   case "facebookmessenger":
                       code = 2;
                       break;
                   case "copy":
                       code = 3;
                       break;
                   case "IM":
                       code = 4;
                       break;
                   default:
                       code = -1;
            }
            switch (code) {
                case 0:
                    AnalyticsEvents.logFeedEvent(item, isFull ? "full_share_fb" : "feed_share_fb");
                    break;
                case 1:
                    AnalyticsEvents.logFeedEvent(item, isFull ? "full_share_fbstory" : "feed_share_fbstory");
                    break;
                case 2:
                    AnalyticsEvents.logFeedEvent(item, isFull ? "full_share_messenger" : "feed_share_messenger");
                    break;
                case 3:
                    // Link properties depend on the share type; copy the generated link to the clipboard
                    BranchUniversalObject buo = BranchLinkUtils.momentUniversalObject(item);
                    LinkProperties linkProperties;
                    // Example: type "6" builds a group link with the stored user id, while types
                    // "9" and "10" also swap the universal object for an invite or a raffle one.
                    switch (type) {
                        case "0":
                            linkProperties = BranchLinkUtils.feedDetailLink(item);
                            break;
                        case "1":
                            linkProperties = BranchLinkUtils.liveStreamLink(item);
                            break;
                        case "2":
                            linkProperties = BranchLinkUtils.matchLink(item);
                            break;
                        case "3":
                            linkProperties = BranchLinkUtils.audioLiveLink(item);
                            break;
                        case "4":
                            linkProperties = BranchLinkUtils.jeepneyLink(item);
                            break;
                        case "5":
                        // Types "5" and "8" share the live cast link.
                        case "8":
                            linkProperties = BranchLinkUtils.liveCastLink(item);
                            break;
                        case "6":
                            linkProperties = BranchLinkUtils.groupLink(item, UserPrefs.getUserId(context));
                            break;
                        case "7":
                            linkProperties = BranchLinkUtils.groupInviteLink(item, "1", context);
                            break;
                        case "9":
                            buo = BranchLinkUtils.inviteUniversalObject(item);
                            linkProperties = BranchLinkUtils.inviteShareLink(item, "1", "1", context);
                            break;
                        case "10":
                            buo = BranchLinkUtils.raffleWinUniversalObject(item);
                            linkProperties = BranchLinkUtils.raffleShareLink(item, "1", "3", item.cover_image, item.content, context);
                            break;
                        case "11":
                            linkProperties = BranchLinkUtils.raffleLink(item, context);
                            break;
                        case "12":
                            linkProperties = BranchLinkUtils.slashSkinLink(item);
                            break;
                        case "13":
                            linkProperties = BranchLinkUtils.campaignEventLink(item);
                            break;
                        case "14":
                            linkProperties = BranchLinkUtils.guildEventLink(item);
                            break;
                        case "15":
                            linkProperties = BranchLinkUtils.referralLink(item);
                            break;
                        case "16":
                            linkProperties = BranchLinkUtils.gameEventLink(item);
                            break;
                        default:
                            linkProperties = null;
                    }
                    // The callback runs after this method has already notified the listener, so
                    // the clipboard write and the copy event happen after onShareChannelSelected.
                    // The clipboard is only written, and the event only fires, when link generation
                    // reports no error; an error shows a failure toast.
                    buo.generateShortUrl(context, linkProperties, (url1, error) -> {
                        if (error == null) {
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            // The clip text embeds the moment's feed_id as the friend's code,
                            // followed by the generated short URL.
                            ClipData clip = ClipData.newPlainText("Label4444445555", "Melrinex is a pinoy community connecting filipino around the world. Sign up now with your friend's code: " + item.feed_id + ". via this link: " + url1);
                            // The success toast and the copy event happen only when a clipboard
                            // service was returned.
                            if (clipboard != null) {
                                clipboard.setPrimaryClip(clip);
                                ToastUtils.showShort("Success");
                                AnalyticsEvents.logFeedEvent(item, isFull ? "full_share_copy" : "feed_share_copy");
                            }
                        } else {
                            ToastUtils.showShort("Failed");
                        }
                    });
                    break;

            }
            // Runs for every channel, before the asynchronous copy callback, and passes the raw
            // channel string rather than the numeric code.
            listener.onShareChannelSelected(branchShareEntityList.get(position).inviteChannel, item, index);
        }
    }

    /**
     * Checks only the first entry and removes it only when its name is exactly "Download";
     * otherwise the list and the adapter are left as they are.
     */
    public void setHideDownload() {
        //隐藏下载
        if (branchShareEntityList != null && !branchShareEntityList.isEmpty() && branchShareEntityList.get(0).name.equals("Download")) {
            isFromLive = true;
            branchShareEntityList.remove(0);
            branchShareAdapter.replaceAll(branchShareEntityList);
        }
    }

    /**
     * Stores what onItemClick needs and shows the dialog only if it is not already visible. The
     * fields are updated even when it is visible, so a later tap uses the new moment; the current
     * type is kept.
     */
    public void showDialog(MomentDetailEntity item, int index, boolean isFull) {
        this.item = item;
        this.index = index;
        this.isFull = isFull;
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Works like the other overload but also replaces type, so the Copy Link path builds the link
     * for this type; for example, type "1" yields a live stream link.
     */
    public void showDialog(MomentDetailEntity item, String type, int index, boolean isFull) {
        this.item = item;
        this.type = type;
        this.index = index;
        this.isFull = isFull;
        if (!isShowing()) {
            show();
        }
    }

    /**
     * context must be assigned before initData, which reads it through isAppInstalled and the
     * adapter constructor.
     */
    public BranchBottomDialog(@NonNull Context context, int themeResId, ShareChannelListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        initData();
        initView(context);
    }

}
