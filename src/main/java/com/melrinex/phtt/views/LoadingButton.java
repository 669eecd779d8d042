/*
 * Follow button that shows a follow state or a followed state, each with its own background, text
 * and text color, and a loading state that swaps the text for a tinted spinner. XML attributes of
 * the LoadingButton styleable replace the default texts, colors and drawables, and the button
 * starts in the follow state. showLoading changes only the look and keeps mCurrentStatus, so
 * hideLoading can return to the state that was shown before. changeStatus flips between the two
 * states, and the showStatus methods set one directly, optionally hiding the button when the given
 * guid belongs to the signed-in user.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.utils.ResourceUtils;
import com.melrinex.phtt.utils.StringUtils;
import com.melrinex.phtt.utils.TypedArrayChecker;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

public class LoadingButton extends RelativeLayout {

    public static final int STATUS_FOLLOW = 1;
    public static final int STATUS_FOLLOWING = 2;

    /**
     * Either STATUS_FOLLOW or STATUS_FOLLOWING; showFollow and showFollowing set it, and
     * changeStatus, hideLoading and showLoading branch on it.
     */
    private int mCurrentStatus = STATUS_FOLLOW;

    private TextView mTextView;
    private ProgressBar mProgressBar;

    private int size;

    private boolean mIsLoading;

    private Drawable mFollowDrawable;
    private Drawable mFollowLoadingDrawable;
    private String mFollowText;
    /**
     * Label for the followed state; an empty or missing followedText attribute keeps this default.
     */
    private String mFollowedText = "Followed";
    /**
     * Spinner tints for each state; the XML attributes can replace them, and green is the default.
     */
    private int mFollowLoadingColor = ResourceUtils.getColor(R.color.color_green);
    private int mFollowingLoadingColor = ResourceUtils.getColor(R.color.color_green);
    private int mFollowTextColor = ResourceUtils.getColor(R.color.c_34);
    private int mFollowedTextColor = ResourceUtils.getColor(R.color.c_80);


    private Drawable mFollowingDrawable;
    private Drawable mFollowingLoadingDrawable;

    public LoadingButton(Context context) {
        super(context);
        initLoadingButton(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoadingButton(context, attrs);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoadingButton(context, attrs);
    }

    private void initLoadingButton(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_button, this, true);
        this.mTextView = findViewById(R.id.tv_loading_button);
        this.mProgressBar = findViewById(R.id.pb_loading_button);
        TypedArray a = context.obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.LoadingButton);

        // Attributes are read only when the styleable has at least one value set; otherwise every
        // field keeps its initializer and mFollowText and the drawables stay null.
        if (TypedArrayChecker.hasAnyValue(a)) {
            mFollowText = a.getString(R.styleable.LoadingButton_followText);
            String followedText = a.getString(R.styleable.LoadingButton_followedText);
            if (!TextUtils.isEmpty(followedText)) {
                mFollowedText = followedText;
            }
            mFollowDrawable = a.getDrawable(R.styleable.LoadingButton_followDrawable);
            mFollowLoadingDrawable = a.getDrawable(R.styleable.LoadingButton_followLoadingDrawable);
            mFollowLoadingColor = a.getColor(R.styleable.LoadingButton_followLoadingColor, ResourceUtils.getColor(R.color.color_green));
            mFollowTextColor = a.getColor(R.styleable.LoadingButton_followTextColor, ResourceUtils.getColor(R.color.c_34));
            mFollowedTextColor = a.getColor(R.styleable.LoadingButton_followedTextColor, ResourceUtils.getColor(R.color.c_80));
            mFollowingDrawable = a.getDrawable(R.styleable.LoadingButton_followingDrawable);
            mFollowingLoadingDrawable = a.getDrawable(R.styleable.LoadingButton_followingLoadingDrawable);
            mFollowingLoadingColor = a.getColor(R.styleable.LoadingButton_followingLoadingColor, ResourceUtils.getColor(R.color.color_green));

            // Read as a plain integer and applied in dip, so textSize="14" gives 14dip; 0 or a
            // missing value keeps the size from the layout.
            float textSize = a.getInteger(R.styleable.LoadingButton_textSize, 0);
            if (textSize != 0.0f) {
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }

            if (StringUtils.isNotEmpty(mFollowText)) {
                mTextView.setText(mFollowText);
            }
        }
        a.recycle();

        // Sets the starting look, which also sets the text to mFollowText; with no followText
        // attribute that is null and the label starts empty.
        showFollow();
    }

    /**
     * Switches to the other state; either branch also ends any loading look and enables the button
     * again.
     */
    public void changeStatus() {
        switch (mCurrentStatus) {
            case STATUS_FOLLOW:
                showFollowing();
                break;
            case STATUS_FOLLOWING:
                showFollow();
                break;
        }
    }


    /**
     * Redraws the state that was current before showLoading, because showLoading never changes
     * mCurrentStatus.
     */
    public void hideLoading() {
        switch (mCurrentStatus) {
            case STATUS_FOLLOW:
                showFollow();
                break;
            case STATUS_FOLLOWING:
                showFollowing();
                break;
        }
    }

    public void showFollow() {
        mCurrentStatus = STATUS_FOLLOW;
        mIsLoading = false;
        // With no followDrawable attribute the background becomes transparent.
        if (mFollowDrawable != null) {
            setBackground(mFollowDrawable);
        } else {
            setBackgroundResource(R.color.color_transparent);
        }
        this.mTextView.setVisibility(VISIBLE);
        this.mTextView.setTextColor(mFollowTextColor);
        this.mTextView.setText(mFollowText);
        this.mProgressBar.setVisibility(GONE);
        // Re-enables the button, which showLoading disabled.
        setEnabled(true);
    }

    public void showFollowing() {
        mCurrentStatus = STATUS_FOLLOWING;
        mIsLoading = false;
        if (mFollowingDrawable != null) {
            setBackground(mFollowingDrawable);
        } else {
            setBackgroundResource(R.color.color_transparent);
        }

        this.mTextView.setVisibility(VISIBLE);
        this.mTextView.setTextColor(mFollowedTextColor);
        this.mTextView.setText(mFollowedText);
        this.mProgressBar.setVisibility(GONE);
        setEnabled(true);
    }

    public void showLoading() {
        mIsLoading = true;
        // mutate() gives this spinner its own drawable state, so the tint does not spread to other
        // views sharing the same drawable.
        mProgressBar.getIndeterminateDrawable().mutate().setColorFilter(mFollowLoadingColor, PorterDuff.Mode.SRC_ATOP);
        switch (mCurrentStatus) {
            case STATUS_FOLLOW:
                // The loading-drawable attribute only decides whether the background changes; the
                // background used is the fixed green or grey shape drawable.
                if (mFollowLoadingDrawable != null) {
                    setBackground(ResourceUtils.getDrawable(R.drawable.shape_follow_bg_green));
                }
                break;
            case STATUS_FOLLOWING:
                if (mFollowingLoadingDrawable != null) {
                    setBackground(ResourceUtils.getDrawable(R.drawable.shape_following_bg_grey));
                }
                // In the followed state the follow tint set above is replaced with the following
                // tint.
                mProgressBar.getIndeterminateDrawable().mutate().setColorFilter(mFollowingLoadingColor, PorterDuff.Mode.SRC_ATOP);
                break;
        }
        this.mProgressBar.setVisibility(VISIBLE);
        this.mTextView.setVisibility(GONE);
        // Disabled while loading, so clicks are not handled until a show method or hideLoading
        // enables the button again.
        setEnabled(false);
    }

    public void showStatus(boolean isFollowed) {
        if (isFollowed) {
            showFollowing();
        } else {
            showFollow();
        }
    }

    public void showStatusJudgeUser(boolean isFollowed, String guid, Context context) {
        showStatus(isFollowed);
        // TextUtils.equals is null-safe, so when the stored guid and the given guid are both null
        // the button is hidden too.
        if (TextUtils.equals(UserPrefs.getGuid(context), guid)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Sets the state only and leaves the visibility as it is.
     */
    public void showStatusJudgeUser(boolean isFollowed) {
        showStatus(isFollowed);
    }

    public void showStatusJudgeUser(String guid, int relation, Context context) {
        // The int relation is turned into a followed flag by RelationUtils.isFollowing, and then
        // the same hide-for-self check runs.
        boolean isFollowed = RelationUtils.isFollowing(relation);
        showStatus(isFollowed);
        if (TextUtils.equals(UserPrefs.getGuid(context), guid)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }


    public int getCurrentStatus() {
        return mCurrentStatus;
    }

    /**
     * Changes only the displayed text; the next showFollow puts mFollowText back.
     */
    public void setFollowText(CharSequence text) {
        mTextView.setText(text);
    }


}
