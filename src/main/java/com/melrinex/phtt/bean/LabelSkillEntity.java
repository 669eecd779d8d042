/*
 * Serializable holder for skill labels, faq entries and a status code.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class LabelSkillEntity implements Serializable {
    public List<LabelEntity> skill;
    public List<FaqEntity> faq;
    public int status;//1 开过麦 2 其他

}
