package com.melrinex.phtt.frame.myroom;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Wires the views and click handlers of MineManageActivity (its @BindView and @OnClick members); each click goes
 * through a debouncing listener.
 */
public class MineManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MineManageActivity target;

  private View viewLayoutOnMic;

  private View viewLayoutOnMicNoslot;

  private View viewEventLayout;

  private View viewLayoutMode;

  private View viewRoomTitle;

  private View viewRoomDesc;

  private View viewWelcomeMsg;

  private View viewDescLayout;

  private View viewPwdLayout;

  private View viewApplyLayout;

  private View viewLayoutAdmin;

  private View viewAvatarImg;

  private View view2131363273;

  private View viewLayoutBlacklist;

  private View viewSwitchSettingAutoJoin;

  private View viewTagLayout;

  private View viewThemeLayout;

  private View viewSlotModelLay;

  private View viewSwitchJoinShow;

  public MineManageActivity_ViewBinding(final MineManageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.roomTitle = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'roomTitle'", TextView.class);
    target.roomDesc = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'roomDesc'", TextView.class);
    target.audioAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'audioAvatar'", FrescoImageView.class);
    target.roomTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'roomTag'", TextView.class);
    target.roomMsg = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'roomMsg'", TextView.class);
    target.layoutRoom = Utils.findRequiredViewAsType(source, R.id.join_room_show, "field 'layoutRoom'", RelativeLayout.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.slot_switch, "field 'switchButton'", SwitchButton.class);
    target.switchAuto = Utils.findRequiredViewAsType(source, R.id.switch_setting_auto_join, "field 'switchAuto'", SwitchButton.class);
    target.switchShowEntrance = Utils.findRequiredViewAsType(source, R.id.switch_join_show_svga, "field 'switchShowEntrance'", SwitchButton.class);
    target.avatar1 = Utils.findRequiredViewAsType(source, R.id.avatar_img1, "field 'avatar1'", FrescoImageView.class);
    target.avatar2 = Utils.findRequiredViewAsType(source, R.id.avatar_img2, "field 'avatar2'", FrescoImageView.class);
    target.avatar3 = Utils.findRequiredViewAsType(source, R.id.avatar_img3, "field 'avatar3'", FrescoImageView.class);
    target.freeJoinLay = Utils.findRequiredViewAsType(source, R.id.free_to_join, "field 'freeJoinLay'", RelativeLayout.class);
    target.applicationLay = Utils.findRequiredViewAsType(source, R.id.apply_layout, "field 'applicationLay'", RelativeLayout.class);
    target.layout_admin = Utils.findRequiredViewAsType(source, R.id.layout_admin, "field 'layout_admin'", RelativeLayout.class);
    target.layout_blacklist = Utils.findRequiredViewAsType(source, R.id.layout_blacklist, "field 'layout_blacklist'", RelativeLayout.class);
    target.lineBoard = Utils.findRequiredViewAsType(source, R.id.line_board, "field 'lineBoard'", View.class);
    target.lineAdmin = Utils.findRequiredViewAsType(source, R.id.line_admin, "field 'lineAdmin'", View.class);
    target.lineTag = Utils.findRequiredViewAsType(source, R.id.line_tag, "field 'lineTag'", View.class);
    target.layBillboard = Utils.findRequiredViewAsType(source, R.id.room_desc, "field 'layBillboard'", RelativeLayout.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", RelativeLayout.class);
    target.slotLay = Utils.findRequiredViewAsType(source, R.id.slot_model_lay, "field 'slotLay'", RelativeLayout.class);
    target.layout_mode = Utils.findRequiredViewAsType(source, R.id.layout_mode, "field 'layout_mode'", RelativeLayout.class);
    target.layout_speakers = Utils.findRequiredViewAsType(source, R.id.layout_on_mic_noslot, "field 'layout_speakers'", RelativeLayout.class);
    target.descLay = Utils.findRequiredViewAsType(source, R.id.desc_layout, "field 'descLay'", RelativeLayout.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descTv'", TextView.class);
    target.themeLayout = Utils.findRequiredViewAsType(source, R.id.theme_layout, "field 'themeLayout'", RelativeLayout.class);
    target.onMicLay = Utils.findRequiredViewAsType(source, R.id.layout_on_mic, "field 'onMicLay'", LinearLayout.class);
    target.eventLay = Utils.findRequiredViewAsType(source, R.id.event_layout, "field 'eventLay'", RelativeLayout.class);
    target.pwd_layout = Utils.findRequiredViewAsType(source, R.id.pwd_layout, "field 'pwd_layout'", RelativeLayout.class);
    target.tv_pwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tv_pwd'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_on_mic, "method 'onMicLayout'");
    viewLayoutOnMic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMicLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_on_mic_noslot, "method 'onClickSpeaker'");
    viewLayoutOnMicNoslot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSpeaker();
      }
    });
    view = Utils.findRequiredView(source, R.id.event_layout, "method 'onEventLay'");
    viewEventLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventLay();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mode, "method 'onClickMode'");
    viewLayoutMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.room_title, "method 'onEditRoom'");
    viewRoomTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditRoom(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_desc, "method 'onEditRoom'");
    viewRoomDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditRoom(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome_msg, "method 'onEditRoom'");
    viewWelcomeMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditRoom(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.desc_layout, "method 'onEditRoom'");
    viewDescLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditRoom(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_layout, "method 'onClickPwd'");
    viewPwdLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_layout, "method 'oApplication'");
    viewApplyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oApplication();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_admin, "method 'onAdminAvatar'");
    viewLayoutAdmin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdminAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_img, "method 'onClickAvatar'");
    viewAvatarImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar();
      }
    });
    view = Utils.findRequiredView(source, 2131363273, "method 'onClickBackground'");
    view2131363273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackground();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_blacklist, "method 'onClickBlackList'");
    viewLayoutBlacklist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBlackList();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_setting_auto_join, "method 'onSwitchJoin'");
    viewSwitchSettingAutoJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchJoin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_layout, "method 'onTagLayout'");
    viewTagLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_layout, "method 'onClickTheme'");
    viewThemeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTheme();
      }
    });
    view = Utils.findRequiredView(source, R.id.slot_model_lay, "method 'onClickSwitchButton'");
    viewSlotModelLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_join_show, "method 'onSwitchEntranceJoin'");
    viewSwitchJoinShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchEntranceJoin();
      }
    });
  }

  @Override
  public void unbind() {
    MineManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomTitle = null;
    target.roomDesc = null;
    target.audioAvatar = null;
    target.roomTag = null;
    target.roomMsg = null;
    target.layoutRoom = null;
    target.switchButton = null;
    target.switchAuto = null;
    target.switchShowEntrance = null;
    target.avatar1 = null;
    target.avatar2 = null;
    target.avatar3 = null;
    target.freeJoinLay = null;
    target.applicationLay = null;
    target.layout_admin = null;
    target.layout_blacklist = null;
    target.lineBoard = null;
    target.lineAdmin = null;
    target.lineTag = null;
    target.layBillboard = null;
    target.tagLayout = null;
    target.slotLay = null;
    target.layout_mode = null;
    target.layout_speakers = null;
    target.descLay = null;
    target.descTv = null;
    target.themeLayout = null;
    target.onMicLay = null;
    target.eventLay = null;
    target.pwd_layout = null;
    target.tv_pwd = null;

    viewLayoutOnMic.setOnClickListener(null);
    viewLayoutOnMic = null;
    viewLayoutOnMicNoslot.setOnClickListener(null);
    viewLayoutOnMicNoslot = null;
    viewEventLayout.setOnClickListener(null);
    viewEventLayout = null;
    viewLayoutMode.setOnClickListener(null);
    viewLayoutMode = null;
    viewRoomTitle.setOnClickListener(null);
    viewRoomTitle = null;
    viewRoomDesc.setOnClickListener(null);
    viewRoomDesc = null;
    viewWelcomeMsg.setOnClickListener(null);
    viewWelcomeMsg = null;
    viewDescLayout.setOnClickListener(null);
    viewDescLayout = null;
    viewPwdLayout.setOnClickListener(null);
    viewPwdLayout = null;
    viewApplyLayout.setOnClickListener(null);
    viewApplyLayout = null;
    viewLayoutAdmin.setOnClickListener(null);
    viewLayoutAdmin = null;
    viewAvatarImg.setOnClickListener(null);
    viewAvatarImg = null;
    view2131363273.setOnClickListener(null);
    view2131363273 = null;
    viewLayoutBlacklist.setOnClickListener(null);
    viewLayoutBlacklist = null;
    viewSwitchSettingAutoJoin.setOnClickListener(null);
    viewSwitchSettingAutoJoin = null;
    viewTagLayout.setOnClickListener(null);
    viewTagLayout = null;
    viewThemeLayout.setOnClickListener(null);
    viewThemeLayout = null;
    viewSlotModelLay.setOnClickListener(null);
    viewSlotModelLay = null;
    viewSwitchJoinShow.setOnClickListener(null);
    viewSwitchJoinShow = null;

    super.unbind();
  }
}
