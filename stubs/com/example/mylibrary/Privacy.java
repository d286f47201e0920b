package com.example.mylibrary;

/**
 * Stand-in for the privacy-agreement library (not rebuilt here). Nobody has agreed here, so the
 * flag stays false.
 */
public class Privacy {
    private static final Privacy INSTANCE = new Privacy();

    private boolean isCheckPrivacy;

    public static Privacy getInstance() {
        return INSTANCE;
    }
}
