package com.pelveno.core;

public final class BuildConfig {
}
