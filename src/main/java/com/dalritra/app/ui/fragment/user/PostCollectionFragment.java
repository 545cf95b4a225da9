/*
 * Lists the user's saved posts page by page and offers an edit mode for picking rows and deleting
 * them. setupViews builds the adapter and asks the presenter for page 0; each load-more request
 * bumps page and asks again, and showCollectionList appends what comes back. In edit mode a row
 * tap toggles its checkbox and records the position in the adapter's isSelected map and
 * hasSelected list. The delete button turns those positions into item codes, drops the rows and
 * sends the codes to the presenter, whose answer arrives in showDeleteCollection.
 */
package com.dalritra.app.ui.fragment.user;

import android.content.Context;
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.PostCollectionPresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.CollectionListResp;
import com.dalritra.app.api.response.model.PostCollection;
import com.dalritra.app.api.view.user.IPostCollectionView;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.fragment.article.ArticleDetailFragment;
import com.dalritra.app.ui.fragment.article.PhotoViewFragment;
import com.dalritra.app.ui.fragment.video.VideoDetailFragment;
import com.dalritra.app.ui.widget.VaryViewHelperController;
import com.dalritra.app.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PostCollectionFragment extends BaseMvpFragment<PostCollectionPresenter>
    implements IPostCollectionView {
  @BindView(R.id.recycler_view) RecyclerView recycler_view;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.toolbar_title) TextView title;
  @BindView(R.id.tvDelete) TextView tvDelete;
  @BindView(R.id.llDelete) LinearLayout llDelete;

  private VaryViewHelperController controller;
  /**
   * Zero-based page index sent to the presenter; whether it is 0 decides if an empty reply shows
   * the empty view or only ends paging.
   */
  private int page = 0;
  private List<PostCollection> mData = new ArrayList<>();
  private CollectionAdapter adapter;
  /**
   * Set in onCreateOptionsMenu and used by showDeleteCollection to put the label back; it stays
   * null until the menu has been created.
   */
  private MenuItem mMenuItem = null;
  private void loadList() {
    presenter.getCollectionList(page);
  }

  public static PostCollectionFragment newInstance() {
    Bundle args = new Bundle();
    PostCollectionFragment fragment = new PostCollectionFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * 重置状态
   */
  private void resetState() {
    // Walks keys 0 to size minus one, matching the keys initSelected creates; hasSelected is
    // emptied inside the same loop.
    for (int i = 0; i < adapter.isSelected.size(); i++) {
      adapter.isSelected.put(i, false);
      adapter.hasSelected.clear();
    }
    tvDelete.setText("删除");
  }

  private void setupToolbar(View view) {
    setHasOptionsMenu(true);
    AppCompatActivity activity = (AppCompatActivity) getActivity();
    activity.setSupportActionBar(toolbar);
    activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    activity.getSupportActionBar().setTitle("");
    title.setText("我的收藏");
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        resetState();
        _mActivity.onBackPressed();
      }
    });
  }

  @Override protected PostCollectionPresenter createPresenter() {
    return new PostCollectionPresenter(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_post_user_history;
  }

  @OnClick(R.id.tvDelete) public void onClick(View v) {
    // With nothing chosen, a hint is shown and no request is sent.
    if (adapter.hasSelected.size() == 0) {
      ViewUtil.showMessage(R.drawable.tips_smile,"请选择要删除的记录");
      return;
    }
    List<String> codes=new ArrayList<>();
    // 从后往前删除，避免删除后位置偏移
    List<Integer> positions = new ArrayList<>(adapter.hasSelected);
    // Highest position first, so earlier removals don't shift the rest: with [1, 4], row 4 goes
    // before row 1 and both positions still name the rows the user ticked.
    Collections.sort(positions, Collections.<Integer>reverseOrder());
    for (Integer pos : positions) {
      PostCollection item = adapter.getItem(pos);
      // Positions with no item are skipped, so codes can be shorter than the selection.
      if(item!=null){
        codes.add(item.getCode());
        adapter.isSelected.put(pos, false);
        adapter.remove(pos);
      }
    }
    // The removed rows' positions are no longer chosen, whether or not the request succeeds
    resetState();
    // The rows are already gone from the list before the server answers.
    presenter.delete(codes);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    menu.clear();
    inflater.inflate(R.menu.comm_menu_icon, menu);
    mMenuItem = menu.findItem(R.id.icon).setTitle("编辑");
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.icon) {
      int count = adapter.getItemCount();
      // With no rows the tap does nothing, so edit mode cannot start on an empty list.
      if (count > 0) {
        if (!adapter.isShow()) {
          adapter.setShow(true);
          title.setText("编辑收藏");
          item.setTitle("取消");
          llDelete.setVisibility(View.VISIBLE);
        } else {
          adapter.setShow(false);
          title.setText("我的收藏");
          item.setTitle("编辑");
          llDelete.setVisibility(View.GONE);
          resetState();
        }
        // Rebinds every row so convert applies the new isShow to ll_parent and the checkbox.
        adapter.notifyDataSetChanged();
      }
      return false;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected void setupViews(View view, Bundle savedInstanceState) {
    setupToolbar(view);
    controller = new VaryViewHelperController(recycler_view);
    recycler_view.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
    adapter = new CollectionAdapter(_mActivity, mData);
    adapter.openLoadAnimation();
    adapter.setEnableLoadMore(true);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        // Advancing first makes the request ask for the next page; showCollectionList then appends
        // its items.
        page++;
        loadList();
      }
    }, recycler_view);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        if (!PostCollectionFragment.this.adapter.isShow()) {
          PostCollection item = (PostCollection) adapter.getItem(pos);
          if(item!=null){
            // 根据不同的类型跳转到各自的详情页面
            if("video".equals(item.getType())){
              // The item's type picks the detail screen: video, albums, or anything else (null
              // included) as an article, each opened with the item's code.
              EventBus.getDefault().post(new RedirectFragmentEvent(VideoDetailFragment.newInstance(item.getCode())));
            }else if("albums".equals(item.getType())){
              EventBus.getDefault().post(new RedirectFragmentEvent(PhotoViewFragment.newInstance(item.getCode())));
            }else {
              EventBus.getDefault().post(new RedirectFragmentEvent(ArticleDetailFragment.newInstance(item.getCode())));
            }
          }
        } else {
          //当前选中position
          BaseViewHolder holder= (BaseViewHolder) recycler_view.findViewHolderForLayoutPosition(pos);
          ((CheckBox) holder.getView(R.id.cb)).toggle();
          // 将CheckBox的选中状况记录下来
          PostCollectionFragment.this.adapter.isSelected.put(pos, ((CheckBox) holder.getView(R.id.cb)).isChecked());

          // Tapping toggles membership: a chosen position is removed, a new one appended; the
          // count label follows both.
          if (PostCollectionFragment.this.adapter.hasSelected.contains(pos)) {
            // Boxed so the value pos is removed, not the element at index pos: with hasSelected
            // [5, 2] and pos 2, remove(int) would treat 2 as an index past the end.
            PostCollectionFragment.this.adapter.hasSelected.remove(Integer.valueOf(pos));
            tvDelete.setText("删除(" + PostCollectionFragment.this.adapter.hasSelected.size() + ")");
          } else {
            PostCollectionFragment.this.adapter.hasSelected.add(pos);
            tvDelete.setText("删除(" + PostCollectionFragment.this.adapter.hasSelected.size() + ")");
            // Only an addition sets the highlight colour; showDeleteCollection resets it after a
            // delete.
            tvDelete.setTextColor(ContextCompat.getColor(_mActivity,R.color.colorPrimary));
          }
        }
      }
    });

    recycler_view.setAdapter(adapter);
    loadList();
  }

  @Override public void showCollectionList(CollectionListResp resp) {
    // mData now holds only this page's items, not the whole list.
    mData = resp.getList();
    if (mData == null || mData.isEmpty()) {
      if (page == 0) {
        controller.showEmpty("喜欢的文章收藏起来吧！", null);
      } else {
        adapter.setFooterView(getNotMoreDataView());
        // A later empty page ends paging without the adapter's own end view, using the no-more
        // footer instead.
        adapter.loadMoreEnd(true);
      }
    } else {
      // setList only extends isSelected by this page's size, before addData appends the rows;
      // after 10 rows, a page of 4 adds keys 10 to 13.
      adapter.setList(mData);
      adapter.addData(mData);
      // A page of fewer than 10 items gets the no-more footer; a full page of 10 leaves it off.
      if (mData.size() < 10) {
        adapter.setFooterView(getNotMoreDataView());
      }
    }
    adapter.loadMoreComplete();
  }

  @Override public void showDeleteCollection(BaseResult result) {
    // Only a successful result leaves edit mode; otherwise the screen is left as it is.
    if(result.isSuccess()){
      ViewUtil.showMessage(R.drawable.tips_success,"删除成功");
      adapter.setShow(false);
      title.setText("我的收藏");
      mMenuItem.setTitle("编辑");
      llDelete.setVisibility(View.GONE);
      // With rows left the delete label is dimmed again; with none left the empty view is shown.
      if(adapter.getItemCount()>0){
        tvDelete.setTextColor(ContextCompat.getColor(_mActivity,R.color.comm_msg_color));
      }else {
        controller.showEmpty("喜欢的文章收藏起来吧！", null);
      }
      resetState();
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Adds edit-mode state to the list: isShow switches the checkbox column, isSelected maps row
   * position to checked, and hasSelected keeps chosen positions in tap order.
   */
  class CollectionAdapter extends BaseQuickAdapter<PostCollection, BaseViewHolder> {
    private boolean isShow = false;
    public Map<Integer, Boolean> isSelected;
    public List<Integer> hasSelected = new ArrayList<>();

    public CollectionAdapter(Context context, List<PostCollection> data) {
      super(R.layout.item_post_user_history, data);
      initSelected(data.size());
    }

    /**
     * The first call makes keys 0 to count minus one; later calls append count keys after the
     * current size and recheck any already in hasSelected, so size 10 and count 5 give keys 10 to
     * 14.
     */
    private void initSelected(int count) {
      if (isSelected == null) {
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < count; i++) {
          isSelected.put(i, false);
        }
      } else {
        int curSize = isSelected.size();
        for (int i = curSize; i < count + curSize; i++) {
          isSelected.put(i, false);
          // 如果hasSelected有这个值的话，则勾勾
          for (int j = 0; j < hasSelected.size(); j++) {
            if (i == hasSelected.get(j)) {
              isSelected.put(i, true);
            }
          }
        }
      }
    }

    @Override protected void convert(BaseViewHolder helper, PostCollection item) {
      helper.setText(R.id.title_text, item.getTitle());
      helper.setText(R.id.time_text, item.getCreate_time());

      // Rows without a thumbnail hide the image view; a reused row shows it again.
      if(TextUtils.isEmpty(item.getThumb())){
        helper.getView(R.id.thumb_img).setVisibility(View.GONE);
      }else {
        helper.getView(R.id.thumb_img).setVisibility(View.VISIBLE);
        Glide.with(mContext).load(item.getThumb()).into((ImageView) helper.getView(R.id.thumb_img));
      }
      // 根据isSelected来设置checkbox的选中状况
      if (isShow) {
        helper.setVisible(R.id.ll_parent, true);
        // The checked state comes from isSelected by adapter position, so it follows the row
        // through view recycling.
        helper.setChecked(R.id.cb,isSelected.get(helper.getAdapterPosition()));
      } else {
        helper.setVisible(R.id.ll_parent, false);
        helper.setChecked(R.id.cb,false);
      }
    }

    public boolean isShow() {
      return isShow;
    }

    public void setShow(boolean show) {
      isShow = show;
    }

    /**
     * Only grows the selection map; the rows themselves are added by addData.
     */
    public void setList(List<PostCollection> data) {
      initSelected(data.size());
    }
  }
}
