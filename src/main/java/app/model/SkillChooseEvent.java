package app.model;

import com.melrinex.phtt.bean.SkillItemEntity;

/**
 * One step of the idol apply flow is done. type 1: a game was chosen (gameName, empty when the
 * choice was cleared); 2: the skill profile was set (skillInfo); 3: the game card was set (card
 * image and voice, as server values and local paths, and the voice length).
 */
public class SkillChooseEvent {
    private int type;
    private String gameName;
    public SkillItemEntity skillInfo;
    public String cardImgPath;
    public String cardImg;
    public String cardVoicePath;
    public String cardVoice;
    public int duration;

    public SkillChooseEvent(int type, String gameName) {
        this.type = type;
        this.gameName = gameName;
    }

    public SkillChooseEvent(int type, SkillItemEntity skillInfo) {
        this.type = type;
        this.skillInfo = skillInfo;
    }

    public SkillChooseEvent(int type, String cardImgPath, String cardImg, String cardVoicePath, String cardVoice, int duration) {
        this.type = type;
        this.cardImgPath = cardImgPath;
        this.cardImg = cardImg;
        this.cardVoicePath = cardVoicePath;
        this.cardVoice = cardVoice;
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public String getGameName() {
        return gameName;
    }
}
