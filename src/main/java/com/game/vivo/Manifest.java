/*
 * Holds one custom permission name as a compile-time constant string.
 */
package com.game.vivo;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN = "com.cxxc.mfst.mi.openadsdk.permission.TT_PANGOLIN";
  }
}
