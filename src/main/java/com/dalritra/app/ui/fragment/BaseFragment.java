package com.dalritra.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalritra.app.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments: inflates getLayoutId, binds its views and hands on to setupViews
 * each time the view is made; the bindings go with the view.
 */
public abstract class BaseFragment extends SupportFragment {

    /**
     * Set only while a view is bound. onDestroyView unbinds it and clears it, so a view made again
     * gets fresh bindings.
     */
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void setupViews(View rootView, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before setupViews so subclasses find their bound fields already set.
        unbinder = ButterKnife.bind(this, view);
        setupViews(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null if no binding was made for this view. unbind throws when called twice, so the field
        // is cleared right after.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Shows title on the toolbar, with an up arrow that goes back like the back key.
     */
    protected void initToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> _mActivity.onBackPressed());
    }

    /**
     * Closes the soft keyboard of this fragment's window.
     */
    protected void hideInput() {
        // Falls back to the fragment's root view when nothing in the activity has focus. With
        // neither, nothing is hidden.
        View view = _mActivity.getCurrentFocus() != null ? _mActivity.getCurrentFocus() : getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The footer a list shows once its last page has come.
     */
    protected View getNotMoreDataView() {
        TextView view = new TextView(_mActivity);
        // 12dp in pixels: at density 3.0 that is 36 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(getResources().getColor(R.color.comm_msg_color));
        view.setText("没有更多数据了");
        return view;
    }
}
