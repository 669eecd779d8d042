package com.melrinex.phtt.frame.myroom;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.GameAmountView;
import com.melrinex.phtt.views.PkDragView;
import com.melrinex.phtt.views.RoomLevelView;
import com.melrinex.phtt.views.RoomRightView;
import com.melrinex.phtt.views.SnakesDanMuView;
import com.melrinex.phtt.views.gift.broad.BroadInfoRootLayout;
import com.melrinex.phtt.views.gift.broad.UpgradeInfoRootLayout;
import com.melrinex.phtt.views.gift.giftanim.MultGiftView;
import com.melrinex.phtt.views.gift.golab.GolabInfoRootLayout;
import com.melrinex.phtt.views.gift.join.JoinRootLayout;
import com.melrinex.phtt.views.gift.join.JoinUpgradeRootLayout;
import com.melrinex.phtt.views.gift.live.GiftRootLayout;
import com.melrinex.phtt.views.gift.redbag.RedBagInfoRootLayout;
import com.melrinex.phtt.views.mic.RoomInputMsgView;
import com.melrinex.phtt.views.slot.LiveSlotView;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;

/**
 * Wires the views and click handlers of MineAudioActivity (its @BindView and @OnClick members); each click goes
 * through a debouncing listener.
 */
public class MineAudioActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MineAudioActivity target;

  private View viewImgClose;

  private View viewImgMic;

  private View viewImgBillboard;

  private View viewImgFamily;

  private View viewTvInputMsg;

  private View viewIvImMsg;

  private View viewRlFunCenter;

  private View viewLlGift;

  private View viewIvHands;

  private View viewIvImShow;

  private View viewRlMic;

  private View viewLlMore;

  private View viewRlMute;

  private View viewBtnShare;

  private View viewViewsLay;

  private View viewNumLay;

  private View viewMarqueeViewTv;

  private View viewRoomLevelLay;

  public MineAudioActivity_ViewBinding(final MineAudioActivity target, View source) {
    super(target, source);

    this.target = target;

    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightView'", RoomRightView.class);
    target.roomImg = Utils.findRequiredViewAsType(source, R.id.host_img, "field 'roomImg'", FrescoImageView.class);
    target.roomName = Utils.findRequiredViewAsType(source, R.id.host_name, "field 'roomName'", TextView.class);
    target.roomId = Utils.findRequiredViewAsType(source, R.id.host_id, "field 'roomId'", TextView.class);
    target.lvImg = Utils.findRequiredViewAsType(source, R.id.img_level_family, "field 'lvImg'", ImageView.class);
    target.tvViews = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tvViews'", TextView.class);
    target.img_billboard = Utils.findRequiredViewAsType(source, R.id.img_billboard, "field 'img_billboard'", ImageView.class);
    target.top_line = Utils.findRequiredViewAsType(source, R.id.top_line, "field 'top_line'", View.class);
    target.inputTv = Utils.findRequiredViewAsType(source, R.id.tv_input_show, "field 'inputTv'", TextView.class);
    target.inputLayoutShow = Utils.findRequiredViewAsType(source, R.id.llayout_input_show, "field 'inputLayoutShow'", LinearLayout.class);
    target.inputImg = Utils.findRequiredViewAsType(source, R.id.img_input, "field 'inputImg'", ImageView.class);
    target.imHands = Utils.findRequiredViewAsType(source, R.id.img_hands, "field 'imHands'", ImageView.class);
    target.muteMic = Utils.findRequiredViewAsType(source, R.id.img_mic, "field 'muteMic'", ImageView.class);
    target.muteImg = Utils.findRequiredViewAsType(source, R.id.img_mute, "field 'muteImg'", ImageView.class);
    target.redRound = Utils.findRequiredViewAsType(source, R.id.red_view, "field 'redRound'", View.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svga_full, "field 'svgaImageView'", SVGAImageView.class);
    target.joinSvagFull = Utils.findRequiredViewAsType(source, R.id.join_svag_full, "field 'joinSvagFull'", SVGAImageView.class);
    target.svga_pk = Utils.findRequiredViewAsType(source, R.id.svga_pk, "field 'svga_pk'", SVGAImageView.class);
    target.chatRv = Utils.findRequiredViewAsType(source, R.id.chat_rv, "field 'chatRv'", RecyclerView.class);
    target.layoutGift = Utils.findRequiredViewAsType(source, R.id.llayout_gift, "field 'layoutGift'", GiftRootLayout.class);
    target.gameDanmu = Utils.findRequiredViewAsType(source, R.id.game_danmu, "field 'gameDanmu'", SnakesDanMuView.class);
    target.gift_lay = Utils.findRequiredViewAsType(source, R.id.gift_lay, "field 'gift_lay'", MultGiftView.class);
    target.joinRootLayout = Utils.findRequiredViewAsType(source, R.id.llayout_join, "field 'joinRootLayout'", JoinRootLayout.class);
    target.joinRootLayout1 = Utils.findRequiredViewAsType(source, R.id.llayout_join1, "field 'joinRootLayout1'", JoinUpgradeRootLayout.class);
    target.room_level_lay = Utils.findRequiredViewAsType(source, R.id.room_level_lay, "field 'room_level_lay'", RoomLevelView.class);
    target.redBagInfoRootLayout = Utils.findRequiredViewAsType(source, R.id.red_bag, "field 'redBagInfoRootLayout'", RedBagInfoRootLayout.class);
    target.upgrade_root = Utils.findRequiredViewAsType(source, R.id.upgrade_root, "field 'upgrade_root'", UpgradeInfoRootLayout.class);
    target.golabInfoRootLayout = Utils.findRequiredViewAsType(source, R.id.llayout_golab_info, "field 'golabInfoRootLayout'", GolabInfoRootLayout.class);
    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.llayout_chat, "field 'chatLayout'", LinearLayout.class);
    target.imgVisitorShare = Utils.findRequiredViewAsType(source, R.id.img_visitor_share, "field 'imgVisitorShare'", ImageView.class);
    target.my_room_info = Utils.findRequiredViewAsType(source, R.id.my_room_info, "field 'my_room_info'", LinearLayout.class);
    target.amountView = Utils.findRequiredViewAsType(source, R.id.game_amount, "field 'amountView'", GameAmountView.class);
    target.msgView = Utils.findRequiredViewAsType(source, R.id.room_input_msg_view, "field 'msgView'", RoomInputMsgView.class);
    target.audienceRv = Utils.findRequiredViewAsType(source, R.id.audience_recycler, "field 'audienceRv'", RecyclerView.class);
    target.audienceTv = Utils.findRequiredViewAsType(source, R.id.audience_num, "field 'audienceTv'", TextView.class);
    target.vapAnim = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'vapAnim'", AnimView.class);
    target.broadInfoRootLayout = Utils.findRequiredViewAsType(source, R.id.flayout_broadcast, "field 'broadInfoRootLayout'", BroadInfoRootLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rlayout_root, "field 'rootLayout'", View.class);
    target.joinVap = Utils.findRequiredViewAsType(source, R.id.join_vap, "field 'joinVap'", AnimView.class);
    target.bgActivity = Utils.findRequiredViewAsType(source, R.id.bg_activity, "field 'bgActivity'", ImageView.class);
    target.liveSlotLayout = Utils.findRequiredViewAsType(source, R.id.llayout_slot, "field 'liveSlotLayout'", LiveSlotView.class);
    target.pointTv = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'pointTv'", TextView.class);
    target.pkDragView = Utils.findRequiredViewAsType(source, R.id.pk_view, "field 'pkDragView'", PkDragView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView_tv, "field 'marqueeView'", TextView.class);
    target.game_container = Utils.findRequiredViewAsType(source, R.id.game_container, "field 'game_container'", FrameLayout.class);
    target.internet_error = Utils.findRequiredViewAsType(source, R.id.internet_error, "field 'internet_error'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_close, "method 'closeImageClick'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_mic, "method 'closeImageClick'");
    viewImgMic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_billboard, "method 'onClickImgBillboard'");
    viewImgBillboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImgBillboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_family, "method 'onClickMusic'");
    viewImgFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMusic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input_msg, "method 'onInputShowClick'");
    viewTvInputMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputShowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_im_msg, "method 'onInputShowClick'");
    viewIvImMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputShowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fun_center, "method 'onFunCenterClick'");
    viewRlFunCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunCenterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gift, "method 'onGiftClick'");
    viewLlGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGiftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hands, "method 'onHandsClick'");
    viewIvHands = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHandsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_im_show, "method 'onIMShowClick'");
    viewIvImShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIMShowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mic, "method 'onMicClick'");
    viewRlMic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'onMoreClick'");
    viewLlMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mute, "method 'onMuteClick'");
    viewRlMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onShareClick'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.views_lay, "method 'onViewLay'");
    viewViewsLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewLay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_lay, "method 'onViewLay'");
    viewNumLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewLay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.marqueeView_tv, "method 'onViewLay'");
    viewMarqueeViewTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewLay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_level_lay, "method 'onViewLay'");
    viewRoomLevelLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewLay(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_top = null;
    target.rightView = null;
    target.roomImg = null;
    target.roomName = null;
    target.roomId = null;
    target.lvImg = null;
    target.tvViews = null;
    target.img_billboard = null;
    target.top_line = null;
    target.inputTv = null;
    target.inputLayoutShow = null;
    target.inputImg = null;
    target.imHands = null;
    target.muteMic = null;
    target.muteImg = null;
    target.redRound = null;
    target.imgMore = null;
    target.svgaImageView = null;
    target.joinSvagFull = null;
    target.svga_pk = null;
    target.chatRv = null;
    target.layoutGift = null;
    target.gameDanmu = null;
    target.gift_lay = null;
    target.joinRootLayout = null;
    target.joinRootLayout1 = null;
    target.room_level_lay = null;
    target.redBagInfoRootLayout = null;
    target.upgrade_root = null;
    target.golabInfoRootLayout = null;
    target.chatLayout = null;
    target.imgVisitorShare = null;
    target.my_room_info = null;
    target.amountView = null;
    target.msgView = null;
    target.audienceRv = null;
    target.audienceTv = null;
    target.vapAnim = null;
    target.broadInfoRootLayout = null;
    target.rootLayout = null;
    target.joinVap = null;
    target.bgActivity = null;
    target.liveSlotLayout = null;
    target.pointTv = null;
    target.pkDragView = null;
    target.marqueeView = null;
    target.game_container = null;
    target.internet_error = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewImgMic.setOnClickListener(null);
    viewImgMic = null;
    viewImgBillboard.setOnClickListener(null);
    viewImgBillboard = null;
    viewImgFamily.setOnClickListener(null);
    viewImgFamily = null;
    viewTvInputMsg.setOnClickListener(null);
    viewTvInputMsg = null;
    viewIvImMsg.setOnClickListener(null);
    viewIvImMsg = null;
    viewRlFunCenter.setOnClickListener(null);
    viewRlFunCenter = null;
    viewLlGift.setOnClickListener(null);
    viewLlGift = null;
    viewIvHands.setOnClickListener(null);
    viewIvHands = null;
    viewIvImShow.setOnClickListener(null);
    viewIvImShow = null;
    viewRlMic.setOnClickListener(null);
    viewRlMic = null;
    viewLlMore.setOnClickListener(null);
    viewLlMore = null;
    viewRlMute.setOnClickListener(null);
    viewRlMute = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewViewsLay.setOnClickListener(null);
    viewViewsLay = null;
    viewNumLay.setOnClickListener(null);
    viewNumLay = null;
    viewMarqueeViewTv.setOnClickListener(null);
    viewMarqueeViewTv = null;
    viewRoomLevelLay.setOnClickListener(null);
    viewRoomLevelLay = null;

    super.unbind();
  }
}
