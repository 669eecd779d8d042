package app.model;

/**
 * The topic topicId (at position) was unblocked.
 */
public class UnblockEvent {
    public String topicId;
    public int position;

    public UnblockEvent(String topicId, int position) {
        this.topicId = topicId;
        this.position = position;
    }
}
