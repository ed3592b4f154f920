/*
 * Fills the three @BindView fields of an AgeSetter by looking up each id under a source view,
 * failing if a view is missing or has the wrong type. unbind nulls those fields again.
 */
package com.garnevik.armyfit;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AgeSetter_ViewBinding implements Unbinder {
  private AgeSetter target;

  public AgeSetter_ViewBinding(AgeSetter target) {
    // The AgeSetter itself is the root searched, matching ButterKnife.bind(this) in AgeSetter.
    this(target, target);
  }

  public AgeSetter_ViewBinding(AgeSetter target, View source) {
    this.target = target;

    target.mAgeDecrease = Utils.findRequiredViewAsType(source, R.id.age_decrease, "field 'mAgeDecrease'", Button.class);
    target.mAgeIncrease = Utils.findRequiredViewAsType(source, R.id.age_increase, "field 'mAgeIncrease'", Button.class);
    target.mAgeNumber = Utils.findRequiredViewAsType(source, R.id.age_number, "field 'mAgeNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    AgeSetter target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgeDecrease = null;
    target.mAgeIncrease = null;
    target.mAgeNumber = null;
  }
}
