package com.selrario.feature.settings;

public final class R {
    private R() {}
}
