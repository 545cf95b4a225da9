/*
 * Holds the name of the custom permission used for push messages.
 */
package com.dalritra.app;

/**
 * 极光推送的权限
 */
public final class Manifest {
  public static final class permission {
    public static final java.lang.String JPUSH_MESSAGE =
        "com.dalritra.app.permission.JPUSH_MESSAGE";
  }
}
