package com.tencent.tmgp.snake.leshu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
