/*
 * Lists a fixed set of four assessment-preparation cards, each with a title, description, button
 * label, button icon and link. The cards live in one static list shared by every adapter instance,
 * so the item count never changes. The view holder receives each card's index, its data and a flag
 * marking the final card.
 */
package com.garnevik.armyfit.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.adapters.holder.AssessmentPrepViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AssessmentPrepDataAdapter extends RecyclerView.Adapter<AssessmentPrepViewHolder> {

    /**
     * Immutable card description: the int fields are Android resource ids for strings and a
     * drawable, and linkUri is the Uri carried with the card.
     */
    public static class Data {

        public final int titleRes;
        public final int descRes;
        public final int buttonRes;
        public final int buttonIconRes;
        public final Uri linkUri;

        public Data(int titleRes, int descRes, int buttonRes, int buttonIconRes, Uri linkUri) {
            this.titleRes = titleRes;
            this.descRes = descRes;
            this.buttonRes = buttonRes;
            this.buttonIconRes = buttonIconRes;
            this.linkUri = linkUri;
        }
    }

    /**
     * Filled once at class load by an instance initializer on an anonymous ArrayList subclass, and
     * list order is display order. Two entries use the app's own armyfit scheme and two use https.
     */
    private static final List<Data> DATA = new ArrayList<Data>() {
        {
            add(new Data(
                    R.string.prep_item_1_title,
                    R.string.prep_item_1_desc,
                    R.string.prep_item_1_button,
                    R.drawable.ic_link_internal,
                    Uri.parse("armyfit://train/sessions")
            ));

            add(new Data(
                    R.string.prep_item_2_title,
                    R.string.prep_item_2_desc,
                    R.string.prep_item_2_button,
                    R.drawable.ic_link_external,
                    Uri.parse("https://apply.army.mod.uk/how-to-join/can-i-join/fitness/physical-entry-standards")
            ));

            add(new Data(
                    R.string.prep_item_3_title,
                    R.string.prep_item_3_desc,
                    R.string.prep_item_3_button,
                    R.drawable.ic_link_internal,
                    Uri.parse("armyfit://train/assessment")
            ));

            add(new Data(
                    R.string.prep_item_4_title,
                    R.string.prep_item_4_desc,
                    R.string.prep_item_4_button,
                    R.drawable.ic_link_external,
                    Uri.parse("https://apply.army.mod.uk/how-to-join/joining-process/soldier-recruitment-steps/soldier-assessment")
            ));
        }
    };

    @Override
    public int getItemCount() {
        return DATA.size();
    }

    @Override
    public void onBindViewHolder(AssessmentPrepViewHolder holder, int position) {
        // Reads the holder's current adapter position rather than the position parameter.
        int pos = holder.getAdapterPosition();
        // The third argument is true only for the last card: with four entries, pos 3 gives 3 + 1
        // == 4.
        holder.bind(pos, DATA.get(pos), pos + 1 == getItemCount());
    }

    @Override
    public AssessmentPrepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_assessment_prep, parent, false);
        return new AssessmentPrepViewHolder(view);
    }
}
