// Stand-in for the Sud game SDK (tech.renlefen.mgp, as the app names it): there is no game engine here.
package tech.renlefen.mgp.SudMGPWrapper.state;

import java.util.List;

public class SudMGPMGState {
    public static final String MG_COMMON_GAME_STATE = "mg_common_game_state";
    public static final String MG_COMMON_GAME_SETTLE = "mg_common_game_settle";
    public static final String MG_COMMON_KEY_WORD_TO_HIT = "mg_common_key_word_to_hit";
    public static final String MG_COMMON_SELF_CLICK_JOIN_BTN = "mg_common_self_click_join_btn";
    public static final String MG_COMMON_SELF_CLICK_CANCEL_JOIN_BTN = "mg_common_self_click_cancel_join_btn";
    public static final String MG_COMMON_SELF_CLICK_GAME_PLAYER_ICON = "mg_common_self_click_game_player_icon";
    public static final String MG_COMMON_SELF_MICROPHONE = "mg_common_self_microphone";
    public static final String MG_COMMON_PLAYER_IN = "mg_common_player_in";
    public static final String MG_COMMON_SELF_TURN_STATUS = "mg_common_self_turn_status";

    public static class MGCommonSelfMicrophone {
        public boolean isOn;
    }

    public static class MGCommonSelfTurnStatus {
        public boolean isTurn;
        public String uid;
    }

    public static class MGCommonSelfClickJoinBtn {
        public int seatIndex;
    }

    public static class MGCommonSelfClickCancelJoinBtn {
    }

    public static class MGCommonPlayerIn {
        public boolean isIn;
        public int teamId;
        public int reason;
        public String kickUID;
    }

    public static class MGCommonGameSettle {
        public int gameMode;
        public String gameRoundId;
        public List<PlayerResult> results;

        public static class PlayerResult {
            public String uid;
            public int rank;
            public int award;
            public int score;
            public int isEscaped;
            public int isWin;
        }
    }
}
