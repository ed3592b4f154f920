/*
 * Listens to activity lifecycle events across the application and acts only on destruction. A
 * destroyed MuscularExerciseActivity or CardioExerciseActivity maps to EXERCISE, an
 * AssessmentActivity to ASSESSMENT and a ChallengeActivity to CHALLANGE, and the activity and its
 * type are passed to stopService. Once one of the three ServiceConnection fields is bound, its
 * onServiceConnected casts the binder, stores the service in the matching field and shuts that
 * service down in a fixed order. The service fields are written only from those callbacks and are
 * never cleared.
 */
package com.garnevik.armyfit.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.garnevik.armyfit.activities.CardioExerciseActivity;
import com.garnevik.armyfit.activities.ChallengeActivity;
import com.garnevik.armyfit.activities.MuscularExerciseActivity;
import com.garnevik.armyfit.personalisation.activities.AssessmentActivity;
import com.garnevik.armyfit.services.AssessmentExerciseService;
import com.garnevik.armyfit.services.ChallengeService;
import com.garnevik.armyfit.services.ExerciseService;

public class ActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {


    /** Reacts to the destruction of the exercise, assessment and challenge activities.
     * Each service connection stops its service as soon as it is connected.
     */

    public enum ServiceType {EXERCISE, CHALLANGE, ASSESSMENT};

    private ExerciseService exerciseService;
    private ChallengeService challengeService;
    private AssessmentExerciseService assessmentService;


    private final ServiceConnection connectionExerciseService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // The cast requires a binder from ExerciseService; binding this connection to another
            // service would throw ClassCastException here.
            ExerciseService.ExerciseBinder binder = (ExerciseService.ExerciseBinder) iBinder;
            exerciseService = binder.getService();
            // Marks the app as closed first, then stops the exercise, asks the service to stop
            // itself and finally calls onDestroy on the instance directly; the challenge and
            // assessment connections repeat the same order.
            exerciseService.setAppClosed(true);
            exerciseService.stopExercise();
            exerciseService.stopSelf();
            exerciseService.onDestroy();
        }

        // Does nothing, so the service field keeps its last reference after a disconnect.
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private final ServiceConnection connectionChallengeService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            ChallengeService.ChallengeBinder binder = (ChallengeService.ChallengeBinder) iBinder;
            challengeService = binder.getService();
            challengeService.setAppClosed(true);
            challengeService.stopExercise();
            challengeService.stopSelf();
            challengeService.onDestroy();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    private final ServiceConnection connectionAssessmentService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            AssessmentExerciseService.AssessmentBinder binder = (AssessmentExerciseService.AssessmentBinder) iBinder;
            assessmentService = binder.getService();
            assessmentService.setAppClosed(true);
            assessmentService.stopExercise();
            assessmentService.stopSelf();
            assessmentService.onDestroy();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {


        // Each check is separate, so an activity class that matched more than one would request
        // more than one stop; both exercise activity kinds share the EXERCISE type.
        if (activity instanceof MuscularExerciseActivity || activity instanceof CardioExerciseActivity) {
            stopService(activity, ServiceType.EXERCISE);
        }

        if (activity instanceof AssessmentActivity) {
            stopService(activity, ServiceType.ASSESSMENT);
        }

        if (activity instanceof ChallengeActivity) {
            stopService(activity, ServiceType.CHALLANGE);
        }
    }

    /**
     * Called when an exercise, assessment or challenge Activity is destroyed. Currently does nothing.
     */
    private void stopService(Context context, ServiceType serviceType) {
    }


}
