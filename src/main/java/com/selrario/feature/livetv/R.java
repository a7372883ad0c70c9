package com.selrario.feature.livetv;

public final class R {
  private R() {
  }
}
