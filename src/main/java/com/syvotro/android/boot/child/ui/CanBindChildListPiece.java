/*
 * Picker screen for users that can be bound. Tapping a row that is already bound shows a toast.
 * Any other tap clears isSelect on every row, marks the tapped one, records its index in
 * choosePosition and enables Next. Next starts disabled, so the piece can only be removed with
 * Result.OK after a pick. Cancel removes it with Result.CANCEL.
 */
package com.syvotro.android.boot.child.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CanBindChildListPiece extends GuiPiece {

    private List<CanBindChildViewModel> list;
    private CanBindChildListAdapter adapter;
    private Button mBtnNext;
    /**
     * -1 until a row is picked; otherwise an index into the list given to the constructor.
     */
    public int choosePosition = -1;

    public CanBindChildListPiece(List<CanBindChildViewModel> list) {
        this.list = list;
        // A null list becomes an empty one, so the adapter never calls size() on null.
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        adapter = new CanBindChildListAdapter(list);
        RecyclerView recyclerView = view.findViewById(R.id.can_bind_child_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(15));
        recyclerView.setAdapter(adapter);

        adapter.setOnChlidClickListener(holder -> {
            CanBindChildViewModel model = list.get(holder.getLayoutPosition());
            if (model != null) {
                if (model.binded) {
                    ToastUtil.showToast(holder.itemView.getContext(), "该用户已被他人绑定");
                } else {
                    // Single choice: clearing every flag first leaves at most one check mark. The
                    // full redraw is needed because the old mark may be on any row.
                    for (CanBindChildViewModel entity : list) {
                        entity.isSelect = false;
                    }
                    list.get(holder.getLayoutPosition()).isSelect = true;
                    choosePosition = holder.getLayoutPosition();
                    // mBtnNext is assigned later in onCreateView, but taps only arrive after that
                    // method returns, so it is set by then.
                    mBtnNext.setEnabled(true);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        view.findViewById(R.id.bind_child_cancel).setOnClickListener(v -> {
            remove(Result.CANCEL);
        });

        mBtnNext = view.findViewById(R.id.bind_child_next);
        mBtnNext.setOnClickListener(v -> {
            remove(Result.OK);
        });
        // Stays disabled until a selectable row is tapped, which keeps OK from being reached while
        // choosePosition is still -1.
        mBtnNext.setEnabled(false);
    }

    @Override
    public int layout() {
        return R.layout.can_bind_child_piece;
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }
}
