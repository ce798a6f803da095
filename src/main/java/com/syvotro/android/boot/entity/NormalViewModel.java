/*
 * Holds one list row's label, content text and display options in public fields. The two
 * constructors differ only in their last option, so rows built with the first leave showArrow
 * false, and rows built with the second leave layoutHeight at 0.
 */
package com.syvotro.android.boot.entity;

/** A label/content row, bound through NormalViewHolder. contentColor -1 keeps the layout's colour. */
public class NormalViewModel extends ViewModel {
    public String label;
    public String content;
    public boolean showLine;
    public int contentColor;
    public int layoutHeight;
    public boolean showArrow;

    public NormalViewModel(String label, String content, boolean showLine, int contentColor, int layoutHeight) {
        this.label = label;
        this.content = content;
        this.showLine = showLine;
        this.contentColor = contentColor;
        this.layoutHeight = layoutHeight;
    }

    public NormalViewModel(String label, String content, boolean showLine, int contentColor, boolean showArrow) {
        this.label = label;
        this.content = content;
        this.showLine = showLine;
        this.contentColor = contentColor;
        this.showArrow = showArrow;
    }
}
