/*
 * Holds a status code with a skill list of LabelEntity and a FAQ list.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class LabelSkillEntity implements Serializable {

    public int status;
    public List<LabelEntity> skill;
    public List<FaqEntity> faq;


}
