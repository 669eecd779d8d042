/*
 * Renders one large slot: an avatar with badge, name and mic indicators when a user occupies it,
 * or a lock or unlock icon when it is empty. The constructor inflates the slot layout through a
 * BaseViewHolder and inflates the interactive-animation stub once. setData binds a SlotEntity and
 * records the avatar width, which updateInterActive later multiplies to size SVGA or mp4
 * animations. updateEmoji plays Lottie emoji from assets, while updateWave and updateNetWorkState
 * toggle indicators. Animation fields on the user entity are cleared after use so that repeat
 * binds do not replay them.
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

import app.model.SlotClickEvent;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class LiveSlotBigItemLayout extends LinearLayout {
    AnimView animView;
    SVGAImageView interSvga;
    RelativeLayout svga_lay;
    private String guid = "";
    private BaseViewHolder helper;
    /**
     * Guards the one-time inflation of the interactive stub, since a ViewStub cannot be inflated
     * twice.
     */
    private boolean is_show;
    /**
     * Base side length in px for interactive animations. It is 140 until setData replaces it with
     * the avatar's width, or with 100dp if that width is 0.
     */
    private int width = 140;
    /**
     * x y = 1,1  // 默认为1*1
     * 2,1    // 2*1
     * 1,2    // 1*2
     * 2,2    // 2*2
     */
    int x = 1;
    /**
     * Set by updateXy from interactive_type, and used as multipliers of width when sizing the
     * animation views.
     */
    int y = 1;
    /**
     * Time of the last accepted click, used for the 500 ms debounce in setData.
     */
    private long time = 0;
    SVGAParser svgaParser;

    public LiveSlotBigItemLayout(Context context) {
        this(context, null);
    }

    public LiveSlotBigItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        svgaParser = new SVGAParser(context);
        // The holder must exist before initSvgaCallback, which looks up the stub through it.
        this.helper = BaseViewHolder.obtain(getContext(), null, this, R.layout.item_audio_co_slot_big);
        initSvgaCallback();
        addView(helper.getRootView());
    }


    /**
     * Plays a cached mp4 named by gift_id if present with the expected digest, otherwise downloads
     * it again. After either, inter_anim and file_type_md5 are cleared so the same animation is not
     * started again.
     */
    private void downPlayVap(SlotUserEntity item) {
        if (FileUtils.isFileExists(BitmapFileUtils.getDownloadDir() + "/" + item.gift_id + ".mp4")
                && FileDigest.INSTANCE.computeFileDigest(FileUtils.getFileByPath(BitmapFileUtils.getDownloadDir() + "/" + item.gift_id + ".mp4")).equals(item.file_type_md5)) {
            animView.startPlay(FileUtils.getFileByPath(BitmapFileUtils.getDownloadDir() + "/" + item.gift_id + ".mp4"));
            item.inter_anim = "";
            item.file_type_md5 = "";
        } else {
            // Any stale or mismatched copy is removed before the download writes a fresh file
            // under the same name.
            FileUtils.delete(BitmapFileUtils.getDownloadDir() + "/" + item.gift_id + ".mp4");
            FileDownloader.getInstance()
                    .setUrl(item.inter_anim, null)
                    .setDirectory(BitmapFileUtils.getDownloadDir())
                    .setFileName(item.gift_id + ".mp4")
                    .setCallback(new FileDownloader.DownloadCallback() {
                        // On failure inter_anim is left set, so a later updateInterActive call
                        // tries the download again.
                        @Override
                        public void fail(String savePath) {
                            LogUtils.e("fail:" + savePath);
                        }

                        @Override
                        public void success(File file) {
                            if (file != null && animView != null) {
                                // play re-checks the downloaded file's digest before starting it.
                                play(file, item.file_type_md5);
                            }
                            // These fields are cleared even when the digest check in play fails,
                            // so a bad download is not retried automatically.
                            item.inter_anim = "";
                            item.file_type_md5 = "";
                        }
                    }).start();
        }
    }


    private void initSvgaCallback() {
        ViewStub stub = helper.getView(R.id.interactive_stub);
        if (!is_show) {
            View inflate = stub.inflate();
            interSvga = inflate.findViewById(R.id.interactive_svga_big);
            svga_lay = inflate.findViewById(R.id.svga_lay);
            animView = inflate.findViewById(R.id.interactive_vap_big);
            is_show = true;
        }
        // The SVGA plays once, then clears its canvas at the end and when the view is detached.
        if (interSvga != null) {
            interSvga.setFillMode(SVGAImageView.FillMode.Clear);
            interSvga.setLoops(1);
            interSvga.setClearsAfterDetached(true);
        }
    }

    private void play(File file, String md5) {
        String fileMd5 = FileDigest.INSTANCE.computeFileDigest(file);
        // On a mismatch the method only logs; the file is not played, and the next downPlayVap
        // check deletes it.
        if (fileMd5.equals(md5)) {
            animView.startPlay(file);
        } else {
            LogUtils.e("md5 is not match, error md5=" + md5);
        }
    }

    private void updateXy(int InteractiveType) {
        // Example: type 3 with a width of 300 px sizes the animation at 600 x 600. Unknown types
        // fall back to a single square.
        switch (InteractiveType) {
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

    public void setData(SlotEntity item, int type) {
        AvatarView view_avatar = helper.getView(R.id.avatar_view);
        view_avatar.setVisibility(INVISIBLE);
        // getWidth returns 0 before the first layout pass, hence the 100dp fallback.
        width = view_avatar.getWidth();
        if (width == 0) {
            width = DisplayUtils.dpToPxFromContext(getContext(), 100);
        }
        FrescoImageView badgeImageView = helper.getView(R.id.img_badge);
        updateWave(item);
        updateNetWorkState(item);
        helper.getView(R.id.iv_mic_status).setVisibility(INVISIBLE);
        helper.getView(R.id.iv_speaker).setVisibility(GONE);
        ImageView img = helper.getView(R.id.iv_img);
        img.setVisibility(VISIBLE);
        helper.getView(R.id.iv_mute).setVisibility(GONE);
        MelrinexLottieView imgLottie = helper.getView(R.id.img_lottie);
        // For an empty slot, all user views and tags are reset so the next occupant reloads the
        // avatar and badge.
        if (item.user == null) {
            view_avatar.setDataSource("", "", "", 10, "");
            view_avatar.setTag("");
            imgLottie.setVisibility(INVISIBLE);
            badgeImageView.setImageUri("");
            badgeImageView.setVisibility(GONE);
            badgeImageView.setTag("");
            helper.getView(R.id.id_img).setVisibility(INVISIBLE);
            helper.setText(R.id.solt_name, item.slot_number);
            // Only locked values 0 and 1 change the icon; any other value keeps the previous
            // image.
            if (item.locked == 0) {
                img.setImageResource(R.drawable.ic_slot_unlock);
            } else if (item.locked == 1) {
                img.setImageResource(R.drawable.ic_slot_lock_black);
            }
            // A running interactive SVGA is stopped and cleared once the slot is empty.
            if (interSvga != null && interSvga.isAnimating()) {
                interSvga.stopAnimation(true);
            }
        } else {
            if (type == 17) {
                item.user.my_role = 4;
            }
            view_avatar.setVisibility(VISIBLE);
            if (type == 17 && item.user.my_role == 3) {
                helper.getView(R.id.iv_mic_status).setVisibility(INVISIBLE);
                helper.getView(R.id.id_img).setVisibility(VISIBLE);
            } else if (type != 16) {
                // In type 16 the mic status icon stays hidden.
                helper.getView(R.id.iv_mic_status).setVisibility(VISIBLE);
            }
            img.setVisibility(INVISIBLE);
            String view_tag = (String) view_avatar.getTag();
            // The avatar is reloaded only when guid plus frame_img differs from the stored tag,
            // which avoids reloading on every rebind.
            if (TextUtils.isEmpty(view_tag) || !view_tag.equals(item.user.guid + item.user.frame_img)) {
                view_avatar.setDataSource(item.user.avatar_small, item.user.avatar, item.user.frame_img, 10, item.user.cp_img);
            }
            view_avatar.setTag(item.user.guid + item.user.frame_img);
            if (!TextUtils.isEmpty(item.user.badge)) {
                String tag = (String) badgeImageView.getTag();
                // The badge is reloaded only when its URL differs from the one stored in the tag.
                if (TextUtils.isEmpty(tag) || !tag.equals(item.user.badge))
                    badgeImageView.setImageUri(item.user.badge);
                badgeImageView.setTag(item.user.badge);
                badgeImageView.setVisibility(VISIBLE);

            } else {
                badgeImageView.setImageUri("");
                badgeImageView.setTag("");
                badgeImageView.setVisibility(GONE);
            }

            helper.setText(R.id.solt_name, item.user.username);
            helper.getView(R.id.iv_mute).setVisibility(item.user.mute_status ? VISIBLE : GONE);
            // The self-mute speaker icon appears only in type 16, only on the current user's own
            // slot, and only when mute_by_self is 1.
            if (type == 16 && UserPrefs.getGuid(getContext()).equals(item.user.guid)) {
                helper.getView(R.id.iv_speaker).setVisibility(item.user.mute_by_self == 1 ? VISIBLE : GONE);
            }
        }
        helper.getRootView().setOnClickListener(v -> {
            // Clicks within 500 ms of the last accepted one are dropped. Each setData call
            // replaces this listener, so the newest item is the one posted.
            if (DateUtils.getCurrentTimeMillis() - time < 500)
                return;
            time = DateUtils.getCurrentTimeMillis();
            EventBus.getDefault().post(new SlotClickEvent(item));
        });
    }

    public void updateEmoji(SlotEntity item) {
        MelrinexLottieView animation_emoji = helper.getView(R.id.img_lottie);
        // Nothing is played without a user or an emoji id.
        if (item.user == null || TextUtils.isEmpty(item.user.emjioId)) {
            return;
        }
        // The bottle id plays nothing here; its id and value are cleared only once value has been
        // set.
        if (item.user.emjioId.equals("bottle")) {
            if (!TextUtils.isEmpty(item.user.value)) {
                item.user.emjioId = "";
                item.user.value = "";
            }
            return;
        }
        // Listeners are replaced rather than added, so repeated calls do not stack extra end
        // handlers.
        animation_emoji.removeAllUpdateListeners();
        animation_emoji.addAnimatorUpdateListener(animation -> {
            if (animation.getAnimatedFraction() == 0) {
            } else if (animation.getAnimatedFraction() == 1) {
                // At the end of the animation the view hides and the ids are cleared, so a rebind
                // does not replay the emoji.
                animation_emoji.setVisibility(INVISIBLE);
                item.user.emjioId = "";
                item.user.value = "";
                animation_emoji.clearAnimation();
            }
        });
        (item.user.emjioId.endsWith("_zip") ? LottieCompositionFactory.fromAsset(getContext(), item.user.emjioId + ".zip", item.user.emjioId) : LottieCompositionFactory.fromAsset(getContext(), item.user.emjioId + ".json", item.user.emjioId)).addListener(result -> {
            // The asset is id + ".zip" for ids ending in _zip and id + ".json" otherwise. For
            // example, abc_zip loads abc_zip.zip. The view appears only once the composition has
            // loaded.
            animation_emoji.setVisibility(VISIBLE);
            animation_emoji.setComposition(result);
            animation_emoji.playAnimation();
        });
    }

    public void updateInterActive(SlotEntity item) {
        // Skips while an SVGA is still playing, or when inter_anim is empty, which marks an
        // animation as already handled.
        if (item == null || item.user == null || TextUtils.isEmpty(item.user.guid) || interSvga == null || interSvga.isAnimating() || TextUtils.isEmpty(item.user.inter_anim)) {
            return;
        }
        // file_type 2 = svga, 3 = mp4 (vap)
        if (item.user.file_type == 2) {
            interSvga.setVisibility(VISIBLE);
            animView.setVisibility(INVISIBLE);
        } else if (item.user.file_type == 3) {
            interSvga.setVisibility(INVISIBLE);
            animView.setVisibility(VISIBLE);
        }
        // Sizes use the width recorded by setData, so setData should run first. For example, type
        // 2 with a width of 200 px gives 400 x 200.
        updateXy(item.user.interactive_type);
        ViewGroup.LayoutParams svga_lay_params = svga_lay.getLayoutParams();
        svga_lay_params.width = x * width;
        svga_lay_params.height = y * width;
        svga_lay.setLayoutParams(svga_lay_params);
        int file_type = item.user.file_type;
        // Any other file_type resizes only the container, plays nothing and leaves inter_anim set.
        if (file_type == 2) {
            ViewGroup.LayoutParams params = interSvga.getLayoutParams();
            params.width = x * width;
            params.height = y * width;
            interSvga.setLayoutParams(params);
            try {
                svgaParser.decodeFromURL(new URL(item.user.inter_anim), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        // A null result leaves inter_anim set, so a later call can retry.
                        if (videoItem == null) return;
                        if (interSvga != null) {
                            interSvga.setVideoItem(videoItem);
                            // Passing true starts playback from the first frame.
                            interSvga.stepToFrame(0, true);
                            item.user.inter_anim = "";
                        }
                    }

                    @Override
                    public void onError() {
                        // Errors also clear inter_anim, so a failed animation is dropped rather
                        // than retried.
                        item.user.inter_anim = "";
                    }
                }, null);
            } catch (MalformedURLException e) {
                // A malformed URL plays nothing and leaves inter_anim set.
                e.printStackTrace();
            }
        } else if (file_type == 3) {
            ViewGroup.LayoutParams vapParams = animView.getLayoutParams();
            vapParams.width = x * width;
            vapParams.height = y * width;
            animView.setLayoutParams(vapParams);
            downPlayVap(item.user);
        }
    }

    public void updateNetWorkState(SlotEntity item) {
        if (item.user == null) {
            helper.setVisibleOrInvisible(R.id.network_error, false);
        } else {
            // Any nonzero peerOnlineState shows the network error mark.
            helper.setVisibleOrInvisible(R.id.network_error, item.user.peerOnlineState != 0);
        }
    }

    public void updateWave(SlotEntity item) {
        if (item.user == null) {
            helper.setVisibleOrInvisible(R.id.wave, false);
        } else {
            // The wave stays visible for 3000 ms after item.time. For example, it shows 2 s later
            // but hides 4 s later unless isSpeak is true.
            helper.setVisibleOrInvisible(R.id.wave, item.isSpeak || System.currentTimeMillis() - item.time < 3000);
        }
    }
}
