/*
 * Integer ids that data binding uses to refer to bindable properties.
 */
package com.garnevik.armyfit;

public class BR {
  public static final int _all = 0;
  public static final int dateField = 1;
}
