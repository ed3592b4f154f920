/*
 * Shows a list of the exercises in one session, filtered by session id, level and exercise type.
 * Callers open it through start, which puts these values and the week index into the intent.
 * onCreate binds the views, reads the extras, then sets the toolbar title and fills the
 * RecyclerView from ExerciseDatabaseManager.
 */
package com.garnevik.armyfit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevik.armyfit.activities.BaseFragmentActivity;
import com.garnevik.armyfit.adapters.ExerciseListAdapter;
import com.garnevik.armyfit.adapters.SessionRecapAdapter;
import com.garnevik.armyfit.analytics.IScreenTracker;
import com.garnevik.armyfit.database.ExerciseDatabaseManager;
import com.garnevik.armyfit.utils.StringFormatterUtil;

import java.util.List;

public class SessionRecapActivity extends BaseFragmentActivity {

    /**
     * Keys shared by start and loadBundle, which must use the same names.
     */
    private static final String SESSION_ID_PARAM = "session_id_param";
    private static final String EXERCISE_TYPE_PARAM = "exercise_type_param";
    private static final String WEEK_INDEX_PARAM = "week_index_param";
    private static final String SESSION_LEVEL_PARAM = "session_level_param";

    private int sessionId;
    private int sessionLevel;
    private int exerciseType;
    private int weekIndex;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * weekNumber is stored under the week index key and is shown as index + 1 in the title.
     */
    public static void start(Activity activity, int sessionId, int sessionLevel, int exerciseType, int weekNumber){
        Intent intent = new Intent(activity, SessionRecapActivity.class);
        intent.putExtra(SESSION_ID_PARAM, sessionId);
        intent.putExtra(SESSION_LEVEL_PARAM, sessionLevel);
        intent.putExtra(EXERCISE_TYPE_PARAM, exerciseType);
        intent.putExtra(WEEK_INDEX_PARAM, weekNumber);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_recap);
        // Binding has to come before initData, which uses mRecyclerView.
        ButterKnife.bind(this);
        // Reads the extras before initData uses them. If the intent carried no extras, the fields
        // keep their defaults of 0.
        loadBundle();
        initData();
    }

    private void initData(){
        String exerciseTypeText = getString(StringFormatterUtil.getSessionTypeTitle(exerciseType)).toUpperCase();
        // The title shows a 1-based week number together with the upper-cased name of the session
        // type.
        setupBackToolbar(getString(R.string.session_recap_title_format, weekIndex + 1, exerciseTypeText), true);

        ExerciseDatabaseManager exerciseDatabaseManager = new ExerciseDatabaseManager(this);

        List<ExerciseListAdapter.Exercise> exerciseList = exerciseDatabaseManager.getExerciseLists(exerciseType, sessionId, sessionLevel);
        SessionRecapAdapter sessionRecapAdapter = new SessionRecapAdapter(exerciseList);
        mRecyclerView.setAdapter(sessionRecapAdapter);
        // 1 is the vertical orientation, so a divider is drawn between rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    private void loadBundle(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            sessionId = bundle.getInt(SESSION_ID_PARAM);
            sessionLevel = bundle.getInt(SESSION_LEVEL_PARAM);
            // Missing type extras default to 1, and the other missing extras default to 0.
            exerciseType = bundle.getInt(EXERCISE_TYPE_PARAM, 1);
            weekIndex = bundle.getInt(WEEK_INDEX_PARAM);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Notifies every tracker each time the screen becomes visible, not only when it is first
        // created.
        for(IScreenTracker iScreenTracker : getScreenTrackers()){
            iScreenTracker.trackRecapScreen(this);
        }
    }
}
