/*
 * Stands in for the system behaviour that Robolectric leaves to tests, so the app's screens and
 * services can run. boot must be called first in each test. It resets the listed app and library
 * statics by reflection, clears FileProvider's cache and re-enables ButterKnife clicks. It also
 * registers the binder of a DownloadService before the lazily loaded application is created, so
 * the app's bind call is answered. serve does the same for any other service once the app exists.
 * runUntilNextActivity loops over showSurfaces and allowPermissions, moving the main looper 100 ms
 * per tick, until the screen starts another activity.
 */
package com.garnevik.armyfit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.os.IBinder;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garnevik.armyfit.service.DownloadService;
import com.greysonparrelli.permiso.PermisoDialogFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

/** What the phone does for the app where Robolectric leaves it to the test. */
public final class Phone {

    /**
     * The permission request already granted. Robolectric keeps returning the same last request,
     * so the identity check stops it being granted and answered twice; the value persists across
     * calls and tests.
     */
    private static Object answered;

    /** Each test is a new process: these statics of the app and its libraries start empty. */
    private static final String[] SINGLETONS = {"com.garnevik.armyfit.Preferences.mPreferences",
            "com.garnevik.armyfit.AudioEngine.mInstance", "com.garnevik.armyfit.ClickSounds.instance",
            "com.garnevik.armyfit.FontCache.instance", "com.garnevik.armyfit.ScheduleHelper.instance",
            "com.garnevik.armyfit.exercise.Exercises.mInstance", "com.garnevik.armyfit.backend.ApiManager.instance",
            "com.garnevik.armyfit.personalisation.utils.ArmyFitRxBus.instance", "com.garnevik.armyfit.storage.Storage.instance",
            "com.garnevik.armyfit.utils.UserEmailManager.INSTANCE", "androidx.work.impl.WorkManagerImpl.sDelegatedInstance",
            "androidx.work.impl.WorkManagerImpl.sDefaultInstance", "androidx.startup.AppInitializer.sInstance"};

    private Phone() {
    }

    /**
     * Starts the application (tests run with @LazyApplication(ON)) with the download service that
     * it binds answering the bind, as the system does.
     */
    public static Application boot() throws ReflectiveOperationException {
        for (String singleton : SINGLETONS) {
            // Nulling each static makes the app and the libraries build new instances against this
            // test's application.
            staticField(singleton).set(null, null);
        }
        ((Map<?, ?>) staticField("androidx.core.content.FileProvider.sCache").get(null)).clear();
        // ButterKnife's debouncing listener turns this static flag off on a click and turns it
        // back on from a posted task. A test that ends before that task runs would leave every
        // later click ignored, so the flag is set back to true here.
        staticField("butterknife.internal.DebouncingOnClickListener.enabled").setBoolean(null, true);
        Intent intent = new Intent().setClassName(BuildConfig.APPLICATION_ID, DownloadService.class.getName());
        DownloadService service = new DownloadService();
        ShadowInstrumentation instrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
        // The application doesn't exist yet, because it loads lazily, so shadowOf(app) can't be
        // used as serve does. The same registration is reached through ShadowInstrumentation's
        // private method instead.
        Method answer = ShadowInstrumentation.class.getDeclaredMethod("setComponentNameAndServiceForBindServiceForIntent", Intent.class, ComponentName.class, IBinder.class);
        answer.setAccessible(true);
        // The binder comes from onBind on a service that create hasn't run on yet; create follows
        // once the application is up.
        answer.invoke(instrumentation, intent, intent.getComponent(), service.onBind(intent));
        // Getting the application loads it now, after the bind answer is in place, so its startup
        // binding succeeds.
        Application app = RuntimeEnvironment.getApplication();
        ServiceController.of(service, intent).create();
        return app;
    }

    /** Creates one of the app's services and has the system hand it to whoever binds it. */
    public static <T extends Service> ServiceController<T> serve(Class<T> type) {
        // The service is created before onBind is called, so the binder handed to binders comes
        // from a fully created service. Binds are matched against an intent that names only this
        // class.
        ServiceController<T> controller = Robolectric.buildService(type).create();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), controller.get().onBind(intent));
        return controller;
    }

    private static Field staticField(String name) throws ReflectiveOperationException {
        // Example: "androidx.startup.AppInitializer.sInstance" gives the class
        // androidx.startup.AppInitializer and the field sInstance. A nested class would need its
        // binary name with a dollar sign.
        int dot = name.lastIndexOf('.');
        Field field = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
        field.setAccessible(true);
        return field;
    }

    /** Hands each TextureView on screen its surface. */
    public static void showSurfaces(View view) {
        // The tag marks a TextureView already handed its surface, so repeated ticks don't fire its
        // listener again. A view whose listener isn't set yet stays untagged and is tried on a
        // later tick, and any TextureView that already carries a tag is skipped. A non-group view
        // that fails the first test is left alone.
        if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null && view.getTag() == null) {
            view.setTag(Boolean.TRUE);
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), view.getWidth(), view.getHeight());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                showSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The user's "OK" on the app's permission rationale and "Allow" on the last runtime permission prompt. */
    public static void allowPermissions(Activity activity) {
        // The permission library shows its rationale as a platform DialogFragment, not an androidx
        // one, under its own tag; android.R.id.button1 is the dialog's positive button.
        android.app.DialogFragment rationale = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag(PermisoDialogFragment.TAG);
        if (rationale != null && rationale.getDialog() != null && rationale.getDialog().isShowing()) {
            rationale.getDialog().findViewById(android.R.id.button1).performClick();
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            // The grant goes into the shadow application first, so later permission checks by the
            // app also succeed, not only the callback below.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            // Reports every requested permission as granted with the request's own code, as the
            // system would after the user allowed them all.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    /** Lets the screen run (timers, threads, video, prompts answered) until it opens another activity. */
    public static Intent runUntilNextActivity(Activity activity, int seconds) throws InterruptedException {
        // Each tick moves the main looper 100 ms, so the looper clock advances by the given number
        // of seconds; for example, 5 seconds gives 50 ticks and 500 ms of real sleep. It returns
        // null if no activity is started in that time.
        for (int tick = 0; tick < seconds * 10; tick++) {
            showSurfaces(activity.getWindow().getDecorView());
            allowPermissions(activity);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
            // Started intents without a component, such as implicit ones, are read and dropped
            // here, so the loop keeps waiting for an explicit screen.
            if (next != null && next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }
}
