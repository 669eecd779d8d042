/*
 * Holds the room header: cover image, name, id, audience count with a viewer list, gift total,
 * hourly level, family badge and a top button. Each setter writes straight into its child view.
 * Several setters skip null or empty input, so the previous value stays on screen.
 */
package com.melrinex.phtt.frame.myroom;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.FrescoImageView;

import app.adapter.AudienceAdapter;

public class RoomTopView extends LinearLayout {
    private TextView roomId, audienceCount;
    private TextView roomName;
    private FrescoImageView roomImg;
    private ImageView topBtn;
    private TextView giftInfo;
    private AudienceAdapter viewerAdapter;
    private TextView hourlyLv;
    private ImageView familyImg;
    private View familyDivider;
    private Integer[] familyLevelIcons;

    protected RoomTopView() {
        super(null);
    }

    public void setAudience(BroadCastJoinEntity entity) {
        // A null entity, or a count of zero or below, leaves the old count and viewers showing.
        if (entity != null && entity.audience_count > 0 && audienceCount != null) {
            audienceCount.setText(DisplayUtils.formatCompactInt(entity.audience_count));
            if (entity.viewers != null && viewerAdapter != null) {
                viewerAdapter.replaceAll(entity.viewers);
            }
        }
    }

    public void setFamilyImg(BroadCastJoinEntity data) {

        if (!TextUtils.isEmpty(data.guild_name)) {
            // week_show_level is one-based: level 1 picks familyLevelIcons[0], so it must lie
            // between 1 and the array length.
            familyImg.setBackgroundResource(familyLevelIcons[data.week_show_level - 1]);
            familyImg.setVisibility(VISIBLE);
            familyDivider.setVisibility(VISIBLE);
        } else {
            familyImg.setVisibility(GONE);
            // The divider becomes INVISIBLE rather than GONE, so it keeps its space in the layout.
            familyDivider.setVisibility(INVISIBLE);
        }
    }

    public void setHourlyLv(String level) {
        if (hourlyLv != null) {
            hourlyLv.setText(level);
        }
    }

    public void setRoomImg(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            roomImg.setImageUri(imgUrl);
        }
    }

    public void setRoomInfo(BroadCastJoinEntity entity) {
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.cover_image)) {
                roomImg.setImageUri(entity.cover_image);
            }

            roomName.setText(entity.title);
            // channel_id is turned into a string first, so a channel id of 1024 shows as ID:1024.
            // The title is set even when empty, unlike in setRoomName.
            roomId.setText(String.format("ID:%s", entity.channel_id + ""));

        }
    }

    public void setRoomName(String title) {
        if (!TextUtils.isEmpty(title)) {
            roomName.setText(title);
        }
    }

    public void setTopBtn(boolean show) {
        if (show) {
            topBtn.setVisibility(VISIBLE);
        } else {
            topBtn.setVisibility(GONE);
        }
    }

    public void setRoomGiftInfo(String giftSum) {
        // giftSum must be a numeric string, since Double.valueOf throws on anything else; for
        // example "1500" becomes 1500f before compact formatting.
        giftInfo.setText(DisplayUtils.formatCompactFloat(Double.valueOf(giftSum).floatValue()));

    }
}
