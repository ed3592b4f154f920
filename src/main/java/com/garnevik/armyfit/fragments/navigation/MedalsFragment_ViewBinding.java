/*
 * Connects MedalsFragment's two view fields to views in an inflated layout by id and type, and
 * fails if either is missing. unbind sets both fields back to null and may run only once.
 */
package com.garnevik.armyfit.fragments.navigation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MedalsFragment_ViewBinding implements Unbinder {
  private MedalsFragment target;

  public MedalsFragment_ViewBinding(MedalsFragment target, View source) {
    this.target = target;

    target.profileImage = Utils.findRequiredViewAsType(source, R.id.medal_profile_icon, "field 'profileImage'", CircleImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_medals_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MedalsFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.recyclerView = null;
  }
}
