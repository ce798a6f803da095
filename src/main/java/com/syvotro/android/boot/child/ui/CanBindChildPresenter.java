/*
 * Receives the can-bind list from the interactor, keeps the entities, and gives the view display
 * models built from them, or tells the view the list is empty. A failure is shown the same way as
 * an empty result, and both outcomes end with endRequest. The entities are kept so that a row
 * index picked in the view can be mapped back to its full entity.
 */
package com.syvotro.android.boot.child.ui;

import com.syvotro.android.boot.child.entity.CanBindChildEntity;
import com.syvotro.android.boot.child.interactor.ICanBindChildListOutputPort;

import java.util.ArrayList;
import java.util.List;

public class CanBindChildPresenter implements ICanBindChildListOutputPort {

    private ICanBindChildView view;
    private List<CanBindChildEntity> entities = new ArrayList<>();

    public CanBindChildPresenter(ICanBindChildView view) {
        this.view = view;
    }
    @Override
    public void startRequest() {
        view.startRequest();
    }

    @Override
    public void getCanBindChildSuccess(List<CanBindChildEntity> list) {
        // Cleared on every result so a repeated request does not append to the old entities. An
        // empty result leaves the list empty.
        entities.clear();
        if (list.size() > 0) {
            entities.addAll(list);
            view.showCanBindChild(entityToViewModel());
        } else {
            view.canBindChildIsEmpty();
        }
        view.endRequest();
    }

    @Override
    public void getCanBindChildFailed(String errMsg) {
        // errMsg is not shown. A failure falls back to the empty state.
        view.canBindChildIsEmpty();
        view.endRequest();
    }

    private List<CanBindChildViewModel> entityToViewModel() {
        List<CanBindChildViewModel> models = new ArrayList<>();
        for (CanBindChildEntity en : entities) {
            models.add(entityToViewMode(en));
        }
        return models;
    }

    /**
     * Only four fields reach the view: supplierName is shown as the school and orgName as the
     * class.
     */
    private CanBindChildViewModel entityToViewMode(CanBindChildEntity entity) {
        CanBindChildViewModel viewModel = new CanBindChildViewModel();
        viewModel.school = entity.supplierName;
        viewModel.userName = entity.userName;
        viewModel.className = entity.orgName;
        viewModel.binded = entity.binded;
        return viewModel;
    }

    /**
     * Indices follow the order of the last successful list. For example, -1 or any index after an
     * empty result throws IndexOutOfBoundsException.
     */
    public CanBindChildEntity getEntityFromPosition(int position) {
        return entities.get(position);
    }
}
