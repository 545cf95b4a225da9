/*
 * Shows one video post by its code: it plays the video and lists the post's comments in a paged
 * RecyclerView, with a detail header above them and toolbar actions for commenting, liking,
 * favoriting, sharing and going back. setupViews reads the code, registers with EventBus, wires
 * the adapter and calls getData, which asks the presenter for the detail and the first comment
 * page. The presenter answers through the IArticleDetailView callbacks below. mCode, mPage and
 * mPost are shared between the load-more listener, the click handlers and those callbacks, and
 * mPost stays null until onGetArticleDetailSuccess runs. Other screens are opened by posting a
 * RedirectFragmentEvent, and ArticleReplyEvent messages update the counters of a comment row.
 */
package com.dalritra.app.ui.fragment.video;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.article.ArticleDetailPresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.PostCommentAddResp;
import com.dalritra.app.api.response.PostCommentListResp;
import com.dalritra.app.api.response.model.Post;
import com.dalritra.app.api.response.model.PostComment;
import com.dalritra.app.api.response.model.PostData;
import com.dalritra.app.api.view.article.IArticleDetailView;
import com.dalritra.app.ui.adapter.CommentAdapter;
import com.dalritra.app.ui.event.ArticleReplyEvent;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.fragment.article.ArticleDetailFragment;
import com.dalritra.app.ui.fragment.article.PhotoViewFragment;
import com.dalritra.app.ui.fragment.article.ReplyFragment;
import com.dalritra.app.ui.helper.ArticleShareHelper;
import com.dalritra.app.ui.helper.ReadArticleProfitHelper;
import com.dalritra.app.ui.widget.EasyJCVideoPlayer;
import com.dalritra.app.ui.widget.KeyMapDailog;
import com.dalritra.app.ui.widget.LoginDialog;
import com.dalritra.app.ui.widget.VideoDetailHeaderView;
import com.dalritra.app.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDetailFragment extends BaseMvpFragment<ArticleDetailPresenter> implements IArticleDetailView {

    /**
     * Argument key under which newInstance stores the post code and setupViews reads it back.
     */
    private static final String CODE = "code";
    /**
     * Detail delivered by onGetArticleDetailSuccess; favor reads its collection flag and
     * onStartFavorSuccess sets it.
     */
    private PostData mPost;


    @BindView(R.id.action_repost)
    ImageView actionRepost;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_write_comment)
    TextView writeComment;

    @BindView(R.id.action_comment_count)
    TextView commentCount;

    @BindView(R.id.videoPlayer)
    EasyJCVideoPlayer mVideoPlayer;

    @BindView(R.id.back_btn)
    ImageView mBackBtn;

    @BindView(R.id.action_view_comment)
    ImageView actionComment;

    @BindView(R.id.action_favor)
    ImageView actionFavor;

    private View notDataView;
    /**
     * Backing list given to the adapter when it is created.
     */
    protected List<PostComment> mDatas = new ArrayList<>();
    private CommentAdapter mAdapter;
    private String mCode;
    /**
     * Kept so that the delayed send callback and onStartCommentSuccess can dismiss the dialog that
     * comment() opened.
     */
    private KeyMapDailog keyMapDailog;
    /**
     * Created by createHeader when the detail arrives, then filled through setVideoDetail.
     */
    private VideoDetailHeaderView headerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Zero-based page index sent with each comment request. Load-more increments it before asking,
     * and a non-empty first load resets it to 0.
     */
    private int mPage = 0;
    /**
     * Built only when the loaded detail has a post, so until then the repost button does nothing.
     */
    private ArticleShareHelper mShareHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_detail;
    }

    @Override
    protected ArticleDetailPresenter createPresenter() {
        return new ArticleDetailPresenter(this);
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {

        // Starts as the code given to newInstance and is replaced by the code carried in the
        // loaded detail.
        mCode = getArguments().getString(CODE);
        // Needed for onMessageEvent to receive events, and paired with unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
        mLinearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mAdapter = new CommentAdapter(_mActivity, mDatas);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        mAdapter.setEnableLoadMore(true);
        // Type 1 marks an appended page and type 2 the first load, and onGetCommentSuccess
        // branches on it. For example, after page 0 has loaded, reaching the end requests page 1
        // with type 1.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPage++;
                getComment(1);
            }
        }, mRecyclerView);

        // Opens ReplyFragment for the tapped comment, passing the post code and the comment's
        // adapter position.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PostComment comment = mAdapter.getItem(position);
                EventBus.getDefault().post(new RedirectFragmentEvent(ReplyFragment.newInstance(mCode, position, comment)));
            }
        });

        // Any child-view click in a row is handled as a like. The position and comment go to the
        // presenter and come back in onStartLikeSuccess.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                PostComment comment = mAdapter.getItem(position);

                //点赞
                like(position,comment);

                Log.i(">>>>>","评论列表点击事件：："+mAdapter.getItem(position).getId());
            }
        });

        getData();
    }



    //点赞
    private void like(int position, PostComment comment) {
        // A user who is not logged in gets the login dialog. A comment already liked only shows a
        // message, so no second like request is sent.
        if (!AppContext.isUserLogedin()) {
            LoginDialog.newInstance().show(_mActivity.getSupportFragmentManager(), "");
        } else {

            if (!comment.getUp()) {
                presenter.startLike(position, comment);
            } else {
                ViewUtil.showMessage(R.drawable.tips_smile, "您已经赞过");
            }
        }
    }


    /**
     * Use this factory so that setupViews finds the code argument.
     */
    public static VideoDetailFragment newInstance(String code) {

        Bundle bundle = new Bundle();
        bundle.putString(CODE, code);
        VideoDetailFragment videoDetailFragment = new VideoDetailFragment();
        videoDetailFragment.setArguments(bundle);
        return videoDetailFragment;
    }


    @OnClick({R.id.back_btn, R.id.tv_write_comment, R.id.action_favor, R.id.action_repost, R.id.action_view_comment})
    public void onClick(View v) {
        // The ViewBinding routes clicks from the five listed views here.
        switch (v.getId()) {
            case R.id.back_btn:
                onBack();
                break;
            case R.id.tv_write_comment:
                comment();
                break;
            case R.id.action_view_comment:
                // Index 0 is the header view. If the header is scrolled out of the top, this
                // scrolls back to the video details. Otherwise it jumps to the first comment.
                if (mLinearLayoutManager.findFirstVisibleItemPosition() > 0) {
                    mRecyclerView.smoothScrollToPosition(0);
                } else {
                    mRecyclerView.smoothScrollToPosition(1);
                }
                break;
            case R.id.action_favor:
                favor();
                break;
            case R.id.action_repost:
                if(mShareHelper != null){
                    mShareHelper.show();
                }
                break;
        }
    }

    private void onBack(){
        FragmentManager fm = _mActivity.getSupportFragmentManager();
        Log.i("》》》》》回退事件监听","获取到的fragmentTag为：" + fm.getBackStackEntryCount());
        // Reads the name of the top back-stack entry. This needs at least one entry, because with
        // none the index count - 1 is -1.
        String fragmentTag = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
        if (fragmentTag.equals(VideoDetailFragment.class.getName())) {
            // The flag is POP_BACK_STACK_INCLUSIVE, so the entry named after this class and
            // everything above it are popped.
            if(!fm.popBackStackImmediate(VideoDetailFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE)){
                // If nothing was popped, the back press handling below runs instead.
                onBackPressedSupport();
            }
        } else {
            onBackPressedSupport();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        FragmentManager fm = _mActivity.getSupportFragmentManager();
        // Same top-entry test as onBack. When the top entry has any other name, the base class
        // handles the press.
        String fragmentTag = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
        if (fragmentTag.equals(VideoDetailFragment.class.getName())) {
            if(!fm.popBackStackImmediate(VideoDetailFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE)){
                onBackPressedSupport();
            }
        } else {
            super.onBackPressedSupport();
        }
        // Always reports the press as handled.
        return true;
    }
    private void getData() {
        // The detail and the first comment page (type 2, at the current mPage) are requested
        // together.
        presenter.getArticleDetail(mCode);
        getComment(2);
    }

    @Override
    public void onGetCommentSuccess(PostCommentListResp resp, int type) {
        // First load: an empty list shows the empty view and stops load-more. Otherwise mPage
        // returns to 0 and load-more is configured from isMore.
        if (type == 2) {
            if (resp.getList().size() == 0) {
                setNotDataView();
                mAdapter.setEnableLoadMore(false);
            } else {
                mPage = 0;
                if (resp.isMore()) {
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.loadMoreEnd(false);
                } else {
                    // No further page exists, so a no-more-data footer is added and load-more is
                    // ended.
                    mAdapter.setFooterView(getNotMoreDataView());
                    mAdapter.loadMoreEnd(true);
                    mAdapter.loadMoreComplete();
                }
                // Set after the load-more state, which it resets, so that a further page is asked.
                mAdapter.setNewData(resp.getList());
            }
        } else if (type ==1) {
            // Appended page: the load-more state is set from isMore, the rows are appended, and
            // loading is marked complete.
            if (resp.isMore()) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.setFooterView(getNotMoreDataView());
                mAdapter.loadMoreEnd(true);
            }
            mAdapter.addData(resp.getList());
            mAdapter.loadMoreComplete();
        }
    }

    private void getComment(int type) {
        // Sends the current mPage, so callers must adjust mPage before calling.
        presenter.getCommentList(mCode, mPage, type);
    }

    private void comment() {

        // The hint text is shown in the input dialog, and the send callback receives the typed
        // text.
        keyMapDailog = new KeyMapDailog("下一个神评论就是你了",
                new KeyMapDailog.SendBackListener() {
                    @Override
                    public void sendBack(final String inputText) {
                        // Login is checked 500 ms after sending, on a Handler bound to the calling
                        // thread's looper. If the user is not logged in, the dialog closes, the
                        // login dialog opens and the text is not sent.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!AppContext.isUserLogedin()) {
                                    keyMapDailog.dismiss();
                                    LoginDialog.newInstance().show(_mActivity.getSupportFragmentManager(), "");
                                } else {
                                    presenter.startComment(mCode, inputText);
                                }
                            }
                        }, 500);
                    }
                });
        keyMapDailog.show(_mActivity.getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onStartCommentSuccess(PostCommentAddResp resp) {
        // The new comment is inserted at data index 0, which is adapter position 1 just under the
        // header, and the list scrolls there.
        keyMapDailog.dismiss();
        ViewUtil.showMessage(R.drawable.tips_success, "发表成功");
        mAdapter.addData(0, resp.getComment());
        mRecyclerView.smoothScrollToPosition(1);
    }

    //收藏
    private void favor() {
        // Not logged in shows the login dialog. A post already collected only shows a message, and
        // otherwise the presenter is asked to favorite it by code and title.
        if (!AppContext.isUserLogedin()) {
            LoginDialog.newInstance().show(_mActivity.getSupportFragmentManager(), "");
        } else if (mPost != null) {
            // mPost is null until the detail has loaded, so a tap before then does nothing.
            if (mPost.isCollection()) {
                ViewUtil.showMessage(R.drawable.tips_smile, "您已经收藏过");
            } else {
                presenter.startFavor(mCode, mPost.getPost().getTitle());
            }
        }
    }

    @Override
    public void onStartFavorSuccess(BaseResult result) {
        // Only a successful result marks mPost as collected and swaps the icon, so later taps show
        // the already-collected message.
        if (result.isSuccess()) {
            mPost.setCollection(true);
            actionFavor.setImageResource(R.drawable.love_tabbar_selected);
            ViewUtil.showMessage(R.drawable.tips_success, "收藏成功");
        }
    }
    @Override
    public void onStartLikeSuccess(BaseResult result, int position, PostComment comment) {
        // On success the comment is marked liked and its count is raised, for example from 4 to 5.
        // setData then rebinds that row.
        if (result.isSuccess()) {
            comment.setUp(true);
            comment.setUp_count(comment.getUp_count() + 1);
            mAdapter.setData(position, comment);
        }
    }

    @Override
    public void onGetArticleDetailSuccess(PostData post) {
        // Later comment requests use the code from the detail.
        mCode = post.getCode();
        mPost = post;

        initToolbarData(mPost);
        // getPost is null-checked here and for the player's title; the player setup below
        // dereferences getVideo unconditionally.
        if(post.getPost() != null){
            // Constructed only for its effect, so no reference is kept.
            new ReadArticleProfitHelper(_mActivity, mCode,post.getPost().getTitle());
            mShareHelper = new ArticleShareHelper(_mActivity,mCode,post.getPost().getTitle(), post.getThumb());//分享
        }

        Log.i("视频详情播放",">>>>>>>>>>>>>>>>>>>>>>>>>>>视频地址为："+post.getVideo().getResource());
        // The play count is shown as the number followed by a suffix, for example 120 becomes
        // "120" plus the suffix text. The title falls back to an empty string when there is no
        // post.
        mVideoPlayer.setUp(post.getVideo().getResource(), EasyJCVideoPlayer.SCREEN_LAYOUT_NORMAL
                , post.getPost() != null ? post.getPost().getTitle() : "",post.getVideo().getPlay_count() + "次播放", post.getVideo().getDuration(), post.getCode(), post.getThumb());
        mVideoPlayer.startVideo();
        // Lets the header stay visible while the empty view is shown.
        mAdapter.setHeaderAndEmpty(true);
        // The header is inserted at index 0 in the vertical orientation, so it sits above
        // every comment row.
        mAdapter.addHeaderView(createHeader(), 0, LinearLayout.VERTICAL);

        // Header clicks are routed by type: "video" opens another VideoDetailFragment, "albums"
        // opens PhotoViewFragment and any other type opens ArticleDetailFragment.
        headerView.setVideoDetail(post, new VideoDetailHeaderView.OnItemClickListener() {
            @Override
            public void click(String type, String code) {
                if ("video".equals(type)) {
                    EventBus.getDefault().post(new RedirectFragmentEvent(VideoDetailFragment.newInstance(code)));
                } else if ("albums".equals(type)) {
                    EventBus.getDefault().post(new RedirectFragmentEvent(PhotoViewFragment.newInstance(code)));
                } else {
                    EventBus.getDefault().post(new RedirectFragmentEvent(ArticleDetailFragment.newInstance(code)));
                }
            }
        });
    }

    /**
     * The count label is set and shown only for a count above 0, and the favorite icon is set only
     * when collected. Neither is reset otherwise.
     */
    private void initToolbarData(PostData data) {
        Post post = data.getPost();
        if (post != null) {
            if (post.getComment_count() > 0) {
                commentCount.setText("" + post.getComment_count());
                commentCount.setVisibility(View.VISIBLE);
            }
        }
        if (data.isCollection()) {
            actionFavor.setImageResource(R.drawable.love_tabbar_selected);
        }
    }

    private View createHeader() {
        headerView = new VideoDetailHeaderView(_mActivity);
        return headerView;
    }

    public void setNotDataView() {
        // The empty view is inflated with no parent and given explicit layout params of full width
        // and content height.
        notDataView = View.inflate(_mActivity, R.layout.subscribe_list_empty_view, null);
        notDataView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter.setEmptyView(notDataView);
    }


    @Override
    public void onDestroyView() {
        // Unregistering matches the register call in setupViews. releaseAllVideos is called
        // statically for all players.
        EventBus.getDefault().unregister(this);
        if (mVideoPlayer != null) {
            EasyJCVideoPlayer.releaseAllVideos();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ArticleReplyEvent event) {
        // The event position is used as the index into the adapter data.
        PostComment postComment = mAdapter.getItem(event.getPosition());
        // Type 1 counts a new reply. Any other type counts a like and marks the comment liked; for
        // example, an up_count of 7 becomes 8.
        if (event.getType() == 1) {
            postComment.setReply_count(postComment.getReply_count() + 1);
        } else {
            postComment.setUp_count(postComment.getUp_count() + 1);
            if (!postComment.getUp()) {
                postComment.setUp(true);
            }
        }
        mAdapter.setData(event.getPosition(), postComment);
    }


}
