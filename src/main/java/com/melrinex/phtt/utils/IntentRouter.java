/*
 * Routes callers to app screens by building an Intent, usually with a Bundle holding the extras
 * each target screen reads, and starting it from the given Context. Most chat, live and call
 * routes first pass through UserPrefs.requireLogin and go on only when it returns true. Live and
 * call routes also read the shared static flag AgoraManagerService.isWorking, and most of them
 * refuse with the close_live_tips toast while it is set. The image routes turn ImageEntity lists
 * into PhotoViewEntry lists for PhotoViewActivity and switch off the transition animation. The
 * class holds no fields of its own.
 */
package com.melrinex.phtt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.PhotoViewEntry;
import com.melrinex.phtt.dbutils.ChatDao;
import com.melrinex.phtt.floatwindow.FloatWindowManager;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.PhotoViewActivity;
import com.melrinex.phtt.frame.campaigns.CampaginDetailActivity;
import com.melrinex.phtt.frame.chat.home.ChatHomeActivity;
import com.melrinex.phtt.frame.commlive.CallMatchActivity;
import com.melrinex.phtt.frame.commlive.LiveAuActivity;
import com.melrinex.phtt.frame.commlive.LivePlayActivity;
import com.melrinex.phtt.frame.commlive.VideoCallActivity;
import com.melrinex.phtt.frame.commlive.VoiceCallActivity;
import com.melrinex.phtt.frame.livecast.EventListActivity;
import com.melrinex.phtt.frame.livecast.LiveCastActivity;
import com.melrinex.phtt.frame.livecast.LiveCastGroupActivity1;
import com.melrinex.phtt.frame.login.view.LoginMainActivity;
import com.melrinex.phtt.frame.match.MatchAudioActivity;
import com.melrinex.phtt.frame.me.group.MyReferralActivity;
import com.melrinex.phtt.frame.me.profile.OtherProfileActivity;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.frame.myroom.MineAudioActivity;
import com.melrinex.phtt.frame.slash.SlashMainActivity;
import com.melrinex.phtt.frame.snakes.SnakesGameActivity;
import com.melrinex.phtt.frame.sud.SudNewGameActivity;
import com.melrinex.phtt.frame.union.UnionMainActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.media.VideoActivity;
import com.melrinex.phtt.views.toast.MelrinexTost;
import com.ganhigh.melrinex.R;

import dialog.AudioPlayerDialog;
import config.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一的页面跳转路由。
 */
public abstract class IntentRouter {

    // ==================== 以下为空实现的路由占位 ====================

    public static void placeholder(Context context, int resId) {
    }

    // ==================== 导航 ====================

    /**
     * 打开登录页。
     */
    public static void openLogin(Context context) {
        // The login screen opens with LOGIN_TYPE fixed at 1; no other extras are passed.
        Intent intent = new Intent(context, LoginMainActivity.class);
        intent.putExtra("LOGIN_TYPE", 1);
        context.startActivity(intent);
    }

    /**
     * 打开会话（聊天界面）。
     */
    public static void openChat(Context context, String guid, String nickname, String avatar) {
        // A blank guid ends the call before requireLogin runs, so nothing is saved and nothing
        // opens.
        if (StringUtils.isEmpty(guid))
            return;
        if (UserPrefs.requireLogin(context)) {
            // The peer's name and avatar are stored through ChatDao before the chat screen starts,
            // with an empty string for the last field.
            ChatDao.getInstance().saveUser(context, guid, nickname, avatar, "");
            Intent intent = new Intent(context, ChatHomeActivity.class);
            intent.putExtra("targetId", guid);
            intent.putExtra("username", nickname);
            intent.putExtra("useravatar", avatar);
            // flag is fixed at 0 here; openChatWithFlag is the variant that lets the caller choose
            // it.
            intent.putExtra("flag", 0);
            context.startActivity(intent);
        }
    }

    /**
     * 打开会话，带自定义 flag。
     */
    public static void openChatWithFlag(Context context, String guid, String nickname, String avatar, int flag) {
        if (StringUtils.isEmpty(guid))
            return;
        if (UserPrefs.requireLogin(context)) {
            ChatDao.getInstance().saveUser(context, guid, nickname, avatar, "");
            Intent intent = new Intent(context, ChatHomeActivity.class);
            intent.putExtra("targetId", guid);
            intent.putExtra("username", nickname);
            intent.putExtra("useravatar", avatar);
            intent.putExtra("flag", flag);
            context.startActivity(intent);
        }
    }

    /**
     * 打开会话，带关于我 flag。
     */
    public static void openChatWithAboutMe(Context context, String guid, String nickname, String avatar, int flag,
            String about) {
        if (StringUtils.isEmpty(guid))
            return;
        if (UserPrefs.requireLogin(context)) {
            ChatDao.getInstance().saveUser(context, guid, nickname, avatar, "");
            Intent intent = new Intent(context, ChatHomeActivity.class);
            intent.putExtra("targetId", guid);
            intent.putExtra("username", nickname);
            intent.putExtra("useravatar", avatar);
            // aboutme is passed exactly as given, so a null about reaches the chat screen as a
            // null extra.
            intent.putExtra("aboutme", about);
            intent.putExtra("flag", flag);
            context.startActivity(intent);
        }
    }

    /**
     * 打开会话，带消息内容。
     */
    public static void openChatWithMessage(Context context, String guid, String nickname, String avatar, String about,
            String msg) {
        if (StringUtils.isEmpty(guid))
            return;
        if (UserPrefs.requireLogin(context)) {
            ChatDao.getInstance().saveUser(context, guid, nickname, avatar, "");
            Intent intent = new Intent(context, ChatHomeActivity.class);
            intent.putExtra("targetId", guid);
            intent.putExtra("username", nickname);
            intent.putExtra("useravatar", avatar);
            intent.putExtra("aboutme", about);
            // Besides aboutme, this variant carries a msg extra, while flag stays 0 as in
            // openChat.
            intent.putExtra("msg", msg);
            intent.putExtra("flag", 0);
            context.startActivity(intent);
        }
    }

    /**
     * 打开个人主页。
     */
    public static void openOtherProfile(Context context, String guid) {
        // There is no login check and no guid check, so the profile screen opens even for an empty
        // guid, which travels in a Bundle under guid.
        Intent intent = new Intent(context, OtherProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("guid", guid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 打开图片列表预览。
     */
    public static void showImagesList(Activity activity, List<ImageEntity> images, String howShare) {
        // An empty image list shows the image_address_is_empty toast and opens nothing.
        if (StringUtils.isEmpty(images)) {
            MelrinexTost.showShortToastSafe(activity,
                    ResourceUtils.getString(R.string.image_address_is_empty));
            return;
        }

        // Only each entity's image URL is copied into a new PhotoViewEntry, keeping list order;
        // other ImageEntity fields are not carried.
        ArrayList<PhotoViewEntry> photoViewEntries = new ArrayList<>();
        for (ImageEntity entity : images) {
            PhotoViewEntry photoViewEntry = new PhotoViewEntry();
            photoViewEntry.imgUrl = entity.image;
            photoViewEntries.add(photoViewEntry);
        }

        Intent intent = new Intent(activity, PhotoViewActivity.class);
        Bundle bundle = new Bundle();
        // hide is always true on this route.
        bundle.putBoolean("hide", true);
        bundle.putParcelableArrayList("images", photoViewEntries);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // overridePendingTransition(0, 0) called right after startActivity switches off the enter
        // and exit animations, so the viewer appears without a transition.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 打开聊天图片列表。
     */
    public static void showChatImagesList(Activity activity, List<ImageEntity> images, String howShare) {
        if (StringUtils.isEmpty(images)) {
            MelrinexTost.showShortToastSafe(activity,
                    ResourceUtils.getString(R.string.image_address_is_empty));
            return;
        }

        ArrayList<PhotoViewEntry> photoViewEntries = new ArrayList<>();
        for (ImageEntity entity : images) {
            PhotoViewEntry photoViewEntry = new PhotoViewEntry();
            photoViewEntry.imgUrl = entity.image;
            photoViewEntries.add(photoViewEntry);
        }

        Intent intent = new Intent(activity, PhotoViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("hide", true);
        // Unlike showImagesList, the bundle also marks type as chat; the list still goes under
        // images.
        bundle.putString("type", "chat");
        bundle.putParcelableArrayList("images", photoViewEntries);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 打开聊天图片预览。
     */
    public static void previewChatImages(Activity activity, List<ImageEntity> images, String howShare) {
        if (StringUtils.isEmpty(images)) {
            MelrinexTost.showShortToastSafe(activity,
                    ResourceUtils.getString(R.string.image_address_is_empty));
            return;
        }

        ArrayList<PhotoViewEntry> photoViewEntries = new ArrayList<>();
        // There is one entry per image, but every entry gets the same literal imgUrl bigImage
        // instead of that image's URL.
        for (ImageEntity ignored : images) {
            PhotoViewEntry photoViewEntry = new PhotoViewEntry();
            photoViewEntry.imgUrl = "bigImage";
            photoViewEntries.add(photoViewEntry);
        }

        // Only the first image's URL is passed, through the static AppSettings.BIG_IMAGE_URL
        // rather than the bundle, and each later call overwrites it.
        AppSettings.BIG_IMAGE_URL = images.get(0).image;

        Intent intent = new Intent(activity, PhotoViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("hide", true);
        bundle.putString("type", "chat");
        // Here the entries go under the key chat, not images as in the other image routes.
        bundle.putParcelableArrayList("chat", photoViewEntries);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 显示图片到指定位置（带完整图片列表）。
     */
    public static void showImagesAt(Activity activity, int position, ArrayList<PhotoViewEntry> data) {
        if (StringUtils.isEmpty(data)) {
            MelrinexTost.showShortToastSafe(activity,
                    ResourceUtils.getString(R.string.image_address_is_empty));
            return;
        }
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        Bundle bundle = new Bundle();
        // position is passed as given; nothing here compares it with the size of data.
        bundle.putInt("position", position);
        bundle.putBoolean("hide", true);
        bundle.putParcelableArrayList("images", data);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 显示动态图片到指定位置，附带动态详情。
     */
    public static void showMomentImagesAt(Activity activity, int position, ArrayList<PhotoViewEntry> data,
            MomentDetailEntity entity, int flag, boolean hide, int index) {
        if (StringUtils.isEmpty(data)) {
            MelrinexTost.showShortToastSafe(activity,
                    ResourceUtils.getString(R.string.image_address_is_empty));
            return;
        }
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putParcelableArrayList("images", data);
        // hide is written only when true; when false the key is absent, so the viewer falls back
        // to its own default.
        if (hide) {
            bundle.putBoolean("hide", true);
        }
        // The moment entity, flag and index go along with the images; putSerializable accepts a
        // null entity.
        bundle.putSerializable("item", entity);
        bundle.putInt("flag", flag);
        bundle.putInt("index", index);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 播放视频。
     */
    public static void playVideo(BaseActivity activity, String url) {
        // TextUtils.isEmpty treats null and an empty string alike, and either one shows
        // video_address_is_empty.
        if (TextUtils.isEmpty(url)) {
            MelrinexTost.showShortToastSafe(activity, activity.getString(R.string.video_address_is_empty));
            return;
        }
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * 播放音频。
     */
    public static void showAudioPlayer(BaseActivity activity, String url) {
        // An empty url shows audio_address_is_empty and no dialog.
        if (StringUtils.isEmpty(url)) {
            MelrinexTost.showShortToastSafe(activity, activity.getString(R.string.audio_address_is_empty));
            return;
        }
        AudioPlayerDialog dialog = new AudioPlayerDialog().setUrl(url);
        // The dialog is shown through a new transaction from the activity's support
        // FragmentManager under the tag audio_player; DialogFragment.show with a transaction
        // commits that transaction itself.
        dialog.show(activity.getSupportFragmentManager().beginTransaction(), "audio_player");
    }

    // ==================== 直播 ====================

    /**
     * 直播进行中时，若当前直播不是自己的则关闭它，否则提示。
     */
    public static void endLiveSession(Context context) {
        // Three nested checks must pass: a session is running, a float window exists, and the
        // service holds a live entity. If the live's host guid differs from the current user's,
        // the session is ended; if the user is the host, only a long close_live_tips toast appears
        // and the session keeps running.
        if (AgoraManagerService.isWorking) {
            if (FloatWindowManager.getFloatWindow() != null) {
                if (AgoraManagerService.getInstance().getLiveEntity() != null) {
                    if (!AgoraManagerService.getInstance().getLiveEntity().user_info.guid.equals(
                            UserPrefs.getGuid(context))) {
                        // Stopping the Agora service and then dismissing the float window ends a
                        // session the current user is not hosting.
                        MyApp.getInstance().stopAgoraService(context);
                        FloatWindowManager.dismiss();
                    } else {
                        Toast.makeText(context, context.getString(R.string.close_live_tips), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * 按直播类型打开对应的直播页面。
     */
    public static void openLiveByType(Context context, int liveType, boolean isVip) {
        // Unlike the other live routes, this one acts only while a session is running and does no
        // login check; when isWorking is false it does nothing. Example: liveType 1 with isVip
        // false opens LiveAuActivity, while liveType 7 matches no branch and the method returns.
        if (AgoraManagerService.isWorking) {
            Class clazz = null;
            Intent intent = new Intent();
            // Type 1 is the only code split by isVip: LivePlayActivity when true, LiveAuActivity
            // otherwise.
            if (liveType == 1) {
                if (isVip) {
                    clazz = LivePlayActivity.class;
                } else {
                    clazz = LiveAuActivity.class;
                }
            } else if (liveType == 4) {
                // 匹配聊天室
                clazz = MatchAudioActivity.class;
            } else if (liveType == 16) {
                // 个人语聊房
                clazz = MineAudioActivity.class;
            } else if (liveType == 19) {
                // 团播
                clazz = LiveCastActivity.class;
            } else if (liveType == 20) {
                // 贪吃蛇
                clazz = SnakesGameActivity.class;
            } else if (liveType == 21) {
                // Sud 游戏
                clazz = SudNewGameActivity.class;
            }

            // For any type not listed, clazz stays null and nothing opens.
            if (clazz == null) {
                return;
            }
            intent.setClass(context, clazz);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a Context that is not an
            // Activity, such as a service or the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // type is always 4 on this route, whatever liveType was.
            bundle.putInt("type", 4);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 按频道号打开对应的直播页面。
     */
    public static void openLiveByChannel(Context context, int liveType, String channel) {
        // A room opens only when the login check passes and no session is running; a running
        // session gives the close_live_tips toast instead.
        if (UserPrefs.requireLogin(context)) {
            if (!AgoraManagerService.isWorking) {
                Class clazz = null;
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                // channel is added only when non-empty, so the target finds the key absent rather
                // than blank.
                if (!TextUtils.isEmpty(channel)) {
                    bundle.putString("channel", channel);
                }

                // The codes differ from openLiveByType: here 7 and 8 pick the video and audio live
                // pages, 17 the match room, and both 16 and 21 open MineAudioActivity. Any other
                // code leaves clazz null, and the method ends without a toast.
                if (liveType == 7) {
                    clazz = LivePlayActivity.class;
                } else if (liveType == 8) {
                    clazz = LiveAuActivity.class;
                } else if (liveType == 16) {
                    clazz = MineAudioActivity.class;
                } else if (liveType == 17) {
                    clazz = MatchAudioActivity.class;
                } else if (liveType == 19) {
                    clazz = LiveCastActivity.class;
                } else if (liveType == 20) {
                    clazz = SnakesGameActivity.class;
                } else if (liveType == 21) {
                    clazz = MineAudioActivity.class;
                }

                Intent intent = null;
                if (clazz != null) {
                    intent = new Intent(context, clazz);
                    intent.putExtras(bundle);

                    // Guests (is_guest 1) may open only type 16; for any other type the method
                    // returns silently after the intent is built. Example: a guest with liveType
                    // 21 gets MineAudioActivity chosen, but 21 is not 16, so nothing starts.
                    if (UserPrefs.getUserInfo(context).is_guest == 1) {
                        if (liveType != 16) {
                            return;
                        }
                    }
                    context.startActivity(intent);
                }

            } else {
                Toast.makeText(context, context.getString(R.string.close_live_tips), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 打开视频直播。
     */
    public static void openLivePlay(Context context, int type, String channel) {
        // type comes from the caller and passes through unchanged, unlike openLiveByChannel, which
        // fixes it at 0.
        if (UserPrefs.requireLogin(context)) {
            if (!AgoraManagerService.isWorking) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                if (!TextUtils.isEmpty(channel)) {
                    bundle.putString("channel", channel);
                }
                Intent intent = new Intent(context, LivePlayActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, context.getString(R.string.close_live_tips), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 打开语音房直播。
     */
    public static void openLiveAu(Context context, int type, String channel) {
        // Same flow as openLivePlay, but the target is LiveAuActivity.
        if (UserPrefs.requireLogin(context)) {
            if (!AgoraManagerService.isWorking) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                if (!TextUtils.isEmpty(channel)) {
                    bundle.putString("channel", channel);
                }
                Intent intent = new Intent(context, LiveAuActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, context.getString(R.string.close_live_tips), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 打开匹配聊天室。
     */
    public static void openMatchAudio(Context context, String channel) {
        if (UserPrefs.requireLogin(context)) {
            // The branches come in the reverse order of the neighbouring routes, but the rule is
            // the same: a running session blocks the open with a toast.
            if (AgoraManagerService.isWorking) {
                Toast.makeText(context, context.getString(R.string.close_live_tips), Toast.LENGTH_LONG).show();
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                if (!TextUtils.isEmpty(channel)) {
                    bundle.putString("channel", channel);
                }

                Intent intent = new Intent(context, MatchAudioActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 打开个人语聊房。
     */
    public static void openMineAudioRoom(Context context, String channel) {
        if (UserPrefs.requireLogin(context)) {
            if (!AgoraManagerService.isWorking) {
                Bundle bundle = new Bundle();
                // type 101 tells this entry apart from openMineAudioWithChannel, which opens the
                // same screen with type 0.
                bundle.putInt("type", 101);
                if (!TextUtils.isEmpty(channel)) {
                    bundle.putString("channel", channel);
                }
                Intent intent = new Intent(context, MineAudioActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, context.getString(R.string.close_live_tips), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 打开个人语聊房（带频道号）。
     */
    public static void openMineAudioWithChannel(Context context, String channel) {
        if (UserPrefs.requireLogin(context)) {
            if (!AgoraManagerService.isWorking) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                if (!TextUtils.isEmpty(channel)) {
                    bundle.putString("channel", channel);
                }

                Intent intent = new Intent(context, MineAudioActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, context.getString(R.string.close_live_tips), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 打开团播。
     */
    public static void openLiveCast(Context context, String liveId, BroadCastJoinEntity entity) {
        if (UserPrefs.requireLogin(context)) {
            // While a session runs, endLiveSession is called instead of opening LiveCastActivity.
            // The cast page does not open in this call even if that session is stopped, so a
            // second call is needed to open it.
            if (AgoraManagerService.isWorking) {
                endLiveSession(context);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                if (!TextUtils.isEmpty(liveId)) {
                    bundle.putString("channel", liveId);
                }
                if (entity != null) {
                    // The join entity is added only when it is non-null.
                    bundle.putSerializable("item", entity);
                }
                Intent intent = new Intent(context, LiveCastActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 打开活动列表页。
     */
    public static void openEventList(Context context, String queryId) {
        if (UserPrefs.requireLogin(context)) {
            // As in openLiveCast, a running session is handed to endLiveSession, and the event
            // list does not open in that call.
            if (AgoraManagerService.isWorking) {
                endLiveSession(context);
            } else {
                Intent intent = new Intent(context, EventListActivity.class);
                // live_type is the string 19, the same code openLiveByType and openLiveByChannel
                // map to LiveCastActivity, while type is the int 1.
                intent.putExtra("type", 1);
                intent.putExtra("live_type", "19");
                intent.putExtra("QUERY_ID", queryId);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 打开团播群组页。
     */
    public static void openLiveCastGroup(Context context, String groupId) {
        if (UserPrefs.requireLogin(context)) {
            // Group pages need the login check but ignore isWorking, so they open even while a
            // session runs.
            Intent intent = new Intent(context, LiveCastGroupActivity1.class);
            intent.putExtra("GROUP_ID", groupId);
            context.startActivity(intent);
        }
    }

    /**
     * 通过邀请链接打开团播群组页。
     */
    public static void openLiveCastGroupInvite(Context context, String groupId, String groupType, String shareUser) {
        if (UserPrefs.requireLogin(context)) {
            Intent intent = new Intent(context, LiveCastGroupActivity1.class);
            intent.putExtra("GROUP_ID", groupId);
            intent.putExtra("GROUP_TYPE", groupType);
            intent.putExtra("SHARE_USER", shareUser);
            // JUMP_SOURCE INVITE_LINK, together with GROUP_TYPE and SHARE_USER, sets the invite
            // entry apart from openLiveCastGroup, which passes only GROUP_ID.
            intent.putExtra("JUMP_SOURCE", "INVITE_LINK");
            context.startActivity(intent);
        }
    }

    // ==================== Slash ====================

    /**
     * 打开 Slash 主页。
     */
    public static void openSlash(Context context, String gameId, String roomId, String appId) {
        if (UserPrefs.requireLogin(context)) {
            // The extras are keyed SKIN_ID, AVATAR and SHARE_USER, and take gameId, roomId and
            // appId in that order.
            Intent intent = new Intent(context, SlashMainActivity.class);
            intent.putExtra("SKIN_ID", gameId);
            intent.putExtra("AVATAR", roomId);
            intent.putExtra("SHARE_USER", appId);
            context.startActivity(intent);
        }
    }

    // ==================== 推广 ====================

    /**
     * 打开推荐/传播页面。
     */
    public static void openReferral(Context context, String shareUserId) {
        // No login check is made; the referrer code goes under other_code.
        Intent intent = new Intent(context, MyReferralActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("other_code", shareUserId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // ==================== 活动 ====================

    /**
     * 打开充值。
     */
    public static void openCoinBuy(Context context, String shortId, String shareGuid, String shareUserAvatar) {
        Intent intent = new Intent(context, CoinBuyActivity1.class);
        Bundle bundle = new Bundle();
        // type is fixed at 1; shortId, shareGuid and shareUserAvatar are stored in that order
        // under short_id, share_name and share_avatar.
        bundle.putInt("type", 1);
        bundle.putString("short_id", shortId);
        bundle.putString("share_name", shareGuid);
        bundle.putString("share_avatar", shareUserAvatar);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 打开工会邀请页面。
     */
    public static void openUnionShare(Context context, String inviteId, String from) {
        Intent intent = new Intent(context, UnionMainActivity.class);
        Bundle bundle = new Bundle();
        // TYPE 2 here and TYPE 1 in openUnionMain are the two entries into UnionMainActivity, and
        // both pass the id under GUID.
        bundle.putInt("TYPE", 2);
        bundle.putString("GUID", inviteId);
        bundle.putString("SHARE_USER", from);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 打开工会主页
     */
    public static void openUnionMain(Context context, String guid) {
        Intent intent = new Intent(context, UnionMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("GUID", guid);
        bundle.putInt("TYPE", 1);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 打开活动详情页。
     */
    public static void openCampaignDetail(Context context, String agoraGroupId) {
        // The id goes under CAM_ID, with no login check.
        Intent intent = new Intent(context, CampaginDetailActivity.class);
        intent.putExtra("CAM_ID", agoraGroupId);
        context.startActivity(intent);
    }

    /**
     * 打开通话匹配页面。
     */
    public static void openCallMatch(Context context) {
        // Both conditions sit in one test, so a failed login check or a running session makes the
        // call do nothing, with no toast.
        if (UserPrefs.requireLogin(context) && !AgoraManagerService.isWorking) {
            Intent intent = new Intent(context, CallMatchActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开外部 URL。
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // The view Intent starts only if some installed app can handle it, so an unhandled URL
        // does nothing instead of throwing ActivityNotFoundException. The chooser, with an empty
        // title, lets the user pick among handlers.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, ""));
        }
    }

    // ==================== 语音/视频通话 ====================

    /**
     * 打开语音通话。
     */
    public static void openVoiceCall(Context context, BroadCastJoinEntity entity) {
        if (UserPrefs.requireLogin(context)) {
            if (!AgoraManagerService.isWorking) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, VoiceCallActivity.class);
                // entity travels directly through putExtra; the empty Bundle merged next adds no
                // keys.
                intent.putExtra("item", entity);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, context.getString(R.string.close_live_tips), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 打开视频通话。
     */
    public static void openVideoCall(Context context, BroadCastJoinEntity entity) {
        // Works like openVoiceCall, but the target is VideoCallActivity.
        if (UserPrefs.requireLogin(context)) {
            if (!AgoraManagerService.isWorking) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, VideoCallActivity.class);
                intent.putExtra("item", entity);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, context.getString(R.string.close_live_tips), Toast.LENGTH_LONG).show();
            }
        }
    }

    // ==================== 通知 ====================

    /**
     * 打开通知设置页。
     */
    public static void openNotificationSettings(Context context) {
        // startActivity throws ActivityNotFoundException when no screen handles the
        // notification-settings action, and the catch then opens the app's details page instead.
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
            // app_package and app_uid repeat the package name and uid under plain keys, next to
            // the Settings extras.
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 打不开通知设置页时，跳应用详情替代
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Uri.fromParts builds a package URI naming this app for the details screen; an
            // exception from this second startActivity propagates to the caller.
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }
}
