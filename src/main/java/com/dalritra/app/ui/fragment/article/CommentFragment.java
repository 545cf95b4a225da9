/*
 * Shows the comments of one post, identified by the code passed to newInstance, with paging,
 * writing a comment and liking a comment. setupViews reads the arguments, builds the adapter with
 * load-more off, and asks the presenter for the first page. The answers come back in
 * onGetCommentSuccess, onStartCommentSuccess and onStartLikeSuccess. The request type is passed
 * through unchanged: 2 loads the first page and 1 appends the next one. When flag is set, the
 * comment passed in takes row 0 after each first-page load.
 */
package com.dalritra.app.ui.fragment.article;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.article.CommentPresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.PostCommentAddResp;
import com.dalritra.app.api.response.PostCommentListResp;
import com.dalritra.app.api.response.model.PostComment;
import com.dalritra.app.api.view.article.ICommentView;
import com.dalritra.app.ui.adapter.CommentAdapter;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.widget.KeyMapDailog;
import com.dalritra.app.ui.widget.LoginDialog;
import com.dalritra.app.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentFragment extends BaseMvpFragment<CommentPresenter> implements ICommentView {

    @BindView(R.id.tvWriteComment)
    TextView tvWriteComment;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private View notDataView;
    private CommentAdapter mAdapter;
    protected List<PostComment> mDatas = new ArrayList<>();
    private KeyMapDailog keyMapDailog;
    private String mCode;
    /**
     * Only read from the arguments when flag is true; otherwise it stays null.
     */
    private PostComment comment;
    private boolean flag;
    /**
     * Page index sent with each request. loadMoreComments increments it, and a non-empty first
     * page sets it back to 0.
     */
    private int mPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_list;
    }

    public static CommentFragment newInstance(String code, boolean flag, PostComment comment) {
        Bundle args = new Bundle();
        args.putString("code", code);
        args.putBoolean("flag", flag);
        args.putSerializable("comments", comment);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter(this);
    }

    @OnClick(R.id.tvWriteComment)
    public void onClick(View view) {
        startComment();
    }

    private void startComment() {
        // The dialog is kept in keyMapDailog so onStartCommentSuccess can dismiss it after the
        // post succeeds.
        keyMapDailog = new KeyMapDailog("下一个神评论就是您了", new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(final String inputText) {
                // The text is acted on 500 ms after the dialog returns it. Login is checked at
                // that moment: a logged-out user gets the login dialog and the text is not sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppContext.isUserLogedin()) {
                            presenter.startComment(mCode, inputText);
                        } else {
                            LoginDialog.newInstance().show(_mActivity.getSupportFragmentManager(), "");
                        }
                    }
                }, 500);

            }
        });
        keyMapDailog.show(_mActivity.getSupportFragmentManager(), "dialog");
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
        initToolbar(toolbar,"评论");
        // Relies on the arguments set by newInstance: the post code, the flag and, when flag is
        // true, the serialized comment.
        mCode = getArguments().getString("code");
        flag = getArguments().getBoolean("flag");
        if (flag) {
            comment = (PostComment) getArguments().getSerializable("comments");
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(mAdapter = new CommentAdapter(_mActivity, mDatas));
        mAdapter.openLoadAnimation();
        // Load-more stays off until a first page reports more results.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnLoadMoreListener(() -> loadMoreComments(), mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> openReply(adapter, itemView, position));
        mAdapter.setOnItemChildClickListener((adapter, childView, position) -> likeComment(adapter, childView, position));
        // Requests page mPage, which is 0 at this point, as a first load.
        getComment(2);
    }


    private void getComment(int type) {
        presenter.getCommentList(mCode, mPage, type);
    }

    @Override
    public void onGetCommentSuccess(PostCommentListResp response, int type) {
        // Type 2 is the first load: an empty result shows the empty view, otherwise results
        // replace the list with mPage reset to 0.
        if (type == 2) {
            if (response.getList().size() == 0) {
                setNotDataView();
                mAdapter.setEnableLoadMore(false);
            } else {
                mPage = 0;
                if (response.isMore()) {
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.loadMoreEnd(false);
                } else {
                    mAdapter.setFooterView(getNotMoreDataView());
                    mAdapter.loadMoreEnd(true);
                    mAdapter.loadMoreComplete();
                }
                mAdapter.setNewData(response.getList());
            }
            // With flag set, row 0 is replaced by the passed-in comment after the data is set; it
            // replaces whatever was first, and an empty first page keeps its empty view.
            if (flag && !mAdapter.getData().isEmpty()) {
                mAdapter.setData(0, comment);
            }
        } else if (type == 1) {
            if (response.isMore()) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.setFooterView(getNotMoreDataView());
                mAdapter.loadMoreEnd(true);
            }
            // The next page is appended after the footer and end state are set, and
            // loadMoreComplete then releases the load-more trigger for the next scroll.
            mAdapter.addData(response.getList());
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onStartCommentSuccess(PostCommentAddResp response) {
        keyMapDailog.dismiss();
        ViewUtil.showMessage(R.drawable.tips_success, "发表成功");
        // The new comment goes in at row 0, and the list then scrolls toward the top.
        mAdapter.addData(0, response.getComment());
        mRecyclerView.smoothScrollToPosition(1);
    }

    @Override
    public void onStartLikeSuccess(BaseResult response, int position, PostComment comment) {
        if (response.isSuccess()) {
            // The comment is edited in place and its row redrawn. For example, up_count 3 becomes
            // 4 and the like icon shows as set.
            comment.setUp(true);
            comment.setUp_count(comment.getUp_count() + 1);
            mAdapter.setData(position, comment);
        }
    }

    void loadMoreComments() {
        // After the first page at 0, the next request asks for page 1, and so on.
        mPage++;
        getComment(1);
    }

    void openReply(BaseQuickAdapter adapter, View view, int position) {
        PostComment comment = mAdapter.getItem(position);
        // Opens the reply screen with the post code, the tapped row's position and its comment.
        EventBus.getDefault().post(new RedirectFragmentEvent(ReplyFragment.newInstance(mCode, position, comment)));
    }

    void likeComment(BaseQuickAdapter adapter, View view, int position) {
        like(position, mAdapter.getItem(position));
    }

    private void like(int position, PostComment comment) {
        // Login is checked first, so a logged-out user never reaches the already-liked check.
        if (AppContext.isUserLogedin()) {
            if (!comment.getUp()) {
                //点赞操作
                presenter.startLike(position, comment);
            } else {
                ViewUtil.showMessage(R.drawable.tips_smile, "您已经赞过");
            }
        } else {
            //登录
            LoginDialog.newInstance().show(_mActivity.getSupportFragmentManager(), "");
        }
    }

    public void setNotDataView() {
        notDataView = View.inflate(_mActivity, R.layout.subscribe_list_empty_view, null);
        notDataView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter.setEmptyView(notDataView);
    }
}
