/*
 * Extends ItemStatus with many public fields. relay_info nests another MomentDetailEntity, and
 * nativeAd can attach a NativeAdEntity. Java serialization writes the fields inherited from
 * ItemStatus only if ItemStatus is itself Serializable.
 */
package com.melrinex.phtt.bean;

import com.melrinex.phtt.rvadapter.base.ItemStatus;

import java.io.Serializable;
import java.util.List;

import ads.NativeAdEntity;

public class MomentDetailEntity extends ItemStatus implements Serializable {
    public String feed_id;
    public long created_at;
    public String location;
    public String audio_url;
    public String content;
    public long since_id;
    public String video_url;
    public String cover_image;
    public String topic;
    public String topicid;
    public String linkid;
    public int comment_count;
    public int share_count;
    public int watch_count;
    public int is_top;
    public int is_live_end;
    public SkillItemEntity skill;
    public MomentDetailEntity relay_info;
    public int relay;
    public String tag_users;
    public String[] mentions;
    public boolean is_like;
    public boolean is_dislike;
    public boolean is_favorite;
    public boolean isHide;
    public boolean isPlaying = false;
    /**
     * like_count is a string, unlike the int comment, share and watch counts, so any arithmetic on
     * it needs parsing first.
     */
    public String like_count;
    public UserInfoEntity user_info;
    public List<ImageEntity> image_url;
    public List<CommentEntity> comment_list;
    public int type;
    public int link_type;
    public int follow_up_type;
    public int duration;
    public VideoInfoEntity video_info;
    /**
     * textLine starts at -1 rather than 0, so an unassigned value can be told apart from a zero
     * count.
     */
    public int textLine = -1;
    public boolean isDownload = false;
    public NativeAdEntity nativeAd;

}
