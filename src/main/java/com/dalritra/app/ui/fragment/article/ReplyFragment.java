/*
 * Shows one comment and its paged replies, and lets the user like the comment or a reply and post
 * replies. newInstance stores the code, the comment's list position and the comment. setupViews
 * reads them in initData before anything else, then builds the toolbar, the adapter with a header
 * for the comment, the like button and the listeners, and requests the first page. Requests go
 * through the presenter with a type that comes back in the callback: 2 for the first page and 1
 * for load-more, or 0 and 1 for replies to the comment and to a reply. Successful likes and
 * replies update views in place and post an ArticleReplyEvent carrying the comment's position.
 */
package com.dalritra.app.ui.fragment.article;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.article.ReplyPresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.PostReplyAddResp;
import com.dalritra.app.api.response.PostReplyListResp;
import com.dalritra.app.api.response.model.PostComment;
import com.dalritra.app.api.response.model.PostReply;
import com.dalritra.app.api.view.article.IReplyView;
import com.dalritra.app.ui.adapter.ReplyAdapter;
import com.dalritra.app.ui.event.ArticleReplyEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.widget.KeyMapDailog;
import com.dalritra.app.ui.widget.LoginDialog;
import com.dalritra.app.utils.ViewUtil;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论回复列表
 */
public class ReplyFragment extends BaseMvpFragment<ReplyPresenter> implements IReplyView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btnLikeFooter)
    ShineButton btnLikeFooter;
    @BindView(R.id.tvLikeCountFooter)
    TextView tvLikeCountFooter;
    @BindView(R.id.tvWriteReply)
    TextView tvWriteReply;

    /**
     * The list first handed to the adapter.
     */
    protected List<PostReply> mDatas = new ArrayList<>();
    private Long commentId;//评论ID
    private String mCode;
    /**
     * The header's reply label. It is set by getHeaderView and changed again after a first reply
     * is posted.
     */
    private TextView replyTip;
    private KeyMapDailog keyMapDailog;
    private String mType;
    /**
     * Zero-based page index. The first load resets it to 0, and it is incremented before each
     * load-more request.
     */
    private int mPage = 0;
    private PostComment comment;
    private ReplyAdapter mAdapter;
    /**
     * The comment's position in the caller's list, echoed in ArticleReplyEvent. The listener
     * parameters named position shadow it.
     */
    private int position;

    @Override
    protected ReplyPresenter createPresenter() {
        return new ReplyPresenter(this);
    }

    /**
     * Needs comment to be set already. The label keeps its layout text when there are no replies.
     */
    private View getHeaderView() {
        View headerView = getLayoutInflater(null).inflate(R.layout.reply_head_view, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView ivAvatar = (ImageView) headerView.findViewById(R.id.ivAvatar);
        TextView tvUser = (TextView) headerView.findViewById(R.id.tvUser);
        TextView tvContent = (TextView) headerView.findViewById(R.id.content);
        TextView tvCommentTime = (TextView) headerView.findViewById(R.id.tvCommentTime);
        replyTip = (TextView) headerView.findViewById(R.id.replyTip);
        Glide.with(_mActivity).load(comment.getPic()).into(ivAvatar);
        tvUser.setText(comment.getNickname());
        tvContent.setText(comment.getContext());
        tvCommentTime.setText(comment.getCreate_time());
        if (comment.getReply_count()>0){
            replyTip.setText("全部回复");
        }
        return headerView;
    }

    /**
     * Type 2 is the first page and type 1 is load-more. onGetReplySuccess branches on the type
     * passed back.
     */
    private void getReplyList(int type) {
        presenter.getReply(commentId.intValue(), mPage, type);
    }

    @OnClick({R.id.tvWriteReply})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvWriteReply:
                //写回复
                reply(0, null);
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reply_list;
    }

    private void getData() {
       getReplyList(2);
    }

    /**
     * The comment is stored under the key "commments", spelled as initData reads it.
     */
    public static ReplyFragment newInstance(String code, int position,PostComment comment) {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("position", position);
        bundle.putSerializable("commments",comment);
        ReplyFragment fragment = new ReplyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setupViews(View v, Bundle savedInstanceState) {
        // Must run first, because the toolbar, the header and the like button all read comment.
        initData();
        if ( comment.getReply_count() == 0) {
            initToolbar(toolbar, "暂无回复");
        } else {
            // The reply count is prefixed to the title text, for example 3 followed by the reply
            // suffix.
            initToolbar(toolbar, comment.getReply_count() + "条回复");
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(mAdapter = new ReplyAdapter(_mActivity, mDatas));
        View header = getHeaderView(); //获取头布局
        mAdapter.addHeaderView(header);
        initBtnLike();
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After the first page at 0, the first load-more asks for page 1.
                mPage++;
                getReplyList(1);
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PostReply reply = mAdapter.getItem(position);
                // Tapping a reply opens a dialog to reply to that reply.
                reply(1, reply);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PostReply reply = mAdapter.getItem(position);
                // Any child click the adapter reports is treated as a like of that reply.
                baseLike(1, reply.getUp(), position, reply);
            }
        });
        getData();
    }


    @Override
    public void onGetReplySuccess(PostReplyListResp resp, int type) {
        // An empty first page disables load-more and leaves the list as it is. Otherwise the page
        // resets to 0.
        if (type == 2) {
            if (resp.getList().size() == 0) {
                mAdapter.setEnableLoadMore(false);
            } else {
                mPage = 0;
                if (resp.isMore()) {
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.loadMoreEnd(false);
                } else {
                    mAdapter.loadMoreEnd(true);  //暂无更多数据
                    mAdapter.loadMoreComplete();

                }
                // Set after the load-more state, which it resets, so that a further page is asked.
                mAdapter.setNewData(resp.getList());
            }
        } else if (type == 1) {
            // A load-more page is appended. When isMore is false, the end of the data is marked.
            if (resp.isMore()) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreEnd(true);
            }
            mAdapter.addData(resp.getList());
            mAdapter.loadMoreComplete();
        }
    }

    private void initBtnLike() {
        btnLikeFooter.init(_mActivity);
        // The footer starts in the comment's current like state.
        btnLikeFooter.setChecked(comment.getUp());
        tvLikeCountFooter.setText("" + comment.getUp_count());
        btnLikeFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 likes the comment, and the position 0 and null reply are not used on that
                // path.
                baseLike(0, comment.getUp(), 0, null);
            }
        });
        btnLikeFooter.setOnCheckStateChangeListener(new ShineButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view, boolean checked) {
                // Fires on a tap, so a tap on a comment liked already shows the tip.
                if (comment.getUp()) {
                    ViewUtil.showMessage(R.drawable.tips_smile, "您已经赞过了");
                }
            }
        });
    }

    /**
     * For type 0, isLike decides whether a request is sent. For replies it is ignored, because
     * replyLike reads reply.getUp() itself.
     */
    private void baseLike(int type, boolean isLike, int position, PostReply reply) {
        if (!AppContext.isUserLogedin()) {
            //未登录
            LoginDialog.newInstance().show(_mActivity.getSupportFragmentManager(), "");
        } else if (type == 0) {
            //评论点赞
            commentLike(isLike);
        } else {
            //回复点赞
            replyLike(position, reply);
        }
    }

    private void replyLike(int position, PostReply reply) {
        if (!reply.getUp()) {
            // The presenter passes position and reply back to onStartReplyLikeSuccess.
            presenter.replyLike(position, reply);
        } else {
            ViewUtil.showMessage(R.drawable.tips_smile, "您已经赞过");
        }
    }

    private void commentLike(boolean isLike) {
        if (!isLike) {
            presenter.commentLike(commentId.intValue());
        } else {
            ViewUtil.showMessage(R.drawable.tips_smile, "您已经赞过");
        }
    }

    @Override
    public void onStartCommentLikeSuccess(BaseResult result) {
        if (result.isSuccess()) {
            comment.setUp(true);
            btnLikeFooter.setChecked(true);
            // Shows the stored count plus one, for example 7 becomes 8, without changing comment's
            // own count.
            tvLikeCountFooter.setText("" +(comment.getUp_count() + 1));
            // Code 2 follows a comment like, and code 1 follows a posted reply.
            EventBus.getDefault().post(new ArticleReplyEvent(position, 2));
        }

    }

    @Override
    public void onStartReplyLikeSuccess(BaseResult result, int position, PostReply reply) {
        if (result.isSuccess()) {
            // The reply is updated in place, and setData redraws its row at the adapter position.
            reply.setUp(true);
            reply.setUp_count(reply.getUp_count() + 1);
            mAdapter.setData(position, reply);
        }
    }

    @Override
    public void onStartReplySuccess(PostReplyAddResp resp, int type) {
        if (resp.isSuccess()) {
            keyMapDailog.dismiss();//关闭遮罩
            ViewUtil.showMessage(R.drawable.tips_success, "发表成功");
            // The first reply to the comment also switches the header label.
            if (type == 0) {
                replyTip.setText("全部回复");
            }
            // A new reply goes to the top, and the list scrolls there so it is visible.
            mAdapter.addData(0, resp.getReply());
            mRecyclerView.smoothScrollToPosition(0);
            EventBus.getDefault().post(new ArticleReplyEvent(ReplyFragment.this.position, 1));

        }

    }

    /**
     * The comment argument must be present, because its id is read straight away.
     */
    private void initData() {
        comment = (PostComment) getArguments().getSerializable("commments");
        position = getArguments().getInt("position", 0);
        mCode = getArguments().getString("code");
        commentId = comment.getId();
        Log.i("评论ID》》》》》》》》》》》》》", comment.getId() + "," + comment.getPic());
    }


    /**
     * type is 0 for a reply to the comment and 1 for a reply to postReply, which is then
     * required to be non-null.
     */
    private void reply(int type, PostReply postReply) {
        // The dialog title either invites a reply to the comment or names the replied-to user.
        String replyTitle;
        if (type == 0) {
            replyTitle = "下一个神回复就是你了";
        } else {
            replyTitle = "回复 " + postReply.getNickname() + ":";
        }
        keyMapDailog = new KeyMapDailog(replyTitle, new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(final String inputText) {
                // The login check and the request run 500 ms after send. When logged out, this
                // dialog stays open behind the login dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppContext.isUserLogedin()) {
                            LoginDialog.newInstance().show(_mActivity.getSupportFragmentManager(), "");
                        } else {
                            String content = "";
                            if (type == 0) {
                                content = inputText;
                            } else {
                                // The quoted reply is appended, for example input "ok" to user u's
                                // "hi" becomes "ok //@u:hi".
                                content = inputText + " //@" + postReply.getNickname() + ":" + postReply.getContext();
                            }
                            // Every reply is sent against the comment id, and type is passed back
                            // to onStartReplySuccess.
                            presenter.reply(commentId.intValue(), content, type);
                        }
                    }
                }, 500);
            }
        });
        keyMapDailog.show(_mActivity.getSupportFragmentManager(), "dialog");
    }
}
