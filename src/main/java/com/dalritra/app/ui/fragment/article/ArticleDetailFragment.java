/*
 * Shows one article: the presenter fetches its detail by code, and the result loads the body URL
 * into a screen-high web view and builds a header view pinned above a paged comment list. Comment
 * pages arrive in onGetCommentSuccess, where type 2 replaces the list and type 1 appends the page
 * asked for by the adapter's load-more listener. Likes, favourites and new comments first check
 * login, then call the presenter, and its success callbacks patch the local model and adapter. The
 * fragment is registered on EventBus from setupViews until onDestroyView, so it can receive
 * ArticleReplyEvent updates and post RedirectFragmentEvent to open other screens.
 */
package com.dalritra.app.ui.fragment.article;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.article.ArticleDetailPresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.PostCommentAddResp;
import com.dalritra.app.api.response.PostCommentListResp;
import com.dalritra.app.api.response.model.PostComment;
import com.dalritra.app.api.response.model.PostData;
import com.dalritra.app.api.view.article.IArticleDetailView;
import com.dalritra.app.ui.adapter.CommentAdapter;
import com.dalritra.app.ui.event.ArticleReplyEvent;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.fragment.video.VideoDetailFragment;
import com.dalritra.app.ui.helper.ArticleShareHelper;
import com.dalritra.app.ui.helper.ReadArticleProfitHelper;
import com.dalritra.app.ui.widget.ArticleDetailHeaderView;
import com.dalritra.app.ui.widget.KeyMapDailog;
import com.dalritra.app.ui.widget.LoginDialog;
import com.dalritra.app.ui.widget.ProgressWebView;
import com.dalritra.app.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IArticleDetailView so that the presenter made in createPresenter can hand its results
 * back through the on...Success callbacks below.
 */
public class ArticleDetailFragment extends BaseMvpFragment<ArticleDetailPresenter> implements IArticleDetailView{
    @BindView(R.id.action_comment_count)
    TextView commentCount;
    @BindView(R.id.action_view_comment)
    ImageView actionComment;
    @BindView(R.id.web)
    ProgressWebView webView;
    @BindView(R.id.action_repost)
    ImageView actionRepost;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.action_favor)
    ImageView actionFavor;
    @BindView(R.id.llLoading)
    LinearLayout llLoading;
    @BindView(R.id.tv_write_comment)
    TextView writeComment;

    /**
     * 文章code
     */
    private String mCode;

    /**
     * Set only when the article detail arrives. favor() sends nothing while it is null, and
     * onStartFavorSuccess sets its collection flag so a second tap shows the already-favourited
     * message instead.
     */
    private PostData mPost;

    /**
     * 评论列表的数据
     */
    protected List<PostComment> mDatas = new ArrayList<>();
    /**
     * 当前分页的页数
     */
    private int mPage = 0;

    /**
     * recyclerView的adapter对象
     */
    private CommentAdapter mAdapter;
    /**
     * recyclerView的布局管理器
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Kept in a field so that the delayed send runnable and onStartCommentSuccess can dismiss the
     * same dialog that comment() showed.
     */
    private KeyMapDailog keyMapDailog;
    /**
     * Stays null until init runs, which is why both share entry points check it before calling
     * show().
     */
    private ArticleShareHelper mShareHelper;
    private ArticleDetailHeaderView headerView;
    private View notDataView;

    /**
     * 实例化该界面的fragment方法
     */
    public static ArticleDetailFragment newInstance(String code) {
        // The code travels in the arguments bundle under the key "code", which setupViews reads
        // back.
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        ArticleDetailFragment detailFragment = new ArticleDetailFragment();
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    protected ArticleDetailPresenter createPresenter() {
        return new ArticleDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_detail;
    }

    @Override
    protected void setupViews(View view, Bundle saveBundle) {
        // This needs the arguments set by newInstance. The value is later overwritten by the code
        // that the server returns.
        mCode = getArguments().getString("code");
        Log.i("文章详情", "》》》code为：" + mCode);
        //设置menu菜单
        setupToolbar(view);
        //注册EventBus
        EventBus.getDefault().register(this);
        // The loading overlay stays visible until the web view reports that the page has finished.
        updateUI(View.VISIBLE);
        mLinearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Nested scrolling is turned off so that the list does not take nested scroll events by
        // itself.
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter is built over mDatas, so setNewData and addData below change the list it
        // shows.
        mRecyclerView.setAdapter(mAdapter = new CommentAdapter(_mActivity, mDatas));
        //获取数据
        getData();
        mAdapter.openLoadAnimation();
        // Load-more stays off until a refresh reports that more pages exist.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before a type 1 request. After a refresh resets mPage to
                // 0, the first load-more asks for page 1, the next for page 2, and so on.
                mPage++;
                getComment(1);
            }
        }, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.i(">>>>>","文章详情页面点击事件：：：："+mAdapter.getItem(position)+"::"+position);
                //在这里跳转到评论的详情页面
                PostComment comment = mAdapter.getItem(position);
                // The adapter position is passed along with the comment, so that a later
                // ArticleReplyEvent can name the same row again.
                EventBus.getDefault().post(new RedirectFragmentEvent(ReplyFragment.newInstance(
                        mCode,position,comment)));
            }
        });

        // A click on any child view of a row is handled as a like on that row's comment.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PostComment item = mAdapter.getItem(position);
                like(position, item);
            }
        });
        // The first comment page is requested with type 2, so onGetCommentSuccess handles it as a
        // refresh. The request is sent right after the article request and does not wait for its
        // reply.
        presenter.getCommentList(mCode,mPage,2);
    }

    @Override
    public boolean onBackPressedSupport() {
        FragmentManager fragmentManager = _mActivity.getSupportFragmentManager();

        // If the top back-stack entry is this class, pop back through the last entry with that
        // name. The flag is POP_BACK_STACK_INCLUSIVE, so consecutive article pages opened
        // from the header are unwound as well. getBackStackEntryAt throws when the back stack is
        // empty.
        if(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount()-1).getName().equals(ArticleDetailFragment.class.getName())){
            // Everything up to and including the newest entry with this class name is popped. If
            // nothing could be popped, the method calls itself and checks the top entry again.
            if (!fragmentManager.popBackStackImmediate(ArticleDetailFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
                onBackPressedSupport();
            }
        }else{
            // When another screen is on top of the stack, the default back handling is used.
            super.onBackPressedSupport();
        }
        // Returns true in both branches, so the back press is always treated as handled here.
        return true;
    }

    /**
     * 获取文章数据
     */
    private void getData() {
        presenter.getArticleDetail(mCode);
    }

    /**
     * 初始化页面
     */
    private void init(PostData post) {
        // The code returned by the server replaces the requested code, so share, comment and
        // favour requests all use it.
        this.mCode = post.getCode();
        //阅读收益
        new ReadArticleProfitHelper(_mActivity, mCode, post.getPost().getTitle());
        //分享
        mShareHelper = new ArticleShareHelper(_mActivity, mCode, post.getPost().getTitle(),
                post.getThumb());
        headerView = new ArticleDetailHeaderView(_mActivity);
        // Header links go to VideoDetailFragment for "video" and to PhotoViewFragment for
        // "albums". Any other type, null included, opens another ArticleDetailFragment.
        headerView.setArticleDetail(post, mShareHelper,new ArticleDetailHeaderView.OnItemClickListener() {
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
        headerView.setOnLikeClickListener(new ArticleDetailHeaderView.OnLikeClickListener() {
            @Override
            public void click() {
                // A like tap on the header only opens the login dialog; it sends no request.
                LoginDialog.newInstance().show(getFragmentManager(), "");
            }
        });

        // setHeaderAndEmpty(true) keeps the header shown while the empty view is displayed.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.addHeaderView(headerView, 0);
        // The badge is shown only for a count above 0; otherwise it keeps the visibility it has in
        // the layout.
        if (post.getPost().getComment_count() > 0) {
            commentCount.setText(post.getPost().getComment_count() + "");
            commentCount.setVisibility(View.VISIBLE);
        }
        if (post.isCollection()) {
            actionFavor.setImageResource(R.drawable.love_tabbar_selected);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ArticleReplyEvent event) {
        // The event's position is looked up directly in the adapter data. Type 1 adds one reply.
        // Any other type adds one like and marks the comment as liked, even if it was already
        // marked.
        PostComment commentDetail = mAdapter.getItem(event.getPosition());
        if(event.getType() == 1){
            commentDetail.setReply_count(commentDetail.getReply_count()+1);
        }else {
            commentDetail.setUp_count(commentDetail.getUp_count() + 1);
            if (!commentDetail.getUp()) {
                commentDetail.setUp(true);
            }
        }
        mAdapter.setData(event.getPosition(),commentDetail);
    }

    @Override
    public void onGetArticleDetailSuccess(PostData data) {
        mCode = data.getCode();
        this.mPost = data;
        // The page address is the content server base joined to the relative URL from the
        // response.
        webView.loadUrl(AppContext.CONTENT_API_SERVER + data.getUrl());
        webView.setOnFinishedListener(new ProgressWebView.OnFinishedListener() {
            @Override
            public void finish() {
                updateUI(View.GONE);
            }
        });
        // The web view is resized before init adds the header and the comment state.
        setupWebView();
        init(data);
    }

    @Override
    public void onStartLikeSuccess(BaseResult result, int position, PostComment comment) {
        // The comment object is changed in place and then set back at the same position, so only
        // that row is refreshed.
        if (result.isSuccess()) {
            comment.setUp(true);
            comment.setUp_count(comment.getUp_count() + 1);
            mAdapter.setData(position, comment);
        }
    }

    @Override
    public void onGetCommentSuccess(PostCommentListResp data, int type) {
        List<PostComment> list = data.getList();
        // For a refresh, an empty list shows the empty view and turns load-more off. A non-empty
        // list resets mPage to 0 and either turns load-more on, when isMore is true, or adds the
        // no-more-data footer.
        if (type == 2) {//刷新
            if (list.size() == 0) {
                setNotDataView();
                mAdapter.setEnableLoadMore(false);
                mAdapter.loadMoreEnd(true);
                mAdapter.loadMoreComplete();
            } else {
                mPage = 0;
                if (data.isMore()) {
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.loadMoreEnd(false);
                } else {
                    mAdapter.setFooterView(getNotMoreDataView());
                    mAdapter.loadMoreEnd(true);
                    mAdapter.loadMoreComplete();
                }
                // setNewData replaces the whole list, dropping any comments that were loaded
                // before.
                mAdapter.setNewData(data.getList());
            }
        } else if (type == 1) {//加载更多
            // For a load-more, the footer is added only when the server says nothing is left. The
            // new page is then appended and the loading state is cleared.
            if (data.isMore()) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.setFooterView(getNotMoreDataView());
                mAdapter.loadMoreEnd(true);
            }
            mAdapter.addData(data.getList());
            mAdapter.loadMoreComplete();
        }
    }

    @OnClick({R.id.tv_write_comment, R.id.action_view_comment, R.id.action_repost, R.id.action_favor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_write_comment://点击弹出编辑框
                comment();
                break;
            case R.id.action_view_comment://去评论
                Log.i("获取列表",""+mAdapter.getItemCount());
                // Opens the full comment screen for this article.
                EventBus.getDefault().post(new RedirectFragmentEvent(CommentFragment.newInstance(mCode,false,null)));
                break;
            case R.id.action_favor://收藏
                favor();
                break;
            case R.id.action_repost://分享
                if (mShareHelper != null) {
                    mShareHelper.show();
                }
                break;
        }
    }

    private void comment() {
        keyMapDailog = new KeyMapDailog("下一个神评论就是你了", new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(final String inputText) {
                // The send is handled 100 ms later through a Handler bound to the looper of the
                // current thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A logged-out user gets the input dialog closed and the login dialog
                        // shown; the typed text is not sent.
                        if (!AppContext.isUserLogedin()) {
                            keyMapDailog.dismiss();
                            LoginDialog.newInstance().show(getFragmentManager(), "");
                        } else {
                            presenter.startComment(mCode, inputText);
                        }
                    }
                }, 100);

            }
        });
        keyMapDailog.show(getFragmentManager(), "dialog");
    }

    @Override
    public void onStartCommentSuccess(PostCommentAddResp result) {
        keyMapDailog.dismiss();
        ViewUtil.showMessage(R.drawable.tips_success, "发表成功");
        // The new comment goes in at data position 0. Adapter position 0 holds the header, so
        // scrolling to position 1 brings the new comment into view.
        mAdapter.addData(0, result.getComment());
        mRecyclerView.smoothScrollToPosition(1);
    }

    private void favor() {
        if (!AppContext.isUserLogedin()) {
            LoginDialog.newInstance().show(getFragmentManager(), "");
            return;
        }
        // Nothing happens until the detail has loaded. An article already favourited only shows a
        // message.
        if (mPost != null) {
            if (mPost.isCollection()) {
                ViewUtil.showMessage(R.drawable.tips_smile, "您已经收藏过");
                return;
            }
            presenter.startFavor(mCode, mPost.getPost().getTitle());
        }
    }

    @Override
    public void onStartFavorSuccess(BaseResult result) {
        if (result.isSuccess()) {
            mPost.setCollection(true);
            actionFavor.setImageResource(R.drawable.love_tabbar_selected);
            ViewUtil.showMessage(R.drawable.tips_success, "收藏成功");
        }
    }

    private void like(int position, PostComment comment) {
        if (!AppContext.isUserLogedin()) {
            LoginDialog.newInstance().show(getFragmentManager(), "");
        } else {
            // A request is sent only for comments not yet liked; the flag is set in
            // onStartLikeSuccess.
            if (!comment.getUp()) {
                presenter.startLike(position, comment);
            } else {
                ViewUtil.showMessage(R.drawable.tips_smile, "您已经赞过");
            }
        }
    }

    private void getComment(int type) {
        // Uses the current mPage, which the load-more listener has already incremented.
        presenter.getCommentList(mCode, mPage, type);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared before inflating, so it holds only the items from comm_menu_icon.
        menu.clear();
        inflater.inflate(R.menu.comm_menu_icon, menu);
        MenuItem menuItem = menu.findItem(R.id.icon);
        menuItem.setIcon(R.drawable.more_titlebar_white);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.icon) {
            if (mShareHelper != null) {
                mShareHelper.show();
            }
            // Returns false after opening the share sheet, so the selection is not marked as
            // handled.
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupWebView() {
        WindowManager wm = _mActivity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The web view height is set to the full display height in pixels, and the layout params
        // must be LinearLayout ones.
        int screenHeight = outMetrics.heightPixels;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
        params.height = screenHeight;
        webView.setLayoutParams(params);
    }

    private void updateUI(int visible) {
        llLoading.setVisibility(visible);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }

    public void setNotDataView() {
        // The view is inflated without a parent, so it is given explicit match-parent by
        // wrap-content params before it becomes the adapter's empty view.
        notDataView = View.inflate(_mActivity, R.layout.subscribe_list_empty_view, null);
        notDataView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter.setEmptyView(notDataView);
    }
    public void setupToolbar(View view) {
        Toolbar toolbar = (Toolbar) ButterKnife.findById(view, R.id.toolbar);
        //开启菜单
        setHasOptionsMenu(true);
        // The host activity must be an AppCompatActivity for this cast and setSupportActionBar to
        // work.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //设置标题
        activity.getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = _mActivity.getSupportFragmentManager();
                // Uses the same back-stack check as onBackPressedSupport. When another screen is
                // on top, onBackPressedSupport is called, which falls through to the default
                // handling.
                if(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount()-1).getName().equals(ArticleDetailFragment.class.getName())){
                    if (!fragmentManager.popBackStackImmediate(ArticleDetailFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
                        onBackPressedSupport();
                    }
                }else{
                   onBackPressedSupport();
                }
            }
        });
    }
}
