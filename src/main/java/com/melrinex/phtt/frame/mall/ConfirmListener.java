/*
 * Dialog callback: a right click sends the owning SendListListener's goods as a couple card to the
 * chosen contact's guid. A left click does nothing.
 */
package com.melrinex.phtt.frame.mall;

import com.melrinex.phtt.bean.ContactUserEntity;

import listener.DialogClickListener;

class ConfirmListener implements DialogClickListener {
    final SendListListener listener;
    final ContactUserEntity user;

    ConfirmListener(SendListListener listener, ContactUserEntity user) {
        this.listener = listener;
        this.user = user;
    }

    @Override
    public void leftClick() {

    }

    @Override
    public void rightClick() {
        listener.host.sendCoupleCard(listener.goods, user.guid);
    }
}
