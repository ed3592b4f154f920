/*
 * Draws one session row of a week list and routes taps on it to the app event bus. bind reads the
 * week's type to choose lock styling and highlight. It reads the session's type for its title and
 * indicator colour. It asks the shared database manager for the session's exercises to show a
 * completed/total count. Every branch sets both states of a view, because RecyclerView reuses
 * holders and stale values would otherwise carry over between rows.
 */
package com.garnevik.armyfit.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.adapters.ExerciseListAdapter;
import com.garnevik.armyfit.database.ExerciseDatabaseManager;
import com.garnevik.armyfit.exercise.Session;
import com.garnevik.armyfit.exercise.Week;
import com.garnevik.armyfit.personalisation.utils.ArmyFitRxBus;
import com.garnevik.armyfit.utils.ExerciseListUtil;
import com.garnevik.armyfit.utils.OnSingleClickListener;
import com.garnevik.armyfit.utils.StringFormatterUtil;

import java.util.List;

public class WeekSessionRatioHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.digits_on) public TextView mDigitsView;
  @BindView(R.id.train_now_arrow) public ImageView mArrowView;
  @BindView(R.id.assessment_exercise_title) public TextView mAssessmentTitleView;
  @BindView(R.id.assessment_exercise_date) public TextView mAssessmentExerciseDateView;
  @BindView(R.id.assessment_container) public View mContainerView;
  @BindView(R.id.session_type_indicator) public View mSessionTypeIndicatorView;

  public WeekSessionRatioHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  /**
   * Maps the session type to a string resource id, then resolves it with the row's context.
   */
  private String stringForType(int type) {
    return itemView.getContext().getString(StringFormatterUtil.getSessionTypeTitle(type));
  }

  /**
   * The manager is shared and stateful: this method changes its active flag before querying it.
   */
  public void bind(final Week week, final Session session, ExerciseDatabaseManager manager,
      boolean shouldHighlightThisWeek) {

    boolean isCurrentWeek = false;
    int currentWeekColor;

    // Week type 2 marks the current week; the highlight further down also needs the caller's flag.
    isCurrentWeek = week.getType() == 2;

    // Week type 3 dims the row to 25% opacity and swaps the arrow for a lock; the click handler
    // below ignores taps in this case.
    if (week.getType() == 3) {
      mContainerView.setAlpha(0.25f);
      mArrowView.setImageResource(R.drawable.ic_white_lock);
    } else {
      mContainerView.setAlpha(1f);
      mArrowView.setImageResource(R.drawable.ic_white_arrow);
    }

    mAssessmentTitleView.setText(stringForType(session.getType()));

    // A date of 0 means no date, so the view is hidden rather than showing an epoch value.
    if (session.getSessionDate() == 0L) {
      mAssessmentExerciseDateView.setVisibility(View.GONE);
    } else {
      mAssessmentExerciseDateView.setVisibility(View.VISIBLE);
      mAssessmentExerciseDateView.setText(session.dateToString());
    }

    // Reads the session's stored week type before this method overwrites it with the week's type
    // further down, so the flag reflects the value from before this bind.
    boolean isSessionActive = (session.getSessionWeekType() == 2) ? true : false;
    manager.setSessionActive(isSessionActive);

    int sessionId = session.getSessionId();
    int type = session.getType();

    // The third argument is null here, and the result feeds both counts below.
    List<ExerciseListAdapter.Exercise> exercises = manager.getExerciseLists(type, sessionId, null);

    // Both counts come from the same list; for example, 3 done out of 5 is passed as 3 and 5 to
    // the ratio format string.
    int completed = new ExerciseListUtil(exercises).getCompleted();
    int total = new ExerciseListUtil(exercises).getTotal();
    mDigitsView.setText(itemView.getContext()
        .getString(R.string.ration_completion_format, completed, total));
    // The anonymous listener captures the final week and session, so a tap always acts on the data
    // of the most recent bind.
    mContainerView.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        // Locked weeks can't be opened.
        if (week.getType() != 3) {
          // The session object itself is posted, carrying the week type assigned below, since the
          // tap happens after bind returns.
          ArmyFitRxBus.getInstance().setEvent(session);
        }
      }
    });
    // Runs after the active flag was computed, so the flag used the session's earlier week type.
    session.setSessionWeekType(week.getType());

    // Session type 1 gets the brand colour; every other type gets the cardio colour.
    int indicatorColour = (session.getType() == 1) ? ContextCompat.getColor(
        itemView.getContext(), R.color.brand)
        : ContextCompat.getColor(itemView.getContext(), R.color.cardio_indicator_color);
    mSessionTypeIndicatorView.setBackgroundColor(indicatorColour);

    // Transparent is set explicitly in the other case, so a recycled row loses any earlier
    // highlight.
    currentWeekColor = (isCurrentWeek && shouldHighlightThisWeek) ? ContextCompat.getColor(itemView.getContext(),
        R.color.highlighted_week_color)
        : ContextCompat.getColor(itemView.getContext(), R.color.transparent);

    itemView.setBackgroundColor(currentWeekColor);
  }
}
