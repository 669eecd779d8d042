/*
 * Builds a full-width bottom share sheet with a horizontal list that holds at most one entry,
 * added only when one app package is installed; with that package missing, the list stays empty.
 * The String constructor chains to the theme constructor, stores type, and then runs initData
 * before initView, because initView attaches the adapter that initData creates and fills. A tap
 * comes back through onItemClick with its adapter position, and that position is used as an index
 * into branchShareEntityList, so the list and the adapter must keep the same order.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.ShareAdapter;
import com.melbetra.phtt.entry.GetSocialShareEntity;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.listener.ItemClickListener;
import com.melbetra.phtt.listener.MomentActionListener;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.BroadCastDecoration;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class BranchBottomDialog3 extends Dialog implements ItemClickListener {

    private int index;
    private String username = "";
    private MomentDetailEntity item;
    /**
     * Holds the same entries, in the same order, as the adapter. onItemClick and setHideDownload
     * index into it by adapter position.
     */
    private List<GetSocialShareEntity> branchShareEntityList;
    private ShareAdapter branchShareAdapter;
    private boolean isFull = false;
    private Context context;
    private MomentActionListener listener;
    private boolean isFromLive;
    private String type;

    /**
     * The theme constructor this chains to builds no views, so initData and initView run only
     * once, here, after type and listener are stored.
     */
    public BranchBottomDialog3(Context context, String type, MomentActionListener listener) {
        this(context, R.style.ActionSheetDialogStyle, listener);
        this.type = type;
        this.context = context;
        this.listener = listener;
        initData();
        initView(context);
    }

    public BranchBottomDialog3(Context context, int themeResId, MomentActionListener listener) {
        super(context, themeResId);

        this.context = context;
        this.listener = listener;
    }

    /**
     * These package ids are passed to isAppInstalled to decide whether an entry appears.
     */
    private static final String WHATSAPP_BUNDLE_ID = "com.whatsapp";
    private static final String FACEBOOK_BUNDLE_ID = "com.facebook.katana";
    private static final String INSTAGRAM_BUNDLE_ID = "com.instagram.android";
    private static final String TWITTER_BUNDLE_ID = "com.twitter.android";
    private static final String MESSENGER_BUNDLE_ID = "com.facebook.orca";

    private static final String WHATS_APP = "WhatsApp";
    private static final String FACEBOOK = "Facebook";
    private static final String INSTAGRAM = "Instagram";
    private static final String TWITTER = "Twitter";
    private static final String MESSENGER = "Messenger";
    private static final String FACEBOOK_STORY = "Facebook story";
    private static final String IG_STORY = "IG Story";
    private static final String FB_STORY = "FB Story";
    private static final String MESSENGER_STORY = "Messenger story";
    private static final String KUMU_CHAT = "Chat";
    private static final String LINK = "Copy Link";
    private static final String MORE = "More";

    /**
     * The adapter is created and wired to this dialog before any entry is added. With the package
     * installed, the list is one entry at position 0; without it, the list and the adapter are
     * both empty.
     */
    private void initData() {
        branchShareEntityList = new ArrayList<>();
        branchShareAdapter = new ShareAdapter(context);
        branchShareAdapter.setItemClickListener(this);

        if (isAppInstalled(FACEBOOK_BUNDLE_ID)) {
            branchShareEntityList.add(new GetSocialShareEntity(R.drawable.img_facebook_logo, FACEBOOK, "facebook"));
        }
        // The adapter receives the finished list, so its positions match branchShareEntityList.
        branchShareAdapter.addAll(branchShareEntityList);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_get_social_bottom, null);
        // username is taken from the stored user info when one exists and otherwise keeps its
        // empty default.
        UserInfoEntity userInfo = UserUtils.getUserInfo(context);
        if (userInfo != null) {
            username = userInfo.username;
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        // Both the cancel text and a tap on the root layout that no child consumes close the
        // sheet, after the click is passed to Tracker.
        view.findViewById(R.id.rlayout_root).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        // A horizontal LinearLayoutManager lays the entries out in one row, and the decoration
        // spaces them by 10 dp converted to pixels.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView recycler_social = view.findViewById(R.id.recycler_social);
        recycler_social.addItemDecoration(new BroadCastDecoration(ScreenUtils.dp2px(getContext(), 10.0F)));
        recycler_social.setLayoutManager(manager);
        recycler_social.setHasFixedSize(true);
        recycler_social.setAdapter(branchShareAdapter);
        setContentView(view);
        // The width is set to the full screen width after setContentView. getWindow can return
        // null, hence the check.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ScreenUtils.getScreenWidth(context);
            window.setAttributes(attributes);
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that isn't installed, and that
     * is turned into false.
     */
    private boolean isAppInstalled(String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * position indexes branchShareEntityList directly. The listener receives that entry's
     * inviteChannel along with item and index, and nothing happens without a listener.
     */
    @Override
    public void onItemClick(int position) {
        if (listener != null) {
            listener.onShareClick(branchShareEntityList.get(position).inviteChannel, item, index);
        }
    }

    /**
     * Removes the first entry only when its name is "Download", then sets isFromLive and pushes
     * the shortened list to the adapter so positions stay aligned. Otherwise nothing changes.
     */
    public void setHideDownload() {
        if (branchShareEntityList != null && !branchShareEntityList.isEmpty()) {
            if (branchShareEntityList.get(0).name.equals("Download")) {
                isFromLive = true;
                branchShareEntityList.remove(0);
                branchShareAdapter.replaceAll(branchShareEntityList);
            }
        }
    }

    /**
     * show is called only when the dialog isn't already showing, so a repeated call does nothing.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
