/*
 * Renders feed rows of six kinds, choosing a layout from each ArticleItem's type and filling it
 * from the wrapped Post. Types 1 to 5 are news rows that share title, source, comment count and
 * time through setCommonData, and they differ in their images or video duration. Type 6 is a
 * short-content card with vote, comment, favourite and share controls. Taps on those controls are
 * only registered here and reach the adapter's child-click listener set by its owner.
 */
package com.dalritra.app.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalritra.app.R;
import com.dalritra.app.api.response.Post;
import com.dalritra.app.bean.ArticleItem;
import com.dalritra.app.utils.StringUtil;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.List;
import java.util.Map;

public class ArticleAdapter extends BaseMultiItemQuickAdapter<ArticleItem, BaseViewHolder> {
    /**
     * Used for the Glide requests in convert.
     */
    private Context mContext;

    /**
     * Each addItemType pairs a type number with a layout; an item whose type is none of 1 to 6 has
     * no layout registered here.
     */
    public ArticleAdapter(Context context, @Nullable List<ArticleItem> data) {
        super(data);
        mContext = context;
        addItemType(1, R.layout.item_article_text);
        addItemType(2, R.layout.item_article_text_img);
        addItemType(3, R.layout.item_article_three_img);
        addItemType(4, R.layout.item_article_img);
        addItemType(5, R.layout.item_article_video);
        addItemType(6, R.layout.item_article_fragment);

    }

    /**
     * Fills the four views that the news layouts share; type 6 does not use it.
     */
    private void setCommonData(BaseViewHolder holder, Post post) {
        holder.setText(R.id.tv_title, post.getTitle());
        holder.setText(R.id.tvSource, post.getSource_name());
        // The count gets a suffix, e.g. 12 becomes "12评论".
        holder.setText(R.id.tvCommentCount, post.getComment_count() + "评论");
        holder.setText(R.id.tvTime, post.getTime());
    }

    @Override
    protected void convert(final BaseViewHolder holder, ArticleItem item) {
        final Post post = item.getPost();
        // Branches on the holder's view type, which is the type that picked the layout, so each
        // case touches only ids from its own layout.
        switch (holder.getItemViewType()) {
            case 1:
                // A text row that has body text shows it in the title view in place of the title;
                // otherwise it falls back to the shared fields.
                if (!TextUtils.isEmpty(post.getContext())) {
                    holder.setText(R.id.tv_title, post.getContext());
                    holder.setText(R.id.tvSource, post.getSource_name());
                    holder.setText(R.id.tvCommentCount, post.getComment_count() + "评论");
                    holder.setText(R.id.tvTime, post.getTime());
                } else {
                    setCommonData(holder, post);
                }
                break;
            case 2:
                setCommonData(holder, post);
                Glide.with(mContext)
                        .load(post.getThumb())
                        .asBitmap()
                        .placeholder(R.drawable.image_loading)
                        .into((ImageView) holder.getView(R.id.ivRightImg));
                break;
            case 3:
                setCommonData(holder, post);
                // Type 3 packs three image URLs into the thumb string; StringUtil.toImage splits
                // it into a map that is read under img_1, img_2 and img_3.
                Map<String, String> map = StringUtil.toImage(post.getThumb());
                Glide.with(mContext)
                        .load(map.get("img_1"))
                        .asBitmap()
                        .placeholder(R.drawable.image_loading)
                        .into((ImageView) holder.getView(R.id.ivCenterImg1));
                Glide.with(mContext)
                        .load(map.get("img_2"))
                        .asBitmap()
                        .placeholder(R.drawable.image_loading)
                        .into((ImageView) holder.getView(R.id.ivCenterImg2));
                Glide.with(mContext)
                        .load(map.get("img_3"))
                        .asBitmap()
                        .placeholder(R.drawable.image_loading)
                        .into((ImageView) holder.getView(R.id.ivCenterImg3));
                break;
            case 4:
                setCommonData(holder, post);
                // Type 4 shows thumb as a large centre-cropped image with its own larger
                // placeholder.
                Glide.with(mContext)
                        .load(post.getThumb())
                        .asBitmap()
                        .placeholder(R.drawable.image_loading_big)
                        .centerCrop()
                        .into((ImageView) holder.getView(R.id.ivBigImg));
                // The count badge only appears for more than one image.
                if (post.getNum() > 1) {
                    holder.setText(R.id.tvImgCount, post.getNum() + "");
                    holder.setVisible(R.id.llImgCount, true);
                } else {
                    // Hidden explicitly so that a recycled row which showed a count does not keep
                    // it.
                    holder.setVisible(R.id.llImgCount, false);
                }
                break;
            case 5:
                setCommonData(holder, post);
                // Type 5 loads the video's cover without asBitmap, and the text beside it is the
                // post's duration string.
                Glide.with(mContext)
                        .load(post.getThumb())
                        .placeholder(R.drawable.image_loading)
                        .centerCrop()
                        .into((ImageView) holder.getView(R.id.ivBigImg));
                holder.setText(R.id.tvDuration, post.getDuration());
                break;
            case 6:
                // Type 6 shows the body text and the up, down and comment counts as plain numbers.
                holder.setText(R.id.tv_fragment, post.getContext());
                holder.setText(R.id.tvUpCount, "" + post.getUp_count());
                holder.setText(R.id.tvDownCount, "" + post.getDown_count());
                holder.setText(R.id.tvCommentCount, "" + post.getComment_count());
                // With no thumbnail, the whole image block is hidden.
                if (!TextUtils.isEmpty(post.getThumb())) {
                    holder.setVisible(R.id.rlBigImg, true);
                    Glide.with(mContext)
                            .load(post.getThumb())
                            .placeholder(R.drawable.image_loading)
                            .into((ImageView) holder.getView(R.id.ivBigImg));
                } else {
                    holder.setVisible(R.id.rlBigImg, false);
                }
                // Each vote button starts from the post's stored state, and its listener unchecks
                // it again while the post already holds the opposite vote, so a tap cannot check
                // up on a post voted down or down on a post voted up.
                final ShineButton upBtn = holder.getView(R.id.ivThumbUp);
                upBtn.setChecked(post.isUp());
                upBtn.setOnCheckStateChangeListener(new ShineButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(View view, boolean b) {
                        if (post.isDown()) {
                            upBtn.setChecked(false);
                        }
                    }
                });
                final ShineButton downBtn = holder.getView(R.id.ivThumbDown);
                downBtn.setChecked(post.isDown());
                downBtn.setOnCheckStateChangeListener(new ShineButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(View view, boolean b) {
                        if (post.isUp()) {
                            downBtn.setChecked(false);
                        }
                    }
                });
                // A post not collected shows the layout's icon again in a recycled row.
                if(post.isCollection()){
                    ((ImageView)holder.getView(R.id.ivFavor)).setImageResource(R.drawable.love_tabbar_selected);
                }else{
                    ((ImageView)holder.getView(R.id.ivFavor)).setImageResource(R.color.icon_favor);
                }
                // Taps on these five views reach the adapter's item-child-click listener with this
                // row's position.
                holder.addOnClickListener(R.id.ivThumbUp)
                        .addOnClickListener(R.id.ivThumbDown)
                        .addOnClickListener(R.id.ivComment)
                        .addOnClickListener(R.id.ivFavor)
                        .addOnClickListener(R.id.ivShare);
                break;
            // Unknown types bind nothing.
            default:
                break;
        }
    }


}
