package com.dalritra.app.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalritra.app.R;
import com.dalritra.app.api.response.MenuItem;

import java.util.List;

/**
 * 个人中心菜单界面
 */
public class UserMenuAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {

    private Context mContext;

    public UserMenuAdapter(Context context, List<MenuItem> data) {
        super(R.layout.item_user_menu, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuItem item) {
        // Each row loads its icon from item.getIcon() into iv_icon and shows its name and tips.
        holder.setText(R.id.iv_name, item.getName())
                .setText(R.id.iv_tips, item.getTips());

        Glide.with(mContext).load(item.getIcon()).into((ImageView) holder.getView(R.id.iv_icon));
        // An item flagged with add_gap shows the gap view and hides the divider line; unflagged
        // rows, recycled ones too, show the line and no gap.
        if (item.isAdd_gap()) {
            holder.setVisible(R.id.gap_view, true)
                    .setVisible(R.id.line, false);
        } else {
            holder.setVisible(R.id.gap_view, false)
                    .setVisible(R.id.line, true);
        }
    }

}
