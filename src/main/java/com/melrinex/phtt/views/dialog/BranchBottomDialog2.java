/*
 * Shows the same full-width bottom sheet of share channels in a horizontal list, but a tap only
 * forwards the chosen channel string to the ShareChannelListener, with no analytics or link
 * generation. The list holds Facebook and Messenger entries when those apps are installed, a
 * Message entry when type is "1", and Copy Link last. The type constructor is the one that builds
 * content: the theme constructor only stores context and listener, and type has to be set before
 * initData reads it.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.bean.GetSocialShareEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.HorLineDecoration;
import com.ganhigh.melrinex.R;

import listener.AudienceClickListener;
import listener.ShareChannelListener;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ShareChannelAdapter;

/**
 * Adapter positions index branchShareEntityList directly, because the adapter was filled from that
 * list in order.
 */
public class BranchBottomDialog2 extends Dialog implements AudienceClickListener {
    private ShareChannelAdapter branchShareAdapter;
    private List<GetSocialShareEntity> branchShareEntityList;
    private boolean isFromLive;
    private Context context;
    /**
     * item and index are not assigned anywhere in this class, so onShareChannelSelected receives
     * null and 0.
     */
    private MomentDetailEntity item;
    private ShareChannelListener listener;
    private String username = "";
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
    private final static String FACEBOOK_STORY = "Facebook story";
    private final static String MESSENGER_STORY = "Messenger story";
    private static final String FACEBOOK_BUNDLE_ID = "com.facebook.katana";
    private static final String MESSENGER_BUNDLE_ID = "com.facebook.orca";

    private static final String WHATSAPP_BUNDLE_ID = "com.whatsapp";
    private static final String TWITTER_BUNDLE_ID = "com.twitter.android";
    private static final String INSTAGRAM_BUNDLE_ID = "com.instagram.android";
    private boolean isFull = false;

    /**
     * Must be non-null before initData runs, since it is dereferenced with isEmpty; only "1" adds
     * the Message entry.
     */
    private String type;



    /**
     * Order matters here: the theme constructor builds nothing, so type, context and listener are
     * set first, and then initData and initView each run once.
     */
    public BranchBottomDialog2(@NonNull Context context, String type, ShareChannelListener listener) {
        this(context, R.style.ActionSheetDialogStyle, listener);
        this.type = type;
        this.context = context;
        this.listener = listener;
        initData();
        initView(context);
    }

    private void initData() {
        branchShareEntityList = new ArrayList<>();

        branchShareAdapter = new ShareChannelAdapter(context);
        branchShareAdapter.setItemClickListener((AudienceClickListener) this);
        if (isAppInstalled(FACEBOOK_BUNDLE_ID)) {
            branchShareEntityList.add(new GetSocialShareEntity(R.drawable.img_facebook_logo, FACEBOOK, "facebook"));
        }

        if (isAppInstalled(MESSENGER_BUNDLE_ID)) {
            branchShareEntityList.add(new GetSocialShareEntity(R.drawable.img_messenger_logo, MESSENGER, "facebookmessenger"));
        }
        // Example: type "1" with both apps installed gives Facebook, Messenger, Message, Copy
        // Link; any other type leaves out Message.
        if (!type.isEmpty()&&type.equals("1")) {
            branchShareEntityList.add(new GetSocialShareEntity(R.drawable.icon_share_melrinex, "Message", "IM"));
        }
        branchShareEntityList.add(new GetSocialShareEntity(R.drawable.ic_share_link, LINK, "copy"));


        branchShareAdapter.addAll(branchShareEntityList);
    }
    /**
     * A NameNotFoundException from getApplicationInfo means the package cannot be seen, and it is
     * reported as false.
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
        // A tap on the root layout that no child consumes dismisses the sheet.
        view.findViewById(R.id.rlayout_root)
                .setOnClickListener(v -> dismiss());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_social);
        recyclerView.addItemDecoration(new HorLineDecoration(DisplayUtils.dpToPx(getContext(), 10)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(branchShareAdapter);
        setContentView(view);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Taps are ignored when no listener was given, and the dialog never dismisses itself here, so
     * it stays open after a selection unless the listener closes it.
     */
    @Override
    public void onItemClick(int position) {
        if (listener != null) {

            listener.onShareChannelSelected(branchShareEntityList.get(position).inviteChannel, item, index);

        }
    }

    /**
     * The null check matters when only the theme constructor ran, because then no list exists;
     * only a first entry named exactly "Download" is removed.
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
     * Shows the dialog only when it is not already visible; no data is passed in, so channel taps
     * carry whatever item and index hold.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Stores context and listener only; without a later initData and initView the dialog has no
     * list, adapter or layout.
     */
    public BranchBottomDialog2(@NonNull Context context, int themeResId, ShareChannelListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;

    }

}
