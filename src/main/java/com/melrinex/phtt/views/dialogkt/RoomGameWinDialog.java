/*
 * Dialog that announces a won coin amount. The amount is set through the constructor or the
 * setter. When the views are built, it is logged through BillingLogUtils and shown in compact
 * form, and it is carried across recreation in the saved state.
 */
package com.melrinex.phtt.views.dialogkt;

import android.content.res.Resources;
import android.os.Bundle;

import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BoldArTextView;
import com.ganhigh.melrinex.R;

public final class RoomGameWinDialog extends BaseDialogFragment{
    private int win_coin;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_room_game_won;
    }

    @Override
    public int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    public void initViews() {
        // Logging happens each time initViews runs, before the text is set.
        BillingLogUtils.logWinCoin(requireContext(), String.valueOf(this.win_coin));
        BoldArTextView tvShowPrice = getView().findViewById(com.ganhigh.melrinex.R.id.tv_show_price);
        tvShowPrice.setText(DisplayUtils.formatCompactInt(win_coin));
    }

    /**
     * The system recreates fragments through the no-argument constructor, so in that case the
     * amount comes back from the saved bundle instead.
     */
    public RoomGameWinDialog() {
    }

    public RoomGameWinDialog(int win_coin) {
        this.win_coin = win_coin;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Keeps the current value if the key is absent from the bundle.
            this.win_coin = savedInstanceState.getInt("win_coin", this.win_coin);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("win_coin", this.win_coin);
    }

    public final int getWin_coin() {
        return this.win_coin;
    }

    public final void setWin_coin(int win_coin) {
        this.win_coin = win_coin;
    }
}
