/*
 * Displays a read-only recap of a session's exercises, one inflated recap row per exercise, with
 * each row filled by the view holder's bind.
 */
package com.garnevik.armyfit.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.adapters.holder.SessionRecapViewHolder;

import java.util.List;

/**
 * SessionRecapAdapter
 * <p>
 * Adapter for a RecyclerView recapping the exercises of a session
 */
public class SessionRecapAdapter extends RecyclerView.Adapter<SessionRecapViewHolder> {

    // Base variables
    private final List<ExerciseListAdapter.Exercise> exercises;

    /**
     * Constructor
     *
     * @param exercises exercises for the session
     */
    public SessionRecapAdapter(List<ExerciseListAdapter.Exercise> exercises) {
        // Stored by reference and may be null; no copy is made.
        this.exercises = exercises;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called and the unchecked get
        // below is not reached.
        return (exercises != null) ? exercises.size() : 0;
    }

    @Override
    public void onBindViewHolder(final SessionRecapViewHolder holder, int position) {
        final ExerciseListAdapter.Exercise item = exercises.get(position);
        // Binds using the position parameter rather than the holder's adapter position.
        holder.bind(item);
    }

    @Override
    public SessionRecapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SessionRecapViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_recap_item, parent, false));
    }
}
