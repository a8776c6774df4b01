/*
 * Every overload ends in create, which fixes the base URL, installs the Gson converter and hands
 * callbacks to a Handler on the main looper. The first two overloads share the static client and
 * its 60-second connect, read and write timeouts. The header overload derives its own client
 * through newBuilder, which keeps those timeouts and shares the connection pool, so the shared
 * client never gains the header.
 */
package com.daldetix.urjalearningapp.Rectrofit;

import android.os.Handler;
import android.os.Looper;

import com.daldetix.urjalearningapp.utils.Utils;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services over one shared OkHttp client. The paths come from the service's
 * annotations; apiName and params are only logged. Replies are delivered on the main thread.
 */
public class ServiceGenerator {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    public static <S> S createService(Class<S> serviceClass, String baseUrl, String apiName) {
        // baseUrl and apiName are joined with no separator; this reads as a URL because Retrofit
        // requires a base URL ending in '/'.
        Utils.print("API :::::   " + baseUrl + apiName);
        return create(serviceClass, baseUrl, client);
    }

    public static <S> S createService(Class<S> serviceClass, String baseUrl, String apiName, JsonObject params) {
        Utils.print("API :::::   " + baseUrl + apiName + " params ::::: " + params);
        return create(serviceClass, baseUrl, client);
    }

    /**
     * Every request of the returned service carries the header headerName: headerValue.
     */
    public static <S> S createService(Class<S> serviceClass, String baseUrl, String headerName, String headerValue, JsonObject params) {
        Utils.print("API :::::   " + baseUrl + " params ::::: " + params);
        // header() replaces any value of headerName already on the request instead of adding a
        // second one.
        OkHttpClient headerClient = client.newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header(headerName, headerValue).build()))
                .build();
        return create(serviceClass, baseUrl, headerClient);
    }

    private static <S> S create(Class<S> serviceClass, String baseUrl, OkHttpClient okHttpClient) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build()
                .create(serviceClass);
    }
}
