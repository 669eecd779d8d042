/*
 * Shows the result of one round of a three-dice colour game as a bottom sheet. The constructor
 * inflates the layout, paints the three dice from the round info, fills a three-column list from a
 * JSON rank string, and picks between a bonus view and a not-joined view. The round info and the
 * optional player result are held in fields and read during construction. Afterwards, callers can
 * push a new result through updateGameResult and countdown ticks through updateTimer.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ColorGemResultAdapter;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.ColorGameIniEntity;
import com.melrinex.phtt.bean.ColorGameRankTodayEntity;
import com.melrinex.phtt.bean.ColorGameResultEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ColorGemResultDialog extends Dialog {
    private TextView top_title, times_tv, result_tv, no_have,congrat_tv;
    private ImageView img_dice_one, img_dice_two, img_dice_three;
    /**
     * Dice values taken from the round info's comma-separated res string; initView replaces this
     * array when round info carries res.
     */
    private String[] res = new String[]{"3", "3", "3"};
    private RelativeLayout layout_empty;
    private LinearLayout bottom_to_top_lay;
    private RecyclerView winner_list;
    private ColorGameIniEntity iniEntity;
    private ColorGameResultEntity resultEntity;
    private CountDownTimer timer;
    /**
     * Dice drawables indexed by each die's value, so a die value must lie between 0 and 5.
     */
    private Integer[] results = {R.drawable.dice_white,
            R.drawable.dice_pink,
            R.drawable.dice_red,
            R.drawable.dice_yellow,
            R.drawable.dice_blue,
            R.drawable.dice_green};
    private ColorResultListener resultListener;
    private BaseActivity context;
    private ColorGemResultAdapter adapter;

    /**
     * Builds the whole view at once, so both entities must be assigned before initView runs; the
     * adapter is created first because initView attaches it to the list.
     */
    public ColorGemResultDialog(BaseActivity context, ColorGameResultEntity resultEntity, ColorGameIniEntity iniEntity) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.iniEntity = iniEntity;
        this.resultEntity = resultEntity;
        adapter = new ColorGemResultAdapter(context);
        initView(context);
    }

    /**
     * Fills the winner list from round_info.gem_rank, a JSON array string that Gson parses into
     * rank entries. A missing ini entity, missing round info, an empty string or the literal "[]"
     * each clears the adapter and shows the empty layout instead.
     */
    private void initList() {
        if (iniEntity == null){
            adapter.replaceAll(new ArrayList<>());
            layout_empty.setVisibility(View.VISIBLE);
            return;
        }
        if (iniEntity.round_info == null){
            adapter.replaceAll(new ArrayList<>());
            layout_empty.setVisibility(View.VISIBLE);
            return;
        }
        if (!TextUtils.isEmpty(iniEntity.round_info.gem_rank) && !iniEntity.round_info.gem_rank.equals("[]")){
            layout_empty.setVisibility(View.GONE);
            Type type = new TypeToken<List<ColorGameRankTodayEntity>>() {}.getType();
            List<ColorGameRankTodayEntity> todayList = new Gson().fromJson(iniEntity.round_info.gem_rank, type);
            adapter.replaceAll(todayList);
        }else{
            adapter.replaceAll(new ArrayList<>());
            layout_empty.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        View view = View.inflate(context, R.layout.dialog_color_gem_result, null);
        top_title = view.findViewById(R.id.top_title);
        times_tv = view.findViewById(R.id.times_tv);
        result_tv = view.findViewById(R.id.result_tv);
        img_dice_one = view.findViewById(R.id.img_dice_one);
        img_dice_two = view.findViewById(R.id.img_dice_two);
        img_dice_three = view.findViewById(R.id.img_dice_three);
        bottom_to_top_lay = view.findViewById(R.id.bottom_to_top_lay);
        layout_empty = view.findViewById(R.id.layout_empty);
        no_have = view.findViewById(R.id.no_have);
        congrat_tv = view.findViewById(R.id.congrat_tv);

        // Without round info or res the title and dice are left unset; the rest is still set up.
        if (iniEntity != null && iniEntity.round_info != null && !TextUtils.isEmpty(iniEntity.round_info.res)) {
            top_title.setText(String.format(" %d Round of Today", iniEntity.round_info.round));
            // For example, res "1,4,0" splits into three values and shows results[1], results[4]
            // and results[0]; any count other than three leaves the dice backgrounds as the layout
            // sets them.
            res = iniEntity.round_info.res.split(",");
            if (res.length == 3) {
                // Each value is parsed as a double and truncated, so "2.0" and "2" both pick index
                // 2.
                img_dice_one.setBackgroundResource(results[((int) Double.valueOf(res[0]).doubleValue())]);
                img_dice_two.setBackgroundResource(results[((int) Double.valueOf(res[1]).doubleValue())]);
                img_dice_three.setBackgroundResource(results[((int) Double.valueOf(res[2]).doubleValue())]);
            }
        }
        winner_list = view.findViewById(R.id.winner_list);
        winner_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        winner_list.setHasFixedSize(true);
        winner_list.setAdapter(adapter);
        // Status 1 means a player result was passed in and 2 means none; this must run after every
        // view above has been looked up.
        updateGameResult(resultEntity != null ? 1 : 2, resultEntity);
        initList();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
            // The window is changed after setContentView so the sheet spans the full screen width
            // and sits at the bottom.
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    public void showDialog() {
        if (!isShowing())
            show();
    }

    /**
     * Switches between the bonus view and the not-joined view, and does nothing without round
     * info. With status 1, the result's round must equal the current round for the bonus to show.
     * A mismatch, or any status other than 1, hides the congratulation and bonus rows and shows
     * no_have.
     */
    public void updateGameResult(int gameStatus, ColorGameResultEntity resultEntity) {
        if (iniEntity == null)  {
            return;
        }
        if (iniEntity.round_info == null)  {
            return;
        }

        if (gameStatus == 1) {
            if (resultEntity.round != iniEntity.round_info.round) {//没参与
                no_have.setVisibility(View.VISIBLE);
                congrat_tv.setVisibility(View.INVISIBLE);
                bottom_to_top_lay.setVisibility(View.INVISIBLE);
            } else {//参与了
                // The result passed in is shown, also when the dialog was built without one.
                if (resultEntity == null) {
                    return;
                }
                // The bonus is turned into text and back into a float before formatting, e.g. a
                // bonus of 12.5 goes through "12.5" to 12.5f.
                result_tv.setText(DisplayUtils.formatCompactFloat(Double.valueOf(String.valueOf(resultEntity.bonus)).floatValue()));
                no_have.setVisibility(View.INVISIBLE);
                bottom_to_top_lay.setVisibility(View.VISIBLE);
                congrat_tv.setVisibility(View.VISIBLE);
            }
        } else {//没参与
            no_have.setVisibility(View.VISIBLE);
            congrat_tv.setVisibility(View.INVISIBLE);
            bottom_to_top_lay.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Integer division drops the fraction of a second, so 5999 ms shows "5s"; nothing is set when
     * the text view or activity is missing.
     */
    public void updateTimer(long millisUntilFinished) {
        if (times_tv != null) {
            if (context != null) {
                times_tv.setText((millisUntilFinished / 1000) + "s");
            }
        }
    }

    public void setListener(ColorResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Callback type that callers hand in through setListener, which stores it in resultListener.
     */
    public interface ColorResultListener {
        void colse();
    }

}
