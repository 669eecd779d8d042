package permission;

import android.Manifest;

/**
 * The runtime permission sets the screens pass to checkPermissions / checkAndRequestPermissions.
 * Names ending in API_33 / API33 (and PERMISSION_MEDIA, READ_MEDIA_IMAGES) are the Android 13+
 * media permissions; the callers pick them or the LEGACY / storage set by SDK level.
 */
public final class PermissionCodes {

    private static final String READ_MEDIA_IMAGES_NAME = "android.permission.READ_MEDIA_IMAGES";
    private static final String READ_MEDIA_VIDEO_NAME = "android.permission.READ_MEDIA_VIDEO";
    private static final String READ_MEDIA_AUDIO_NAME = "android.permission.READ_MEDIA_AUDIO";

    /** Reading and writing shared storage (saving images/videos, picking files before Android 13). */
    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] STORAGE_PERMISSIONS = STORAGE;
    public static final String[] PERMISSION_STORAGE = STORAGE;
    public static final String[] PERMISSIONS_LEGACY = STORAGE;
    public static final String[] STORAGE_ACCESS = STORAGE;
    public static final String[] READ_EXTERNAL_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Android 13+ image and video reading. */
    public static final String[] PERMISSIONS_API_33 = {READ_MEDIA_IMAGES_NAME, READ_MEDIA_VIDEO_NAME};
    public static final String[] PERMISSION_MEDIA = PERMISSIONS_API_33;
    public static final String[] READ_MEDIA_IMAGES = {READ_MEDIA_IMAGES_NAME};

    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    /** Camera plus storage, for taking or picking a room avatar. */
    public static final String[] AVATAR = {
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO};
    public static final String[] REQUEST_AUDIO_PERMISSION = RECORD_AUDIO;
    /** Microphone for speaking on a seat, with storage for the room's music files. */
    public static final String[] AUDIO_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** Microphone and storage before Android 13 ... */
    public static final String[] MEDIA_PERMISSIONS = AUDIO_PERMISSIONS;
    /** ... and microphone with the audio media permission from Android 13. */
    public static final String[] MEDIA_PERMISSIONS_API33 = {
            Manifest.permission.RECORD_AUDIO, READ_MEDIA_AUDIO_NAME};

    /** Camera and microphone, for calls and video lives. */
    public static final String[] CALL_PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public static final String[] LIVE = CALL_PERMISSIONS;
    public static final String[] LIVE_PERMISSION = CALL_PERMISSIONS;

    private PermissionCodes() {
    }
}
