/*
 * Process-wide singleton that maps exercises to video files under the app's external cache
 * directory and relays download events. action and getState decide whether to cancel, start or
 * report a download by checking for the finished file and asking the DownloadService that
 * setService attaches. Downloads write a tmp_mp4 file, which makeDownloaded renames to the final
 * mp4 name. Download callbacks are forwarded to the one listener registered per exercise through
 * addListener.
 */
package com.garnevik.armyfit.storage;

import android.content.Context;
import android.widget.Toast;

import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.backend.videomanager.Exercise;
import com.garnevik.armyfit.service.DownloadService;
import com.garnevik.armyfit.service.DownloaderInterface;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import timber.log.Timber;

public class Storage implements DownloaderInterface, DownloadService.DownloadListener
{
    public static final String TMP_EXT = "tmp_mp4";
    public static final String EXT = "mp4";
    public static Storage instance;

    public DownloadService.DownloadStarter downloadStarter;
    public Context context;
    public DownloadService downloadService;
    /**
     * One listener per exercise; adding another for the same exercise replaces the earlier one.
     */
    public HashMap<Exercise, DownloadService.DownloadListener> listeners = new HashMap<>();

    private Storage(Context _context, DownloadService.DownloadStarter starter)
    {
        context = _context;
        downloadStarter = starter;
    }

    /**
     * Creates external cache/Download/ArmyFit/<ExerciseType> when missing and returns it even when
     * creation fails, so getFile, getTmpFile and has all create directories as a side effect.
     */
    private File ensureDirs(Exercise exercise)
    {
        String path = String.format("Download/ArmyFit/%s", exercise.ExerciseType);
        File tmp = new File(context.getExternalCacheDir(), path);
        if(!tmp.exists())
        {
            if(!tmp.mkdirs())
            {
                Timber.w("[FILE] Directory %s not created", tmp.getAbsolutePath());
            }
            else
            {
                Timber.i("[FILE] Directory %s was created", tmp.getAbsolutePath());
            }
        }
        return tmp;
    }

    /**
     * The arguments are used only on the first call; later calls return the existing instance
     * unchanged.
     */
    public static synchronized Storage getInstance(Context _context, DownloadService.DownloadStarter starter)
    {
        if(instance == null)
        {
            instance = new Storage(_context, starter);
        }
        return instance;
    }

    @Override public void action(Exercise exercise)
    {
        Storage storage = ArmyFitApplication.getStorage();
        DownloadService downloadService = this.downloadService;
        // An already downloaded exercise is left untouched. Otherwise the action toggles,
        // cancelling an active download or, when online, starting a new one.
        if(!storage.has(exercise))
        {
            //If we're NOT downloaded then we have a choice

            //If we're currently downloading this exercise then cancel it
            if(downloadService != null
                    &&
                    downloadService.isDownloading(exercise) != null)
            {
                downloadService.cancelDownload(exercise);
            }
            //If we're NOT currently downloading this exercise then start downloading
            else
            {
                //Have to check for connectivity before starting a download
                if(!Utils.isNetworkConnected(context))
                {
                    Toast.makeText(context, R.string.general_no_internet, Toast.LENGTH_LONG).show();
                }
                else
                {
                    downloadStarter.startDownload(exercise);
                }
            }
        }
    }

    public void addListener(Exercise exercise, DownloadService.DownloadListener listener)
    {
        listeners.put(exercise, listener);
    }

    /**
     * Without an attached service the cancel request does nothing.
     */
    @Override public void cancel(Exercise exercise)
    {
        if(downloadService != null)
        {
            downloadService.cancelDownload(exercise);
        }
    }

    public void delete(Exercise exercise)
    {
        getFile(exercise).delete();
    }

    public void deleteAll()
    {
        // Only one level of subdirectories is walked; files lying directly in Download/ArmyFit or
        // nested deeper are not deleted.
        File[] dirs = new File(context.getExternalCacheDir(), "Download/ArmyFit").listFiles();
        if(dirs == null)
        {
            return;
        }
        for(File dir : dirs)
        {
            File[] allfiles = dir.listFiles();
            if(allfiles == null)
            {
                continue;
            }
            for(File file : allfiles)
            {
                // Since tmp_mp4 also ends with mp4, the first test alone matches both kinds.
                if( file.getName().endsWith(EXT)
                    || file.getName().endsWith(TMP_EXT))
                {
                    file.delete();
                }
            }
        }
    }

    public void deleteTmp(Exercise exercise)
    {
        getTmpFile(exercise).delete();
    }

    @Override public void download(Exercise exercise)
    {
        downloadStarter.startDownload(exercise);
    }

    public File getFile(Exercise exercise)
    {
        File tmp = ensureDirs(exercise);
        // For example, type Cardio and title Run give .../Download/ArmyFit/Cardio/Run.mp4; the
        // title is used as is.
        return new File(tmp, String.format(Locale.getDefault(), "%s.%s", exercise.ExerciseTitle, EXT));
    }

    @Override public StateAndProgress getState(Exercise exercise)
    {
        Storage storage = ArmyFitApplication.getStorage();
        DownloadService downloadService = this.downloadService;
        // A finished file means DOWNLOADED even while a service exists. Without a service, or when
        // the service reports no progress, the state is NOT_STARTED.
        StateAndProgress result;
        if(storage.has(exercise))
        {
            result = new StateAndProgress(STATE.DOWNLOADED);
        }
        else if(downloadService == null)
        {
            result = new StateAndProgress(STATE.NOT_STARTED);
        }
        else
        {
            Progress progress = downloadService.isDownloading(exercise);
            if(progress != null)
            {
                result = new StateAndProgress(STATE.DOWNLOADING, progress);
            }
            else
            {
                result = new StateAndProgress(STATE.NOT_STARTED);
            }
        }
        return result;
    }

    public File getTmpFile(Exercise exercise)
    {
        File tmp = ensureDirs(exercise);
        return new File(tmp, String.format(Locale.getDefault(), "%s.%s", exercise.ExerciseTitle, TMP_EXT));
    }

    public boolean has(Exercise exercise)
    {
        return getFile(exercise).exists();
    }

    public void makeDownloaded(Exercise exercise)
    {
        // The old final file is removed first so the rename moves the new download onto a free
        // name; if no tmp file exists, the exercise ends up with no file at all.
        delete(exercise);
        File src = getTmpFile(exercise);
        File dest = getFile(exercise);
        if(src.exists())
        {
            Timber.i("[FILE] Renamed %s to %s with success %b", src, dest, src.renameTo(dest));
        }
    }

    @Override public void onCompleted(Exercise exercise)
    {
        // Events for exercises without a listener are dropped.
        DownloadService.DownloadListener listener = listeners.get(exercise);
        if (listener != null)
        {
            listener.onCompleted(exercise);
        }
    }

    @Override public void onError(Exercise exercise)
    {
        DownloadService.DownloadListener listener = listeners.get(exercise);
        if (listener != null)
        {
            listener.onError(exercise);
        }
    }

    @Override public void onUpdate(Exercise exercise, Progress progress)
    {
        DownloadService.DownloadListener listener = listeners.get(exercise);
        if (listener != null)
        {
            listener.onUpdate(exercise, progress);
        }
    }

    /**
     * Until this is called, action starts a download whenever online, and getState reports
     * NOT_STARTED for anything not on disk.
     */
    public void setService(DownloadService service)
    {
        downloadService = service;
    }
}
