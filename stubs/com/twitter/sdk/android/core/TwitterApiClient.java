// Stand-in for Twitter Kit's API client: Twitter's API can't be reached here, so every call it makes fails.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.StatusesService;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Response;

public class TwitterApiClient {
    public StatusesService getStatusesService() {
        return (status, inReplyToStatusId, possiblySensitive, latitude, longitude, placeId, displayCoordinates, trimUser, mediaIds) -> unreachable();
    }

    private static <T> Call<T> unreachable() {
        return new Call<T>() {
            private boolean executed, canceled;

            @Override
            public Response<T> execute() throws IOException {
                executed = true;
                throw new IOException("Twitter's API can't be reached");
            }

            @Override
            public void enqueue(retrofit2.Callback<T> callback) {
                executed = true;
                // The callback runs before enqueue returns, on the caller's thread. Retrofit's
                // enqueue returns first and calls back later, on Android's main thread.
                callback.onFailure(this, new IOException("Twitter's API can't be reached"));
            }

            @Override
            public boolean isExecuted() {
                return executed;
            }

            @Override
            public void cancel() {
                canceled = true;
            }

            @Override
            public boolean isCanceled() {
                return canceled;
            }

            @Override
            public Call<T> clone() {
                return unreachable();
            }

            @Override
            public Request request() {
                return new Request.Builder().url("https://api.twitter.com/").build();
            }

            @Override
            public Timeout timeout() {
                return Timeout.NONE;
            }
        };
    }
}
