/*
 * Shows the user's withdrawal history as a paged list, with the total withdrawn amount above it.
 * setupViews asks the presenter for page 0 and attaches an adapter whose load-more hook calls
 * loadNextPage through CashListLoadMoreListener. The presenter answers through showCashList, which
 * appends rows, ends paging on an empty page, or rolls the page counter back on failure. The page
 * field is shared between the request path and the response path, and only those two paths change
 * it.
 */
package com.dalritra.app.ui.fragment.user.wallet;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.wallet.CashListPresenter;
import com.dalritra.app.api.response.CashListResp;
import com.dalritra.app.api.response.CashRequest;
import com.dalritra.app.api.view.user.wallet.ICashListView;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

//提现列表
public class CashListFragment extends BaseMvpFragment<CashListPresenter> implements ICashListView{
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;//列表

    @BindView(R.id.toolbar)
    Toolbar toolbar;//头部

    @BindView(R.id.money_text)
    TextView monry_text;//提现总金额

    /**
     * Index of the most recently requested page; it starts at 0, so the first request is page 0
     * and the first load-more asks for page 1.
     */
    private int page = 0;
    /**
     * 提现列表适配器
     */
    private CashRequestAdapter adapter;

    public static CashListFragment newInstance() {
        Bundle args = new Bundle();
        CashListFragment fragment = new CashListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected CashListPresenter createPresenter() {
        return new CashListPresenter(this);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cash_list;
    }

    //加载数据
    private void setupData(){
        this.presenter.getCashList(page);
    }
    @Override
    protected void setupViews(View rootView, Bundle savedInstanceState) {
        //初始化
        initToolbar(toolbar,"提现记录");
        recycler_view.setLayoutManager(new LinearLayoutManager(_mActivity));
        //加载数据
        setupData();
        adapter = new CashRequestAdapter(_mActivity,new ArrayList<CashRequest>());
        recycler_view.setAdapter(adapter);
        // Passing the RecyclerView lets the adapter notice when the user scrolls to the last row
        // and then fire the load-more listener.
        adapter.setOnLoadMoreListener(new CashListLoadMoreListener(this),recycler_view);
    }

    /**
     * Called by CashListLoadMoreListener; page is advanced before the request, and a failed
     * response steps it back, so that a retry asks for the same page.
     */
    void loadNextPage() {
        this.page++;
        this.setupData();
    }
    //加载列表
    @Override
    public void showCashList(CashListResp resp) {
        if(resp.isSuccess()){
            // A null sum leaves the text as it was; otherwise a sum of 12.5 is shown as "12.5元".
            if(resp.getCashSum() != null) {
                //提现金额
                monry_text.setText(resp.getCashSum().doubleValue()+"元");
            }
            //json对应的实体类集合
            List<CashRequest> list = resp.getList();
            if(list != null && !list.isEmpty()) {
                //数据填充并刷新
                adapter.addData(resp.getList());
            } else {
                // An empty or missing page means there is no more data; true hides the end-of-list
                // footer instead of showing it.
                adapter.loadMoreEnd(true);
            }
            //分页加载
            adapter.loadMoreComplete();
        } else {
            // On failure the list is left unchanged; the load-more row offers to ask for the page again.
            ViewUtil.showMessage(R.drawable.tips_error, resp.getMsg());
            // Trace: page 0 loads, load-more sets page to 1, that request fails, page returns to
            // 0, and the retried load-more asks for page 1 again.
            this.page--;
            adapter.loadMoreFail();
        }
    }

    //提现记录列表适配器
    class CashRequestAdapter extends BaseQuickAdapter<CashRequest,BaseViewHolder>{

        CashRequestAdapter(Context context,List<CashRequest> data) {
            super(R.layout.item_cash, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CashRequest item) {
            // pay_type must not be null, since equals is called on it; any value other than qq,
            // wechat and alipay gets the mobile card icon.
            if(item.getPay_type().equals("qq")) {
                Glide.with(_mActivity).load(R.drawable.ic_qq_116).into((ImageView)helper.getView(R.id.type_img));
            }else if(item.getPay_type().equals("wechat")){
                Glide.with(_mActivity).load(R.drawable.ic_wechat_116).into((ImageView)helper.getView(R.id.type_img));
            }else if(item.getPay_type().equals("alipay")){
                Glide.with(_mActivity).load(R.drawable.ic_alipay_116).into((ImageView)helper.getView(R.id.type_img));
            }else {
                Glide.with(_mActivity).load(R.drawable.ic_mobile_card_90).into((ImageView)helper.getView(R.id.type_img));
            }
            //消息不为空时显示
            helper.setVisible(R.id.msg_text, !TextUtils.isEmpty(item.getMsg()));
            // The message text is set even when its view is hidden, and the money value gets the 元
            // suffix with no formatting.
            helper.setText(R.id.msg_text,item.getMsg())
                    .setText(R.id.money_text, item.getMoney() + "元")
                    .setText(R.id.state_name_text, item.getStateName())
                    .setText(R.id.create_time_text, item.getCreate_time());
        }
    }
}
