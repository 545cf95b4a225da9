// A working replacement for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity
// (com.chad.library.adapter.base), because no registry serves that version (only the androidx 3.x).
package com.chad.library.adapter.base.entity;

/** An item of a BaseMultiItemQuickAdapter: its type picks the layout of its row. */
public interface MultiItemEntity {

    int getItemType();
}
