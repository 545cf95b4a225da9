/*
 * Lists the posts the user has read, one page at a time, and lets the user delete some of them.
 * setupViews sets up the toolbar, list and adapter, then asks the presenter for page 0. The
 * presenter answers through showHistoryList, and each scroll to the end goes through loadNextPage
 * for the next page. The menu item flips the adapter's editing flag, which turns row taps from
 * opening a post into ticking it in the adapter's selected set. deleteSelected sends the ticked
 * codes, and showDeleteHistory leaves edit mode whatever the result.
 */
package com.dalritra.app.ui.fragment.user.settings;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.settings.PostUserHistoryPresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.PostHistoryResp;
import com.dalritra.app.api.response.model.PostUserHistory;
import com.dalritra.app.api.view.user.settings.IPostUserHistoryView;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.fragment.article.ArticleDetailFragment;
import com.dalritra.app.ui.fragment.article.PhotoViewFragment;
import com.dalritra.app.ui.fragment.video.VideoDetailFragment;
import com.dalritra.app.ui.widget.VaryViewHelperController;
import com.dalritra.app.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 阅读历史: the posts the user has read, a page at a time; a tap opens the post by its type. In
 * edit mode ("编辑" in the menu) rows are ticked instead and the ticked ones deleted.
 */
public class PostUserHistoryFragment extends BaseMvpFragment<PostUserHistoryPresenter>
        implements IPostUserHistoryView {
    private RecyclerView recycler_view;
    private TextView title;
    private TextView tvDelete;
    private LinearLayout llDelete;

    /**
     * Used only to show the empty message, either on an empty first page or when a deletion leaves
     * no rows.
     */
    private VaryViewHelperController controller;
    /**
     * Zero-based page index; an empty first page shows the empty view.
     */
    private int page = 0;
    private HistoryAdapter adapter;

    public static PostUserHistoryFragment newInstance() {
        Bundle args = new Bundle();
        PostUserHistoryFragment fragment = new PostUserHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PostUserHistoryPresenter createPresenter() {
        return new PostUserHistoryPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_post_user_history;
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        title = (TextView) view.findViewById(R.id.toolbar_title);
        tvDelete = (TextView) view.findViewById(R.id.tvDelete);
        llDelete = (LinearLayout) view.findViewById(R.id.llDelete);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // Without this call the framework would not call onCreateOptionsMenu for this fragment,
        // and the edit item would not appear.
        setHasOptionsMenu(true);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The toolbar becomes the activity's action bar, so this fragment's menu lands on it. Its
        // built-in title is blanked so only the toolbar_title text shows.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle("");
        title.setText("阅读历史");
        toolbar.setNavigationOnClickListener(v -> _mActivity.onBackPressed());
        // tvDelete sits in llDelete, the bar that setEditing shows only in edit mode.
        tvDelete.setOnClickListener(v -> deleteSelected());

        controller = new VaryViewHelperController(recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new HistoryAdapter(new ArrayList<>());
        // The listener calls loadNextPage when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(new PostUserHistoryLoadMoreListener(this), recycler_view);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View itemView, int pos) {
                PostUserHistory item = adapter.getItem(pos);
                if (adapter.editing) {
                    // remove returns false when the row was not ticked, so one tap unticks a
                    // ticked row and ticks an unticked one. For example, with 2 rows ticked,
                    // tapping a third makes the label 删除(3).
                    if (!adapter.selected.remove(item)) {
                        adapter.selected.add(item);
                    }
                    tvDelete.setText("删除(" + adapter.selected.size() + ")");
                    // The label turns colorPrimary after any tap in edit mode, including one that
                    // leaves 0 ticked. Only setEditing sets it back to comm_msg_color.
                    tvDelete.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorPrimary));
                    // Redraws every row so the tick boxes follow the selected set.
                    adapter.notifyDataSetChanged();
                } else if ("video".equals(item.getType())) {
                    // Opening the post is left to whoever listens for RedirectFragmentEvent. The
                    // post's code identifies it.
                    EventBus.getDefault().post(new RedirectFragmentEvent(VideoDetailFragment.newInstance(item.getCode())));
                } else if ("albums".equals(item.getType())) {
                    EventBus.getDefault().post(new RedirectFragmentEvent(PhotoViewFragment.newInstance(item.getCode())));
                } else {
                    EventBus.getDefault().post(new RedirectFragmentEvent(ArticleDetailFragment.newInstance(item.getCode())));
                }
            }
        });
        recycler_view.setAdapter(adapter);
        // page is still 0 here, so the first request is for the first page.
        presenter.getHistoryList(page);
    }

    /**
     * Called by PostUserHistoryLoadMoreListener when the list reaches its end: asks for the next
     * page.
     */
    void loadNextPage() {
        // page grows by one per call. After page 0, the first end-of-list asks for page 1 and the
        // next asks for page 2.
        page++;
        presenter.getHistoryList(page);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared first so items the activity already added do not show beside the edit item.
        menu.clear();
        inflater.inflate(R.menu.comm_menu_icon, menu);
        // The item always starts as 编辑. onOptionsItemSelected relabels it, and showDeleteHistory's
        // invalidateOptionsMenu rebuilds it back to 编辑.
        menu.findItem(R.id.icon).setTitle("编辑");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.icon) {
            // With no rows loaded the tap is consumed but nothing changes, so edit mode cannot
            // start on an empty list.
            if (adapter.getData().size() > 0) {
                setEditing(!adapter.editing);
                item.setTitle(adapter.editing ? "取消" : "编辑");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Enters or leaves edit mode. Either way the selection starts empty, the delete label resets
     * to 删除 in grey, the title and delete bar follow the mode, and all rows redraw to show or hide
     * their tick boxes.
     */
    private void setEditing(boolean editing) {
        adapter.editing = editing;
        adapter.selected.clear();
        title.setText(editing ? "编辑历史" : "阅读历史");
        llDelete.setVisibility(editing ? View.VISIBLE : View.GONE);
        tvDelete.setText("删除");
        tvDelete.setTextColor(ContextCompat.getColor(_mActivity, R.color.comm_msg_color));
        adapter.notifyDataSetChanged();
    }

    private void deleteSelected() {
        // When nothing is ticked, only a hint is shown and no request goes out.
        if (adapter.selected.isEmpty()) {
            ViewUtil.showMessage(R.drawable.tips_smile, "请选择要删除的记录");
            return;
        }
        List<String> codes = new ArrayList<>();
        for (PostUserHistory item : adapter.selected) {
            codes.add(item.getCode());
            // Ticked rows leave the adapter's data here, before the server answers. The list is
            // redrawn when showDeleteHistory calls setEditing.
            adapter.getData().remove(item);
        }
        // codes holds one entry per ticked row, in the set's iteration order.
        presenter.delete(codes);
    }

    @Override
    public void showHistoryList(PostHistoryResp result) {
        List<PostUserHistory> list = result.getList();
        // An empty page means the list has nothing at all when it is page 0. On any later page it
        // means the previous page was the last.
        if (list == null || list.isEmpty()) {
            if (page == 0) {
                controller.showEmpty("还没有阅读记录", null);
            } else {
                adapter.setFooterView(getNotMoreDataView());
                // loadMoreEnd(true) stops further load-more calls and hides the adapter's own end
                // view, leaving only the footer.
                adapter.loadMoreEnd(true);
            }
            return;
        }
        // New rows are appended after those already shown, and earlier pages are never replaced.
        adapter.addData(list);
        if (result.isMore()) {
            // loadMoreComplete lets the next scroll to the end call loadNextPage again.
            adapter.loadMoreComplete();
        } else {
            // A non-empty page with no more after it ends the list the same way an empty later
            // page does.
            adapter.setFooterView(getNotMoreDataView());
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showDeleteHistory(BaseResult result) {
        if (result.isSuccess()) {
            ViewUtil.showMessage(R.drawable.tips_success, "删除成功");
        } else {
            ViewUtil.showMessage(R.drawable.tips_error, result.getMsg());
        }
        // Edit mode ends whether or not the delete succeeded. Rows removed in deleteSelected stay
        // out of the list in both cases.
        setEditing(false);
        // Rebuilding the menu through onCreateOptionsMenu sets the item back to 编辑 to match the
        // mode that setEditing just left.
        getActivity().invalidateOptionsMenu();
        // Deleting every loaded row brings up the same empty message as an empty first page.
        if (adapter.getData().isEmpty()) {
            controller.showEmpty("还没有阅读记录", null);
        }
    }

    /**
     * The history rows; in edit mode each shows a tick box for whether it is in selected.
     */
    class HistoryAdapter extends BaseQuickAdapter<PostUserHistory, BaseViewHolder> {
        /**
         * Read by convert and by the row click listener, and changed only through setEditing.
         */
        boolean editing;
        /**
         * The rows ticked in edit mode. setEditing empties it, the click listener toggles entries,
         * and deleteSelected reads it.
         */
        Set<PostUserHistory> selected = new HashSet<>();

        HistoryAdapter(List<PostUserHistory> data) {
            super(R.layout.item_post_user_history, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PostUserHistory item) {
            helper.setText(R.id.title_text, item.getTitle());
            helper.setText(R.id.time_text, item.getCreate_time());
            // Visibility is set on both branches because rows are reused, so a row without a
            // thumbnail must hide an image left by an earlier post.
            if (TextUtils.isEmpty(item.getThumb())) {
                helper.setVisible(R.id.thumb_img, false);
            } else {
                helper.setVisible(R.id.thumb_img, true);
                Glide.with(mContext).load(item.getThumb()).into((ImageView) helper.getView(R.id.thumb_img));
            }
            // ll_parent holds the tick box, which shows only in edit mode.
            helper.setVisible(R.id.ll_parent, editing);
            // A row is checked only in edit mode and only if its item is in selected, so a reused
            // row never keeps an old tick.
            helper.setChecked(R.id.cb, editing && selected.contains(item));
        }
    }
}
