/*
 * Plain row data for the child list; isChoose marks the selected row.
 */
package com.syvotro.android.boot.child.ui;

public class ChildListViewModel {

    public String childName;

    public String childSchool;

    public String childClass;

    public String childHeaderPath;

    public boolean isChoose;
}
