// Stand-in for the app maker's android library (com.mycroft.androidlib): holds the app's OkHttp
// client and one Retrofit (Gson converter, RxJava 2 call adapter) per base url.
package com.mycroft.androidlib.net;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitManager {

    private static RetrofitManager instance;

    private final OkHttpClient okHttpClient;
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    private RetrofitManager(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    /**
     * Builds the shared client once from the given factory, which the app configures whole (cache,
     * timeouts, interceptors); a later call starts over with a new client.
     */
    public static synchronized void init(Context context, Callable<OkHttpClient> clientFactory) {
        OkHttpClient client;
        try {
            client = clientFactory.call();
        } catch (Exception e) {
            throw new IllegalStateException("The OkHttp client could not be built", e);
        }
        instance = new RetrofitManager(client);
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("RetrofitManager.init has not been called");
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Makes the Retrofit for baseUrl; gson reads the responses, a plain Gson when null.
     */
    public synchronized void initRetrofit(String baseUrl, Gson gson) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson == null ? new Gson() : gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        retrofits.put(baseUrl, retrofit);
    }

    public synchronized <T> T createService(String baseUrl, Class<T> service) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            initRetrofit(baseUrl, null);
            retrofit = retrofits.get(baseUrl);
        }
        return retrofit.create(service);
    }
}
