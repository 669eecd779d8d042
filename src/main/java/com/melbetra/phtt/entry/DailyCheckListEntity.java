/*
 * Summary with is_today_sign, string totals and labels, and sign_list of per-day DailyCheckEntity
 * items.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class DailyCheckListEntity {

    public boolean is_today_sign;
    public String cash;//可提现金币
    public String sign_number;//当前签到信息，上次签到天数
    public String coin;//狐币总数
    public String sign_number_label;//下次签到获取狐币label
    public String tomorrow_get_label;//下次签到label
    public String notice;//底部提示信息
    public List<DailyCheckEntity> sign_list;
}
