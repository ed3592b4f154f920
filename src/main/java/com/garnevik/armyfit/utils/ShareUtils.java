/*
 * Shares a view as an image: the view is drawn into an ARGB_8888 bitmap, written as a PNG to the
 * app cache under images, exposed through a FileProvider content URI and offered in a share
 * chooser. shareViewAsImage runs this as an RxJava Single. It creates the bitmap on the io
 * scheduler, draws the view on the main thread, writes the file on io and handles the result on
 * the main thread. The optional listener gets true once the chooser has been started, and false on
 * any error or null URI.
 */
package com.garnevik.armyfit.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Pair;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

import rx.schedulers.Schedulers;

public class ShareUtils {


    private ShareUtils() {
        throw new AssertionError();
    }

    public interface OnShareImageCreatedListener {
        void onImageShareSuccess(boolean success);
    }

    /**
     * The Pair is raw; its second element must be the Canvas from saveImageFromView, or the cast
     * fails.
     */
    public static Pair redrawViewAndReturnPair(final View view, Pair pair) {
        redrawView(view, (Canvas) pair.second);
        return pair;
    }

    private static Uri generateFileFromBitmap(final Context context, final Bitmap bitmap, final String screenshotName) {
        try {
            File cachePath = new File(context.getCacheDir(), "images");
            cachePath.mkdirs();

            // A file with the same name is overwritten, and the stream closes even if compression
            // fails.
            try (FileOutputStream stream = new FileOutputStream(cachePath + "/" + screenshotName)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }

            return FileProvider.getUriForFile(context, "com.garnevik.armyfit.provider", new File(cachePath, screenshotName));
        } catch (IOException e) {
            Timber.e(e, "Error creating bitmap");
        }
        // Null signals failure; onSuccess checks for it.
        return null;
    }

    private static void redrawView(final View view, final Canvas canvas) {

        // Layout params are used directly as pixel sizes, so the view needs fixed dimensions.
        int specWidth = view.getLayoutParams().width;
        int specHeight = view.getLayoutParams().height;


        view.layout(0, 0, specWidth, specHeight);
        view.draw(canvas);

        view.setDrawingCacheEnabled(false);
        view.requestLayout();
    }

    private static Pair<Bitmap, Canvas> saveImageFromView(View view, @Nullable Integer backgroundColour) {
        // A zero width or height makes createBitmap throw IllegalArgumentException, which reaches
        // onError.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The fill is painted first, so the view drawn later onto the same canvas appears over it.
        if (backgroundColour != null) {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundColour);
            canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), paint);
        }
        return new Pair<>(bitmap, canvas);
    }


    public static void shareViewAsImage(final Context context, View viewToShare, String filename, @Nullable final Integer backgroundColour, @Nullable final OnShareImageCreatedListener listener) {

        // Drawing cache is switched on here and switched off again in redrawView.
        viewToShare.setDrawingCacheEnabled(true);
        // The redraw step sits between the two io steps on the main thread, where Android requires
        // view work to happen.
        Single.fromCallable(() -> saveImageFromView(viewToShare, backgroundColour))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(pair -> redrawViewAndReturnPair(viewToShare, pair))
                .observeOn(Schedulers.io())
                .map(pair -> generateFileFromBitmap(context, (Bitmap) pair.first, filename))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Uri>() {
                    @Override
                    public void onSuccess(Uri value) {
                        if (value != null) {
                            final Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            // Lets the receiving app read the content URI.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.setDataAndType(value, context.getContentResolver().getType(value));
                            shareIntent.putExtra(Intent.EXTRA_STREAM, value);
                            context.startActivity(Intent.createChooser(shareIntent, "Share results"));
                            if (listener != null) {
                                listener.onImageShareSuccess(true);
                            }
                        } else {
                            Timber.e("[SHARE] Failed to share results - Uri was null");
                            if (listener != null) {
                                listener.onImageShareSuccess(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "[SHARE] Failed to share results");
                        if (listener != null) {
                            listener.onImageShareSuccess(false);
                        }

                    }
                });

    }
}
