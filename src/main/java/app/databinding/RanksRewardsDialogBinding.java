/*
 * Collects the seven child views of R.layout.dialog_ranks_rewards, including a Banner, a
 * PageRefreshLayout and a RecyclerView, into final fields. inflate builds the tree without
 * attaching it, optionally adds it to parent, and hands it to bind. bind looks each child up in a
 * fixed order and returns a binding only when all seven are found; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.ganhigh.melrinex.R;
import com.youth.banner.Banner;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RanksRewardsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.danmu_view; the field name does not match the layout id, so searching the
   * layout for a danmu_banner id finds nothing.
   */
  @NonNull
  public final Banner danmuBanner;

  /**
   * Bound from R.id.ic_history, whose name is ordered differently from the field's.
   */
  @NonNull
  public final AppCompatImageView historyIcon;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgReward;

  @NonNull
  public final PageRefreshLayout refreshLay;

  @NonNull
  public final RecyclerView rvRank;

  @NonNull
  public final AppCompatImageView topImg;

  private RanksRewardsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner danmuBanner, @NonNull AppCompatImageView historyIcon,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgReward,
      @NonNull PageRefreshLayout refreshLay, @NonNull RecyclerView rvRank,
      @NonNull AppCompatImageView topImg) {
    this.rootView = rootView;
    this.danmuBanner = danmuBanner;
    this.historyIcon = historyIcon;
    this.imgClose = imgClose;
    this.imgReward = imgReward;
    this.refreshLay = refreshLay;
    this.rvRank = rvRank;
    this.topImg = topImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RanksRewardsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_ranks_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RanksRewardsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run danmu_view, ic_history, img_close, img_reward, refresh_lay, rv_rank, top_img;
      // if refresh_lay and top_img were both absent, id would be refresh_lay at the break and the
      // message would name only that one.
      id = R.id.danmu_view;
      Banner danmuBanner = ViewBindings.findChildViewById(rootView, id);
      if (danmuBanner == null) {
        break missingId;
      }

      id = R.id.ic_history;
      AppCompatImageView historyIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyIcon == null) {
        break missingId;
      }

      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_reward;
      AppCompatImageView imgReward = ViewBindings.findChildViewById(rootView, id);
      if (imgReward == null) {
        break missingId;
      }

      id = R.id.refresh_lay;
      PageRefreshLayout refreshLay = ViewBindings.findChildViewById(rootView, id);
      if (refreshLay == null) {
        break missingId;
      }

      id = R.id.rv_rank;
      RecyclerView rvRank = ViewBindings.findChildViewById(rootView, id);
      if (rvRank == null) {
        break missingId;
      }

      id = R.id.top_img;
      AppCompatImageView topImg = ViewBindings.findChildViewById(rootView, id);
      if (topImg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here with
      // ClassCastException even when every child exists.
      return new RanksRewardsDialogBinding((ConstraintLayout) rootView, danmuBanner, historyIcon,
          imgClose, imgReward, refreshLay, rvRank, topImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
