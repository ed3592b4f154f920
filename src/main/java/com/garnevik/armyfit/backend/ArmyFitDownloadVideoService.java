/*
 * Retrofit interface that fetches a file from a full caller-supplied URL, streaming the body
 * instead of buffering it in memory.
 */
package com.garnevik.armyfit.backend;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ArmyFitDownloadVideoService {

    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);
}
