/*
 * Declares the typed view fields of the layout_jackpot_lucky_gift data-binding layout, along with
 * static inflate entry points. The class is abstract: a concrete subclass finds the views and
 * passes them to the protected constructor, which stores them in the order given. Both inflate
 * overloads end in ViewDataBinding.inflateInternal, which inflates the layout and returns the
 * binding the data-binding library associates with that layout ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.views.BoldArItalicTextView;
import com.melrinex.phtt.views.BoldArTextView;
import com.ganhigh.melrinex.R;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

/**
 * Extends ViewDataBinding rather than implementing ViewBinding, so instances take part in the
 * data-binding rebind cycle of dirty flags and executeBindings.
 */
public abstract class JackpotLuckyGiftBinding extends ViewDataBinding {
  @NonNull
  public final ImageFilterView avatarImg;

  @NonNull
  public final ImageFilterView avatarImgFirst;

  @NonNull
  public final ImageFilterView avatarImgSecond;

  @NonNull
  public final ImageFilterView avatarImgThird;

  @NonNull
  public final RelativeLayout avatarLayFirst;

  @NonNull
  public final RelativeLayout avatarLaySecond;

  @NonNull
  public final RelativeLayout avatarLayThird;

  @NonNull
  public final AppCompatImageView bgView;

  @NonNull
  public final TabItem btnHost;

  @NonNull
  public final AppCompatImageView btnSendJackpot;

  @NonNull
  public final TabItem btnWinner;

  @NonNull
  public final ConstraintLayout center;

  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final BoldArItalicTextView firstLevelTv;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgRule;

  @NonNull
  public final BoldArTextView numTv;

  @NonNull
  public final ProgressBar proBar;

  @NonNull
  public final ConstraintLayout proCurrent;

  @NonNull
  public final AppCompatImageView proImg;

  @NonNull
  public final BoldArTextView rankTv;

  @NonNull
  public final RecyclerView rvGift;

  @NonNull
  public final RecyclerView rvUser;

  @NonNull
  public final BoldArItalicTextView secondLevelTv;

  @NonNull
  public final TabLayout tabLay;

  @NonNull
  public final BoldArItalicTextView thirdLevelTv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BoldArTextView topTitle;

  @NonNull
  public final BoldArTextView tvFirstStar;

  @NonNull
  public final BoldArTextView tvProgress;

  @NonNull
  public final BoldArTextView tvSecondStar;

  @NonNull
  public final BoldArTextView tvThirdStar;

  @NonNull
  public final ImageView typeImg;

  @NonNull
  public final BoldArTextView userTv;

  @NonNull
  public final BoldArTextView usernameFirstTv;

  @NonNull
  public final BoldArTextView usernameSecondTv;

  @NonNull
  public final BoldArTextView usernameThirdTv;

  /**
   * Parameters are positional, and many share a type, for example the eleven BoldArTextView ones,
   * so a subclass must pass them in exactly this order; a swap still compiles but binds the wrong
   * view. _localFieldCount is forwarded to ViewDataBinding as the number of observable local
   * fields it tracks.
   */
  protected JackpotLuckyGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageFilterView avatarImg, ImageFilterView avatarImgFirst, ImageFilterView avatarImgSecond,
      ImageFilterView avatarImgThird, RelativeLayout avatarLayFirst,
      RelativeLayout avatarLaySecond, RelativeLayout avatarLayThird, AppCompatImageView bgView,
      TabItem btnHost, AppCompatImageView btnSendJackpot, TabItem btnWinner,
      ConstraintLayout center, RelativeLayout firstLayout, BoldArItalicTextView firstLevelTv,
      AppCompatImageView imgBack, AppCompatImageView imgRule, BoldArTextView numTv,
      ProgressBar proBar, ConstraintLayout proCurrent, AppCompatImageView proImg,
      BoldArTextView rankTv, RecyclerView rvGift, RecyclerView rvUser,
      BoldArItalicTextView secondLevelTv, TabLayout tabLay, BoldArItalicTextView thirdLevelTv,
      Toolbar toolbar, BoldArTextView topTitle, BoldArTextView tvFirstStar,
      BoldArTextView tvProgress, BoldArTextView tvSecondStar, BoldArTextView tvThirdStar,
      ImageView typeImg, BoldArTextView userTv, BoldArTextView usernameFirstTv,
      BoldArTextView usernameSecondTv, BoldArTextView usernameThirdTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImg = avatarImg;
    this.avatarImgFirst = avatarImgFirst;
    this.avatarImgSecond = avatarImgSecond;
    this.avatarImgThird = avatarImgThird;
    this.avatarLayFirst = avatarLayFirst;
    this.avatarLaySecond = avatarLaySecond;
    this.avatarLayThird = avatarLayThird;
    this.bgView = bgView;
    this.btnHost = btnHost;
    this.btnSendJackpot = btnSendJackpot;
    this.btnWinner = btnWinner;
    this.center = center;
    this.firstLayout = firstLayout;
    this.firstLevelTv = firstLevelTv;
    this.imgBack = imgBack;
    this.imgRule = imgRule;
    this.numTv = numTv;
    this.proBar = proBar;
    this.proCurrent = proCurrent;
    this.proImg = proImg;
    this.rankTv = rankTv;
    this.rvGift = rvGift;
    this.rvUser = rvUser;
    this.secondLevelTv = secondLevelTv;
    this.tabLay = tabLay;
    this.thirdLevelTv = thirdLevelTv;
    this.toolbar = toolbar;
    this.topTitle = topTitle;
    this.tvFirstStar = tvFirstStar;
    this.tvProgress = tvProgress;
    this.tvSecondStar = tvSecondStar;
    this.tvThirdStar = tvThirdStar;
    this.typeImg = typeImg;
    this.userTv = userTv;
    this.usernameFirstTv = usernameFirstTv;
    this.usernameSecondTv = usernameSecondTv;
    this.usernameThirdTv = usernameThirdTv;
  }

  @NonNull
  public static JackpotLuckyGiftBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, so the two-argument overload performs the inflation without
    // a custom DataBindingComponent.
    return inflate(inflater, null);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root gets no LayoutParams from a parent
   * and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static JackpotLuckyGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal has a generic return type, and the concrete class is chosen by the
    // data-binding library from the layout ID; the result is exposed as this abstract type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_jackpot_lucky_gift, null, false, component);
  }
}
