package listener;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Result of the image/video picker: the chosen media, or onCancel when the user backed out.
 */
public interface MediaSelectCallback {
    void onResult(ArrayList<LocalMedia> result);

    void onCancel();
}
