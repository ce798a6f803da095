/*
 * Shows the search input page, with the field taking focus when the page is built. Submitting a
 * non-blank query from the keyboard pushes a SearchPagerResultPager for that query onto box 0 of
 * Boxes. The cancel button hides the keyboard and removes this page from that box.
 */
package com.syvotro.android.boot.reserve_shop.search_pager.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.widget.BackBaseView;
import com.syvotro.android.keyboard_util.KeyboardUtil;

public class SearchPager extends BackBaseView {
    private EditText editText;
    private TextView bt_searchcancle;
    @Override
    public int layout() {
        return R.layout.pager_search;
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        initView(view);
    }

    private void initView(View v) {
        editText = (EditText) v.findViewById(R.id.search_edit);
        editText.setOnEditorActionListener(mOnEditorActionListener);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Requesting focus here puts the cursor in the field as soon as the page is built.
        editText.requestFocus();

        bt_searchcancle = (TextView) v.findViewById(R.id.bt_searchcancle);
        bt_searchcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.getInstance().hideKeyboard();
                Boxes.getInstance().getBox(0).remove(SearchPager.this);
            }
        });
    }


    TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // Matches the IME send action or an Enter key, but for a key event only ACTION_DOWN,
            // so one Enter press does not fire twice. An IME action arrives with a null event and
            // passes.
            if ((actionId == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                    && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                String shopName = editText.getText().toString().trim();
                 // The text is trimmed first, so blank or spaces-only input opens nothing.
                 if (!TextUtils.isEmpty(shopName)) {
                    Boxes.getInstance().getBox(0).add(new SearchPagerResultPager(shopName));
                }
            }
            // Returning false leaves the event unconsumed, so the editor's default handling still
            // runs.
            return false;
        }
    };

}
