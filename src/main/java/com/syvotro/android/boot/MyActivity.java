/*
 * Host activity. It registers itself with Activities, makes a FrameLayout its content, and wraps
 * that in the root Box with a default background provider. It then publishes the box as index 0
 * and adds StartPiece. Back, pause and resume go to the box; activity results and permission
 * answers go to the singletons that asked for them.
 */
package com.syvotro.android.boot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.permission.singleton.Permissions;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.widget.DefaultGuiBackgroundProvider;

/** Hosts box 0, the root box of every piece, in its content view. */
public class MyActivity extends AppCompatActivity {

    private Box<GuiPiece> box;
    /**
     * Set by onPause, so onResume can tell a return from the background apart from the first
     * resume.
     */
    private boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // First, since pieces read the activity from Activities.
        Activities.getInstance().setActivity(this);
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        setContentView(content);
        box = new Box<>(content);
        box.setBackgroundProvider(new DefaultGuiBackgroundProvider());
        // Registered before the first add, so StartPiece's callbacks can already reach the box
        // through Boxes.
        Boxes.getInstance().setBox(0, box);
        box.add(new StartPiece());
    }

    @Override
    public void onBackPressed() {
        // Leaves the app only from the first piece; a refusing piece above it (a loading dialog)
        // keeps the app open.
        if (!box.back() && box.getPieces().size() <= 1) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that requests started through Activities get their results.
        Activities.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission requests made through Permissions get their answers here.
        Permissions.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pieces were shown when added; only a return from the background shows them again.
        if (paused) {
            paused = false;
            box.dispatchVisibility(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Hides every piece on each pause; the paused flag makes the matching show happen only
        // after this.
        box.dispatchVisibility(false);
    }
}
