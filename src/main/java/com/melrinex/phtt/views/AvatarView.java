/*
 * Shows a member avatar with an optional frame drawn over it. setDataSource chooses the avatar
 * view by URL suffix: a ".gif" URL goes to gifImg through Glide with a circular bordered crop, and
 * any other URL goes to avatarImg. The view not chosen is set to GONE. The frame is either a still
 * image in avatarBl or an SVGA animation, which the shared svgaParser decodes asynchronously into
 * svgaImageView. svgaRequestId links each call to its parse callbacks, so only the latest call's
 * result is shown. Only the attribute constructor looks up the child views, so setDataSource and
 * setRootVisibility rely on it having run.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;

public class AvatarView extends RelativeLayout {


    RelativeLayout rootView;
    SVGAImageView svgaImageView;
    FrescoImageView avatarBl, avatarImg;
    ImageFilterView gifImg;
    private SVGAParser svgaParser;
    /**
     * Counter raised on every setDataSource call; a parse callback acts only while its captured id
     * still equals this value.
     */
    private int svgaRequestId;

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_header_avatar, this, true);
        // Every frame animation this view plays is decoded at a 200 by 200 frame size.
        svgaParser = new SVGAParser(context);
        svgaParser.setFrameSize(200, 200);


        rootView = findViewById(R.id.llayout_root);
        svgaImageView = rootView.findViewById(R.id.svgaImageView);
        // Clear fill mode together with clearsAfterStop leaves the view blank when an animation
        // stops, instead of holding its last frame.
        svgaImageView.setFillMode(SVGAImageView.FillMode.Clear);
        svgaImageView.setClearsAfterStop(true);
        avatarBl = rootView.findViewById(R.id.avatarBl);
        avatarImg = rootView.findViewById(R.id.avatarImg);
        gifImg = rootView.findViewById(R.id.gif_img);
    }

    public void setRootVisibility(boolean isVisibility) {
        // Hides with GONE, so the whole avatar gives up its layout space rather than leaving a
        // gap.
        rootView.setVisibility(isVisibility ? VISIBLE : GONE);
    }


    /**
     * avatarSize is an inset in dp, applied as padding on all four sides of the avatar image so
     * the picture sits inside the frame; cp is text drawn into the animated frame.
     */
    public void setDataSource(String memberId, String avatarUrl, String frameUrl, int avatarSize, String cp) {
        //设置头像边框大小
        if (frameUrl != null && frameUrl.endsWith("117.svga")) {
            // Only frames whose URL ends in "117.svga" get this remap: below 10 becomes 8, exactly
            // 10 becomes 12, above 10 becomes 18; for example 6 gives 8 and 14 gives 18.
            if (avatarSize < 10) {
                avatarSize = 8;

            } else if (avatarSize == 10) {
                avatarSize = 12;
            } else if (avatarSize >= 10) {
                avatarSize = 18;
            }
        }

        //显示av头像
        if (!TextUtils.isEmpty(avatarUrl) && avatarUrl.endsWith(".gif")) {
            // The same dp inset on every side, converted to pixels for the current display.
            gifImg.setPadding(DisplayUtils.dpToPxFromContext(getContext(), avatarSize), DisplayUtils.dpToPxFromContext(getContext(), avatarSize), DisplayUtils.dpToPxFromContext(getContext(), avatarSize), DisplayUtils.dpToPxFromContext(getContext(), avatarSize));
            String tag = (String) gifImg.getTag();
            // The tag holds the URL loaded last time, so rebinding with an unchanged URL skips a
            // new Glide request; the tag is written after the check, so a changed URL is loaded on
            // this call.
            if (TextUtils.isEmpty(tag) || !tag.equals(avatarUrl)) {
                // Border of width 2 in the c_ff color around the circular crop.
                CropCircleWithBorderTransformation borderTransformation = new CropCircleWithBorderTransformation(2, getContext().getColor(R.color.c_ff));
                Glide.with(AvatarView.this).load(avatarUrl)
                        .circleCrop()
                        .transform(borderTransformation)
                        .into(gifImg);
            }
            gifImg.setTag(avatarUrl);
            avatarImg.setVisibility(View.GONE);
            gifImg.setVisibility(View.VISIBLE);
        } else {
            avatarImg.setPadding(DisplayUtils.dpToPxFromContext(getContext(), avatarSize), DisplayUtils.dpToPxFromContext(getContext(), avatarSize), DisplayUtils.dpToPxFromContext(getContext(), avatarSize), DisplayUtils.dpToPxFromContext(getContext(), avatarSize));

            // Same skip-if-unchanged check, keyed on avatarImg's own tag; a null or empty
            // avatarUrl also takes this branch.
            String tag = (String) avatarImg.getTag();
            if (TextUtils.isEmpty(tag) || !tag.equals(avatarUrl)) {
                avatarImg.setImageUri(avatarUrl);
            }

            avatarImg.setTag(avatarUrl);
            avatarImg.setVisibility(VISIBLE);
            gifImg.setVisibility(View.GONE);
        }

        //显示头像框
        final int requestId = ++svgaRequestId;
        // Both frame views start hidden, and only the one matching the frame type is shown below;
        // INVISIBLE keeps their layout space.
        avatarBl.setVisibility(INVISIBLE);
        svgaImageView.setVisibility(INVISIBLE);
        if (!TextUtils.isEmpty(frameUrl)) {

            // Any non-empty URL not ending in ".svga" is treated as a still frame image.
            if (!frameUrl.endsWith(".svga")) {
                avatarBl.setVisibility(VISIBLE);
                avatarBl.setImageUri(frameUrl);
            } else {
                svgaImageView.setVisibility(VISIBLE);
                try {
                    // Parsing runs asynchronously, and onComplete may arrive after later calls. A
                    // result from an earlier call is ignored.
                    svgaParser.decodeFromURL(new URL(frameUrl), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoItem) {
                            // For example, if calls 1 and 2 both start parses and call 1's result
                            // arrives last, it sees svgaRequestId 2 and draws nothing.
                            if (AvatarView.this.svgaImageView != null && requestId == svgaRequestId) {
                                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                // Without cp text, the "green" and "cp_small" layers of the
                                // animation are hidden; with it, cp is drawn as dynamic text into
                                // the "green" layer using a default TextPaint.
                                if (TextUtils.isEmpty(cp)) {
                                    dynamicEntity.setHidden(true, "green");
                                    dynamicEntity.setHidden(true, "cp_small");
                                } else {
                                    dynamicEntity.setDynamicText(cp, new android.text.TextPaint(), "green");
                                }
                                SVGADrawable d = new SVGADrawable(svgaVideoItem, dynamicEntity);

                                AvatarView.this.svgaImageView.setImageDrawable(d);
                                AvatarView.this.svgaImageView.startAnimation();
                            }

                        }

                        @Override
                        public void onError() {
                            LogUtils.e("SVGA parse failed:" + frameUrl);
                            // A failed parse stops and clears the view only if no newer call has
                            // taken over, so it cannot wipe a newer frame.
                            if (AvatarView.this.svgaImageView != null && requestId == svgaRequestId) {
                                AvatarView.this.svgaImageView.stopAnimation(true);
                                AvatarView.this.svgaImageView.clear();
                            }
                        }
                    }, new SVGAParser.PlayCallback() {
                        @Override
                        public void onPlay(List<? extends File> file) {
                        }
                    });
                } catch (MalformedURLException e) {
                    // A malformed URL is logged and no parse is started.
                    e.printStackTrace();
                    LogUtils.e("MalformedURLException:" + e.getMessage());

                }
            }
        } else {
            // With no frame, any running animation is stopped and its drawable cleared, so an
            // earlier frame does not stay in the hidden view.
            avatarBl.setVisibility(INVISIBLE);
            if (svgaImageView != null) {
                if (svgaImageView.isAnimating()) {
                    svgaImageView.stopAnimation(true);
                }
                svgaImageView.clear();
                svgaImageView.setVisibility(INVISIBLE);
            }


        }


    }

    /**
     * 设置视图的margin上下左右
     *
     * @param view 目标视图
     * @param l    左margin
     * @param t    上margin
     * @param r    右margin
     * @param b    下margin
     */
    private void setMargins(View view, int l, int t, int r, int b) {
        // Margins change only when the layout params are MarginLayoutParams; any other params are
        // left untouched and no relayout is requested.
        if (view.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams p = (MarginLayoutParams) view.getLayoutParams();
            p.setMargins(l, t, r, b);
            view.requestLayout();
        }
    }

}
