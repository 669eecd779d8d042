/*
 * Supplies banner pages for the explore screen: createImageView inflates the page layout, and
 * displayImage loads the advertisement's image into its img_banner view with rounded corners and
 * attaches a click handler. A click sends guest users to login; for everyone else the
 * advertisement's type code decides where to go. Depending on the type, request_param holds an id,
 * a URL or a broadcast parameter. Each navigation starts a new activity from the given context, or
 * for type 9 posts a JoinBroadEvent on the default EventBus.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.AdvertiseEntity;
import com.melrinex.phtt.bean.JoinBroadEvent;
import com.melrinex.phtt.frame.WebViewActivity;
import com.melrinex.phtt.frame.event.EventInfoActivity;
import com.melrinex.phtt.frame.explore.MomentDetailActivity;
import com.melrinex.phtt.frame.me.cp.MarriageLicenseActivity;
import com.melrinex.phtt.frame.me.profile.OtherProfileActivity;
import com.melrinex.phtt.frame.pass.PassMainActivity;
import com.melrinex.phtt.frame.raffle.RaffleActivity;
import com.melrinex.phtt.frame.search.topic.TopicDetailActivity;
import com.melrinex.phtt.frame.slash.SlashMainActivity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.RoundedCornerTransform;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.banner.loader.ImageLoader;
import com.ganhigh.melrinex.R;

public class ExploreBannerLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object data, View itemView) {
        // The cast assumes every banner data object is an AdvertiseEntity; anything else throws
        // ClassCastException.
        AdvertiseEntity element = (AdvertiseEntity) data;
        ImageView imgBanner = (ImageView) itemView.findViewById(R.id.img_banner);

        Glide.with(context).load(element.image)
                .transform(new RoundedCornerTransform(context, DisplayUtils.dpToPxFromContext(context, 8.0F)))
                .into(imgBanner);
        // The handler captures this element, so a reused page view always carries the handler of
        // the advertisement it last displayed.
        imgBanner.setOnClickListener(v -> onBannerClick(context, element, v));
    }

    private void onBannerClick(Context context, AdvertiseEntity element, View v) {
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else {
            switch (element.type) { // 1 feed; 2 topic; 3 profile; 4 h5 page; 9 join live
                case 1: {
                    // request_param is passed through as the feed id.
                    Intent it = new Intent(context, MomentDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putString("feed_id", element.request_param);
                    it.putExtras(b);
                    context.startActivity(it);
                    break;
                }
                case 2: {
                    // request_param is passed through as the topic id.
                    Intent it = new Intent(context, TopicDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putString("topic_id", element.request_param);
                    it.putExtras(b);
                    context.startActivity(it);
                    break;
                }
                case 3: {
                    // request_param is passed through as the guid of the profile to open.
                    Intent it = new Intent(context, OtherProfileActivity.class);
                    Bundle b = new Bundle();
                    b.putString("guid", element.request_param);
                    it.putExtras(b);
                    context.startActivity(it);
                    break;
                }
                case 4: {
                    openWebPage(context, element);
                    break;
                }
                // Type 6 opens the same web page as type 4 but first logs a popup click tagged
                // "banner".
                case 6: {
                    AnalyticsEvents.logPopupClick("banner");
                    openWebPage(context, element);
                    break;
                }
                case 9: {
                    // No activity is started here; the broadcast join is left to whichever
                    // subscriber handles JoinBroadEvent.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new JoinBroadEvent(element.request_param));
                    break;
                }
                case 13: { //盲盒赢大奖
                    context.startActivity(new Intent(context, RaffleActivity.class));
                    break;
                }
                case 15: { //slash
                    // The analytics event is logged before the activity starts.
                    AnalyticsEvents.logSlashBanner();
                    context.startActivity(new Intent(context, SlashMainActivity.class));
                    break;
                }
                case 16: { //pass
                    context.startActivity(new Intent(context, PassMainActivity.class));
                    break;
                }
                case 17: {//marry
                    context.startActivity(new Intent(context, MarriageLicenseActivity.class));
                    break;
                }
                case 18: {//event
                    // Type 18 is the last case, so leaving out break here falls through to
                    // nothing. Any type not listed does nothing.
                    Intent it = new Intent(context, EventInfoActivity.class);
                    Bundle b = new Bundle();
                    b.putString("EVENT_ID", element.request_param);
                    it.putExtras(b);
                    context.startActivity(it);
                }
            }
        }
    }

    /**
     * request_param is used as the page URL, and the advertisement title becomes the page title.
     */
    private void openWebPage(Context context, AdvertiseEntity element) {
        Intent inWebView = new Intent(context,
                WebViewActivity.class);
        Bundle bWebView = new Bundle();
        bWebView.putString("url", element.request_param);
        bWebView.putString("title", element.title);
        inWebView.putExtras(bWebView);
        context.startActivity(inWebView);
    }

    @Override
    public View createImageView(Context context) {
        // The layout is inflated with no parent, so it is not attached here and the banner view
        // that takes it sets its layout params.
        return LayoutInflater.from(context).inflate(R.layout.layout_explore_center, null);
    }
}
