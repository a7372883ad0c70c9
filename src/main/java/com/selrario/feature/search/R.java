package com.selrario.feature.search;

public final class R {
  private R() {}
}
