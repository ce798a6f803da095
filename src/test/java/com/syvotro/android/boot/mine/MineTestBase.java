/*
 * Before each test, gives it a fresh signed-in account: the seeded account u1 and its child rows
 * are copied under a new id and a new mobile, then the app starts as that copy with child c1.
 * Subclasses read their own child rows through child and check whether a piece is on box 0 through
 * isShown.
 */
package com.syvotro.android.boot.mine;

import com.google.gson.JsonObject;
import com.syvotro.android.AppTestBase;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;

import org.junit.Before;

import backend.Backend;

/** Mine and settings tests: each starts signed in on its own account, with copies of the seeded users. */
public abstract class MineTestBase extends AppTestBase {
    protected JsonObject account;

    @Before
    public void signIn() {
        // deepCopy is used so that changing userId and mobile leaves u1's seeded row unchanged.
        account = Backend.find("accounts", "userId", "u1").deepCopy();
        String id = "m" + Backend.nextId();
        account.addProperty("userId", id);
        account.addProperty("mobile", "1370000" + Backend.nextId());
        Backend.table("accounts").add(account);
        for (JsonObject child : Backend.where("children", "accountId", "u1")) {
            JsonObject copy = child.deepCopy();
            copy.addProperty("accountId", id);
            Backend.table("children").add(copy);
        }
        startApp(id, "c1");
    }

    protected JsonObject child(String supplierUserId) {
        // Only the rows of this test's copied account are searched, and null comes back when none
        // has that supplierUserId.
        for (JsonObject child : Backend.where("children", "accountId", account.get("userId").getAsString())) {
            if (child.get("supplierUserId").getAsString().equals(supplierUserId)) {
                return child;
            }
        }
        return null;
    }

    protected static boolean isShown(GuiPiece piece) {
        return Boxes.getInstance().getBox(0).getPieces().contains(piece);
    }
}
