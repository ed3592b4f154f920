/*
 * Footer button for a training week, whose label, look and enabled state depend on the week type.
 * bind stores the type as the button's tag, and the click handler reads it back to post a
 * StartAssessmentEvent on ArmyFitRxBus. The event therefore carries the type of the week last
 * bound to this holder.
 */
package com.garnevik.armyfit.adapters.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.exercise.Week;
import com.garnevik.armyfit.personalisation.utils.ArmyFitRxBus;
import com.garnevik.armyfit.personalisation.utils.events.StartAssessmentEvent;

public class WeekFooterViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.weekly_training_footer_button)
    public Button footerButton;
    @BindView(R.id.weekly_training_footer_text)
    public TextView mFooterDescriptionTextView;

    public void bind(Week week) {
        boolean enabled = week.getType() != 3;
        // Type 1 gets the past-results label, and types 2 and 3 get the next-assessment label. Any
        // other type leaves the text as it was.
        switch (week.getType()) {
            case 1:
                footerButton.setText(R.string.see_past_results);
                break;
            case 2:
            case 3:
                footerButton.setText(R.string.begin_next_assessment);
                break;
        }
        footerButton.setTag(week.getType());
        mFooterDescriptionTextView.setVisibility(week.getType() == 2 ? View.VISIBLE : View.GONE);
        // Type 3 disables the button, uses the inactive style and fades the whole row to a quarter
        // opacity. Every other type restores the full-opacity active look.
        footerButton.setEnabled(enabled);
        if (!enabled) {
            footerButton.setBackgroundResource(R.drawable.button_inactive);
            footerButton.setTextColor(ContextCompat.getColor(footerButton.getContext(), R.color.slate));
        } else {
            footerButton.setBackgroundResource(R.drawable.button_army_selector);
            footerButton.setTextColor(ContextCompat.getColor(footerButton.getContext(), R.color.black));
        }

        itemView.setAlpha(enabled ? 1f : 0.25f);

        footerButton.setOnClickListener(v -> startAssessment(v));
    }

    private void startAssessment(View v) {
        int type = (int) footerButton.getTag();
        ArmyFitRxBus.getInstance().setEvent(new StartAssessmentEvent(type));
    }

    public WeekFooterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
