/*
 * Stand-in for the device host of the start command (see the class comment): not part of the app.
 */
package host;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvenex.canteen.executor.ExecutorProvider;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.MyActivity;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host: Robolectric stands in for the device. It starts the backend replacement,
 * launches SplashActivity as the launcher would, goes through start-up as a first-time user does
 * (accepts the privacy prompt), and prints what the screen shows: the top piece's class and its visible
 * texts. Robolectric runs an app only through its JUnit runner, so the launch is a JUnit run.
 */
public class Start {

    public static void main(String[] args) {
        System.setProperty("canteen.server", Backend.start());
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs the main looper and waits for the network pool, letting the clock run for the given time. */
    public static void run(long millis) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ExecutorProvider.getInstance().networkExecutor();
        for (long t = 0; t < millis || pool.getCompletedTaskCount() < pool.getTaskCount(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts under a view, one per line. */
    public static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void start() {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            StringBuilder out = new StringBuilder("SplashActivity shows:\n");
            texts(splash.getWindow().getDecorView(), out);
            splash.findViewById(R.id.privacy_policy_check).performClick();
            splash.findViewById(R.id.piece_auth_privacy_policy_agree).performClick();
            Intent next = shadowOf(splash).getNextStartedActivity();
            Robolectric.buildActivity(MyActivity.class, next).setup();
            run(3000);
            List<GuiPiece> pieces = Boxes.getInstance().getBox(0).getPieces();
            if (pieces.isEmpty()) {
                out.append("box 0 is empty\n");
            } else {
                GuiPiece top = pieces.get(pieces.size() - 1);
                out.append("top piece: ").append(top.getClass().getName()).append('\n');
                texts(top.view, out);
            }
            System.out.println(out);
        }
    }
}
