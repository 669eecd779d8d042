package com.melrinex.phtt.utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.frame.me.profile.OtherProfileActivity;

/**
 * Follow relation of another user, as the server sends it in relation_status (1 I follow them,
 * 5 we follow each other, 2 blocked, other values none), and the small text, like and video
 * helpers that the moment and comment lists share.
 * <p>
 * The is/has/status methods answer whether I follow the user (1 or 5). The code, type and action
 * methods give the relation action to send for a tap on the follow button: {@link #ACTION_FOLLOW}
 * when I don't follow the user yet, {@link #ACTION_UNFOLLOW} when I do.
 */
public final class RelationUtils {

    public static final int STATUS_FOLLOWING = 1;
    public static final int STATUS_BLOCKED = 2;
    public static final int STATUS_MUTUAL = 5;

    public static final int ACTION_UNFOLLOW = 0;
    public static final int ACTION_FOLLOW = 1;

    private RelationUtils() {
    }

    // ---- relation state ----

    public static boolean isFollowing(int relationStatus) {
        return relationStatus == STATUS_FOLLOWING || relationStatus == STATUS_MUTUAL;
    }

    public static boolean isFollowed(int relationStatus) {
        return isFollowing(relationStatus);
    }

    public static boolean hasRelation(int relationStatus) {
        return isFollowing(relationStatus);
    }

    public static boolean getFollowStatus(int relationStatus) {
        return isFollowing(relationStatus);
    }

    public static boolean getStatus(int relationStatus) {
        return isFollowing(relationStatus);
    }

    public static boolean toStatus(int relationStatus) {
        return isFollowing(relationStatus);
    }

    public static boolean toFollowStatus(int relationStatus) {
        return isFollowing(relationStatus);
    }

    /** A profile notification switch (master_switch, timeline_*_notification, ...): "1" is on. */
    public static boolean isSwitchOn(String value) {
        return "1".equals(value);
    }

    // ---- action for a tap on the follow button ----

    public static int toRelationCode(int relationStatus) {
        return isFollowing(relationStatus) ? ACTION_UNFOLLOW : ACTION_FOLLOW;
    }

    public static int toRelationType(int relationStatus) {
        return toRelationCode(relationStatus);
    }

    public static int getRelationType(int relationStatus) {
        return toRelationCode(relationStatus);
    }

    public static int getFollowAction(int relationStatus) {
        return toRelationCode(relationStatus);
    }

    public static int getNextRelation(int relationStatus) {
        return toRelationCode(relationStatus);
    }

    // ---- texts ----

    /**
     * "#topic"; empty for no topic.
     */
    public static String formatTopic(String topic) {
        if (TextUtils.isEmpty(topic)) {
            return "";
        }
        return topic.startsWith("#") ? topic : "#" + topic;
    }

    public static String formatTitle(String title) {
        return formatTopic(title);
    }

    /**
     * Member counts in the compact form of the lists (1.2K, 3.4M).
     */
    public static String formatCount(int count) {
        return DisplayUtils.formatCompactInt(count);
    }

    // ---- likes ----

    public static void setLikeIcon(ImageView imageView, boolean isLike) {
        imageView.setImageResource(isLike ? R.drawable.ic_notify_like_selected : R.drawable.ic_notify_like_normal);
    }

    public static void setLikeState(ImageView imageView, boolean isLike) {
        setLikeIcon(imageView, isLike);
    }

    /**
     * The like count in the liked or the plain text colour; an empty count shows 0.
     */
    public static void setLikeCount(TextView textView, boolean isLike, String likeCount) {
        textView.setText(TextUtils.isEmpty(likeCount) ? "0" : likeCount);
        textView.setTextColor(ResourceUtils.getColor(isLike ? R.color.color_eb7b77 : R.color.c_34));
    }

    // ---- mentions ----

    /**
     * Shows content with every "@name" of mentions highlighted; tapping one opens the profile of
     * the user at the same position in tagUsers (comma-separated guids).
     */
    public static void setContentWithMentions(final Context context, TextView textView, String content, String[] mentions, String tagUsers) {
        if (content == null) {
            content = "";
        }
        if (mentions == null || mentions.length == 0) {
            textView.setText(content);
            return;
        }
        String[] guids = TextUtils.isEmpty(tagUsers) ? new String[0] : tagUsers.split(",");
        SpannableString spannable = new SpannableString(content);
        int from = 0;
        for (int i = 0; i < mentions.length; i++) {
            if (TextUtils.isEmpty(mentions[i])) {
                continue;
            }
            String mention = mentions[i].startsWith("@") ? mentions[i] : "@" + mentions[i];
            int start = content.indexOf(mention, from);
            if (start < 0) {
                start = content.indexOf(mention);
            }
            if (start < 0) {
                continue;
            }
            int end = start + mention.length();
            final String guid = i < guids.length ? guids[i].trim() : "";
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (TextUtils.isEmpty(guid)) {
                        return;
                    }
                    Intent intent = new Intent(context, OtherProfileActivity.class);
                    intent.putExtra("guid", guid);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ResourceUtils.getColor(R.color.color_eb7b77));
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = end;
        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setMentionContent(Context context, TextView textView, String content, String[] mentions, String tagUsers) {
        setContentWithMentions(context, textView, content, mentions, tagUsers);
    }

    // ---- video size ----

    /**
     * Sizes the video view to the video's aspect ratio inside the container's width: landscape
     * videos fill the width, portrait ones are at most 4/3 of the width high and centred.
     */
    public static void adjustVideoSize(View videoView, View container, int height, int width) {
        if (height <= 0 || width <= 0) {
            return;
        }
        int maxWidth = container.getWidth() > 0 ? container.getWidth()
                : DisplayUtils.getScreenWidth(container.getContext());
        int viewWidth = maxWidth;
        int viewHeight = maxWidth * height / width;
        int maxHeight = maxWidth * 4 / 3;
        if (viewHeight > maxHeight) {
            viewHeight = maxHeight;
            viewWidth = maxHeight * width / height;
        }
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        } else {
            params.width = viewWidth;
            params.height = viewHeight;
        }
        videoView.setLayoutParams(params);
    }

    public static void adjustVideoLayout(View videoView, View container, int height, int width) {
        adjustVideoSize(videoView, container, height, width);
    }

    public static void resizeVideoView(View videoView, View container, int height, int width) {
        adjustVideoSize(videoView, container, height, width);
    }
}
