/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.yd.hday;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.yd.hday.permission.JPUSH_MESSAGE";
  }
}
