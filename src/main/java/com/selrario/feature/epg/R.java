package com.selrario.feature.epg;

public final class R {
  private R() {
  }
}
