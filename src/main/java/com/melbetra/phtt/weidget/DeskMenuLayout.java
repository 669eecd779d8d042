/*
 * Shows a full-screen overlay menu for the floating live window, with the room title, speaker and
 * mic toggles, an open button, an entry panel for a six-character code and a close button. setInit
 * reads the current room state from the AgoraService singleton's live entity, and every toggle
 * works on that same entity object. The toggles flip its flags, switch Agora audio, redraw their
 * icons and post LiveStateChangedEvent; the mic toggle also reports the change to the server.
 * initPosition places the menu next to the live float window, and a tap that reaches the outer
 * layout hides the menu window.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.agora.AgoraService;
import com.melbetra.phtt.app.App;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.SlotEntity;
import com.melbetra.phtt.entry.SlotsDetailEntity;
import com.melbetra.phtt.event.LiveStopEvent;
import com.melbetra.phtt.event.LiveStateChangedEvent;
import com.melbetra.phtt.floatwindow.FloatWindowInfo;
import com.melbetra.phtt.floatwindow.FloatWindowManager;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class DeskMenuLayout extends LinearLayout implements View.OnClickListener {
  private View content;
  private View codeLayout;
  private ImageView closeImg;
  private IdentifyingCodeView passwordEd;
  private MenuCallBack menuBack;
  private LiveModel model;
  private AgoraService liveService;
  private BroadCastJoinEntity liveEntity;
  private ImageView muteImg;
  private ImageView micImg;
  private TextView nameTv;
  private TextView openTv;
  private TextView codeTv;
  /**
   * Holds whichever of muteSlotBySelf or sendCode subscribed last; each call replaces the previous
   * value, so only that last request is disposed on detach.
   */
  private Disposable subscribe;

  public DeskMenuLayout(Context context) {
    this(context, null);
  }

  public DeskMenuLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DeskMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  /**
   * The order matters: listeners are wired first, switchMenu(true) hides the code panel, and
   * addView attaches content. initPosition runs after addView because addView gives content the
   * LinearLayout params it casts; setInit then loads the room state.
   */
  private void init(Context context, AttributeSet attrs) {
    model = new LiveModel();
    // Sized to the full screen so that taps outside the menu content still land on this layout and
    // reach onClick.
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.getFullScreenHeight(context));
    setLayoutParams(lp);
    // Inflated without a parent, so content gets its layout params only when addView attaches it.
    content = LayoutInflater.from(getContext()).inflate(R.layout.layout_desk_menu, null);
    codeLayout = content.findViewById(R.id.layout_code);
    nameTv = content.findViewById(R.id.tv_name);
    muteImg = content.findViewById(R.id.img_mute);
    micImg = content.findViewById(R.id.img_mic);
    muteImg.setOnClickListener(v -> {
      Tracker.onClick(v);
      // Does nothing until setInit has found both the service and a live entity. The speaker
      // toggle is local only: it mutes or unmutes every remote stream and makes no server call.
      if (null != liveEntity && null != liveService) {
        liveEntity.hostMute = !liveEntity.hostMute;
        liveService.muteAllRemoteAudioStream(liveEntity.hostMute);
        setMuteImg(liveEntity.hostMute);
        EventBus.getDefault().post(new LiveStateChangedEvent());
      }
    });
    micImg.setOnClickListener(v -> {
      Tracker.onClick(v);
      if (null != liveEntity && null != liveService) {
        // Only a slot whose user guid matches the logged-in user toggles the mic; if the user
        // holds no slot, nothing happens. slot_number is a string and must parse as an integer.
        for (SlotEntity slot : liveEntity.slots) {
          if (null != slot.user) {
            if (slot.user.guid.equals(UserUtils.getUserInfo(getContext()).guid)) {
              liveEntity.selfMute = !liveEntity.selfMute;
              // The server request goes out first, but the local stream is muted at once without
              // waiting for the reply.
              muteSlotBySelf(liveEntity.channel_id, Integer.valueOf(slot.slot_number), liveEntity.selfMute, liveEntity.video);
              liveService.muteLocalAudioStream(liveEntity.selfMute);
              setMicImg(liveEntity.selfMute);
              EventBus.getDefault().post(new LiveStateChangedEvent());
            }
          }
        }
      }
    });
    openTv = content.findViewById(R.id.tv_open);
    openTv.setOnClickListener(v -> {
      Tracker.onClick(v);
      if (null != menuBack) {
        menuBack.callBack(1);
      }
    });
    codeTv = content.findViewById(R.id.tv_code);
    codeTv.setOnClickListener(v -> {
      Tracker.onClick(v);
      // Shows the code entry panel in place of the open and code buttons.
      switchMenu(false);
    });
    closeImg = content.findViewById(R.id.img_close);
    closeImg.setOnClickListener(v -> {
      Tracker.onClick(v);
      // The close button acts only while the Agora service is working and the live float window is
      // registered; otherwise the tap has no effect.
      if (AgoraService.isWorking && null != FloatWindowManager.getWindow(FloatWindowManager.TAG_LIVE)) {
        if (null != liveEntity) {
          // Both requests run in the background, and their results are neither kept nor shown.
          leaveSlot(liveEntity.channel_id, 0);
          leaveBroadcast(liveEntity.channel_id);
        }
        UserUtils.setLiveChannel(getContext(), "");
        // With no live window object, LiveStopEvent is posted for its subscribers to handle;
        // otherwise the service is stopped and the live session torn down here directly.
        if (null == FloatWindowManager.getLiveWindow()) {
          EventBus.getDefault().post(new LiveStopEvent());
        } else {
          if (null != liveService) {
            liveService.stopService(context);
          }
          App.getInstance().destroyLive(getContext());
        }
        FloatWindowManager.removeWindow();
      }
    });
    content.findViewById(R.id.img_cancel).setOnClickListener(v -> {
      Tracker.onClick(v);
      switchMenu(true);
    });
    content.findViewById(R.id.img_submit).setOnClickListener(v -> {
      Tracker.onClick(v);
      String txt = passwordEd.getTextContent();
      // Input must be exactly six characters; shorter input leaves the panel open and sends
      // nothing.
      if (TextUtils.isEmpty(txt) || txt.length() != 6) {
        return;
      }
      // The panel closes and the keyboard hides before the request is sent.
      switchMenu(true);
      sendCode(txt);
    });
    // 消费点击，避免传递到外层关闭菜单
    codeLayout.setOnClickListener(v -> Tracker.onClick(v));
    passwordEd = content.findViewById(R.id.password_ed);
    passwordEd.setInputCompleteListener(new IdentifyingCodeView.InputCompleteListener() {
      @Override
      public void inputComplete() {
        passwordEd.getTextContent();
      }

      @Override
      public void deleteContent() {
      }
    });
    // The menu starts in its main state with the code panel hidden.
    switchMenu(true);
    addView(content);
    setOnClickListener(this);
    initPosition();
    setInit();
  }

  /**
   * The mic icon shows its muted image when mute is true.
   */
  private void setMicImg(boolean mute) {
    micImg.setImageResource(mute ? R.drawable.ic_desk_unmic : R.drawable.ic_desk_mic);
  }

  private void setMuteImg(boolean mute) {
    muteImg.setImageResource(mute ? R.drawable.ic_desk_speaker : R.drawable.ic_desk_loudspeaker);
  }

  /**
   * True shows the main buttons and hides the code panel; false does the reverse. The keyboard is
   * hidden only when returning to the main state.
   */
  private void switchMenu(boolean b) {
    codeLayout.setVisibility(b ? View.GONE : View.VISIBLE);
    openTv.setVisibility(b ? View.VISIBLE : View.GONE);
    codeTv.setVisibility(b ? View.VISIBLE : View.GONE);
    if (b) {
      KeyboardUtils.hideKeyBoard(getContext(), passwordEd);
    }
  }

  /**
   * Keeps only a newer slot snapshot: with version 5 stored, a reply carrying version 4 or 5 is
   * dropped, so a late reply cannot overwrite newer data.
   */
  private void updateSlotsList(SlotsDetailEntity detail) {
    SlotsDetailEntity old = liveService.slotsDetail;
    if (null == old || detail.version > old.version) {
      liveService.slotsDetail = detail;
    }
  }

  /**
   * Anchors the menu to the live window. In the right half it shifts 280dp left; in the top half
   * it goes 66dp below, otherwise 234dp above. The result is then clamped so 234dp fits below. For
   * example, at 3x density on a 2000px screen, 234dp is 702px: y=100 becomes 298, and y=1500
   * becomes 798. If the window is missing, the margins stay unchanged.
   */
  public void initPosition() {
    FloatWindowInfo info = FloatWindowManager.getWindow(FloatWindowManager.TAG_LIVE);
    if (null != info) {
      int x = info.getX();
      int y = info.getY();
      if (x > ScreenUtils.getScreenWidth(App.instance) / 2) {
        x = info.getX() - ScreenUtils.dp2px(App.instance, 280);
      }
      if (y < ScreenUtils.getScreenHeight(App.instance) / 2) {
        y = info.getY() + ScreenUtils.dp2px(App.instance, 66);
      } else {
        y = info.getY() - ScreenUtils.dp2px(App.instance, 234);
      }
      if (y < 0 || ScreenUtils.getScreenHeight(App.instance) - y < ScreenUtils.dp2px(App.instance, 234)) {
        y = ScreenUtils.getScreenHeight(App.instance) - ScreenUtils.dp2px(App.instance, 234);
      }
      LayoutParams lp = ((LayoutParams) content.getLayoutParams());
      lp.leftMargin = x;
      lp.topMargin = y;
      content.setLayoutParams(lp);
    }
  }

  public interface MenuCallBack {
    void callBack(int type);
  }

  /**
   * A single callback; a new one replaces the old. Only the open button calls it, passing 1.
   */
  public void setMenuCallBack(MenuCallBack callBack) {
    this.menuBack = callBack;
  }


  /**
   * A background request whose empty handlers ignore both success and failure; it is not tracked
   * in subscribe, so detaching does not cancel it.
   */
  public void leaveBroadcast(String channelId) {
    if (null == model) {
      return;
    }
    model.leaveBroadcast(channelId)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .onErrorReturn(throwable -> null)
        .subscribeWith(new HttpSubscriber<HttpResult>() {
          @Override
          protected void onFail(String message) {
          }

          @Override
          protected void onSuccess(HttpResult json) {
          }
        });
  }

  /**
   * 通知服务器离开坑位
   *
   * @param channelId 频道id
   */
  public void leaveSlot(String channelId, int number) {

    // Like leaveBroadcast, this returns at once if there is no model and ignores the reply.
    if (null == model) {
      return;
    }
    model.leaveSlot(channelId, number)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .onErrorReturn(throwable -> null)
        .subscribeWith(new HttpSubscriber<HttpResult>() {
          @Override
          protected void onFail(String message) {
          }

          @Override
          protected void onSuccess(HttpResult json) {
          }
        });
  }

  /**
   * 通知服务器自己操作静音自己或开启自己的麦克风，
   *
   * @param channelId  频道id
   * @param slotNumber 坑位编号
   * @param isSilent   个人操作是否为静音
   * @param video      视频状态
   */
  public void muteSlotBySelf(String channelId, int slotNumber, boolean isSilent, int video) {

    // The reply is observed on the main thread, so the toast, the Agora call and the slot update
    // all run on the UI thread.
    subscribe = model.muteSlot(channelId, slotNumber, isSilent, true, video, null)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .onErrorReturn(throwable -> null)
        .subscribeWith(new HttpSubscriber<HttpResult<SlotsDetailEntity>>() {
          @Override
          protected void onFail(String message) {
            // A failure shows the server's message; local mute state is not rolled back.
            ToastUtils.showShort(message);
          }

          @Override
          protected void onSuccess(HttpResult<SlotsDetailEntity> json) {
            // The local stream was already muted on click; this repeats it with the value the
            // server accepted, only while it still matches the current toggle state.
            if (liveEntity == null || liveEntity.selfMute == isSilent)
              liveService.muteLocalAudioStream(isSilent);
            // Stored only if its version is newer than the service's current snapshot.
            updateSlotsList(json.data);
          }
        });
  }

  @Override
  public void onClick(View v) {
    Tracker.onClick(v);
    if (null != FloatWindowManager.getWindow(FloatWindowManager.TAG_MENU)) {
      FloatWindowManager.hideWindow(FloatWindowManager.TAG_MENU);
    }
  }

  @Override
  protected void onDetachedFromWindow() {

    if (passwordEd != null) {
      KeyboardUtils.hideKeyBoard(getContext(), passwordEd);
    }
    if (subscribe != null) {
      subscribe.dispose();
    }
    super.onDetachedFromWindow();
  }

  /**
   * Does nothing until setInit has loaded a live entity. The server's message is toasted on
   * success and on failure alike.
   */
  public void sendCode(String code) {
    if (null == liveEntity) {
      return;
    }
    subscribe = model.sendCode(liveEntity.channel_id, code, "")
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .onErrorReturn(throwable -> null)
        .subscribeWith(new HttpSubscriber<HttpResult>() {
          @Override
          protected void onFail(String message) {
            ToastUtils.showShort(message);
          }

          @Override
          protected void onSuccess(HttpResult json) {
            ToastUtils.showShort(json.message);
          }
        });
  }

  /**
   * Can be called again to refresh the title and icons from the service. The code button shows
   * only when my_role is 3 and game_match_id is "1".
   */
  public void setInit() {
    liveService = AgoraService.getAgoraService();
    if (null != liveService&&nameTv!=null) {
      liveEntity = liveService.getLiveEntity();
      if (null != liveEntity) {
        nameTv.setText(liveEntity.title);
        setMuteImg(liveEntity.hostMute);
        setMicImg(liveEntity.selfMute);
        codeTv.setVisibility(liveEntity.my_role == 3&&"1".equals(liveEntity.game_match_id) ? View.VISIBLE : View.GONE);
      }
    }
  }
}
