/*
 * Holds one feed post with its author, media, counters, comments and client-side flags, and
 * extends c. A reposted post nests in relay_info as another MomentDetailEntity, so the structure
 * can be recursive.
 */
package com.melbetra.phtt.entry;

import com.melbetra.phtt.a.me.c;
import com.google.android.gms.ads.formats.g_2;

import java.io.Serializable;
import java.util.List;

public class MomentDetailEntity extends c implements Serializable{
    public String feed_id;
    public UserInfoEntity user_info;
    public String content;
    public int comment_count;
    public int relay = 0;
    /**
     * Java serialization follows this reference, so a nested post is serialized together with its
     * parent.
     */
    public MomentDetailEntity relay_info;
    public boolean is_like;
    public boolean is_dislike;
    public String like_count;
    public long created_at;
    public List<ImageEntity> image_url;
    public VideoInfoEntity video_info;
    public List<CommentEntity> comment_list;
    public String cover_image;
    public String video_url;
    public String topic;
    public String topicid;
    public int duration;
    public String audio_url;
    public int type;
    public long since_id;
    public boolean isPlaying = false;
    public SkillItemEntity skill;
    public String location;
    public String tag_users;
    public String[] mentions;
    public int share_count;
    public int is_live_end;
    public boolean is_favorite;
    public boolean isHide;
    public int link_type;
    public String linkid;
    public int watch_count;
    public g_2 nativeAd;
    /**
     * Starts at -1 until assigned, while isPlaying and isDownload start false.
     */
    public int textLine=-1;
    public int follow_up_type;
    public boolean isDownload=false;
}
