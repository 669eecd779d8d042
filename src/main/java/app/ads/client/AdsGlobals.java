/*
 * Holds one process-wide set of shared ad objects, built once at class initialisation and handed
 * out through static getters. The set is a session object, a client settings object assembled from
 * seven freshly made parts including MobileAdsSettingManagerCreator, an id, version info and a
 * Random.
 */
package app.ads.client;

import com.google.android.gms.internal.ads.zzbzu;

import ads.binder.c5_2;
import ads.binder.d2_2;
import ads.binder.e2_2;
import ads.binder.f6_2;
import ads.binder.n6_2;

import java.util.Random;

public final class AdsGlobals
{
    /**
     * Created eagerly during class initialisation, so the JVM makes exactly one instance and
     * publishes it to all threads without locks.
     */
    private static final AdsGlobals INSTANCE = new AdsGlobals();
    private final n6_2 sessionManager;
    private final com.google.android.gms.ads.internal.client.k_2 clientSettings;
    private final String id;
    private final zzbzu versionInfo;
    private final Random random;

    protected AdsGlobals()
    {
        n6_2 sessionManager = new n6_2();

        com.google.android.gms.ads.internal.client.k_2 clientSettings = new com.google.android.gms.ads.internal.client.k_2(
		new com.google.android.gms.ads.internal.client.e0_2(),
		new com.google.android.gms.ads.internal.client.c0_2(),
		new MobileAdsSettingManagerCreator(),
		new d2_2(),
		new f6_2(),
		new c5_2(),
		new e2_2() );

        String id = n6_2.e();

        zzbzu zzbzu = new zzbzu(0, 231004000, true, false, false);

        // One Random shared by every caller of getRandom; java.util.Random is thread-safe, though
        // heavy concurrent use contends on it.
        Random random = new Random();

        // All values are built into locals first and assigned last, so each final field is set
        // exactly once.
        this.sessionManager = sessionManager;
        this.clientSettings = clientSettings;
        this.id = id;
        this.versionInfo = zzbzu;
        this.random = random;
    }

    public static com.google.android.gms.ads.internal.client.k_2 getClientSettings()
    {
        return INSTANCE.clientSettings;
    }

    public static n6_2 getSdkEnv()
    {
        return INSTANCE.sessionManager;
    }

    public static zzbzu getVersionInfo()
    {
        return INSTANCE.versionInfo;
    }

    public static Random getRandom()
    {
        return INSTANCE.random;
    }
}
