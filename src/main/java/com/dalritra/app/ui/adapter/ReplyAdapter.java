/*
 * Binds each PostReply into the same item_comment row that comments use, with a circular avatar,
 * nickname, like count, text, time and a like button.
 */
package com.dalritra.app.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalritra.app.R;
import com.dalritra.app.api.response.model.PostReply;
import com.dalritra.app.utils.ViewUtil;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 评论
 */

public class ReplyAdapter extends BaseQuickAdapter<PostReply, BaseViewHolder> {

    private Context mContext;

    public ReplyAdapter(Context context, @Nullable List<PostReply> data) {
        super(R.layout.item_comment, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final PostReply item) {
        // Replies use ic_image_place_holder while the avatar loads, then a circle crop without
        // fade.
        Glide.with(mContext)
                .load(item.getPic())
                .placeholder(R.drawable.ic_image_place_holder)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .dontAnimate()
                .into((ImageView) holder.getView(R.id.ivAvatar));
        // The numeric like count is turned into text by joining it with an empty string.
        holder.setText(R.id.ss_user, item.getNickname())
                .setText(R.id.tvLikeCount, ""+item.getUp_count())
                .setText(R.id.content, item.getContext())
                .setText(R.id.tv_comment_time, item.getCreate_time());
        final ShineButton shineButton = holder.getView(R.id.btnLike);
        // The checked state follows item.getUp(); taps are delivered to the adapter's child-click
        // listener.
        shineButton.setChecked(item.getUp());
        holder.addOnClickListener(R.id.btnLike);
        shineButton.setOnCheckStateChangeListener(new ShineButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view, boolean b) {
                // Reads the reply's stored flag rather than b, so toggling an already-liked reply
                // in either direction shows the notice.
                if (item.getUp()) {
                    ViewUtil.showMessage(R.drawable.tips_smile, "您已经赞过");
                }
            }
        });
    }
}
