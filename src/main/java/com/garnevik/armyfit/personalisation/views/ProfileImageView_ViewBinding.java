/*
 * Connects ProfileImageView's three public child fields to views found by id under a source view,
 * and clears them on unbind. A missing id or a view of another type makes the constructor throw.
 * Because unbind nulls its own target first, the bindings can be released only once; a second call
 * throws IllegalStateException.
 */
package com.garnevik.armyfit.personalisation.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevik.armyfit.R;

public class ProfileImageView_ViewBinding implements Unbinder {
  private ProfileImageView target;

  public ProfileImageView_ViewBinding(ProfileImageView target) {
    this(target, target);
  }

  public ProfileImageView_ViewBinding(ProfileImageView target, View source) {
    this.target = target;

    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_picture_view_image, "field 'profileImage'", ImageView.class);
    target.addProfileImage = Utils.findRequiredViewAsType(source, R.id.profile_picture_view_add, "field 'addProfileImage'", ImageView.class);
    target.editProfilePicture = Utils.findRequiredViewAsType(source, R.id.profile_picture_view_edit, "field 'editProfilePicture'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.addProfileImage = null;
    target.editProfilePicture = null;
  }
}
