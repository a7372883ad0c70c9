package com.selrario.feature.favorites;

public final class R {
  private R() {
  }
}
