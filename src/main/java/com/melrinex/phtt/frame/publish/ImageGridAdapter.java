/*
 * Shows picked images in a RecyclerView grid of at most nine cells, with a trailing add cell while
 * fewer than nine images are held. Image cells load a rounded-corner thumbnail through Glide and
 * take preview and delete taps; the add cell takes add taps. Every tap goes to the
 * ImageGridListener given to setListener, which decides how the list changes, while the adapter
 * only reads the list it was given.
 */
package com.melrinex.phtt.frame.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.utils.RoundedCornerTransform;
import com.melrinex.phtt.utils.VersionUtils;
import com.ganhigh.melrinex.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter {

    /**
     * Cap on cells; once the list reaches it, the add cell disappears.
     */
    private final int maxCount = 9;
    private List images;
    private Context context;

    public ImageGridAdapter(Context context, List images) {
        this.context = context;
        this.images = images;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView deleteView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(com.ganhigh.melrinex.R.id.image);
            deleteView = (ImageView) itemView.findViewById(R.id.btn_delete);
        }
    }

    /**
     * The add cell is the last position, and only while the list is below the cap. With 3 images
     * getItemCount is 4, so position 3 is the add cell and 0 to 2 show images; with 9 images every
     * cell is an image.
     */
    public void bindItem(ImageGridAdapter.ImageViewHolder viewHolder, final int position) {
        //add photo button
        if (position == getItemCount() - 1 && images.size() < maxCount) {
            viewHolder.imageView.setImageResource(R.drawable.icon_add_photo);
            viewHolder.deleteView.setVisibility(View.GONE);
            viewHolder.imageView.setOnClickListener(view -> onAddClick(view));
        } else {
            //load image thumbnail
            viewHolder.deleteView.setVisibility(View.VISIBLE);
            viewHolder.deleteView.setOnClickListener(view -> onDeleteClick(position, view));

            String path;
            // Android Q and later read the sandbox path, older versions the real path.
            if (VersionUtils.isAndroidQ()) {
                //the media path getter depends on the Android version
                path = ((LocalMedia) images.get(position)).getSandboxPath();
            } else {
                path = ((LocalMedia) images.get(position)).getRealPath();
            }

            Glide.with(context)
                    .load(path)
                    .transform(new RoundedCornerTransform(context, 4.0F))
                    .into(viewHolder.imageView);
            viewHolder.imageView.setOnClickListener(view -> onPreviewClick(position, view));
        }
    }

    /**
     * Image count plus one for the add cell, capped at maxCount; a null list gives 1, just the add
     * cell. For example, 5 images give 6, and 9 or more give 9.
     */
    @Override
    public int getItemCount() {
        if (images != null && images.size() >= maxCount) {
            return maxCount;
        } else {
            return images != null ? images.size() + 1 : 1;
        }
    }

    @Override
    public ImageGridAdapter.ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_grid, viewGroup, false);
        return new ImageGridAdapter.ImageViewHolder(view);
    }

    private void onAddClick(View view) {
        listener.onAddImage();
    }

    private void onDeleteClick(int position, View view) {
        // Ignores taps that carry RecyclerView.NO_POSITION.
        if (position != RecyclerView.NO_POSITION) {
            listener.onImageDelete(position);
        }
    }

    private void onPreviewClick(int position, View view) {
        listener.onImagePreview(position);
    }

    /**
     * The adapter position serves as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position argument is the adapter position of the tapped cell.
     */
    public interface ImageGridListener {
        void onAddImage();

        void onImagePreview(int position);

        void onImageDelete(int position);
    }

    private ImageGridListener listener;

    public void setListener(ImageGridListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ImageViewHolder) holder, position);
    }

}
