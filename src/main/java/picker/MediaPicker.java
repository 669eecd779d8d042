package picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import listener.MediaSelectCallback;

/**
 * The app's media picker (one object, callers use INSTANCE): opens the system gallery for images
 * or a video and hands the chosen items to the MediaSelectCallback as LocalMedia, each copied into
 * the app's cache so that getRealPath/getSandboxPath name a readable file (getPath keeps the
 * content Uri). onCancel when the user backs out. The crop form (selectImage, with an aspect
 * ratio) reports the copied file as the cut path too: the system gallery does not crop.
 */
public class MediaPicker {

    public static final MediaPicker INSTANCE = new MediaPicker();

    private static final String TAG = "picker.MediaPicker";
    private static final int REQUEST_PICK = 0x7e1;

    private MediaPicker() {
    }

    /** Up to maxCount images. */
    public void pickImages(Activity activity, int maxCount, MediaSelectCallback callback) {
        start(activity, "image/*", maxCount, false, callback);
    }

    /** One video. */
    public void pickVideo(Activity activity, MediaSelectCallback callback) {
        start(activity, "video/*", 1, false, callback);
    }

    /** Up to maxCount images, to be cropped to ratioX:ratioY (reported as the cut path). */
    public void selectImage(Activity activity, int maxCount, float ratioX, float ratioY, MediaSelectCallback callback) {
        start(activity, "image/*", maxCount, true, callback);
    }

    private void start(Activity activity, String mimeType, int maxCount, boolean cut, MediaSelectCallback callback) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            if (callback != null) callback.onCancel();
            return;
        }
        PickFragment fragment = new PickFragment();
        fragment.mimeType = mimeType;
        fragment.maxCount = maxCount;
        fragment.cut = cut;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** Headless fragment that starts the gallery and receives its result. */
    public static class PickFragment extends Fragment {
        String mimeType;
        int maxCount;
        boolean cut;
        MediaSelectCallback callback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated after process death: the caller's callback is gone.
                remove();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(mimeType);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
            startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK) return;
            MediaSelectCallback cb = callback;
            ArrayList<LocalMedia> result = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && uris.size() < maxCount; i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                for (Uri uri : uris) {
                    LocalMedia media = toLocalMedia(requireContext(), uri);
                    if (media != null) result.add(media);
                }
            }
            remove();
            if (cb == null) return;
            if (result.isEmpty()) {
                cb.onCancel();
            } else {
                cb.onResult(result);
            }
        }

        private LocalMedia toLocalMedia(Context context, Uri uri) {
            String type = context.getContentResolver().getType(uri);
            if (type == null) type = mimeType;
            String ext = type.startsWith("video") ? ".mp4" : ".jpg";
            File dir = new File(context.getCacheDir(), "picker");
            if (!dir.exists() && !dir.mkdirs()) return null;
            File file = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ext);
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) return null;
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } catch (Exception e) {
                return null;
            }
            LocalMedia media = new LocalMedia(uri.toString(), file.getAbsolutePath(), type);
            media.setSandboxPath(file.getAbsolutePath());
            media.setSize(file.length());
            if (cut) media.setCutPath(file.getAbsolutePath());
            return media;
        }

        private void remove() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
