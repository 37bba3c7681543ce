package com.mycompany.BatAttack;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
