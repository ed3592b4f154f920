/*
 * Connects SessionRecapActivity's mRecyclerView to the recycler_view view and disconnects it on
 * unbind, which can only happen once.
 */
package com.garnevik.armyfit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public class SessionRecapActivity_ViewBinding implements Unbinder {
  private SessionRecapActivity target;

  public SessionRecapActivity_ViewBinding(SessionRecapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SessionRecapActivity_ViewBinding(SessionRecapActivity target, View source) {
    this.target = target;

    // Throws if the layout has no recycler_view of type RecyclerView.
    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SessionRecapActivity target = this.target;
    // A second call to unbind fails here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
