/*
 * Handles the single-prize dialog buttons: left spins again with the activity's last spin count,
 * right does nothing.
 */
package com.melrinex.phtt.frame.raffle;

import listener.DialogClickListener;

class PrizeDialogListener implements DialogClickListener {
   final RaffleActivity activity;

   PrizeDialogListener(RaffleActivity activity) {
      this.activity = activity;
   }

   @Override
   public void leftClick() {
      activity.spin(activity.spinCount);
   }

   @Override
   public void rightClick() {
   }
}
