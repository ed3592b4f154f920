package com.garnevik.armyfit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garnevik.armyfit.Medal;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.views.ImageViewUtils;

import java.util.List;

/**
 * MedalsAdapter
 * <p>
 * RecyclerView Adapter class for list of medals
 */
public class MedalsAdapter extends RecyclerView.Adapter<MedalsAdapter.MedalViewHolder> {

    /**
     * ViewHolder
     * <p>
     * Shorthand for accessing medal_item views in the adapter
     */
    public static class MedalViewHolder extends RecyclerView.ViewHolder {

        // RecyclerView ListItem Views
        public ImageView medalImage;
        public TextView medalText;

        private final View medalView;

        /**
         * View Holder Constructor
         * <p>
         * Initialise our views
         *
         * @param v list item view
         */
        public MedalViewHolder(View v) {
            super(v);
            medalImage = v.findViewById(R.id.iv_medal_image);
            medalText = v.findViewById(R.id.tv_medal_text);
            medalView = v;
        }
    }

    // MedalsAdapter shared data
    private final List<Medal> medalsList;
    /**
     * Set in onCreateViewHolder, which always runs before the first onBindViewHolder that reads
     * it.
     */
    private Context mContext;
    private final OnItemClickListener listener;


    public interface OnItemClickListener {
        void onItemClick(Medal medal);
    }

    /**
     * Constructor
     *
     * @param medalsList medals to display
     * @param listener   triggered when a medal is clicked
     */
    public MedalsAdapter(List<Medal> medalsList, OnItemClickListener listener) {
        this.medalsList = medalsList;
        this.listener = listener;
    }

    /**
     * Dispatch Click
     *
     * @param medal medal that was clicked
     * @param view  the clicked view
     */
    private void dispatchClick(Medal medal, View view) {
        listener.onItemClick(medal);
    }

    /**
     * Set Image View Tint
     * <p>
     * Delegates tinting to ImageViewUtils
     *
     * @param imageView the current image view
     * @param color     color to tint the view
     */
    private void setImageViewTint(ImageView imageView, int color) {
        ImageViewUtils.tintImageView(imageView, color);
    }

    @Override
    public int getItemCount() {
        return medalsList.size();
    }

    @Override
    public void onBindViewHolder(final MedalViewHolder holder, int position) {

        final Medal medal = medalsList.get(holder.getAdapterPosition());
        holder.medalImage.setImageResource(medal.getMedalResourceId());
        holder.medalText.setText(Utils.capitaliseWords(medal.getTitle()));

        // Click listener
        holder.medalView.setOnClickListener(v -> dispatchClick(medal, v));

        // Check if awarded for colouring gold, silver, bronze, black for any other colour
        if (medal.isAwarded()) {
            holder.medalImage.setAlpha(1f);
            // Colour names are compared in lowercase, so "Gold" and "GOLD" both match. Any unknown
            // colour becomes black.
            switch (medal.getColor().toLowerCase()) {
                case "gold":
                    setImageViewTint(holder.medalImage, R.color.gold);
                    holder.medalText.setTextColor(ContextCompat.getColor(mContext, R.color.gold));
                    break;
                case "silver":
                    setImageViewTint(holder.medalImage, R.color.silver);
                    holder.medalText.setTextColor(ContextCompat.getColor(mContext, R.color.silver));
                    break;
                case "bronze":
                    setImageViewTint(holder.medalImage, R.color.bronze);
                    holder.medalText.setTextColor(ContextCompat.getColor(mContext, R.color.bronze));
                    break;
                default:
                    setImageViewTint(holder.medalImage, R.color.black);
                    holder.medalText.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
        } else { // colour grey for no medal achievement
            // A medal not yet awarded is drawn in slate at 20% opacity.
            setImageViewTint(holder.medalImage, R.color.slate);
            holder.medalImage.setAlpha(0.2f);
            holder.medalText.setTextColor(ContextCompat.getColor(mContext, R.color.slate));
        }

    }

    @Override
    public MedalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view and initialise as a new MedalsViewHolder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.medal_item, parent, false);
        mContext = parent.getContext();
        return new MedalViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has its own view type, so a holder is only reused for the same position.
        return position;
    }
}
