/*
 * Shows a lucky-wheel round as a modal dialog whose slices are the players' avatars, driven by
 * WheelEntity data passed to the constructor, updateWheelData and startWheel. Each data change
 * rebuilds coPlayer (the display order), the guid and avatar lists and the slice colors, then
 * loads avatars asynchronously; only when every avatar has arrived does updateWheel hand the
 * slices to WheelSurfView. startWheel runs a 3-second countdown whose end spins the wheel to the
 * first eliminated player, and rotateEnd posts a WheelRewardEvent on EventBus. closeResult then
 * removes that player, rebuilds the wheel and spins again, or calls clickSmall once no eliminated
 * player remains. Button taps are not acted on here but forwarded to the ItemListener.
 */
package com.melbetra.phtt.weidget.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.entry.UserEntity;
import com.melbetra.phtt.entry.WheelEntity;
import com.melbetra.phtt.event.WheelRewardEvent;
import com.melbetra.phtt.event.ChatClickEvent;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.CountryFlagUtils;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.wheel.RotateListener;
import com.melbetra.phtt.weidget.wheel.WheelSurfView;
import com.ganhigh.melrinex.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LuckyWheelDialog extends Dialog
{
    private Context context;
    private TextView center_tv;
    private TextView time_tv;
    private TextView member_tv;
    private TextView total_tv;
    private TextView join_tv;
    private TextView five_time_tv;
    private ImageView center_img;
    private ImageView close_img;
    private WheelEntity wheelEntity;
    private BroadCastJoinEntity joinEntity;
    private LuckyWheelResultDialog resultDialog;
    private List<String> desList;// player guids
    private boolean isFirst;

    public LuckyWheelDialog(Context context, BroadCastJoinEntity joinEntity) {
        this(context, joinEntity, R.style.SelectDialog);
    }

    public LuckyWheelDialog(Context context, BroadCastJoinEntity joinEntity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.joinEntity = joinEntity;
        // Without wheel_info, wheelEntity stays null, no coPlayer or join check runs, and the
        // labels keep their layout defaults.
        if (joinEntity != null && joinEntity.wheel_info != null) {
            this.wheelEntity = joinEntity.wheel_info;
            setCoPlayer();
            judgeIsSelf();
        }
        initViews();
    }

    private void judgeIsSelf() {
        if (null != wheelEntity & null != wheelEntity.player) {
            for (UserEntity u : wheelEntity.player) {
                // Sets is_join when the current user's guid is among the players; the loop stops
                // at the first match.
                if (u.guid.equals(UserUtils.getGuid(context))) {
                    is_join = true;
                    break;
                }
            }
        }
    }

    /**
     * True when the current user is a player; set by judgeIsSelf or updateWheelJoined, and read by
     * the center and close buttons and by updateCenterImg.
     */
    private boolean is_join;
    /**
     * Incremented by each handleAvatar call; a loader's handler acts only while its captured value
     * still equals this field.
     */
    private int avatarGen;
    private CountDownTimer timer;
    /**
     * Set by startWheel; afterwards the owner's START tap and the small button do nothing.
     */
    private boolean is_start;


    private void initViews() {
        View inflate = View.inflate(getContext(), R.layout.dialog_lucky_wheel_main, null);
        center_img = inflate.findViewById(R.id.center_img);
        center_tv = inflate.findViewById(R.id.center_tv);
        member_tv = inflate.findViewById(R.id.member_tv);
        total_tv = inflate.findViewById(R.id.total_tv);
        join_tv = inflate.findViewById(R.id.join_tv);
        time_tv = inflate.findViewById(R.id.time_tv);
        close_img = inflate.findViewById(R.id.close_img);
        five_time_tv = inflate.findViewById(R.id.five_time_tv);
        wheelSurfView2 = inflate.findViewById(R.id.wheel_view);

        if (null != wheelEntity) {
            member_tv.setText(wheelEntity.player_count + "/10");
            total_tv.setText(String.valueOf(wheelEntity.reward_golds));
            join_tv.setText(String.valueOf(wheelEntity.init_coin));
        }
        //center img
        center_img.setOnClickListener(v ->
        {
            Tracker.onClick(v);
            // Taps are ignored when joinEntity or its user_info is missing.
            if (null == joinEntity || null == joinEntity.user_info) {
            } else {
                // The owner's tap requests a start, once only; any other user's tap requests a
                // join, only if not already joined.
                if (wheelEntity.owner.equals(UserUtils.getGuid(context))) {
                    //start
                    if (null != listener && !is_start) {
                        listener.startLuckYWheel();
                    }
                } else {
                    //join
                    if (!is_join) {
                        if (null != listener) {
                            listener.joinWheel();
                        }
                    }
                }
            }
        });

        //notice
        inflate.findViewById(R.id.notice_img).setOnClickListener(v ->
        {
            Tracker.onClick(v);
            RuleBottomDialog noticeDialog = new RuleBottomDialog(context);
            noticeDialog.showDialog();
        });

        //close img
        close_img.setOnClickListener(v ->
        {
            Tracker.onClick(v);
            // The owner must confirm through showTipDialog before clickClose is sent; a
            // non-owner's tap sends clickClose at once with the owner's guid.
            if (wheelEntity.owner.equals(UserUtils.getGuid(context))) {
                showTipDialog();

            } else {
                //close Participating
                if (null != listener) {
                    listener.clickClose(wheelEntity.owner);
                }
            }
        });
        //small img
        inflate.findViewById(R.id.small_img).setOnClickListener(v ->
        {
            Tracker.onClick(v);
            if (null != listener&&!is_start) {
                listener.clickSmall();
            }
        });

        if (null != joinEntity && null != joinEntity.user_info) {
            // The close button is shown to the owner or to a user who has not joined, and hidden
            // for joined non-owners, matching updateWheelJoined.
            if ((null != wheelEntity && wheelEntity.owner.equals(UserUtils.getGuid(context))) || !is_join) {
                close_img.setVisibility(View.VISIBLE);
            } else {
                close_img.setVisibility(View.GONE);
            }
        }

        // The wheel data, countdown, center button state and rotate listener are all set up before
        // setContentView shows the layout.
        initWheel();
        initTimer();
        updateCenterImg();
        setWheelLIstener();

        setContentView(inflate);
        //setCanceled Off Touch
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Dialog width is six sevenths of the screen, e.g. 1080 px gives 6480 / 7 = 925 px
            // after integer division.
            lp.width = ScreenUtils.getScreenWidth(context) * 6 / 7;
            dialogWindow.setAttributes(lp);
        }

    }

    /**
     * Returns the 1-based position in coPlayer of the first guid in weed_out_player, or 0 when
     * that list is empty or the guid is not found. With exactly two players coPlayer becomes the
     * player list itself; otherwise it is rebuilt by setCoPlayer. Example: players [A,B,C,D] give
     * coPlayer [A,D,C,B], and eliminating C gives 3.
     */
    private int getLostUser() {
        int lost = 0 ;
        if (wheelEntity != null && wheelEntity.player != null) {

            if (wheelEntity.player.size() == 2) {
                wheelEntity.coPlayer = wheelEntity.player;
            } else {
                setCoPlayer();
            }
            if (wheelEntity.weed_out_player.size() > 0) {
                String weed_out_player = wheelEntity.weed_out_player.get(0);
                for (int i = 0; i < wheelEntity.coPlayer.size(); i++) {
                    if (wheelEntity.coPlayer.get(i).guid.equals(weed_out_player)) {
                        lost = i + 1;
                        break;
                    }
                }
            }
        }
        return lost;

    }

    private void initTimer() {
        if (null == timer) {
            // Counts down 3000 ms in 1000 ms ticks, showing whole seconds left by integer
            // division.
            timer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long l) {
                    if (null != time_tv) {
                        time_tv.setText(String.valueOf(l / 1000));
                    }
                }

                @Override
                public void onFinish() {
                    time_tv.setVisibility(View.GONE);
                    // The timer is dropped here, and initTimer runs only from initViews, so a
                    // later startWheel on this dialog finds timer null and starts no second
                    // countdown.
                    timer=null;
                    if (null != wheelEntity) {
                        // spin to the eliminated player
                        if (null != wheelEntity.player && null != wheelEntity.weed_out_player) {
                            // The wheel spins only with three or more players; with two, no spin
                            // starts here.
                            if (context != null && wheelEntity.player.size() >= 3) {

                                int lost = getLostUser();
                                if (null != wheelSurfView2) {
                                    wheelSurfView2.startRotate(lost);
                                }
                            }
                        }
                    }
                }
            };
        }


    }

    private void setWheelLIstener() {
        if (null != wheelSurfView2) {
            wheelSurfView2.setRotateListener(new RotateListener() {
                @Override
                public void rotateBefore(ImageView goImg) {

                }

                @Override
                public void rotating(ValueAnimator valueAnimator) {

                }

                @Override
                public void rotateEnd(int i, String s) {
                    // With more than two players the round ends by eliminating weed_out_player[0]
                    // (type 2, 3000); with two or fewer it announces win_user (type 1, 5000) and
                    // also posts a ChatClickEvent with the reward. Type 1 and 2 match
                    // LuckyWheelResultDialog's winner and loser types.
                    for (UserEntity userentity : wheelEntity.player) {
                        if(wheelEntity.player.size()>2)
                        {
                            if (userentity.guid.equals(wheelEntity.weed_out_player.get(0))) {
                                //lost usr  3s
                                EventBus.getDefault().post(new WheelRewardEvent(3000, 2, userentity, wheelEntity.reward_golds));
                                break;
                            }
                        }else {
                        if (userentity.guid.equals(wheelEntity.win_user)) {
                            //winner 5s
                            EventBus.getDefault().post(new WheelRewardEvent(5000, 1, userentity, wheelEntity.reward_golds));
                            EventBus.getDefault().post(new ChatClickEvent(999, wheelEntity.win_user, String.valueOf(wheelEntity.reward_golds)));
                            break;
                        }
                    }

                    }
                }
            });
        }
    }

    private void showTipDialog() {
        // Cancelling does nothing; confirming sends clickClose with the owner's guid.
        new SelectDialog(context).setContentTitle("Are you sure you want to close the Lucky Wheel? The entry fee will be refunded to participants.").setListener(new DialogClickListener() {
            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick() {
                if (null != listener) {
                    listener.clickClose(wheelEntity.owner);
                }
            }
        }).showDialog();
    }

    private void updateCenterImg() {

        // The owner sees START; a joined non-owner sees WAITING with the button disabled; anyone
        // else sees JOIN with the entry fee. The bright background and five_time_tv appear only
        // with at least three players, the same minimum that initTimer needs before it spins.
        if (null != wheelEntity && UserUtils.getGuid(context).equals(wheelEntity.owner)) {
            join_tv.setVisibility(View.GONE);
            center_tv.setText("START");
            if (null != desList && desList.size() >= 3) {
                center_img.setEnabled(true);
                center_img.setBackgroundResource(R.drawable.icon_lucky_wheel_able);
                center_tv.setTextColor(Color.parseColor("#5C0D08"));
                five_time_tv.setVisibility(View.VISIBLE);
            } else {
                center_img.setEnabled(true);
                center_img.setBackgroundResource(R.drawable.icon_luckly_wheel_unable);
                center_tv.setTextColor(Color.parseColor("#FFFFFF"));

            }
        } else {
            if (is_join) {
                center_img.setEnabled(false);
                center_tv.setText("WAITING");
                join_tv.setVisibility(View.GONE);
                if (null != desList && desList.size() >= 3) {
                    center_img.setBackgroundResource(R.drawable.icon_lucky_wheel_able);
                    center_tv.setTextColor(Color.parseColor("#5C0D08"));
                    five_time_tv.setVisibility(View.VISIBLE);
                } else {
                    center_img.setBackgroundResource(R.drawable.icon_luckly_wheel_unable);
                    center_tv.setTextColor(Color.parseColor("#FFFFFF"));
                    five_time_tv.setVisibility(View.GONE);

                }
            } else {
                center_img.setBackgroundResource(R.drawable.icon_lucky_wheel_able);
                center_tv.setTextColor(Color.parseColor("#5C0D08"));
                center_img.setEnabled(true);
                center_tv.setText("JOIN");
                join_tv.setVisibility(View.VISIBLE);
                five_time_tv.setVisibility(View.GONE);
            }
        }
    }

    private List<Integer> mColors;// color of different parts
    /**
     * Ten fixed slice colors; updateColors takes the first one per player, so get(i) needs fewer
     * than ten earlier players, matching the /10 shown in member_tv.
     */
    private List<Integer> mColors10 = new ArrayList<>();// color of different parts 10
    List<Bitmap> mListBitmap; //bitmap array
    List<String> avatars = new ArrayList<>();// avatar urls of the players
    WheelSurfView wheelSurfView2; //wheel
    private int count = 1;
    private int poss = 0;

    private void initWheel() {
        if (this.mColors10 != null) {
            this.mColors10.clear();
        }
        this.mColors10.add(Color.parseColor("#86DCF4"));
        this.mColors10.add(Color.parseColor("#BBE03D"));
        this.mColors10.add(Color.parseColor("#F8AF54"));
        this.mColors10.add(Color.parseColor("#F57520"));
        this.mColors10.add(Color.parseColor("#FD4C69"));
        this.mColors10.add(Color.parseColor("#CF00FC"));
        this.mColors10.add(Color.parseColor("#D773FF"));
        this.mColors10.add(Color.parseColor("#8BC235"));
        this.mColors10.add(Color.parseColor("#7472E8"));
        this.mColors10.add(Color.parseColor("#FEEF4B"));
        // desList and avatars are filled in the same player order, so slice i's guid, avatar and
        // color all belong to the same player.
        desList = new ArrayList<>();
        if (null != desList) {
            desList.clear();
        }
        if (null != avatars) {
            avatars.clear();
        }

        if (null != wheelEntity && null != wheelEntity.player) {
            for (UserEntity u : wheelEntity.player) {
                desList.add(u.guid);
                avatars.add(u.avatar_small);
            }
        }
        mColors = new ArrayList<>();
        updateColors();
        mListBitmap = new ArrayList<Bitmap>();
        handleAvatar();
    }

    private void updateColors() {
        // With no players mColors stays empty, so updateWheel's size check holds only once the
        // bitmap list is also empty.
        if (0 < desList.size()) {
            if (null != mColors) {
                mColors.clear();
            }
            for (int i = 0; i < desList.size(); i++) {
                mColors.add(mColors10.get(i));
            }
        }

    }

    /**
     * Each avatar is loaded asynchronously. A result with what == 200 uses the loaded bitmap, and
     * any other result uses the default icon. Bitmaps are kept in player order, whatever order
     * they arrive in; replies from earlier loads are ignored.
     */
    private void handleAvatar() {
        if (null != mListBitmap) {
            mListBitmap.clear();
        }
        // Each call captures a new generation and a slot array sized to the current avatar list;
        // with no avatars no loader runs and the wheel is not reconfigured.
        final int gen = ++avatarGen;
        final Bitmap[] slots = new Bitmap[avatars.size()];
        for (int i = 0; i < avatars.size(); i++) {
            final int index = i;
            // The no-argument Handler uses the Looper of the calling thread, so each load result
            // arrives as a message on that thread.
            Handler mainHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (gen == avatarGen) {
                        Bitmap bitmap;
                        if (msg.what == 200) {
                            bitmap = (Bitmap) msg.obj;
                        } else {
                            bitmap = BitmapFactory.decodeResource(LuckyWheelDialog.this.context.getResources(), R.drawable.icon_default);
                        }
                        slots[index] = getCircleBitmap(bitmap);
                        for (Bitmap b : slots) {
                            if (null == b) {
                                return;
                            }
                        }
                        mListBitmap.clear();
                        Collections.addAll(mListBitmap, slots);
                        updateWheel();
                    }
                }
            };
            CountryFlagUtils.loadBitmap(mainHandler, Uri.parse(avatars.get(i)), context);
        }

    }

    private void updateWheel() {
        // Runs only when there is one bitmap per color. rotateBitmaps' result replaces mListBitmap
        // before the builder gets it: type 1, at least 4 turns, and one slice per bitmap.
        if (null != mListBitmap && mColors.size() == mListBitmap.size()) {
            WheelSurfView.Builder builder;
            mListBitmap = WheelSurfView.rotateBitmaps(mListBitmap);
            builder = new WheelSurfView.Builder().setmColors(mColors).setmDeses(desList).setmIcons(mListBitmap).setmType(1).setmMinTimes(4).setmTypeNum(mListBitmap.size()).build();
            if (!isFirst) {
                wheelSurfView2.setConfig(builder);
            } else {
                wheelSurfView2.updateConfig(builder);
            }
        }

    }

    public void closeResult() {

        // Runs after a round's result is shown. While an eliminated player remains and more than
        // two play, it drops that player from coPlayer, player and weed_out_player, in that order,
        // before getLostUser picks the next target. Each loop stops right after remove, since
        // removing and then iterating on would make the for-each loop throw
        // ConcurrentModificationException.
        if (null != wheelSurfView2) {


            if (wheelEntity.weed_out_player != null
                    && wheelEntity.weed_out_player.size() > 0) {
                if (wheelEntity != null
                        && wheelEntity.player.size() > 2) {
                    //remove from list

                    if (wheelEntity.player != null && wheelEntity.player.size() > 2) {
                        // delete lost user from play and CoPlay

                        for (UserEntity userEntity : wheelEntity.coPlayer) {
                            if (wheelEntity.weed_out_player.get(0).equals(userEntity.guid)) {
                                wheelEntity.coPlayer.remove(userEntity);
                                break;
                            }
                        }
                        for (UserEntity userEntity : wheelEntity.player) {
                            if (wheelEntity.weed_out_player.get(0).equals(userEntity.guid)) {
                                wheelEntity.player.remove(userEntity);
                                break;
                            }
                        }
                    }
                    wheelEntity.weed_out_player.remove(0);


                    //restart rotate
                    int lost = getLostUser();
                    if (null != wheelEntity && null != wheelEntity.player
                            && null != wheelEntity.coPlayer
                            && null != context
                            && null != wheelSurfView2) {
                        initWheel();
                        // The spin is posted 100 ms later on the wheel view's message queue rather
                        // than started at once.
                        wheelSurfView2.postDelayed(() -> wheelSurfView2.startRotate(lost), 100);
                    }
                    return;
                }
            }
            // With no eliminated players left, or two or fewer players, the listener's clickSmall
            // is called instead of another spin.
            if (null != listener) {
                listener.clickSmall();
            }
        }

    }

    /**
     * Rebuilds coPlayer as the first player followed by the others in reverse, e.g. [A,B,C,D]
     * gives [A,D,C,B]. The copy into the local list is made before coPlayer is cleared. With no
     * players coPlayer is left as it was.
     */
    private void setCoPlayer() {
        ArrayList<UserEntity> players = new ArrayList<>();
        List<UserEntity> player = new ArrayList<>();
        if (wheelEntity != null && wheelEntity.player != null && wheelEntity.player.size() > 0) {
            player.clear();
            player.addAll(wheelEntity.player);
            if (null != wheelEntity.coPlayer) {
                wheelEntity.coPlayer.clear();
            }
            players.add(player.get(0));
            player.remove(0);
            Collections.reverse(player);
            players.addAll(player);
            wheelEntity.coPlayer = players;
        }
        LogUtils.e("Player:" + new f().r(joinEntity.wheel_info.player));
        LogUtils.e("playerCo:" + new f().r(joinEntity.wheel_info.coPlayer));
    }


    /**
     * Crops the bitmap to a circle: a square of side min(width, height - 1) gets a filled circle,
     * and SRC_IN draws the bitmap only where that circle is. The bitmap is drawn unscaled at 0,0,
     * so a 120x100 image gives a 99x99 output with radius 49 over its top-left part. On a
     * RuntimeException while drawing, the uncropped bitmap is returned.
     */
    public Bitmap getCircleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int outerWidth = Math.min(width, height - 1);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Bitmap output = Bitmap.createBitmap(outerWidth, outerWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        try {
            canvas.drawCircle(outerWidth / 2, outerWidth / 2, outerWidth / 2, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            PaintFlagsDrawFilter pfa = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.setDrawFilter(pfa);
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } catch (RuntimeException e) {
            return bitmap;
        }

        return output;
    }

    LuckyWheelDialog.ItemListener listener;

    public void showDialog() {
        // Calling it again while the dialog is open does nothing.
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Takes the server's round data, rebuilds coPlayer and switches the center to the countdown;
     * the wheel slices stay as the last initWheel built them.
     */
    public void startWheel(WheelEntity wheelEntity) {
        if (this.desList != null) {
            this.wheelEntity = wheelEntity;
            setCoPlayer();
            is_start = true;
            center_tv.setText("");
            center_tv.setVisibility(View.GONE);
            center_img.setEnabled(false);
            time_tv.setVisibility(View.VISIBLE);
            five_time_tv.setText("");
            five_time_tv.setVisibility(View.GONE);
            if (null != timer) {
                timer.start();
            }
        }
    }

    /**
     * Type 1 shows the formatted time; type 2 clears and hides the field; other types change
     * nothing.
     */
    public void updateFiveTime(long finalMinute1, int type) {
        if (null != five_time_tv) {
            if (type == 1) {
                five_time_tv.setText(TimeUtils.formatTime(finalMinute1));
            } else if (type == 2) {
                five_time_tv.setText("");
                five_time_tv.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Refreshes the round data, labels, wheel slices and center button; is_join keeps its value.
     */
    public void updateWheelData(WheelEntity wheelEntity) {
        this.wheelEntity = wheelEntity;
        setCoPlayer();
        if (null != wheelEntity) {
            member_tv.setText(wheelEntity.player_count + "/10");
            total_tv.setText(String.valueOf(wheelEntity.reward_golds));
            join_tv.setText(String.valueOf(wheelEntity.init_coin));
        }
        initWheel();
        updateCenterImg();
    }

    /**
     * Marks the user as joined, hides the close button as for any joined non-owner, and redraws
     * the center as WAITING.
     */
    public void updateWheelJoined() {
        is_join = true;
        close_img.setVisibility(View.GONE);
        updateCenterImg();
    }

    public LuckyWheelDialog setListener(LuckyWheelDialog.ItemListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Actions the dialog forwards instead of handling: start the round, join it, close it for the
     * given owner guid, and the small button.
     */
    public interface ItemListener {
        void startLuckYWheel();

        void joinWheel();

        void clickClose(String owner);

        void clickSmall();
    }
}
