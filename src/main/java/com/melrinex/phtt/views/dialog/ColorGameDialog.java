/*
 * Runs a round-based color dice betting game in a dialog pinned to the bottom of the screen. It
 * pays with diamonds when `type` is 2 and with coins otherwise. The round times in
 * iniEntity.round_info are compared with the clock to set `label`. updateUI and initWaitTime then
 * count down the betting seconds, start the rolling animations, or show the dice faces. A tap on a
 * die goes through click to betDice, which sends the whole six-slot stake array and stores it in
 * my_pots on success. The host pushes live data through updateDicePot, updateFBConnection and
 * updateGold, and gets the finished round through ColorGameResultListener.showResult.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DiceColorAdapter;
import app.adapter.DiceColorAdapter.OnDiceClickListener;
import app.adapter.PriceAdapter;
import app.channel.api.ChannelApi;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.ColorDiceEntity;
import com.melrinex.phtt.bean.ColorGameEntity;
import com.melrinex.phtt.bean.ColorGameIniEntity;
import com.melrinex.phtt.bean.ColorGameResultEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

/**
 * Implements the adapter's dice listener itself, so a tap on a grid cell arrives in click with
 * that cell's ColorDiceEntity.
 */
public class ColorGameDialog extends Dialog implements OnDiceClickListener {

    /**
     * Used for the loading indicator, network requests, stored balances and opening the purchase
     * screen.
     */
    private BaseActivity     context;
    private ColorGameResultEntity resultEntity;
    /**
     * Currency selector: 2 picks gem_bet_info, g_r, gem_price and u_diamond, and any other value
     * picks bet_info, receive, price and u_coin.
     */
    private int              type;
    // round phase: 1 betting, 2 rolling, 3 result shown, 4 revealing result
    private int              label;
    /**
     * Set true the moment the first confirmation dialog is shown, whichever button is then
     * pressed, so later taps bet without asking.
     */
    private boolean          isInit;
    /**
     * While false, taps are ignored, startColorGame does nothing and revealed dice keep their
     * previous face images.
     */
    private boolean          isConnect;
    private TextView         internet_error;
    private TextView         star_tv;
    private ImageView        type_img;
    private TextView         time_tv;
    /**
     * These rolling dice show the AnimationDrawables captured in initAnim while label is 2 or 4,
     * and are hidden once each die is revealed.
     */
    private ImageView        color_one;
    private ImageView        color_two;
    private ImageView        color_three;
    /**
     * These static face images are hidden while rolling and shown again with the faces from l_res
     * or res.
     */
    private ImageView        last_color_one;
    private ImageView        last_color_two;
    private ImageView        last_color_three;
    private AnimationDrawable drawable1;
    private AnimationDrawable drawable2;
    private AnimationDrawable drawable3;
    /**
     * Betting countdown, started only in phase 1.
     */
    private CountDownTimer   timer;
    /**
     * Reveal countdown that uncovers the three dice one by one.
     */
    private CountDownTimer   start_time;
    private DiceColorAdapter   adapter;
    private PriceAdapter     priceAdapter;
    private RecyclerView     pot_rv;
    private RecyclerView     price_rv;
    private ChannelApi        model;
    private ColorGameIniEntity iniEntity;
    private ColorGameResultListener listener;
    /**
     * Holds six dice in color order, so a list position equals the index into colors, results,
     * my_pots and the pot strings.
     */
    private List<ColorDiceEntity> list = new ArrayList<>();
    private List<TagItemEntity>   prices = new ArrayList<>();
    /**
     * Parallel to results: the same index gives a die's name and its face drawable.
     */
    private String[] colors = new String[]{
            "White",
            "Pink",
            "Red",
            "Yellow",
            "Blue",
            "Green"
    };
    /**
     * Result string per die. Until a res string arrives, each "3" parses to 3 and shows
     * results[3], the yellow face.
     */
    private String[] res    = new String[]{"3", "3", "3"};
    /**
     * Indexed by a die's parsed value, so values must fall in 0..5.
     */
    private Integer[] results = new Integer[]{
            R.drawable.dice_white,
            R.drawable.dice_pink,
            R.drawable.dice_red,
            R.drawable.dice_yellow,
            R.drawable.dice_blue,
            R.drawable.dice_green
    };
    /**
     * Stake added per tap. It stays 100 for coins, or the 5 set in initMyPots for diamonds, until
     * a price chip is tapped.
     */
    private int my_pot = 100;
    /**
     * The user's total stake on each of the six colors this round.
     */
    private Integer[] my_pots = new Integer[]{0, 0, 0, 0, 0, 0};

    /**
     * initMyPots and initLabel must run before initView, because initView reaches initDice and
     * initWaitTime, which read my_pots and label. The adapters must exist before initView attaches
     * them.
     */
    public ColorGameDialog(BaseActivity context, int type, ColorGameIniEntity iniEntity,
                           boolean isConnect) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.type = type;
        this.iniEntity = iniEntity;
        this.isConnect = isConnect;
        initMyPots();
        initLabel();
        model = new ChannelApi();
        adapter = new DiceColorAdapter(context);
        priceAdapter = new PriceAdapter(context, type);
        initView(context);
    }

    /**
     * Works on a copy of my_pots, so a failed request leaves the displayed stakes unchanged. The
     * server receives the full new totals, not the increment. Example: my_pots {0,100,0,0,0,0}, id
     * 1, pot 100 sends {0,200,0,0,0,0}.
     */
    private void betDice(final int id, int pot, final String color) {
        if (iniEntity == null || iniEntity.round_info == null) return;
        final Integer[] bets = my_pots.clone();
        bets[id] = bets[id] + pot;
        context.showLoading("");
        context.request((type == 2) ? model.submitRoundBet
                (iniEntity.round_info.round, bets) : model.postRoundBet
                (iniEntity.round_info.round, bets), new HttpCallback<HttpResult<ColorGameIniEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ColorGameIniEntity> result) {
                context.hideLoading();
                // The balance is replaced only when the response carries a non-empty value, but
                // the stakes are taken from the request after any non-null result. The analytics
                // event is logged only on the coin path.
                if (result != null) {
                    if (type == 2) {
                        if (!TextUtils.isEmpty(result.data.u_diamond)) {
                            iniEntity.u_diamond = result.data.u_diamond;
                            UserPrefs.setDiamond(context, result.data.u_diamond);
                            if (star_tv != null)
                                star_tv.setText(DisplayUtils.formatCompactFloat(Double.valueOf(UserPrefs.getDiamond(context))
                                        .floatValue()));
                        }
                    } else {
                        if (!TextUtils.isEmpty(result.data.u_coin)) {
                            iniEntity.u_coin = result.data.u_coin;
                            UserPrefs.setGold(context, result.data.u_coin);
                            AnalyticsEvents.logRoomColorBet(String.valueOf(pot), color, getContext());
                            if (star_tv != null)
                                star_tv.setText(DisplayUtils.formatCompactFloat(Double.valueOf(UserPrefs.getGold(context))
                                        .floatValue()));
                        }
                    }
                    // The dice cells are refreshed from the array that was just accepted.
                    my_pots = bets;
                    updateMyPots();
                }
            }

            @Override
            protected void onFail(String error) {
                context.hideLoading();
                ToastUtils.showShort(error);
            }
        });
    }

    /**
     * The casts need the rolling dice layouts to hold AnimationDrawables. The last result must
     * split into exactly three values, or the images are left alone. Each value is parsed as a
     * double and truncated, so "4.0" gives 4 and results[4], the blue face.
     */
    private void initAnim() {
        if (color_one != null)
            drawable1 = (AnimationDrawable) color_one.getDrawable();
        if (color_two != null)
            drawable2 = (AnimationDrawable) color_two.getDrawable();
        if (color_three != null)
            drawable3 = (AnimationDrawable) color_three.getDrawable();

        if (iniEntity == null || iniEntity.round_info == null ||
                TextUtils.isEmpty(iniEntity.round_info.l_res))
            return;
        String[] arr = iniEntity.round_info.l_res.split(",");
        if (arr.length == 3) {
            last_color_one.setBackgroundResource(results[(int) Double.parseDouble(arr[0])]);
            last_color_two.setBackgroundResource(results[(int) Double.parseDouble(arr[1])]);
            last_color_three.setBackgroundResource(results[(int) Double.parseDouble(arr[2])]);
        }
    }

    /**
     * Rebuilds the six dice cells from the round's pot string and the user's stakes, and shows the
     * balance for this dialog's currency.
     */
    private void initDice() {
        if (iniEntity == null || iniEntity.round_info == null) {
            return;
        }
        if (star_tv != null)
            star_tv.setText(DisplayUtils.formatCompactFloat(Double.valueOf((type == 2) ? iniEntity
                    .u_diamond : iniEntity.u_coin).floatValue()));

        // Cleared first so that a rebuild after a new round does not append to the old cells.
        if (list != null) {
            list.clear();
        }
        // Returns when the pot string of this dialog's currency is null, even if the other one is
        // present.
        if ((type == 2) ? iniEntity.round_info.g_r == null : iniEntity.round_info.receive == null) {
            return;
        }
        String[] arr;
        if (type == 2) {
            arr = iniEntity.round_info.g_r.split(",");
        } else {
            arr = iniEntity.round_info.receive.split(",");
        }

        // Needs exactly six pot strings. Any other count leaves the list empty, and the adapter is
        // then given an empty list.
        if (arr != null && arr.length == 6 && my_pots.length == 6) {
            ColorDiceEntity entity = new ColorDiceEntity(0, colors[0], results[0], arr[0],
                    String.valueOf(my_pots[0]));
            list.add(entity);
            ColorDiceEntity entity1 = new ColorDiceEntity(1, colors[1], results[1], arr[1],
                    String.valueOf(my_pots[1]));
            list.add(entity1);
            ColorDiceEntity entity2 = new ColorDiceEntity(2, colors[2], results[2], arr[2],
                    String.valueOf(my_pots[2]));
            list.add(entity2);
            ColorDiceEntity entity3 = new ColorDiceEntity(3, colors[3], results[3], arr[3],
                    String.valueOf(my_pots[3]));
            list.add(entity3);
            ColorDiceEntity entity4 = new ColorDiceEntity(4, colors[4], results[4], arr[4],
                    String.valueOf(my_pots[4]));
            list.add(entity4);
            ColorDiceEntity entity5 = new ColorDiceEntity(5, colors[5], results[5], arr[5],
                    String.valueOf(my_pots[5]));
            list.add(entity5);
        }
        adapter.replaceAll((List) list);
    }

    /**
     * Chooses the phase from the clock in seconds. Example with c_t 100, s_t 110 and end_t 120: a
     * time of 105 gives 2, 115 gives 3, 95 gives 1, and 125 falls to the last branch and also
     * gives 1. Phase 4 is never chosen here.
     */
    private void initLabel() {
        long current = DateUtils.getCurrentTimeSeconds();
        if (iniEntity == null || iniEntity.round_info == null) {
            label = 1;
            return;
        } else {
            if (iniEntity.round_info.c_t < current && iniEntity.round_info.s_t >= current) {
                label = 2;
            } else if (iniEntity.round_info.s_t < current && iniEntity.round_info.end_t >
                    current) {
                label = 3;
            } else if (iniEntity.round_info.c_t >= current) {
                label = 1;
            } else {
                label = 1;
            }
        }
    }

    /**
     * Restores stakes already placed this round from the six comma-separated values for the
     * current currency, each truncated, so "200.0" becomes 200. Any other count of values leaves
     * every slot at 0.
     */
    private void initMyPots() {
        if (type == 2) {
            my_pot = 5;
        }

        String[] arr = (type == 2) ? iniEntity.round_info.gem_bet_info.split(",") : iniEntity
                .round_info.bet_info.split(",");
        if (arr.length != 6) {
            return;
        }
        for (int i = 0; i < arr.length; i++) {
            my_pots[i] = (int) Double.parseDouble(arr[i]);
        }
    }

    /**
     * Fills the horizontal row of stake chips from the currency's price list. A null list leaves
     * the row without an adapter.
     */
    private void initPrice() {
        if (iniEntity == null) {
            return;
        }
        List<String> prices = (type == 2) ? iniEntity.gem_price : iniEntity.price;
        if (prices == null) {
            return;
        }
        price_rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager
                .HORIZONTAL, false));
        price_rv.setAdapter(priceAdapter);
        // Clears every chip, then selects each one whose value matches the tapped one and sets
        // my_pot from it. For example, "500" makes each later tap add 500.
        priceAdapter.setPriceClickListener(tag -> {
            if (priceAdapter == null) return;
            for (TagItemEntity entity : (List<TagItemEntity>) (List) priceAdapter.getData()) {
                entity.select = false;
                if (entity.value.equals(tag.value)) {
                    entity.select = true;
                    entity.type = type;
                    my_pot = (int) Double.parseDouble(entity.value);
                    priceAdapter.notifyDataSetChanged();
                }
            }
        });
        for (String t : prices) {
            TagItemEntity entity = new TagItemEntity(t);
            this.prices.add(entity);
        }
        // The first chip is only marked selected. my_pot keeps its default until a chip is tapped.
        if (this.prices.size() > 0) {
            this.prices.get(0).select = true;
        }
        priceAdapter.replaceAll((List) this.prices);
    }

    /**
     * initAnim must run before updateUI, because startColorGame only animates dice whose drawables
     * were captured. When connected, the closing updateFBConnection recomputes label and runs
     * initWaitTime again, which replaces the countdown that updateUI started.
     */
    @SuppressLint("DefaultLocale")
    private void initView(final BaseActivity context) {
        View view = View.inflate(context, R.layout.dialog_color_game, null);
        view.findViewById(R.id.img_close).setOnClickListener(v -> dismissDialog());
        view.findViewById(R.id.ranks_img).setOnClickListener(v -> {
            new ColorGameRankDialog(context, type).showDialog();
        });
        view.findViewById(R.id.jackpat_img).setOnClickListener(v -> {
            new ColorGameRule1Dialog(context, 1).showDialog();
        });
        view.findViewById(R.id.rules_img).setOnClickListener(v -> {
            if (type == 2) {
                new ColorGemRuleDialog(context).showDialog();
            } else {
                new ColorGameRule1Dialog(context, 2).showDialog();
            }
        });
        view.findViewById(R.id.history_img).setOnClickListener(v -> {
            new ColorGameHistoryDialog(context, type).showDialog();
        });
        internet_error = view.findViewById(R.id.internet_error);
        star_tv = view.findViewById(R.id.star_tv);
        time_tv = view.findViewById(R.id.time_tv);
        color_one = view.findViewById(R.id.color_one);
        color_two = view.findViewById(R.id.color_two);
        color_three = view.findViewById(R.id.color_three);
        last_color_one = view.findViewById(R.id.last_color_one);
        last_color_two = view.findViewById(R.id.last_color_two);
        last_color_three = view.findViewById(R.id.last_color_three);
        price_rv = view.findViewById(R.id.price_rv);
        pot_rv = view.findViewById(R.id.pot_rv);
        type_img = view.findViewById(R.id.type_img);
        type_img.setBackgroundResource((type == 2) ? R.drawable.ic_s_diamond : R.drawable
                .ic_s_gold);

        pot_rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        pot_rv.setHasFixedSize(true);
        pot_rv.setAdapter(adapter);
        adapter.setListener(this);
        initPrice();

        initAnim();
        updateUI();
        updateFBConnection(isConnect);
        // Opens the purchase screen with 0 for diamonds or 1 for coins, then asks the host to
        // close the game.
        view.findViewById(R.id.top_up_tv).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type == 2 ? 0 : 1);
            context.openActivity(CoinBuyActivity1.class, bundle);
            if (listener != null) listener.close();
        });
        // Back presses and outside touches do not close the dialog, so the close button goes
        // through dismissDialog, which also stops the timers.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);

        // Stretches the dialog to the full screen width and anchors it to the bottom.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Acts on the current label. Phase 1 counts down to c_t, phase 2 resumes rolling and the
     * reveal, and phase 3 shows the result faces straight away. Phase 4 does nothing here.
     */
    private void initWaitTime() {
        if (iniEntity == null || iniEntity.round_info == null) {
            return;
        }
        long current = DateUtils.getCurrentTimeSeconds();
        if (label == 1) {
            // Ticks once per second and shows whole seconds left, e.g. 7000 ms gives "7". A c_t
            // already in the past gives a non-positive duration. A countdown already running is
            // replaced.
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimer((iniEntity.round_info.c_t - current) * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (time_tv != null) {
                        time_tv.setText(String.valueOf((millisUntilFinished / 1000)));
                    }
                }

                // startColorGame(1) only starts the rolling. The reveal then waits for a later
                // startColorGame call, a reconnect or a new round from updateDicePot.
                @Override
                public void onFinish() {
                    if (time_tv != null) {
                        time_tv.setVisibility(View.INVISIBLE);
                        startColorGame(1);
                    }
                    if (timer != null) {
                        timer = null;
                    }
                }
            }.start();
        } else if (label == 2) {
            if (time_tv != null) {
                time_tv.setVisibility(View.INVISIBLE);
                startColorGame(3);
            }
        } else if (label == 3) {
            if (time_tv != null) {
                time_tv.setVisibility(View.INVISIBLE);
            }
            if (iniEntity != null && iniEntity.round_info != null && !TextUtils.isEmpty(iniEntity
                    .round_info.res)) {
                // Only a non-empty result string replaces res. Otherwise the previous or default
                // faces are shown.
                res = iniEntity.round_info.res.split(",");
            }
            setOneColor();
            setTwoColor();
            setThreeColor();
        }
    }

    /**
     * Returns early when the rolling die is already hidden, so each die is revealed once per roll,
     * and startColorGame makes it visible again. Unlike the other two, it also skips the face
     * image when round_info is missing. A bad number in res is caught and leaves the old face
     * showing.
     */
    private void setOneColor() {
        if (color_one != null && color_one.getVisibility() == View.GONE) {
            return;
        }
        if (color_one != null)
            color_one.setVisibility(View.GONE);
        if (drawable1 != null) {
            drawable1.stop();
        }
        if (iniEntity == null || iniEntity.round_info == null)
            return;
        if (last_color_one != null) {
            if (isConnect) {
                try {
                    last_color_one.setBackgroundResource(results[(int) Double.parseDouble(res[0])]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            last_color_one.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same reveal for the third die, taking its face from res[2].
     */
    private void setThreeColor() {
        if (color_three != null && color_three.getVisibility() == View.GONE) {
            return;
        }
        if (color_three != null)
            color_three.setVisibility(View.GONE);
        if (drawable3 != null) {
            drawable3.stop();
        }
        if (last_color_three != null) {
            if (isConnect) {
                try {
                    last_color_three.setBackgroundResource(results[(int) Double.parseDouble(res[2])]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            last_color_three.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same reveal for the second die, taking its face from res[1].
     */
    private void setTwoColor() {
        if (color_two != null && color_two.getVisibility() == View.GONE) {
            return;
        }
        if (color_two != null)
            color_two.setVisibility(View.GONE);
        if (drawable2 != null) {
            drawable2.stop();
        }
        if (last_color_two != null) {
            if (isConnect) {
                try {
                    last_color_two.setBackgroundResource(results[(int) Double.parseDouble(res[1])]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            last_color_two.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes my_pots into the adapter's cells by position, which relies on initDice having built
     * them in color order.
     */
    private void updateMyPots() {
        if (my_pots.length != 6) return;
        List<Object> list = this.adapter.getData();
        for (int i = 0; i < my_pots.length; i++) {
            ((ColorDiceEntity) list.get(i)).my_pot = String.valueOf(my_pots[i]);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the dice before starting the phase logic.
     */
    private void updateUI() {
        initDice();
        initWaitTime();
    }

    @Override
    public void click(final ColorDiceEntity t) {
        if (!isConnect) return;
        if (iniEntity == null || iniEntity.round_info == null) return;
        // The throttle compares whole seconds, so taps at 10.9 s and 11.0 s differ by 1 and both
        // pass, while taps at 10.1 s and 10.9 s do not.
        if ((DateUtils.getCurrentTimeSeconds() - clickBet) < 1) return;
        // Recorded before the phase check, so a rejected tap in the rolling phase also restarts
        // the throttle.
        clickBet = DateUtils.getCurrentTimeSeconds();
        if (label == 1) {
            if (isInit) {
                betDice(t.id, my_pot, t.color);
            } else {
                // The first bet in this dialog asks for confirmation. Pressing the left button
                // places nothing.
                new SelectDialog(context).setContentTitle("Are you sure to make the bet?")
                        .setListener(new DialogClickListener() {
                            @Override
                            public void leftClick() {
                            }

                            @Override
                            public void rightClick() {
                                betDice(t.id, my_pot, t.color);
                            }
                        }).showDialog();
                isInit = true;
            }
        } else {
            // Any phase other than 1 rejects the bet with this message.
            ToastUtils.showShort("The dices are rolling, please play next round.");
        }

    }

    /**
     * Seconds timestamp of the last accepted tap. It starts at 0, so the first tap always passes
     * the throttle.
     */
    long clickBet = 0;

    /**
     * Does nothing when the dialog is not showing. Cancelling both timers keeps their onFinish
     * from running later, and clearing the listener stops a late showResult.
     */
    public void dismissDialog() {
        if (isShowing()) {
            if (drawable1 != null) {
                drawable1.stop();
            }
            if (drawable2 != null) {
                drawable2.stop();
            }
            if (drawable3 != null) {
                drawable3.stop();
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (start_time != null) {
                start_time.cancel();
                start_time = null;
            }
            if (listener != null) {
                listener = null;
            }
            dismiss();
        }
    }

    public void showDialog() {
        if (!isShowing())
            show();
    }

    /**
     * Here `type` is a mode that hides the currency field. Mode 1 only starts the rolling. Mode 2
     * is ignored when already rolling. Any other value also starts the reveal timer until s_t.
     */
    public void startColorGame(int type) {
        if (iniEntity == null || iniEntity.round_info == null || !isConnect) {
            return;
        }
        if (type == 2 && label == 2) {
            return;
        }
        // Stops the betting countdown so that its onFinish does not start the roll a second time.
        if (timer != null) {
            if (time_tv != null) {
                time_tv.setVisibility(View.INVISIBLE);
            }
            timer.cancel();
            timer = null;
        }
        if (!TextUtils.isEmpty(iniEntity.round_info.res)) {
            res = iniEntity.round_info.res.split(",");
        }
        // Set before the animations so that a repeated mode-2 call returns at the check above.
        label = 2;
        if (drawable1 != null && color_one != null) {
            color_one.setVisibility(View.VISIBLE);
            drawable1.start();
            if (last_color_one != null) {
                last_color_one.setVisibility(View.GONE);
            }
        }
        if (drawable2 != null && color_two != null) {
            color_two.setVisibility(View.VISIBLE);
            drawable2.start();
            if (last_color_two != null) {
                last_color_two.setVisibility(View.GONE);
            }
        }
        if (drawable3 != null && color_three != null) {
            color_three.setVisibility(View.VISIBLE);
            drawable3.start();
            if (last_color_three != null) {
                last_color_three.setVisibility(View.GONE);
            }
        }
        if (type == 1) {
            return;
        }

        startResultTimer(1);
    }

    /**
     * Returns only when already revealing and disconnected. Mode 1 counts down to s_t, and any
     * other mode counts down a fixed 12 seconds. Example with mode 1 and s_t 3 s away: time is 3,
     * so the first tick reveals dice one and two, and die three waits until 1 or 0 s are left.
     */
    public void startResultTimer(int type) {
        if (label == 4 && !isConnect) return;
        label = 4;
        if (!TextUtils.isEmpty(iniEntity.round_info.res)) {
            res = iniEntity.round_info.res.split(",");
        }
        long time;
        long current = DateUtils.getCurrentTimeSeconds();
        if (type == 1) {
            time = iniEntity.round_info.s_t - current;
        } else {
            time = 12;
        }
        // Ticks every 500 ms, so each whole-second value is normally seen twice. With time over 5,
        // die one appears at 5 or 4 s left, die two at 3 or 2, and die three at 1 or 0. With
        // shorter countdowns, the dice whose window has already passed are revealed on the first
        // tick. A reveal timer already running is replaced, so the result is shown once.
        if (start_time != null) {
            start_time.cancel();
        }
        start_time = new CountDownTimer((time * 1000), 500) {
            // reveal the three dice one after another as the countdown runs out
            @Override
            public void onTick(long millisUntilFinished) {
                if (time > 5) {
                    if (millisUntilFinished / 1000 == 5 ||
                            millisUntilFinished / 1000 == 4) {
                        setOneColor();
                    }
                } else {
                    setOneColor();
                }
                if (time > 3) {
                    if (millisUntilFinished / 1000 == 3 ||
                            millisUntilFinished / 1000 == 2) {
                        setTwoColor();
                    }
                } else {
                    setTwoColor();
                }
                if (time > 1) {
                    if (millisUntilFinished / 1000 == 1 ||
                            millisUntilFinished / 1000 == 0) {
                        setThreeColor();
                    }
                } else {
                    setThreeColor();
                }
            }

            // label becomes 3 only when a listener is set. Without one it stays 4 and no result is
            // delivered.
            @Override
            public void onFinish() {
                if (listener != null) {
                    label = 3;
                    listener.showResult(iniEntity);
                }
                if (start_time != null) {
                    start_time = null;
                }
            }
        }.start();
    }

    /**
     * Pushed updates for older rounds are ignored. The current round refreshes the pot figures and
     * adopts the pushed round data. A newer round, for example 42 while 41 is shown, reveals any
     * rolling dice, clears the stakes and starts betting again.
     */
    public void updateDicePot(ColorGameEntity entity) {
        if (adapter == null
                || iniEntity == null
                || entity == null) {
            return;
        }
        if (entity.round == iniEntity.round_info.round) {
            String g_res = (type == 2) ? entity.g_r : entity.receive;
            // A null pot string for the current currency leaves the pots as they are.
            String[] pots = (g_res == null) ? new String[0] : g_res.split(",");
            if (pots.length == 6) {
                List<Object> list = adapter.getData();
                for (int i = 0; i < pots.length; i++) {
                    ((ColorDiceEntity) list.get(i)).pot = pots[i];
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
            // Replacing round_info means later reads of res, s_t and the other fields use the
            // pushed values.
            iniEntity.round_info = entity;
        } else if (entity.round > iniEntity.round_info.round) {
            // Stops any rolling dice before the round data is swapped, so the faces still come
            // from the old res.
            setOneColor();
            setTwoColor();
            setThreeColor();
            iniEntity.round_info = entity;
            // Cleared in place, so initDice rebuilds the cells showing zero stakes.
            for (int i = 0; i < my_pots.length; i++) {
                my_pots[i] = 0;
            }
            label = 1;
            updateUI();
            if (time_tv != null) {
                // The countdown text was hidden when the last roll began, and is shown again for
                // the new betting phase.
                time_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A disconnect during phases 2 to 4 stops the dice without changing their faces, because
     * isConnect is already false. A disconnect in phase 1 lets the countdown run, but its
     * startColorGame call then does nothing. A reconnect recomputes the phase from the clock and
     * restarts the matching timer.
     */
    public void updateFBConnection(boolean isConnect) {
        this.isConnect = isConnect;
        if (internet_error != null) {
            internet_error.setVisibility(isConnect ? View.GONE : View.VISIBLE);
        }
        if ((label == 2 || label == 3 || label == 4) && !this.isConnect) {
            setOneColor();
            setTwoColor();
            setThreeColor();
        } else {
            if (this.isConnect) {
                initLabel();
                initWaitTime();
            }
        }
    }

    /**
     * Adds winnings only when gold is positive and for the current round. The stored balance is
     * parsed and truncated first, so "150.7" plus 20 gives 170, which is saved and shown.
     */
    public void updateGold(int gold, int round) {
        if (iniEntity == null) return;
        if (gold > 0 && round == iniEntity.round_info.round) {
            int add = Double.valueOf((type == 2) ? iniEntity.u_diamond : iniEntity.u_coin)
                    .intValue() + gold;
            if (type == 2) {
                iniEntity.u_diamond = String.valueOf(add);
                UserPrefs.setDiamond(context, iniEntity.u_diamond);
            } else {
                iniEntity.u_coin = String.valueOf(add);
                UserPrefs.setGold(context, iniEntity.u_coin);
            }
            if (star_tv != null)
                star_tv.setText(DisplayUtils.formatCompactInt(add));
        }
    }

    /**
     * showResult is called when the reveal countdown ends, and close is called when the top-up
     * button is pressed.
     */
    public interface ColorGameResultListener {
        void showResult(ColorGameIniEntity entity);

        void close();
    }

    /**
     * A listener is needed for showResult to be called and for label to reach 3. dismissDialog
     * clears it.
     */
    public void setListener(ColorGameResultListener listener) {
        this.listener = listener;
    }
}
