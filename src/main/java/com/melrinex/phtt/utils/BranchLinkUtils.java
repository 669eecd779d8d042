/*
 * Builds the Branch share objects for the app: LinkProperties that say where a shared link should
 * open, and BranchUniversalObject instances that give the link its title, description and image.
 * Each LinkProperties builder sets the same channel, feature and stage, and a campaign built from
 * the item's content or username. Each also adds an openWindow control parameter, the key
 * JumpRouter.jump switches on, plus the ids that route reads. Builders for web-viewable content
 * also point every platform's fallback at one mobile web page. The class keeps no state; each
 * method builds new objects from its arguments.
 */
package com.melrinex.phtt.utils;

import android.content.Context;
import android.net.Uri;

import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.UserInfoEntity;

import common.UrlChecker;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

public abstract class BranchLinkUtils {

    /**
     * bean must be non-null, as in every LinkProperties builder here. Its content becomes the
     * campaign, and feed_id is sent as channelId, which the livecast case of JumpRouter.jump
     * passes to IntentRouter.openLiveCast. $match_duration is Branch's matching window in
     * milliseconds, here 2000, and every LinkProperties builder in the class repeats it.
     */
    public static LinkProperties liveCastLink(MomentDetailEntity bean){
        return new LinkProperties()
                .setChannel("Citrine")
                .setFeature("sharing")
                .setCampaign(bean.content)
                .setStage("new user")
                .addControlParameter("$match_duration", "2000")
                .addControlParameter("openWindow","livecast")
                .addControlParameter("channelId",bean.feed_id);
    }

    /**
     * Same shape as liveCastLink. The audiolive value sends JumpRouter.jump to
     * IntentRouter.openMineAudioWithChannel, with feed_id as the channelId.
     */
    public static LinkProperties audioLiveLink(MomentDetailEntity bean){
        return new LinkProperties()
                .setChannel("Citrine")
                .setFeature("sharing")
                .setCampaign(bean.content)
                .setStage("new user")
                .addControlParameter("$match_duration", "2000")
                .addControlParameter("openWindow","audiolive")
                .addControlParameter("channelId",bean.feed_id);
    }

    /**
     * The match value makes JumpRouter.jump call IntentRouter.openMatchAudio with channelId, which
     * here is the moment's feed_id.
     */
    public static LinkProperties matchLink(MomentDetailEntity bean){
        return new LinkProperties()
                .setChannel("Citrine")
                .setFeature("sharing")
                .setCampaign(bean.content)
                .setStage("new user")
                .addControlParameter("$match_duration", "2000")
                .addControlParameter("openWindow","match")
                .addControlParameter("channelId",bean.feed_id);
    }

    /**
     * Returns null for a null bean instead of throwing, unlike the LinkProperties builders. The
     * title is the moment's content, and the image URL comes from UrlChecker.getImageUrl. PUBLIC
     * is set for both Branch content indexing and local indexing.
     */
    public static BranchUniversalObject momentUniversalObject(MomentDetailEntity bean){
        if(bean == null)
            return null;
        String imageUrl = UrlChecker.getImageUrl(bean);
        // The canonical identifier and description are fixed strings shared by all four
        // BranchUniversalObject builders, so the objects differ only in title and image.
        BranchUniversalObject universalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("content/12345")
                .setTitle(bean.content)
                .setContentDescription("Citrine where filipino talks")
                .setContentImageUrl(imageUrl)
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
        return universalObject;
    }

    /**
     * Profile counterpart of momentUniversalObject. A null bean gives null, the title is the
     * username, and the avatar field is used as the image URL without going through UrlChecker.
     */
    public static BranchUniversalObject userUniversalObject(UserInfoEntity bean){
        if(bean == null)
            return null;
        BranchUniversalObject universalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("content/12345")
                .setTitle(bean.username)
                .setContentDescription("Citrine where filipino talks")
                .setContentImageUrl(bean.avatar)
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
        return universalObject;
    }

    /**
     * Wraps content in a fixed invitation sentence for the title; inviteShareLink builds its
     * campaign from the same sentence. A null bean returns null.
     */
    public static BranchUniversalObject inviteUniversalObject(MomentDetailEntity bean){
        if(bean == null)
            return null;
        String imageUrl = UrlChecker.getImageUrl(bean);
        BranchUniversalObject universalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("content/12345")
                .setTitle("You have received an invitation to join "+bean.content+" on Citrine! Come join now to win ML skins and more!")
                .setContentDescription("Citrine where filipino talks")
                .setContentImageUrl(imageUrl)
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
        return universalObject;
    }

    public static BranchUniversalObject raffleWinUniversalObject(MomentDetailEntity bean){
        if(bean == null)
            return null;
        String imageUrl = UrlChecker.getImageUrl(bean);
        BranchUniversalObject universalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("content/12345")
                .setTitle("I just won "+bean.content+" in the Lucky Raffle on Citrine! Come and test your luck to win ML skins and more!")
                .setContentDescription("Citrine where filipino talks")
                .setContentImageUrl(imageUrl)
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
        return universalObject;
    }

    /**
     * Unlike most builders here, it sends feed_id as feedId, which the campagin_event case reads;
     * the key is spelled that way on both sides. times is the value of
     * DateUtils.getCurrentTimeMillis at build time, as a decimal string, so two links built for
     * the same event differ.
     */
    public static LinkProperties campaignEventLink(MomentDetailEntity bean){
        return new LinkProperties()
                .setChannel("Citrine")
                .setFeature("sharing")
                .setCampaign(bean.content)
                .setStage("new user")
                .addControlParameter("$match_duration", "2000")
                .addControlParameter("openWindow","campagin_event")
                .addControlParameter("feedId",bean.feed_id)
                .addControlParameter("times", String.valueOf(DateUtils.getCurrentTimeMillis()));
    }

    /**
     * game_event has no case in JumpRouter.jump, so such a link falls through that switch without
     * action.
     */
    public static LinkProperties gameEventLink(MomentDetailEntity bean){
        return new LinkProperties()
                .setChannel("Citrine")
                .setFeature("sharing")
                .setCampaign(bean.content)
                .setStage("new user")
                .addControlParameter("$match_duration", "2000")
                .addControlParameter("openWindow","game_event")
                .addControlParameter("channelId",bean.feed_id);
    }
    
    /**
     * Like game_event, jeepney has no case in JumpRouter.jump and falls through its switch without
     * action.
     */
    public static LinkProperties jeepneyLink(MomentDetailEntity bean){
        return new LinkProperties()
                .setChannel("Citrine")
                .setFeature("sharing")
                .setCampaign(bean.content)
                .setStage("new user")
                .addControlParameter("$match_duration", "2000")
                .addControlParameter("openWindow","jeepney")
                .addControlParameter("channelId",bean.feed_id);
    }

    /**
     * Points the desktop, iOS, iPad and Android fallbacks at one event page keyed by feed_id;
     * feed_id "42" gives .../event?id=42. feed_id goes out as both channelId and feedId, and the
     * eventDetail case of JumpRouter.jump reads channelId and hands it to
     * IntentRouter.openEventList.
     */
    public static LinkProperties eventDetailLink(MomentDetailEntity bean){
        String fallbackUrl = "http://m.citrine.example/citrine/event?id="+bean.feed_id;
        return new LinkProperties()
                .setChannel("Citrine")
                .setFeature("sharing")
                .setCampaign(bean.content)
                .setStage("new user")
                .addControlParameter("$desktop_url",fallbackUrl)
                .addControlParameter("$ios_url",fallbackUrl)
                .addControlParameter("$ipad_url",fallbackUrl)
                .addControlParameter("$android_url",fallbackUrl)
                .addControlParameter("$match_duration", "2000")
                .addControlParameter("openWindow","eventDetail")
                .addControlParameter("channelId",bean.feed_id)
                .addControlParameter("feedId",bean.feed_id);
    }

    /**
     * openWindow depends on type: 4 gives videoStreaming and any other value gives feedDetail. The
     * feedDetail case opens MomentDetailActivity with feedId. The videoStreaming case ignores the
     * link's ids and opens VideoListActivity with the bannerBean passed to jump. feed carries
     * UserIdUtils.encodeFeed(bean).
     */
    public static LinkProperties feedDetailLink(MomentDetailEntity bean){
        String fallbackUrl = "http://m.citrine.example/citrine/index?fid="+bean.feed_id;
        return new LinkProperties()
                .setChannel("Citrine")
                .setFeature("sharing")
                .setCampaign(bean.content)
                .setStage("new user")
                .addControlParameter("$desktop_url",fallbackUrl)
                .addControlParameter("$ios_url",fallbackUrl)
                .addControlParameter("$ipad_url",fallbackUrl)
                .addControlParameter("$android_url",fallbackUrl)
                .addControlParameter("$match_duration", "2000")
                .addControlParameter("openWindow",bean.type==4?"videoStreaming":"feedDetail")
                .addControlParameter("feedId",bean.feed_id)
                .addControlParameter("feed",UserIdUtils.encodeFeed(bean));
    }

    /**
     * Keyed on guid: the fallback page takes it as user_id, and the userInfo case of
     * JumpRouter.jump puts it into the bundle for OtherProfileActivity. The username, not content,
     * is the campaign.
     */
    public static LinkProperties profileLink(UserInfoEntity bean){
        String fallbackUrl = "http://m.citrine.example/citrine/profile?user_id="+bean.guid;
        return new LinkProperties()
                .setChannel("Citrine")
                .setFeature("sharing")
                .setCampaign(bean.username)
                .setStage("new user")
                .addControlParameter("$desktop_url",fallbackUrl)
                .addControlParameter("$ios_url",fallbackUrl)
                .addControlParameter("$ipad_url",fallbackUrl)
                .addControlParameter("$android_url",fallbackUrl)
                .addControlParameter("$match_duration", "2000")
                .addControlParameter("openWindow","userInfo")
                .addControlParameter("guid",bean.guid);
    }

    /**
     * The fallback query joins feed_id, type and tag_users (as share_user) in that order; feed_id
     * 7, type "a" and tag_users "u1" give ...invite-group?feed_id=7&type=a&share_user=u1. context
     * is only used to read a guid through UserPrefs.getGuid. The livecastgroupinvite case passes
     * feedId, type and share_user to IntentRouter.openLiveCastGroupInvite.
     */
    public static LinkProperties groupInviteLink(MomentDetailEntity bean, String type, Context context){
        String users = bean.tag_users;
        String fallbackUrl = "https://m.citrine.example/citrine/invite-group?feed_id="+bean.feed_id+"&type="+type+"&share_user="+users;
        return new LinkProperties()
                .setChannel("Citrine")
                .setFeature("sharing")
                .setCampaign(bean.content)
                .setStage("new user")
                .addControlParameter("$desktop_url",fallbackUrl)
                .addControlParameter("$ios_url",fallbackUrl)
                .addControlParameter("$ipad_url",fallbackUrl)
                .addControlParameter("$android_url",fallbackUrl)
                .addControlParameter("$match_duration", "2000")
                .addControlParameter("openWindow","livecastgroupinvite")
                .addControlParameter("feedId",bean.feed_id)
                .addControlParameter("channelId",bean.feed_id)
                .addControlParameter("share_user",users)
                .addControlParameter("type",type)
                .addControlParameter("guid", UserPrefs.getGuid(context));

    }

    /**
     * Carries the same routing ids as groupInviteLink but without the invite data, and the guid
     * comes from the caller instead of UserPrefs. livecastgroup makes JumpRouter.jump call
     * IntentRouter.openLiveCastGroup with feedId.
     */
    public static LinkProperties groupLink(MomentDetailEntity bean,String guid){
        String fallbackUrl = "https://m.citrine.example/citrine/group?id="+bean.feed_id;
        return new LinkProperties()
                .setChannel("Citrine")
                .setFeature("sharing")
                .setCampaign(bean.content)
                .setStage("new user")
                .addControlParameter("$desktop_url",fallbackUrl)
                .addControlParameter("$ios_url",fallbackUrl)
                .addControlParameter("$ipad_url",fallbackUrl)
                .addControlParameter("$android_url",fallbackUrl)
                .addControlParameter("$match_duration", "2000")
                .addControlParameter("openWindow","livecastgroup")
                .addControlParameter("channelId",bean.feed_id)
                .addControlParameter("feedId",bean.feed_id)
                .addControlParameter("guid",guid);
    }

    /**
     * share_type must be non-null, since equals is called on it. "1" routes to livecastgroupinvite
     * and any other value to lucky_raffle, which opens RaffleActivity and reads none of the ids.
     * share_type is also appended to the fallback and sent under the upper-case key SHARE_TYPE.
     */
    public static LinkProperties inviteShareLink(MomentDetailEntity bean, String type, String share_type, Context context){
        String users = bean.tag_users;
        String fallbackUrl = "https://m.citrine.example/citrine/invite-group?feed_id="+bean.feed_id+"&type="+type+"&share_user="+users+"&share_type="+share_type;
        return new LinkProperties()
                .setChannel("Citrine")
                .setFeature("sharing")
                .setCampaign("You have received an invitation to join "+bean.content+" on Citrine! Come join now to win ML skins and more!")
                .setStage("new user")
                .addControlParameter("$desktop_url",fallbackUrl)
                .addControlParameter("$ios_url",fallbackUrl)
                .addControlParameter("$ipad_url",fallbackUrl)
                .addControlParameter("$android_url",fallbackUrl)
                .addControlParameter("$match_duration", "2000")
                .addControlParameter("openWindow",share_type.equals("1")?"livecastgroupinvite":"lucky_raffle")
                .addControlParameter("feedId",bean.feed_id)
                .addControlParameter("channelId",bean.feed_id)
                .addControlParameter("share_user",users)
                .addControlParameter("type",type)
                .addControlParameter("SHARE_TYPE",share_type)
                .addControlParameter("guid", UserPrefs.getGuid(context));

    }

    /**
     * prizeIMG and prizeName appear only in the fallback URL, prizeName encoded. The link carries no
     * feedId or channelId, and the lucky_raffle route opens RaffleActivity without them.
     */
    public static LinkProperties raffleShareLink(MomentDetailEntity bean, String type, String share_type, String prizeIMG,String prizeName, Context context){
        // Unlike inviteShareLink, openWindow here is always lucky_raffle, whatever share_type
        // holds.
        String users = bean.tag_users;
        String fallbackUrl = "https://m.citrine.example/citrine/invite-group?feed_id="+bean.feed_id+"&type="+type+"&share_user="+users+"&share_type="+share_type+"&prize_img="+prizeIMG+"&prize_name="+Uri.encode(prizeName);
        return new LinkProperties()
                .setChannel("Citrine")
                .setFeature("sharing")
                .setCampaign("I just won "+bean.content+" in the Lucky Raffle on Citrine! Come and test your luck to win ML skins and more! ")
                .setStage("new user")
                .addControlParameter("$desktop_url",fallbackUrl)
                .addControlParameter("$ios_url",fallbackUrl)
                .addControlParameter("$ipad_url",fallbackUrl)
                .addControlParameter("$android_url",fallbackUrl)
                .addControlParameter("$match_duration", "2000")
                .addControlParameter("openWindow","lucky_raffle")
                .addControlParameter("SHARE_TYPE",share_type)
                .addControlParameter("guid", UserPrefs.getGuid(context));
    }



    /**
     * The livestream case hands feedId to IntentRouter.openLivePlay, but only while
     * AgoraManagerService.isWorking is false. feed carries UserIdUtils.encodeFeed(bean), as in
     * feedDetailLink, and no web fallback is set.
     */
    public static LinkProperties liveStreamLink(MomentDetailEntity bean){
        return new LinkProperties()
                .setChannel("Citrine")
                .setFeature("sharing")
                .setCampaign(bean.content)
                .setStage("new user")
                .addControlParameter("$match_duration", "2000")
                .addControlParameter("openWindow","livestream")
                .addControlParameter("feedId",bean.feed_id)
                .addControlParameter("feed",UserIdUtils.encodeFeed(bean));
    }

    /**
     * Sends only a guid from UserPrefs along with lucky_raffle; feed_id is not added, and that
     * route opens RaffleActivity with no extras.
     */
    public static LinkProperties raffleLink(MomentDetailEntity bean,Context context){
        return new LinkProperties()
                .setChannel("Citrine")
                .setFeature("sharing")
                .setCampaign(bean.content)
                .setStage("new user")
                .addControlParameter("$match_duration", "2000")
                .addControlParameter("openWindow","lucky_raffle")
                .addControlParameter("guid",UserPrefs.getGuid(context));
    }

    /**
     * referral_event gives IntentRouter.openReferral the feedId; times stamps the link as in
     * campaignEventLink.
     */
    public static LinkProperties referralLink(MomentDetailEntity bean){
        return new LinkProperties()
                .setChannel("Citrine")
                .setFeature("sharing")
                .setCampaign(bean.content)
                .setStage("new user")
                .addControlParameter("$match_duration", "2000")
                .addControlParameter("openWindow","referral_event")
                .addControlParameter("feedId",bean.feed_id)
                .addControlParameter("times", String.valueOf(DateUtils.getCurrentTimeMillis()));
    }

    /**
     * The fallback maps tag_users to share_user, linkid to ss_id and feed_id to skin_id. channelId
     * carries audio_url rather than feed_id. The slash_event case passes feedId, channelId and
     * share_user to IntentRouter.openSlash in that order.
     */
    public static LinkProperties slashSkinLink(MomentDetailEntity bean){
        String fallbackUrl = "https://m.citrine.example/citrine/slash-skin?share_user="+bean.tag_users+"&ss_id="+bean.linkid+"&skin_id="+bean.feed_id;
        return new LinkProperties()
                .setChannel("Citrine")
                .setFeature("sharing")
                .setCampaign(bean.content)
                .setStage("new user")
                .addControlParameter("$desktop_url",fallbackUrl)
                .addControlParameter("$ios_url",fallbackUrl)
                .addControlParameter("$ipad_url",fallbackUrl)
                .addControlParameter("$android_url",fallbackUrl)
                .addControlParameter("$match_duration", "2000")
                .addControlParameter("openWindow","slash_event")
                .addControlParameter("feedId",bean.feed_id)
                .addControlParameter("channelId",bean.audio_url)
                .addControlParameter("share_user",bean.tag_users)
                .addControlParameter("times", String.valueOf(DateUtils.getCurrentTimeMillis()));
    }

    /**
     * guild_event makes JumpRouter.jump call IntentRouter.openUnionShare with feedId and
     * share_user; times stamps the link.
     */
    public static LinkProperties guildEventLink(MomentDetailEntity bean){
        return new LinkProperties()
                .setChannel("Citrine")
                .setFeature("sharing")
                .setCampaign(bean.content)
                .setStage("new user")
                .addControlParameter("$match_duration", "2000")
                .addControlParameter("openWindow","guild_event")
                .addControlParameter("feedId",bean.feed_id)
                .addControlParameter("share_user",bean.tag_users)
                .addControlParameter("times", String.valueOf(DateUtils.getCurrentTimeMillis()));
    }
}
