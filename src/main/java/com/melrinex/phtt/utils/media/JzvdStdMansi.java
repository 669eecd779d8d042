package com.melrinex.phtt.utils.media;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.MomentDetailEntity;

/**
 * The moment video player: a JzvdStd that shows the moment's cover as its poster and tells its
 * PlayCompleteListener when the video has played to the end (the feed and detail screens then
 * open the moment or its share dialog).
 */
public class JzvdStdMansi extends JzvdStd {

    public interface PlayCompleteListener {
        void onPlayComplete();
    }

    protected int source;
    protected MomentDetailEntity moment;
    protected PlayCompleteListener playCompleteListener;

    public JzvdStdMansi(Context context) {
        super(context);
    }

    public JzvdStdMansi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(Context context, int source, String coverUrl, String videoUrl, int screen,
                      MomentDetailEntity moment, PlayCompleteListener listener) {
        this.source = source;
        this.moment = moment;
        this.playCompleteListener = listener;
        setUp(videoUrl, "", screen);
        if (posterImageView != null && coverUrl != null) {
            Glide.with(context).load(coverUrl).into(posterImageView);
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (playCompleteListener != null) {
            playCompleteListener.onPlayComplete();
        }
    }
}
