package com.selrario.feature.player;

public final class R {
  private R() {}
}
