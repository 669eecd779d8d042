/*
 * Shows one family's page for the GUID passed in the intent. It fetches the family info and binds
 * the header, level card, weekly EXP progress, points and join state, and it loads the member list
 * and the rank grid. From the page a user can ask to join or withdraw, leave the family, or share
 * an invite. Shares go through a Branch short link to Facebook, Messenger or Stories, or as an
 * in-app IM message. unionInfo is the cached model behind all of this; it stays null until the
 * first successful fetch, so the click handlers check it first. initData, onResume and
 * UnionInfoEvent each trigger reloads, and the action code they pass decides whether the rank grid
 * is refreshed too.
 */
package com.melrinex.phtt.frame.union;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImShareEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.TimeLineMessageEntity;
import com.melrinex.phtt.bean.UnionInfoEntity;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.ImageLoader;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.UnionBadgeView;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melrinex.phtt.views.dialog.CopyToast;
import com.melrinex.phtt.views.dialog.LiveCastSelectDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialog.ShareTimeLineDialog;
import com.melrinex.phtt.views.dialogkt.FamilyRecruitingDialog;
import com.melrinex.phtt.views.pwindow.UnionMoreWindow;
import com.facebook.CallbackManager;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import listener.AppBarStateChangeListener;
import listener.DialogClickListener;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.RankAdapter;
import app.adapter.RoomAdapter;

import app.api.RemoteApi;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.model.RefreshEvent;
import app.model.UnionInfoEvent;

public class UnionMainActivity extends BaseActivity {

  @BindView(R.id.app_bar)
  AppBarLayout appBarLayout;
  @BindView(R.id.tv_back)
  ImageView backImg;
  @BindView(R.id.card_right_badge)
  ImageView bigLvBadge;
  @BindView(R.id.card_right_badge_apply)
  ImageView card_right_badge_apply;

  @BindView(R.id.check_img)
  ImageView check_img;
  @BindView(R.id.desc_lay)
  LinearLayout desc_lay;
  @BindView(R.id.desc_tv)
  TextView desc_tv;
  @BindView(R.id.earn_img)
  ImageView earn_img;
  @BindView(R.id.layout_root)
  RelativeLayout emptyLay;
  @BindView(R.id.exp_tv)
  TextView exp_tv;
  @BindView(R.id.exp_tv_apply)
  TextView exp_tv_apply;
  /**
   * Filled by updateRank with family_star from the info response and laid out as a three-column
   * grid.
   */
  private RankAdapter rankAdapter;
  /**
   * Holds the list returned by fetchGuildInfo; loadMembers replaces its whole contents on each
   * call.
   */
  private RoomAdapter memberAdapter;
  @BindView(R.id.join_or_review_btn)
  TextView joinbtn;
  /**
   * Created in initData and passed in when ShareCallback is registered on the Facebook dialog.
   */
  private CallbackManager callbackManager;
  /**
   * Package-visible so StoryShareSubscriber can create and reuse it; it is null until the first
   * Facebook or story share.
   */
  ShareDialog shareDialog;
  @BindView(R.id.lay_reward)
  RelativeLayout layReward;
  /**
   * Built on the first share click and reused on every later one.
   */
  private BranchBottomDialog bottomDialog;
  @BindView(R.id.member_tv)
  TextView member_tv;
  private ShareTimeLineDialog timeLineDialog;
  @BindView(R.id.next_level)
  TextView next_level;


  private RemoteApi unionApi;
  /**
   * Latest info from fetchGuildByGuid, set only when a response carries non-null data.
   */
  private UnionInfoEntity unionInfo;
  @BindView(R.id.progress_union)
  ProgressBar progress_union;
  @BindView(R.id.progress_union_apply)
  ProgressBar progress_union_apply;
  /**
   * Read from the GUID extra in initData and used for both the info request and the member
   * request.
   */
  private String unionGuid;

  @BindView(R.id.rank_rv)
  RecyclerView rank_rv;
  @BindView(R.id.recycler)
  RecyclerView recyclerView;
  @BindView(R.id.right_img1)
  ImageFilterView right_img1;
  @BindView(R.id.right_img2)
  ImageFilterView right_img2;
  @BindView(R.id.img_setting)
  ImageView setImg;
  @BindView(R.id.tv_share)
  ImageView shareTv;
  private UnionMoreWindow moreWindow;
  @BindView(R.id.tip_join)
  View tip_join;

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.too_lay)
  RelativeLayout top_lay;

  @BindView(R.id.tv_id)
  TextView tv_id;
  @BindView(R.id.tv_level)
  TextView tv_level;
  @BindView(R.id.tv_profile)
  TextView tv_profile;
  @BindView(R.id.tv_rule)
  ImageView tv_rule;


  @BindView(R.id.union_card)
  RelativeLayout unionCard;
  @BindView(R.id.union_img)
  FrescoImageView unionImg;
  @BindView(R.id.union_points)
  TextView unionPoint;
  @BindView(R.id.union_badge)
  UnionBadgeView union_badge;
  @BindView(R.id.union_card_apply)
  RelativeLayout union_card_apply;
  @BindView(R.id.union_name)
  TextView union_name;

  @BindView(R.id.union_name_card)
  TextView union_name_card;
  @BindView(R.id.union_name_card_apply)
  TextView union_name_card_apply;


  @BindView(R.id.union_reward)
  ImageView union_reward;

  /**
   * Indexed by week_show_level - 1 for levels 1 to 7, in step with levelBackgrounds; for example,
   * level 3 picks index 2, which gives the silver icon and the silver card.
   */
  private Integer[] levelIcons = new Integer[]{
      R.drawable.icon_iron,
      R.drawable.icon_bronze,
      R.drawable.icon_silver,
      R.drawable.icon_golded,
      R.drawable.icon_platinum,
      R.drawable.icon_diamond,
      R.drawable.icon_legend,
  };

  private Integer[] levelBackgrounds = new Integer[]{
      R.drawable.bg_iron_union_card,
      R.drawable.bg_bronze_union_card,
      R.drawable.bg_silver_union_card,
      R.drawable.bg_golden_union_card,
      R.drawable.bg_platinum_union_card,
      R.drawable.bg_diamond_union_card,
      R.drawable.bg_legend_union_legend,
  };
  //分享家族的人的id
  private String shareUser = "";
  //1:我的家族查看 2：分享进入家族
  private int entryType = 1;


  /**
   * Sends status 1 to join, or status 2 from the pending state, then mirrors the result locally
   * without refetching. Status 1 marks unionInfo pending and shows "In Review"; any other status
   * clears it and shows "Join". shareUser stays empty unless the page was opened from a share.
   */
  private void joinUnion(int status) {
    showLoading("");
    addRequest(unionApi.createGuildInvite(unionInfo.guid, shareUser, status),
        new HttpCallback<HttpResult<Boolean>>() {
      @Override
      protected void onFail(String msg) {
        dismissLoading();
        ToastUtils.showShort(msg);
      }

      @Override
      protected void onSuccess(HttpResult<Boolean> result) {
        dismissLoading();
        // The response can arrive after the activity has closed, so model and view updates are
        // skipped in that case.
        if (!isFinishing() && joinbtn != null) {
          unionInfo.status = status == 1 ? "pending" : "";
          joinbtn.setText(status == 1 ? "In Review" : "Join");
        }

      }
    });
  }


  /**
   * Runs as Branch's short-URL callback and shows nothing on an error. shareDialog was created and
   * given ShareCallback before the link was requested.
   */
  private void shareLinkToFacebook(String url, BranchError e) {

    if (e == null) {
      ShareLinkContent content = new ShareLinkContent.Builder()
          .setContentUrl(Uri.parse(url))
          .build();
      shareDialog.show(content);
    }
  }


  /**
   * Sends only when Branch produced a link and ShareUtils reports the given package as installed;
   * otherwise the choice is dropped without feedback.
   */
  private void shareToMessenger(String url, BranchError e) {

    if (e == null && ShareUtils.isAppInstalled(this, "com.facebook.orca")) {

      ShareUtils.sendToMessenger(this, url);
    }


  }


  /**
   * The story needs the family avatar as a decoded bitmap first; StoryShareSubscriber opens the
   * dialog once Fresco delivers it, on the main thread.
   */
  private void shareStory(MomentDetailEntity entity, String url, BranchError e) {

    // On a Branch error no image is requested, so no story appears.
    if (e == null) {
      //封面
      ImageRequest req = ImageRequestBuilder
          .newBuilderWithSource(Uri.parse(entity.cover_image))
          .build();
      Fresco.getImagePipeline()
          .fetchDecodedImage(req, UnionMainActivity.this)
          .subscribe(new StoryShareSubscriber(UnionMainActivity.this, url),
              UiThreadImmediateExecutorService.getInstance());
    }


  }


  /**
   * edata is the entity built in onShareClick and feeds the story cover; entity is what the bottom
   * dialog passes back and feeds the Branch link. platform is the key chosen in the dialog.
   */
  private void onShareTargetSelected(MomentDetailEntity edata, String platform,
                                     MomentDetailEntity entity,
      int position) {

    // The bottom dialog is closed first for every choice, including unknown keys that fall to
    // default.
    if (bottomDialog != null) {
      bottomDialog.dismiss();
    }
    // The link object and its properties are built from the dialog's entity for every platform,
    // even IM, which does not use them.
    BranchUniversalObject branchUniversalObject =
        BranchLinkUtils.momentUniversalObject(
        entity);
    LinkProperties linkProperties = BranchLinkUtils.guildEventLink(entity);
    switch (platform) {
      case "facebookmessenger":
        branchUniversalObject.generateShortUrl(this,
            linkProperties,
            (url, error) -> shareToMessenger(url, error));
        break;
      case "facebook":
        // registerCallback runs on every Facebook choice, each time with a new ShareCallback.
        if (null == shareDialog) {
          shareDialog = new ShareDialog(this);
        }
        shareDialog.registerCallback(callbackManager, new ShareCallback(this));
        branchUniversalObject.generateShortUrl(this,

            linkProperties,
            (url, error) -> shareLinkToFacebook(url, error));

        break;

      case "facebookstories":
        branchUniversalObject.generateShortUrl(this,
            linkProperties,
            (url, error) -> shareStory(edata, url, error));
        break;

      // 假如是IM分享
      case "IM":
        // Guests are sent to the login screen instead of sharing in-app.
        if (UserPrefs.getUserInfo(this).is_guest == 1) {
          IntentRouter.openLogin(this);
        } else {
          if (timeLineDialog == null) {
            timeLineDialog = new ShareTimeLineDialog(this);
          }
          // The IM message carries the sharer's id, the family guid, the avatar and the invite
          // text, serialized as JSON into content. This text embeds an anchor tag, unlike the
          // plain text used for external shares.
          TimeLineMessageEntity w = new TimeLineMessageEntity();
          ImShareEntity im = new ImShareEntity();
          im.share_user = UserPrefs.getGuid(this);
          im.guid = unionInfo.guid;
          im.avatar = unionInfo.avatar;
          im.content = UserPrefs.getUserInfo(this).username+" invite you to join family, "+unionInfo.name+". <a href = 'javascript:void(0)'>Please click the following link to join.</a>";
          w.content = new Gson().toJson(im).toString();
          timeLineDialog.initData(this, 101, w);
          timeLineDialog.showDialog();
        }
        break;
      default:
        break;
    }

  }

  /**
   * Reached from the more window's exit confirmation. On success the page finishes; on failure it
   * stays open and shows the message.
   */
  private void quitUnion(UnionInfoEntity info) {

    showLoading("");
    addRequest(unionApi.fetchGuildUserInfo("", info.guid),
        new HttpCallback<HttpResult<Object>>() {
      @Override
      protected void onFail(String msg) {
        dismissLoading();
        ToastUtils.showShort(msg);
      }

      @Override
      protected void onSuccess(HttpResult<Object> result) {
        dismissLoading();
        finishActivity();
      }
    });
  }


  /**
   * Action 1 also refreshes the rank grid from family_star. initData and UnionInfoEvent pass 1,
   * while onResume passes 2, so a resume refreshes only the header and the tip. Every response
   * goes to both bindUnionInfo and updateJoinTip, and each ignores null data.
   */
  private void loadUnionInfo(int action) {

    showLoading("");
    addRequest(unionApi.fetchGuildByGuid(unionGuid),
        new HttpCallback<HttpResult<UnionInfoEntity>>() {
          @Override
          protected void onFail(String msg) {
            dismissLoading();
            ToastUtils.showShort(msg);
          }

          @Override
          protected void onSuccess(HttpResult<UnionInfoEntity> result) {
            dismissLoading();
            if (result != null) {
              bindUnionInfo(result.data);
              // Null data yields a count of 0, and updateJoinTip returns early for null info
              // anyway.
              updateJoinTip(result.data, result.data != null ? result.data.apply_num : 0);
              if (action == 1 && result.data != null) {
                updateRank(result.data.family_star);
              }
            }
          }
        });

  }

  /**
   * Any open window is dismissed and replaced, so at most one exists, and it is built from the
   * current unionInfo.
   */
  private void showMoreWindow() {
    if (isFinishing()) {
      return;
    }
    if (moreWindow != null) {
      moreWindow.dismiss();
      moreWindow = null;
    }

    moreWindow = new UnionMoreWindow(this, unionInfo).setListener(
        new UnionMoreWindow.ItemClick() {

          @Override
          public void clickExit() {

            // Only the right button leads to quitUnion; the left button just closes the dialog.
            new SelectDialog(UnionMainActivity.this).setContentTitle("Are you Sure?").setListener(

                new DialogClickListener() {
                  @Override
                  public void leftClick() {
                  }

                  @Override
                  public void rightClick() {
                    quitUnion(unionInfo);
                  }
                }).showDialog();
          }

          @Override
          public void setRecruiting() {
            showRecruitingDialog();
          }
        });
    moreWindow.showWindow(setImg);

  }

  /**
   * Only roles other than member, such as owner, see the pending-application tip. It is shown when
   * a_num > 0 and hidden at 0. For members, an empty role or null info, the tip's visibility is
   * left untouched.
   */
  private void updateJoinTip(UnionInfoEntity showObj, int a_num) {
    if (tip_join != null) {
      if (showObj != null) {
        if (!TextUtils.isEmpty(showObj.role) && !showObj.role.equals("member")) {
          tip_join.setVisibility(a_num > 0 ? View.VISIBLE : View.GONE);
        }
      }
    }
  }


  /**
   * Null info leaves both the cached model and the views unchanged.
   */
  private void bindUnionInfo(UnionInfoEntity info) {
    if (null != info) {
      unionInfo = info;

      // The reward entry shows for any non-empty role and stays hidden when role is empty.
      layReward.setVisibility(TextUtils.isEmpty(info.role) ? View.GONE : View.VISIBLE);
      String role = info.role;
      if (role != null) {
        if (role.equals("owner")) {
        }
      }
      if (union_badge != null) {
        union_badge.setDataSource(info.week_show_level, info.nickname);
      }

      // Levels outside 1 to 7, such as 0, keep the badges and card backgrounds from the layout or
      // an earlier bind, and never index the arrays out of range.
      if (info.week_show_level > 0 && info.week_show_level < 8) {
        bigLvBadge.setBackgroundResource(levelIcons[info.week_show_level - 1]);
        unionCard.setBackgroundResource(levelBackgrounds[info.week_show_level - 1]);

        card_right_badge_apply.setBackgroundResource(levelIcons[info.week_show_level - 1]);
        union_card_apply.setBackgroundResource(levelBackgrounds[info.week_show_level - 1]);
      }


      unionImg.setImageUri(info.avatar);
      union_name.setText(info.name);

      // getFamilyName maps the same level to a title and falls back to Iron Family.
      union_name_card.setText(getFamilyName(info.week_show_level));

      union_name_card_apply.setText(getFamilyName(info.week_show_level));

      tv_level.setText("Lv." + info.level);
      tv_profile.setText(info.name);
      tv_id.setText("ID : " + info.id);
      // For example, member_count 12 with a limit of 50 displays "12/50".
      member_tv.setText((info.member_count) + "/" + (info.member_count_limit));

      // INVISIBLE rather than GONE keeps the description's space in the layout.
      if (TextUtils.isEmpty(info.description)) {
        desc_lay.setVisibility(View.INVISIBLE);
      } else {
        desc_tv.setText(info.description);
        desc_lay.setVisibility(View.VISIBLE);
      }


      if (info.level_info != null) {
        // Level 7 is the top rank, so its EXP text shows no target value.
        if (info.week_show_level == 7) {
          exp_tv.setText("This Weekly EXP "
              + info.level_info.this_week_exp);
          exp_tv_apply.setText("EXP "
              + info.level_info.this_week_exp);
        } else {

          exp_tv.setText(
              "This Weekly EXP "
                  + info.level_info.this_week_exp
                  + "/"
                  + info.level_info.this_week_next_exp);

          exp_tv_apply.setText(
              "EXP "
                  + info.level_info.this_week_exp
                  + "/"
                  + info.level_info.this_week_next_exp);

        }

        next_level.setText("Next weekly rank " + getFamilyName(info.honor));
        // At the top rank both bars are drawn full, at 100 of 100, whatever the EXP.
        if (info.week_show_level == 7) {
          progress_union.setMax(100);
          progress_union_apply.setMax(100);

          progress_union.setProgress(100);
          progress_union_apply.setProgress(100);

        } else {
          // Below the top rank the bars use raw EXP values; for example, 300 of 1000 fills 30
          // percent.
          progress_union.setMax(info.level_info.this_week_next_exp);
          progress_union_apply.setMax(info.level_info.this_week_next_exp);

          progress_union.setProgress(info.level_info.this_week_exp);
          progress_union_apply.setProgress(info.level_info.this_week_exp);

        }
        if (!TextUtils.isEmpty(info.level_info.most_contribution)) {
          // Only the first two comma-separated URLs are loaded, into right_img1 and right_img2,
          // and further entries are ignored. With a single URL, right_img2 keeps whatever image it
          // had before.
          String[] urls = info.level_info.most_contribution.split(",");
          for (int i = 0; i < urls.length; i++) {
            if (i == 0) {
              ImageLoader.load(right_img1, urls[0]);
            }
            if (i == 1) {
              ImageLoader.load(right_img2, urls[1]);
            }
          }
        }
      }

      StringBuffer pointStr = new StringBuffer();

      // My Points appears only alongside positive Agency Points; for example, guild 0 and user 5
      // leave the string empty and the label invisible.
      if (info.new_guild_point > 0) {
        pointStr.append("Agency Points:");
        pointStr.append(info.new_guild_point);
        if (info.new_user_point > 0) {
          pointStr.append("  |  My Points:");
          pointStr.append(info.new_user_point);
        }
      }

      if (!TextUtils.isEmpty(pointStr)) {
        unionPoint.setText(pointStr);
        unionPoint.setVisibility(View.VISIBLE);
      } else {
        unionPoint.setVisibility(View.INVISIBLE);
      }

      // A non-empty role with a non-empty, non-pending status counts as a joined member and gets
      // the full card. Everyone else sees the apply card with the join button and loses the share
      // and settings buttons.
      if (!TextUtils.isEmpty(info.role)
          && !TextUtils.isEmpty(info.status) && !info.status.equals("pending")) {

        unionCard.setVisibility(View.VISIBLE);
        union_card_apply.setVisibility(View.GONE);

        joinbtn.setVisibility(View.GONE);
        check_img.setVisibility(View.GONE);
        earn_img.setVisibility(View.GONE);
      } else {
        unionCard.setVisibility(View.GONE);
        union_card_apply.setVisibility(View.VISIBLE);
        // Empty status reads "Join" and pending reads "In Review"; any other status keeps the
        // button's previous text.
        if (TextUtils.isEmpty(info.status)) {
          joinbtn.setText("Join");

        } else {
          if (info.status.equals("pending")) {
            joinbtn.setText("In Review");
          }
        }
        joinbtn.setVisibility(View.VISIBLE);
        check_img.setVisibility(View.GONE);
        earn_img.setVisibility(View.GONE);
        shareTv.setVisibility(View.GONE);
        setImg.setVisibility(View.GONE);
      }
    }
  }


  /**
   * The refresh event is posted as this page goes away, for subscribers registered elsewhere.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (moreWindow != null) {
      moreWindow.dismiss();
    }
    EventBus.getDefault().post(new RefreshEvent());
  }

  /**
   * Tapping the description shows its full text in a single-button dialog. The join button sends
   * status 1 when there is no status and 2 when pending, and does nothing for any other status.
   */
  @OnClick({R.id.join_or_review_btn, R.id.desc_tv})
  public void onJoinBtnClick(View v) {
    switch (v.getId()) {
      case R.id.desc_tv:
        if (unionInfo != null) {

          new LiveCastSelectDialog(this).setContentTitle(unionInfo.description)
              .setSignalBtn().showDialog();
        }

        break;
      case R.id.join_or_review_btn:
        if (unionInfo == null) {
          return;
        }
        if (TextUtils.isEmpty(unionInfo.status)) {
          joinUnion(1);
        } else if (unionInfo.status.equals("pending")) {
          joinUnion(2);
        }
        break;
      default:
        break;
    }

  }


  /**
   * Also runs on first start after initData. On every return to the page it reloads the info with
   * action 2 and reloads the member list.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (!isFinishing()) {
      loadUnionInfo(2);
      loadMembers();
    }
  }


  /**
   * The reward entry opens only after info has loaded, and it passes the family's guid and the
   * viewer's role.
   */
  @OnClick({R.id.union_reward, R.id.lay_reward})
  public void onRewardClick(View v) {
    if (v.getId() == R.id.union_reward) {
      IntentRouter.openUrl(this, "https://rewards.example/owner-reward");
    } else if (v.getId() == R.id.lay_reward) {
      if (unionInfo != null) {
        startActivity(com.melrinex.phtt.frame.union.FamilyRewardActivity.Companion.createIntent(this,
            unionInfo.guid, unionInfo.role));
      }

    }

  }

  /**
   * Packs the family into a MomentDetailEntity: feed_id holds the family guid, tag_users holds the
   * sharer's id, and cover_image holds the avatar that story shares fetch.
   */
  public void onShareClick() {
    if (unionInfo == null) {
      return;
    }
    MomentDetailEntity entity = new MomentDetailEntity();
    entity.feed_id = unionInfo.guid;
    entity.content = UserPrefs.getUserInfo(this).username+" invite you to join family, "+unionInfo.name+". Please click the following link to join.";
    entity.type = 1;

    entity.tag_users = UserPrefs.getGuid(this);
    entity.cover_image = unionInfo.avatar;
    // The dialog and its selection lambda are created once and reused; the lambda forwards the
    // dialog's own entity along with the one built here.
    if (bottomDialog == null) {
      bottomDialog = new BranchBottomDialog(this,
          "14", true,
          (platform, sharedEntity, position) -> {
            onShareTargetSelected(entity, platform, sharedEntity, position);
          });
      bottomDialog.setHideDownload();
    }

    bottomDialog.showDialog(entity, 0, true);
  }


  @OnClick({R.id.img_setting, R.id.tv_id, R.id.tv_share,R.id.tv_rule,R.id.member_lay,R.id.con_lay,R.id.check_img,R.id.next_level,R.id.earn_img})
  public void onTopClick(View v) {
    switch (v.getId()) {
      case R.id.img_setting:

        showMoreWindow();
        break;
      case R.id.earn_img:
        openActivity(UnionBonusActivity.class);
        break;

      case R.id.check_img:
        // The task screen opens only with a non-empty guid, passed under the key GUID.
        if (unionInfo != null) {
          if (!TextUtils.isEmpty(unionInfo.guid)) {
            Bundle bundle = new Bundle();
            bundle.putString("GUID", unionInfo.guid);
            openActivityWithBundle(UnionTaskActivity.class, bundle);
          }
        }
        break;
      case R.id.tv_rule:
        IntentRouter.openUrl(this, "https://rewards.example/owner-reward");
        break;
      // All three entries open the member screen with the whole info object serialized under
      // UNION.
      case R.id.next_level:
      case R.id.member_lay:
      case R.id.con_lay:
        if(unionInfo!=null){
          Bundle bundle = new Bundle();
          bundle.putSerializable("UNION", unionInfo);
          openActivityWithBundle(UnionMemberActivity.class,bundle);
        }
        break;
      case R.id.tv_id:
        // Copies the text shown in tv_id, which bindUnionInfo sets to "ID : " followed by the id.
        // The toast appears only when a clipboard service is available.
        if (isFinishing()) {
          return;
        }
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(
            Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Labelll", tv_id.getText().toString().trim());
        // 将ClipData内容放到系统剪贴板里。
        if (cm != null) {
          cm.setPrimaryClip(mClipData);
          new CopyToast(this).show();
        }
        break;
      case R.id.tv_share:
        onShareClick();
        break;
      default:
        break;

    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_union;
  }

  @Override
  public void initStatusBar() {

    DisplayUtils.setTransparentStatusBar(this);
  }

  /**
   * Reads GUID, TYPE with a default of 1 and, for TYPE 2 only, SHARE_USER from the extras; an
   * empty GUID shows a toast and finishes.
   */
  @Override
  public void initData() {
    unionApi = new RemoteApi();

    Bundle extra = getIntent().getExtras();
    if (extra != null) {
      unionGuid = extra.getString("GUID");
      entryType = extra.getInt("TYPE", 1);

      if (TextUtils.isEmpty(unionGuid)) {
        ToastUtils.showShort("Field error");
        finish();
      }

      if (entryType == 2) {
        shareUser = extra.getString("SHARE_USER", "");
      }
    }

    rankAdapter = new RankAdapter(this);
    // Three columns per row for the rank grid.
    rank_rv.setLayoutManager(new GridLayoutManager(this, 3));
    rank_rv.setHasFixedSize(true);
    rank_rv.setAdapter(rankAdapter);

    // Action 1 here fills the rank grid on first load.
    loadUnionInfo(1);


    // The expanded header uses light icons over a transparent bar. Any other state switches to
    // dark icons on a solid color and reveals the title.
    appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
      @Override
      public void onStateChanged(AppBarLayout appBarLayout, State state) {
        if (state == State.EXPANDED) {

          backImg.setImageResource(R.drawable.ic_arrow_left_white);
          shareTv.setImageResource(R.drawable.icon_invite_union);
          setImg.setImageResource(R.drawable.icon_more_union);
          tv_profile.setVisibility(View.GONE);
          top_lay.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        } else {
          backImg.setImageResource(R.drawable.ic_arrow_left_black);
          shareTv.setImageResource(R.drawable.icon_invite_union_black);
          setImg.setImageResource(R.drawable.icon_more_union_black);
          // The slide-in runs only when the title goes from hidden to visible, not on every
          // collapsed callback.
          if (tv_profile.getVisibility() == View.GONE) {
            tv_profile.setVisibility(View.VISIBLE);
            tv_profile.setAnimation(AnimationUtils.makeInAnimation(UnionMainActivity.this, true));
          }
          top_lay.setBackgroundColor(getResources().getColor(R.color.c_f35));
        }
      }
    });
    // Must exist before a Facebook share registers ShareCallback with it.
    callbackManager = CallbackManager.Factory.create();
    memberAdapter = new RoomAdapter(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    recyclerView.setHasFixedSize(true);
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setAdapter(memberAdapter);
    loadMembers();


  }

  /**
   * Levels 0 and 1 and any unknown value map to Iron Family, and 2 to 7 run from Bronze up to
   * Legend. For example, level 7 gives "Legend Family".
   */
  private String getFamilyName(int level) {
    String name;
    switch (level) {
      case 0:
      {
        name = "Iron Family";
        break;
      }
      case 1:
      {
        name = "Iron Family";
        break;
      }
      case 2:
      {
        name = "Bronze Family";
        break;
      }
      case 3:
      {
        name = "Silver Family";
        break;
      }
      case 4:
      {
        name = "Golden Family";
        break;
      }
      case 5:
      {
        name = "Platinum Family";
        break;
      }
      case 6:
      {
        name = "Diamond Family";
        break;
      }
      case 7:
      {
        name = "Legend Family";
        break;
      }
      default:
        name = "Iron Family";
        break;
    }
    return name;
  }


  /**
   * Shows no loading indicator. A failed request or an empty list clears the adapter and shows the
   * empty layout, while a null response leaves both as they are.
   */
  private void loadMembers() {

    addRequest(unionApi.fetchGuildInfo(unionGuid),
        new HttpCallback<HttpResult<List>>() {
          @Override
          protected void onFail(String msg) {
            memberAdapter.replaceAll(new ArrayList<>());
            emptyLay.setVisibility(View.VISIBLE);
          }

          @Override
          protected void onSuccess(HttpResult<List> result) {
            if (result != null) {
              if (result.data != null && result.data.size() > 0) {
                memberAdapter.replaceAll(result.data);
                emptyLay.setVisibility(View.GONE);

              } else {
                memberAdapter.replaceAll(new ArrayList<>());
                emptyLay.setVisibility(View.VISIBLE);
              }
            }

          }
        });
  }

  private void showRecruitingDialog() {
    FamilyRecruitingDialog dialog = new FamilyRecruitingDialog();
    // showNow attaches the dialog fragment immediately under the tag family_recruiting.
    dialog.showNow(getSupportFragmentManager(), "family_recruiting");
  }


  private void updateRank(List family_list) {


    // Replaces the whole grid with the list as given.
    rankAdapter.replaceAll(family_list);
  }


  /**
   * Delivered on the main thread. Any non-null event reloads the info with action 1, so the rank
   * grid is refreshed as well.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUnionInfoEvent(UnionInfoEvent event) {
    if (event != null) {
      loadUnionInfo(1);
    }

  }
}
