package com.melrinex.phtt.utils

import com.ganhigh.melrinex.R

/**
 * 图标/图片资源映射工具
 * 将业务数据转换为 Android drawable 资源 ID
 */
object DrawableMapper {

    /**
     * 获取勋章等级图标资源 ID
     * @param rare 稀有度等级
     * @return drawable 资源 ID
     */
    @JvmStatic
    fun getRarityIconRes(rare: String?): Int {
        return when (rare) {
            "epic" -> R.drawable.icon_epic
            "rare" -> R.drawable.icon_rare
            "vip" -> R.drawable.icon_badge_vip
            else -> R.drawable.icon_hb_common
        }
    }

    /**
     * 获取勋章背景资源 ID
     * @param rare 稀有度等级
     * @return drawable 资源 ID
     */
    @JvmStatic
    fun getBadgeBgRes(rare: String?): Int {
        return when (rare) {
            "epic" -> R.drawable.bg_epic
            "vip" -> R.drawable.bg_badge_vip
            else -> R.drawable.bg_badge_common
        }
    }

    /**
     * 获取勋章是否已拥有的资源 ID
     * @param rare 稀有度等级
     * @param state 拥有状态：>0 表示已拥有
     * @return 已拥有/未拥有状态的 drawable 资源 ID
     */
    @JvmStatic
    fun getOwnBadgeBgRes(rare: String?, state: Int): Int {
        return if (state > 0) {
            when (rare) {
                "epic" -> R.drawable.icon_epic_own_bg
                "vip" -> R.drawable.icon_vip_own_bg
                else -> R.drawable.icon_common_own_bg
            }
        } else {
            when (rare) {
                "epic" -> R.drawable.icon_epic_unown_bg
                else -> R.drawable.icon_common_unown_bg
            }
        }
    }

    /**
     * 获取 king 动画 JSON 文件名
     * 根据数值选择对应的动画文件
     * @param money 数值
     * @return JSON 动画文件名
     */
    @JvmStatic
    fun getKingAnimationFile(money: Int): String {
        return when {
            money >= 75 -> "king75.json"
            money < 75 && money >= 30 -> "king30.json"
            else -> "king1.json"
        }
    }

    /**
     * 获取婚姻勋章图标资源 ID
     * @param type 勋章类型
     * @return drawable 资源 ID
     */
    @JvmStatic
    fun getMarriageMedalRes(type: Int): Int {
        return when (type) {
            1 -> R.drawable.icon_third_medal_marriage
            else -> R.drawable.icon_second_medal_marriage
        }
    }

    /**
     * 获取颜色图标资源 ID
     * @param imgType 图片类型标识
     * @return drawable 资源 ID
     */
    @JvmStatic
    fun getImgColorRes(imgType: String?): Int {
        return when (imgType) {
            "1" -> R.drawable.img_color_green
            "2" -> R.drawable.img_color_red
            else -> R.drawable.img_color_blank
        }
    }

    /**
     * 获取星级图标资源 ID
     * @param star 星级数量
     * @return drawable 资源 ID
     */
    @JvmStatic
    fun getStarIconRes(star: Int): Int {
        return when (star) {
            0 -> R.drawable.img_0star
            1 -> R.drawable.img_1star
            2 -> R.drawable.img_2star
            3 -> R.drawable.img_3star
            4 -> R.drawable.img_4star
            5 -> R.drawable.img_5star
            else -> R.drawable.img_0star
        }
    }

    /**
     * 获取大号星级图标资源 ID
     * @param star 星级数量
     * @return drawable 资源 ID
     */
    fun getStarBigIconRes(star: Int): Int {
        return when (star) {
            1 -> R.drawable.img_1star_big
            2 -> R.drawable.img_2star_big
            3 -> R.drawable.img_3star_big
            4 -> R.drawable.img_4star_big
            5 -> R.drawable.img_5star_big
            else -> R.drawable.img_1star_big
        }
    }

    /**
     * 获取事件背景资源 ID
     * @param eventName 事件名称
     * @return drawable 资源 ID
     */
    @JvmStatic
    fun getEventBgRes(eventName: String?): Int {
        return when (eventName) {
            "Anniversary" -> R.drawable.bg_event_aniversary_20
            "Birthday" -> R.drawable.bg_event_brithday_20
            "Bidding" -> R.drawable.bg_event_bidding_20
            "Competition" -> R.drawable.bg_event_competition_20
            "Debate" -> R.drawable.bg_event_debate_20
            "Games" -> R.drawable.bg_event_games_20
            "Hakot Fam" -> R.drawable.bg_event_hakot_20
            "Jamming" -> R.drawable.bg_event_jamming_20
            "Wedding" -> R.drawable.bg_event_wedding_20
            "Talk Show" -> R.drawable.bg_event_talk_20
            else -> R.drawable.bg_event_monthsary_20
        }
    }

    /**
     * 按正则匹配，在每个匹配的分组后追加逗号
     * @param text 原始字符串
     * @return 替换后的字符串
     */
    fun addDigitSeparators(text: String): String {
        return Regex("(\\d)(?=(\\d{3})+$)").replace(text, "$1,")
    }
}
