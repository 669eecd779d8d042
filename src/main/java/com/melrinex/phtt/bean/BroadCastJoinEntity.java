/*
 * Serializable data holder for one live room as seen by a joining user. It covers host and channel
 * details, the user's own role, diamonds and mute state, the room mode and level, and the switches
 * and settings for the in-room games, wheel, lottery, slots and pk. The class has no methods, so
 * every rule lives in field values: most flags are ints matched against the codes written beside
 * them. Several fields start with non-default values, so the no-argument constructor already
 * yields usable defaults. Serializing an instance also serializes each non-null nested object, so
 * those nested classes must be Serializable for it to succeed.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BroadCastJoinEntity implements Serializable {

    /**
     * diamonds and current_price are plain ints, while cutin_diamond_number, diamond_number and
     * golds are strings. Any arithmetic on those string fields needs parsing first.
     */
    public int diamonds;
    public int current_price;
    public String cutin_diamond_number;
    public int cutin_line_need_num;
    /**
     * 0关注主播才能发言和参与连麦  1可以参与不关注
     */
    public int free_join;
    /**
     * 编排id
     * product_id
     */
    public String game_match_id;
    public int game_match_auto;
    public List<GoodsEntity> newer_product;

    public String group_id;
    public String group_name;
    public String game_id;
    public String game_name;
    public String channel_id;
    public String channel_key;
    public int chatroom_id;
    public String cover_image;
    public String title;
    public String description;
    public String username;//用户uuid
    public String short_desc;
    public String user_id;
    public UserInfoEntity user_info;
    public String avatar;
    public String welcome_msg;
    public String golds;
    public String package_name;
    public String diamond_number;
    public String pwd_text;
    public String pwd_price;
    public String joined_fans;//当前加入的粉丝
    /**
     * Starts as "-2", which is outside the 0 and 1 listed beside it. That keeps a value that was
     * never assigned distinguishable from both.
     */
    public String is_have_family = "-2";// 0没有  1 有
    public String tags;
    public String name_color;//昵称颜色
    public String guild_guid;//公会id
    public String guild_role;//公会角色 ,guild_leader:族长,manager:管理员,contractor:承包商,""或其他:成员
    public String bg;
    public String achievement_emoji;

    public int gem_wheel_status; //0.默认关闭  1.产品未开始  2.活动进行中   3.活动报名中
    public int short_id;
    public int live_type;
    public int audience_count;
    public int my_role;
    public int in_salary;
    public int waiting_count;
    public int waiting_rank;
    public int is_singer = 1;//否为开麦，1关闭 0.开麦
    public int event_jump = 0;//事件状态:0，初始，1关注
    public int show_skin_raffle;//1显示幸运抽取开关，0不显示
    /**
     * 普通模式下：今日前3
     * 公会模式：时效周的前三
     */
    public List<String> hourly_rank;

    /**
     * Starts at 1 rather than 0 on an unassigned instance.
     */
    public int week_show_level = 1;
    /**
     * 公会房间标识
     */
    public int is_guild_room;
    /**
     * guild_name, guild_self_name, my_enter_img, my_enter_type, enter_msg_name and chatbox_name
     * all start as empty strings instead of null. A fresh instance can therefore be concatenated
     * or compared without a null check.
     */
    public String guild_name = "";//公会名
    /*
     * 公会自定义称号
     * */
    public String guild_self_name = "";
    /**
     * The vip and entrance fields start at 0 explicitly, which is the same as the int default.
     */
    public int vip_show_level = 0;
    public int vip_level = 0;
    public int entrance_switch = 0;
    public int entrance_switch_all = 0;
    /*
     * 房间模式(normal,rank,trade)
     * */
    public String room_mode = "normal";

    /**
     * 入场特效
     */
    public String my_enter_img = "";
    /*
     * small  middle big
     * */
    public String my_enter_type = "";
    public String enter_msg_name = "";
    public String chatbox_name = "";
    /**
     * The default chat box colour is the hex string "#FFFFFF". The field holds colour text, not a
     * parsed colour int.
     */
    public String chatbox_color = "#FFFFFF";
    public RoomLevelEntity room_level_data;
    public int room_level_is_hide;

    //以下是自定义参数

    public boolean isUserCoHost;//是主播是麦
    public int is_buy;//是否购买文字权限
    public int is_apply_cohost;//是否申请过上华 0没申请 1已申请
    /**
     * viewers and audience start as empty lists, so code holding a freshly constructed instance
     * can add to them or iterate them without a null check.
     */
    public List<AudienceEntity> viewers = new ArrayList<>();
    public List<AudienceEntity> audience = new ArrayList<>();
    /**
     * Both mute flags start false, so a new instance treats neither the host nor this user as
     * muted.
     */
    public boolean hostMute = false;//主播禁麦
    public boolean selfMute = false;//自己是否是禁麦状态
    public String event_url;
    public String live_url; // the game page that the jeepney room shows
    public String event_img;
    public FansLotteryEntity fan_lottery;
    public boolean is_charge; //是否为订阅商品

    public int mute_status;//亲密直播观众禁言
    /**
     * gem_wheel_info and wheel_info share the WheelEntity type. Each is paired with its own int
     * state, gem_wheel_status and wheel_status respectively.
     */
    public WheelEntity gem_wheel_info;

    public String dialog_type;

    /**
     * slot_model:老虎机模式
     * pk模型
     * 1.拼点模式
     * 2.魔法地牢模式
     * 3.老虎机模式
     */
    public int slot_model = 1;

    /**
     * 老虎机配置
     */
    public List<SlotEntity> slots;

    /**
     * 监听者pk信息
     */
    public PkInfoEntity pk_info;
    /**
     * Starts as an empty list, like viewers and audience.
     */
    public List<UserSimpleEntity> onmic_user = new ArrayList<>();

    /**
     * 开麦模式1定向邀请2观众申请(直播推流)
     */
    public int mute_remote_audio = 1;
    /**
     * 语音RTM消息通道
     */
    public String rtm_token;
    public UserEntity speaker;

    /**
     * seat_index:默认值-1
     * 3以下是半身模式
     * 1780-1080为半身 因为握草分辨率不唯一
     * 大于3是全身
     */
    public int seat_index = -1;
    public int deskId = 0;
    /**
     * 是否跨区发言(0:关，1：开)
     * 一般用于国服语音直播间，是否可以跨大区发言
     */
    public int cohost_any;

    /**
     * 是否显示墙
     */
    public int show_game;
    /**
     * 是否评论状态0全开
     * 24090  证件认证不通过
     * 24091  证件未认证
     */
    public int post_status;
    /**
     * 图片大小
     */
    public int enter_file_type;
    public String enter_file_type_md5;

    /**
     * 幸运7开关
     */
    public int switch_lucky7;

    /**
     * 轮盘玩法开关
     */
    public int switch_roulette_game;

    /**
     * 电子竞技开关
     */
    public int switch_racing_game;

    /**
     * 老虎机游戏开关
     */
    public int switch_slots_game;

    /**
     * 砸蛋游戏开关
     */
    public int switch_smash_egg;

    /**
     * 捕鱼游戏开关
     */
    public int switch_fishing_game;

    /**
     * 装运开关
     */
    public int switch_jackpot_game;

    /**
     * 赢得系数
     */
    public int jackpot_pool_percent;
    /**
     * 奖池数额
     */
    public long luck_pool_coin;

    /**
     * 幸运7奖池数额
     */
    public String sud_pool_coin;

    /**
     * 游戏区服
     */
    public String game_server;

    /**
     * 游戏房间号码
     */
    public String game_room_code;

    /**
     * 显示的锦囊id
     */
    public int treasury_bag_id;

    /**
     * 锦囊图片
     */
    public String treasury_bag_img;

    /**
     * 运营是否修改默认帖子
     */
    public String game_intro;

    /**
     * 游戏链接
     */
    public String game_link;

    /**
     * 开局序号：大于0上麦
     * 0则下麦
     */
    public int st;

    public long duration;

    public long live_start_time;

    /**
     * wheel status，0：游戏活动未开启；1：游戏活动未开始；2：游戏活动进行中
     */
    public int wheel_status;
    public WheelEntity wheel_info;
    /**
     * 滚盘开关
     */
    public int dice_switch;
    /**
     * led
     */
    public List<String> welcome_text;
    /**
     *视频比例 1 16:9 2 9:16
     */
    public int video;
}
