/*
 * Hosts the earnings-details screen: a header showing the accumulated total and three tabs, each
 * paging through its own ProfitDetaiListFragment. setupViews sets the toolbar, asks the presenter
 * for the total and then builds the tabs and pager. When the presenter replies, showProfit writes
 * the total into the header. Each tab's position in tabArr decides the group id its list fragment
 * requests.
 */
package com.dalritra.app.ui.fragment.user.profitDetail;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.profitDetail.ProfitDetailMainPresenter;
import com.dalritra.app.api.response.model.UserProfit;
import com.dalritra.app.api.view.user.profitDetail.IProfitDetailMainView;
import com.dalritra.app.ui.fragment.BaseMvpFragment;

public class ProfitDetailMainFragment extends BaseMvpFragment<ProfitDetailMainPresenter>implements IProfitDetailMainView {
    /**
     * Tab titles; their order fixes the group id each page gets (index plus one).
     */
    private static String[]tabArr = {"阅读奖励","粉丝奖励","其它"};
    @BindView(R.id.toolbar)Toolbar toolbar ;
    @BindView(R.id.view_pager)
    ViewPager view_pager ;
    @BindView(R.id.tabs)
    TabLayout tabs ;
    @BindView(R.id.money_text)
    TextView money_text ;

    public static ProfitDetailMainFragment newInstance(){
        Bundle args = new Bundle() ;
        ProfitDetailMainFragment fragment = new ProfitDetailMainFragment();
        fragment.setArguments(args);
        return fragment ;
    }
    private void  setupData(){
        this.presenter.getProfit();
    }

    private void setupTabs()
    {
        for(String tabStr : tabArr){
            this.tabs.addTab(this.tabs.newTab().setText(tabStr));
        }
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        DetailListFragmentAdapter fragmentAdapter = new DetailListFragmentAdapter(this.getChildFragmentManager() ,tabArr) ;
        this.view_pager.setAdapter(fragmentAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which come from the
        // same array.
        this.tabs.setupWithViewPager(this.view_pager);
    }
    @Override
    protected ProfitDetailMainPresenter createPresenter() {
        return new ProfitDetailMainPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profit_detail;
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
            initToolbar(this.toolbar,"收益明细");
            setupData();
            setupTabs();
    }

    @Override
    public void showProfit(UserProfit userProfit) {
        // The unit suffix is appended to the accumulated amount as returned.
        this.money_text.setText(userProfit.getAccumulated_money()+"花粉");
    }



    class DetailListFragmentAdapter extends FragmentPagerAdapter {
        String[]arr ;
        public DetailListFragmentAdapter(FragmentManager fm, String[] arr) {
            super(fm);
            this.arr = arr ;
        }


        @Override
        public int getCount() {
            return this.arr.length;
        }

        @Override
        public Fragment getItem(int position) {
            // An empty title hides the list's toolbar; type 0 is fixed and the group is position
            // plus one, so the third tab requests group 3.
            return ProfitDetaiListFragment.newInstance("",0,position+1);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.arr[position];
        }
    }
}
