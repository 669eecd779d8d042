/*
 * A single join-room banner that shows a user's name, a fixed greeting, an optional SVGA or VAP
 * animation and a repeat count, then reports when its display time runs out. setData loads an
 * entry, and startAnimation then slides the SVGA view in. The end of that slide starts the count
 * pop, and the end of the pop posts a delayed message to the handler. After SHOW_TIME that message
 * resets state to JOIN_ITEM_DEFAULT and calls giftAnimEnd with this item's index. addCount cancels
 * the pending message and replays the pop, so each merged repeat restarts the countdown.
 */
package com.melrinex.phtt.views.gift.join;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.JoinAnimEntity;
import com.melrinex.phtt.utils.BitmapFileUtils;
import com.melrinex.phtt.utils.FileDigest;
import com.melrinex.phtt.utils.FileDownloader;
import com.melrinex.phtt.views.gift.StrokeTextView;
import com.melrinex.phtt.views.gift.live.GiftItemLayout;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;

import org.greenrobot.eventbus.EventBus;

import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.model.JoinEvent;

//加入房间动画item控件
public class JoinItemLayout extends LinearLayout implements Animation.AnimationListener {
    public final String TAG = GiftItemLayout.class.getSimpleName();

    //加入房间item状态
    public static final int JOIN_ITEM_DEFAULT = 0; //初始状态
    /**
     * startAnimation sets JOIN_ITEM_SHOW and the handler's end message clears it; the parent
     * treats SHOW as occupied and will not load a new entry meanwhile.
     */
    public static final int JOIN_ITEM_SHOW = 1;    //展示状态

    /**
     * Milliseconds the banner stays after the count pop ends; every addCount restarts this wait.
     */
    public static final int SHOW_TIME = 4000;//单个动画展示时间
    private TextView nickNameTv;
    private TextView contentTv;
    private StrokeTextView giftNum;

    private SVGAImageView svgaImageView;  //左边礼物背景
    private AnimView animview_left; //左边动画
    private LottieAnimationView giftLottieLayout;//lottie布局

    private ObjectAnimator numAnimator; //数字动画
    private Animation translateAnim;

    private JoinAnimListener animListener;

    /**
     * Public, so the parent's hideAll can reset it directly without going through the handler.
     */
    public int state = JOIN_ITEM_DEFAULT;

    /**
     * Read from the GiftItemLayout_index XML attribute, 0 if absent, and passed back through
     * giftAnimEnd so the parent can tell which slot ended.
     */
    public int index;
    //加入当前房间动画对象
    private JoinAnimEntity animEntity;
    /**
     * Merge key guid + img_url, set in setData; the parent compares it with incoming entries to
     * decide between adding to the count and queueing.
     */
    public String tag;

    public JoinItemLayout(Context context) {
        super(context);
        init(context, null);
    }

    public JoinItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public JoinItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout, so the lookups below search this view's
        // children.
        View view = inflate(context, R.layout.layout_join_anim, this);
        nickNameTv = view.findViewById(R.id.tv_content_name);
        contentTv = view.findViewById(R.id.tv_content);

        svgaImageView = view.findViewById(R.id.svgaView_left);
        // One loop plus clear-after-stop means an SVGA plays once and its last frame is not left
        // on screen.
        svgaImageView.setLoops(1);
        svgaImageView.setClearsAfterStop(true);

        animview_left = (AnimView) view.findViewById(R.id.anim_view);
        animview_left.setScaleType(ScaleType.FIT_CENTER);
        animview_left.enableVersion1(true);
        // Stays hidden until showVapView has a file to play.
        animview_left.setVisibility(View.INVISIBLE);

        // 初始化lottie动画
        giftLottieLayout = view.findViewById(R.id.flayout_lottie_left);
        giftLottieLayout.loop(true);
        giftNum = view.findViewById(R.id.tv_content_num);

        initTranslateAnim();
        initNumAnim();

        // When constructed from code with no attributes, index stays 0.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.GiftItemLayout, 0, 0);
        if (typedArray == null) {
            return;
        }
        index = typedArray.getInteger(R.styleable.GiftItemLayout_index, 0);
        typedArray.recycle();
    }

    private void initNumAnim() {
        @SuppressLint("Recycle")
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1f);
        @SuppressLint("Recycle")
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1f);
        @SuppressLint("Recycle")
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f);
        numAnimator = ObjectAnimator.ofPropertyValuesHolder(giftNum, x, y, alpha).setDuration(480);
        numAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The countdown starts only after the pop. With no repeats, a banner runs about
                // 200 + 480 + 4000 ms from slide-in to the end message.
                handler.sendEmptyMessageDelayed(0, SHOW_TIME);
            }
        });
    }

    private void initTranslateAnim() {
        // Slides the view on X from 300 px left of its laid-out position back to it; fillAfter
        // holds the final position.
        translateAnim = new TranslateAnimation(-300, 0, 0, 0);
        translateAnim.setDuration(200);
        translateAnim.setFillAfter(true);
        // This layout is its own listener, so onAnimationEnd below continues the chain.
        translateAnim.setAnimationListener(this);
    }

    /**
     * Besides stopping Lottie, this drops every pending handler message, so a scheduled end
     * message cannot later reset state or call giftAnimEnd.
     */
    public void cancelLottie() {
        if (giftLottieLayout != null) {
            giftLottieLayout.cancelAnimation();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Bound to the looper of the thread that constructs the view, so the end message is handled
     * there. Only message 0 is handled: it clears anything else pending, frees the slot and
     * notifies the listener.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                handler.removeCallbacksAndMessages(null);
                state = JOIN_ITEM_DEFAULT;
                if (animListener != null) {
                    animListener.giftAnimEnd(index);
                }
            }
        }
    };

    public void setAnimListener(JoinAnimListener animListener) {
        this.animListener = animListener;
    }

    //开始平移动画
    public void startAnimation() {
        // The slide runs on the SVGA view only; the parent starts its own entry animation on the
        // whole item separately.
        svgaImageView.startAnimation(translateAnim);
        state = JOIN_ITEM_SHOW;
    }

    //开始数字动画
    private void startNumAnim() {
        if (numAnimator != null) {
            numAnimator.start();
        }
    }

    /**
     * entity must be non-null. Entries of type "2" are also broadcast on EventBus as a JoinEvent
     * with code 2 before anything is shown.
     */
    public void setData(JoinAnimEntity entity) {
        if (!TextUtils.isEmpty(entity.type)) {
            if (entity.type.equals("2")) {//加入礼物类型
                EventBus.getDefault().post(new JoinEvent(entity,2));
            }
        }

        animEntity = entity;
        tag = entity.guid + entity.img_url;
        // Both animation views start hidden and only appear once an SVGA decode completes or a VAP
        // file is ready. An entry without img_url, or of another file_type, shows text only.
        svgaImageView.setVisibility(View.INVISIBLE);
        animview_left.setVisibility(View.INVISIBLE);
        giftNum.setText("");

        if (!TextUtils.isEmpty(entity.img_url)) {
            if (entity.file_type == 2) { //全体动画大礼物
                showFullImage(entity.img_url);
            } else if (entity.file_type == 3) {//vap动画
                showVapView(entity);
            }
        }

        if (entity.username != null && !entity.username.isEmpty()) {
            nickNameTv.setText(animEntity.username);
        } else {
            nickNameTv.setText("");
        }
        contentTv.setText("is Coming!");
    }

    /**
     * 动画结束
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // translateAnim is the only animation this class registers itself on; its end clears the
        // SVGA view's animation and starts the count pop.
        if (animation == translateAnim) {//移动的动画
            svgaImageView.clearAnimation();
            startNumAnim();
        } else {

            // Any other animation reporting here schedules the end message directly, without the
            // pop.
            handler.sendEmptyMessageDelayed(0, SHOW_TIME);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    //增加数量并重新开始数字动画
    public void addCount(int count) {
        // Removing message 0 first keeps the old countdown from ending the banner mid-repeat; the
        // pop's end then posts a fresh one. Example: repeat 1 plus addCount(3) shows "4" and waits
        // another 4000 ms after the pop.
        handler.removeMessages(0);
        animEntity.repeat += count;
        giftNum.setText(String.valueOf(animEntity.repeat));
        startNumAnim();
    }

    /**
     * 加载全局大礼物
     */
    @SuppressLint("SetTextI18n")
    private void showFullImage(String svgaUrl) {
        // Decoding starts only for a non-empty URL. A running SVGA is stopped first so the new one
        // replaces it.
        if (!svgaUrl.isEmpty()) {
            try {
                if (svgaImageView.isAnimating()) {
                    svgaImageView.stopAnimation();
                }
                // Decodes animEntity.img_url, which setData assigned just before with the same
                // value as svgaUrl. Decoding is asynchronous; a malformed URL lands in the catch
                // and nothing is shown.
                new SVGAParser(getContext()).decodeFromURL(new URL(animEntity.img_url), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        // A null result leaves the SVGA view invisible.
                        if (videoItem == null) {
                            return;
                        }

                        if (svgaImageView != null) {
                            svgaImageView.setVisibility(VISIBLE);
                            svgaImageView.setVideoItem(videoItem);
                            // Rewinds to frame 0 and plays; the loop count set in init makes it
                            // play once.
                            svgaImageView.stepToFrame(0, true);
                        }
                    }

                    @Override
                    public void onError() {
                        // Decode errors are only logged, and the view stays invisible.
                        LogUtils.e("join anim error!");
                    }
                }, new SVGAParser.PlayCallback() {
                    @Override
                    public void onPlay(@NonNull List<? extends File> fileList) {

                    }
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 加载Vap播放器
     */
    private void showVapView(JoinAnimEntity entity) {
        if (TextUtils.isEmpty(entity.img_url)) return;
        // While a VAP is still playing, the new entry's animation is skipped and the view stays
        // invisible, as setData left it.
        if (animview_left.isRunning()) {
            return;
        }
        animview_left.setVisibility(View.VISIBLE);
        //优先读取本地缓存

        String filePath = BitmapFileUtils.getDownloadDir() + "/" + entity.file_type_md5 + ".mp4";
        if (FileUtils.isFileExists(filePath)){
            File file = FileUtils.getFileByPath(filePath);
            playVap(file, entity.file_type_md5);
        }else {
            // On a cache miss the file is downloaded to that same path, so the next entry with
            // this digest plays from disk.
            FileDownloader.getInstance().setUrl(entity.img_url, null)
                    .setDirectory(BitmapFileUtils.getDownloadDir())
                    .setFileName(entity.file_type_md5 + ".mp4")
                    .setCallback(new FileDownloader.DownloadCallback() {
                        @Override
                        public void fail(String message) {
                            LogUtils.e("fail:" + message);
                        }

                        @Override
                        public void success(File file) {
                            // A failed download is only logged and a null file is ignored; in both
                            // cases nothing plays.
                            if (file != null) {
                                if (animview_left != null) {
                                    playVap(file, entity.file_type_md5);
                                }
                            }
                        }
                    }).start();
        }
    }

    private void playVap(File file, String md5) {
        // The file's digest must equal the expected one. On a mismatch the file is deleted, so the
        // next request downloads it again instead of reusing bad cached data.
        String md5Code = FileDigest.INSTANCE.computeFileDigest(file);
        if (md5Code.equals(md5)) {
            animview_left.startPlay(file);
        } else {
            LogUtils.e("md5 is not match, error md5=" + md5);
            FileUtils.delete(file);
        }

    }
    public String getMyTag() {
        return tag;
    }
    public void setMyTag(String tag) {
        this.tag = tag;
    }

    public int getState() {
        return state;
    }
    /**
     * Writing SHOW by hand without a pending end message leaves the slot occupied until hideAll or
     * another reset.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public JoinAnimListener getAnimListener() {
        return animListener;
    }
}
