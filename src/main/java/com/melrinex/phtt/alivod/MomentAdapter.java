package com.melrinex.phtt.alivod;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.utils.ImageLoader;

import java.util.List;

/**
 * The full-screen video pages of AlivcVideoListView: one page per moment, holding the cover shown
 * until the player's first frame, the frame the shared player view moves into, the play sign shown
 * while paused, the like animation and the hint icon.
 */
public class MomentAdapter extends MomentListAdapter {

    public MomentAdapter(Context context) {
        super(context);
    }

    public MomentDetailEntity getItem(int position) {
        return position >= 0 && position < getItemCount() ? (MomentDetailEntity) items.get(position) : null;
    }

    /** Adds a batch after the items already shown. */
    public void appendData(List data) {
        addMoreData(data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(context);
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new VideoHolder(page);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoHolder page = (VideoHolder) holder;
        bindViewHolder(page, position);
        MomentDetailEntity item = getItem(position);
        ImageLoader.load(page.loadingView, item.cover_image);
        page.loadingView.setVisibility(ImageView.VISIBLE);
        page.coverView.setVisibility(ImageView.GONE);
        page.likeAnimation.setVisibility(ImageView.INVISIBLE);
        page.hintView.clearAnimation();
        page.hintView.setImageDrawable(null);
    }

    class VideoHolder extends MomentViewHolder {
        final FrameLayout playerContainer;
        final ImageView loadingView;
        final ImageView coverView;
        final ImageView hintView;
        final LottieAnimationView likeAnimation;

        VideoHolder(FrameLayout page) {
            super(page);
            int match = ViewGroup.LayoutParams.MATCH_PARENT;
            playerContainer = new FrameLayout(context);
            page.addView(playerContainer, new FrameLayout.LayoutParams(match, match));
            // The cover stays over the player until its first frame is drawn.
            loadingView = new ImageView(context);
            loadingView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.addView(loadingView, new FrameLayout.LayoutParams(match, match));
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            // The play sign shown while the video is paused.
            coverView = new ImageView(context);
            coverView.setImageResource(android.R.drawable.ic_media_play);
            coverView.setVisibility(ImageView.GONE);
            page.addView(coverView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            likeAnimation = new LottieAnimationView(context);
            likeAnimation.setVisibility(ImageView.INVISIBLE);
            page.addView(likeAnimation, new FrameLayout.LayoutParams(match, match, Gravity.CENTER));
            hintView = new ImageView(context);
            page.addView(hintView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        }

        @Override
        public ImageView getCoverView() {
            return coverView;
        }

        @Override
        public ImageView getLoadingView() {
            return loadingView;
        }

        @Override
        public ImageView getHintView() {
            return hintView;
        }

        @Override
        public LottieAnimationView getLikeAnimation() {
            return likeAnimation;
        }

        @Override
        public ViewGroup getPlayerContainer() {
            return playerContainer;
        }
    }
}
