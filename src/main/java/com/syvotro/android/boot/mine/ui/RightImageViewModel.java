/*
 * Three public fields set by the single constructor; imagePath is kept as given, with no check
 * that it points anywhere.
 */
package com.syvotro.android.boot.mine.ui;

import com.syvotro.android.boot.entity.ViewModel;

/**
 * A label row with an image on the right (the user's avatar), bound through RightImageViewHolder.
 */
public class RightImageViewModel extends ViewModel {
    public String label;
    public String imagePath;
    public boolean showLine;

    public RightImageViewModel(String label, String imagePath, boolean showLine) {
        this.label = label;
        this.imagePath = imagePath;
        this.showLine = showLine;
    }
}
