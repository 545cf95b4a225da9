/*
 * Shows a paged list of a user's fans under a header with a picture, nickname and fan count taken
 * from the fragment arguments. setupViews builds the adapter, registers a FansListLoadMoreListener
 * given this fragment, fills the header and asks the presenter for the current page. The presenter
 * answers through showList, which appends the rows to the adapter. The page counter is the only
 * paging state: loadNextPage increments it before each further request.
 */
package com.dalritra.app.ui.fragment.user.invite;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.invite.FansListPresenter;
import com.dalritra.app.api.response.UserFansListResp;
import com.dalritra.app.api.response.model.UserFans;
import com.dalritra.app.api.view.user.invite.IFansListView;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.widget.CircleImageView;
import com.dalritra.app.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class FansListFragment extends BaseMvpFragment<FansListPresenter> implements IFansListView {

    @BindView(R.id.pic_img)
    CircleImageView pic_img;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.nickname_text)
    TextView nickname_text;
    @BindView(R.id.fans_num_text)
    TextView fans_num_text;

    private FansListAdapter adapter;
    /**
     * The first request asks for page 0, and each loadNextPage raises the number before querying,
     * so the second request asks for page 1.
     */
    private int page = 0;

    public static FansListFragment newInstance(String pic, String nickname, int fansNum) {
        Bundle args = new Bundle();
        args.putString("pic", pic);
        args.putString("nickname", nickname);
        // The count is stored as a string, so setupViews can append the unit directly; for
        // example, 12 is displayed as "12人".
        args.putString("fansNum", fansNum + "");
        FansListFragment fragment = new FansListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FansListPresenter createPresenter() {
        return new FansListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fans_list;
    }

    // Called by the load-more listener to request the next page.
    void loadNextPage() {
        page++;
        setupData();
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
        initToolbar(toolbar, "好友列表");
        recycler_view.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new FansListAdapter(_mActivity, new ArrayList<>());
        recycler_view.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new FansListLoadMoreListener(this), recycler_view);

        // 初始化数据
        Glide.with(_mActivity).load(getArguments().get("pic")).into(pic_img);
        // Concatenating with "" turns a missing argument into the text "null" instead of passing
        // null to setText.
        nickname_text.setText(getArguments().get("nickname") + "");
        fans_num_text.setText(getArguments().get("fansNum") + "人");

        // The first query is sent only after the adapter exists, because showList appends to it.
        setupData();
    }

    private void setupData() {
        presenter.queryFansList(page);
    }

    @Override
    public void showList(UserFansListResp resp) {
        if(resp.isSuccess()) {
            // addData appends rather than replaces, so the rows of each page accumulate below the
            // earlier pages.
            adapter.addData(resp.getList());
            if(resp.getMore()) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreEnd(true);
            }
            adapter.loadMoreComplete();
        }else{
            // On failure nothing is added to the list and the response's message is shown with the
            // error icon.
            ViewUtil.showMessage(R.drawable.tips_error,resp.getMsg());
        }
    }

    class FansListAdapter extends BaseQuickAdapter<UserFans, BaseViewHolder> {

        FansListAdapter(Context context, List<UserFans> list) {
            super(R.layout.item_fans_list, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserFans item) {
            // Each row loads its own avatar with Glide into the row's image view.
            Glide.with(_mActivity).load(item.getPic()).into((ImageView) helper.getView(R.id.pic_img));
            helper.setText(R.id.nickname_text, item.getNickname())
                    .setText(R.id.mobile_text,item.getPhone_number())
                    .setText(R.id.fans_active_text,item.getActiveRemark());
                TextView tv=  helper.getView(R.id.fans_active_text);
            // Both branches set a colour because rows are recycled; without the else, a reused row
            // could keep the green of a previously shown active fan.
            if(item.isActive()){
                tv.setTextColor(Color.GREEN);
            }else{
                tv.setTextColor(ContextCompat.getColor(_mActivity,R.color.colorPrimary));
            }
        }
    }
}
