/*
 * Shows up to three comment previews under a post, each with the commenter's name in bold followed
 * by the text and a like toggle, plus a link to the full comment page when the post has more than
 * three comments. Each setData call rebuilds every row from the post entity. A like tap changes
 * that entity in place and posts the change on the default EventBus. The mentionIndex field is
 * shared with the link's click handler.
 */
package com.melbetra.phtt.weidget;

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

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.CommentEntity;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.event.LikeChangeEvent;
import com.melbetra.phtt.ui.explore.CommentDetailActivity;
import com.melbetra.phtt.ui.login.view.LoginMainActivity;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.base.CommonImageView;
import com.ganhigh.melrinex.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 动态的评论列表
 */
public class CommentsLayout extends LinearLayout {

    private int nameColor;
    private int contentColor;
    private boolean bold;
    private int mentionIndex = 0;

    public CommentsLayout(Context context) {
        super(context);
    }

    public CommentsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position in the CommentsLayout styleable array; all three default
        // to white or true when not set in XML.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.CommentsLayout);
        nameColor = ta.getColor(1, Color.WHITE);
        contentColor = ta.getColor(0, Color.WHITE);
        bold = ta.getBoolean(2,true);
        ta.recycle();

        // Rows stack from top to bottom.
        setOrientation(VERTICAL);
    }

    public void setData(MomentDetailEntity momentInfo, int mentionIndex, int flag) {
        // Kept in a field so the "View all" link sends the index from the latest setData call.
        this.mentionIndex = mentionIndex;
        List<CommentEntity> momentsData = momentInfo.comment_list;
        // Old rows are cleared first, so repeated calls replace rows rather than append them; with
        // no comments the whole view is hidden.
        this.removeAllViews();
        if (momentsData == null || momentsData.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (int i = 0; i < momentsData.size(); i++) {
            // Only indices 0 to 2 are visited, and a null entry still uses one of them; e.g.
            // [null, a, b, c] shows only a and b.
            if(i>2) break;
            CommentEntity traceEntity = momentsData.get(i);
            if (traceEntity == null) continue;
            View view = View.inflate(getContext(), R.layout.item_post_comment, null);
            UserInfoEntity userInfoEntity = traceEntity.user_info;
            LinearLayout llayoutLike = view.findViewById(R.id.llayout_like);
            // Without user_info the row is still added, but it keeps its layout defaults and has
            // no like handler.
            if (userInfoEntity != null) {
                String contentString = userInfoEntity.username + " " + traceEntity.content;
                SpannableString contentSpanText = new SpannableString(contentString);
                // Example: username "amy" with content "hi" gives "amy hi"; the bold face and the
                // #2a2a2a color cover 0 to 3, and the regular face covers 3 to 6, space included.
                contentSpanText.setSpan(new CustomTypefaceSpan(contentSpanText.toString(), TypefaceHelper.get(getContext(), "fonts/ArialBold.ttf")), 0, userInfoEntity.username.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                contentSpanText.setSpan(new ForegroundColorSpan(Color.parseColor("#2a2a2a")), 0, userInfoEntity.username.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                contentSpanText.setSpan(new CustomTypefaceSpan(contentSpanText.toString(), TypefaceHelper.get(getContext(), "fonts/Arial.ttf")), userInfoEntity.username.length(), contentString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView contentText = view.findViewById(R.id.tv_comment);
                TextView likes = view.findViewById(R.id.tv_likes);
                CommonImageView likeImg = view.findViewById(R.id.img_like);
                likeImg.setStatus(traceEntity.is_like);
                likes.setText(traceEntity.like_count);
                contentText.setText(contentSpanText);
                llayoutLike.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // A user who is not logged in is sent to login, and nothing else changes.
                        if (!UserUtils.isLoggedIn(getContext())) {
                            getContext().startActivity(new Intent(getContext(), LoginMainActivity.class));
                            return;
                        }
                        traceEntity.is_like = !traceEntity.is_like;
                        // like_count is stored as a decimal string; e.g. "5" becomes "6" on like
                        // and goes back to "5" on unlike.
                        int count = Integer.valueOf(traceEntity.like_count);
                        if (traceEntity.is_like) {
                            ++count;
                            traceEntity.like_count = String.valueOf(count);
                        } else {
                            --count;
                            traceEntity.like_count = String.valueOf(count);
                        }
                        likeImg.setStatus(traceEntity.is_like);
                        likes.setText(traceEntity.like_count);
                        // The event carries the feed id, the changed comment and the caller's
                        // flag, so listeners can match the comment and sync their copies.
                        EventBus.getDefault().post(new LikeChangeEvent(momentInfo.feed_id, traceEntity,flag));
                    }
                });
            }
            this.addView(view);
        }
        // comment_count is the post's total, not the list size, so the link depends only on that
        // total and not on how many rows were shown.
        if (momentInfo.comment_count > 3) {
            NormalTextView textView = new NormalTextView(getContext());
            textView.setText("View all " + momentInfo.comment_count + " comments");
            textView.setTextColor(getResources().getColor(R.color.c_bf));
            // The top padding is in pixels, while the text size is in dp.
            textView.setPadding(0, 16, 0, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setOnClickListener(v -> {
                Tracker.onClick(v);
                Intent intent = new Intent(getContext(), CommentDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the feed id under "feed" and the mention index under
                // "index".
                bundle.putString("feed", momentInfo.feed_id);
                bundle.putInt("index", this.mentionIndex);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            });
            addView(textView);
        }
    }
}
