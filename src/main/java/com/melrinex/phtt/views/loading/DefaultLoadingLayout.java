package com.melrinex.phtt.views.loading;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The states of a list's content view: loading (a spinner), done (the content alone), empty (an
 * icon, a title and a description) and error (a retry button). The content view is put in a
 * frame, in its own place and size, and the state views are laid over it, so the content keeps
 * its touch handling (pull to refresh) under the non-clickable empty view.
 */
public class DefaultLoadingLayout {

    private final ProgressBar progressBar;
    private final LinearLayout emptyView;
    private final ImageView emptyIcon;
    private final TextView emptyTitle;
    private final TextView emptyDescription;
    private final LinearLayout errorView;
    private final Button errorButton;

    DefaultLoadingLayout(Context context, View contentView) {
        FrameLayout frame = new FrameLayout(context);
        ViewGroup parent = contentView.getParent() instanceof ViewGroup ? (ViewGroup) contentView.getParent() : null;
        if (parent != null) {
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            parent.removeView(contentView);
            parent.addView(frame, index, params);
        }
        frame.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        frame.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        emptyView = column(context);
        emptyIcon = new ImageView(context);
        emptyView.addView(emptyIcon);
        emptyTitle = text(context, 15, Color.DKGRAY);
        emptyView.addView(emptyTitle);
        emptyDescription = text(context, 13, Color.GRAY);
        emptyView.addView(emptyDescription);
        frame.addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorView = column(context);
        errorButton = new Button(context);
        errorButton.setText("Retry");
        errorView.addView(errorButton);
        frame.addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setVisibility(View.GONE);
        return layout;
    }

    private static TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.GONE);
        return view;
    }

    private void show(View state) {
        progressBar.setVisibility(state == progressBar ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(state == emptyView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == errorView ? View.VISIBLE : View.GONE);
    }

    public void onLoading() {
        show(progressBar);
    }

    public void onDone() {
        show(null);
    }

    public void onEmpty() {
        show(emptyView);
    }

    public void onError() {
        show(errorView);
    }

    public void setEmptyTitle(String title) {
        emptyTitle.setText(title);
        emptyTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setEmptyDescription(String description) {
        emptyDescription.setText(description);
        emptyDescription.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
    }

    public void replaceEmptyIcon(Drawable icon) {
        emptyIcon.setImageDrawable(icon);
    }

    public void setErrorButtonListener(View.OnClickListener listener) {
        errorButton.setOnClickListener(listener);
    }

    /** Tints the spinner with the colour resource. */
    public void setProgressBarColor(int colorResId) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(progressBar.getContext(), colorResId)));
    }
}
