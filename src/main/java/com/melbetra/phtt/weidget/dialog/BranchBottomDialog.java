/*
 * Shows a full-width bottom sheet that lists share targets in a horizontal list and reacts to a
 * tapped target. Construction builds the target list, adding some entries only when the matching
 * app package is installed, then inflates the view and binds the list to a ShareAdapter that
 * reports taps back through onItemClick. showDialog stores the moment, its index, the full-screen
 * flag and optionally the link type, and onItemClick reads these to choose event names and build
 * links. When a listener is set, each tap is forwarded to it, and a copy tap also builds a Branch
 * short URL and puts it on the clipboard.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.ShareAdapter;
import com.melbetra.phtt.entry.GetSocialShareEntity;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.listener.MomentActionListener;
import com.melbetra.phtt.listener.ItemClickListener;
import com.melbetra.phtt.utils.BranchLinkUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.weidget.BroadCastDecoration;
import com.ganhigh.melrinex.R;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.List;

public class BranchBottomDialog extends Dialog implements ItemClickListener {

    /**
     * Package names checked through PackageManager to decide which share targets are listed.
     */
    private static final String FACEBOOK_BUNDLE_ID = "com.facebook.katana";
    private static final String MESSENGER_BUNDLE_ID = "com.facebook.orca";
    private static final String TWITTER_BUNDLE_ID = "com.twitter.android";
    private static final String INSTAGRAM_BUNDLE_ID = "com.instagram.android";
    private static final String WHATSAPP_BUNDLE_ID = "com.whatsapp";

    private static final String FACEBOOK = "Facebook";
    private static final String FACEBOOK_STORY = "Facebook story";
    private static final String MESSENGER = "Messenger";
    private static final String MESSENGER_STORY = "Messenger story";
    private static final String INSTAGRAM = "Instagram";
    private static final String IG_STORY = "IG Story";
    private static final String TWITTER = "Twitter";
    private static final String WHATS_APP = "WhatsApp";
    private static final String LINK = "Copy Link";
    private static final String KUMU_CHAT = "Chat";
    private static final String MORE = "More";
    private static final String FB_STORY = "FB Story";
    private MomentActionListener listener;

    private Context context;

    private ShareAdapter branchShareAdapter;
    private MomentDetailEntity item;
    /**
     * Filled from the stored user info when the view is built; it stays empty when there is none.
     */
    private String username = "";
    private int index;
    /**
     * String key from "0" to "13" that selects the BranchLinkUtils builder for the copied link; it
     * is set by the constructor or by the four-argument showDialog.
     */
    private String type = "0";
    private boolean isShowMessage = false;
    private boolean isFromLive;
    /**
     * True when sharing from the full-screen view, which switches logged event names from the
     * feed_ prefix to full_.
     */
    private boolean isFull=false;
    /**
     * The same list the adapter was filled from, and onItemClick indexes it by adapter position,
     * so it must stay in step with the adapter, as setHideDownload does through replaceAll.
     */
    private List<GetSocialShareEntity> branchShareEntityList;

    public BranchBottomDialog(Context context, MomentActionListener listener) {
        this(context, R.style.ActionSheetDialogStyle, listener);
    }

    public BranchBottomDialog(Context context, int themeResId, MomentActionListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        // Data must exist before the view, because initView hands branchShareAdapter to the
        // RecyclerView.
        initData();
        initView(context);
    }

    public BranchBottomDialog(Context context, String type, boolean isShowMessage, MomentActionListener listener) {
        this(context, R.style.ActionSheetDialogStyle,listener);
        this.context = context;
        this.listener = listener;
        this.isShowMessage = isShowMessage;
        this.type = type;
        initData();
        initView(context);

    }

    /**
     * Entries are added in display order: Download first, then the two entries for
     * FACEBOOK_BUNDLE_ID if that package is installed, then MESSENGER only if its package is
     * installed, then Message if isShowMessage is set, and Copy Link last. With only the messenger
     * package present and isShowMessage false, the list is Download, Messenger, Copy Link. The
     * third constructor argument is the channel key that onItemClick switches on.
     */
    private void initData() {
        branchShareEntityList = new ArrayList<>();

        branchShareAdapter = new ShareAdapter(context);
        branchShareAdapter.setItemClickListener(this);
        branchShareEntityList.add(new GetSocialShareEntity(R.drawable.ic_download, "Download", "save"));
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
        branchShareEntityList.add(new GetSocialShareEntity(R.drawable.ic_share_link, LINK, "copy"));
        branchShareAdapter.addAll(branchShareEntityList);
    }

    private void initView(Context context) {
        View contentView = View.inflate(context, R.layout.dialog_get_social_bottom, null);
        UserInfoEntity userInfo = UserUtils.getUserInfo(context);
        if (userInfo != null) {
            username = userInfo.username;
        }
        // Tapping either the cancel view or the root layout tracks the click and dismisses the
        // dialog.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                BranchBottomDialog.this.dismiss();
            }
        });
        contentView.findViewById(R.id.rlayout_root).setOnClickListener(v -> {
            Tracker.onClick(v);
            BranchBottomDialog.this.dismiss();
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_social);
        // A 10 dp gap is converted to pixels for the current screen density before it is passed to
        // the item decoration.
        recyclerView.addItemDecoration(new BroadCastDecoration(ScreenUtils.dp2px(getContext(), 10.0F)));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(branchShareAdapter);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp =
                dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Switches on the tapped entry's channel key: the three social channels only log a share
     * event, copy also builds a link asynchronously, and other keys such as save or IM do nothing
     * here. onShare then runs for every key, synchronously, so for copy it is called before the
     * short URL arrives. Without a listener a tap does nothing at all.
     */
    @Override
    public void onItemClick(int position) {
        if (listener != null) {
            switch (branchShareEntityList.get(position).inviteChannel) {
                case "facebook":
                    // The event name depends on isFull; for example, a facebook tap logs
                    // feed_share_fb from the feed and full_share_fb from full screen.
                    TrackUtils.logShareEvent( item,  isFull?"full_share_fb":"feed_share_fb");
                    break;
                case "facebookstories":
                    TrackUtils.logShareEvent(item,  isFull?"full_share_fbstory":"feed_share_fbstory");
                    break;
                case "facebookmessenger":
                    TrackUtils.logShareEvent(item, isFull?"full_share_messenger":"feed_share_messenger");
                    break;
                case "copy": {
                    // This default universal object is built from the item; types 9 and 10 replace
                    // it with their own objects before the link is generated.
                    BranchUniversalObject object = BranchLinkUtils.createUniversalObject(item);
                    LinkProperties linkProperties = null;
                    // Each type picks its LinkProperties builder, and some keys share one: 8
                    // reuses the type 5 builder, and 11 reuses the type 9 builder with "2" instead
                    // of "1" as its third argument while keeping the default object.
                    switch (type) {
                        case "0":
                            linkProperties = BranchLinkUtils.getType0LinkProperties(item);
                            break;
                        case "1":
                            linkProperties = BranchLinkUtils.getType1LinkProperties(item);
                            break;
                        case "2":
                            linkProperties = BranchLinkUtils.getType2LinkProperties(item);
                            break;
                        case "3":
                            linkProperties = BranchLinkUtils.getType3LinkProperties(item);
                            break;
                        case "4":
                            linkProperties = BranchLinkUtils.getType4LinkProperties(item);
                            break;
                        case "5":
                            linkProperties = BranchLinkUtils.getType5LinkProperties(item);
                            break;
                        case "6":
                            linkProperties = BranchLinkUtils.getType6LinkProperties(item, UserUtils.getUserId(context));
                            break;
                        case "7":
                            linkProperties = BranchLinkUtils.getType7LinkProperties(item, "1",context);
                            break;
                        case "8":
                            linkProperties = BranchLinkUtils.getType5LinkProperties(item);
                            break;
                        case "9":
                            object = BranchLinkUtils.createType9UniversalObject(item);
                            linkProperties = BranchLinkUtils.getType9LinkProperties(item, "1", "1",context);
                            break;
                        case "10":
                            object = BranchLinkUtils.createType10UniversalObject(item);
                            linkProperties = BranchLinkUtils.getType10LinkProperties(item, "1", "3", item.cover_image, item.content,context);
                            break;
                        case "11":
                            linkProperties = BranchLinkUtils.getType9LinkProperties(item, "1", "2",context);
                            break;
                        case "12":
                            linkProperties = BranchLinkUtils.getType12LinkProperties(item);
                            break;
                        case "13":
                            linkProperties = BranchLinkUtils.getType13LinkProperties(item);
                            break;

                    }

                    // generateShortUrl answers through this callback, so the clipboard copy, the
                    // toast and the event come later, after onItemClick has already called
                    // onShare.
                    object.generateShortUrl(context, linkProperties, (url, e) -> {
                        // When link generation fails, nothing is copied, a failure toast is shown
                        // and no event is logged.
                        if (e == null) {
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Label4444445555", url);
                            // If the clipboard service is unavailable, nothing is copied and
                            // neither the toast nor the copy event appears.
                            if (clipboard != null) {
                                clipboard.setPrimaryClip(clip);
                                ToastUtils.showShort("Success");
                                TrackUtils.logShareEvent( item,  isFull?"full_share_copy":"feed_share_copy");
                            }
                        } else {
                            ToastUtils.showShort("Failed");
                        }
                    });
                    break;
                }
                default:
                    break;
            }

            listener.onShare(branchShareEntityList.get(position).inviteChannel, item, index);
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that maps to false; flag 0 asks for no extra data.
     */
    private boolean isAppInstalled(String bundleId) {
        try {
            context.getPackageManager().getApplicationInfo(bundleId, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Removes the first entry only when it is the Download entry, then refreshes the adapter from
     * the shortened list so adapter positions still match onItemClick. A second call finds a
     * different first entry and does nothing.
     */
    public void setHideDownload(){
        if (branchShareEntityList != null && !branchShareEntityList.isEmpty() && branchShareEntityList.get(0).name.equals("Download")){
            isFromLive = true;
            branchShareEntityList.remove(0);
            branchShareAdapter.replaceAll(branchShareEntityList);
        }
    }

    /**
     * Stores the item, index and isFull that onItemClick reads later, then shows the dialog;
     * calling it again while visible updates these values without showing twice, and the current
     * type is kept.
     */
    public void showDialog(MomentDetailEntity item, int index,boolean isFull) {
        this.item = item;
        this.index = index;
        this.isFull = isFull;
        if (!isShowing()) {
            this.show();
        }
    }
    /**
     * Works like the overload above but also replaces the link type used by Copy Link; passing
     * "9", for example, makes a copy build the type 9 object and properties.
     */
    public void showDialog(MomentDetailEntity item, String type, int index,boolean isFull) {
        this.item = item;
        this.type = type;
        this.index = index;
        this.isFull = isFull;
        if (!isShowing()) {
            this.show();
        }
    }
}
