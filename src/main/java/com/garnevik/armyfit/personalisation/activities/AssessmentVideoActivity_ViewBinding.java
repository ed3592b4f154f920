/*
 * Binds AssessmentVideoActivity's views with ButterKnife. The constructor finds the video player
 * and the skip text view by id under the given root, casts each to its field type, and adds a
 * debounced click listener on skip that calls goBack. unbind undoes this by clearing both fields
 * and the listener.
 */
package com.garnevik.armyfit.personalisation.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.TextView;

public class AssessmentVideoActivity_ViewBinding implements Unbinder {
    private AssessmentVideoActivity target;

    /**
     * Kept so that unbind can remove the click listener from the skip view.
     */
    private View view7f0a00a9;

    public AssessmentVideoActivity_ViewBinding(AssessmentVideoActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AssessmentVideoActivity_ViewBinding(final AssessmentVideoActivity target, View source) {
        this.target = target;

        View view;
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.assessment_video_player, "field 'videoPlayer'", EasyVideoPlayer.class);
        view = Utils.findRequiredView(source, R.id.assessment_video_skip, "field 'skip' and method 'goBack'");
        target.skip = Utils.castView(view, R.id.assessment_video_skip, "field 'skip'", TextView.class);
        view7f0a00a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
    }

    @Override
    public void unbind() {
        AssessmentVideoActivity target = this.target;
        // target is set to null on the first unbind, so a second call fails here instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoPlayer = null;
        target.skip = null;

        view7f0a00a9.setOnClickListener(null);
        view7f0a00a9 = null;
    }
}
