/*
 * Shows a red-versus-blue score panel. initUi resets the time to 5:00, both bars to the midpoint
 * and both scores to 0. updateProgress shows red's share of the combined score on a progress bar
 * and on a SeekBar that ignores touch, and updates the score labels. updateTime replaces the time
 * text.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;

import com.opensource.svgaplayer.SVGAParser;

public class PkDragView extends DragFloatingView {

    DragFloatingView root;
    private TextView tv_time;
    private ProgressBar pk_progress;
    private SeekBar pk_icon;
    private TextView tv_pk_red;
    private TextView tv_pk_blue;
    private SVGAImageView svga_img;

    SVGAParser parser;


    /**
     * Nothing is inflated here, so the view fields stay null. initUi, updateProgress and
     * updateTime need the attrs constructor.
     */
    public PkDragView(Context context) {
        super(context);
    }

    public PkDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_draw_pk_view, this, true);
        root = findViewById(R.id.pk_lay);
        tv_time = root.findViewById(R.id.tv_time);
        pk_progress = root.findViewById(R.id.pk_progress);
        // Both bars run from 0 to 100, so the red percentage can be set on them directly.
        pk_progress.setMax(100);

        pk_icon = root.findViewById(R.id.pk_icon);
        pk_icon.setMax(100);
        // 进度条仅用于展示，拦截所有触摸
        pk_icon.setOnTouchListener((v, event) -> true);
        tv_pk_red = root.findViewById(R.id.tv_pk_red);
        tv_pk_blue = root.findViewById(R.id.tv_pk_blue);

    }

    public void initUi() {
        tv_time.setText("5:00");
        pk_progress.setProgress(50);
        pk_icon.setProgress(50);
        tv_pk_red.setText("0");
        tv_pk_blue.setText("0");
    }

    public void updateProgress(String red, String blue) {
        // Each string must parse as a number. Double.valueOf throws NumberFormatException on other
        // text and an exception on null.
        float redScore = Double.valueOf(red).floatValue();
        float blueScore = Double.valueOf(blue).floatValue();


        // For example, red 30 and blue 10 give 30 / 40 × 100 = 75. If both are 0, the result is
        // NaN, and the branch below uses 50 instead.
        float progress = (redScore / (redScore + blueScore)) * 100.0f;

        if (redScore == 0 && blueScore == 0) {
            pk_progress.setProgress(50);
            pk_icon.setProgress(50);
        } else {
            // The cast truncates, so 66.7 becomes 66.
            pk_progress.setProgress((int) progress);
            pk_icon.setProgress((int) progress);
        }

        tv_pk_red.setText(DisplayUtils.formatCompactFloat(Double.valueOf(red).floatValue()));
        tv_pk_blue.setText(DisplayUtils.formatCompactFloat(Double.valueOf(blue).floatValue()));
    }

    public void updateTime(String timeStr) {
        // A null or empty string keeps the time already shown.
        if (!TextUtils.isEmpty(timeStr)) {
            tv_time.setText(timeStr);
        }
    }
}
