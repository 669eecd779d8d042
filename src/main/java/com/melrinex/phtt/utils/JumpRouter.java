/*
 * Turns a decoded share-link target into navigation. jump switches on the entity's openWindow
 * string and starts the matching screen on baseActivity, mostly through IntentRouter, passing
 * whichever of channelId, feedId, guid, type, share_user or playId that route needs. A null entity
 * or null openWindow is logged under branch_io and ignored, and a value with no case falls through
 * the switch without action. bannerBean and launch_from are used only by the videoStreaming case.
 */
package com.melrinex.phtt.utils;

import android.content.Intent;
import android.os.Bundle;

import com.melrinex.phtt.alivod.VideoListActivity;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.JumpEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.frame.explore.MomentDetailActivity;
import com.melrinex.phtt.frame.me.profile.OtherProfileActivity;
import com.melrinex.phtt.frame.raffle.RaffleActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;

import app.logging.LogConstants;

public abstract class JumpRouter {

    public static void jump(BaseActivity baseActivity, JumpEntity entity, MomentDetailEntity bannerBean, int launch_from){
        if(entity==null||entity.openWindow==null){
            LogConstants.log("branch_io","openWindow == null");
            return;
        }
        // The string switch is case-sensitive, and its values match the openWindow strings set in
        // BranchLinkUtils; campagin_event is spelled as it is there. game_event and jeepney, which
        // BranchLinkUtils also produces, have no case.
        switch(entity.openWindow){
            case "livecast":
                IntentRouter.openLiveCast(baseActivity,entity.channelId,null);
                break;
            case "lucky_raffle":
                baseActivity.openActivity(RaffleActivity.class); break;
            case "livestream":
                // only when no live session is already running
                if(!AgoraManagerService.isWorking)
                    IntentRouter.openLivePlay(baseActivity,0,entity.feedId);
                break;
            case "userInfo":
                // The guid goes to OtherProfileActivity under the key guid; a null guid is stored
                // as is.
                Bundle bundle = new Bundle();
                bundle.putString("guid",entity.guid);
                baseActivity.startActivityWithBundle(OtherProfileActivity.class,bundle);
                break;
            case "livecastgroup":
                IntentRouter.openLiveCastGroup(baseActivity,entity.feedId); break;
            case "match": IntentRouter.openMatchAudio(baseActivity,entity.channelId); break;
            case "feedDetail":
                // Opens MomentDetailActivity directly with feed_id rather than through
                // IntentRouter.
                Intent intent = new Intent(baseActivity,MomentDetailActivity.class);
                Bundle feedBundle = new Bundle();
                feedBundle.putString("feed_id",entity.feedId);
                intent.putExtras(feedBundle);
                baseActivity.startActivity(intent);
                break;
            case "videoStreaming":
                // Ignores the entity's ids. The item shown is bannerBean, passed as a
                // Serializable, with launch_from under from; a null bannerBean is passed through
                // unchanged.
                Intent videoListIntent = new Intent(baseActivity, VideoListActivity.class);
                Bundle bundleFlow = new Bundle();
                bundleFlow.putSerializable("item",bannerBean);
                bundleFlow.putInt("from",launch_from);
                videoListIntent.putExtras(bundleFlow);
                baseActivity.startActivity(videoListIntent); break;
            case "referral_event":
                IntentRouter.openReferral(baseActivity,entity.feedId); break;
            // No BranchLinkUtils builder produces recharge. It reads playId, share_user and
            // channelId for IntentRouter.openCoinBuy.
            case "recharge": IntentRouter.openCoinBuy(baseActivity,entity.playId,entity.share_user,entity.channelId);break;
            case "livecastgroupinvite":
                IntentRouter.openLiveCastGroupInvite(baseActivity,entity.feedId,entity.type,entity.share_user);
                break;
            case "slash_event":
                // channelId here holds the audio_url that slashSkinLink sent.
                IntentRouter.openSlash(baseActivity,entity.feedId,entity.channelId,entity.share_user);
                break;
            case "eventDetail":
                // eventDetailLink sends feed_id as channelId, so this route receives the feed id.
                IntentRouter.openEventList(baseActivity,entity.channelId);
                break;
            case "audiolive":
                IntentRouter.openMineAudioWithChannel(baseActivity,entity.channelId);
                break;
            case "guild_event":
                IntentRouter.openUnionShare(baseActivity,entity.feedId,entity.share_user);
                break;
            case "campagin_event":
                IntentRouter.openCampaignDetail(baseActivity,entity.feedId);
                break;
        }
    }
}
