/*
 * Renders one small seat: an empty slot with a lock state, or an occupied one with avatar, frame,
 * badge, name and mute icons, plus talking-wave and network indicators. setData binds the whole
 * seat. updateWave and updateNetWorkState refresh only their indicators, updateEmoji plays a
 * Lottie emoji from assets, and updateInterActive plays a one-shot interaction effect over the
 * seat. That effect is either an SVGA decoded from a URL or a VAP mp4 downloaded into the cache
 * and checked against an MD5 digest. After a play, the entity's pending animation fields are
 * cleared, so later calls with the same entity do nothing.
 */
package com.melrinex.phtt.views.slot;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

import app.model.SlotClickEvent;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * 自定义实现SlotView的坑连接ViewGroup
 */
public class LiveSlotSmallItemLayout extends LinearLayout {
    /**
     * Holder for the inflated item_audio_co_slot_small layout; every child view is reached through
     * it.
     */
    private BaseViewHolder helper;
    /**
     * Container for the interaction animations, resized to a multiple of the seat size before each
     * play.
     */
    RelativeLayout svga_lay;
    private String guid;
    /**
     * Seat edge in pixels, used as the unit for interaction animation sizes; 55dp until setData
     * can read the avatar's measured width.
     */
    private int width;
    /**
     * Horizontal and vertical multiples of width for the current interaction animation, set by
     * updateXy.
     */
    int x =1 ,y =1;
    /**
     * Time of the last accepted click, used by the debounce in setData.
     */
    private long time = 0;
    /**
     * Marks that the interaction ViewStub has been inflated.
     */
    private boolean is_show;

    AnimView animView;
    SVGAImageView interSvga;

    public LiveSlotSmallItemLayout(Context context) {
        this(context,null);
    }

    public LiveSlotSmallItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        guid = "";
        width = DisplayUtils.dpToPxFromContext(getContext(), 55);
        // svgaParser is created before initSvgaCallback and before any update can run, since
        // updateInterActive uses it.
        svgaParser = new SVGAParser(context);
        helper = BaseViewHolder.obtain(getContext(),null,
                this,R.layout.item_audio_co_slot_small);
        // Inflates the interaction stub into the holder's view tree before the root is added to
        // this layout.
        initSvgaCallback();
        addView(helper.getRootView());
    }

    /**
     * Reuses a cached file named after gift_id when one exists with the expected checksum, so a
     * given gift is downloaded only once unless its file changed.
     */
    private void downPlayVap(final SlotUserEntity user) {
        String path = BitmapFileUtils.getCachePath();
        String tmpPath = path + "/" + user.gift_id + ".mp4";
        // A cached file whose digest differs from file_type_md5 is treated as stale and downloaded
        // again.
        if (FileUtils.isFileExists(tmpPath) && FileDigest.INSTANCE.computeFileDigest(FileUtils.getFileByPath(tmpPath)).equals(user.file_type_md5)) {
            animView.startPlay(FileUtils.getFileByPath(tmpPath));
            // Clearing inter_anim makes the isEmpty check in updateInterActive reject later calls,
            // so the same effect does not replay.
            user.inter_anim = "";
            user.file_type_md5= "";
        } else {
            // Removes any stale copy so the download writes a fresh file under the same name.
            FileUtils.delete(tmpPath);
            FileDownloader
                    .getInstance()
                    .setUrl(user.inter_anim, null)
                    .setDirectory(BitmapFileUtils.getCachePath())
                    .setFileName(user.gift_id + ".mp4")
                    .setCallback(new FileDownloader.DownloadCallback() {
                        @Override
                        public void success(File file) {
                            // play re-checks the digest of the downloaded file before starting it.
                            if (file != null && animView != null) {
                                play(file, user.file_type_md5);
                            }
                            // Cleared only on success; fail leaves inter_anim set, so a later
                            // updateInterActive call tries the download again.
                            user.inter_anim = "";
                            user.file_type_md5= "";
                        }

                        @Override
                        public void fail(String error) {
                            LogUtils.e("fail:"+error);

                        }
                    })
                    .start();
        }
    }

    /**
     * A ViewStub can be inflated only once, so is_show stops a second inflate; after it, the SVGA,
     * VAP and container views come from the inflated layout.
     */
    private void initSvgaCallback() {
        ViewStub interSvgaStub  =  helper.getView(R.id.interactive_stub);
        if (!is_show) {
            View layout = interSvgaStub.inflate();
            interSvga = layout.findViewById(R.id.interactive_svga_big);
            svga_lay = layout.findViewById(R.id.svga_lay);
            animView = layout.findViewById(R.id.interactive_vap_big);
            is_show = true;
        }
        if (interSvga!=null) {
            // The SVGA plays a single loop, clears its frame when finished, and clears again when
            // detached.
            interSvga.setFillMode(SVGAImageView.FillMode.Clear);
            interSvga.setLoops(1);
            interSvga.setClearsAfterDetached(true);
        }

    }

    /**
     * Starts the VAP only when the file's digest equals fileTypeMd; on a mismatch, nothing plays
     * and the digest is logged.
     */
    private void play(File animFile, String fileTypeMd) {
        String resultMd5 = FileDigest.INSTANCE.computeFileDigest(animFile);
        if (resultMd5.equals(fileTypeMd)){
            animView.startPlay(animFile);
        } else {
            LogUtils.e("md5 is not match, error md5=" + resultMd5);
        }
    }

    SVGAParser svgaParser;

    /**
     * Maps interaction_type to a grid of seat units: 1 gives 1x2, 2 gives 2x1, 3 gives 2x2, and
     * anything else 1x1. For example, type 3 with width 55dp sizes the effect 110dp by 110dp.
     */
    private void updateXy(int interactive_type) {
        switch (interactive_type) {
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

    public void setData(SlotEntity item,int role,String mode) {
        AvatarView avatarView  = helper.getView(R.id.avatar_view);
        avatarView.setVisibility(View.INVISIBLE);

        // getWidth is 0 before the first layout pass, so the 55dp fallback applies until the
        // avatar has been measured.
        int currentWidth  = avatarView.getWidth();
        width = currentWidth==0?DisplayUtils.dpToPxFromContext(getContext(), 55):currentWidth;
        FrescoImageView badgeView = helper.getView(R.id.img_badge);


        // Indicators are refreshed on every bind, including for an empty seat, where both are
        // hidden.
        updateWave(item);
        updateNetWorkState(item);

        helper.getView(R.id.iv_mic_status).setVisibility(View.INVISIBLE);

        // 是否已经被禁言
        helper.getView(R.id.iv_speaker).setVisibility(View.GONE);

        ImageView imgView =  helper.getView(R.id.iv_img);
        imgView.setVisibility(VISIBLE);
        helper.getView(R.id.iv_mute).setVisibility(View.GONE);
        MelrinexLottieView imgLottie = helper.getView(R.id.img_lottie);
        // Empty seat: clears avatar, badge and tags, shows the slot number, and picks the lock
        // icon from locked (0 unlocked, 1 locked; other values keep the previous image). It also
        // stops any interaction SVGA that is still running.
        if (item.user == null) {
            avatarView.setDataSource("","","",6,"");
            avatarView.setTag("");
            badgeView.setImageUri("");
            badgeView.setVisibility(GONE);
            badgeView.setTag("");
            imgLottie.setVisibility(View.INVISIBLE);
            helper.getView(R.id.id_img).setVisibility(View.INVISIBLE);
            helper.setText(R.id.solt_name,item.slot_number );
            switch (item.locked) {
                case 0:
                    imgView.setImageResource(R.drawable.ic_slot_unlock);
                    break;
                case 1:
                    imgView.setImageResource(R.drawable.ic_slot_lock_black);
                    break;
            }
            if (interSvga!=null && interSvga.isAnimating()) {
                interSvga.stopAnimation(true);
            }
        } else {
            // Writes my_role on the shared entity itself, so the change is visible to anyone else
            // holding this SlotEntity.
            if (role == 17) item.user.my_role = 4;
            avatarView.setVisibility(View.VISIBLE);
            if (role == 17 && item.user.my_role == 3) {
                helper.getView(R.id.iv_mic_status).setVisibility(View.INVISIBLE);
                helper.getView(R.id.id_img).setVisibility(View.VISIBLE);
            }else   if (role != 16) {
                helper.getView(R.id.iv_mic_status).setVisibility(View.VISIBLE);
            }
            imgView.setVisibility(View.INVISIBLE);
            String con_plate_url = "";
            String couple_demo = "";
            if (TextUtils.isEmpty(guid) || !item.user.guid.equals(guid)) {


                // Only "wedding-frame" mode passes a couple image and frame to the avatar; every
                // other mode passes empty strings.
                if (mode.equals("wedding-frame")){
                    couple_demo =item.user.cp_img;
                   con_plate_url =item.user.frame_img;
                }
                // The tag caches guid + frame_img, so rebinding the same user with the same frame
                // skips reloading the avatar.
                String tag = (String) avatarView.getTag();
                if (TextUtils.isEmpty(tag) || !tag.equals(item.user.guid + item.user.frame_img)) {
                    avatarView.setDataSource( item.user.avatar_small, item.user.avatar,con_plate_url,6,couple_demo);
                }
                avatarView.setTag(item.user.guid + item.user.frame_img );
            }
            // The badge view caches its URI in its tag in the same way; an empty badge clears the
            // image and tag and hides the view.
            if (!TextUtils.isEmpty(item.user.badge)) {
                String tag = (String) badgeView.getTag();
                if (TextUtils.isEmpty(tag) || !tag.equals(item.user.badge))
                    badgeView.setImageUri(item.user.badge);
                badgeView.setTag(item.user.badge);
                badgeView.setVisibility(VISIBLE);
            }else {
                badgeView.setImageUri("");
                badgeView.setTag("");
                badgeView.setVisibility(GONE);
            }
            helper.setText(R.id.solt_name, item.user.username);
            helper.getView(R.id.iv_mute).setVisibility(item.user.mute_status ? View.VISIBLE : View.GONE);

            // The speaker icon is considered only for the current user's own seat when role is 16,
            // and shows when mute_by_self is 1.
            if (role == 16 && UserPrefs.getGuid(getContext()).equals(item.user.guid)) {
               helper.getView(R.id.iv_speaker).setVisibility(item.user.mute_by_self==1? View.VISIBLE:View.GONE);
            }
        }
        // Each setData call replaces the click listener, so the posted SlotClickEvent always
        // carries the item from the latest bind.
        helper.getRootView().setOnClickListener(v -> {
            // ignore clicks within 500 ms of the previous one
            if (DateUtils.getCurrentTimeMillis() - time < 500) return;
            time = DateUtils.getCurrentTimeMillis();
            EventBus.getDefault().post(new SlotClickEvent(item));
        });
    }

    public void updateEmoji(SlotEntity  item) {

        MelrinexLottieView imgLottie = helper.getView(R.id.img_lottie);

        // Runs only for an occupied seat with a non-empty emjioId. An id ending in "_zip" loads
        // "<id>.zip" from assets and any other id loads "<id>.json", with the id as the cache key.
        if (item.user != null && !TextUtils.isEmpty(item.user.emjioId)) {
            // "bottle" never animates here; its id and value are cleared only once a value is
            // present.
            if (item.user.emjioId.equals("bottle")) {
                if (!TextUtils.isEmpty(item.user.value)) {
                    item.user.emjioId = "";
                    item.user.value = "";
                }
                return;
            }
            // Each call removes the previous listener before adding one, so the listeners do not
            // pile up across calls.
            imgLottie.removeAllUpdateListeners();
            imgLottie.addAnimatorUpdateListener( animation ->{
                    // Fraction 1 marks the end of the animation. Clearing emjioId and value then
                    // means a repeat call with the same entity does not replay the emoji.
                    if (animation.getAnimatedFraction() == 1) {
                        // 动画结束
                        imgLottie.setVisibility(View.INVISIBLE);
                        item.user.emjioId = "";
                        item.user.value = "";
                        imgLottie.clearAnimation();
                    }
            });
            (item.user.emjioId.endsWith("_zip")?LottieCompositionFactory.fromAsset(getContext(), item.user.emjioId + ".zip", item.user.emjioId):LottieCompositionFactory.fromAsset(getContext(), item.user.emjioId + ".json", item.user.emjioId))
                    .addListener(result -> {
                    // update ui
                    imgLottie.setVisibility(View.VISIBLE);
                    imgLottie .setComposition(result);
                    imgLottie .playAnimation();
                });

        }
    }


    public void updateInterActive(SlotEntity  item ) {
        // Skips seats with no user or guid, and also skips if the interaction stub produced no
        // SVGA view.
        if(item==null || item.user==null || TextUtils.isEmpty(item.user.guid) ||interSvga==null)return;
        // An SVGA already playing is not interrupted; the pending inter_anim stays set for a later
        // call.
        if (interSvga.isAnimating()) return;
        // An empty inter_anim means nothing is pending, or the effect has already been played or
        // consumed.
        if (TextUtils.isEmpty(item.user.inter_anim)) return;

        AnimView vap = this .animView;
        // file_type 2 selects the SVGA view and 3 the VAP view. Any other value leaves visibility
        // as it was and starts neither branch below.
        if (item.user.file_type == 2 ) {
            this. interSvga.setVisibility(View.VISIBLE);
            vap.setVisibility(View.INVISIBLE);
        } else if (item.user.file_type ==3) {
            this. interSvga.setVisibility(View.INVISIBLE);
            vap.setVisibility(View.VISIBLE);
        }
        // Sizes the container to the grid; for example, type 1 with width 55dp gives 55dp wide by
        // 110dp tall.
        updateXy(item.user.interactive_type);
        ViewGroup.LayoutParams layoutParams  = svga_lay.getLayoutParams();
                layoutParams.width = x * width;
                layoutParams.height = y * width;
        svga_lay .setLayoutParams(layoutParams);
        if (item.user.file_type ==2) {
            ViewGroup.LayoutParams lp =   this. interSvga.getLayoutParams();
                    lp.width = x * width;
                    lp.height = y * width;
                    this. interSvga.setLayoutParams(lp);

            try {
                // Decodes asynchronously. On completion, it loads the video and starts from frame
                // 0, then clears inter_anim so the effect plays once.
                svgaParser .decodeFromURL(new URL(item.user.inter_anim), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        if (videoItem == null) return;
                        if (LiveSlotSmallItemLayout.this.interSvga==null) return;
                        LiveSlotSmallItemLayout.this.interSvga  .setVideoItem(videoItem);
                        LiveSlotSmallItemLayout.this.interSvga  .stepToFrame(0, true);
                        item.user.inter_anim="";
                    }

                    @Override
                    public void onError() {
                        // Errors also clear inter_anim, so a failing URL is not retried on later
                        // calls.
                        item.user.inter_anim="";
                    }
                },null);
            } catch (MalformedURLException e) {
                // A malformed URL leaves inter_anim set, so every later call fails the same way.
                e.printStackTrace();
            }

        } else  if (item.user.file_type ==3) {
            ViewGroup.LayoutParams lp =   vap. getLayoutParams();
            lp.width = x * width;
            lp.height = y * width;
            vap. setLayoutParams(lp);
            // The VAP effect goes through the cache-or-download path, which sizes nothing further
            // and plays once the digest matches.
            downPlayVap(item.user);
        }
    }

    /**
     * The network_error icon shows for any non-zero peerOnlineState and is always hidden for an
     * empty seat.
     */
    public void updateNetWorkState(SlotEntity  item){
        if (item.user == null) {
            helper.setVisibleOrInvisible(R.id.network_error, false);
        } else {
            helper.setVisibleOrInvisible(R.id.network_error, item.user.peerOnlineState != 0);
        }
    }
    /**
     * The wave stays visible while isSpeak is true or within 3000 ms of item.time; for example, a
     * time 2 s old shows it and a time 4 s old hides it. It is evaluated only when called, so it
     * hides only on a later call.
     */
    public void updateWave(SlotEntity  item){
        if (item.user == null) {
            helper.setVisibleOrInvisible(R.id.wave, false);
        } else {
            helper.setVisibleOrInvisible(R.id.wave, item.isSpeak || (System.currentTimeMillis() - item.time<3000) );
        }
    }
}
