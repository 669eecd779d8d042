/*
 * Renders banner adverts and routes taps on them. createImageView supplies the inflated layout,
 * and displayImage finds the image view inside the view it is given. displayImage loads the advert
 * image with Glide using 8dp rounded corners and attaches a click handler. The handler sends
 * guests to login. Otherwise it checks the advert's numeric type and opens the matching screen,
 * passing request_param under a key that depends on the type.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.melrinex.phtt.bean.AdvertiseEntity;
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

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object object, View view) {
        AdvertiseEntity advertiseEntity = (AdvertiseEntity) object;
        // The image is looked up by id inside the passed view, so that view must contain
        // img_banner, as the layout from createImageView is meant to.
        ImageView imageView = (ImageView) view.findViewById(R.id.img_banner);
        ((RequestBuilder) Glide.with(context)
                .load(advertiseEntity.image)
                .transform(new RoundedCornerTransform(context, DisplayUtils.dpToPxFromContext(context,8))))
                .into(imageView);
        // The listener captures this entity, so rebinding the view to another advert replaces the
        // previous handler.
        imageView.setOnClickListener(v -> onBannerClick(context, advertiseEntity, v));
    }

    /**
     * Banner点击，广告链接跳转
     */
    private void onBannerClick(Context context, AdvertiseEntity item, View v) {
        // Guest accounts (is_guest == 1) are sent to login and never reach any destination below.
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
            return;
        }

        // Each matching branch starts its screen and returns, so at most one destination opens per
        // tap; types not checked here, such as 5 or 7, do nothing.
        if (item.type == 1) {
            Intent intent = new Intent(context, MomentDetailActivity.class);
            Bundle bundle = new Bundle();
            // request_param holds the identifier the destination reads; the key differs per
            // screen: feed_id, topic_id, guid or EVENT_ID.
            bundle.putString("feed_id", item.request_param);
            intent.putExtras(bundle);
            context.startActivity(intent);
            return;
        }

        if (item.type == 2) {
            Intent intent = new Intent(context, TopicDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("topic_id", item.request_param);
            intent.putExtras(bundle);
            context.startActivity(intent);
            return;
        }

        if(item.type==3){
            //个人主页详情
            Intent intent = new Intent(context, OtherProfileActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("guid", item.request_param);
            intent.putExtras(bundle);
            context.startActivity(intent);
            return;
        }

        // Types 4 and 6 both open request_param as a web page; type 6 first logs a popup click
        // tagged "banner".
        if(item.type==4){
            openWebPage(context,item);
            return;
        }

        if(item.type==6){
            AnalyticsEvents.logPopupClick("banner");
            openWebPage(context,item);
            return;
        }


        // Types 13, 15, 16 and 17 open fixed screens without extras, so request_param is ignored
        // for them.
        if (item.type == 13) {
            context.startActivity(new Intent(context, RaffleActivity.class));
            return;
        }

        if (item.type == 15) {
            AnalyticsEvents.logSlashBanner();
            context.startActivity(new Intent(context, SlashMainActivity.class));
            return;
        }

        if (item.type == 16) {
            context.startActivity(new Intent(context, PassMainActivity.class));
            return;
        }

        if(item.type==17){
            context.startActivity(new Intent(context, MarriageLicenseActivity.class));
            return;
        }
        if(item.type==18){
            Intent intent = new Intent(context, EventInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("EVENT_ID", item.request_param);
            intent.putExtras(bundle);
            context.startActivity(intent);
            return;
        }


    }

    /**
     * Passes request_param as the url and the advert title as the page title to the web view
     * screen.
     */
    private void openWebPage(Context context, AdvertiseEntity item) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", item.request_param);
        bundle.putString("title", item.title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public View createImageView(Context context) {
        // Inflating with a null parent means layout parameters declared on the layout's root
        // element are not applied.
        return LayoutInflater.from(context).inflate(R.layout.layout_explore_center1, null);
    }

}
