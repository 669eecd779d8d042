/*
 * Shows a room's level as a star icon, an "experience / next threshold" label and a progress bar,
 * all filled from one entity by setDataSource.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrinex.phtt.bean.RoomLevelEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.DrawableMapper;
import com.ganhigh.melrinex.R;

public class RoomLevelView extends RelativeLayout {

    private ImageView img_level;
    private TextView tv_level_exp;
    private ProgressBar progressBar;

    public RoomLevelView(Context context) {
        super(context);
    }

    public RoomLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing this as the root with attach true makes the inflated children direct children of
        // this layout, so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_room_level, this, true);

        img_level = findViewById(R.id.img_level_room);
        tv_level_exp = findViewById(R.id.tv_exp);
        progressBar = findViewById(R.id.progress_exp);

    }
    public void setDataSource(RoomLevelEntity data){
        // A null entity leaves whatever was shown before unchanged.
        if (data != null){
            img_level.setBackgroundResource(DrawableMapper.getStarIconRes(data.current_level));
            tv_level_exp.setText(DisplayUtils.formatCompactIntOneDecimal(data.current_coin_exp) +"/"+ DisplayUtils.formatCompactIntOneDecimal(data.next_exp));
            // The max is set before the progress because ProgressBar clamps progress to the
            // current max; with the order reversed, a value above the old max would be cut down.
            progressBar.setMax(data.next_exp);
            progressBar.setProgress((data.current_coin_exp));
        }
    }

}
