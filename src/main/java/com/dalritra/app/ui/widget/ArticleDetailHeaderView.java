/*
 * Builds the header shown above an article's detail content: three share items, a like button and
 * a list of recommended posts. The constructor inflates the layout and binds the views.
 * setArticleDetail then stores the post and share helper, sets up the RecyclerView and adapter,
 * and starts the recommendation request, whose result replaces the adapter data on the main
 * thread. Share clicks go to the share helper. The like button either defers to the like listener
 * when no user is logged in, or posts a like and updates the button on success.
 */
package com.dalritra.app.ui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.Post;
import com.dalritra.app.api.response.model.PostData;
import com.dalritra.app.ui.helper.ArticleShareHelper;
import com.dalritra.app.utils.StringUtil;
import com.dalritra.app.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleDetailHeaderView extends FrameLayout{

    public OnItemClickListener onItemClickListener;
    public OnLikeClickListener onLikeClickListener;
    private Context mContext;
    /**
     * Backing list handed to the adapter when it is created; the list stays empty until the
     * recommendation response replaces the adapter's data.
     */
    private List<Post> mDatas = new ArrayList<>();
    private RecommendAdapter mAdapter;
    private ArticleShareHelper mShareHelper;
    /**
     * Post set by setArticleDetail; up() reads its code and like count, so a like click needs that
     * call to have happened first.
     */
    private PostData mPostResp;

    @BindView(R.id.btn_up)
    IconButton btnUp;
    @BindView(R.id.recView)
    RecyclerView recyclerView;
    @BindView(R.id.wechat_item)
    LinearLayout wechat;
    @BindView(R.id.weibo_item)
    LinearLayout weibo;
    @BindView(R.id.wechatmoments_item)
    LinearLayout wechatMoments;

    /**
     * Inflation and binding happen here, so the bound view fields are usable as soon as the object
     * exists.
     */
    public ArticleDetailHeaderView(@NonNull Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * Fetches recommendations for a post code on the io scheduler and delivers them on the main
     * thread, where the adapter may be touched. Errors and completion are ignored, so a failed
     * request leaves the list as it was.
     */
    private void getRecommend(String code){
        ApiFactory.getRecommendAPI()
                .recList(code)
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
                    public void onNext(List<Post> t) {
                        processResponse(t);
                    }
                });
    }

    private void initView(){
        // Inflating with this as root attaches the layout's views directly into this FrameLayout,
        // which the binding step then searches.
        inflate(getContext(), R.layout.header_article_detail,this);
        // ButterKnife finds the matching _ViewBinding class, which fills the annotated fields and
        // routes the listed clicks to onClick.
        ButterKnife.bind(this,this);
    }

    private void processResponse(List<Post> t){
        // Relies on mAdapter created in setArticleDetail; setNewData swaps in the response list
        // rather than appending to it.
        mAdapter.setNewData(t);
    }

    /**
     * Logged-out users are handed to the like listener instead of calling the API, so
     * setOnLikeClickListener must have been called before the button can be tapped in that state.
     */
    private void up(View v){
        if(!AppContext.isUserLogedin()){
            onLikeClickListener.click();
            return;
        }
        // Sends an "up" like carrying the post code and the current user's id, nickname and
        // picture.
        ApiFactory.getPostLikeAPI()
                .postLike(mPostResp.getCode(), AppContext.getUserId(),"up",
                        AppContext.user.getNickname(),AppContext.user.getPic())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        if(baseResult.isSuccess()){
                            // v is the clicked button itself, and findViewById matches a view's
                            // own id, so this yields the same IconButton.
                            IconButton newUp = (IconButton) v.findViewById(R.id.btn_up);
                            // Disabling the button after a success stops the user from liking the
                            // same post again from this header.
                            newUp.setEnabled(false);
                            newUp.setmIcon(BitmapFactory.decodeResource(getResources(), R.drawable.btn_up_pressed));
                            newUp.setTextColor(ContextCompat.getColor(getContext(),R.color.ssxinheihui3));
                            // With a numeric count, + is evaluated left to right, so the addition
                            // happens before the concatenation: a count of 12 shows as 13人喜欢. The
                            // value comes from the stored post, not from the server reply.
                            newUp.setText(mPostResp.getPost().getUp_count()+1 + "人喜欢");
                        }else{
                            // Every unsuccessful result shows the already-liked tip.
                            ViewUtil.showMessage(R.drawable.tips_smile,"您已经赞过");
                        }
                    }
                });
    }

    @OnClick({R.id.wechat_item, R.id.weibo_item, R.id.wechatmoments_item, R.id.btn_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wechat_item://分享到微信好友
                mShareHelper.shareToWechat();
                break;

            case R.id.weibo_item://分享到微博
                mShareHelper.shareToSina();
                break;

            case R.id.wechatmoments_item://分享到朋友圈
                mShareHelper.shareToWechatFriend();
                break;

            case R.id.btn_up://赞
                up(view);
                break;
        }
    }

    /**
     * Renders each recommended post with the item_recommend layout: title, source, comment count,
     * and an optional thumbnail with a duration label.
     */
    public class RecommendAdapter extends BaseQuickAdapter<Post,BaseViewHolder>{

        public RecommendAdapter(@Nullable List<Post> data) {
            super(R.layout.item_recommend, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Post item) {
            helper.setText(R.id.tvRecTitle,item.getTitle());

            helper.setText(R.id.tvSource,item.getSource_name());
            helper.setText(R.id.tvCommentCount,item.getComment_count()+"评论");

            // A thumb containing a comma holds several images and only the "img_1" entry is shown;
            // otherwise the string is used as a single URL. With no thumb, rlRightImg is hidden.
            if(!TextUtils.isEmpty(item.getThumb()) && item.getThumb() != ""){
                String url = "";
                if(item.getThumb().contains(",")){
                    url = StringUtil.toImage(item.getThumb()).get("img_1");
                }else if(!item.getThumb().contains(",")){
                    url = item.getThumb();
                }
               // Visibility is set in both branches because view holders are reused, so a row that
               // was hidden for a post without a thumb must be shown again.
               helper.getView(R.id.rlRightImg).setVisibility(View.VISIBLE);
                // Glide loads the thumbnail as a bitmap with a placeholder, caching the downloaded
                // source on disk.
                Glide.with(mContext)
                        .load(url)
                        .asBitmap()
                        .placeholder(R.drawable.image_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into((ImageView) helper.getView(R.id.ivRightImg));

                // The duration label shows for a video only.
                if("video".equals(item.getType())){
                    TextView duration = helper.getView(R.id.tvDuration);
                    duration.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvDuration,item.getDuration());
                }else{
                    // Reset to GONE explicitly so that a recycled row which last showed a video
                    // does not keep its duration.
                    helper.getView(R.id.tvDuration).setVisibility(View.GONE);
                }
            }else{
                helper.getView(R.id.rlRightImg).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must be called after construction and before any click: it creates the adapter that
     * processResponse uses and stores the post and share helper that the click handlers read. Each
     * call makes a new adapter over the same backing list and issues a new request.
     */
    public void setArticleDetail(PostData postData, ArticleShareHelper shareHelper, final OnItemClickListener onItemClickListener){
        mPostResp = postData;
        mShareHelper = shareHelper;
        btnUp.setText(postData.getPost().getUp_count()+"人喜欢");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RecommendAdapter(mDatas);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the tapped post by adapter position and passes its type and code to the
                // listener given to this method, not to the public field.
                onItemClickListener.click(mAdapter.getItem(position).getType(),mAdapter.getItem(position).getCode());
            }
        });
        // Requested last, after the adapter is attached, so the response has an adapter to fill.
        getRecommend(postData.getCode());
    }

    public void setOnLikeClickListener(final OnLikeClickListener like){
        onLikeClickListener = like;
    }

    public interface OnItemClickListener{
        void click(String type, String code);
    }

    public interface OnLikeClickListener{
        void click();
    }
}
