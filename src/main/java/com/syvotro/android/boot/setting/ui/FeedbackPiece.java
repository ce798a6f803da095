/*
 * Feedback form that accepts at least 15 trimmed characters. It then shows a loading dialog, and
 * after a random wait posts a FeedbackSubmitTask to the UI thread that hides the dialog, toasts
 * success and closes the piece.
 */
package com.syvotro.android.boot.setting.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.widget.BackBaseView;
import com.melvenex.canteen.executor.singleton.Executors;

import java.util.Random;

public class FeedbackPiece extends BackBaseView{

    private EditText content;
    private TextView submit;
    private LoadingDialog loading;

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName("意见反馈");

        content = findViewById(R.id.piece_feedback_content);
        submit = findViewById(R.id.piece_feedback_submit);
        // One dialog per created view; showLoading and hideLoading add and remove this same
        // instance on box 0.
        loading = new LoadingDialog();
        submit.setOnClickListener(v -> {
            String feedbackStr = content.getText().toString().trim();
            // The length counts trimmed characters: 14 non-blank characters are rejected, 15 pass.
            if (feedbackStr == null || feedbackStr.length() < 15) {
                Toast.makeText(getContext(), "请至少输入15个字", Toast.LENGTH_SHORT).show();
            } else {
                // The wait is nextInt(1000)+1000, a value from 1000 to 1999, and submit.post moves
                // the task onto the UI thread.
                showLoading("正在提交");
                // 随机延时后回到界面线程提示提交成功
                Executors.getInstance().delay(() -> submit.post(new FeedbackSubmitTask(this)), new Random().nextInt(1000)+1000);
            }
        });
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    public int layout() {
        return R.layout.piece_feedback;
    }

    /**
     * Adds the dialog to box 0 directly rather than through this piece.
     */
    public void showLoading(String msg){
        Boxes.getInstance().getBox(0).add(loading);
    }
    public void hideLoading(){
        Boxes.getInstance().getBox(0).remove(loading);
    }
}
