/*
 * Gives the app's fixed file names and builds paths under the application cache directory for the
 * network cache and for cropped images.
 */
package com.mivovio.mivovio.files;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Names and places of the app's own files: the HTTP cache, the user file, the preferences file
 * and the crop targets.
 */
public final class CacheFiles {

    private static final String APP_NAME = "mivovio";

    public static String getAppName() {
        return APP_NAME;
    }

    /**
     * Name of the private file that holds the signed-in user.
     */
    public static String getUserPrefix() {
        return APP_NAME + "_user";
    }

    public static File getNetCacheDirectory() {
        // Only builds the path; this method does not create the folder.
        return new File(Utils.getApp().getCacheDir(), "net");
    }

    /**
     * A new empty file for a cropped image, or null when it can't be made.
     */
    public static File createCropFile() {
        File dir = new File(Utils.getApp().getCacheDir(), "crop");
        // An existing folder is reused; if mkdirs fails there is nowhere to put the file, so the
        // method returns null.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            // Two calls in the same millisecond get the same name: createNewFile returns false,
            // isFile is true, and the existing file is returned.
            return file.createNewFile() || file.isFile() ? file : null;
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
