/*
 * Shows one category's posts as a paged list and handles taps on a row and on its buttons.
 * setupViews reads the category id and builds the list, then asks the presenter for a fresh first
 * page. The presenter answers through showArticleList, showLike and showCollection. Each request
 * carries a type that comes back unchanged: 2 replaces the list and 1 appends a page. mPage and
 * lastId are shared between the request path and processPost, which moves lastId to the last post
 * of each answer so the next page continues after it.
 */
package com.dalritra.app.ui.fragment.article;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.article.ArticleListPresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.Post;
import com.dalritra.app.api.response.PostList;
import com.dalritra.app.api.view.article.IArticleListView;
import com.dalritra.app.bean.ArticleItem;
import com.dalritra.app.ui.adapter.ArticleAdapter;
import com.dalritra.app.ui.event.MainFragmentSelectedEvent;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.fragment.video.VideoDetailFragment;
import com.dalritra.app.ui.helper.ArticleShareHelper;
import com.dalritra.app.ui.widget.LoadingView;
import com.dalritra.app.ui.widget.LoginDialog;
import com.dalritra.app.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ArticleListFragment extends BaseMvpFragment<ArticleListPresenter> implements IArticleListView {
    @BindView(R.id.srl)
    protected SwipeRefreshLayout srl;
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.loadingView)
    protected LoadingView loadingView;

    protected ArticleAdapter mAdapter;
    protected int mArticleId;
    protected int mPage = 0;
    protected List<ArticleItem> datas = new ArrayList<>();
    private int lastId = 0;
    private View notDataView;
    private ArticleShareHelper mShareHelper;


    /**
     * Picks the detail screen from the post type: "video" opens the video screen, "albums" the
     * photo viewer, and any other type the article screen. The new fragment is posted in a
     * RedirectFragmentEvent rather than shown here.
     */
    static void openArticle(BaseQuickAdapter adapter, View view, int position) {
        ArticleItem item = (ArticleItem) adapter.getItem(position);
        String code = item.getPost().getCode();
        if ("video".equals(item.getPost().getType())) {
            EventBus.getDefault().post(new RedirectFragmentEvent(VideoDetailFragment.newInstance(code)));
        } else if ("albums".equals(item.getPost().getType())) {
            EventBus.getDefault().post(new RedirectFragmentEvent(PhotoViewFragment.newInstance(code)));
        } else {
            EventBus.getDefault().post(new RedirectFragmentEvent(ArticleDetailFragment.newInstance(code)));
        }
    }

    /**
     * The category id is stored under "extras_key_category_id", the same key setupViews reads back
     * into mArticleId.
     */
    public static ArticleListFragment newInstance(int articleId) {
        Bundle args = new Bundle();
        args.putInt("extras_key_category_id", articleId);
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_list;
    }

    @Override
    protected ArticleListPresenter createPresenter() {
        return new ArticleListPresenter(this);
    }

    /**
     * type 2 means a fresh first page; load-more is switched off so a scroll cannot start a
     * page load while the refresh runs.
     */
    void refreshArticles() {
        // Load-more stays off until showArticleList re-enables it for a non-empty first page.
        mAdapter.setEnableLoadMore(false);
        loadArticles(2);
    }

    /**
     * Turns off pull-to-refresh for the load-more request; showArticleList turns it back on when
     * the answer arrives.
     */
    void loadMoreArticles() {
        // Pull-to-refresh is off while the page loads, so a refresh cannot reset mPage in the
        // middle of a load-more.
        srl.setEnabled(false);
        mPage++;
        loadArticles(1);
    }

    protected void loadArticles(int type) {
        // A fresh first page (2: the first load of a view, a pull-to-refresh) starts from the newest post.
        if (type == 2) {
            mPage = 0;
            lastId = 0;
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        // mPage, lastId and the category id go to the presenter, and type comes back
        // unchanged in showArticleList to pick refresh or append.
        presenter.getArticleList(mPage, lastId, mArticleId, type);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in setupViews, so the subscription lasts only as long as
        // the view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(MainFragmentSelectedEvent event) {
        if (event.position != 0) {
            return;
        }
    }

    /**
     * 设置列表
     */
    protected void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // createAdapter also assigns mAdapter, so it must run before the listener calls below that
        // use mAdapter.
        recyclerView.setAdapter(createAdapter(getActivity()));
        srl.setOnRefreshListener(() -> refreshArticles());
        mAdapter.setOnLoadMoreListener(() -> loadMoreArticles(), recyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> openArticle(adapter, view, position));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleListFragment.this.onItemChildClick(view, position);
            }
        });
        // Starts the first load as soon as the list and its listeners are in place.
        loadArticles(2);
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
        // Registered before the arguments are read and before the first request; onDestroyView
        // removes the registration.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            mArticleId = args.getInt("extras_key_category_id");
        }
        setupRecyclerView();
    }

    private void onItemChildClick(View view, int position) {
        switch (view.getId()) {
            case R.id.ivThumbUp://点赞
                Log.i("段子列表，点击事件》》》》》赞", position + "");
                upOrDown("up", position);
                break;
            case R.id.ivThumbDown:
                Log.i("段子列表，点击事件》》》》》踩", position + "");
                upOrDown("down", position);
                break;
            case R.id.ivComment:
                comment(position);
                break;
            case R.id.ivFavor://收藏
                favor(position);
                break;
            case R.id.ivShare://分享
                Post post = mAdapter.getItem(position).getPost();
                // Each share tap builds a new helper from the tapped post's code, title and thumb.
                mShareHelper = new ArticleShareHelper(_mActivity, post.getCode(), post.getTitle(), post.getThumb());
                mShareHelper.show();
                break;
        }
    }

    /**
     * 赞或踩
     */
    private void upOrDown(String type, int position) {
        ArticleItem item = mAdapter.getItem(position);
        Post post = item.getPost();

        // The tap only reaches the presenter when neither flag is set. If up or down is already
        // set alone, a message is shown instead. If both are set, no branch runs and the tap does
        // nothing.
        if (post.isUp() && !post.isDown()) {//已经赞过
            ViewUtil.showMessage(R.drawable.tips_smile, "您已经赞过");
        } else if (!post.isUp() && post.isDown()) {//踩过
            ViewUtil.showMessage(R.drawable.tips_smile, "您已经踩过");
        } else if (!post.isUp() && !post.isDown()) {//未被点赞 发起点赞操作
            if (AppContext.isUserLogedin()) {
                // The position and item go to the presenter and come back in showLike, which
                // updates that row.
                presenter.startLike(post.getCode(), type, position, item);
            } else {
                //showdialog
                LoginDialog.newInstance().show(getActivity().getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * 收藏
     */
    private void favor(int position) {
        ArticleItem item = mAdapter.getItem(position);
        Post post = item.getPost();
        // Login is checked before the collection state, so a logged-out user always gets the login
        // dialog.
        if (AppContext.isUserLogedin()) {
            if (post.isCollection()) {//已经收藏过
                ViewUtil.showMessage(R.drawable.tips_smile,"您已经收藏过");
            } else { //发起收藏操作
                presenter.startCollection(post.getCode(), post.getTitle(), position);
            }
        } else {
            //登录
            LoginDialog.newInstance().show(getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * 进入评论页面
     */
    private void comment(int position) {
        ArticleItem item = mAdapter.getItem(position);
        EventBus.getDefault().post(new RedirectFragmentEvent(CommentFragment.newInstance(item.getPost().getCode(), false, null)));
    }

    /**
     * 将文章转换为列表项
     */
    private List<ArticleItem> processPost(PostList response) {
        List<ArticleItem> items = new ArrayList<>();

        // An empty list returns an empty result and leaves lastId unchanged.
        if (response.getList().size() > 0) {
            for (Post post : response.getList()) {
                // A post whose type matches none of the branches is left out of the list.
                ArticleItem item = null;
                if ("text_image".equals(post.getType())) {
                    // The thumb string decides the row layout. "a.jpg,b.jpg" contains a comma and
                    // gives view type 3, "a.jpg" gives 2, and an empty or null thumb gives 1.
                    if (!TextUtils.isEmpty(post.getThumb()) && post.getThumb().contains(",")) {//多张图
                        item = new ArticleItem(3, post);
                    } else if (!TextUtils.isEmpty(post.getThumb()) && !post.getThumb().contains(",")) {//单张图
                        item = new ArticleItem(2, post);
                    } else {//无图
                        item = new ArticleItem(1, post);
                    }
                } else if ("albums".equals(post.getType())) {//组图
                    item = new ArticleItem(4, post);
                } else if ("video".equals(post.getType())) {//视频
                    item = new ArticleItem(5, post);
                } else if ("fragment".equals(post.getType())) {//段子
                    item = new ArticleItem(6, post);
                }
                if (item != null) {
                    items.add(item);
                }
                // Set for every post, skipped ones included, so after the loop lastId holds the id
                // of the last post in the response.
                lastId = post.getId();
            }

        }
        return items;
    }


    /**
     * 设置没有内容的时候显示的提示
     */
    private void setNotDataView() {
        notDataView = View.inflate(getActivity(), R.layout.comm_message, null);
        mAdapter.setEmptyView(notDataView);
    }

    private ArticleAdapter createAdapter(Context context) {
        // The adapter is built over datas, and mAdapter keeps the reference that every other
        // method uses.
        mAdapter = new ArticleAdapter(context, datas);
        return mAdapter;
    }

    @Override
    public void showArticleList(PostList response, int type) {
        loadingView.setVisibility(View.GONE);
        // processPost runs before the type check, so lastId moves forward for both refresh and
        // append answers.
        List<ArticleItem> items = processPost(response);
        if (type == 2) {
            srl.setRefreshing(false);
            mAdapter.setNewData(items);
            // An empty first page shows the empty view and keeps load-more off, so scrolling
            // cannot ask for page 1.
            if (items.size() == 0) {
                setNotDataView();
                mAdapter.setEnableLoadMore(false);
            } else {
                mAdapter.setEnableLoadMore(true);
            }
            // A refreshed list always counts as page 0, whatever mPage was when the answer
            // arrived.
            mPage = 0;
        } else if (type == 1) {
            // When the response says no more, loadMoreEnd gets true. The page's items are added in
            // either case, and pull-to-refresh is re-enabled after the load-more.
            if (response.isMore()) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreEnd(true);
            }
            mAdapter.addData(items);
            mAdapter.loadMoreComplete();
            srl.setEnabled(true);
        }
    }

    @Override
    public void showCollection(BaseResult response, int position) {
        if (response.isSuccess()) {
            ArticleItem item = mAdapter.getItem(position);
            // The post is marked as collected, so a later tap on favor on this row shows the
            // already-collected message instead of sending a request.
            item.getPost().setCollection(true);
            mAdapter.setData(position, item);
            ViewUtil.showMessage(R.drawable.tips_success, "收藏成功");
        }
    }

    @Override
    public void showLike(BaseResult response, String type, int position, ArticleItem item) {
        if (response.isSuccess()) {
            // The item edited here is the one passed through the presenter from upOrDown. Its flag
            // is set and its count is incremented by one, for example up_count 7 becomes 8, and
            // then the row is redrawn at the same position.
            Post post = item.getPost();
            if ("up".equals(type)) {//赞
                post.setUp(true);
                post.setUp_count(post.getUp_count() + 1);
            } else {
                post.setDown(true);
                post.setDown_count(post.getDown_count() + 1);
            }
            item.setPost(post);
            mAdapter.setData(position, item);
        }
    }

}
