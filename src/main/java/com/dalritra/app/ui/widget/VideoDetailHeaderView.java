/*
 * Builds a vertical header in code: a title, a play-count line and a RecyclerView of recommended
 * posts. setVideoDetail fills the two texts from the PostData and installs a click handler on the
 * adapter. It then asks the recommend API for posts by the PostData's code on an IO thread, and
 * the list reaches the adapter on the main thread. Errors and completion of that request are
 * ignored, so the list keeps whatever it held before.
 */
package com.dalritra.app.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalritra.app.R;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.response.Post;
import com.dalritra.app.api.response.model.PostData;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Header of a video detail screen: the video's title and play count, then the posts recommended
 * for it; a tap on one hands its type and code to the OnItemClickListener.
 */
public class VideoDetailHeaderView extends LinearLayout {
    private TextView titleText;
    private TextView playCountText;
    /**
     * The adapter starts empty so the RecyclerView has one before any data arrives; setNewData
     * later replaces its list.
     */
    private RecommendAdapter mAdapter = new RecommendAdapter(new ArrayList<>());

    public VideoDetailHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 12dp is converted to pixels for the current density and truncated by the cast. At
        // density 2.0 this is 24 px, and the play-count line's top padding is half of it, 12 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(getResources().getColor(R.color.block));
        titleText.setPadding(padding, padding, padding, 0);
        addView(titleText);
        playCountText = new TextView(context);
        playCountText.setTextColor(getResources().getColor(R.color.comm_msg_color));
        playCountText.setPadding(padding, padding / 2, padding, padding);
        addView(playCountText);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setVideoDetail(PostData postData, final OnItemClickListener onItemClickListener) {
        // Each text is set only when its part is present, so a PostData without it leaves the
        // earlier text in place.
        if (postData.getPost() != null) {
            titleText.setText(postData.getPost().getTitle());
        }
        if (postData.getVideo() != null && postData.getVideo().getPlay_count() != null) {
            // A play count of 1200 shows as "1200次播放".
            playCountText.setText(postData.getVideo().getPlay_count() + "次播放");
        }
        // This handler is replaced on every call, so only the latest listener gets clicks. It
        // passes on the tapped post's type and code.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Post post = mAdapter.getItem(position);
                onItemClickListener.click(post.getType(), post.getCode());
            }
        });
        ApiFactory.getRecommendAPI()
                .recList(postData.getCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Post>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<Post> posts) {
                        // The whole list is replaced, so these results overwrite any earlier
                        // recommendations.
                        mAdapter.setNewData(posts);
                    }
                });
    }

    public interface OnItemClickListener {
        void click(String type, String code);
    }

    class RecommendAdapter extends BaseQuickAdapter<Post, BaseViewHolder> {

        RecommendAdapter(List<Post> data) {
            super(R.layout.item_recommend, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Post item) {
            // The comment count gets a suffix; 5 shows as "5评论".
            helper.setText(R.id.tvRecTitle, item.getTitle())
                    .setText(R.id.tvSource, item.getSource_name())
                    .setText(R.id.tvCommentCount, item.getComment_count() + "评论");
            // thumb may hold several urls separated by commas, and only the first is loaded, so
            // "a.jpg,b.jpg" loads "a.jpg".
            if (!TextUtils.isEmpty(item.getThumb())) {
                helper.setVisible(R.id.rlRightImg, true);
                Glide.with(mContext).load(item.getThumb().split(",")[0])
                        .placeholder(R.drawable.image_loading)
                        .into((ImageView) helper.getView(R.id.ivRightImg));
            } else {
                // Both branches set the visibility because holders are reused for other posts, and
                // one shown for a post with a thumb could otherwise keep its image area.
                helper.setVisible(R.id.rlRightImg, false);
            }
        }
    }
}
