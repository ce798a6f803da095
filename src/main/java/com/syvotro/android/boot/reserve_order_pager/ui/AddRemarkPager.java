/*
 * Lets the user edit a remark for an order, starting from the text passed in. Six preset phrases
 * in a three-column grid append to the text when tapped. A watcher shows a trimmed-length counter
 * and enables the title's confirm text only for 1 to 50 characters. Confirming passes the text to
 * RemarkCallback, hides the keyboard and removes this pager from box 0.
 */
package com.syvotro.android.boot.reserve_order_pager.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_order_pager.entity.RemarkItemEntity;
import com.syvotro.android.boot.reserve_order_pager.ui.adapter.NotesDetailsAdapter;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.syvotro.android.boot.widget.GridLayoutDecoration;
import com.syvotro.android.keyboard_util.KeyboardUtil;
import com.melvenex.canteen.activity.singleton.Activities;

public class AddRemarkPager  extends BackBaseView implements View.OnClickListener{

    private TextView text_count_number;
    private EditText nodesEdiText;
    private RecyclerView recyclerView;
    private NotesDetailsAdapter adapter;
    private String remark;
    private RemarkCallback callback;


    public AddRemarkPager(RemarkCallback callback,String remark){
        this.callback = callback;
        this.remark = remark;
    }

    @Override
    public int layout() {
        return R.layout.pager_notes;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        initView(view);

    }

    private void initView(View rootView) {
        showTitleRightTxt(true);
        setTitleName("备注");
        showTitleRightTxt(true);
        setTitleRightTxt("确定");
        setTitleRightTxtClick(this);
        adapter = new NotesDetailsAdapter(getContext());
        adapter.mNotes.add(new RemarkItemEntity("不吃辣"));
        adapter.mNotes.add(new RemarkItemEntity("少放辣"));
        adapter.mNotes.add(new RemarkItemEntity("多放辣"));
        adapter.mNotes.add(new RemarkItemEntity("不吃蒜"));
        adapter.mNotes.add(new RemarkItemEntity("不吃香菜"));
        adapter.mNotes.add(new RemarkItemEntity("不吃葱"));
        text_count_number = rootView.findViewById(R.id.text_count_number);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // The lambda reads nodesEdiText only when an item is tapped, and by then the field has
        // been assigned further down. Each tap appends the phrase plus a space; for example, "少放辣
        // " followed by a tap on 不吃葱 becomes "少放辣 不吃葱 ".
        adapter.setOnItemClick(position -> {
            StringBuilder stringBuilder = new StringBuilder(nodesEdiText.getText().toString());
            stringBuilder.append(adapter.mNotes.get(position).name);
            stringBuilder.append(" ");
            nodesEdiText.setText(stringBuilder);
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        //RecyclerView控件添加间距
        recyclerView.addItemDecoration(new GridLayoutDecoration(10, 10, 0));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        nodesEdiText = rootView.findViewById(R.id.et_notes);
        nodesEdiText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length, so the trailing space from a preset tap is
                // not counted; "不吃辣 " shows 3.
                text_count_number.setText(String.valueOf(nodesEdiText.getText().toString().trim().length()));
                // From 1 to 50 trimmed characters the confirm text is enabled. Empty text disables
                // it without changing the counter colour. More than 50 also switches the counter
                // to the font_kui colour.
                if (nodesEdiText.getText().toString().trim().length() > 0 && nodesEdiText.getText().toString().trim().length() <= 50) {
                    mTvTitleRightTxt.setTextColor(Color.parseColor("#459DFF"));
                    mTvTitleRightTxt.setEnabled(true);
                    text_count_number.setTextColor(getContext().getResources().getColor(R.color.txt_color_gray));
                } else {
                    mTvTitleRightTxt.setTextColor(Color.parseColor("#999999"));
                    mTvTitleRightTxt.setEnabled(false);
                    if (nodesEdiText.getText().toString().trim().length() > 50) {
                        text_count_number.setTextColor(getContext().getResources().getColor(R.color.font_kui));
                    }
                }
            }
        });
        // Set after the watcher is attached, so afterTextChanged runs for the initial remark and
        // the counter and confirm state match it from the start.
        nodesEdiText.setText(remark);
    }

    /**
     * Registered through setTitleRightTxtClick in initView. The over-50 check is repeated here
     * even though the watcher already disables confirm above 50. The text sent to the callback is
     * untrimmed.
     */
    @Override
    public void onClick(View v) {
        //如果字数太多不能提交
        if(nodesEdiText.getText().toString().trim().length()>50){
            ToastUtil.showToast(Activities.getInstance().getContext(),"最多输入50个字，请删减后再提交");
            return;
        }
        callback.getRemarks(nodesEdiText.getText().toString());
        KeyboardUtil.getInstance().hideKeyboard();
        // The pager closes only after the callback, so the caller already has the new remark when
        // it leaves box 0.
        Boxes.getInstance().getBox(0).remove(this);
    }

    /**
     * Receives the remark exactly as it appears in the editor, including any trailing space left
     * by preset taps.
     */
    public interface RemarkCallback{
        public void getRemarks(String  remarks);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
