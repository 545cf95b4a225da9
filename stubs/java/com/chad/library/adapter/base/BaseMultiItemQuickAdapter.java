// A working replacement for BaseRecyclerViewAdapterHelper 2.x's BaseMultiItemQuickAdapter
// (com.chad.library.adapter.base), because no registry serves that version (only the androidx 3.x).
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A BaseQuickAdapter whose rows take the layout registered for their item's type. A row of a type
 * with no layout is an empty view.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int getDefItemViewType(int position) {
        return getItem(position).getItemType();
    }

    @Override
    View createItemView(ViewGroup parent, int viewType) {
        int layoutResId = layouts.get(viewType, 0);
        // An unregistered type gives an empty row here; the library's inflation throws.
        if (layoutResId == 0) {
            return new FrameLayout(parent.getContext());
        }
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }
}
