/*
 * Groups sign-in status fields with sign_list, a list of DailyCheckEntity items. Numeric-looking
 * values such as coin, cash and sign_number are kept as strings.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class DailyCheckListEntity {

    public String tomorrow_get_label;
    public String notice;
    public boolean is_today_sign;
    public String sign_number_label;
    public String sign_number;
    public String coin;
    public String cash;
    public List<DailyCheckEntity> sign_list;
}
