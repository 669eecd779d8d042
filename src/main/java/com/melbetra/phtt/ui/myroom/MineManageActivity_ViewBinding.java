/*
 * Connects the room-management screen's layout to its activity. The constructor finds each view in
 * the inflated source by resource id and stores it in the matching activity field. For each
 * tappable row it also attaches a debounced click listener that calls back into the activity. Each
 * view that gets a listener is also kept in a private field here, so unbind can detach the
 * listeners, clear the activity's view fields and then hand off to the base binding. The
 * constructor runs once; unbind may run only once after it.
 */
package com.melbetra.phtt.ui.myroom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;
import com.kyleduo.switchbutton.SwitchButton;

public class MineManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The target activity, set in the constructor and nulled at the start of unbind; a null here is
   * how a repeated unbind is detected.
   */
  private MineManageActivity activity;

  /**
   * This and the following View fields each keep one view that received a click listener; they are
   * used only by unbind, to remove that listener.
   */
  private View adminLayView;

  private View themeLayView;

  private View tagLayView;

  private View blacklistLayView;

  private View billboardLayView;

  private View descLayView;

  private View switchView;

  private View onMicLayView;

  private View eventLayView;

  private View applicationLayView;

  private View speakersLayView;

  private View pwdLayView;

  private View autoJoinSwitchView;

  private View avatarChangeView;

  private View roomTitleView;

  private View welcomeMsgView;

  public MineManageActivity_ViewBinding(MineManageActivity target, View source) {
    super(target, source);

    this.activity = target;

    // findRequiredViewAsType throws an exception that quotes the given description if the id is
    // missing from source or the view is not of the requested class. A layout change that drops or
    // retypes one of these views therefore fails as soon as the screen is bound.
    target.audioAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'audioAvatar'", FrescoImageView.class);
    target.roomTitle = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'roomTitle'", TextView.class);
    target.roomDesc = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'roomDesc'", TextView.class);
    target.roomTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'roomTag'", TextView.class);
    target.roomMsg = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'roomMsg'", TextView.class);
    // view is reused for each clickable element in four steps: look it up untyped, cast it into
    // the activity field, save it for unbind, then give it a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.layout_admin, "field 'layout_admin' and method 'onAdminAvatar'");
    target.layout_admin = Utils.castView(view, R.id.layout_admin, "field 'layout_admin'", RelativeLayout.class);
    adminLayView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been released on the main thread, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdminAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_layout, "field 'themeLayout' and method 'onClickTheme'");
    target.themeLayout = Utils.castView(view, R.id.theme_layout, "field 'themeLayout'", RelativeLayout.class);
    themeLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTheme();
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_layout, "field 'tagLayout' and method 'onTagLayout'");
    target.tagLayout = Utils.castView(view, R.id.tag_layout, "field 'tagLayout'", RelativeLayout.class);
    tagLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_blacklist, "field 'layout_blacklist' and method 'onClickBlackList'");
    target.layout_blacklist = Utils.castView(view, R.id.layout_blacklist, "field 'layout_blacklist'", RelativeLayout.class);
    blacklistLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBlackList();
      }
    });
    // room_desc goes into the layBillboard field, not a field named after its id. It, desc_layout,
    // room_title and welcome_msg all call onEditRoom with the tapped view, so that method has to
    // tell the four apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.room_desc, "field 'layBillboard' and method 'onEditRoom'");
    target.layBillboard = Utils.castView(view, R.id.room_desc, "field 'layBillboard'", RelativeLayout.class);
    billboardLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditRoom(p0);
      }
    });
    // The three divider lines are bound as plain View, with no cast and no listener.
    target.lineBoard = Utils.findRequiredView(source, R.id.line_board, "field 'lineBoard'");
    target.lineTag = Utils.findRequiredView(source, R.id.line_tag, "field 'lineTag'");
    target.lineAdmin = Utils.findRequiredView(source, R.id.line_admin, "field 'lineAdmin'");
    view = Utils.findRequiredView(source, R.id.desc_layout, "field 'descLay' and method 'onEditRoom'");
    target.descLay = Utils.castView(view, R.id.desc_layout, "field 'descLay'", RelativeLayout.class);
    descLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditRoom(p0);
      }
    });
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descTv'", TextView.class);
    target.slotLay = Utils.findRequiredViewAsType(source, R.id.slot_model_lay, "field 'slotLay'", RelativeLayout.class);
    // This switch and the auto-join switch below only forward plain clicks to the activity; no
    // checked-change listener is attached here.
    view = Utils.findRequiredView(source, R.id.slot_switch, "field 'switchButton' and method 'onClickSwitchButton'");
    target.switchButton = Utils.castView(view, R.id.slot_switch, "field 'switchButton'", SwitchButton.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_on_mic, "field 'onMicLay' and method 'onMicLayout'");
    target.onMicLay = Utils.castView(view, R.id.layout_on_mic, "field 'onMicLay'", LinearLayout.class);
    onMicLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMicLayout();
      }
    });
    target.avatar1 = Utils.findRequiredViewAsType(source, R.id.avatar_img1, "field 'avatar1'", FrescoImageView.class);
    target.avatar2 = Utils.findRequiredViewAsType(source, R.id.avatar_img2, "field 'avatar2'", FrescoImageView.class);
    target.avatar3 = Utils.findRequiredViewAsType(source, R.id.avatar_img3, "field 'avatar3'", FrescoImageView.class);
    view = Utils.findRequiredView(source, R.id.event_layout, "field 'eventLay' and method 'onEventLay'");
    target.eventLay = Utils.castView(view, R.id.event_layout, "field 'eventLay'", RelativeLayout.class);
    eventLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventLay();
      }
    });
    // The handler name oApplication is used as it stands; renaming that method in the activity
    // means changing this call too.
    view = Utils.findRequiredView(source, R.id.apply_layout, "field 'applicationLay' and method 'oApplication'");
    target.applicationLay = Utils.castView(view, R.id.apply_layout, "field 'applicationLay'", RelativeLayout.class);
    applicationLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oApplication();
      }
    });
    // layout_on_mic_noslot goes into layout_speakers and calls onClickSpeaker, separately from
    // layout_on_mic above, which calls onMicLayout.
    view = Utils.findRequiredView(source, R.id.layout_on_mic_noslot, "field 'layout_speakers' and method 'onClickSpeaker'");
    target.layout_speakers = Utils.castView(view, R.id.layout_on_mic_noslot, "field 'layout_speakers'", RelativeLayout.class);
    speakersLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSpeaker();
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_layout, "field 'pwd_layout' and method 'onClickPwd'");
    target.pwd_layout = Utils.castView(view, R.id.pwd_layout, "field 'pwd_layout'", RelativeLayout.class);
    pwdLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPwd();
      }
    });
    target.tv_pwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tv_pwd'", TextView.class);
    target.freeJoinLay = Utils.findRequiredViewAsType(source, R.id.free_to_join, "field 'freeJoinLay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.switch_setting_auto_join, "field 'switchAuto' and method 'onSwitchJoin'");
    target.switchAuto = Utils.castView(view, R.id.switch_setting_auto_join, "field 'switchAuto'", SwitchButton.class);
    autoJoinSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchJoin();
      }
    });
    // The last three views get a listener but no activity field, so the private field saved here
    // is their only reference for unbind.
    view = Utils.findRequiredView(source, R.id.change_avatar, "method 'onClickAvatar'");
    avatarChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.room_title, "method 'onEditRoom'");
    roomTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditRoom(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome_msg, "method 'onEditRoom'");
    welcomeMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditRoom(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The activity is copied to a local and the field cleared before any other work, so a second
    // call hits the null check and throws instead of clearing again.
    MineManageActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Nulling the activity's view fields drops its references to the old view hierarchy; any
    // activity code that runs after unbind will see these fields as null.
    target.audioAvatar = null;
    target.roomTitle = null;
    target.roomDesc = null;
    target.roomTag = null;
    target.roomMsg = null;
    target.layout_admin = null;
    target.themeLayout = null;
    target.tagLayout = null;
    target.layout_blacklist = null;
    target.layBillboard = null;
    target.lineBoard = null;
    target.lineTag = null;
    target.lineAdmin = null;
    target.descLay = null;
    target.descTv = null;
    target.slotLay = null;
    target.switchButton = null;
    target.onMicLay = null;
    target.avatar1 = null;
    target.avatar2 = null;
    target.avatar3 = null;
    target.eventLay = null;
    target.applicationLay = null;
    target.layout_speakers = null;
    target.pwd_layout = null;
    target.tv_pwd = null;
    target.freeJoinLay = null;
    target.switchAuto = null;

    // Each listener is removed before its reference is dropped, so a late click on a view that is
    // still attached cannot call into the activity.
    adminLayView.setOnClickListener(null);
    adminLayView = null;
    themeLayView.setOnClickListener(null);
    themeLayView = null;
    tagLayView.setOnClickListener(null);
    tagLayView = null;
    blacklistLayView.setOnClickListener(null);
    blacklistLayView = null;
    billboardLayView.setOnClickListener(null);
    billboardLayView = null;
    descLayView.setOnClickListener(null);
    descLayView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    onMicLayView.setOnClickListener(null);
    onMicLayView = null;
    eventLayView.setOnClickListener(null);
    eventLayView = null;
    applicationLayView.setOnClickListener(null);
    applicationLayView = null;
    speakersLayView.setOnClickListener(null);
    speakersLayView = null;
    pwdLayView.setOnClickListener(null);
    pwdLayView = null;
    autoJoinSwitchView.setOnClickListener(null);
    autoJoinSwitchView = null;
    avatarChangeView.setOnClickListener(null);
    avatarChangeView = null;
    roomTitleView.setOnClickListener(null);
    roomTitleView = null;
    welcomeMsgView.setOnClickListener(null);
    welcomeMsgView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
