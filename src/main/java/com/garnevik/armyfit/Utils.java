/*
 * Stateless static helpers used across the app: platform checks (SDK level, network, GPS), text
 * and duration formatting, calendar-day comparison and rewinding, resource lookup by name,
 * dp-to-pixel conversion, EXIF-based image rotation and null-tolerant collection checks. Each
 * method stands alone and no method calls another, except that dateToString delegates to
 * DateFormatterUtil. The resource-lookup and image helpers take their context from the
 * application's static getContext(), so that context must be available before they run.
 */
package com.garnevik.armyfit;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import androidx.exifinterface.media.ExifInterface;

import com.garnevik.armyfit.utils.DateFormatterUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Utils {

    public static boolean isAtLeastVersion(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, so a missing manager counts as offline, the same as a
        // missing or disconnected network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * "press up" and "PRESS UP" both give "Press Up".
     */
    public static String capitaliseWords(String text) {
        // Lowercasing first stops capitals inside a word from surviving, so "PRESS UP" does not
        // stay upper case; the default locale governs this lowercasing.
        StringBuilder sb = new StringBuilder(text.toLowerCase(Locale.getDefault()));
        for (int i = 0; i < sb.length(); i++) {
            // Only a preceding space starts a new word, so "push-up" gives "Push-up" and a letter
            // after a tab stays lower case; an empty string comes back empty.
            if (i == 0 || sb.charAt(i - 1) == ' ') {
                sb.setCharAt(i, Character.toUpperCase(sb.charAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * True when both fall on the same calendar day.
     */
    public static boolean datesAreEqual(Calendar first, Calendar second) {
        // Only year and day of year are compared, so the times of day are ignored; each calendar's
        // own time zone decides which day it falls on.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static Calendar getCalendar(long millis) {
        // Calendar.getInstance uses the default time zone and locale, and these decide the day and
        // hour fields that callers read later.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * Sets the given calendar to the start of its day and returns it.
     */
    public static Calendar rewindToMidnight(Calendar calendar) {
        // The argument itself is changed, so every holder of this instance sees midnight; the same
        // object is returned to allow chaining.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * A duration in milliseconds as minutes and seconds, e.g. 690000 gives "11:30".
     */
    public static String toTime(long millis) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        // Minutes are not wrapped into hours and leftover milliseconds are dropped, so 3725000
        // gives "62:05" and 999 gives "00:00".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String dateToString(long millis) {
        return DateFormatterUtil.formatFullAssessmentDate(new Date(millis));
    }

    /**
     * The id of the resource with this name in the given R class (e.g. R.drawable.class), or 0 when
     * there is none.
     */
    public static int getResId(String name, Class<?> rClass) {
        Context context = ArmyFitApplication.getContext();
        // getIdentifier takes the resource type from the class's simple name, so R.drawable.class
        // searches "drawable" in this app's package.
        return context.getResources().getIdentifier(name, rClass.getSimpleName(), context.getPackageName());
    }

    public static int dpToPx(float dp) {
        // Uses the system display metrics, so no context is needed; pixelsToDp uses the given
        // context's metrics instead. Example: 16 dp at density 2.75 gives 44.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Despite the name, converts dp to pixels for the given context.
     */
    public static int pixelsToDp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns the image (decoded from the path or uri string when bitmap is null) turned upright as
     * its EXIF orientation says.
     */
    public static Bitmap modifyOrientation(Bitmap bitmap, String imagePath) throws IOException {
        ContentResolver resolver = ArmyFitApplication.getContext().getContentResolver();
        // A string containing "://" is parsed as a content or file uri; a bare path becomes a file
        // uri.
        Uri uri = imagePath.contains("://") ? Uri.parse(imagePath) : Uri.fromFile(new File(imagePath));
        if (bitmap == null) {
            // Only when no bitmap was passed in is the image decoded here, and a failed decode
            // becomes an IOException rather than a null result.
            try (InputStream in = resolver.openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("Cannot decode " + imagePath);
            }
        }
        int orientation;
        // The stream is opened again because the decode above consumed the first one; this read
        // also happens when the caller supplied the bitmap.
        try (InputStream in = resolver.openInputStream(uri)) {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            // Normal, undefined, flipped and transposed orientations return the input bitmap
            // itself, without making a copy.
            default:
                return bitmap;
        }
        // Builds a new filtered bitmap; at 90 or 270 degrees the width and height swap, so
        // 4000x3000 becomes 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static boolean isCollectionNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * Null gives 0, matching isCollectionNotEmpty, which treats null as empty.
     */
    public static int safeCollectionSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
