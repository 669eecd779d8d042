/*
 * Builds the zzl ad request from AdRequestParams, merged with the global RequestConfiguration from
 * MobileAdsInitializer. Each tag takes the larger of the request value and the configured one, and
 * the content rating goes through StringComparator. When an application context exists, the
 * request also carries a description of the calling stack frame within the app's package.
 */
package app.ads.client;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.internal.client.zzl;

import ads.binder.StackTraceHelper;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

public final class AdRequestBuilder2 {

  /**
   * Shared instance, created once when the class loads.
   */
  public static final AdRequestBuilder2 instance;

  static {
    instance = new AdRequestBuilder2();
  }

  protected AdRequestBuilder2() {

  }

  public final zzl buildAdRequest(Context context, AdRequestParams adRequestParams) {
    Date birthday = adRequestParams.getBirthday();
    // A missing birthday becomes -1; otherwise it is epoch milliseconds.
    long time = birthday != null ? birthday.getTime() : -1;
    String contentUrl = adRequestParams.getContentUrl();
    int gender = adRequestParams.getGenderValue();
    Set keywords = adRequestParams.getKeywords();
    // An empty keyword set is sent as null, not as an empty list; a non-empty one is copied so
    // later changes to the set do not reach the request.
    List unmodifiableList = !keywords.isEmpty() ? Collections.unmodifiableList(new ArrayList(keywords)) : null;
    boolean isTestDevice = adRequestParams.isTestDevice(context);
    Bundle networkExtrasFor = adRequestParams.getNetworkExtrasFor(AdMobAdapter.class);
    String requestAgent = adRequestParams.getRequestAgent();
    adRequestParams.getAdRequestInfo();
    Context application = context.getApplicationContext();
    // Stays null when there is no application context, so the request then carries no caller
    // description.
    String stackString = null;
    if (application != null) {
      String pkg = application.getPackageName();
      AdsGlobals.getSdkEnv();
      Thread thread = Thread.currentThread();
      StackTraceElement[] stackTraceElements = thread.getStackTrace();
      // The current thread's stack is searched against the app package name to describe the
      // caller.
      stackString = StackTraceHelper.describeCaller(stackTraceElements, pkg);
    }
    boolean isTestRequest = adRequestParams.isTestRequest();
    MobileAdsInitializer instance = MobileAdsInitializer.getInstance();
    RequestConfiguration requestConfig = instance.getRequestConfiguration();
    // The stricter, meaning larger, of the two tags wins; for example, a request value of 0 and a
    // configured 1 give 1.
    int max = Math.max(adRequestParams.getChildDirectedTag(), requestConfig.getTagForChildDirectedTreatment());
    // Only the configured under-age tag is used, floored at -1.
    int max2 = Math.max(-1, requestConfig.getTagForUnderAgeOfConsent());
    // The comparator decides between no rating and the configured one.
    List<String> asList = Arrays.asList(new String[]{null, requestConfig.getMaxAdContentRating()});
    String max3 = Collections.max(asList, StringComparator.INSTANCE);
    List keywordList = adRequestParams.getCustomTargeting();

    // Arguments are positional in zzl's constructor; the content block list is copied into an
    // unmodifiable list, and the literal false and null values fill slots this builder never sets.
    return new zzl(8, time, networkExtrasFor, gender, unmodifiableList, isTestDevice, max, false, requestAgent, null, null, contentUrl, adRequestParams.getNetworkExtras(), adRequestParams.getCustomEventExtras(), Collections.unmodifiableList(new ArrayList(adRequestParams.getContentBlockList())), adRequestParams.getPublisherId(), stackString, isTestRequest, null, max2, max3, keywordList, adRequestParams.getTimeoutMillis(), adRequestParams.getExtraLabel());
  }

}
