/*
 * Contact-picker callbacks for SpecialFragment's couple-card flow, tied to one host fragment and
 * one goods item. Clicking a contact opens a SelectDialog with the formatted send_couple_tip text
 * and a ConfirmListener; confirming sends the card. Paging calls host.loadContacts with the
 * current user's guid, and closing sets the host's sendListDialog to null.
 */
package com.melrinex.phtt.frame.mall;

import com.melrinex.phtt.bean.ContactUserEntity;
import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialog.SendListDialog;
import com.ganhigh.melrinex.R;

class SendListListener implements SendListDialog.ItemListener {
    final SpecialFragment host;
    final GoodsEntity goods;

    @Override
    public void click(ContactUserEntity item) {
        if (host.getContext() != null) {
            SelectDialog dialog = new SelectDialog(host.getContext());
            dialog.setContentTitle(String.format(host.getString(R.string.send_couple_tip), item.username))
                .setListener(new ConfirmListener(this, item))
                .showDialog();
        }
    }

    SendListListener(SpecialFragment host, GoodsEntity goods) {
        this.host = host;
        this.goods = goods;
    }

    @Override
    public void loadMore(int pageNo) {
        host.loadContacts(UserPrefs.getGuid(host.getContext()), pageNo, goods);
    }

    @Override
    public void refresh(int pageNo) {
        host.loadContacts(UserPrefs.getGuid(host.getContext()), pageNo, goods);
    }

    @Override
    public void close() {
        host.sendListDialog = null;
    }
}
