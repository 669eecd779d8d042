package com.melrinex.phtt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.zhihu.matisse.Matisse;

import java.lang.reflect.Method;
import java.util.ArrayList;

import listener.MediaSelectCallback;
import picker.MediaPicker;

/**
 * The other version's screen router, under the names its screens call. Each call goes to the main version's
 * router, IntentRouter, which holds the same navigation (login, chat, profile, lives, notification settings).
 */
public final class ChatNavigator {

    private ChatNavigator() {
    }

    public static void navigateToLogin(Context context) {
        IntentRouter.openLogin(context);
    }

    public static void toNotificationSettings(Context context) {
        IntentRouter.openNotificationSettings(context);
    }

    public static void openNotificationSetting(Context context) {
        IntentRouter.openNotificationSettings(context);
    }

    public static void openChat(Context context, String guid, String nickname, String avatar) {
        IntentRouter.openChat(context, guid, nickname, avatar);
    }

    /** flag as IntentRouter.openChatWithFlag (2 for the official account). */
    public static void openChat(Context context, String guid, String nickname, String avatar, int flag) {
        IntentRouter.openChatWithFlag(context, guid, nickname, avatar, flag);
    }

    public static void startChat(Context context, String guid, String nickname, String avatar) {
        IntentRouter.openChat(context, guid, nickname, avatar);
    }

    /** The user's profile; the profile screen loads name and avatar itself from the guid. */
    public static void openProfile(Context context, String guid, String nickname, String avatar) {
        IntentRouter.openOtherProfile(context, guid);
    }

    /** Starts the user's own live of the given type (1: live stream, 2: chat room), as IntentRouter.openLivePlay. */
    public static void open(Context context, int type, String channel) {
        IntentRouter.openLivePlay(context, type, channel);
    }

    public static void openLiveRoom(Context context, int type, String channel) {
        IntentRouter.openLivePlay(context, type, channel);
    }

    /** A party room opened by its id alone: the personal voice room of that channel. */
    public static void openRoomById(Context context, String roomId) {
        IntentRouter.openMineAudioWithChannel(context, roomId);
    }

    /** The room of a join result: the live of its type and channel. */
    public static void openRoomWithJoinInfo(Context context, BroadCastJoinEntity entity) {
        IntentRouter.openLiveByChannel(context, entity.live_type, entity.channel_id);
    }

    public static void openRoomByType(Context context, int liveType, String roomId) {
        IntentRouter.openLiveByChannel(context, liveType, roomId);
    }

    /**
     * Lets the user pick up to maxCount images; the chosen files' paths come back to the activity's
     * onActivityResult(requestCode, RESULT_OK, data), where Matisse.obtainPathResult(data) reads them.
     */
    public static void pickImages(boolean imagesOnly, final Activity activity, int maxCount, final int requestCode,
                                  boolean countable) {
        MediaPicker.INSTANCE.pickImages(activity, maxCount, new MediaSelectCallback() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                ArrayList<String> paths = new ArrayList<>();
                for (LocalMedia media : result) {
                    paths.add(media.getRealPath() != null ? media.getRealPath() : media.getPath());
                }
                Intent data = new Intent();
                data.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
                try {
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class,
                            Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, requestCode, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
