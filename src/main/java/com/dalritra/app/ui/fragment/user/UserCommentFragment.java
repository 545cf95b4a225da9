/*
 * Paged list of the comments the user has posted. setupViews builds the recycler view and adapter,
 * then requests page 0. Each load-more callback increments page and requests again. The presenter
 * replies through showCommentList, which appends items, adds a no-more footer when a page holds
 * fewer than 10 items, and shows an empty state when the first page is empty. Tapping a row posts
 * a RedirectFragmentEvent whose detail screen is chosen by the item's type.
 */
package com.dalritra.app.ui.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.UserCommentPresenter;
import com.dalritra.app.api.response.UserPostCommentResp;
import com.dalritra.app.api.response.model.UserPostComment;
import com.dalritra.app.api.view.user.IUserCommentView;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.fragment.article.ArticleDetailFragment;
import com.dalritra.app.ui.fragment.article.PhotoViewFragment;
import com.dalritra.app.ui.fragment.video.VideoDetailFragment;
import com.dalritra.app.ui.widget.VaryViewHelperController;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserCommentFragment extends BaseMvpFragment<UserCommentPresenter> implements IUserCommentView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Swaps the recycler view for an empty-state view when there is nothing to list.
     */
    private VaryViewHelperController controller;
    private CommentAdapter adapter;

    /**
     * Zero-based page number sent to the presenter; only onLoadMoreRequested advances it.
     */
    private int page = 0;

    private void loadList() {
        presenter.getCommentList(page);
    }

    public static UserCommentFragment newInstance() {
        Bundle args = new Bundle();
        UserCommentFragment fragment = new UserCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected UserCommentPresenter createPresenter() {
        return new UserCommentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_comment;
    }

    @Override
    protected void setupViews(View v, Bundle savedInstanceState) {
        initToolbar(toolbar, "我评论过的");
        // The controller wraps recycler_view, so the empty view replaces the list in place.
        controller = new VaryViewHelperController(recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        adapter = new CommentAdapter(_mActivity);
        adapter.openLoadAnimation();
        adapter.setEnableLoadMore(true);
        // The listener is attached to recycler_view so that reaching the list's end triggers the
        // next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadList();
            }
        }, recycler_view);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter ba, View v, int p) {
                UserPostComment item = (UserPostComment) ba.getItem(p);
                // Comparing from the literal keeps a null type from throwing. "video" opens the
                // video detail, "albums" opens the photo viewer, and any other type, null
                // included, opens the article detail. All three use the item's code.
                if ("video".equals(item.getType())) {
                    EventBus.getDefault().post(new RedirectFragmentEvent(
                            VideoDetailFragment.newInstance(item.getCode())));
                } else if ("albums".equals(item.getType())) {
                    EventBus.getDefault().post(new RedirectFragmentEvent(
                            PhotoViewFragment.newInstance(item.getCode())));
                } else {
                    EventBus.getDefault().post(new RedirectFragmentEvent(
                            ArticleDetailFragment.newInstance(item.getCode())));
                }
            }
        });
        recycler_view.setAdapter(adapter);
        loadList();
    }

    @Override
    public void showCommentList(UserPostCommentResp resp) {
        List<UserPostComment> list = resp.getList();
        if (list != null && !list.isEmpty()) {
            adapter.addData(list);
            // A short page is taken as the last one. Example: 7 items are appended and get the
            // footer, while 10 items leave load-more active for page 1.
            if (list.size() < 10) {
                adapter.setFooterView(getNotMoreDataView());
            }
        } else {
            // An empty first page shows the empty message over the list. An empty later page adds
            // the footer and ends load-more with true.
            if (page == 0) {
                controller.showEmpty("快去发表你的伟大言论吧！", null);
            } else {
                adapter.setFooterView(getNotMoreDataView());
                adapter.loadMoreEnd(true);
            }
        }
        // Called on every path, so the adapter leaves its loading state whether or not data
        // arrived.
        adapter.loadMoreComplete();
    }

    /**
     * Binds one item_user_comment row per UserPostComment; mContext is used only for Glide.
     */
    class CommentAdapter extends BaseQuickAdapter<UserPostComment, BaseViewHolder> {
        private Context mContext;

        public CommentAdapter(Context context) {
            super(R.layout.item_user_comment);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder holder, UserPostComment item) {
            // Typed as Object so Glide's load accepts either the resource id or the thumbnail URL
            // string. A null or empty thumb falls back to ic_link_128.
            Object drawable = R.drawable.ic_link_128;
            if (!TextUtils.isEmpty(item.getThumb())) {
                drawable = item.getThumb();
            }
            Glide.with(mContext).load(drawable).into((ImageView) holder.getView(R.id.thumb_img));
            // getContext supplies the comment body shown in comment_text.
            holder.setText(R.id.title_text, item.getTitle())
                    .setText(R.id.comment_text, item.getContext())
                    .setText(R.id.time_text, item.getCreate_time());
        }
    }
}
