package com.selrario.feature.vod;

public final class R {
    private R() {}
}
