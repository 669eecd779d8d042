/*
 * Holds a single int, cutin_line_need_num, with no behaviour.
 */
package com.melrinex.phtt.bean;

public class CutLinenumChangeEnity {
    public int cutin_line_need_num;//想获得插队权限需要达到的贡献值
}
