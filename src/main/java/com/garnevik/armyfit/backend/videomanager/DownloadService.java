/*
 * Android IntentService that downloads one exercise video per intent into the app's external
 * cache. onHandleIntent reads the Exercise, posts an ongoing notification and calls initDownload,
 * which enqueues a Retrofit request and blocks on a latch until the body has been copied to disk
 * or the download has failed. Progress, completion (100) and failure (-1) go out as local
 * "message_progress" broadcasts and as updates to notification id 0. The notification manager and
 * builder set up in onHandleIntent are reused by every later callback, so they must exist before
 * initDownload runs.
 */
package com.garnevik.armyfit.backend.videomanager;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garnevik.armyfit.backend.ApiManager;
import com.garnevik.armyfit.backend.ArmyFitDownloadVideoService;
import com.garnevik.armyfit.database.DatabaseQuerier;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class DownloadService extends IntentService {

    /**
     * Intent extra key under which the serialized Exercise is passed to this service.
     */
    public static String EXERCISE = "EXERCISE";
    /**
     * Set only by the one-argument constructor; it is handed to ApiManager.api when the Retrofit
     * service is fetched.
     */
    private Context ctx;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * File size in whole MB, written during the copy loop and read by sendNotification for the
     * "x/y MB" text.
     */
    private int totalFileSize;

    public DownloadService() {
        super("DownloadService");
    }

    public DownloadService(Context ctx) {
        super("DownloadService");
        this.ctx = ctx;
    }

    /**
     * Copies the streamed response body to the external cache under Download/ArmyFit/type/name.mp4
     * and reports progress as it goes. Only after the whole body is written does it mark the video
     * downloaded in the database and signal completion. An IOException from reading or writing
     * propagates to the caller, which reports the failure.
     */
    private void downloadFile(ResponseBody body, String name, int position, int type) throws IOException {

        int count;
        // Reads go through a 4 KB chunk buffer on top of an 8 KB buffered stream.
        byte[] data = new byte[4 * 1024];
        long fileSize = body.contentLength();
        InputStream bis = new BufferedInputStream(body.byteStream(), 1024 * 8);

        // The type number becomes the folder name, e.g. type 3 gives "Download/ArmyFit/3".
        String fileName = String.format("Download/ArmyFit/%s", type);
        String outputFile = String.format(Locale.getDefault(), "%s.mp4", name);

        File directory = new File(this.getExternalCacheDir(), fileName);
        if (!directory.exists()) {
            // mkdirs also creates any missing parent folders; if they cannot be created, opening
            // the FileOutputStream below throws an IOException.
            directory.mkdirs();
        }

        File fileDest = new File(directory, outputFile);
        // An existing file with the same name is truncated and overwritten.
        OutputStream output = new FileOutputStream(fileDest);

        long total = 0;
        long startTime = System.currentTimeMillis();
        // The whole second at which the next progress report is due: 1 means after 1000 ms, 2
        // means after 2000 ms, and so on.
        int timeCount = 1;
        try {
        while ((count = bis.read(data)) != -1) {

            total += count;
            // Sizes are shown in whole MB: 5,242,880 bytes gives 5. If the length is unknown (-1)
            // or 0, the percentage stays 0.
            totalFileSize = (int) (fileSize / (Math.pow(1024, 2)));
            // Rounds the bytes read so far to the nearest MB, e.g. 1,572,864 bytes (1.5 MB) gives
            // 2.
            double current = Math.round(total / (Math.pow(1024, 2)));

            // total is multiplied by 100 before the division to keep integer precision, e.g.
            // 2,621,440 of 5,242,880 bytes gives 50.
            int progress = fileSize > 0 ? (int) ((total * 100) / fileSize) : 0;

            long currentTime = System.currentTimeMillis() - startTime;

            Download download = new Download();
            download.setTotalFileSize(totalFileSize);

            // Report progress at most once per second
            if (currentTime > 1000 * timeCount) {

                download.setCurrentFileSize((int) current);
                download.setProgress(progress);
                sendNotification(download, position, name);
                // The threshold rises by one second per report, so after a read stalls for several
                // seconds, the following chunks each report until the count catches up.
                timeCount++;
            }

            // The chunk is written after the progress check, so a report already counts the bytes
            // of the chunk in hand.
            output.write(data, 0, count);
        }

        output.flush();
        } finally {
            // Both streams are closed even when a read or write throws, before the exception
            // reaches initDownload.
            output.close();
            bis.close();
        }

        // Reached only after a full copy; an exception above skips both this and the completion
        // broadcast.
        DatabaseQuerier.setVideoExerciseDownloaded(this, name, 1, -1);
        onDownloadComplete(position, name);

    }

    /**
     * Bridges Retrofit's asynchronous enqueue back to the IntentService worker thread. The latch
     * keeps onHandleIntent from returning until one of the three outcome paths counts it down, so
     * the next queued intent waits until this download has finished or failed.
     */
    private void initDownload(final String videoName, String url, final int position, final int type) {

        ArmyFitDownloadVideoService retroftAPI = ApiManager.api(ctx);
        final Call<ResponseBody> videoList = retroftAPI.downloadFileWithDynamicUrlSync(url);
        final CountDownLatch done = new CountDownLatch(1);

        videoList.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {

                    // The body is streamed, so it is read on a background executor rather than on
                    // the thread that delivers Retrofit callbacks, which is the main thread on
                    // Android.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                downloadFile(response.body(), videoName, position, type);
                            } catch (IOException e) {
                                onDownloadFailed(position, videoName);
                                Timber.e(e, "[DOWNLOAD] Download failed");

                            } finally {
                                // Counting down in finally releases the waiting worker thread even
                                // if downloadFile throws something other than an IOException.
                                done.countDown();
                            }
                        }
                    });

                } else {
                    // Non-2xx responses are logged, shown in a toast and broadcast as -1.
                    Timber.e("[DOWNLOAD] Download failed");

                    Toast.makeText(getApplicationContext(), "Download Failed", Toast.LENGTH_SHORT).show();
                    onDownloadFailed(position, videoName);
                    done.countDown();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and request failures arrive here; unlike the non-2xx path, no
                // toast is shown.
                Timber.e(t, "[DOWNLOAD] Download failed");

                onDownloadFailed(position, videoName);
                done.countDown();
            }
        });

        try {
            // Blocks the worker thread until one of the callbacks counts the latch down.
            done.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Broadcasts progress 100, then replaces the ongoing progress notification with a finished one
     * under the same id 0.
     */
    private void onDownloadComplete(int position, String videoName) {

        Download download = new Download();
        download.setProgress(100);
        sendIntent(download, position, videoName);

        // The ongoing notification is cancelled first, then reposted as dismissible with no
        // progress bar.
        notificationManager.cancel(0);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setOngoing(false);
        notificationBuilder.setContentText(String.format(Locale.getDefault(), "File %s Downloaded", videoName));
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), android.R.drawable.stat_sys_download_done));
        notificationManager.notify(0, notificationBuilder.build());

    }

    /**
     * Mirrors onDownloadComplete but broadcasts progress -1, so receivers can tell a failure from
     * a normal 0 to 100 value.
     */
    private void onDownloadFailed(int position, String videoName) {

        Download download = new Download();
        download.setProgress(-1);
        sendIntent(download, position, videoName);

        notificationManager.cancel(0);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setOngoing(false);
        notificationBuilder.setContentText(String.format(Locale.getDefault(), "File %s Failed", videoName));
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), android.R.drawable.stat_sys_download_done));
        notificationManager.notify(0, notificationBuilder.build());

    }

    private void sendIntent(Download download, int position, String videoName) {

        // Receivers listen for the "message_progress" action and read the Download, list position
        // and video name extras.
        Intent intent = new Intent("message_progress");
        intent.putExtra("download", download);
        intent.putExtra("position", position);
        intent.putExtra("videoName", videoName);
        LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);
    }

    /**
     * Each throttled progress update is both broadcast and shown in the notification.
     */
    private void sendNotification(Download download, int position, String videoName) {

        sendIntent(download, position, videoName);

        notificationBuilder.setProgress(100, download.getProgress(), false);
        // E.g. 3 MB read of a 5 MB file shows "Downloading file 3/5 MB".
        notificationBuilder.setContentText("Downloading file " + download.getCurrentFileSize() + "/" + totalFileSize + " MB");
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time. The notification manager and
     * builder must be created here before initDownload, because the download callbacks reuse them.
     */
    @Override
    public void onHandleIntent(Intent intent) {

        Exercise exercise = (Exercise) intent.getSerializableExtra(EXERCISE);
        int position = intent.getIntExtra("position", 0);
        // An optional "section" extra replaces the exercise title in the notification text.
        String videoTitle = intent.getStringExtra("section");


        notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);

        // Posts on the "army_fit_notifications" channel; auto-cancel lets a tap dismiss the
        // finished notification.
        notificationBuilder = new NotificationCompat.Builder(this, "army_fit_notifications");
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), android.R.drawable.stat_sys_download));
        notificationBuilder.setContentTitle("100% ArmyFit");
        // E.g. section "Elite" shows "Downloading Elite level"; with no section, the exercise
        // title is shown instead.
        notificationBuilder.setContentText(String.format(Locale.getDefault(), "Downloading %s", (videoTitle == null ? exercise.ExerciseTitle : videoTitle + " level")));
        notificationBuilder.setOngoing(true);

        notificationManager.notify(0, notificationBuilder.build());

        // The exercise title becomes the file name, and only the SD URL is downloaded.
        initDownload(exercise.ExerciseTitle, exercise.ExerciseSDUrl, position, exercise.ExerciseType);

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Clears notification id 0 when the app's task is removed.
        notificationManager.cancel(0);
    }

}
