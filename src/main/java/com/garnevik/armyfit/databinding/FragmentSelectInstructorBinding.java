/*
 * Abstract binding for the select-instructor layout. It holds final references to female and male
 * instructor images, names, audio buttons and panels, plus two separator views, the background
 * image, the continue button and the included title bar's binding. A subclass constructor supplies
 * all thirteen references. The static inflate overloads create
 * R.layout.fragment_select_instructor, and the bind overloads wrap a view that already exists. The
 * short forms add DataBindingUtil's default component and forward to the deprecated overloads,
 * which call into ViewDataBinding.
 */
package com.garnevik.armyfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.R;

public abstract class FragmentSelectInstructorBinding extends ViewDataBinding {
  /**
   * This is a plain View, so without a cast only generic View properties such as visibility are
   * available; maleBottomSeparator is the same.
   */
  public final View bottomSeparator;

  /**
   * Both audio buttons are ImageViews rather than Buttons, so any click behaviour comes from
   * listeners the caller sets on them.
   */
  public final ImageView femaleInstructorAudioButton;

  public final ImageView femaleInstructorImage;

  public final TextView femaleInstructorName;

  public final ImageView imageViewBg;

  /**
   * The female and male panels are held as RelativeLayout containers, one for each side.
   */
  public final RelativeLayout instructorFemalePanel;

  public final RelativeLayout instructorMalePanel;

  public final View maleBottomSeparator;

  public final ImageView maleInstructorAudioButton;

  public final ImageView maleInstructorImage;

  public final TextView maleInstructorName;

  /**
   * This is a binding of the included title bar layout rather than a View, so reach its views
   * through its fields.
   */
  public final RegimentTitleBarBinding regimentTitleView;

  public final Button selectInstructorContinueButton;

  /**
   * The parameters follow alphabetical order rather than layout order. A subclass must pass views
   * in exactly this sequence, because many share the ImageView, TextView or View type and a swap
   * would still compile.
   */
  public FragmentSelectInstructorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomSeparator, ImageView femaleInstructorAudioButton,
      ImageView femaleInstructorImage, TextView femaleInstructorName, ImageView imageViewBg,
      RelativeLayout instructorFemalePanel, RelativeLayout instructorMalePanel,
      View maleBottomSeparator, ImageView maleInstructorAudioButton,
      ImageView maleInstructorImage, TextView maleInstructorName,
      RegimentTitleBarBinding regimentTitleView, Button selectInstructorContinueButton) {
    // _localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observed
    // fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSeparator = bottomSeparator;
    this.femaleInstructorAudioButton = femaleInstructorAudioButton;
    this.femaleInstructorImage = femaleInstructorImage;
    this.femaleInstructorName = femaleInstructorName;
    this.imageViewBg = imageViewBg;
    this.instructorFemalePanel = instructorFemalePanel;
    this.instructorMalePanel = instructorMalePanel;
    this.maleBottomSeparator = maleBottomSeparator;
    this.maleInstructorAudioButton = maleInstructorAudioButton;
    this.maleInstructorImage = maleInstructorImage;
    this.maleInstructorName = maleInstructorName;
    this.regimentTitleView = regimentTitleView;
    this.selectInstructorContinueButton = selectInstructorContinueButton;
  }

  public static FragmentSelectInstructorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Only the default component is added; root and attachToRoot pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSelectInstructorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectInstructorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentSelectInstructorBinding>inflateInternal(inflater, R.layout.fragment_select_instructor, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentSelectInstructorBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent with attachToRoot false returns a detached root, which the caller must add to
    // a container.
    return ViewDataBinding.<FragmentSelectInstructorBinding>inflateInternal(inflater, R.layout.fragment_select_instructor, null, false, component);
  }

  public static FragmentSelectInstructorBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectInstructorBinding bind(View view,
      Object component) {
    // bind finds the binding by the fragment_select_instructor layout id, and the cast holds only
    // for a view inflated from that layout.
    return (FragmentSelectInstructorBinding)bind(component, view, R.layout.fragment_select_instructor);
  }
}
