package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Everything the client needs after joining a live room: tokens, room settings, the user's own
 * role and game state.
 */
public class BroadCastJoinEntity implements Serializable {
    public String channel_key;
    public String rtm_token;
    public String group_name;
    public String group_id;
    public int uid;
    public String title;
    public String cover_image;
    public String channel_id;
    public String thumb_cover;
    public int audience_count;
    public String description;

    /**
     * Starts as an empty list, so readers can iterate it without a null check unless the payload
     * sets it to null.
     */
    public List<AudienceEntity> audience = new ArrayList<>();

    public int free_join;
    public String pwd_price;
    public String pwd_text;

    public int treasury_bag_id;//宝藏盒子 tag id
    public String treasury_bag_img;//宝藏盒子 tag 图标

    public long duration;//游戏倒计时 毫秒为单位
    public int diamonds;//游戏 神秘金额钻石数
    public String golds;
    public int post_status;
    public boolean hostMute = false;
    public boolean selfMute = false;
    public int mute_status;//	0学习模式，禁言所有人；1正常模式，默认
    public int my_role;//身份：0观众（默认值），1主持人
    public String user_id;//本人用户id
    public UserInfoEntity user_info;
    public String avatar;
    public String bg;
    public String username;
    /**
     * Starts empty rather than null, so string checks on the entrance effect do not need a null
     * guard.
     */
    public String my_enter_img = "";
    public String my_enter_type = "";
    public String package_name;
    public String welcome_msg;

    public int st;
    public String cutin_diamond_number;//	打开进场功能钻石数量(该值小于0为关，0表示为不限制，大于0可自定义个数)

    public int cutin_line_need_num;//	进场排队需求礼物数量(该值小于0为关，0表示不限制，大于0可自定义个数)
    //is_have_family 是否加入家族  -2 自己没有家族
    public String is_have_family = "-2";
    public String diamond_number;//我的钻石数量 [需求数量0，等级0表示无需消费]

    public int short_id;//房间id

    public int live_type;//@0语音房 1视频房
    public String live_url;
    public int video;//@0前置， 1 后置
    public boolean isUserCoHost;//用户在连麦
    public int chatroom_id;
    public String short_desc;
    public String tags;
    public String theme_id;
    /**
     * Values run from 1 to 4, going from 10 seats down to 7; 1 is the default.
     */
    public int slot_model = 1;//@位置显示状态： 1- 10人 2-9人 3-8人 4-7人
    public List<SlotEntity> slots;

    /**
     * Starts empty, so an absent on-mic list reads as no users on mic.
     */
    public List<UserSimpleEntity> onmic_user = new ArrayList<>();
    public int waiting_count;//@排队人数
    public int cohost_any;//@旁听用户： 1-可上麦， 0-离开麦位
    public int is_apply_cohost;//@1-已申请上麦
    /**
     * Defaults to 1; it only counts while is_apply_cohost is 1.
     */
    public int is_singer = 1;//@0-申请上麦中的状态（is_apply_cohost为1生效）
    public int waiting_rank;//@排队序号 [默认为0]
    public long live_start_time;//@实时直播开始时间
    /**
     * Held as a string even though its values are compared as numbers: 0, 1, or greater than 1.
     */
    public String game_match_id;//@0-游戏未匹配，1-游戏已匹配（待接单）， 大于1-游戏进行中
    public String game_name;//@游戏名称
    public String game_intro;//@游戏介绍
    public String game_room_code;//@游戏房间号， 或组队码
    public String game_server;//@游戏服务器， 如：ALL， AMERICAS
    public int game_match_auto;// game_match_auto #  1-游戏开黑 快速匹配中 ， 0-未开黑

    public WheelEntity wheel_info;//游戏中的幸运转盘数据
    public int wheel_status;//@转盘是否可转 0-不可转，1-可转
}
