/*
 * Shows a lottery wheel with one numbered slot per fan_info.total_slot and spins it to the slot
 * won_info.win_slot names. The constructor stores both entities, then initViews builds the colors
 * and labels, configures the wheel, prepares a three-second countdown and attaches the rotation
 * listener, in that order. Tapping the centre calls startWheel, which maps the winning slot to a
 * wheel position, shows the countdown and starts it. When the countdown finishes it starts the
 * rotation. When the wheel stops on a label equal to win_slot, a LotteryResultEvent carrying
 * won_info is posted on the default EventBus.
 */
package com.melrinex.phtt.views.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.FansLotteryEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.wheel.RotateListener;
import com.melrinex.phtt.views.wheel.WheelTxtSurfView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.model.LotteryResultEvent;

public class FanLotteryWheelDialog extends Dialog{


    /**
     * One color per slot label, rebuilt by updateColors from the ten base colors in mColors10.
     */
    private   List<Integer> mColors ;
    private    List<Integer> mColors10  = new ArrayList<>();
    private  List<String> desList;
    private RelativeLayout center_img;
    private TextView join_tv,time_tv,member_tv,total_tv,prize_name;
    WheelTxtSurfView   wheelSurfView2;
    /**
     * 1-based wheel position from getWonPos, written in startWheel and read when the countdown
     * finishes.
     */
    private int pos;
    private boolean is_start,is_join;
    private int count = 1;
    private  int type = 1;




    private Context context;

    private FansLotteryEntity fan_info;
    private FansLotteryEntity won_info;

    public FanLotteryWheelDialog(Context context,FansLotteryEntity fan_info, FansLotteryEntity won_info) {
        this(context,fan_info,won_info, R.style.SelectDialog);
    }


    /**
     * 获取中奖位置
     */
    private  int getWonPos() {
        // Builds the sequence 1, total, total-1, …, 2 and returns the 1-based index of win_slot in
        // it. With total_slot 8 and win_slot 3 the list is [1,8,7,6,5,4,3,2], so indexOf gives 6
        // and the result is 7. A win_slot not in the list gives indexOf -1 and a result of 0.
        List<Integer> list= new ArrayList<>();
        int win_slot = won_info.win_slot;
        list.add(1);
        int total = fan_info.total_slot;
        for (int i = total; i > 1 ; i--) {
            list.add(i);
        }
        return list.indexOf(win_slot)+1;
    }


    public FanLotteryWheelDialog(Context mContext, FansLotteryEntity fan_info, FansLotteryEntity fansLotteryEntity, int themeResId) {
        super(mContext, themeResId);
        // All three fields must be assigned before initViews, because it reads fan_info and
        // won_info right away.
        this.context = mContext;
        this.fan_info = fan_info;
        this.won_info = fansLotteryEntity;
        initViews();
    }




    private CountDownTimer timer;

    private  void initTimer(){
        if (timer == null){
            // Runs for 3000 ms and ticks each second. onTick shows the remaining time in whole
            // seconds by integer division, so 1980 ms shows "1".
            timer= new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (time_tv != null) {
                        time_tv.setText(String.valueOf(millisUntilFinished / 1000));
                    }
                }
                @Override
                public void onFinish() {
                    time_tv.setVisibility(View.GONE);
                    // initTimer is only called from initViews, so once this is null a later
                    // startWheel finds no timer and does not restart the countdown.
                    timer = null;
                    if (wheelSurfView2 != null){
                        // Spins to the position startWheel stored in pos just before the countdown
                        // began.
                        wheelSurfView2.startRotate(pos);
                    }

                }
            };
        }
    }



    private void initViews(){
        View mView = View.inflate(getContext(), R.layout.dialog_lucky_wheel_main1, null);
        center_img = mView.findViewById(R.id.center_img);
        member_tv = mView.findViewById(R.id.member_tv);
        total_tv = mView.findViewById(R.id.total_tv);
        join_tv = mView.findViewById(R.id.join_tv);
        time_tv = mView.findViewById(R.id.time_tv);
        wheelSurfView2 = mView.findViewById(R.id.wheel_view);
          member_tv.setText(String.valueOf(won_info.player_count));

        prize_name = mView.findViewById(R.id.prize_name);


        center_img.setOnClickListener(v -> {
           startWheel();
        });

        View notice_img = mView.findViewById(R.id.notice_img);
        notice_img.setOnClickListener(v -> {
            new RuleBottomDialog(context,1).showDialog();
        });

        // Only the exact level "epic" gets the rare label; any other level shows the premium
        // label, each followed by voucher_num.
        prize_name.setText(won_info.voucher_level.equals("epic") ? "Rare Fragment *" +won_info.voucher_num : "Premium Fragment *" +won_info.voucher_num);

        // initWheel must fill desList before startWheel's null check can pass, and initTimer must
        // create the timer that startWheel starts.
        initWheel();

        initTimer();

       setWheelLIstener();

        setContentView(mView);

        // Back presses and taps outside do not close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        if (dialogWindow != null){
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Stretches the window to the full screen width.
            lp.width = (int)(DisplayUtils.getScreenWidth(context));   // 宽度
            dialogWindow.setAttributes(lp);
        }

    }




    private void initWheel(){


         if (mColors10!= null){
             mColors10.clear();
         }

        //默认取10种颜色
        mColors10.add(Color.parseColor("#86DCF4"));
        mColors10.add(Color.parseColor("#BBE03D"));
        mColors10.add(Color.parseColor("#F8AF54"));
        mColors10.add(Color.parseColor("#F57520"));
        mColors10.add(Color.parseColor("#FD4C69"));
        mColors10.add(Color.parseColor("#CF00FC"));
        mColors10.add(Color.parseColor("#D773FF"));
        mColors10.add(Color.parseColor("#8BC235"));
        mColors10.add(Color.parseColor("#7472E8"));
        mColors10.add(Color.parseColor("#FEEF4B"));


        desList = new ArrayList<>();
        desList.clear();
        // Labels are "1" through total_slot. These strings are what rotateEnd compares with
        // win_slot.
        for (int i = 0; i < fan_info.total_slot; i++) {
            desList.add(String.valueOf(i+1));
        }
        mColors = new ArrayList<>();
        updateColors();
        updateWheel();
    }



    private void setWheelLIstener(){
        if (null != wheelSurfView2){
             wheelSurfView2.setRotateListener(new RotateListener() {
                 @Override
                 public void rotateBefore(ImageView goImg) {

                 }

                 @Override
                 public void rotating(ValueAnimator ta) {

                 }

                 //             转盘停下，停在中奖位置时发送结果事件
                 @Override
                 public void rotateEnd(int position, String des) {
                     LogUtils.e("des:"+des);
                     // Matches on the label text, not on the position, so the event fires only
                     // when the stopped label equals win_slot.
                     if (des.equals(String.valueOf(won_info.win_slot))){
                         EventBus.getDefault().post(new LotteryResultEvent(10,won_info));
                     }
                 }
             });
        }
    }

    /**
     *  更新颜色list
     */
    private void updateColors(){
         // Colors repeat every ten slots: slot index 13 gets mColors10[3]. With no labels, mColors
         // stays as it was.
         if (desList.size()>0){
             if (mColors != null){
                 mColors.clear();
             }
            for (int i = 0; i < desList.size(); i++) {
                if (i<10){
                    mColors.add(mColors10.get(i));
                }else {
                    mColors.add(mColors10.get(i%10));
                }
            }
        }
    }




    private void updateWheel(){

        int varTime=100;
        // More than 30 labels use a varTime of 70; any other count, or a null list, uses 100.
        if (null==desList){
            varTime=100;
        }else if (desList.size()>30){
            varTime=70;
        }else if (desList.size()>40){
            varTime=50;
        } else {
            varTime=100;
        }
        // The wheel is configured only when every label has a color.
        if (mColors.size()==desList.size()){
            WheelTxtSurfView.Builder builder=new WheelTxtSurfView.Builder();
            builder.setmColors(mColors);
            builder.setmDeses(desList);
            builder.setmType(1);
            builder.setmMinTimes(3);
            builder.setmVarTime(varTime);
            builder.setmTextColor(getContext().getResources().getColor(R.color.c_34));

            // Text size is set only for wheels with more than 40 slots; otherwise the builder's
            // own value applies.
            if (desList.size()>40){
                builder.setmTextSize(30);
            }
            builder.setmTypeNum(desList.size());
            builder.build();
            wheelSurfView2.setConfig(builder);
        }

    }


    /**
     *  显示dialog
     */
    public  void showDialog(){
        if (!isShowing()){
            this.show();
        }
    }


    public void startWheel(){
        // Does nothing before initWheel has built the labels. Otherwise it fixes the target
        // position first, so the countdown's finish spins to it.
        if (desList != null){
             pos = getWonPos();
            LogUtils.e("pos:"+pos);
            is_start = true;
            time_tv.setVisibility(View.VISIBLE);
            if (timer != null){
                timer.start();
            }
        }
    }


}
