package com.solnovan.mygrampanchayat.Api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance that every screen calls the portal through. The base URL is the
 * portal's address unless the system property "mygrampanchayat.baseUrl" names another, such as a
 * server on this machine.
 */
public class RetrofitClient {

    public static final String BASE_URL_PROPERTY = "mygrampanchayat.baseUrl";
    private static final String DEFAULT_BASE_URL = "https://gp-portal.example/";

    private static Retrofit retrofit;

    public static synchronized Api getApiService() {
        if (retrofit == null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks touch views, so they are delivered on the main thread.
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit.create(Api.class);
    }
}
