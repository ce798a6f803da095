/*
 * Looks the directory up on every call from the context Activities holds at that moment, rather
 * than keeping a File.
 */
package com.syvotro.android.file.singleton;

import com.melvenex.canteen.activity.singleton.Activities;

import java.io.File;

/**
 * The app's private file root: the current activity's cache directory.
 */
public class Files {
    private static final Files INSTANCE = new Files();

    public static Files getInstance() {
        return INSTANCE;
    }

    public File getRootDir() {
        return Activities.getInstance().getContext().getCacheDir();
    }
}
