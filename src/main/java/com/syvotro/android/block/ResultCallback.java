/*
 * Generic in the piece type; GuiPiece.Callback adapts it to onViewClosed.
 */
package com.syvotro.android.block;

/** Called once when a piece added with it leaves its box. */
public interface ResultCallback<T> {
    void onResult(Result result, T piece);
}
