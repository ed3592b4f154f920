/*
 * A custom view that draws the exercise wheel by handing the work to one painter per exercise
 * state. Construction first reads the styled radius and hide-stop flag, then builds the
 * state-to-painter map, so each painter gets the flag when it is created. On every draw the view
 * asks the current info provider for its state, looks up that state's painter, and passes it the
 * view's center, the radius, the canvas and the provider. Until a real provider is set, a built-in
 * placeholder reports the idle state.
 */
package com.garnevik.armyfit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.garnevik.armyfit.exercise.AssessmentExercisePainter;
import com.garnevik.armyfit.exercise.ChallengeCompletedPainter;
import com.garnevik.armyfit.exercise.ChallengePainter;
import com.garnevik.armyfit.exercise.ChallengeRunPainter;
import com.garnevik.armyfit.exercise.CompletedPainter;
import com.garnevik.armyfit.exercise.CooldownPainter;
import com.garnevik.armyfit.exercise.CountdownPainter;
import com.garnevik.armyfit.exercise.Exercise;
import com.garnevik.armyfit.exercise.ExercisePainter;
import com.garnevik.armyfit.exercise.IdlePainter;
import com.garnevik.armyfit.exercise.InstructionPainter;
import com.garnevik.armyfit.exercise.Painter;
import com.garnevik.armyfit.exercise.StretchingPainter;
import com.garnevik.armyfit.exercise.WarmUpPainter;

import java.util.HashMap;
import java.util.Map;

public class ExerciseWheel extends View {
    /**
     * Outer circle radius in pixels, taken from the layout attribute with a default of 100. The
     * one-argument constructor reads no attributes, so in that case it stays 0.
     */
    private float mRadius;
    /**
     * Read only while the painters are built. The painters that take this flag receive it in their
     * constructors, so changing the field later does not reach them.
     */
    private boolean hideStop;

    public ExerciseWheel(Context context) {
        super(context);
        // No attributes are read here, so the painters are built with hideStop set to false.
        initialize(context);
    }
    /**
     * Field initializers run after super() but before the constructor body, so this map already
     * exists when initialize fills it, even though it is declared below the constructor.
     */
    private final Map<ExerciseInfo.ExerciseState, Painter> mPainters = new HashMap<>();

    /**
     * COUNTDOWN, RESUMING, AFTER_WARM_UP and BEFORE_COOLDOWN each get their own CountdownPainter
     * instance. ASSESSMENT_REP_COMPLETED has no entry, so onDraw draws nothing in that state.
     */
    private void initialize(Context context) {
        mPainters.put(ExerciseInfo.ExerciseState.IDLE, new IdlePainter(context, isInEditMode(), hideStop));
        mPainters.put(ExerciseInfo.ExerciseState.INSTRUCTION, new InstructionPainter(context, isInEditMode(), hideStop));
        mPainters.put(ExerciseInfo.ExerciseState.COUNTDOWN, new CountdownPainter(context, isInEditMode(), hideStop));
        mPainters.put(ExerciseInfo.ExerciseState.RESUMING, new CountdownPainter(context, isInEditMode(), hideStop));
        mPainters.put(ExerciseInfo.ExerciseState.WARM_UP, new WarmUpPainter(context, isInEditMode(), hideStop));
        mPainters.put(ExerciseInfo.ExerciseState.AFTER_WARM_UP, new CountdownPainter(context, isInEditMode(), hideStop));
        mPainters.put(ExerciseInfo.ExerciseState.EXERCISE, new ExercisePainter(context, isInEditMode(), hideStop));
        mPainters.put(ExerciseInfo.ExerciseState.BEFORE_COOLDOWN, new CountdownPainter(context, isInEditMode(), hideStop));
        mPainters.put(ExerciseInfo.ExerciseState.COOLDOWN, new CooldownPainter(context, isInEditMode(), hideStop));
        mPainters.put(ExerciseInfo.ExerciseState.STRETCHING, new StretchingPainter(context, isInEditMode(), hideStop));
        mPainters.put(ExerciseInfo.ExerciseState.COMPLETED, new CompletedPainter(context, isInEditMode()));
        mPainters.put(ExerciseInfo.ExerciseState.CHALLENGE, new ChallengePainter(context, isInEditMode(), hideStop));
        mPainters.put(ExerciseInfo.ExerciseState.CHALLENGE_RUN, new ChallengeRunPainter(context, isInEditMode(), hideStop));
        mPainters.put(ExerciseInfo.ExerciseState.CHALLENGE_COMPLETED, new ChallengeCompletedPainter(context, isInEditMode()));
        mPainters.put(ExerciseInfo.ExerciseState.ASSESSMENT_EXERCISE, new AssessmentExercisePainter(context, isInEditMode()));
    }

    public ExerciseWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This call must come before initialize. The painters copy hideStop when they are
        // constructed, so reversing the order would build them with false.
        setCustomProperties(context, attrs);
        initialize(context);
    }

    private void setCustomProperties(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExerciseWheel);

        try {
            // styleable indices: 1 = outer circle radius, 0 = hide stop
            mRadius = a.getDimension(1, 100f);
            hideStop = a.getBoolean(0, false);
        } finally {
            // Returns the TypedArray to the framework even if reading an attribute throws. It must
            // not be used after this.
            a.recycle();
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        // The center is half the view's size: a 300x200 view gives (150, 100). The radius is
        // passed on unchanged whatever the view size is.
        final float w = this.getWidth();
        final float h = this.getHeight();
        final float centerX = w / 2;
        final float centerY = h / 2;

        // The provider must not be null, because it is dereferenced here on every draw. A state
        // with no mapped painter leaves the canvas blank.
        final Painter painter = mPainters.get(mExerciseInfoProvider.getState());
        if (painter != null) {
            painter.draw(centerX, centerY, mRadius, canvas, mExerciseInfoProvider);
        }
    }

    /**
     * Placeholder used until setExerciseInfoProvider is called, for example in the layout editor.
     * It reports the idle state, cardio type, minutes timer, 5 seconds left, REST phase, and zero
     * or empty values everywhere else.
     */
    private ExerciseInfo.ExerciseInfoProvider mExerciseInfoProvider = new ExerciseInfo.ExerciseInfoProvider() {
        @Override
        public String getExerciseName() {
            return "";
        }

        @Override
        public Exercise.Type getExerciseType() {
            return Exercise.Type.CARDIO;
        }

        @Override
        public int getPercentDone() {
            return 0;
        }

        @Override
        public int getSecondsLeft() {
            return 5;
        }

        @Override
        public int getSecondsElapsed() {
            return 0;
        }

        @Override
        public int getCurrentSetRepetition() {
            return 0;
        }

        @Override
        public int getCurrentSetRepetitionCount() {
            return 0;
        }

        @Override
        public Exercise.Phase getCurrentPhase() {
            return Exercise.Phase.REST;
        }

        @Override
        public int getCurrentPhaseCadence() {
            return 0;
        }

        @Override
        public ExerciseInfo.ExerciseState getState() {
            return ExerciseInfo.ExerciseState.IDLE;
        }

        @Override
        public float getMetersRun() {
            return 0;
        }

        @Override
        public boolean isGpsMode() {
            return false;
        }

        @Override
        public ExerciseInfo.TimerKind getTimerKind() {
            return ExerciseInfo.TimerKind.MINUTES;
        }

        @Override
        public int getCompletedScreenMilliseconds() {
            return 0;
        }

        @Override
        public String getEffortDescription() {
            return "";
        }
    };

    /**
     * Only swaps the reference. Nothing here requests a redraw, so the new provider's state
     * appears at the next invalidate.
     */
    public void setExerciseInfoProvider(ExerciseInfo.ExerciseInfoProvider exerciseInfoProvider) {
        this.mExerciseInfoProvider = exerciseInfoProvider;
    }
}
