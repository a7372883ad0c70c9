package com.selrario.feature.login;

public final class R {
  private R() {}
}
