package com.zenranex.rols;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
