/*
 * Binds the nineteen child views of R.layout.layout_right_button_room to public final fields;
 * twelve of them are LinearLayouts and the rest are image, progress, list and text views. inflate
 * produces the unattached tree and passes it to bind, which resolves each id in the order the
 * fields are declared and builds the binding only after every lookup succeeds. A returned instance
 * never has a null field, because any missing child ends bind with a NullPointerException that
 * names that child's resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrinex.phtt.views.ArTextView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.gift.MelrinexLottieView;
import com.ganhigh.melrinex.R;

public final class RightButtonRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * boxImg and imgEvent use the same generic lookup as the layouts; the type comes from the local
   * variable that receives the result, so a layout view of another class throws ClassCastException
   * at that assignment in bind.
   */
  @NonNull
  public final FrescoImageView boxImg;

  @NonNull
  public final LinearLayout boxLayout;

  @NonNull
  public final LinearLayout camLayout;

  @NonNull
  public final LinearLayout eggLayout;

  @NonNull
  public final LinearLayout gemWheelLayout;

  @NonNull
  public final LinearLayout helloworldLayout;

  @NonNull
  public final FrescoImageView imgEvent;

  @NonNull
  public final MelrinexLottieView jackpotAnmi;

  @NonNull
  public final LinearLayout jackpotGame;

  @NonNull
  public final LinearLayout lucky7Layout;

  @NonNull
  public final LinearLayout luckyGift;

  @NonNull
  public final LinearLayout musicLayout;

  @NonNull
  public final ProgressBar progressBarJackpot;

  @NonNull
  public final LinearLayout raffleLayout;

  /**
   * Only the reference is stored; nothing in this class sets an adapter or layout manager, so the
   * code that holds the binding has to supply them.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final LinearLayout skinLayout;

  @NonNull
  public final ArTextView tvRatio;

  @NonNull
  public final ArTextView tvTotalPrizePool;

  /**
   * Last in lookup order, so it is checked only after the eighteen earlier views have been found;
   * when it alone is missing, the message names wheel_layout.
   */
  @NonNull
  public final LinearLayout wheelLayout;

  /**
   * Private, so instances come only from bind, and that is what makes the NonNull fields hold; the
   * constructor itself checks nothing.
   */
  private RightButtonRoomBinding(@NonNull LinearLayout rootView, @NonNull FrescoImageView boxImg,
      @NonNull LinearLayout boxLayout, @NonNull LinearLayout camLayout,
      @NonNull LinearLayout eggLayout, @NonNull LinearLayout gemWheelLayout,
      @NonNull LinearLayout helloworldLayout, @NonNull FrescoImageView imgEvent,
      @NonNull MelrinexLottieView jackpotAnmi, @NonNull LinearLayout jackpotGame,
      @NonNull LinearLayout lucky7Layout, @NonNull LinearLayout luckyGift,
      @NonNull LinearLayout musicLayout, @NonNull ProgressBar progressBarJackpot,
      @NonNull LinearLayout raffleLayout, @NonNull RecyclerView rvList,
      @NonNull LinearLayout skinLayout, @NonNull ArTextView tvRatio,
      @NonNull ArTextView tvTotalPrizePool, @NonNull LinearLayout wheelLayout) {
    this.rootView = rootView;
    this.boxImg = boxImg;
    this.boxLayout = boxLayout;
    this.camLayout = camLayout;
    this.eggLayout = eggLayout;
    this.gemWheelLayout = gemWheelLayout;
    this.helloworldLayout = helloworldLayout;
    this.imgEvent = imgEvent;
    this.jackpotAnmi = jackpotAnmi;
    this.jackpotGame = jackpotGame;
    this.lucky7Layout = lucky7Layout;
    this.luckyGift = luckyGift;
    this.musicLayout = musicLayout;
    this.progressBarJackpot = progressBarJackpot;
    this.raffleLayout = raffleLayout;
    this.rvList = rvList;
    this.skinLayout = skinLayout;
    this.tvRatio = tvRatio;
    this.tvTotalPrizePool = tvTotalPrizePool;
    this.wheelLayout = wheelLayout;
  }

  /**
   * Returns the same LinearLayout passed to bind, so after inflate with attachToParent true it is
   * already a child of parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RightButtonRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return parent instead of the layout root, so the
    // root is added by hand; a null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.layout_right_button_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RightButtonRoomBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last assigned value survives the break and
    // tells which lookup failed.
    int id;
    missingId: {
      // For example, if cam_layout and tv_ratio are both missing, box_img and box_layout succeed,
      // id becomes cam_layout, the null check breaks out, and the exception names cam_layout;
      // tv_ratio is never looked up.
      id = R.id.box_img;
      FrescoImageView boxImg = ViewBindings.findChildViewById(rootView, id);
      if (boxImg == null) {
        break missingId;
      }

      id = R.id.box_layout;
      LinearLayout boxLayout = ViewBindings.findChildViewById(rootView, id);
      if (boxLayout == null) {
        break missingId;
      }

      id = R.id.cam_layout;
      LinearLayout camLayout = ViewBindings.findChildViewById(rootView, id);
      if (camLayout == null) {
        break missingId;
      }

      id = R.id.egg_layout;
      LinearLayout eggLayout = ViewBindings.findChildViewById(rootView, id);
      if (eggLayout == null) {
        break missingId;
      }

      id = R.id.gem_wheel_layout;
      LinearLayout gemWheelLayout = ViewBindings.findChildViewById(rootView, id);
      if (gemWheelLayout == null) {
        break missingId;
      }

      id = R.id.helloworld_layout;
      LinearLayout helloworldLayout = ViewBindings.findChildViewById(rootView, id);
      if (helloworldLayout == null) {
        break missingId;
      }

      id = R.id.img_event;
      FrescoImageView imgEvent = ViewBindings.findChildViewById(rootView, id);
      if (imgEvent == null) {
        break missingId;
      }

      id = R.id.jackpot_anmi;
      MelrinexLottieView jackpotAnmi = ViewBindings.findChildViewById(rootView, id);
      if (jackpotAnmi == null) {
        break missingId;
      }

      id = R.id.jackpot_game;
      LinearLayout jackpotGame = ViewBindings.findChildViewById(rootView, id);
      if (jackpotGame == null) {
        break missingId;
      }

      id = R.id.lucky7_layout;
      LinearLayout lucky7Layout = ViewBindings.findChildViewById(rootView, id);
      if (lucky7Layout == null) {
        break missingId;
      }

      id = R.id.lucky_gift;
      LinearLayout luckyGift = ViewBindings.findChildViewById(rootView, id);
      if (luckyGift == null) {
        break missingId;
      }

      id = R.id.music_layout;
      LinearLayout musicLayout = ViewBindings.findChildViewById(rootView, id);
      if (musicLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar_jackpot;
      ProgressBar progressBarJackpot = ViewBindings.findChildViewById(rootView, id);
      if (progressBarJackpot == null) {
        break missingId;
      }

      id = R.id.raffle_layout;
      LinearLayout raffleLayout = ViewBindings.findChildViewById(rootView, id);
      if (raffleLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.skin_layout;
      LinearLayout skinLayout = ViewBindings.findChildViewById(rootView, id);
      if (skinLayout == null) {
        break missingId;
      }

      id = R.id.tv_ratio;
      ArTextView tvRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio == null) {
        break missingId;
      }

      id = R.id.tv_total_prize_pool;
      ArTextView tvTotalPrizePool = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrizePool == null) {
        break missingId;
      }

      id = R.id.wheel_layout;
      LinearLayout wheelLayout = ViewBindings.findChildViewById(rootView, id);
      if (wheelLayout == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a LinearLayout, matching the rootView field
      // and the return type of getRoot.
      return new RightButtonRoomBinding((LinearLayout) rootView, boxImg, boxLayout, camLayout,
          eggLayout, gemWheelLayout, helloworldLayout, imgEvent, jackpotAnmi, jackpotGame,
          lucky7Layout, luckyGift, musicLayout, progressBarJackpot, raffleLayout, rvList,
          skinLayout, tvRatio, tvTotalPrizePool, wheelLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
