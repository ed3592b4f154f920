/*
 * Checks the first-launch screen order under Robolectric. Starting from the splash screen, each
 * loop pass builds the activity that the previous intent names and lets Phone.runUntilNextActivity
 * drive it until it asks for another screen. It then asserts that the requested class is the next
 * of AppIntroActivity, RouterActivity and WelcomeActivity.
 */
package com.garnevik.armyfit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.garnevik.armyfit.activities.AppIntroActivity;
import com.garnevik.armyfit.activities.RouterActivity;
import com.garnevik.armyfit.activities.SplashActivity;
import com.garnevik.armyfit.activities.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

    @Test
    public void firstRunGoesFromSplashThroughIntroAndRouterToWelcome() throws Exception {
        Intent next = new Intent(Phone.boot(), SplashActivity.class);
        Class<?>[] expected = {AppIntroActivity.class, RouterActivity.class, WelcomeActivity.class};
        for (Class<?> screen : expected) {
            // The activity is built from the class the intent names, not the expected one, so a
            // wrong hop fails at the assertion instead of being skipped.
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = Phone.runUntilNextActivity(activity, 5);
            assertEquals(screen.getName(), next.getComponent().getClassName());
        }
    }
}
