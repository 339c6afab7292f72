/*
 * Two-valued visibility flag: shown or not shown.
 */
package model;

public enum VisibilityState {VISIBLE, NOT_VISIBLE}
