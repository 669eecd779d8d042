package com.melrinex.phtt.utils;

import com.melrinex.phtt.frame.MyApp;

import java.io.File;

/**
 * Paths of the files the app writes itself.
 */
public final class PathConfig {

    private PathConfig() {
    }

    /** A new file path for one image (PNG), in the app's cache folder "image". */
    public static String newImageFilePath() {
        File dir = new File(MyApp.getInstance().getCacheDir(), "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "img_" + System.currentTimeMillis() + ".png").getAbsolutePath();
    }
}
