/*
 * Binds each Post into a video list row. The player shows the cover and plays the mp4, with title,
 * play count and duration. The row shows the source avatar, name and comment count, and a more
 * button that opens sharing.
 */
package com.dalritra.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalritra.app.R;
import com.dalritra.app.api.response.Post;
import com.dalritra.app.ui.helper.ArticleShareHelper;
import com.dalritra.app.ui.widget.EasyJCVideoPlayer;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 视频列表
 */
public class VideoAdapter extends BaseQuickAdapter<Post, BaseViewHolder>{
    private Context mContext;


    /**
     * Replaced with a new helper on every tap of a row's more button.
     */
    private ArticleShareHelper mShareHelper;


    public VideoAdapter(Context context,  List<Post> data) {
        super(R.layout.item_video_list, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Post item) {
        EasyJCVideoPlayer videoPlayer = holder.getView(R.id.videoPlayer);
        Glide.with(mContext)
                .load(item.getThumb())
                .asBitmap()
                .placeholder(R.drawable.image_loading)
                .centerCrop()
                .into(videoPlayer.thumbImageView);
        // The source avatar falls back to the launcher icon when loading fails.
        Glide.with(mContext)
                .load(item.getSource_pic())
                .placeholder(R.drawable.image_loading)
                .error(R.mipmap.ic_launcher)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .dontAnimate()
                .into((ImageView) holder.getView(R.id.ivAvatar));

        holder.setText(R.id.tvFrom, item.getSource_name())
                .setText(R.id.tvCommentCount, item.getComment_count()+"");
        // e.g. a play count of 120 gives "120次播放".
        String videoPlayCount = item.getPlay_count() + "次播放";
        String duration = item.getDuration()==null?"00:30":item.getDuration();
        // Final so that the click listener below can capture them; code, title and thumb also go
        // to the player.
        final String title = item.getTitle();
        final String code = item.getCode();
        final String thumb = item.getThumb();
        videoPlayer.setUp(item.getMp4(), EasyJCVideoPlayer.SCREEN_LAYOUT_LIST,  title,  videoPlayCount, duration,code,thumb);
        holder.getView(R.id.ivMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built from the tapped row's code, title and thumb.
                mShareHelper = new ArticleShareHelper(mContext, code,title,thumb);
                mShareHelper.show();
            }
        });

    }

}
