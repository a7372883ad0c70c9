package com.selrario.feature.series;

public final class R {
  private R() {}
}
