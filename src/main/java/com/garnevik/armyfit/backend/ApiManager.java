package com.garnevik.armyfit.backend;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one Retrofit client for video downloads, shared across the whole process.
 */
public class ApiManager {

    private static ApiManager instance;

    /**
     * Retrofit Base Url
     */
    private final String BASE_URL = "https://player.vimeo.com";

    /**
     * Retrofit
     */
    private Retrofit armyFitRetrofit;

    /**
     * Injects Retrofit interface to backend
     */
    private ArmyFitDownloadVideoService backend;

    /**
     * constructor
     *
     * @param context context of application
     */
    private ApiManager(Context context) {
        setupArmyFitBackend(context);
    }

    /**
     * Get Api interface
     *
     * @return @{@link ArmyFitDownloadVideoService}
     */
    public static ArmyFitDownloadVideoService api(Context ctx) {
        return ApiManager.getInstance(ctx).getBackend();
    }

    /**
     * Getter of Api interface
     *
     * @return return backend
     */
    private ArmyFitDownloadVideoService getBackend() {
        return backend;
    }

    /**
     * Get instance of ApiManger
     * First check if any active instance exits
     * if none will create new one
     *
     * @param context current running context of application
     * @return @{@link ApiManager}
     */
    public static ApiManager getInstance(Context context) {
        // The client is built on the first call and reused afterwards. Contexts passed in later
        // calls are not used.
        if (instance == null) {
            instance = new ApiManager(context);
        }

        return instance;
    }

    /**
     * Setup new retrofit client
     *
     * @param context context of application
     */
    private void setupArmyFitBackend(Context context) {
        Retrofit.Builder retrofit = new Retrofit.Builder();
        retrofit.addConverterFactory(GsonConverterFactory.create());
        // An absolute URL passed through @Url replaces this base. A relative URL is resolved
        // against it.
        retrofit.baseUrl(BASE_URL);
        armyFitRetrofit = retrofit.build();
        backend = armyFitRetrofit.create(ArmyFitDownloadVideoService.class);
    }
}
