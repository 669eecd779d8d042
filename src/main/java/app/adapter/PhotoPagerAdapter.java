/*
 * Supplies ViewPager pages for a list of photo entries, inflating an image page for each position.
 * In mode 1 a page loads the first entry's image URL into a preview ImageView through Glide. In
 * other modes the page's photo view loads its own entry's URL, shows load progress, and reports
 * taps and long presses to the PhotoActionListener. The pager calls instantiateItem and
 * destroyItem as pages come into and leave range, and pages are matched to their keys by identity.
 */
package app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.PhotoViewEntry;
import com.melrinex.phtt.utils.StringUtils;
import com.melrinex.phtt.views.MyPhotoView;
import com.ganhigh.melrinex.R;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;

import listener.PhotoActionListener;
import common.UrlChecker;

import java.text.MessageFormat;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * A raw list; entries are cast to PhotoViewEntry when read, and its size is the page count.
     */
    private List photos;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the page view itself, so it can be removed from
        // the container directly.
        container.removeView((View) object);
    }

    /**
     * Holds the first container passed to instantiateItem; later calls do not replace it.
     */
    private ViewGroup container;

    /**
     * Looked up by position before inflating; a null result leads to a fresh page view.
     */
    private SparseArray<View> cachedViews;

    private Context context;

    private int mode;

    private PhotoActionListener listener;

    public PhotoPagerAdapter(Context context, List photoViewEntries, int mode, PhotoActionListener clickListener) {
        this.listener = clickListener;
        this.context = context;
        this.photos = photoViewEntries;
        this.mode = mode;
        // Sized from the list at construction, so photoViewEntries must not be null.
        cachedViews = new SparseArray<>(photoViewEntries.size());
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (this.container == null) this.container = container;
        View view = cachedViews.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.vp_item_image, container, false);
            // The tag records the position this page was built for.
            view.setTag(position);
            MyPhotoView mpv = view.findViewById(R.id.photoView);
            final ProgressBar progressBar = view.findViewById(R.id.progress_img);
            final TextView progressText = view.findViewById(R.id.tv_progress);
            ImageView bigTag = view.findViewById(R.id.big_preview_image);
            LogUtils.e("ssssss:" + mode);
            if (mode == 1) {
                Glide.with(context).load(((PhotoViewEntry) photos.get(0)).imgUrl).into(bigTag);
            } else {
                // The progress text and bar show on each progress change, and both hide once the
                // image has loaded.
                mpv.setLoadSuccessListener(new MyPhotoView.LoadSuccessListener() {
                    @Override
                    public void loadSuccess() {
                        progressText.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onChange(int progress) {
                        progressText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        //加载进度
                        progressText.setText(MessageFormat.format("{0}%", progress));
                    }
                });

                // When any of these checks fails, the page gets no image and no tap listener, but
                // the long-press listener below is still attached.
                if (StringUtils.isNotEmpty(photos)) {
                    if (StringUtils.isNotEmpty(photos.get(position))) {
                        if (StringUtils.isNotEmpty(((PhotoViewEntry) photos.get(position)).imgUrl)) {
                            String uri;
                            uri = ((PhotoViewEntry) photos.get(position)).imgUrl;
                            mpv.setImageUri(uri, null);
                            // URLs that UrlChecker reports as outside get a listener for taps
                            // outside the photo; all other URLs react to taps on the photo itself.
                            if (UrlChecker.isOutsideUrl(uri)) {
                                mpv.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
                                    @Override
                                    public void onOutsidePhotoTap(ImageView pv) {
                                        if (null != listener) {
                                            listener.onClick();
                                        }
                                    }
                                });
                            } else {
                                mpv.setOnPhotoTapListener(new OnPhotoTapListener() {
                                    @Override
                                    public void onPhotoTap(ImageView view, float x, float y) {
                                        if (null != listener) {
                                            listener.onClick();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
                mpv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (null != listener) {
                            listener.onLongPress();
                        }
                        // Returning false leaves the long press unconsumed, so other long-click
                        // handling on the view can still run.
                        return false;
                    }
                });
            }


        }
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity comparison works because instantiateItem returns the page view as its key.
        return view == o;
    }

}
