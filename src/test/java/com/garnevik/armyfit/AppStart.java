/*
 * Walks the app's start-up chain under Robolectric. Each screen is built from the intent the
 * previous one started, run until it starts another, and then reported. At most 12 screens are
 * visited, and the walk stops early when no further activity is started. Output goes to
 * target/start, with one PNG per screen named by its number and class.
 */
package com.garnevik.armyfit;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnevik.armyfit.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a phone does: the application, then SplashActivity, then each activity the app
 * starts in turn (answering "Allow" to each runtime permission prompt) until a screen waits for the
 * user. Prints each screen's class and visible texts and saves a PNG of its window.
 * Run: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStart {

    @Test
    public void start() throws Exception {
        File out = new File("target/start");
        out.mkdirs();
        Application app = Phone.boot();
        Intent next = new Intent(app, SplashActivity.class);
        // The loop ends when runUntilNextActivity gives null or after the twelfth screen, so a
        // chain that keeps starting activities still stops.
        for (int screen = 1; next != null && screen <= 12; screen++) {
            // The class comes from the intent's component, so each intent in the chain must name
            // its activity explicitly; setup brings the activity to a resumed, visible state.
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = Phone.runUntilNextActivity(activity, 10);
            // The report is made after the run, so the texts and image show the screen after its
            // own work has run.
            report(activity, screen, out);
        }
    }

    private static void report(Activity activity, int screen, File out) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + screen + ": " + activity.getClass().getName() + " " + texts);
        // A window that was never laid out has zero size and can't back a bitmap, so its texts are
        // only printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(out, screen + "-" + activity.getClass().getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // Depth first; a TextView adds its text only when it is shown and non-empty, and since it
        // has no children the walk stops there.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
