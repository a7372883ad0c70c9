package com.selrario.feature.home;

public final class R {
  private R() {
  }
}
