/*
 * Shows a lucky-wheel game in a fixed-width, non-cancelable dialog: the header shows the player
 * count out of ten, the reward and the entry cost, and the center button lets the owner start or
 * another user join. The constructor picks the star or gem wheel data by type, marks whether the
 * current user already joined, orders the players into coPlayer, then builds the views, wheel
 * slots, countdown and rotation listener. The host calls startWheel, whose three-second countdown
 * spins the wheel to the next eliminated player, and rotateEnd posts the round result on EventBus.
 * closeResult then drops that player and, while more than two were playing, rebuilds the wheel and
 * spins again. Every method reads and mutates the shared wheelEntity, whose player, coPlayer and
 * weed_out_player lists drive all of this.
 */
package com.melrinex.phtt.views.dialog;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.bean.WheelEntity;
import com.melrinex.phtt.utils.FlagUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.wheel.RotateListener;
import com.melrinex.phtt.views.wheel.WheelSurfView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import listener.DialogClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.model.ChatClickEvent;
import app.model.LotteryResultEvent;

public class LuckyWheelDialog extends Dialog {
    /**
     * Host callbacks; every call site checks it for null, so the dialog still works without one.
     */
    ItemListener listener;
    private BroadCastJoinEntity joinEntity;
    private ImageView img_price;
    private TextView member_tv;
    private TextView total_tv;
    private ImageView center_img;
    private TextView center_tv;
    private TextView join_tv;
    private TextView time_tv;
    private TextView five_time_tv;
    private LinearLayout price_lay;
    private WheelEntity wheelEntity;
    private Context context;
    /**
     * Set by startWheel; once true, the owner's start button and the minimize button no longer
     * call the listener.
     */
    private boolean is_start;
    /**
     * True when the current user's guid is among the players; only ever set to true, never back to
     * false.
     */
    private boolean is_join;
    /**
     * 1 selects the star wheel (wheel_info and star icons); any other value selects the gem wheel.
     */
    private int type;
    WheelSurfView wheelSurfView2;
    private ImageView star_img_price;
    private ImageView close_img;
    private LuckyWheelResultDialog resultDialog;
    private CountDownTimer timer;

    /**
     * mColors10 is a fixed ten-color palette, and mColors takes its first n entries, one per
     * player slot; mColors gets its list in initWheel.
     */
    private List<Integer> mColors,mColors10 = new ArrayList<>();
    private List<String> desList;
    List<Bitmap> mListBitmap;
    List<String> avatars = new ArrayList<>();
    private int count = 1,poss = 0;
    /**
     * Generation counter for avatar loads: each handleAvatar call bumps it, so handlers from an
     * earlier load see a stale value and do nothing.
     */
    private int avatarGen;

    public LuckyWheelDialog(@NonNull Context context, BroadCastJoinEntity joinEntity,int type) {
        this(context,joinEntity,type, R.style.SelectDialog);
    }

    public LuckyWheelDialog(@NonNull Context context, BroadCastJoinEntity joinEntity, int type, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
        this.joinEntity = joinEntity;
        if(joinEntity!=null){
            if(type==1){
                wheelEntity = joinEntity.wheel_info;
            }else{
                wheelEntity = joinEntity.gem_wheel_info;
            }
            judgeIsSelf();
            setCoPlayer();
        }
        initViews();
    }

    // Returns the 1-based wheel position of the next eliminated player, or 0 if none.
    private int getLostUser() {
        int poss = 0;
        if(wheelEntity!=null&&wheelEntity.player!=null){
            // With exactly two players, coPlayer becomes the player list itself instead of the
            // reordered copy.
            if(wheelEntity.player.size()==2){
                wheelEntity.coPlayer = wheelEntity.player;
            }else{
                setCoPlayer();
            }

            // Example: coPlayer [A, D, C, B] with C eliminated first matches at index 2 and
            // returns 3. Callers check weed_out_player for null first.
            if(wheelEntity.weed_out_player.size()>0){
                String guid = wheelEntity.weed_out_player.get(0);
                for(int i=0;i<wheelEntity.coPlayer.size();i++){
                    UserEntity bean = wheelEntity.coPlayer.get(i);
                    if(bean.guid.equals(guid)){
                        poss = 1+ i;
                        break;
                    }
                }
            }
        }


        return poss;
    }
    /**
     * Starts one asynchronous load per avatar. Each reply fills its player's slot, and the wheel
     * is rebuilt once every slot is filled, so the bitmaps stay in player order. Replies from
     * earlier loads are ignored.
     */
    private void handleAvatar() {
        if(mListBitmap!=null)mListBitmap.clear();
        final int gen = ++avatarGen;
        // One slot per avatar; with no avatars, no load starts and the wheel is not rebuilt from
        // here.
        final Bitmap[] slots = new Bitmap[avatars.size()];
        for (int i = 0; i < avatars.size(); i++) {
            final int index = i;
            Handler handler = new Handler(){
                @Override
                public void handleMessage(@NonNull Message msg) {
                    if(gen==avatarGen){
                        // A what of 200 carries the loaded bitmap. Any other reply (500, 404)
                        // uses the default icon, so a failed load still fills the player's slot.
                        Bitmap bitmap = msg.what == 200 ? (Bitmap)msg.obj:BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_default);
                        slots[index] = getCircleBitmap(bitmap);
                        for (Bitmap b : slots) {
                            if (b == null) return;
                        }
                        // The field may hold bitmaps from an earlier rebuild, so it is emptied
                        // before the completed slots are copied in, in player order.
                        mListBitmap.clear();
                        Collections.addAll(mListBitmap, slots);
                        updateWheel();
                    }

                }
            };
            // The no-argument Handler binds to the calling thread's looper, so all replies run
            // there one at a time, and the slot check needs no locking.
            FlagUtils.fetchBitmapAsync(handler,Uri.parse(avatars.get(i)),context);
        }

    }

    private void initTimer() {
        if(timer==null){
            // Three seconds with one-second ticks; time_tv shows whole seconds by integer
            // division, for example 2400 ms shows 2.
            timer = new CountDownTimer(3000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if(time_tv!=null){
                        time_tv.setText(String.valueOf(millisUntilFinished/1000));
                    }
                }

                @Override
                public void onFinish() {
                    time_tv.setVisibility(View.GONE);
                    // Once cleared, startWheel finds no timer to start unless initTimer creates a
                    // new one.
                    timer = null;
                    if(wheelEntity!=null&&wheelEntity.player!=null&&wheelEntity.weed_out_player!=null&&context!=null){
                        // Spins only with three or more players, the same threshold
                        // updateCenterImg uses to show the active button.
                        if(wheelEntity.player.size()>=3){
                            int lostUser = getLostUser();
                            if(wheelSurfView2!=null){
                                wheelSurfView2.startRotate(lostUser);
                            }
                        }
                    }
                }
            };
        }
    }

    private void initViews() {
        View inflate = View.inflate(getContext(), R.layout.dialog_lucky_wheel_main, null);


        img_price = inflate.findViewById(R.id.img_price);
        center_img = inflate.findViewById(R.id.center_img);
        center_tv = inflate.findViewById(R.id.center_tv);
        member_tv = inflate.findViewById(R.id.member_tv);
        total_tv = inflate.findViewById(R.id.total_tv);
        join_tv = inflate.findViewById(R.id.join_tv);
        time_tv = inflate.findViewById(R.id.time_tv);
        close_img = inflate.findViewById(R.id.close_img);
        star_img_price = inflate.findViewById(R.id.star_img_price);

        five_time_tv = inflate.findViewById(R.id.five_time_tv);
        wheelSurfView2 = inflate.findViewById(R.id.wheel_view);
        price_lay = inflate.findViewById(R.id.price_lay);

        if(wheelEntity!=null){
            // Shown out of ten, which matches the ten colors in the palette.
            member_tv.setText(wheelEntity.player_count+"/10");
            total_tv.setText(String.valueOf(wheelEntity.reward_golds));
            join_tv.setText( String.valueOf(wheelEntity.init_coin));
        }
        img_price.setBackgroundResource(type==1?R.drawable.icon_wheel_star:R.drawable.ic_s_diamond);
        star_img_price.setBackgroundResource(type==1?R.drawable.icon_star_luck_wheel_join:R.drawable.ic_ss_diamond);



        // The owner's tap asks to start, but only before the wheel has started; anyone else's tap
        // asks to join, but only if not already joined.
        center_img.setOnClickListener(view -> {

            if(joinEntity!=null&&joinEntity.user_info!=null){
                if(wheelEntity.owner.equals(UserPrefs.getGuid(context))){
                    if(listener!=null&&!is_start)listener.startLuckYWheel(type);
                }else{
                    if(!is_join&&listener!=null)listener.joinWheel(type);
                }
            }
        });
        inflate.findViewById(R.id.notice_img).setOnClickListener(view -> new RuleBottomDialog(context,0).showDialog());
        // The owner must confirm the close in showTipDialog first; other users close straight
        // away.
        close_img.setOnClickListener(view -> {
            if(wheelEntity.owner.equals(UserPrefs.getGuid(context))){
                showTipDialog();
            }else{
                if(listener!=null)listener.clickClose(wheelEntity.owner,type);
            }
        });

        inflate.findViewById(R.id.small_img).setOnClickListener(view -> {
            if(listener!=null&&!is_start)listener.clickSmall();
        });

        // A joined non-owner cannot close the dialog; the owner and users who have not joined can.
        if(joinEntity != null&&joinEntity.user_info!=null){
            if(!wheelEntity.owner.equals(UserPrefs.getGuid(context))&&is_join){
                close_img.setVisibility(View.GONE);
            }else{
                close_img.setVisibility(View.VISIBLE);
            }
        }

        // initWheel must run before updateCenterImg, which reads desList's size, and initTimer
        // must run before startWheel can start the countdown.
        initWheel();
        initTimer();
        updateCenterImg();
        setWheelLIstener();

        setContentView(inflate);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if(window!=null){
            WindowManager.LayoutParams wl = window.getAttributes();
            // The dialog is six sevenths of the screen width, for example 1080 px gives 925 px
            // after integer division.
            wl.width = DisplayUtils.getScreenWidth(context)*6/7;
            window.setAttributes(wl);
        }
    }


    private void initWheel() {
        // The palette is cleared and refilled on every rebuild, so it always holds exactly ten
        // colors.
        if(mColors10!=null)mColors10.clear();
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
        // desList and avatars are filled in player order, not coPlayer order, so index i in both
        // refers to the same player.
        if(avatars!=null)avatars.clear();
        if(wheelEntity!=null){
            if(wheelEntity.player!=null){
                for(UserEntity entity:wheelEntity.player){
                    desList.add(entity.guid);
                    avatars.add(entity.avatar_small);
                }
            }
        }

        mColors = new ArrayList<>();
        // Must run after desList is filled, because the color count follows the player count.
        updateColors();
        // A fresh list each time; handleAvatar fills it asynchronously and then calls updateWheel.
        mListBitmap = new ArrayList<>();
        handleAvatar();
    }

    private void judgeIsSelf() {
        if(wheelEntity!=null&&wheelEntity.player!=null){
            for(UserEntity entity:wheelEntity.player){
                if(entity.guid.equals(UserPrefs.getGuid(context))){
                    is_join = true;
                    break;
                }
            }
        }
    }

    // Wheel order: the first player stays first, the remaining players follow in reverse order.
    private void setCoPlayer() {
        List<UserEntity> coPlayer = new ArrayList<>();
        List<UserEntity> entities = new ArrayList<>();
        if(wheelEntity!=null){
            if(wheelEntity.player!=null&&wheelEntity.player.size()>0){
                entities.clear();
                entities.addAll(wheelEntity.player);
                // The reordered list is written into wheelEntity.coPlayer in place, so coPlayer
                // must already exist on the entity.
                if(wheelEntity.coPlayer!=null)wheelEntity.coPlayer.clear();
                coPlayer.clear();
                // Example: players [A, B, C, D] give coPlayer [A, D, C, B].
                coPlayer.add(entities.get(0));
                entities.remove(0);
                Collections.reverse(entities);
                coPlayer.addAll(entities);
                wheelEntity.coPlayer.addAll(coPlayer);
            }
        }
    }

    private void setWheelLIstener() {
        if (wheelSurfView2 != null) {
            wheelSurfView2.setRotateListener(new RotateListener() {
                @Override
                public void rotateBefore(ImageView imageView) {
                }

                @Override
                public void rotating(ValueAnimator valueAnimator) {

                }

                // The position and des arguments are not used; the result comes from wheelEntity
                // instead.
                @Override
                public void rotateEnd(int position, String des) {


                    for (UserEntity entity : wheelEntity.player) {


                        // With more than two players this was an elimination spin, so the first
                        // weed_out_player entry is reported. With two, it was the final spin, so
                        // win_user is reported and a ChatClickEvent is posted as well. Each branch
                        // passes its own constants.
                        if (wheelEntity.player.size() > 2) {
                            if (entity.guid.equals(wheelEntity.weed_out_player.get(0))) {
                                EventBus.getDefault().post(new LotteryResultEvent(type, 3000, 2, entity, wheelEntity.reward_golds));
                                break;
                            }
                        } else {
                            if (entity.guid.equals(wheelEntity.win_user)) {

                                EventBus.getDefault().post(new LotteryResultEvent(type, 5000, 1, entity, wheelEntity.reward_golds));
                                EventBus.getDefault().post(new ChatClickEvent(type, 999, wheelEntity.win_user, String.valueOf(wheelEntity.reward_golds)));
                                break;
                            }
                        }
                    }
                }
            });
        }

    }

    private void showTipDialog() {
        new SelectDialog(context).setContentTitle("Are you sure you want to close the Lucky Wheel? The entry fee will be refunded to participants.").setListener(new DialogClickListener() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                if(listener!=null)listener.clickClose(wheelEntity.owner,type);
            }
        }).showDialog();

    }

    @SuppressLint("SetTextI18n")
    private void updateCenterImg() {
        // There are three display states: owner, joined non-owner and not-joined user. Only the
        // owner sees START, and the drawable switches to the active one at three or more players.
        if(UserPrefs.getGuid(context).equals(wheelEntity.owner)){
            join_tv.setVisibility(View.GONE);
            price_lay.setVisibility(View.GONE);
            center_tv.setText("START");
            if(desList!=null&&desList.size()>=3){
                center_img.setEnabled(true);
                center_img.setBackgroundResource(R.drawable.icon_lucky_wheel_able);
                center_tv.setTextColor(Color.parseColor("#5C0D08"));
                five_time_tv.setVisibility(View.VISIBLE);
            }else{
                // Below three players the owner's button stays enabled but shows the inactive
                // drawable; a tap still calls startLuckYWheel.
                center_img.setEnabled(true);
                center_img.setBackgroundResource(R.drawable.icon_luckly_wheel_unable);
                center_tv.setTextColor(Color.parseColor("#FFFFFF"));
            }

        }else{
            if(is_join){
                center_img.setEnabled(false);
                center_tv.setText("WAITING");
                join_tv.setVisibility(View.GONE);
                price_lay.setVisibility(View.GONE);
                if(desList!=null&&desList.size()>=3){
                    center_img.setBackgroundResource(R.drawable.icon_lucky_wheel_able);
                    center_tv.setTextColor(Color.parseColor("#5C0D08"));
                    five_time_tv.setVisibility(View.VISIBLE);
                }else{
                    center_img.setBackgroundResource(R.drawable.icon_luckly_wheel_unable);
                    center_tv.setTextColor(Color.parseColor("#FFFFFF"));
                    five_time_tv.setVisibility(View.GONE);
                }

            }else{
                // A user who has not joined always sees the active JOIN button and the entry
                // price, whatever the player count.
                center_img.setBackgroundResource(R.drawable.icon_lucky_wheel_able);
                center_tv.setTextColor(Color.parseColor("#5C0D08"));
                center_img.setEnabled(true);
                center_tv.setText("JOIN");
                join_tv.setVisibility(View.VISIBLE);
                price_lay.setVisibility(View.VISIBLE);
                five_time_tv.setVisibility(View.GONE);
            }

        }
    }
    private void updateColors(){
        // Example: four players take the first four palette colors. With no players, mColors keeps
        // whatever it held, which is the fresh empty list after initWheel.
        if(desList.size()>0){
            if(mColors!=null)mColors.clear();
            for(int i=0;i<desList.size();i++){
                mColors.add(mColors10.get(i));
            }
        }
    }

    private void updateWheel(){
        // Builds only when there is one bitmap per color, that is, one per player, so a partial
        // avatar load never reaches the wheel.
        if(mListBitmap != null && mColors.size() == mListBitmap.size()) {
            mListBitmap = WheelSurfView.rotateBitmaps(mListBitmap);
            WheelSurfView.Builder builder = new WheelSurfView.Builder()
                    .setmColors(mColors)
                    .setmDeses(desList)
                    .setmIcons(mListBitmap)
                    .setmType(1)
                    .setmMinTimes(4)
                    .setmTypeNum(mListBitmap.size())
                    .build();
            wheelSurfView2.setConfig(builder);
        }
    }


    public Bitmap getCircleBitmap(Bitmap bitmap) {
        // The square side is the smaller of the width and the height minus one, for example
        // 120x100 gives 99.
        int newWH = Math.min(bitmap.getWidth(),bitmap.getHeight()-1);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap circleBitmap = Bitmap.createBitmap(newWH,
                newWH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        try{
            // The circle is drawn first, then SRC_IN keeps only the bitmap pixels that fall inside
            // it. The bitmap is drawn from the origin, so the crop takes the top-left square.
            canvas.drawCircle(newWH / 2, newWH / 2, newWH / 2, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(bitmap, 0, 0, paint);
            return circleBitmap;
        }catch (RuntimeException e){
            return bitmap;
        }

    }
    public void closeResult(){
        if(wheelSurfView2!=null){
            // With no eliminated player left, or only two players, the host gets clickSmall
            // instead of another spin.
            if(wheelEntity.weed_out_player!=null&&wheelEntity.weed_out_player.size()>0){
                if(wheelEntity!=null&&wheelEntity.player.size()>2){

                    if(wheelEntity.player!=null&&wheelEntity.player.size()>2){
                        for(UserEntity entity:wheelEntity.coPlayer){
                            if(wheelEntity.weed_out_player.get(0).equals(entity.guid)){
                                // The loop breaks right after the remove, so the iterator is never
                                // advanced over the changed list.
                                wheelEntity.coPlayer.remove(entity);
                                break;
                            }
                        }
                        for(UserEntity entity:wheelEntity.player){
                            if(wheelEntity.weed_out_player.get(0).equals(entity.guid)){
                                wheelEntity.player.remove(entity);
                                break;
                            }
                        }
                    }
                    // Pops the player just handled, so getLostUser next sees the following
                    // eliminated player.
                    wheelEntity.weed_out_player.remove(0);

                    // The target slot is computed from the reduced lists before initWheel rebuilds
                    // the slots from the same player list.
                    int poss = getLostUser();
                    if(wheelEntity!=null&&wheelEntity.player!=null &&wheelEntity.coPlayer!=null&&context!=null&&wheelSurfView2!=null){
                        initWheel();
                        // The half-second delay gives the rebuilt wheel time before the next spin.
                        wheelSurfView2.postDelayed(() -> {
                            wheelSurfView2.startRotate(poss);
                        },500);

                    }
                }else{
                    if(listener!=null)listener.clickSmall();
                }

            }else{
                if(listener!=null)listener.clickSmall();
            }
        }
    }


    public void showDialog(){
        if(!isShowing()){
            show();
        }
    }

    public void startWheel(WheelEntity data) {
        // desList is set only by initWheel, so this guard means the views and wheel were already
        // built.
        if(desList!=null){
            wheelEntity = data;
            // The new data replaces wheelEntity and is reordered before the countdown's finish
            // reads it in getLostUser.
            setCoPlayer();

            is_start = true;
            center_tv.setText("");
            center_tv.setVisibility(View.GONE);
            center_img.setEnabled(false);
            // The countdown text takes the place of the center label until the timer finishes and
            // spins the wheel.
            time_tv.setVisibility(View.VISIBLE);
            five_time_tv.setText("");
            five_time_tv.setVisibility(View.GONE);
            price_lay.setVisibility(View.GONE);
            if(timer!=null)timer.start();
        }

    }

    public void updateFiveTime(long time,int type){
        if(five_time_tv!=null){
            // This type parameter hides the field. 1 shows the formatted remaining time, 2 clears
            // and hides it, and any other value changes nothing.
            if(type==1){
                five_time_tv.setText(DateUtils.formatMinuteSecond(time));
            }else if(type==2){
                five_time_tv.setText("");
                five_time_tv.setVisibility(View.GONE);
            }
        }
    }

    public void updateWheelData(WheelEntity wheelEntity) {
        this.wheelEntity = wheelEntity;
        // Reorders coPlayer for the new data before the wheel is rebuilt and the labels refreshed.
        setCoPlayer();
        if(wheelEntity!=null){
            member_tv.setText(wheelEntity.player_count+"/10");
            total_tv.setText(String.valueOf(wheelEntity.reward_golds));
            join_tv.setText( String.valueOf(wheelEntity.init_coin));
        }
        // Rebuilding starts a new avatar generation, so replies still pending from the old data
        // are ignored.
        initWheel();
        updateCenterImg();
    }

    public void updateWheelJoined() {
        is_join = true;
        // Hides close for the newly joined user, matching what initViews does for joined
        // non-owners.
        close_img.setVisibility(View.GONE);
        updateCenterImg();
    }


    public LuckyWheelDialog setListener(ItemListener listener){
        this.listener = listener;
        return this;
    }

    /**
     * Callbacks the host implements: minimize, join or start the wheel of the given type, and
     * close the owner's wheel.
     */
    public interface ItemListener{
        void clickSmall();

        void joinWheel(int type);

        void startLuckYWheel(int type);

        void clickClose(String owner,int type);
    }



}
