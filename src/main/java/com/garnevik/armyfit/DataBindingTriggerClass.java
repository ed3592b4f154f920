/*
 * An empty public class with no fields, methods or behavior.
 */
package com.garnevik.armyfit;

public class DataBindingTriggerClass {
}
