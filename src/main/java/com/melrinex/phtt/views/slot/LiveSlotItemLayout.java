/*
 * Renders one seat of a live audio room from the item_audio_co_slot layout: an occupied seat shows
 * avatar, badge, name, mic, mute and speaker icons, and an empty seat shows its seat number and a
 * lock icon. setData does the full bind and installs a debounced click that posts a SlotClickEvent
 * on EventBus. updateWave, updateNetWorkState, updateFireTag, updateEmoji and updateInterActive
 * then refresh single parts. The emoji, bottle and interactive animations read fields of the
 * SlotUserEntity and clear them once started or finished, so a later call with the same entity
 * does not replay them. Interactive SVGA and VAP players come from a ViewStub inflated in the
 * constructor and are sized from the seat width that setData measures.
 */
package com.melrinex.phtt.views.slot;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import anim.SimpleAnimationListener;

import com.airbnb.lottie.LottieCompositionFactory;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotUserEntity;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.BitmapFileUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.FileDigest;
import com.melrinex.phtt.utils.FileDownloader;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.AvatarView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.gift.MelrinexLottieView;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.model.SlotClickEvent;

public class LiveSlotItemLayout extends LinearLayout {
    /**
     * Holder over the inflated seat layout; every child view of the seat is looked up through it.
     */
    private BaseViewHolder helper;
    /**
     * Set once the interactive ViewStub has been inflated, because a ViewStub can be inflated only
     * once.
     */
    private boolean is_show;
    /**
     * Last fire-tag visibility given to updateFireTag or hideFireTag; setData passes it back in,
     * so a rebind keeps the tag shown or hidden as before.
     */
    private boolean is_show_fire;

    /**
     * Players and their container from the inflated interactive stub; they stay null until
     * initSvgaCallback runs in the constructor.
     */
    SVGAImageView interSvga;
    AnimView animView;
    RelativeLayout svga_lay;
    SVGAParser svgaParser;

    private Context context;

    public LiveSlotItemLayout(Context context) {
        this(context, null);
    }

    public LiveSlotItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        svgaParser = new SVGAParser(context);
        // The svga setup must follow this inflation, because it looks up the interactive stub
        // inside this layout.
        helper = BaseViewHolder.obtain(getContext(), null, this, R.layout.item_audio_co_slot);
        initSvgaCallback();
        addView(helper.getRootView());
    }

    /**
     * Room mode that decides host_tv visibility in setData; while it is empty, host_tv is left as
     * it was.
     */
    private String mode = "";

    public void setRoomMode(String mode) {
        this.mode = mode;
    }

    public void setData(SlotEntity slot, int roomRole) {
        AvatarView mAvatarView = helper.getView(R.id.avatar_view);
        mAvatarView.setVisibility(INVISIBLE);
        // Seat width used to size interactive animations; an avatar view that is not yet laid out
        // reports 0, so 80dp is used instead.
        width = mAvatarView.getWidth();
        if (width == 0) {
            width = DisplayUtils.dpToPxFromContext(getContext(), 80f);
        }
        FrescoImageView mImgBadge = helper.getView(R.id.img_badge);
        updateWave(slot);
        updateNetWorkState(slot);

        helper.getView(R.id.iv_mic_status).setVisibility(View.INVISIBLE);
        helper.getView(R.id.iv_speaker).setVisibility(View.GONE);
        ImageView mIvImg = helper.getView(R.id.iv_img);
        mIvImg.setVisibility(VISIBLE);
        helper.getView(R.id.iv_mute).setVisibility(View.GONE);
        MelrinexLottieView imgLottie = helper.getView(R.id.img_lottie);
        if (slot.user != null && !TextUtils.isEmpty(slot.user.guid)) {
            mAvatarView.setVisibility(VISIBLE);
            helper.getView(R.id.id_img).setVisibility(INVISIBLE);
            // With roomRole 17 and a my_role of 3, id_img replaces the mic icon; any other
            // roomRole except 16 shows the mic icon, and 16 leaves it hidden.
            if (roomRole == 17 && slot.user.my_role == 3) {
                helper.getView(R.id.iv_mic_status).setVisibility(View.INVISIBLE);
                helper.getView(R.id.id_img).setVisibility(VISIBLE);
            } else if (roomRole != 16) {
                helper.getView(R.id.iv_mic_status).setVisibility(View.VISIBLE);
            }

            mIvImg.setVisibility(INVISIBLE);
            // The tag caches guid plus frame_img, so the avatar reloads only when the user or the
            // frame changes, not on every rebind.
            String tag = (String) mAvatarView.getTag();
            if (TextUtils.isEmpty(tag) || !tag.equals(slot.user.guid + slot.user.frame_img)) {
                mAvatarView.setDataSource(slot.user.avatar_small, slot.user.avatar, slot.user.frame_img, 10, slot.user.cp_img);
            }
            mAvatarView.setTag(slot.user.guid + slot.user.frame_img);
            // host_tv shows for the event, answer and debate modes and is gone for any other
            // non-empty mode.
            if (!TextUtils.isEmpty(mode)) {
                int state;
                if (mode.equals("event") || mode.equals("answer")
                        || mode.equals("debate")) {
                    state = View.VISIBLE;
                } else {
                    state = View.GONE;
                }

                helper.setVisibility(R.id.host_tv, state);
            }
            if (!TextUtils.isEmpty(slot.user.badge)) {
                String oldBadgeUrl = (String) mImgBadge.getTag();
                // The badge URL is kept in the tag so the same badge is not loaded again on each
                // rebind.
                if (TextUtils.isEmpty(oldBadgeUrl) || !oldBadgeUrl.equals(slot.user.badge)) {
                    mImgBadge.setImageUri(slot.user.badge);
                }
                mImgBadge.setTag(slot.user.badge);
                mImgBadge.setVisibility(View.VISIBLE);
            } else {
                mImgBadge.setImageUri("");
                mImgBadge.setVisibility(View.GONE);
                mImgBadge.setTag("");
            }
            helper.setText(R.id.solt_name, slot.user.username);
            helper.getView(R.id.iv_mute).setVisibility(slot.user.mute_status ? View.VISIBLE : View.GONE);
            String score = slot.user.pk_score;
            // An empty pk_score counts as 0.0; for example "1234.5" parses to 1234.5f before
            // compact formatting.
            float mScore = Double.valueOf(TextUtils.isEmpty(score) ? "0.0" : score).floatValue();
            updateFireTag(slot, DisplayUtils.formatCompactFloat(mScore), is_show_fire, false);
            // The self-mute speaker icon can show only on the local user's own seat, and only when
            // roomRole is 16.
            if (roomRole == 16 && UserPrefs.getGuid(getContext()).equals(slot.user.guid)) {
                helper.getView(R.id.iv_speaker).setVisibility(slot.user.mute_by_self == 1 ? View.VISIBLE : View.GONE);
            }
        } else {
            if (interSvga != null && interSvga.isAnimating()) {
                interSvga.stopAnimation();
            }
            mAvatarView.setDataSource("", "", "", 10, "");
            mAvatarView.setTag("");
            imgLottie.setVisibility(INVISIBLE);
            mImgBadge.setImageUri("");
            mImgBadge.setVisibility(View.GONE);
            mImgBadge.setTag("");
            helper.getView(R.id.id_img).setVisibility(INVISIBLE);
            helper.setText(R.id.solt_name, slot.slot_number);//设置座位号
            helper.setVisibility(R.id.host_tv, View.GONE);
            updateFireTag(slot, "0.0", is_show_fire, false);
            // A locked value other than 0 or 1 leaves whatever image iv_img already holds.
            if (slot.locked == 0) {
                mIvImg.setImageResource(R.drawable.ic_slot_unlock);
            } else if (slot.locked == 1) {
                mIvImg.setImageResource(R.drawable.ic_slot_lock_black);
            }
            if (interSvga != null && interSvga.isAnimating()) {//如果有svga动画
                interSvga.stopAnimation(true);
            }
        }
        // Each bind replaces the listener so the click carries the current slot; taps within 500
        // ms of the last accepted tap are dropped.
        helper.getRootView().setOnClickListener(v -> {
            if (DateUtils.getCurrentTimeMillis() - time < 500) {
                return;
            }
            time = DateUtils.getCurrentTimeMillis();
            EventBus.getDefault().post(new SlotClickEvent(slot));
        });
    }

    /**
     * Time of the last accepted click; it is kept across rebinds so the debounce also spans them.
     */
    private long time = 0;

    public void updateEmoji(SlotEntity slot) {
        MelrinexLottieView imgLottie = helper.getView(R.id.img_lottie);
        if (slot.user != null && !TextUtils.isEmpty(slot.user.emjioId)) {
            // The bottle emoji spins an image instead of playing Lottie; its value is the extra
            // angle, and both fields are cleared right after starting so the spin runs once.
            if (slot.user.emjioId.equals("bottle")) {
                if (!TextUtils.isEmpty(slot.user.value)) {
                    startBottleAmin(Double.valueOf(slot.user.value).intValue());
                    slot.user.emjioId = "";
                    slot.user.value = "";
                }
            } else {
                // The previous listener is removed before one is added, so repeated emojis do not
                // accumulate listeners; it hides the view and clears the ids at fraction 1.
                imgLottie.removeAllUpdateListeners();
                imgLottie.addAnimatorUpdateListener(animation -> {
                    if (animation.getAnimatedFraction() == 0) {
                    } else if (animation.getAnimatedFraction() == 1) {
                        imgLottie.setVisibility(INVISIBLE);
                        slot.user.emjioId = "";
                        slot.user.value = "";
                        imgLottie.clearAnimation();
                    }
                });
                (slot.user.emjioId.endsWith("_zip")
                        ? LottieCompositionFactory.fromAsset(getContext(), slot.user.emjioId + ".zip", slot.user.emjioId)
                        : LottieCompositionFactory.fromAsset(getContext(), slot.user.emjioId + ".json", slot.user.emjioId))
                        .addListener(result -> {
                            // The view is shown only after the asset has loaded; the asset is
                            // <id>.zip when the id ends in _zip and <id>.json otherwise, with the
                            // id as the cache key.
                            imgLottie.setVisibility(VISIBLE);
                            imgLottie.setComposition(result);
                            imgLottie.playAnimation();
                        });
            }
        }
    }

    /**
     * Rotates img_bottle about its centre by three full turns plus toPosition degrees over 3 s,
     * easing in and out, and fillAfter holds the final angle. For a value of "90.6", toPosition is
     * 90 and the end angle is 1170, a quarter turn past the start.
     */
    private void startBottleAmin(int toPosition) {
        ImageView toTarget = helper.getView(R.id.img_bottle);
        toTarget.setPivotX(toTarget.getWidth() / 2);
        toTarget.setPivotY(toTarget.getHeight() / 2);
        Animation animation = new RotateAnimation(0, 1080 + toPosition, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(3 * 1000);//设置动画持续时间
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                super.onAnimationStart(a);
                if (toTarget != null) {
                    toTarget.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation a) {
                super.onAnimationEnd(a);
                // The bottle stays at its final angle for another 3 s before it is reset and
                // hidden.
                toTarget.postDelayed(() -> {
                    if (toTarget != null) {
                        toTarget.clearAnimation();
                        toTarget.invalidate();
                        toTarget.setVisibility(INVISIBLE);
                    }
                }, 3 * 1000);
            }
        });
        toTarget.startAnimation(animation);//开始动画
    }

    /**
     * When fire is shown during PK, an occupied seat shows its own pk_score and ignores
     * totalScore; otherwise totalScore is shown as given. An empty seat is set to 0.0 when fire is
     * on, and the tag is gone when fire is off.
     */
    public void updateFireTag(SlotEntity slot, String totalScore, boolean showFire, boolean isPKState) {
        is_show_fire = showFire;
        if (slot.user == null) {
            if (is_show_fire) {
                helper.setText(R.id.pk_fire_tv, "0.0");
            }
        } else {
            if (showFire && isPKState) {
                helper.setText(R.id.pk_fire_tv, DisplayUtils.formatCompactFloat(Double.valueOf(TextUtils.isEmpty(slot.user.pk_score) ? "0.0" : slot.user.pk_score).floatValue()));
            } else {
                helper.setText(R.id.pk_fire_tv, totalScore);
            }
        }
        helper.setVisibleOrGone(R.id.pk_fire_tv, showFire);
    }

    public void hideFireTag(boolean showFire) {
        // Stored so the next setData keeps this visibility.
        is_show_fire = showFire;
        helper.setVisibleOrGone(R.id.pk_fire_tv, showFire);
    }

    public void updateWave(SlotEntity slot) {
        if (slot.user == null) {
            helper.setVisibleOrInvisible(R.id.wave, false);
        } else {
            // The wave stays visible while isSpeak is set and for 3 s after slot.time; for
            // example, a slot.time 1200 ms ago keeps it visible.
            helper.setVisibleOrInvisible(R.id.wave, slot.isSpeak || System.currentTimeMillis() - slot.time < 3 * 1000);
        }
    }

    public void updateNetWorkState(SlotEntity slot) {
        if (slot.user == null) {
            helper.setVisibleOrInvisible(R.id.network_error, false);
        } else {
            // Any peerOnlineState other than 0 shows the network error icon.
            helper.setVisibleOrInvisible(R.id.network_error, slot.user.peerOnlineState != 0);
        }
    }

    /**
     * Maps interactive_type to an animation span counted in seats: type 1 is one wide and two
     * high, type 2 is two wide and one high, type 3 is two by two, and any other value is one by
     * one.
     */
    private void updateXy(int type) {
        switch (type) {
            case 1:
                x = 1;
                y = 2;
                break;
            case 2:
                x = 2;
                y = 1;
                break;
            case 3:
                x = 2;
                y = 2;
                break;
            default:
                x = 1;
                y = 1;
                break;
        }
    }

    private void initSvgaCallback() {
        ViewStub viewStub = helper.getView(R.id.interactive_stub);
        // Guards the single inflate; the constructor calls this while is_show is still false.
        if (!is_show) {
            View view = viewStub.inflate();
            interSvga = view.findViewById(R.id.interactive_svga_big);
            animView = view.findViewById(R.id.interactive_vap_big);
            svga_lay = view.findViewById(R.id.svga_lay);
            is_show = true;
        }
        if (interSvga != null) {
            // The SVGA plays once and clears itself when it finishes or is detached.
            interSvga.setFillMode(SVGAImageView.FillMode.Clear);
            interSvga.setLoops(1);
            interSvga.setClearsAfterDetached(true);
        }
    }

    //宽的个数
    int x = 1;

    //高的个数
    int y = 1;

    /**
     * Field initializers run before the constructor body, so this 80dp default holds until setData
     * measures the avatar.
     */
    private int width = DisplayUtils.dpToPxFromContext(getContext(), 80f);

    /**
     * Starts an interactive animation for an occupied seat unless one is already running or
     * inter_anim is empty. File type 2 decodes an SVGA from the inter_anim URL, type 3 plays a VAP
     * mp4, and any other type only resizes the container.
     */
    public void updateInterActive(SlotEntity slot) {
        if (slot != null && slot.user != null && !TextUtils.isEmpty(slot.user.guid)) {
            if (interSvga == null) return;
            if (interSvga.isAnimating()) return;
            if (TextUtils.isEmpty(slot.user.inter_anim)) return;
            int file_type = slot.user.file_type;
            if (file_type == 2) {
                interSvga.setVisibility(VISIBLE);
                animView.setVisibility(INVISIBLE);
            } else if (file_type == 3) {
                interSvga.setVisibility(INVISIBLE);
                animView.setVisibility(VISIBLE);
            }
            updateXy(slot.user.interactive_type);
            //svga根布局
            ViewGroup.LayoutParams layoutParams = svga_lay.getLayoutParams();
            // Size is the span times the seat width; for example, type 2 with a 240 px seat gives
            // 480 by 240.
            layoutParams.width = x * width;
            layoutParams.height = y * width;
            svga_lay.setLayoutParams(layoutParams);
            if (file_type == 2) {
                layoutParams = interSvga.getLayoutParams();
                layoutParams.width = x * width;
                layoutParams.height = y * width;
                interSvga.setLayoutParams(layoutParams);
                try {
                    svgaParser.decodeFromURL(new URL(slot.user.inter_anim), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            if (videoItem == null) {
                                return;
                            }
                            if (interSvga != null) {
                                interSvga.setVideoItem(videoItem);
                                // Starts from frame 0 and plays; clearing inter_anim and the md5
                                // keeps a later call from decoding the same file again.
                                interSvga.stepToFrame(0, true);
                                slot.user.inter_anim = "";
                                slot.user.file_type_md5 = "";
                            }
                        }

                        @Override
                        public void onError() {
                            // On a decode failure only the URL is cleared, so the next call does
                            // not try it again.
                            slot.user.inter_anim = "";
                        }
                    }, null);
                } catch (MalformedURLException e) {
                    // A malformed URL is only logged and stays set, so the next call tries it
                    // again.
                    e.printStackTrace();
                }
            } else if (file_type == 3) {
                layoutParams = animView.getLayoutParams();
                layoutParams.width = x * width;
                layoutParams.height = y * width;
                animView.setLayoutParams(layoutParams);
                downPlayVap(slot.user);
            }
        }
    }

    /**
     * Reuses a cached "<gift_id>.mp4" in the download folder when present with the expected digest,
     * otherwise downloads it again under that name first.
     */
    private void downPlayVap(SlotUserEntity user) {
        if (FileUtils.isFileExists(BitmapFileUtils.getDownloadDir() + "/" + user.gift_id + ".mp4")
                && FileDigest.INSTANCE.computeFileDigest(FileUtils.getFileByPath(BitmapFileUtils.getDownloadDir() + "/" + user.gift_id + ".mp4")).equals(user.file_type_md5)) {
            File file = FileUtils.getFileByPath(BitmapFileUtils.getDownloadDir() + "/" + user.gift_id + ".mp4");
            animView.startPlay(file);
            user.inter_anim = "";
        } else {
            // A missing or mismatched file is deleted so the fresh download can take the same
            // name.
            FileUtils.delete(BitmapFileUtils.getDownloadDir() + "/" + user.gift_id + ".mp4");
            FileDownloader.getInstance().setUrl(user.inter_anim, null).setDirectory(BitmapFileUtils.getDownloadDir()).setFileName(user.gift_id + ".mp4").setCallback(new FileDownloader.DownloadCallback() {
                @Override
                public void fail(String s) {
                    // On failure inter_anim stays set, so a later updateInterActive starts another
                    // download.
                    LogUtils.e("fail:" + s);
                }

                @Override
                public void success(File file) {
                    // The download is checked against file_type_md5 again before playing;
                    // inter_anim is cleared even when playback is skipped.
                    if (file != null && animView != null) {
                        play(file, user.file_type_md5);
                    }
                    user.inter_anim = "";
                }
            }).start();
        }
    }

    /**
     * Plays only when the file's digest equals md5; on a mismatch it logs and nothing plays.
     */
    private void play(File file, String md5) {
        String fileMd5 = FileDigest.INSTANCE.computeFileDigest(file);
        if (fileMd5.equals(md5)) {
            animView.startPlay(file);
        } else {
            LogUtils.e("md5 is not match, error md5=" + md5);
        }
    }

}
