package app.network;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance of the app. MyApp calls init once with its OkHttpClient and the
 * API base URL; wrappers and presenters then get service proxies from createService (or its
 * shorter name create) and JSON bodies from toJsonBody.
 */
public final class RetrofitManager {

    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
    private static final Gson GSON = new Gson();

    private static volatile Retrofit retrofit;

    private RetrofitManager() {
    }

    /**
     * Builds the Retrofit instance on the given client. A later call replaces it, so services made
     * after that go to the new base URL.
     */
    public static synchronized void init(OkHttpClient client, String baseUrl) {
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * A proxy for the service interface; nothing is sent until a returned Observable is
     * subscribed.
     */
    public static <T> T createService(Class<T> service) {
        Retrofit current = retrofit;
        if (current == null) {
            throw new IllegalStateException("RetrofitManager.init has not been called");
        }
        return current.create(service);
    }

    public static <T> T create(Class<T> service) {
        return createService(service);
    }

    /**
     * The map serialized by Gson as a UTF-8 JSON body.
     */
    public static RequestBody toJsonBody(Map<String, ?> params) {
        return RequestBody.create(JSON, GSON.toJson(params));
    }
}
