/*
 * Fills the fragment's list and empty-tip fields by looking up their ids in the inflated view, and
 * sets both back to null on unbind.
 */
package com.melrinex.phtt.frame.myroom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class ChatListFragment_ViewBinding implements Unbinder {
    private ChatListFragment target;

    public ChatListFragment_ViewBinding(ChatListFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type, so the layout must contain
        // both views.
        target.contactList = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'contactList'", BaseRecyclerView.class);
        target.noChatTip = Utils.findRequiredViewAsType(source, R.id.tip_no_chat,
                "field 'noChatTip'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatListFragment target = this.target;
        // A second unbind throws; the target is cleared first so the fragment is no longer held.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contactList = null;
        target.noChatTip = null;
    }
}
