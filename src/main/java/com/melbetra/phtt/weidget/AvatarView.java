/*
 * An avatar with an optional frame over it. The avatar loads from a low-quality URL to a
 * high-quality one, and the frame is either a static image in avatarBl or an SVGA animation in
 * svgaImageView. Each setDataSource call hides both frame views and increments svgaRequestId, so
 * an SVGA decode started by an earlier call is ignored when it completes. The attribute
 * constructor inflates the layout, installs an HTTP response cache and creates the parser; the
 * one-argument constructor does none of this.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class AvatarView extends RelativeLayout {
    private SVGAParser svgaParser;
    SVGAImageView svgaImageView;
    FrescoImageView avatarImg, avatarBl;
    RelativeLayout rootView;
    private int svgaRequestId;

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_header_avatar, this, true);

        File httpCacheDir = new File(context.getApplicationContext().getCacheDir(), "http");
        try {
            // 128 * 1024 * 1024 = 134,217,728 bytes, in an "http" folder under the app cache
            // directory.
            HttpResponseCache.install(httpCacheDir, 128 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }

        svgaParser = new SVGAParser(context);

        rootView = findViewById(R.id.llayout_root);
        svgaImageView = rootView.findViewById(R.id.svga_view);
        avatarBl = rootView.findViewById(R.id.avatar_bl);
        avatarImg = rootView.findViewById(R.id.avatar_img);
    }

    public void setDataSource(String avatarUrlLow, String avatarUrlHighQuality, String frameIconUrl, int padding) {
        // Frames whose URL ends in "117.svga" force the padding: below 10 becomes 8, exactly 10
        // becomes 12, and above 10 becomes 18. For example, 6 becomes 8. Other frames keep the
        // given padding.
        if (frameIconUrl != null && frameIconUrl.endsWith("117.svga")) {
            if (padding < 10) {
                padding = 8;
            } else if (padding == 10) {
                padding = 12;
            } else {
                padding = 18;
            }
        }
        // padding is in dp and converted to pixels, the same on all four sides.
        avatarImg.setPadding(ScreenUtils.dp2px(getContext(), padding),
                ScreenUtils.dp2px(getContext(), padding),
                ScreenUtils.dp2px(getContext(), padding),
                ScreenUtils.dp2px(getContext(), padding));

        // An empty low URL keeps whatever image was already set, but the view is still shown.
        if (!TextUtils.isEmpty(avatarUrlLow)) {
            avatarImg.setImageUriLowToHigh(avatarUrlLow, avatarUrlHighQuality);
        }
        avatarImg.setVisibility(VISIBLE);

        // 初始化
        final int requestId = ++svgaRequestId;
        avatarBl.setVisibility(INVISIBLE);
        svgaImageView.setVisibility(INVISIBLE);
        if (!TextUtils.isEmpty(frameIconUrl)) {
            // URLs not ending in ".svga" are shown as static images. SVGA URLs are parsed
            // asynchronously and played in svgaImageView; a result from an earlier call is ignored.
            if (!frameIconUrl.endsWith(".svga")) {
                avatarBl.setVisibility(VISIBLE);
                avatarBl.setImageUri(frameIconUrl);
            } else {
                svgaImageView.setVisibility(VISIBLE);
                try {
                    svgaParser.decodeFromURL(new URL(frameIconUrl), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onError() {
                            LogUtils.e("SVGA parse failed:" + frameIconUrl);
                            // On failure, only the latest request stops and clears the animation.
                            if (svgaImageView != null && requestId == svgaRequestId) {
                                svgaImageView.stopAnimation(true);
                                svgaImageView.clear();
                            }
                        }

                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            if (svgaImageView != null && requestId == svgaRequestId) {
                                // The decoded animation starts from its first frame.
                                svgaImageView.setVideoItem(videoItem);
                                svgaImageView.stepToFrame(0, true);
                            }
                        }
                    });
                } catch (MalformedURLException ex) {
                    ex.printStackTrace();
                    LogUtils.e("MalformedURLException:" + ex.getMessage());
                }
            }
        } else {
            avatarBl.setVisibility(INVISIBLE);
            svgaImageView.setVisibility(INVISIBLE);
        }
    }

    /**
     * The frame here comes from a drawable resource id, with 0 meaning no frame, and there is no
     * padding override. Incrementing svgaRequestId makes a pending decode from the URL overload
     * skip its view updates.
     */
    public void setDataSource(String avatarUrlLow, String avatarUrlHighQuality, int frameIconId, int padding) {
        avatarImg.setPadding(ScreenUtils.dp2px(getContext(), padding),
                ScreenUtils.dp2px(getContext(), padding),
                ScreenUtils.dp2px(getContext(), padding),
                ScreenUtils.dp2px(getContext(), padding));

        if (!TextUtils.isEmpty(avatarUrlLow)) {
            avatarImg.setImageUriLowToHigh(avatarUrlLow, avatarUrlHighQuality);
        }
        avatarImg.setVisibility(VISIBLE);

        // 初始化
        ++svgaRequestId;
        avatarBl.setVisibility(INVISIBLE);
        svgaImageView.setVisibility(INVISIBLE);
        if (frameIconId != 0) {
            avatarBl.setVisibility(VISIBLE);
            avatarBl.setImageUrilocal(frameIconId);
        } else {
            avatarBl.setVisibility(INVISIBLE);
            svgaImageView.setVisibility(INVISIBLE);
        }
    }
}
