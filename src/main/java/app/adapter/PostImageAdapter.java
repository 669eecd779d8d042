/*
 * Manages the media tiles of a post being composed: an add tile (type 0), local images (1), a
 * video with a cover (2) and audio (3). onUpdate chooses the picture and the delete and play
 * overlays by type, and binds click handlers that capture the item and its position at bind time.
 * Tapping the add tile opens the image picker in mode 0 or 4. Tapping an image opens a viewer over
 * all local images at that image's index, and video and audio open their players. Deleting removes
 * the tile and appends an add tile if none is left.
 */
package app.adapter;

import android.view.View;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.PhotoViewEntry;
import com.melrinex.phtt.bean.PostImageEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import listener.MediaSelectCallback;
import picker.MediaPicker;

public class PostImageAdapter extends BaseRecyclerAdapter<PostImageEntity> {

    /**
     * Set by the caller. Only 0 and 4 make the add tile open the picker, and in every other mode
     * tapping it does nothing.
     */
    private final int mode;

    private final BaseActivity activity;

    public PostImageAdapter(BaseActivity activity, List<PostImageEntity> data, int mode) {
        super(activity, R.layout.item_post_image, data);
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Types outside 0 to 3 fall through the switch, so the tap does nothing.
     */
    private void onItemClick(PostImageEntity item, int position, View view) {
        switch (item.type) {
            case 0: {
                switch (mode) {
                    case 0:
                    case 4: {
                        int cnt=0;
                        for (PostImageEntity entity : getData()) {
                            if (entity.type == 1) {
                                cnt++;
                            }
                        }

                        // Asks for at most 9 images per picker call.
                        MediaPicker.INSTANCE.pickImages(activity, 9, new MediaSelectCallback() {
                            @Override
                            public void onResult(ArrayList result) {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });

                        break;
                    }
                }
                break;
            }
            case 1: {
                // Walks the media items but keeps only type 1, so the index counts images alone.
                // For tiles [image A, video, image B], tapping B opens the viewer at index 1, not
                // 2. The == test matches the tapped instance itself, even if another entry is
                // equal to it.
                ArrayList<PhotoViewEntry> images = new ArrayList<>();
                int index = 0;
                for (PostImageEntity entity : getMediaItems()) {
                    if (entity.type == 1) {
                        if (entity == item) {
                            index = images.size();
                        }
                        PhotoViewEntry entry = new PhotoViewEntry();
                        // Both viewer fields get the same local file path.
                        entry.imgUrl = entity.imgLocalFile.getAbsolutePath();
                        entry.imgUrlWithWatermark = entity.imgLocalFile.getAbsolutePath();
                        images.add(entry);
                    }
                }
                IntentRouter.showImagesAt(activity, index, images);
                break;
            }
            case 2: {
                IntentRouter.playVideo(activity, item.videoLocalPath);
                break;
            }
            case 3: {
                IntentRouter.showAudioPlayer(activity, item.audioPath);
                break;
            }
        }
    }

    /**
     * Uses the position captured when the row was bound. All three media types take the same
     * steps, and the add tile has no case, so deleting it does nothing.
     */
    private void onDeleteClick(PostImageEntity item, int position, View view) {
        switch (item.type) {
            case 1: {// delete image
                remove(position);
                // A tile is removed each time, so the add tile is appended at the end only when
                // none exists, and an existing one stays where it is.
                if (!hasAddButton()) {
                    addAddButton();
                }
                break;
            }
            case 2: {
                remove(position);
                if (!hasAddButton()) {
                    addAddButton();
                }
                break;
            }
            case 3: {
                remove(position);
                if (!hasAddButton()) {
                    addAddButton();
                }
                break;

            }
        }

    }

    /**
     * Appends at the end without checking, so calling it twice gives two add tiles. Callers check
     * hasAddButton first, as onDeleteClick does.
     */
    public void addAddButton() {
        PostImageEntity entity = new PostImageEntity();
        entity.type = 0;
        add(entity);
    }

    /** Same as addAddButton: appends the add tile at the end. */
    public void addPlusItem() {
        addAddButton();
    }

    /** Removes every entry, the add tile too. */
    public void clearItems() {
        clear();
    }

    /**
     * Returns a new list of the local image entries (type 1) in their order; each has imgLocalFile set.
     */
    public List<PostImageEntity> getImageList() {
        List<PostImageEntity> entities = new ArrayList<>();
        for (PostImageEntity entity : getData()) {
            if (entity.type == 1) {
                entities.add(entity);
            }
        }
        return entities;
    }

    /**
     * Returns a new list of every non-add entry of any media type, in list order.
     */
    public ArrayList<PostImageEntity> getMediaItems() {
        ArrayList<PostImageEntity> entities = new ArrayList<>();
        for (PostImageEntity entity : getData()) {
            if (entity.type != 0) {
                entities.add(entity);
            }
        }
        return entities;
    }

    /**
     * Scans the whole list and returns true if at least one entry is type 0. An empty list gives
     * false.
     */
    public boolean hasAddButton() {
        boolean hasAddButton = false;
        for (PostImageEntity entity : getData()) {
            if (entity.type == 0) {
                hasAddButton = true;
            }
        }
        return hasAddButton;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, PostImageEntity item, int position) {
        // For a type outside 0 to 3 no case runs, so a reused row keeps the picture and overlays
        // from its earlier binding.
        switch (item.type) {
            case 0: {
                holder.setImageResource(R.id.img_content, R.drawable.icon_post_add);
                holder.setVisibleOrGone(R.id.iv_post_image_item_delete, false);
                holder.setVisibleOrGone(R.id.rl_post_image_item_play, false);
                break;
            }
            case 1: {
                // Type 1 requires imgLocalFile to be non-null.
                holder.setImageFile(R.id.img_content, item.imgLocalFile.getAbsolutePath());
                holder.setVisibleOrGone(R.id.iv_post_image_item_delete, true);
                holder.setVisibleOrGone(R.id.rl_post_image_item_play, false);
                break;
            }
            case 2: {
                // A video shows its cover image with the play overlay, and audio shows a fixed
                // icon with the same overlay.
                holder.setImageUri(R.id.img_content, item.coverLocalPath);
                holder.setVisibleOrGone(R.id.iv_post_image_item_delete, true);
                holder.setVisibleOrGone(R.id.rl_post_image_item_play, true);
                break;
            }
            case 3: {
                holder.setImageResource(R.id.img_content, R.drawable.icon_post_audio_default);
                holder.setVisibleOrGone(R.id.iv_post_image_item_delete, true);
                holder.setVisibleOrGone(R.id.rl_post_image_item_play, true);
                break;
            }
        }

        // The listeners are set again on every bind, so a reused row acts on the item it currently
        // shows.
        holder.setOnClickListener(R.id.rl_post_image_item_root, v -> onItemClick(item, position, v));
        holder.setOnClickListener(R.id.iv_post_image_item_delete, v -> onDeleteClick(item, position, v));
    }


}
