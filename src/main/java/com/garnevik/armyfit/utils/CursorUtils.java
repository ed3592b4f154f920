package com.garnevik.armyfit.utils;

import android.database.Cursor;

public class CursorUtils {


    /**
     * Throwing here stops even reflective instantiation of this static-only helper.
     */
    private CursorUtils() {
        throw new AssertionError();
    }


    /**
     * A null cursor is ignored, and a failed close is only logged.
     */
    public static void safeClose(Cursor cursor){
        IOUtils.safeClose(cursor);
    }

    /**
     * Safely moves a cursor to its first position
     * @param cursor self explanatory
     * @return true if successful, else false (including when cursor is null)
     */
    public static boolean safeMoveToFirst(Cursor cursor){
        // An empty cursor also returns false, so the result alone tells whether a row can be read.
        return cursor != null && cursor.moveToFirst();
    }

    /**
     * Safely moves a cursor to its last position
     * @param cursor self explanatory
     * @return true if successful, else false (including when cursor is null)
     */
    public static boolean safeMoveToLast(Cursor cursor){
        return cursor != null && cursor.moveToLast();
    }

    /**
     * Safely moves the cursor +1
     * @param cursor self explanatory
     * @return true if successful, else false (including when cursor is null)
     */
    public static boolean safeMoveToNext(Cursor cursor){
        return cursor != null && cursor.moveToNext();
    }


}
