/*
 * Shows a paged list of earnings records for one type and group, asking the presenter for one page
 * at a time and appending each page to a quick adapter. setupViews reads back the arguments packed
 * by newInstance and shows or hides the toolbar. It then requests page 0 only when a stored user
 * id is nonzero, and wires the RecyclerView and a load-more listener that bumps mPage before each
 * further request. The presenter answers through showList, which appends the rows, shows an empty
 * view for an empty first page, or adds a no-more footer.
 */
package com.dalritra.app.ui.fragment.user.profitDetail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.profitDetail.ProfitDetailListPresenter;
import com.dalritra.app.api.response.model.ProfitDetail;
import com.dalritra.app.api.view.user.profitDetail.IProfitDetailListView;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.widget.VaryViewHelperController;
import com.dalritra.app.utils.PreferenceUtils;

import java.util.List;

public class ProfitDetaiListFragment extends BaseMvpFragment<ProfitDetailListPresenter >implements IProfitDetailListView {
    private String title ;
    /**
     * Zero-based page index sent with every request; it is 0 only for the first load, because the
     * load-more listener increments it before each later request.
     */
    private int mPage = 0;
    private VaryViewHelperController controller ;
    private DetailAdapter adapter ;
    @BindView(R.id.toolbar)Toolbar toolbar ;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view ;
    public int detail_type ;
    /**
     * Group id read from the arguments; the main fragment's pager passes tab position plus one
     * here, so its pages get 1 to 3.
     */
    public int typeGroupId = 0 ;
    private void loadDetails(){
        // Whatever page is current at call time is the one fetched, so callers set mPage first.
        this.presenter.getList(this.detail_type,this.typeGroupId,mPage);
    }
    /**
     * The values go through the argument bundle and are read back in setupViews; an empty title
     * makes the list hide its toolbar.
     */
    public static ProfitDetaiListFragment newInstance(String title,int type , int groupId){
        Bundle args = new Bundle() ;
        args.putString("title" ,title );
        args.putInt("type" ,type );
        args.putInt("groupId" ,groupId );
        ProfitDetaiListFragment fragment = new ProfitDetaiListFragment() ;
        fragment.setArguments(args);
        return fragment ;
    }
    @Override
    protected ProfitDetailListPresenter createPresenter() {
        return new ProfitDetailListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profit_detail_list;
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
        Bundle args = this.getArguments() ;
        this.title = args.getString("title");
        this.detail_type = args.getInt("type") ;
        this.typeGroupId = args.getInt("groupId");
        // TextUtils.isEmpty treats null and "" alike, so an embedded list with no title shows no
        // toolbar of its own.
        if(TextUtils.isEmpty(title)) {
            this.toolbar.setVisibility(View.GONE);
        }else{
            this.toolbar.setVisibility(View.VISIBLE);
            initToolbar(this.toolbar,title);
        }
        // The first page is requested here, with mPage still 0.
        setupData();
        this.controller = new VaryViewHelperController(this.recycler_view) ;
        this.recycler_view.setLayoutManager(new LinearLayoutManager(_mActivity,LinearLayoutManager.VERTICAL,false));
        this.adapter = new DetailAdapter(_mActivity);
        this.adapter.openLoadAnimation();
        this.adapter.setEnableLoadMore(true);
        // Incrementing before loading moves from page 0 to 1 on the first scroll-to-end, so page 0
        // is never fetched twice.
        this.adapter.setOnLoadMoreListener(()->{
            //1... 分页查询数据
            this.mPage++ ;
            loadDetails() ;
        },recycler_view);
        this.recycler_view.setAdapter(adapter);
    }

    private class DetailAdapter extends BaseQuickAdapter<ProfitDetail,BaseViewHolder>{

        public DetailAdapter(Context context) {
            super(R.layout.item_profit_detail);
        }

        @Override
        protected void convert(BaseViewHolder helper , ProfitDetail item) {
                // The plus sign is joined to whatever getAdd_money returns, e.g. 5 shows as "+5".
                helper.setText(R.id.profit_text,"+"+item.getAdd_money());
                helper.setText(R.id.date_text,item.getCreate_time_str());
                helper.setText(R.id.remark_text,item.getDigest());
        }
    }
    protected void setupData(){
        // Default 0 means no user id is stored, in which case no page is requested at all.
        int userId = PreferenceUtils.getPrefInt(this._mActivity ,PreferenceUtils.USERID,0) ;
        if(userId ==0 ) {
            return ;
        }
        loadDetails() ;
    }

    @Override
    public void showList(List<ProfitDetail> list) {
        // Null and empty results are handled alike: on page 0 the empty view replaces the list, on
        // a later page a footer is added and load-more is ended.
        if(list == null || list.isEmpty()){
            if(mPage==0)
            this.controller.showEmpty("没有对应的收益明细，加油！",null);
            else{
                this.adapter.setFooterView(getNotMoreDataView());
                this.adapter.loadMoreEnd(true);
            }
        }else{
            this.adapter.addData(list);
            // A page shorter than 10 rows is taken as the last one, e.g. 7 rows appends them and
            // adds the no-more footer.
            if(list.size()<10){
                this.adapter.setFooterView(getNotMoreDataView());
            }
        }
        // Runs in every branch to clear the adapter's loading state, so the next scroll to the end
        // can fire the listener again.
        this.adapter.loadMoreComplete();
    }
}
