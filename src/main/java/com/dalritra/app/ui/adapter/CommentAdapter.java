/*
 * Binds each PostComment into the comment row: circular avatar, nickname, like count, text and
 * time, plus a like button whose state comes from the comment.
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
import com.dalritra.app.api.response.model.PostComment;
import com.dalritra.app.utils.ViewUtil;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 评论
 *
 */

public class CommentAdapter extends BaseQuickAdapter<PostComment, BaseViewHolder> {

    private Context mContext;

    public CommentAdapter(Context context, @Nullable List<PostComment> data) {
        super(R.layout.item_comment, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final PostComment item) {
        // The avatar is cropped to a circle and shown without Glide's fade.
        Glide.with(mContext)
                .load(item.getPic())
                .placeholder(R.drawable.image_loading)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .dontAnimate()
                .into((ImageView) holder.getView(R.id.ivAvatar));
        // Concatenation with "" turns the numeric like count into text.
        holder.setText(R.id.ss_user, item.getNickname())
                .setText(R.id.tvLikeCount, ""+item.getUp_count())
                .setText(R.id.content, item.getContext())
                .setText(R.id.tv_comment_time, item.getCreate_time());
        final ShineButton shineButton = holder.getView(R.id.btnLike);
        shineButton.setChecked(item.getUp());
        // The tap itself goes to the adapter's child-click listener; the button here only reflects
        // item.getUp().
        holder.addOnClickListener(R.id.btnLike);
        shineButton.setOnCheckStateChangeListener(new ShineButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view, boolean b) {
                // The check reads the comment's stored flag, not b, so any toggle of an
                // already-liked comment shows the notice.
                if (item.getUp()) {
                    ViewUtil.showMessage(R.drawable.tips_smile, "您已经赞过");
                }
            }
        });
    }
}
