/*
 * Routes taps on OneSignal push notifications. notificationOpened logs the click, and for the
 * Opened action routeNotification reads the payload's additional data. It reports the open to the
 * server through reportOpened, then picks a screen from the "type" field. A missing payload, data
 * or type, and any unknown type, fall back to the splash screen. Every screen is started from the
 * stored context with NEW_TASK and REORDER_TO_FRONT, with ids from the data copied into extras
 * where needed. openLiveRoom is public and static and applies its own login and live-session
 * guards.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.melrinex.phtt.alivod.VideoListActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.frame.SplashScreenActivity;
import com.melrinex.phtt.frame.commlive.LiveAuActivity;
import com.melrinex.phtt.frame.event.EventInfoActivity;
import com.melrinex.phtt.frame.explore.MomentDetailActivity;
import com.melrinex.phtt.frame.livecast.EventListActivity;
import com.melrinex.phtt.frame.livecast.LiveCastActivity;
import com.melrinex.phtt.frame.match.MatchAudioActivity;
import com.melrinex.phtt.frame.me.profile.OtherProfileActivity;
import com.melrinex.phtt.frame.myroom.MineAudioActivity;
import com.melrinex.phtt.frame.raffle.RaffleActivity;
import com.melrinex.phtt.frame.slash.SlashMainActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.toast.MelrinexTost;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import api.NotificationApi;

import app.network.RetrofitManager;

import app.ui.base.HttpCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationOpenHandler implements OneSignal.OSNotificationOpenedHandler {

    /**
     * Non-Activity-safe context used for every startActivity call and for the failure toast in
     * reportOpened.
     */
    private Context context;

    public NotificationOpenHandler(Context ctx)
    {
        context = ctx;
    }

    /**
     * Types 201 to 203: ob_id becomes feed_id. If ob_id is absent, getString throws JSONException,
     * which routeNotification's catch absorbs, so no screen opens.
     */
    private void openMomentDetail(JSONObject data) throws JSONException {
        Intent intent = new Intent(context, MomentDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        Bundle bundle = new Bundle();
        bundle.putString("feed_id", data.getString("ob_id"));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Type 1000: ob_info holds a JSON string that Gson parses into MomentDetailEntity, passed as
     * the Serializable "item" with from=1. Without ob_info nothing opens. A Gson parse error is
     * not a JSONException and reaches routeNotification's catch-all instead.
     */
    private void openVideoList(JSONObject data)
    {
        if (data.has("ob_info")) {
            Intent intent = null;
            try {
                MomentDetailEntity momentDetailEntity = new Gson().fromJson(data.getString("ob_info"), MomentDetailEntity.class);
                intent = new Intent(context, VideoListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                Bundle bundle = new Bundle();
                bundle.putInt("from", 1);
                bundle.putSerializable("item", momentDetailEntity);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps live type codes to activities: "8" LiveAuActivity, "16" MineAudioActivity, "17"
     * MatchAudioActivity, "19" LiveCastActivity. Any other code starts nothing. Login is checked
     * first, then the running-session flag, which shows a long toast and stops.
     */
    public static void openLiveRoom(Context mContext, String type, String channel_id)
    {
        if (UserPrefs.requireLogin(mContext) == false)
        {
            return;
        }

        if (AgoraManagerService.isWorking)
        {
            Toast.makeText(mContext, mContext.getString(R.string.close_live_tips), Toast.LENGTH_LONG).show();
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);

        // A null or empty channel leaves the "channel" extra out rather than storing an empty
        // value.
        if (!TextUtils.isEmpty(channel_id)) {
            bundle.putString("channel", channel_id);
        }

        Intent live_intent = null;
        switch (type) {
            case "8":
                live_intent = new Intent(mContext, LiveAuActivity.class);
                break;
            case "16":
                live_intent = new Intent(mContext, MineAudioActivity.class);
                break;
            case "17":
                live_intent = new Intent(mContext, MatchAudioActivity.class);
                break;
            case "19":
                live_intent = new Intent(mContext, LiveCastActivity.class);
                break;
        }
        if (live_intent != null) {
            live_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            live_intent.putExtras(bundle);
            mContext.startActivity(live_intent);
        }

    }

    /**
     * Types 204 and 205: ob_id is passed as the profile guid. A missing ob_id throws, as in
     * openMomentDetail.
     */
    private void openUserProfile(JSONObject data) throws JSONException {
        Intent intent = new Intent(context, OtherProfileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Bundle bundle = new Bundle();
        bundle.putString("guid", data.getString("ob_id"));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Fallback target whenever the payload cannot be routed; it carries no extras.
     */
    private void openSplashScreen()
    {
        Intent main_intent = new Intent(context, SplashScreenActivity.class);
        main_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(main_intent);
    }

    private void routeNotification(OSNotificationOpenedResult result)
    {
        Intent intent;

        OSNotification payload = result.getNotification();

        // The three early exits (no notification, no additional data, no type) open the splash
        // screen without sending the read report.
        if (payload == null)
        {
            openSplashScreen();
            return;
        }

        JSONObject data = payload.getAdditionalData();

        if (data == null)
        {
            openSplashScreen();
            return;
        }

        if (!data.has("type"))
        {
            openSplashScreen();
            return;
        }

        try {
            String type = "";

            if (data.has("type"))
                type = data.getString("type");

            // Defaults for the read report: msg_id falls back to "0" when the key is absent.
            String msgId = "0";

            if (data.has("msg_id")) {
                msgId = data.getString("msg_id");
            }
            // A payload without "create" reports 0.
            long createTime = 0;
            if (data.has("create")) {
                createTime = data.getLong("create");
            }

            // The report is sent before the switch, so it also goes out for unknown types and when
            // the chosen route later throws.
            reportOpened(msgId, createTime);

            switch (type)
            {
                case "201":
                case "202":
                case "203":
                    openMomentDetail(data);
                    break;
                case "204":
                case "205":
                    openUserProfile(data);
                    break;
                case "1000":
                    openVideoList(data);
                    break;
                case "400":
                    // Type 400 needs channel_id, live_type, a passing login check and no running
                    // session. With a session running this branch does nothing, so, unlike a
                    // direct openLiveRoom call, no toast appears.
                    if (data.has("channel_id") && data.has("live_type") && (UserPrefs.requireLogin(context)) && AgoraManagerService.isWorking == false)
                    {
                        openLiveRoom(context, data.getString("live_type"), data.getString("channel_id"));
                    }
                    break;
                case "500":
                    if (data.has("event_id") && UserPrefs.requireLogin(context))
                    {
                        // Type 500 opens the event list with type 1, live_type "19" and event_id
                        // as QUERY_ID. It requires both the key and a passing login check.
                        intent = new Intent(context, EventListActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("live_type", "19");
                        intent.putExtra("QUERY_ID", data.getString("event_id"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(intent);
                    }
                    break;
                case "600":
                    // Types 600 and 700 need no data or login check and open their screens
                    // directly.
                    intent = new Intent(context, SlashMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);
                    break;
                case "700":
                    intent = new Intent(context, RaffleActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);
                    break;
                case "800":

                    if (data.has("event_guid") && UserPrefs.requireLogin(context))
                    {
                        // Type 800 passes event_guid as EVENT_ID, again only after the login
                        // check.
                        intent = new Intent(context, EventInfoActivity.class);
                        intent.putExtra("EVENT_ID", data.getString("event_guid"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(intent);
                    }
                    break;
                default:
                {
                    // Unknown type values still get reported above before landing on the splash
                    // screen.
                    openSplashScreen();
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private static HttpResult fallbackResult(Throwable throwable) {
        return null;
    }

    /**
     * Posts omid and create as a JSON body to markNotificationRead. The request runs on the io
     * scheduler and the callback is delivered on the main thread. Success is ignored, and a
     * failure message is shown as a short toast.
     */
    private void reportOpened(String omid, long create)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("omid", omid);
        params.put("create", create);
        NotificationApi service = RetrofitManager.createService(NotificationApi.class);

        HttpCallback disposable = (HttpCallback) service.markNotificationRead(RetrofitManager.toJsonBody(params))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .onErrorReturn(NotificationOpenHandler::fallbackResult)
                .subscribeWith(new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult httpResult) {

                    }

                    @Override
                    protected void onFail(String errMsg) {
                        MelrinexTost.showShortToastSafe(context, errMsg);
                    }
                });

        new io.reactivex.disposables.CompositeDisposable().add(disposable);
    }

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        Log.d("firebase", "OneSignalNotification notificationOpened");

        // The click is logged with the user's guid for every open, before the action type is
        // checked.
        AnalyticsEvents.logPushClick(UserPrefs.getGuid(context));

        OSNotificationAction.ActionType actionType = result.getAction().getType();
        // Only the Opened action type is routed; any other action type is logged above and
        // otherwise ignored.
        switch (actionType) {
            case Opened:
                routeNotification(result);
                break;
        }
    }
}
