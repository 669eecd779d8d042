/*
 * Shows a short preview of a post's comments as a vertical list. setData clears old rows and hides
 * the layout when the comment list is null or empty. Otherwise it inflates one row for each entry
 * among the first three, with the username bold and dark and the content in the regular face. Each
 * row's like area toggles the comment's liked state and count in place, refreshes the row and
 * posts a CommentLikeEvent, or opens login when no user is logged in. When the post's comment
 * count is above three, a tappable "View all" line opens the comment detail screen.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrinex.phtt.bean.CommentEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.explore.CommentDetailActivity;
import com.melrinex.phtt.frame.login.view.LoginMainActivity;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.base.CommonImageView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.model.CommentLikeEvent;

public class CommentsLayout extends LinearLayout {
    private int nameColor, contentColor;
    private boolean bold;
    /**
     * Index handed to the comment detail screen; the View all listener reads this field when
     * tapped, so it holds the value from the latest setData call.
     */
    private int mentionIndex = 0;

    public CommentsLayout(Context context) {
        super(context);
    }

    public CommentsLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, com.ganhigh.melrinex.R.styleable.CommentsLayout);
        // All three are read, but none of them is applied below.
        nameColor = typedArray.getColor(R.styleable.CommentsLayout_nameColor, Color.WHITE);
        contentColor = typedArray.getColor(R.styleable.CommentsLayout_contentColor, Color.WHITE);
        bold = typedArray.getBoolean(R.styleable.CommentsLayout_bold, true);
        typedArray.recycle();
        setOrientation(VERTICAL);
    }

    public void setData(MomentDetailEntity momentDetailEntity, int mentionIndex, int fromType) {
        this.mentionIndex = mentionIndex;
        final List<CommentEntity> comments = momentDetailEntity.comment_list;
        // Rows are cleared first so a layout bound again to another post does not keep the
        // previous post's rows.
        removeAllViews();
        if (comments == null || comments.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int i = 0;
        // Only indices 0, 1 and 2 are examined; a null entry is skipped but still uses one of
        // those slots, so [a, null, b, c] yields rows for a and b only.
        while (i < comments.size() && i <= 2) {
            final CommentEntity commentEntity = comments.get(i);
            if (commentEntity == null) {
                i++;
                continue;
            }
            View view = View.inflate(getContext(), R.layout.item_post_comment, null);
            final UserInfoEntity userInfo = commentEntity.user_info;
            LinearLayout llayoutLike = view.findViewById(R.id.llayout_like);
            // When there is no user info, the inflated row is still added, with no text or like
            // handling bound.
            if (userInfo != null) {
                String commentText = userInfo.username + " " + commentEntity.content;
                SpannableString spannableString = new SpannableString(commentText);
                CustomTypefaceSpan boldSpan = new CustomTypefaceSpan(spannableString.toString(), TypefaceHelper.get(getContext(), "fonts/ArialBold.ttf"));
                // For username "amy" and content "hi" the text is "amy hi": bold and dark cover 0
                // to 3, and the regular face covers 3 to 6, the space included.
                spannableString.setSpan(boldSpan, 0, userInfo.username.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2a2a2a")), 0, userInfo.username.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                CustomTypefaceSpan lightSpan = new CustomTypefaceSpan(spannableString.toString(), TypefaceHelper.get(getContext(), "fonts/Arial.ttf"));
                spannableString.setSpan(lightSpan, userInfo.username.length(), commentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView content = view.findViewById(R.id.tv_comment);
                TextView likes = view.findViewById(R.id.tv_likes);
                CommonImageView like = view.findViewById(R.id.img_like);
                like.setStatus(commentEntity.is_like);
                likes.setText(commentEntity.like_count);
                content.setText(spannableString);
                llayoutLike.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPrefs.isLoggedIn(getContext())) {
                            commentEntity.is_like = !commentEntity.is_like;
                            // like_count is held as a String and parsed here; a value that is not
                            // a plain integer makes Integer.valueOf throw.
                            int likeCount = Integer.valueOf(commentEntity.like_count);
                            if (commentEntity.is_like) {
                                likeCount++;
                                commentEntity.like_count = String.valueOf(likeCount);
                            } else {
                                likeCount--;
                                commentEntity.like_count = String.valueOf(likeCount);
                            }
                            like.setStatus(commentEntity.is_like);
                            likes.setText(commentEntity.like_count);
                            // The posted event carries the feed id, the already updated entity
                            // object and fromType.
                            EventBus.getDefault().post(new CommentLikeEvent(momentDetailEntity.feed_id, commentEntity, fromType));
                        } else {
                            getContext().startActivity(new Intent(getContext(), LoginMainActivity.class));
                        }
                    }
                });
            }
            addView(view);
            i++;
        }

        int commentCount = momentDetailEntity.comment_count;
        // The link depends on comment_count, not on how many rows were built, so a post counting 5
        // that lists 3 entries shows "View all 5 comments".
        if (commentCount > 3) {
            ArTextView textView = new ArTextView(getContext());
            textView.setText("View all " + commentCount + " comments");
            textView.setTextColor(getResources().getColor(R.color.c_bf));
            // Top padding is in raw pixels, while the text size is given in dp.
            textView.setPadding(0, 16, 0, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setOnClickListener(v -> {
                Intent detail = new Intent(getContext(), CommentDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("feed", momentDetailEntity.feed_id);
                bundle.putInt("index", this.mentionIndex);
                detail.putExtras(bundle);
                getContext().startActivity(detail);
            });
            addView(textView);
        }
    }
}
