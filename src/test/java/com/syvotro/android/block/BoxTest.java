package com.syvotro.android.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mankebao.canteen.confirm.ConfirmDialog;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.AppTestBase;
import com.syvotro.android.boot.MyActivity;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.widget.BackBaseView;
import com.syvotro.android.boot.widget.DefaultGuiPiece;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Box 0 as MyActivity hosts it. */
@RunWith(RobolectricTestRunner.class)
public class BoxTest extends AppTestBase {

    /** A page with the navigation bar, counting its lifecycle calls. */
    static class TestPage extends BackBaseView {
        int created, shown, hidden;

        @Override
        public int layout() {
            return R.layout.navigation_bar;
        }

        @Override
        public void onCreate() {
            created++;
        }

        @Override
        public void onShown() {
            shown++;
        }

        @Override
        public void onHidden() {
            hidden++;
        }
    }

    private MyActivity activity;
    private Box<GuiPiece> box;

    @Before
    public void setUp() {
        activity = startApp();
        box = Boxes.getInstance().getBox(0);
        // The framework's cases start from an empty box, without the login start-up ends on.
        box.removeAllPieces();
    }

    @Test
    public void addedPieceIsShownAndBackRemovesIt() {
        TestPage page = new TestPage();
        box.add(page);
        assertEquals(View.VISIBLE, page.view.getVisibility());
        assertSame(activity.findViewById(android.R.id.content), ((View) page.view.getParent()).getParent());
        assertEquals(1, page.shown);

        activity.onBackPressed();
        assertTrue(box.getPieces().isEmpty());
        assertEquals(null, page.view.getParent());
        assertFalse(box.back());
    }

    @Test
    public void dialogShowsOverThePageWithTheBackgroundAndClosesWithCancel() {
        TestPage page = new TestPage();
        box.add(page);
        ConfirmDialog dialog = new ConfirmDialog("退出登录？");
        List<Result> results = new ArrayList<>();
        box.add(dialog, (result, piece) -> results.add(result));

        ViewGroup container = (ViewGroup) page.view.getParent();
        assertEquals(3, container.getChildCount());
        assertSame(page.view, container.getChildAt(0));
        assertSame(dialog.view, container.getChildAt(2));
        assertEquals(View.VISIBLE, page.view.getVisibility());
        assertEquals(0, page.hidden);

        // A tap on the dimmed background goes back, which removes the dialog.
        container.getChildAt(1).performClick();
        assertEquals(1, container.getChildCount());
        assertEquals(1, results.size());
        assertEquals(Result.CANCEL, results.get(0));

        box.add(dialog = new ConfirmDialog("退出登录？"), (result, piece) -> results.add(result));
        ((TextView) dialog.findViewById(R.id.bt_confirm_positive)).performClick();
        assertEquals(Result.OK, results.get(1));
    }

    @Test
    public void reAddingMovesThePieceToTheTopAndKeepsItsState() {
        TestPage first = new TestPage();
        TestPage second = new TestPage();
        box.add(first);
        first.setTitleName("kept");
        box.add(second);
        assertEquals(View.GONE, first.view.getVisibility());
        assertEquals(1, first.hidden);

        box.add(first);
        assertSame(first, box.getPieces().get(1));
        assertEquals(View.VISIBLE, first.view.getVisibility());
        assertEquals(1, first.created);
        assertEquals(2, first.shown);
        assertEquals("kept", ((TextView) first.findViewById(R.id.tv_navigation_title)).getText().toString());
        assertEquals(View.GONE, second.view.getVisibility());

        // The back arrow removes the top page and shows the one below again.
        first.findViewById(R.id.iv_navigation_back).performClick();
        assertEquals(View.VISIBLE, second.view.getVisibility());
        assertEquals(2, second.shown);
    }
}
