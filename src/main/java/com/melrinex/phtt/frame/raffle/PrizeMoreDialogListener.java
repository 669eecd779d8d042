/*
 * Handles the multi-prize dialog buttons: left repeats the activity's last spin count, right does
 * nothing.
 */
package com.melrinex.phtt.frame.raffle;

import listener.DialogClickListener;

class PrizeMoreDialogListener implements DialogClickListener {
   final RaffleActivity activity;

   PrizeMoreDialogListener(RaffleActivity activity) {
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
