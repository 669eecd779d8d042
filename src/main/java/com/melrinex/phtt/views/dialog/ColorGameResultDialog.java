/*
 * Shows the result of one dice round as a bottom sheet: the round title, three dice images, a
 * three-column grid of winners, and either the result's bonus or a no-win message. The constructor
 * stores the round data and the result, creates the adapter and then runs initView, which fills
 * every part from those two objects. updateGameResult can be called again later to switch the
 * bonus area, and updateTimer rewrites the countdown text.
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

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.ColorGameEntity;
import com.melrinex.phtt.bean.ColorGameIniEntity;
import com.melrinex.phtt.bean.ColorGameRankTodayEntity;
import com.melrinex.phtt.bean.ColorGameResultEntity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.adapter.ColorGameResultAdapter;

public class ColorGameResultDialog extends Dialog {
    private ColorResultListener resultListener;

    private BaseActivity context;
    private RecyclerView winner_list;
    private ColorGameResultAdapter adapter;
    private ImageView img_dice_one, img_dice_two, img_dice_three;
    private LinearLayout bottom_to_top_lay;
    /**
     * Default dice values, replaced by the parsed round result when one is present.
     */
    private String[] res = {"3", "3", "3"};
    /**
     * Six drawables indexed by a die value, so each value must be 0 to 5; for example, "2" selects
     * dice_red.
     */
    private Integer[] results = {R.drawable.dice_white, R.drawable.dice_pink, R.drawable.dice_red, R.drawable.dice_yellow,
            R.drawable.dice_blue, R.drawable.dice_green};
    private ColorGameIniEntity iniEntity;
    private ColorGameResultEntity resultEntity;
    private TextView result_tv, top_title, times_tv, no_have, congrat_tv;
    private RelativeLayout layout_empty;
    private CountDownTimer timer;


    public ColorGameResultDialog(BaseActivity context, ColorGameResultEntity result, ColorGameIniEntity iniEntity) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.iniEntity = iniEntity;
        this.resultEntity = result;
        // The adapter must exist before initView runs, because that method attaches it to the grid
        // and initList fills it.
        adapter = new ColorGameResultAdapter(context);
        initView(context);
    }

    private void initList() {
        // A missing round, an empty rank string or the literal "[]" all clear the grid and show
        // the empty layout instead.
        if (iniEntity == null || iniEntity.round_info == null
                || TextUtils.isEmpty(iniEntity.round_info.rank) || iniEntity.round_info.rank.equals("[]")) {
            adapter.replaceAll(new ArrayList<>());
            layout_empty.setVisibility(View.VISIBLE);
            return;
        }
        layout_empty.setVisibility(View.GONE);
        Gson gson = new Gson();
        // The TypeToken keeps the element type, so Gson parses the rank JSON into
        // ColorGameRankTodayEntity objects rather than maps.
        Type type = new TypeToken<List<ColorGameRankTodayEntity>>() {
        }.getType();
        List cours = gson.fromJson(iniEntity.round_info.rank, type);
        adapter.replaceAll(cours);
    }

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        View view = View.inflate(context, R.layout.dialog_color_game_result, null);

        top_title = (TextView) view.findViewById(R.id.top_title);
        times_tv = (TextView) view.findViewById(R.id.times_tv);

        result_tv = (TextView) view.findViewById(R.id.result_tv);
        img_dice_one = (ImageView) view.findViewById(R.id.img_dice_one);
        img_dice_two = (ImageView) view.findViewById(R.id.img_dice_two);
        img_dice_three = (ImageView) view.findViewById(R.id.img_dice_three);
        bottom_to_top_lay = (LinearLayout) view.findViewById(R.id.bottom_to_top_lay);
        layout_empty = (RelativeLayout) view.findViewById(R.id.layout_empty);
        no_have = (TextView) view.findViewById(R.id.no_have);
        congrat_tv = (TextView) view.findViewById(R.id.congrat_tv);

        // If the round info or res is missing, the title and dice images are left unset.
        if (iniEntity != null && iniEntity.round_info != null && !TextUtils.isEmpty(iniEntity.round_info.res)) {
            // %d requires round to be an integer type, and the default locale formats the number.
            top_title.setText(String.format(" %d Round of Today", iniEntity.round_info.round));

            // res is expected to hold three comma-separated values; any other count leaves the
            // dice images unset.
            res = iniEntity.round_info.res.split(",");
            if (res.length == 3) {
                // Each part is parsed as a double and truncated, so "4.0" and "4" both pick index
                // 4 in results.
                img_dice_one.setBackgroundResource(results[Double.valueOf(res[0]).intValue()]);
                img_dice_two.setBackgroundResource(results[Double.valueOf(res[1]).intValue()]);
                img_dice_three.setBackgroundResource(results[Double.valueOf(res[2]).intValue()]);

            }
        }

        winner_list = (RecyclerView) view.findViewById(R.id.winner_list);
        winner_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        winner_list.setHasFixedSize(true);
        winner_list.setAdapter(adapter);

        // Passing 2 when there is no result takes the no-win branch without touching resultEntity.
        updateGameResult(resultEntity != null ? 1 : 2, resultEntity);

        initList();
        // A back press and a touch outside both close the sheet.
        setCancelable(true);
        setCanceledOnTouchOutside(true);


        setContentView(view);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Only the width is set, to the full screen; the height stays as the layout and theme
            // give it.
            layoutParams.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);
        }

    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void updateGameResult(int result, ColorGameResultEntity resultEntity) {
        // Without round info nothing is changed, so the views stay as the layout defines them.
        if (iniEntity == null || iniEntity.round_info == null) return;
        if (result == 1) {
            // The bonus is shown only when the result belongs to the round on display. The passed
            // resultEntity is dereferenced before its null check.
            if (resultEntity.round == iniEntity.round_info.round) {
                if (resultEntity == null) return;
                // The bonus goes through String.valueOf and Double so that any numeric or text
                // form is parsed, then it is shown compactly as a float. The same value is logged
                // as a win event.
                result_tv.setText(DisplayUtils.formatCompactFloat(Double.valueOf(String.valueOf(resultEntity.bonus)).floatValue()));
                AnalyticsEvents.logRoomColorWin(resultEntity.bonus, getContext());

                no_have.setVisibility(View.INVISIBLE);

                bottom_to_top_lay.setVisibility(View.VISIBLE);

                congrat_tv.setVisibility(View.VISIBLE);
            } else {
                // A result for a different round is treated like no result: the no-win text shows
                // and the bonus area hides.
                no_have.setVisibility(View.VISIBLE);
                congrat_tv.setVisibility(View.INVISIBLE);
                bottom_to_top_lay.setVisibility(View.INVISIBLE);
            }
        } else {
            no_have.setVisibility(View.VISIBLE);
            congrat_tv.setVisibility(View.INVISIBLE);
            bottom_to_top_lay.setVisibility(View.INVISIBLE);
        }
    }

    public void updateTimer(long millis) {
        if (times_tv == null || context == null) return;
        // Integer division drops the remainder, so 5999 ms shows as "5s".
        times_tv.setText(millis / 1000 + "s");
    }

    public void setListener(ColorResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public interface ColorResultListener {
        void colse();
    }
}
