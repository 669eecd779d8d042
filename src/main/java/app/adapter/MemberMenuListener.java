/*
 * Forwards actions chosen in the union member popup to the owning UnionMemberAdapter's action
 * listener: set owner, set admin, cancel owner or admin, and remove user. The adapter field is
 * read at tap time, so a listener set on the adapter after the popup opens still receives the
 * action. Each action is dropped while that listener is null.
 */
package app.adapter;

import com.melrinex.phtt.bean.UnionUserEntity;
import com.melrinex.phtt.views.pwindow.UnionMemberWindow;

class MemberMenuListener implements UnionMemberWindow.ItemClickListener {
    final UnionMemberAdapter adapter;

    @Override
    public void cancelOwnerOrAdmin(UnionUserEntity userEntity) {
        if (adapter.actionListener != null) {
            adapter.actionListener.cancelOwnerOrAdmin(userEntity);
        }
    }

    @Override
    public void removeUser(UnionUserEntity userEntity) {
        if (adapter.actionListener != null) {
            adapter.actionListener.removeUser(userEntity);
        }
    }

    @Override
    public void setAdmin(UnionUserEntity userEntity) {
        if (adapter.actionListener != null) {
            adapter.actionListener.setAdmin(userEntity);
        }
    }

    @Override
    public void setOwner(UnionUserEntity userEntity) {
        if (adapter.actionListener != null) {
            adapter.actionListener.setOwner(userEntity);
        }
    }

    MemberMenuListener(UnionMemberAdapter unionMemberAdapter) {
        adapter = unionMemberAdapter;
    }
}
