/*
 * Declares an empty public class with no fields or methods.
 */
package com.wellatra.xcrm;

public class DataBindingTriggerClass {
}
