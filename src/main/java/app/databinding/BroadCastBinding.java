/*
 * Holds direct references to the views of the layout_broad_cast layout, so callers can set them
 * without repeated lookups. A caller can inflate the layout through inflate, which then hands the
 * new tree to bind, or pass an existing tree straight to bind. bind looks up each required child
 * by ID in a fixed order and calls the private constructor only when all are found, so every
 * public field of a returned instance is non-null. The root must be a RelativeLayout, and getRoot
 * returns it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrinex.phtt.views.ArTextView;
import com.melrinex.phtt.views.BoldArTextView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.gift.StrokeTextView;
import com.ganhigh.melrinex.R;

/**
 * Every field is final and set once in the private constructor, so instances come only from bind,
 * which inflate also calls.
 */
public final class BroadCastBinding implements ViewBinding {
  /**
   * The root view passed to bind; rootLayout below holds the same object, because bind casts the
   * root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BoldArTextView actionTv;

  @NonNull
  public final AppCompatImageView bgLuckyJackpot;

  @NonNull
  public final AppCompatImageView bgLuckyLevel;

  @NonNull
  public final FrescoImageView boxImg;

  @NonNull
  public final BoldArTextView contentTv;

  @NonNull
  public final BoldArTextView contentTvJackpot;

  @NonNull
  public final FrescoImageView giftImg;

  @NonNull
  public final ArTextView giftName;

  @NonNull
  public final ImageView imgVip;

  @NonNull
  public final RelativeLayout jackpotLuckyGift;

  @NonNull
  public final RelativeLayout layoutBroad;

  @NonNull
  public final ConstraintLayout layoutGolab;

  @NonNull
  public final ConstraintLayout layoutLuckyGift;

  @NonNull
  public final ConstraintLayout layoutLuckyGiftJackpot;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so it is the same object as
   * rootView and getRoot().
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout leftLay;

  @NonNull
  public final LinearLayout leftLayJackpot;

  @NonNull
  public final RelativeLayout llFortuneReels;

  @NonNull
  public final RelativeLayout luckyGift;

  @NonNull
  public final RelativeLayout luckyRaffle;

  @NonNull
  public final LinearLayout rightLay;

  @NonNull
  public final FrescoImageView sendImg;

  @NonNull
  public final ImageFilterView sendUser;

  @NonNull
  public final ImageFilterView sendUserJackpot;

  @NonNull
  public final ArTextView tvContent;

  @NonNull
  public final ArTextView tvContentFortune;

  @NonNull
  public final StrokeTextView tvContentNum;

  @NonNull
  public final ArTextView tvName;

  @NonNull
  public final ArTextView tvNameJackpot;

  @NonNull
  public final BoldArTextView tvNum;

  /**
   * Parameters are positional, so their order must match the argument list in bind. Fields that
   * share a type, such as the several BoldArTextView ones, would silently swap if two arguments
   * traded places, and the code would still compile.
   */
  private BroadCastBinding(@NonNull RelativeLayout rootView, @NonNull BoldArTextView actionTv,
      @NonNull AppCompatImageView bgLuckyJackpot, @NonNull AppCompatImageView bgLuckyLevel,
      @NonNull FrescoImageView boxImg, @NonNull BoldArTextView contentTv,
      @NonNull BoldArTextView contentTvJackpot, @NonNull FrescoImageView giftImg,
      @NonNull ArTextView giftName, @NonNull ImageView imgVip,
      @NonNull RelativeLayout jackpotLuckyGift, @NonNull RelativeLayout layoutBroad,
      @NonNull ConstraintLayout layoutGolab, @NonNull ConstraintLayout layoutLuckyGift,
      @NonNull ConstraintLayout layoutLuckyGiftJackpot, @NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout leftLay, @NonNull LinearLayout leftLayJackpot,
      @NonNull RelativeLayout llFortuneReels, @NonNull RelativeLayout luckyGift,
      @NonNull RelativeLayout luckyRaffle, @NonNull LinearLayout rightLay,
      @NonNull FrescoImageView sendImg, @NonNull ImageFilterView sendUser,
      @NonNull ImageFilterView sendUserJackpot, @NonNull ArTextView tvContent,
      @NonNull ArTextView tvContentFortune, @NonNull StrokeTextView tvContentNum,
      @NonNull ArTextView tvName, @NonNull ArTextView tvNameJackpot,
      @NonNull BoldArTextView tvNum) {
    this.rootView = rootView;
    this.actionTv = actionTv;
    this.bgLuckyJackpot = bgLuckyJackpot;
    this.bgLuckyLevel = bgLuckyLevel;
    this.boxImg = boxImg;
    this.contentTv = contentTv;
    this.contentTvJackpot = contentTvJackpot;
    this.giftImg = giftImg;
    this.giftName = giftName;
    this.imgVip = imgVip;
    this.jackpotLuckyGift = jackpotLuckyGift;
    this.layoutBroad = layoutBroad;
    this.layoutGolab = layoutGolab;
    this.layoutLuckyGift = layoutLuckyGift;
    this.layoutLuckyGiftJackpot = layoutLuckyGiftJackpot;
    this.rootLayout = rootLayout;
    this.leftLay = leftLay;
    this.leftLayJackpot = leftLayJackpot;
    this.llFortuneReels = llFortuneReels;
    this.luckyGift = luckyGift;
    this.luckyRaffle = luckyRaffle;
    this.rightLay = rightLay;
    this.sendImg = sendImg;
    this.sendUser = sendUser;
    this.sendUserJackpot = sendUserJackpot;
    this.tvContent = tvContent;
    this.tvContentFortune = tvContentFortune;
    this.tvContentNum = tvContentNum;
    this.tvName = tvName;
    this.tvNameJackpot = tvNameJackpot;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that was handed to bind, whether or not it has been added to
    // a parent.
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it
   * directly; when false, parent may be null and only supplies layout parameters.
   */
  @NonNull
  public static BroadCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than the parent, which is the view
    // bind needs, while parent still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.layout_broad_cast, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so bind sees the same tree whether or not it was
      // attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with a NullPointerException naming the first ID that is not found. A root that is not a
   * RelativeLayout fails with a ClassCastException instead, but only after the first fourteen
   * lookups have passed.
   */
  @NonNull
  public static BroadCastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Labeled block: each lookup sets id first, so a break leaves id holding the ID that failed
    // and jumps past the return to the error code. Example: if box_img is absent, the first three
    // lookups succeed, id becomes R.id.box_img, the null check breaks, and the exception names
    // box_img.
    missingId: {
      id = R.id.action_tv;
      // findChildViewById returns null when no child has the ID, so each null check catches a
      // missing view; a view with the right ID but a different class would instead fail on the
      // implicit cast to the declared type.
      BoldArTextView actionTv = ViewBindings.findChildViewById(rootView, id);
      if (actionTv == null) {
        break missingId;
      }

      id = R.id.bg_lucky_jackpot;
      AppCompatImageView bgLuckyJackpot = ViewBindings.findChildViewById(rootView, id);
      if (bgLuckyJackpot == null) {
        break missingId;
      }

      id = R.id.bg_lucky_level;
      AppCompatImageView bgLuckyLevel = ViewBindings.findChildViewById(rootView, id);
      if (bgLuckyLevel == null) {
        break missingId;
      }

      id = R.id.box_img;
      FrescoImageView boxImg = ViewBindings.findChildViewById(rootView, id);
      if (boxImg == null) {
        break missingId;
      }

      id = R.id.content_tv;
      BoldArTextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.content_tv_jackpot;
      BoldArTextView contentTvJackpot = ViewBindings.findChildViewById(rootView, id);
      if (contentTvJackpot == null) {
        break missingId;
      }

      id = R.id.gift_img;
      FrescoImageView giftImg = ViewBindings.findChildViewById(rootView, id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.gift_name;
      ArTextView giftName = ViewBindings.findChildViewById(rootView, id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.img_vip;
      ImageView imgVip = ViewBindings.findChildViewById(rootView, id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.jackpot_lucky_gift;
      RelativeLayout jackpotLuckyGift = ViewBindings.findChildViewById(rootView, id);
      if (jackpotLuckyGift == null) {
        break missingId;
      }

      id = R.id.layout_broad;
      RelativeLayout layoutBroad = ViewBindings.findChildViewById(rootView, id);
      if (layoutBroad == null) {
        break missingId;
      }

      id = R.id.layout_golab;
      ConstraintLayout layoutGolab = ViewBindings.findChildViewById(rootView, id);
      if (layoutGolab == null) {
        break missingId;
      }

      id = R.id.layout_lucky_gift;
      ConstraintLayout layoutLuckyGift = ViewBindings.findChildViewById(rootView, id);
      if (layoutLuckyGift == null) {
        break missingId;
      }

      id = R.id.layout_lucky_gift_jackpot;
      ConstraintLayout layoutLuckyGiftJackpot = ViewBindings.findChildViewById(rootView, id);
      if (layoutLuckyGiftJackpot == null) {
        break missingId;
      }

      // The root itself, not a child, fills rootLayout; this cast is where a root that is not a
      // RelativeLayout fails.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.left_lay;
      LinearLayout leftLay = ViewBindings.findChildViewById(rootView, id);
      if (leftLay == null) {
        break missingId;
      }

      id = R.id.left_lay_jackpot;
      LinearLayout leftLayJackpot = ViewBindings.findChildViewById(rootView, id);
      if (leftLayJackpot == null) {
        break missingId;
      }

      id = R.id.ll_fortune_reels;
      RelativeLayout llFortuneReels = ViewBindings.findChildViewById(rootView, id);
      if (llFortuneReels == null) {
        break missingId;
      }

      id = R.id.lucky_gift;
      RelativeLayout luckyGift = ViewBindings.findChildViewById(rootView, id);
      if (luckyGift == null) {
        break missingId;
      }

      id = R.id.lucky_raffle;
      RelativeLayout luckyRaffle = ViewBindings.findChildViewById(rootView, id);
      if (luckyRaffle == null) {
        break missingId;
      }

      id = R.id.right_lay;
      LinearLayout rightLay = ViewBindings.findChildViewById(rootView, id);
      if (rightLay == null) {
        break missingId;
      }

      id = R.id.send_img;
      FrescoImageView sendImg = ViewBindings.findChildViewById(rootView, id);
      if (sendImg == null) {
        break missingId;
      }

      id = R.id.send_user;
      ImageFilterView sendUser = ViewBindings.findChildViewById(rootView, id);
      if (sendUser == null) {
        break missingId;
      }

      id = R.id.send_user_jackpot;
      ImageFilterView sendUserJackpot = ViewBindings.findChildViewById(rootView, id);
      if (sendUserJackpot == null) {
        break missingId;
      }

      id = R.id.tv_content;
      ArTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_fortune;
      ArTextView tvContentFortune = ViewBindings.findChildViewById(rootView, id);
      if (tvContentFortune == null) {
        break missingId;
      }

      id = R.id.tv_content_num;
      StrokeTextView tvContentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvContentNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      ArTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_jackpot;
      ArTextView tvNameJackpot = ViewBindings.findChildViewById(rootView, id);
      if (tvNameJackpot == null) {
        break missingId;
      }

      id = R.id.tv_num;
      BoldArTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups succeeded. The root is cast again for rootView,
      // so rootView and rootLayout end up as the same object.
      return new BroadCastBinding((RelativeLayout) rootView, actionTv, bgLuckyJackpot, bgLuckyLevel,
          boxImg, contentTv, contentTvJackpot, giftImg, giftName, imgVip, jackpotLuckyGift,
          layoutBroad, layoutGolab, layoutLuckyGift, layoutLuckyGiftJackpot, rootLayout, leftLay,
          leftLayJackpot, llFortuneReels, luckyGift, luckyRaffle, rightLay, sendImg, sendUser,
          sendUserJackpot, tvContent, tvContentFortune, tvContentNum, tvName, tvNameJackpot,
          tvNum);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so the message ends in id/tv_num when, for example, tv_num is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
