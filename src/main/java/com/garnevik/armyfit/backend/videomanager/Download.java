package com.garnevik.armyfit.backend.videomanager;

import java.io.Serializable;

/**
 * Progress of one video download, sent in the "message_progress" broadcast. Progress is a
 * percentage where 100 means finished and -1 failed; the sizes are whole megabytes.
 */
public class Download implements Serializable {

    private int progress;
    private int currentFileSize;
    private int totalFileSize;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(int currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public void setTotalFileSize(int totalFileSize) {
        this.totalFileSize = totalFileSize;
    }
}
