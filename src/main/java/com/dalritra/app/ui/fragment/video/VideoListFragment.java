/*
 * Shows a paged list of videos for one category, on top of the article-list fragment, and fetches
 * each page from the videos API using a page number plus the id of the last video already shown.
 * loadArticles sends the request with type 2 for a pull-to-refresh or 1 for the next page, and
 * processResponse either replaces or appends the adapter data. It then keeps the last returned id
 * as the cursor for the next request. Inline playback is stopped when the fragment becomes
 * invisible or when the row holding the playing player is detached.
 */
package com.dalritra.app.ui.fragment.video;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritra.app.R;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.response.Post;
import com.dalritra.app.api.response.PostList;
import com.dalritra.app.ui.adapter.VideoAdapter;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.fragment.article.ArticleListFragment;
import com.dalritra.app.utils.PreferenceUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoListFragment extends ArticleListFragment {
    /**
     * Backing list handed to the adapter when it is created; setNewData on a refresh can swap in
     * the response's own list.
     */
    private List<Post> datas = new ArrayList<>();
    /**
     * Paging cursor sent with every request: the id of the final post of the latest non-empty
     * response, reset to 0 on refresh. If a page ends with post 57, the next load-more asks with
     * lastId 57.
     */
    private int lastId = 0;


    private VideoAdapter mAdapter;
    /**
     * Empty-state view, inflated only when a refresh returns no videos.
     */
    private View notDataView = null;

    /**
     * The category id goes into the arguments bundle under "extras_key_category_id", so it is
     * restored with the fragment.
     */
    public static VideoListFragment newInstance(int categoryId) {
        Bundle args = new Bundle();
        args.putInt("extras_key_category_id", categoryId);
        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Whenever the fragment is reported hidden, every player is released so no video keeps playing
     * off screen.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            //停止播放视频
            JCVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();

        // The adapter is created here, and createAdapter assigns mAdapter, so this must run before
        // the listeners below use mAdapter.
        recyclerView.setAdapter(createAdapter(getActivity()));

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is disabled while a page loads; processResponse or onError turns
                // it back on. The page is bumped before the request, and onError undoes it.
                srl.setEnabled(false);
                mPage = mPage + 1;
                loadArticles(1);
            }
        }, recyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the post's code is passed on; the detail fragment is opened by whoever
                // handles RedirectFragmentEvent on the bus.
                Post post = mAdapter.getItem(position);
                EventBus.getDefault().post(new RedirectFragmentEvent(VideoDetailFragment.newInstance(post.getCode())));
            }
        });

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Stops playback only if the current player is a direct child of the detached row
                // and is in the playing state. A player nested deeper gives index -1 and is left
                // alone.
                if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                    JCVideoPlayer jcVideoPlayer = JCVideoPlayerManager.getCurrentJcvd();
                    int index = ((ViewGroup) view).indexOfChild(jcVideoPlayer);
                    if (index != -1) {
                        if (jcVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });
    }

    /**
     * Besides returning the adapter, this stores it in mAdapter, which the listeners and callbacks
     * rely on.
     */
    protected BaseQuickAdapter createAdapter(Context context) {
        mAdapter = new VideoAdapter(context, datas);
        return mAdapter;
    }

    @Override
    protected void loadArticles(final int type) {
        // A refresh (2) asks for the newest videos, not for those after the last one shown.
        if (type == 2) {
            mPage = 0;
            lastId = 0;
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();

        /**
         * 从配置文件获取用户ID
         */
        int userId = PreferenceUtils.getPrefInt(_mActivity, PreferenceUtils.USERID, 0);

        // The request runs on the IO scheduler, and results come back on the main thread because
        // the callbacks touch views.
        ApiFactory.getArticleAPI().getVideos(mPage, lastId, mArticleId, userId).subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PostList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A refresh can be asked again by a pull; a next page by a tap on its load-more row
                        loadingView.setVisibility(View.GONE);
                        srl.setRefreshing(false);
                        srl.setEnabled(true);
                        // Only a failed load-more rolls the page back and marks the load as
                        // failed; a failed refresh keeps whatever list is already shown.
                        if (type == 1) {
                            mPage = mPage - 1;
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext(PostList postList) {
                        Log.i("开始渲染下一页数据", "数据为：" + postList.toString());
                        processResponse(postList, type);
                    }
                });
    }


    private void processResponse(PostList postList, int type) {
        loadingView.setVisibility(View.GONE);

        List<Post> videoList = postList.getList();

        // 2: pull to refresh, 1: load more
        if (type == 2) {
            srl.setRefreshing(false);
            // A refresh replaces all rows. An empty result shows the empty view and turns
            // load-more off.
            mAdapter.setNewData(postList.getList());
            if (videoList.size() == 0) {
                setNotDataView();
                mAdapter.setEnableLoadMore(false);

            } else {
                mAdapter.setEnableLoadMore(true);
            }
            mPage = 0;
        } else if (type == 1) {
            // The flag given to loadMoreEnd is the negation of the server's isMore.
            if (postList.isMore()) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreEnd(true);
            }
            mAdapter.addData(postList.getList());
            mAdapter.loadMoreComplete();
            srl.setEnabled(true);
        }

        // The loop leaves lastId at the id of the final post. For ids 12, 9, 5 the cursor becomes
        // 5; an empty page keeps the previous cursor.
        if (videoList != null && !videoList.isEmpty()) {
            for (Post post : videoList) {

                lastId = post.getId();

            }
        }

    }

    private void setNotDataView() {
        notDataView = View.inflate(getActivity(), R.layout.comm_message, null);
        mAdapter.setEmptyView(notDataView);
    }
}
