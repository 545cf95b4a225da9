package com.dalritra.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalritra.app.api.base.BasePresenter;

/**
 * A fragment with a presenter: each view gets a new presenter from createPresenter before
 * setupViews, and the presenter lets go of the view when the view goes.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Made before super, because super calls setupViews and subclasses use the presenter
        // there.
        presenter = createPresenter();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // The field still holds the old presenter. The next onViewCreated replaces it.
            presenter.detachView();
        }
    }
}
