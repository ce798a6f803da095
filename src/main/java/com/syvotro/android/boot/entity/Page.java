/*
 * Tracks where a paged load stands: callers read the page and its fixed size, move on with
 * incrementPage, mark the end with reachLastPage and start over with reset.
 */
package com.syvotro.android.boot.entity;

/** A paging cursor: pages count from 1, ten items a page. */
public class Page {
    private int currentPage = 1;
    private boolean lastPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getItemPerPage() {
        return 10;
    }

    public void incrementPage() {
        currentPage++;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void reachLastPage() {
        lastPage = true;
    }

    /**
     * Clears both the page and the end flag, because lastPage is otherwise never set back to
     * false.
     */
    public void reset() {
        currentPage = 1;
        lastPage = false;
    }
}
