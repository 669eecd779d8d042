package com.melrinex.phtt.constant;

import android.Manifest;

import permission.PermissionCodes;

/**
 * The other version's permission sets, under the names its screens pass to checkPermissions. Each is the main
 * version's set from PermissionCodes where one fits; the calendar set (daily check-in reminder) is its own.
 */
public final class PermissionConstants {

    /** Reading and writing the calendar, for the check-in reminder event. */
    public static final String[] CALENDAR = {
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    public static final String[] calendarPermissions = CALENDAR;

    public static final String[] STORAGE = PermissionCodes.STORAGE;
    public static final String[] STORAGE_PERMISSIONS = PermissionCodes.STORAGE;
    /** Reading shared media before it is shown or picked. */
    public static final String[] MEDIA = PermissionCodes.STORAGE;
    public static final String[] MEDIA_PRELOAD_PERMISSIONS = PermissionCodes.STORAGE;
    public static final String[] MEDIA_PICK_PERMISSIONS = PermissionCodes.STORAGE;
    public static final String[] PHOTO_PERMISSIONS = PermissionCodes.STORAGE;

    public static final String[] MICROPHONE = PermissionCodes.RECORD_AUDIO;
    /** Microphone with storage, for recording a voice clip to a file. */
    public static final String[] VOICE_PERMISSIONS = PermissionCodes.AUDIO_PERMISSIONS;

    /** Camera and microphone, for going live. */
    public static final String[] LIVE_PERMISSIONS = PermissionCodes.CALL_PERMISSIONS;

    private PermissionConstants() {
    }
}
