package app.model;

import com.melrinex.phtt.bean.NationInfoEntity;

/**
 * A country was picked for the phone number; type says which screen asked.
 */
public class NationCodeEvent {
    public NationInfoEntity nation;
    public int type;

    public NationCodeEvent(NationInfoEntity nation, int type) {
        this.nation = nation;
        this.type = type;
    }
}
