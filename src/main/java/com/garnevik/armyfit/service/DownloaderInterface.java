/*
 * Contract for a per-exercise download manager: download, cancel and a single action entry point,
 * plus getState reporting a STATE with optional Progress. StateAndProgress leaves progress null
 * when built with the state alone. Progress holds current and total byte counts, which
 * DownloadService updates in place while a file transfers.
 */
package com.garnevik.armyfit.service;

import com.garnevik.armyfit.backend.videomanager.Exercise;

public interface DownloaderInterface {

    enum STATE {
        NOT_STARTED,
        DOWNLOADING,
        DOWNLOADED
    }

    class StateAndProgress {
        public STATE state;
        public Progress progress;

        public StateAndProgress(STATE state, Progress progress) {
            this.state = state;
            this.progress = progress;
        }

        public StateAndProgress(STATE state) {
            this.state = state;
        }
    }

    class Progress {
        public long current, total;

        public Progress(long current, long total) {
            this.current = current;
            this.total = total;
        }
    }

    void download(Exercise exercise);
    void cancel(Exercise exercise);
    void action(Exercise exercise);

    StateAndProgress getState(Exercise exercise);
}
