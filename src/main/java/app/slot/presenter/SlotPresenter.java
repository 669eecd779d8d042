/*
 * Issues slot, contact, order, broadcast, gift, moderator and follow requests through the
 * inherited model and subscribe, each with an HttpCallback that hands the result or error text to
 * the GiftRoomView. Methods that show a loading indicator hide it first in every callback they
 * define, before showing anything else. The only state is lastRequestTime: loadSlots stamps it on
 * success, and loadSignedSlot sends nothing until more than a second has passed since then.
 * Failures mostly go to showGiftError, while loadContact and joinSlot ignore them and sendGift
 * reports them as numbered statuses.
 */
package app.slot.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ModeratorEntry;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.utils.AnalyticsUtils;
import com.melrinex.phtt.utils.SignUtils;

import java.util.HashMap;
import java.util.List;

import app.ui.base.HttpCallback;

import app.channel.api.ChannelApi;
import app.channel.api.LiveApi;
import app.channel.api.LiveBasePresenter;
import app.channel.api.GiftRoomView;

public class SlotPresenter extends LiveBasePresenter<LiveApi, GiftRoomView> {
    /**
     * Millisecond time of the last successful loadSlots response; it starts at 0, so
     * isRequestAllowed passes until loadSlots first succeeds.
     */
    private long lastRequestTime;

    @Override
    protected LiveApi createModel() {
        return new ChannelApi();
    }

    /**
     * Fetches one slot for a user; on success the request's own channelId, slotNumber and uid are
     * passed to the view together with the returned detail.
     */
    public void loadSlot(String channelId, int slotNumber, int uid) {
       subscribe(model.fetchSlot(channelId,slotNumber,uid),new HttpCallback<HttpResult<SlotsDetailEntity>>(){
           @Override
           protected void onSuccess(HttpResult<SlotsDetailEntity> result) {
              getView().showGiftSlotByIndex(channelId,slotNumber,uid,result.data);
           }

           @Override
           protected void onFail(String message) {
              getView().showGiftError(message);
           }
       });
    }

    /**
     * Fetches contact details; a failure is dropped silently, and success reaches the view only
     * while getView() returns non-null.
     */
    public void loadContact(String queryId,String channelId) {
        HttpCallback<HttpResult<ContactEntity>> callback = new HttpCallback<HttpResult<ContactEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ContactEntity> result) {
                if (getView() != null) {
                    getView().showGiftContact(result.data);
                }
            }

            @Override
            protected void onFail(String message) {
            }
        };
        subscribe(model.fetchContact(queryId, channelId),callback);
    }

    // Signed slot requests are only allowed one second after the last slot load
    public boolean isRequestAllowed() {
        // The difference must exceed 1000 ms strictly: with lastRequestTime at 10000, a call at
        // 11000 is refused and one at 11001 is allowed.
        return System.currentTimeMillis() - this.lastRequestTime > 1000;
    }



    /**
     * Loads every slot of a channel, stamps lastRequestTime and clears isMuted on the entry whose
     * slot_number equals slotNumber before handing the whole detail to the view.
     */
    public void loadSlots(String channelId, int slotNumber, boolean isBroadcast) {
       subscribe(model.fetchSlotInfo(channelId,slotNumber),new HttpCallback<HttpResult<SlotsDetailEntity>>(){
           @Override
           protected void onSuccess(HttpResult<SlotsDetailEntity> result) {
               // The stamp is taken on success only, so a failed load does not hold back
               // loadSignedSlot.
               SlotPresenter.this.lastRequestTime = System.currentTimeMillis();
               // The requested slot is shown as unmuted
               for (SlotEntity slot : result.data.slots) {
                   // slot_number is a string, so the int is compared in text form. For example,
                   // slotNumber = 3 matches "3" but not "03".
                   if (String.valueOf(slotNumber).equals(slot.slot_number)) {
                       // Only this flag is reset; the other entries keep whatever mute state the
                       // response carried.
                       slot.isMuted = false;
                   }
               }
               getView().showGiftSlotDetail(result.data,channelId,isBroadcast);
           }

           @Override
           protected void onFail(String message) {
               getView().showGiftError(message);
           }
       });
    }

    /**
     * Requests extended slot detail with false and an empty string in the fourth and sixth
     * positions, and passes isJoin on to the view unchanged.
     */
    public void updateSlot(final String channelId, final int slotNumber, final boolean isBroadcast,int freq,final boolean isJoin) {

        subscribe(model.fetchSlotDetailEx(channelId,slotNumber,isBroadcast,false,freq,""),new HttpCallback<HttpResult<SlotsDetailEntity>>(){
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> result) {
                getView().showGiftSlotExtra(channelId,slotNumber,isBroadcast,result.data,isJoin);
            }

            @Override
            protected void onFail(String message) {
                getView().showGiftError(message);
            }
        });
    }

    /**
     * Same request as updateSlot but with true and null in those two positions, and the result
     * goes to showGiftSlotStatus instead.
     */
    public void refreshSlot(String channelId, int slotNumber, boolean isBroadcast,int freq) {
        subscribe(model.fetchSlotDetailEx(channelId,slotNumber,isBroadcast,true,freq,null),new HttpCallback<HttpResult<SlotsDetailEntity>>(){
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> result) {
               getView().showGiftSlotStatus(result.data,isBroadcast);
            }

            @Override
            protected void onFail(String message) {
                getView().showGiftError(message);
            }
        });
    }

    /**
     * Submits an order with channelId, guid and tel; tel and prefix then go to the view on
     * success, and a failure gives no feedback.
     */
    public void joinSlot(final String channelId, String guid, final String tel,final String prefix) {
        subscribe(model.submitLiveOrder(channelId,guid,tel),new HttpCallback<HttpResult>(){
            @Override
            protected void onSuccess(HttpResult result) {
                getView().showGiftJoin(tel,prefix);
            }

            @Override
            protected void onFail(String message) {
            }
        });
    }

    public void loadSlotDetail(final String channelId, final int type, final String slotType, final int currentPos, final Object data, int slotNumber) {
        getView().showLoading("");
        // String.valueOf turns a null data into the text "null", so the request is still sent in
        // that case.
        subscribe(model.createLiveOrder(channelId,type,slotType,String.valueOf(data)),new HttpCallback<HttpResult<SlotsDetailEntity>>(){
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> result) {
                // Loading is hidden on both paths, even when data is null and nothing else is
                // shown.
                getView().hideLoading();
                if (result.data != null) {
                    getView().showGiftSlotIndex(result.data,result.message,type);
                    // Types 1 and 4 also get showGiftSlotInfo: type 2 shows only the index view,
                    // type 4 shows both.
                    if (type ==1 || type == 4) {
                        getView().showGiftSlotInfo(result.data,channelId);
                    }
                }

            }

            @Override
            protected void onFail(String message) {
                getView().hideLoading();
                getView().showGiftError(message);
            }
        });
    }

    public void sendSlotAction(String userId, String channelId, final String message,final String  type) {
        // With a null userId nothing is sent and the view gets no feedback.
        if (userId != null) {
            // The request goes to model.cancelOrder with type, and on success the caller's type
            // and message are handed back to the view.
            subscribe(model.cancelOrder(userId,channelId,type),new HttpCallback<HttpResult>(){
                @Override
                protected void onSuccess(HttpResult result) {
                    getView().showGiftResult(type,message);
                }

                @Override
                protected void onFail(String message) {
                    // This message is the callback's own parameter, which shadows the outer
                    // message argument, so the server's text is shown rather than the caller's.
                    getView().showGiftError(message);
                }
            });
        }
    }



    /**
     * Checks the channel's broadcast join state, with loading shown until the callback runs.
     */
    public void loadBroadcastJoin(String channelId) {
        getView().showLoading(null);
       subscribe(model.checkBroadcast(channelId),new HttpCallback<HttpResult<BroadCastJoinEntity>>(){
           @Override
           protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
               getView().hideLoading();
               getView().showGiftBroadcast(result.data);
           }

           @Override
           protected void onFail(String message) {
               getView().hideLoading();
               getView().showGiftError(message);
               // A failed check shows the error first and then the empty state.
               getView().showGiftEmpty();
           }
       });
    }

    /**
     * Joins as a guest; besides success and failure, the onVerifyPwd path ends loading and shows
     * the server's notice instead of an error.
     */
    public void joinBroadcast(String channelId) {
        getView().showLoading(null);
       subscribe(model.joinGuest(channelId),new HttpCallback<HttpResult<BroadCastJoinEntity>>(){
           @Override
           protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
               getView().hideLoading();
               getView().showGiftBroadcast(result.data);
           }

           @Override
           protected void onFail(String message) {
               getView().hideLoading();
               getView().showGiftError(message);
               getView().showGiftEmpty();
           }

           @Override
           public void onVerifyPwd(String msg) {
               getView().hideLoading();
               getView().showGiftNotice(msg);
           }
       });
    }

    public void joinBroadcastWithPassword(String number, String password) {
        getView().showLoading(null);
        // Sends number and password through model.sendGift and handles all three outcomes exactly
        // as joinBroadcast does.
        subscribe(model.sendGift(number,password),new HttpCallback<HttpResult<BroadCastJoinEntity>>(){
            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                getView().hideLoading();
                getView().showGiftBroadcast(result.data);

            }

            @Override
            protected void onFail(String message) {
                getView().hideLoading();
                getView().showGiftError(message);
                getView().showGiftEmpty();
            }

            @Override
            public void onVerifyPwd(String msg) {
                getView().hideLoading();
                getView().showGiftNotice(msg);
            }
        });
    }

    public void sendGift(final Context context, final String channelId, final GiftDetailEntity data, final String uid, final List<String> received, final List<String> chats, final long myGold) {
        // Submits a gift order with the gift's category and guid, the recipients, chats and
        // myGold; chats and myGold are passed to the view again after success.
        subscribe(model.submitGiftOrder(channelId,data.category,data.guid,uid,received,chats,myGold),new HttpCallback<HttpResult<GiftDetailEntity>>(){


            @Override
            protected void onSuccess(HttpResult<GiftDetailEntity> response) {
                getView().showGiftDetail(response.data,chats,myGold);
                // Analytics is logged only after the view update, with the recipients flattened by
                // List.toString, for example [a, b].
                AnalyticsUtils.logRoomGiftSent(context,received.toString(),uid,data.gold,data.guid,channelId,data.name);
            }

            @Override
            protected void onFail(String message) {
                // onFail maps to status 1 and onOtherFail to status 2, so the view receives a
                // distinct code for each failure kind.
                getView().showGiftStatus(1,message);
            }

            @Override
            public void onOtherFail(String message){
                getView().showGiftStatus(2,message);
            }
        });
    }



    /**
     * Fetches slot detail with a timestamped parameter map and shows it only when the response's
     * sign matches; a call inside the throttle window returns without a request or any view
     * update.
     */
    public void loadSignedSlot(String channelId, int slot_number) {
        if (!isRequestAllowed()) {
            return;
        }

        // The timestamp is in whole seconds, so 5432 ms becomes 5, and the same text goes into
        // params and into the signing call.
        long ts = System.currentTimeMillis()/1000;
        final String tsText = String.valueOf(ts);
        final HashMap<String,String> params = new HashMap<>();
        params.put("ts",tsText);
        params.put("channel_id",channelId);
        // -1 means no slot filter: the slot_number key is left out of both the request and the map
        // that is signed.
        if (slot_number != -1) {
            params.put("slot_number",String.valueOf(slot_number));
        }
        subscribe(model.fetchSlotDetail(params),new HttpCallback<HttpResult<SlotsDetailEntity>>(){
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> result) {
                // The response is only used when its sign matches the locally computed one
                String signature = SignUtils.signWithTsString(params, tsText, false);
                // A missing or different sign, an empty local signature or null data drops the
                // response silently, with no error shown.
                if (!TextUtils.isEmpty(signature) && result.data != null && signature.equals(result.data.sign)) {
                    getView().showGiftSlotInfo(result.data,channelId);
                }
            }

            @Override
            protected void onFail(String message) {
                getView().showGiftError(message);
            }
        });
    }

    public void loadModerator(final ContactEntity data,final String channelId,final String moderatorsOp) {
        getView().showLoading(null);
        // Sends the contact's guid with the moderator operation; the view receives moderatorsOp,
        // channelId and the contact's username along with the result.
        subscribe(model.addModerator(data.guid,channelId,moderatorsOp),new HttpCallback<HttpResult<ModeratorEntry>>(){
            @Override
            protected void onSuccess(HttpResult<ModeratorEntry> result) {
               getView().hideLoading();
               getView().showGiftModerator(result.data,moderatorsOp,channelId,data.username);

            }

            @Override
            protected void onFail(String message) {
                getView().hideLoading();
                getView().showGiftError(message);
            }
        });
    }

    public void operateFollow(String influencerId, int action,final boolean isTrackEvent) {
        getView().showLoading(null);
        // Follows or unfollows according to action; on success the server's message is passed
        // through showGiftError, the same view method the failure path uses.
        subscribe(model.operateFollow(influencerId,action),new HttpCallback<HttpResult>(){
            @Override
            protected void onSuccess(HttpResult result) {
                getView().hideLoading();
                getView().showGiftError(result.message);
            }

            @Override
            protected void onFail(String message) {
                getView().hideLoading();
                getView().showGiftError(message);
            }
        });
    }
}
