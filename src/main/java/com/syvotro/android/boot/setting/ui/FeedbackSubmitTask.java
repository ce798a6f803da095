/*
 * Runs on the UI thread after the feedback wait, hiding the piece's loading dialog, toasting
 * success and closing the piece.
 */
package com.syvotro.android.boot.setting.ui;

import android.widget.Toast;

class FeedbackSubmitTask implements Runnable{
    private final FeedbackPiece piece;

    FeedbackSubmitTask(FeedbackPiece piece) {
        this.piece = piece;
    }

    @Override
    public void run() {
        piece.hideLoading();
        Toast.makeText(piece.getContext(), "提交成功", Toast.LENGTH_SHORT).show();
        piece.remove();
    }
}
