/*
 * Keeps the screens that are waiting for a face picture and, when one arrives, calls each of them
 * on the UI thread in the order they registered.
 */
package com.syvotro.android.boot.face.interactor;

import android.graphics.Bitmap;

import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FaceCollectUseCase implements FaceCollectInputPort {
    /**
     * Copy-on-write, so screens can register or unregister while a picture is handed out.
     */
    private List<FaceCollectOutputPort> outputPorts = new CopyOnWriteArrayList<>();

    @Override
    public void addOutputPort(FaceCollectOutputPort outputPort) {
        // Nothing stops the same screen from being added twice; it would then be called twice for
        // each picture.
        outputPorts.add(outputPort);
    }

    @Override
    public void removeOutputPort(FaceCollectOutputPort outputPort) {
        // Removes the first occurrence only; removing a screen that was never added does nothing.
        outputPorts.remove(outputPort);
    }

    @Override
    public void faceCollectSuccess(Bitmap bitmap) {
        // The screens touch their views, so the picture is handed out on the UI thread.
        ExecutorProvider.getInstance().uiExecutor().execute(() -> {
            // The loop walks a snapshot taken when it starts, so a screen added during the loop
            // first hears of the next picture.
            for (FaceCollectOutputPort outputPort : outputPorts) {
                outputPort.faceCollectSuccess(bitmap);
            }
        });
    }
}
