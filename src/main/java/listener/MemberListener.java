package listener;

/**
 * The follow button of a topic member row: its position, the member's guid and relation status.
 */
public interface MemberListener {
    void onMemberAction(int position, String guid, int relationStatus);
}
