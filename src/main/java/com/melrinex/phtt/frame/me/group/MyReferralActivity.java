/*
 * Runs the referral screen, which shows the user's own invite code, accepts a friend's code and
 * shares a referral post. setupViews first reads an optional "other_code" extra, builds the API
 * client and fetches the user's code into codeTv and inviteCode. It then sets up three tab
 * fragments in a ViewPager, kept in step with a RadioGroup in both directions. A share goes from
 * showShareDialog to the bottom channel dialog, then to onShareChannelSelected, which requests a
 * Branch short URL, then to one handler per channel. The story channel hands off to
 * ShareStoryImageSubscriber, which reads and may create the package-private shareDialog field.
 */
package com.melrinex.phtt.frame.me.group;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.TimeLineMessageEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.me.wallet.IncomeFragment;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BoldArRadioButton;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.melrinex.phtt.views.dialog.CopyToast;
import com.melrinex.phtt.views.dialog.InvitationCodeDialog;
import com.melrinex.phtt.views.dialog.ShareTimeLineDialog;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;

import app.adapter.FragmentListAdapter;
import app.api.RemoteApi;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

public class MyReferralActivity extends BaseActivity {

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.income_tv)
    BoldArRadioButton incomeButton;

    @BindView(R.id.invited_tv)
    BoldArRadioButton invitedButton;

    @BindView(R.id.rank_tv)
    BoldArRadioButton rankButton;

    @BindView(R.id.my_code1)
    TextView codeTv;

    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    /**
     * The order of the adds in setupViews fixes the page indexes: 0 is income, 1 is invited, 2 is
     * rank. onTabChecked and onPageSelected rely on the same numbering.
     */
    private List fragments;
    private IncomeFragment incomeFragment;
    private InviteUserFragment inviteUserFragment;
    private InviteRankFragment inviteRankFragment;

    private RemoteApi api;

    /**
     * Holds "" until loadInviteCode succeeds. The share texts and the share entity's feed_id read
     * this field when they run, so a share made before the fetch returns carries an empty code.
     */
    private String inviteCode = "";
    /**
     * Filled from the launching intent and handed to InvitationCodeDialog each time it opens. It
     * is reset to "" only after a code is applied successfully.
     */
    private String otherCode= "";

    @OnClick({R.id.enter_code, R.id.copy_img, R.id.btn_share, R.id.my_code1})
    public void clickBtn(View v) {
        // copy_img and my_code1 fall through to the same copy branch, so tapping the code text
        // copies it too.
        switch (v.getId()) {
            case R.id.enter_code:
                showInvitationCodeDialog();
                break;
            case R.id.copy_img:
            case R.id.my_code1:
                // This copies the text codeTv currently shows, not the inviteCode field. codeTv is
                // null once the binding has been cleared.
                if (codeTv != null) {
                    ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("codeCopy", codeTv.getText().toString());
                    // getSystemService may return null. In that case nothing is copied and no
                    // toast appears.
                    if (cmb != null) {
                        cmb.setPrimaryClip(clipData);
                        new CopyToast(this).show();
                    }
                }

                break;
            case R.id.btn_share:
                showShareDialog();
                break;


        }
    }


    private void showInvitationCodeDialog() {
        new InvitationCodeDialog(this, otherCode)
                .setListener(new InvitationCodeDialog.SelectDialogListener() {
                    @Override
                    public void enterCode(String code) {
                        // Ignores empty input and any callback that arrives after the activity has
                        // started finishing.
                        if (!MyReferralActivity.this.isFinishing() && !TextUtils.isEmpty(code)) {
                            applyInviteCode(code);
                        }
                    }
                })
                .showDialog();
    }

    private void applyInviteCode(String code) {
        // The loading indicator is hidden in both callbacks. A success with no data still hides
        // it, but shows no dialog and keeps otherCode.
        showLoading("");
        sendRequest(api.verifyCode(code), new HttpCallback<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> response) {
                MyReferralActivity.this.hideLoading();
                if (response != null && response.data != null) {
                    showWelcomeDialog(response.data.share_user);
                    otherCode = "";
                }
            }
            @Override
            protected void onFail(String msg) {
                MyReferralActivity.this.hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    private void loadInviteCode() {
        showLoading("");
        sendRequest(api.fetchConfig(), new HttpCallback<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> response) {
                MyReferralActivity.this.hideLoading();
                // Only a non-empty code is applied. codeTv and inviteCode are set together, so
                // inviteCode stays "" if the view is already gone.
                if (response != null && response.data != null && !TextUtils.isEmpty(response.data.code)) {
                    if (codeTv != null) {
                        codeTv.setText(response.data.code);
                        inviteCode = response.data.code;
                    }
                }
            }
            @Override
            protected void onFail(String msg) {
                MyReferralActivity.this.hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    private void showWelcomeDialog(String shareUser) {
        new CommonSelectDialog(this)
                .setTopTitle("Welcome to Melrinex")
                .setContentTitle("Your invitation code has been applied. The welcome package has been placed to your bag. Go and check out your friend's profile and have fun together.")
                .setSignalBtn()
                .setRightTitle("Go to Friend's Profile")
                .setListener(new CommonSelectDialog.SelectListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        // The right button opens the sharer's profile only when verifyCode
                        // returned a non-empty share_user.
                        if (!TextUtils.isEmpty(shareUser)) {
                            IntentRouter.openOtherProfile(MyReferralActivity.this, shareUser);
                        }
                    }
                })
                .showDialog();
    }



    private BranchBottomDialog branchDialog;
    /**
     * Package-private so that ShareStoryImageSubscriber can read it and lazily create it.
     */
    ShareDialog shareDialog;
    private ShareTimeLineDialog shareTimeLineDialog;
    private MomentDetailEntity shareEntity;

    /**
     * A fresh entity is built on each call and kept in shareEntity, which the listener reads, so
     * later selections see the latest entity and its inviteCode. Its
     * feed_id carries the invite code rather than a post id.
     */
    private void showShareDialog() {
        MomentDetailEntity entity = new MomentDetailEntity();
        entity.content = "Melrinex is a pinoy community connecting filipino around the world. Sign up now with your friend's code: "+inviteCode+".";
        entity.type = 1;
        entity.cover_image = "http://cdn.shop.example/mall/52-16433390399356.png";
        entity.feed_id = inviteCode;
        shareEntity = entity;
        // The bottom dialog is built once and reused. The new entity is still passed to showDialog
        // on every call.
        if (branchDialog == null) {
            branchDialog = new BranchBottomDialog(this, "15", true, (channelValue, data, pos) -> {
                onShareChannelSelected(shareEntity, channelValue, data, pos);
            });
            branchDialog.setHideDownload();
        }
        branchDialog.showDialog(entity, 0, true);
    }

    /**
     * Maps a checked radio id to its page index. Any other id leaves the pager unchanged.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.income_tv:
                viewPager.setCurrentItem(0);
                break;
            case R.id.invited_tv:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rank_tv:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the channel dialog so it does not outlive the activity.
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
    }

    @Override
    public void setupViews() {
        BaseBundle extras = getIntent().getExtras();
        if (extras != null) {
            otherCode  = extras.getString("other_code", "");
        }

        // api must exist before loadInviteCode runs, and applyInviteCode and the other requests
        // also use it.
        api = new RemoteApi();
        loadInviteCode();

        fragments = new ArrayList();

        incomeFragment = new IncomeFragment();
        fragments.add(incomeFragment);

        inviteUserFragment = new InviteUserFragment();
        fragments.add(inviteUserFragment);

        inviteRankFragment = new InviteRankFragment();
        fragments.add(inviteRankFragment);

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onTabChecked(group, checkedId);
        });

        // With a limit of 3 and only three pages, the pager keeps all three fragments alive
        // instead of recreating them on tab switches.
        viewPager.setOffscreenPageLimit(3);

        // Mirrors the pager's page onto the buttons' selected state. The RadioGroup's checked id
        // is not touched here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Clearing all three first leaves exactly one button selected for positions 0 to
                // 2.
                incomeButton.setSelected(false);
                invitedButton.setSelected(false);
                rankButton.setSelected(false);

                switch (position) {
                    case 0:
                        incomeButton.setSelected(true);
                        break;
                    case 1:
                        invitedButton.setSelected(true);
                        break;
                    case 2:
                        rankButton.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The adapter is set before check(R.id.income_tv), because that check fires onTabChecked,
        // which calls setCurrentItem(0).
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        radioGroup.check(R.id.income_tv);
        viewPager.setCurrentItem(0);
        // The entry dialog opens automatically only when the intent supplied a code. The Runnable
        // checks isFinishing again because the activity can finish during the 3000 ms delay.
        if (!TextUtils.isEmpty(otherCode) && !isFinishing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        showInvitationCodeDialog();
                    }
                }
            }, 3000);
        }
    }

    /**
     * entity is the one built by showShareDialog and drives the link properties. data comes from
     * the channel dialog and drives the universal object. Every branch first dismisses the bottom
     * dialog and then works from an asynchronous short-URL callback. An unmatched channelValue
     * does nothing beyond the dismiss.
     */
    private void onShareChannelSelected(MomentDetailEntity entity, String channelValue, MomentDetailEntity data, int pos) {
       if (branchDialog != null) {
           branchDialog.dismiss();
       }
       BranchUniversalObject buo = BranchLinkUtils.momentUniversalObject(data);
       LinkProperties lp = BranchLinkUtils.referralLink(entity);
       switch (channelValue) {
           case "facebookstories":
               buo.generateShortUrl(this, lp, (url, error) -> {
                   shareStoryToFacebook(entity, url, error);
               });
               break;
           case "IM":
               // Guests, where is_guest == 1, are sent to login, and no link is generated for
               // them.
               if (UserPrefs.getUserInfo(this).is_guest == 1) {
                   IntentRouter.openLogin(MyReferralActivity.this);
               } else {
                   // Created before the URL request so that shareToIm can use it when the callback
                   // fires.
                   if (shareTimeLineDialog == null) {
                       shareTimeLineDialog = new ShareTimeLineDialog(this);
                   }
                   // title, type 100 and feed_id are set now. content is filled in shareToIm once
                   // the short URL exists.
                   TimeLineMessageEntity imEntity = new TimeLineMessageEntity();
                   imEntity.title = data.content;
                   imEntity.type = 100;
                   imEntity.feed_id = data.feed_id;
                   buo.generateShortUrl(this, lp, (url, error) -> {
                       shareToIm(imEntity, url, error);
                   });
               }
               break;
           case "facebook":
               // Created ahead of the asynchronous URL callback, which calls shareDialog.show in
               // shareLinkToFacebook.
               if (shareDialog == null) {
                   shareDialog = new ShareDialog(this);
               }
               buo.generateShortUrl(this, lp, (url, error) -> {
                   shareLinkToFacebook(url, error);
               });
               break;
           case "facebookmessenger":
               buo.generateShortUrl(this, lp, (url, error) -> {
                   shareToMessenger(url, error);
               });
               break;
       }
    }

    private void shareToIm(TimeLineMessageEntity entity, String url, BranchError error) {
        // If Branch reports an error, nothing is shown and no message is given.
        if (error == null) {
            entity.content = "Melrinex is a pinoy community connecting filipino around the world. Sign up now with your friend's code: "+inviteCode+". via this link: "+url;
            shareTimeLineDialog.initData(this, 100, entity);
            shareTimeLineDialog.showDialog();
        }
    }

    private void shareToMessenger(String url, BranchError error) {
        // The analytics event is logged before the checks, so it fires even when the URL failed or
        // the app is not installed.
        AnalyticsEvents.logRaffleShare();
        // Sends only when there is no error and the app with the checked package is installed.
        if (error == null && ShareUtils.isAppInstalled(this, "com.facebook.orca")) {
            ShareUtils.sendToMessenger(this, url);
        }
    }

    /**
     * Fresco fetches the cover image. The subscriber runs on the main thread, and it then
     * builds the story.
     */
    private void shareStoryToFacebook(MomentDetailEntity entity, String url, BranchError error) {
        if (error == null) {
            // The image request is built from the entity's cover_image URL. The subscriber builds
            // the story from the decoded bitmap.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(entity.cover_image)).build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
            AnalyticsEvents.logRaffleShare();
            dataSource.subscribe(new ShareStoryImageSubscriber(this, url), UiThreadImmediateExecutorService.getInstance());
        }
    }

    private void shareLinkToFacebook(String url, BranchError error) {
        if (error == null) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            AnalyticsEvents.logRaffleShare();
            // shareDialog was created in the "facebook" branch before this callback could run.
            shareDialog.show(content);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_referral;
    }
}
