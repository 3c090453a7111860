package com.PelvoDex.SchoolParents;

/** Permissions required to receive messages from the notification server. */
public final class Manifest {
  public static final class permission {
    /**
     * Full name is the package name followed by .permission.JPUSH_MESSAGE.
     */
    public static final String JPUSH_MESSAGE="com.PelvoDex.SchoolParents.permission.JPUSH_MESSAGE";
  }
}
