/*
 * Relays choices from the bonus member popup to the owning UnionMemberAdapter's action listener,
 * dropping them while that listener is null. For a move, it also passes the row position captured
 * when the popup was opened.
 */
package app.adapter;

import com.melrinex.phtt.bean.UnionUserEntity;
import com.melrinex.phtt.views.pwindow.UnionBonusMemberWindow;

class BonusMemberMenuListener implements UnionBonusMemberWindow.ItemClickListener {
    final UnionMemberAdapter adapter;
    /**
     * Captured at construction and never updated, even if the list changes while the popup is
     * open.
     */
    final int position;

    @Override
    public void delete(UnionUserEntity userEntity) {
        if (adapter.actionListener != null) {
            adapter.actionListener.delete(userEntity);
        }
    }

    @Override
    public void move(String move_type, UnionUserEntity userEntity) {
        if (adapter.actionListener != null) {
            adapter.actionListener.moveMember(move_type, userEntity, this.position);
        }
    }

    BonusMemberMenuListener(UnionMemberAdapter unionMemberAdapter, int position) {
        this.adapter = unionMemberAdapter;
        this.position = position;
    }
}
