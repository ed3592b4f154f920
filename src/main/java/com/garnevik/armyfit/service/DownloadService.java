/*
 * Downloads exercise video files in a service that is both started and bound, running one
 * AsyncTask per requested exercise on the thread pool. A start intent built by create carries the
 * Exercise. onStartCommand records it in two maps, keyed by start id and by exercise, and the task
 * streams the HTTP body into a temp file from Storage. Progress, completion and errors reach the
 * single DownloadListener that a bound client sets through the binder, from the task's main-thread
 * callbacks. The service stops itself once no downloads remain pending.
 */
package com.garnevik.armyfit.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.backend.ApiManager;
import com.garnevik.armyfit.backend.videomanager.Exercise;
import com.garnevik.armyfit.storage.Storage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class DownloadService extends Service {

    /**
     * Result string for a finished transfer; onPostExecute compares against it to choose between
     * keeping the file and deleting the temp copy.
     */
    public static final String SUCCESS = "success";
    /**
     * Intent extra key holding the Serializable Exercise.
     */
    private static final String EXERCISE = "exercise";

    /**
     * Entries for downloads in progress, keyed by the start id of the command that began them;
     * onPostExecute removes each entry.
     */
    private final Map<Integer, DownloadEntry> pendingDownloads = new HashMap<>();
    /**
     * Reverse index from exercise to start id, used to reject duplicate requests and to find an
     * exercise's entry for cancel and progress queries. It must stay in step with
     * pendingDownloads.
     */
    private final Map<Exercise, Integer> startId2Id = new HashMap<>();
    private final IBinder binder = new DownloadServiceBinder();
    /**
     * Holds a single listener: setting a new one replaces the previous one, and null silences the
     * callbacks.
     */
    public DownloadService.DownloadListener downloadListener;

    public DownloadService() {
    }

    /**
     * @param context  Context for this application
     * @param exercise The exercise to be initially downloaded
     * @return an Intent configured to be used with this service
     */
    public static Intent create(Context context, Exercise exercise) {
        Intent initialDownload = new Intent(context, DownloadService.class);

        initialDownload.putExtra(EXERCISE, exercise);

        return initialDownload;
    }

    /**
     * Ignores an exercise that already has a pending entry (by Exercise equality), so a repeated
     * start command does not begin a second transfer. Both maps are filled before the task runs,
     * so its callbacks can find the entry by start id.
     */
    private void initDownload(Exercise exercise, int startId) {
        if (startId2Id.containsKey(exercise)) {
            return;
        }

        DownloadEntry entry = new DownloadEntry(exercise);

        pendingDownloads.put(startId, entry);
        startId2Id.put(exercise, startId);

        entry.downloadTask = new DownloadTask(startId);

        // The thread pool executor lets several exercises download at once, instead of queuing
        // behind AsyncTask's serial default executor.
        entry.downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, entry);
    }

    /**
     * Flags and interrupts every pending task. The entries stay in the maps until each task's
     * cleanup runs on the main thread.
     */
    public void cancelAllDownloads()
    {
        try
        {
            for(final DownloadEntry entry : pendingDownloads.values())
            {
                if(entry.downloadTask != null)
                {
                    entry.downloadTask.cancelled = true;
                    entry.downloadTask.cancel(true);
                }
            }
        }
        catch(final Exception e)
        {
            e.printStackTrace();
        }
    }

    public void cancelDownload(final Exercise exercise)
    {
        try {
            // For an exercise with no pending download, the lookups yield null and the dereference
            // below throws. The catch absorbs that, so the call does nothing.
            final DownloadEntry entry = pendingDownloads.get(startId2Id.get(exercise));

            if (entry.downloadTask != null) {
                entry.downloadTask.cancelled = true;
                entry.downloadTask.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the currently running download for the given exercise.
     *
     * @param exercise The exercise to search the download for.
     * @return Returns the download progress {@link DownloaderInterface.Progress} object if a download was found, <i>null</i> otherwise
     */
    public DownloaderInterface.Progress isDownloading(Exercise exercise) {
        // HashMap accepts a null key, so for an exercise not being downloaded both lookups return
        // null and the method returns null.
        DownloadEntry entry = pendingDownloads.get(startId2Id.get(exercise));

        return entry != null ? entry.progress : null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void onCompleted(Exercise exercise) {
        if (downloadListener != null)
            downloadListener.onCompleted(exercise);
    }

    public void onError(Exercise exercise) {
        if (downloadListener != null)
            downloadListener.onError(exercise);
    }

    @Override
    public void onRebind(Intent intent) {
        // Runs when a client binds again after onUnbind returned true, and removes any foreground
        // notification along with it.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start intent without an exercise starts nothing.
        if (!intent.hasExtra(EXERCISE)) {
            return START_REDELIVER_INTENT;
        }

        initDownload((Exercise) intent.getSerializableExtra(EXERCISE), startId);
        /*
         * Have the intent redelivered if the system kills the service.
         */
        return START_REDELIVER_INTENT;
    }

    public void onUpdate(Exercise exercise, DownloaderInterface.Progress progress) {
        if (downloadListener != null)
            downloadListener.onUpdate(exercise, progress);
    }

    public void setDownloadListener(DownloadService.DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind, rather than onBind, when a client binds
        // again.
        return true;
    }

    /*
    INNER CLASSES
     */
    public interface DownloadStarter {

        void startDownload(Exercise exercise);

    }

    /**
     * The service invokes these from the task's onProgressUpdate and onPostExecute, so they run on
     * the main thread.
     */
    public interface DownloadListener {

        void onUpdate(Exercise exercise, DownloaderInterface.Progress progress);

        void onCompleted(Exercise exercise);


        void onError(Exercise exercise);
    }

    public class DownloadServiceBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    /**
     * Downloads one exercise; its String result is SUCCESS, "ERROR" or "CANCELLED".
     */
    public class DownloadTask extends AsyncTask<DownloadEntry, Object, String> {

        public Storage storage;
        public boolean isRunning;
        /**
         * Volatile because the main thread sets it while doInBackground polls it on a worker
         * thread.
         */
        public volatile boolean cancelled;
        public int startId;

        public DownloadTask(int startId) {
            this.startId = startId;
            this.storage = ArmyFitApplication.getStorage();
        }

        /**
         * Cancelled AsyncTasks skip onPostExecute, so this sends cancellation through the same
         * cleanup: temp deletion, map removal, onError and a possible stopSelf.
         */
        private void finishCancelled() {
            onPostExecute("CANCELLED");
        }

        @Override
        public void onProgressUpdate(Object... params) {
            // The published values are ignored; the entry's shared Progress is read instead, so
            // the listener sees the latest counts.
            DownloadEntry entry = pendingDownloads.get(startId);

            DownloadService.this.onUpdate(entry.exercise, entry.progress);
        }

        @Override
        public String doInBackground(DownloadEntry... params) {
            isRunning = true;

            DownloadEntry entry = params[0];
            OutputStream output = null;
            ResponseBody responseBody = null;

            try {
                // Starting at 0 makes the first read always publish, since the current time minus
                // zero exceeds 1000 ms.
                long lastProgressUpdate = 0l;
                publishProgress(entry.exercise, 0l, 0l);

                // This is a synchronous Retrofit call on the worker thread. A non-2xx response
                // returns ERROR, which onPostExecute turns into temp deletion and onError.
                Response<ResponseBody> response = ApiManager.api(getApplicationContext()).downloadFileWithDynamicUrlSync(entry.exercise.ExerciseSDUrl).execute();

                if (!response.isSuccessful()) {
                    return "ERROR";
                }

                responseBody = response.body();

                // Removes any leftover partial file from an earlier attempt before writing.
                storage.deleteTmp(entry.exercise);

                File outFile = storage.getTmpFile(entry.exercise);

                output = new FileOutputStream(outFile);

                byte data[] = new byte[4096];
                int count;
                // OkHttp reports -1 here when the server sends no length.
                entry.progress.total = responseBody.contentLength();

                publishProgress(entry.exercise, 0l, entry.progress.total);

                BufferedInputStream input = new BufferedInputStream(responseBody.byteStream(), 8192);

                entry.progress.current = 0;

                while ((count = input.read(data)) != -1) {
                    entry.progress.current += count;

                    output.write(data, 0, count);

                    long now = System.currentTimeMillis();

                    // Throttles progress to about one update per second. For example, reads 400 ms
                    // and 900 ms after a publish are skipped, and a read 1001 ms after it
                    // publishes.
                    if (Math.abs(lastProgressUpdate - now) > 1000) {
                        publishProgress(entry.exercise, entry.progress.current, entry.progress.total);

                        lastProgressUpdate = now;
                    }

                    // The chunk just read is already written, so a partial temp file remains;
                    // onPostExecute deletes it. A cancelled AsyncTask skips onPostExecute, so
                    // finishCancelled is posted to the main thread by hand when the task ends.
                    if (cancelled) {
                        break;
                    }
                }

                output.flush();
                output.close();
                input.close();

                // A cancelled run returns CANCELLED, but AsyncTask does not deliver it to
                // onPostExecute; the finally block posts finishCancelled instead.
                return cancelled ? "CANCELLED" : SUCCESS;
            } catch (Exception e) {
                e.printStackTrace();

                return "ERROR";
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception ignored) {
                    }
                }
                if (responseBody != null) {
                    responseBody.close();
                }
                // Posted to the main looper so that map and Storage cleanup run on the same thread
                // as the other callbacks.
                if (cancelled) {
                    new Handler(Looper.getMainLooper()).post(() -> finishCancelled());
                }
            }
        }

        @Override
        public void onPostExecute(String result) {
            // The null check makes a repeated call for the same start id skip straight to the
            // stopSelf check.
            DownloadEntry entry = pendingDownloads.get(startId);

            if (entry != null) {
                entry.progress = null;

                startId2Id.remove(entry.exercise);
                pendingDownloads.remove(startId);

                // SUCCESS hands the temp file to Storage as downloaded. Any other result deletes
                // it and reports an error, so cancellation is also reported through onError.
                if (result.equals(SUCCESS)) {
                    storage.makeDownloaded(entry.exercise);
                    DownloadService.this.onCompleted(entry.exercise);
                } else {
                    storage.deleteTmp(entry.exercise);
                    DownloadService.this.onError(entry.exercise);
                }
            }

            // Stops the service once the last pending download ends, whatever its result.
            if (pendingDownloads.isEmpty()) {
                stopSelf();
            }
        }
    }

    /**
     * Per-download state shared by the service maps, the task and isDownloading.
     */
    public class DownloadEntry {
        public Exercise exercise;
        public DownloadTask downloadTask;
        public DownloaderInterface.Progress progress;

        public DownloadEntry(Exercise exercise) {
            // Uses 0 of 1 as a placeholder until the response's content length replaces total.
            progress = new DownloaderInterface.Progress(0, 1);
            this.exercise = exercise;
        }

    }
}
