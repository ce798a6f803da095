/*
 * Shows the face layout and, each time the screen comes to the front, asks the face SDK singleton
 * for a captured face. A picture goes to the shared input port and the activity closes; with no
 * picture yet, the activity stays open on its layout.
 */
package com.syvotro.android.boot.face;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.syvotro.android.boot.APPConfig;
import com.syvotro.android.boot.R;

/**
 * Face collection: runs the face SDK's liveness check (set up by StartPiece) and hands the best
 * face picture to every registered screen through APPConfig.faceInputPort, then closes. Until the
 * SDK sees a face, the tip stays on screen; back leaves without a picture.
 */
public class FaceLivenessExpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_liveness);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked in onResume rather than onCreate, so every return to this screen tries again; null
        // means nothing has been captured yet.
        Bitmap face = FaceSDKManager.getInstance().captureFace();
        if (face != null) {
            APPConfig.faceInputPort.faceCollectSuccess(face);
            finish();
        }
    }
}
