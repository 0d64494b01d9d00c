package com.zenranex.rols;

public final class Manifest {
  public static final class permission {
    /**
     * Permission name is prefixed with this package, com.zenranex.rols.
     */
    public static final String C2D_MESSAGE="com.zenranex.rols.permission.C2D_MESSAGE";
  }
}
