package app.model;

/**
 * The rank board switched tab.
 */
public class RankTabEvent {
    public String rankType;

    public RankTabEvent(String rankType) {
        this.rankType = rankType;
    }
}
