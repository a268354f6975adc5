/*
 * Holds the custom permission name string the app declares for push messages.
 */
package com.lorbelor.exam;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.hykj.exam.permission.JPUSH_MESSAGE";
  }
}
