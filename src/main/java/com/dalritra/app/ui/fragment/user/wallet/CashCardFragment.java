/*
 * Shows withdrawal options in four channels (WeChat, Alipay, mobile top-up, QQ), each a
 * collapsible grid of CashCard amounts. setupViews registers with EventBus and asks the presenter
 * for the options, and showCashCard wraps each channel's list in a CardViewGroup. A click on an
 * item posts a CardSelectedChangEvent that this fragment receives itself; it uses the event to
 * clear selections elsewhere and to update the tip text. OK checks that the selected card's
 * channel has its account details on record. If not, it offers a dialog that leads to binding; if
 * so, it asks the presenter to create the withdrawal.
 */
package com.dalritra.app.ui.fragment.user.wallet;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.wallet.CashCardPresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.CashCardResp;
import com.dalritra.app.api.response.model.CashCard;
import com.dalritra.app.api.view.user.wallet.ICashCardView;
import com.dalritra.app.ui.activity.login.QQLoginActivity;
import com.dalritra.app.ui.event.CashRequestedEvent;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.fragment.user.task.PhoneAddFragment;
import com.dalritra.app.utils.ViewUtil;
import com.dalritra.app.wxapi.WXEntryActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CashCardFragment extends BaseMvpFragment<CashCardPresenter> implements ICashCardView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.wechat_item)
    RelativeLayout wechat_item;
    @BindView(R.id.wechat_recycler_view)
    RecyclerView wechat_recycler_view;
    @BindView(R.id.wechat_arrow_img)
    ImageView wechat_arrow_img;
    @BindView(R.id.wechatPanel)
    LinearLayout wechatPanel;

    @BindView(R.id.alipay_item)
    RelativeLayout alipay_item;
    @BindView(R.id.alipay_recycler_view)
    RecyclerView alipay_recycler_view;
    @BindView(R.id.alipay_arrow_img)
    ImageView alipay_arrow_img;
    @BindView(R.id.alipayPanel)
    LinearLayout alipayPanel;

    @BindView(R.id.mobile_card_item)
    RelativeLayout mobile_card_item;
    @BindView(R.id.mobile_card_recycler_view)
    RecyclerView mobile_card_recycler_view;
    @BindView(R.id.mobile_card_arrow_img)
    ImageView mobile_card_arrow_img;
    @BindView(R.id.mobileCardPanel)
    LinearLayout mobileCardPanel;

    @BindView(R.id.qq_item)
    RelativeLayout qq_item;
    @BindView(R.id.qq_recycler_view)
    RecyclerView qq_recycler_view;
    @BindView(R.id.qq_arrow_img)
    ImageView qq_arrow_img;
    @BindView(R.id.qqCardPanel)
    LinearLayout qqCardPanel;

    @BindView(R.id.btnOk)
    Button ok_button;
    @BindView(R.id.tips_text)
    TextView tips_text;
    /**
     * Four slots filled by showCashCard: 0 WeChat, 1 Alipay, 2 mobile card, 3 QQ. initData
     * allocates the array, but its entries stay null until showCashCard runs.
     */
    private CardViewGroup[] group;

    @BindView(R.id.resultView)
    LinearLayout resultView;
    @BindView(R.id.result_text)
    TextView result_text;

    /**
     * The last response from the presenter. okClicker and onSelectedChanger read bound accounts
     * and profit from it.
     */
    private CashCardResp data;
    /**
     * Scans the groups in index order, skips empty ones and returns the first selected card it
     * finds. Returns null when nothing is selected.
     */
    private CashCard getSelectItem(){
        for (CardViewGroup cardViewGroup : group) {
            if(cardViewGroup.isEmpty())
                continue;
            for (CashCard cashCard : cardViewGroup.dataProvision) {
                if(cashCard.isSelected()){
                    return cashCard;
                }
            }
        }
        return null;
    }
    private void initData() {
        group = new CardViewGroup[4];
        ViewUtil.createProgressDialog(_mActivity,"正在初始化数据...");
        presenter.getCashCard();
    }
    public static CashCardFragment newInstance() {

        Bundle args = new Bundle();

        CashCardFragment fragment = new CashCardFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Only the positive button has a callback. It passes the card type to CashCardDialogCallback,
     * while cancelling or the negative button just closes the dialog.
     */
    private void showDialog(String msg,final String cardType) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(_mActivity).title("提示").content(msg).
                positiveText("确定").negativeText("取消").onPositive(new CashCardDialogCallback(this, cardType));
        builder.cancelable(true);
        builder.show();
    }

    /**
     * Maps the card type to where its account gets bound. Alipay and mobile card post a
     * RedirectFragmentEvent carrying the matching fragment, and WeChat and QQ launch their login
     * activities with the current user id. Any other type does nothing.
     */
    void onPayDialogAction(String cardType, MaterialDialog dialog, DialogAction which) {

            if(cardType.equals("alipay")){
                EventBus.getDefault().post(new RedirectFragmentEvent(AlipayFragment.newInstance()));
            }
            if(cardType.equals("wechat") ){
                WXEntryActivity.launch(_mActivity, AppContext.getUserId());
            }
            if(cardType.equals("qq")){
                QQLoginActivity.launch(_mActivity,AppContext.getUserId());
            }
            if(cardType.equals("mobilecard")){
                EventBus.getDefault().post(new RedirectFragmentEvent(PhoneAddFragment.newInstance()));
            }
    }
    @Override
    protected CashCardPresenter createPresenter() {
        return new CashCardPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cash_card;
    }

    @OnClick(R.id.btnOk)
    void okClicker() {
        // A null result means no card is selected, so only an error tip is shown.
        CashCard cashCard = getSelectItem();
        if(cashCard == null){
            ViewUtil.showMessage(R.drawable.tips_error,"请选择提现金额");
            return;
        }

        // Each check pairs the selected card's type with the matching account field in data. For
        // example, an Alipay card with an account but no real name opens the dialog and sends no
        // request, because Alipay needs both values.
        if("wechat".equals(cashCard.getType())){
            if(TextUtils.isEmpty(data.getWechat_nickname())){
                showDialog("您选择了微信提现，但您没有绑定微信，是否立即绑定？",cashCard.getType());
                return;
            }
        }
        if("alipay".equals(cashCard.getType())){
            if(TextUtils.isEmpty(data.getAlipay_account()) || TextUtils.isEmpty(data.getAlipay_realname())){
                showDialog("您选择了支付宝提现，但您还没有填写支付宝信息，是否立即前往填写？",cashCard.getType());
                return;
            }
        }
        if("qq".equals(cashCard.getType())){
            if(TextUtils.isEmpty(data.getQq_nickname())){
                showDialog("您选择了QQ钱包提现，但您还没有绑定过qq登录，是否立即绑定？",cashCard.getType());
                return;
            }
        }
        if("mobilecard".equals(cashCard.getType())){
            if(TextUtils.isEmpty(data.getMobile())){
                showDialog("您选择了话费充值，但您还没有填写过手机号码，是否立即前往填写？",cashCard.getType());
                return;
            }
        }
        // Reached only when the selected card's channel has the required account details, or when
        // its type matches none of the four checks.
        presenter.create(cashCard.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setupViews, so this fragment stops receiving selection
        // events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe()
    public void onSelectedChanger(CardSelectedChangEvent event) {
        for (CardViewGroup cardViewGroup : group) {
            if(cardViewGroup == event.group){
                cardViewGroup.unSelected(event.itemPosition);
                CashCard cashCard = cardViewGroup.dataProvision.get(event.itemPosition);
                if(data.getProfit() >= cashCard.getVirtual_money()){
                    tips_text.setText(cashCard.getRemark());
                }else{
                    tips_text.setText("您当前的花粉数目不足以兑换"+cashCard.getCash_monry()+"元，请选择其他的金额吧！");
                }
            }else {
                cardViewGroup.unAllSelected();
                cardViewGroup.hideListView();
            }
        }
    }


    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
        initToolbar(toolbar,"选择提现方式");
        EventBus.getDefault().register(this);
        initData();
    }
    class CardAdapter extends BaseQuickAdapter<CashCard, BaseViewHolder> {

        CardAdapter(Context context, List<CashCard> data) {
            super(R.layout.item_cash_card);

        }

        @Override
        protected void convert(BaseViewHolder viewHolder, CashCard item) {
            TextView text = viewHolder.getView(R.id.cash_text);
            viewHolder.setText(R.id.cash_text,item.getName());
            viewHolder.itemView.setBackgroundResource(item.isSelected() ? R.drawable.item_cash_card_selected : R.drawable.item_cash_card_normal);
            text.setTextColor(item.isSelected() ?  ContextCompat.getColor(_mActivity,R.color.colorPrimary) : ContextCompat.getColor(_mActivity,R.color.block));

        }
    }

    /**
     * Carries the clicked position and the group object. onSelectedChanger compares the group by
     * reference to find the source.
     */
    class CardSelectedChangEvent{
        int itemPosition;
        CardViewGroup group;
        CardSelectedChangEvent(int position,CardViewGroup group){
            this.itemPosition = position;
            this.group = group;
        }
    }
    /**
     * Bundles one channel's list, its adapter and its header, arrow and container views, so
     * selection and collapse work the same way for all four channels.
     */
    class CardViewGroup {
        RecyclerView listView;
        CardAdapter adapter;
        List<CashCard> dataProvision;
        LinearLayout container;
        View titleItem;
        ImageView arrowImage;
        CardViewGroup(RecyclerView listView, LinearLayout container, RelativeLayout titleItem, ImageView arrowImage, List<CashCard> dataProvision) {
            this.listView = listView;
            this.container = container;
            this.titleItem = titleItem;
            this.arrowImage = arrowImage;
            this.dataProvision = dataProvision;
            init();

        }

        private void init() {
            // For an empty or null list, the whole container is hidden and no adapter or listeners
            // are set. adapter stays null then, which is why unAllSelected and unSelected return
            // early on isEmpty.
            if(!isEmpty()){

                listView.setLayoutManager(new GridLayoutManager(_mActivity,3));
                adapter = new CardAdapter(_mActivity,dataProvision);
                adapter.setNewData(dataProvision);
                adapter.setOnItemClickListener((adapter,view,position)->onItemClick(adapter,view,position));
                listView.setAdapter(adapter);
                titleItem.setOnClickListener(v->onTitleClick(v));
                arrowImage.setOnClickListener(v->onArrowClick(v));
            }else{
                container.setVisibility(View.GONE);
            }
        }

        void hideListView() {
            listView.setVisibility(View.GONE);
        }

        boolean isEmpty() {
            // A null list counts as empty.
            return dataProvision != null ? dataProvision.isEmpty() : true;
        }

        /**
         * The event goes out first so other selections are cleared, and then this item flips, so
         * clicking a selected item deselects it. OK is enabled only if the item is now selected
         * and affordable. For example, profit 300 and virtual money 200 enables it, and a second
         * click disables it.
         */
        void onItemClick(BaseQuickAdapter<CashCard,BaseViewHolder> adapter, View view, int position) {

            EventBus.getDefault().post(new CardSelectedChangEvent(position,this));
            CashCard cardItem = adapter.getItem(position);
            boolean selected = !cardItem.isSelected();
            cardItem.setSelected(selected);

            // Replaces the item at the same position so the adapter rebinds that cell with its new
            // selected state.
            this.adapter.setData(position,cardItem);

            boolean enabled = selected && data.getProfit() >= cardItem.getVirtual_money();
            ok_button.setEnabled(enabled);
        }

        void onTitleClick(View view) {
            toggoListView();
        }

        void onArrowClick(View view) {
            toggoListView();
        }

        void toggoListView() {
            // Any state other than GONE, including INVISIBLE, becomes GONE; only GONE becomes
            // VISIBLE.
            listView.setVisibility(listView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        }

        void unAllSelected() {
            if(isEmpty())
                return ;
            // i runs alongside the loop so setData refreshes the right adapter position.
            int i =0;
            for (CashCard cashCard : dataProvision) {
                if(cashCard.isSelected()){
                    cashCard.setSelected(false);
                    adapter.setData(i,cashCard);
                }
                i++;
            }
        }
        void unSelected(int position){
            if(isEmpty())
                return ;
            int i =0;
            for (CashCard cashCard : dataProvision) {
                // The clicked position is skipped so onItemClick can flip that item from its
                // current state.
                if(cashCard.isSelected() && i != position){
                    cashCard.setSelected(false);
                    adapter.setData(i,cashCard);
                }
                i++;
            }
        }
    }

    @Override
    public void showCashCard(CashCardResp value) {
        // data is stored before the groups are built because each CardViewGroup constructor runs
        // init at once, and later clicks read profit from data.
        this.data = value;
        group[0] = new CardViewGroup(wechat_recycler_view,wechatPanel,wechat_item,wechat_arrow_img,data.getWechat());
        group[1] = new CardViewGroup(alipay_recycler_view,alipayPanel,alipay_item,alipay_arrow_img,data.getAlipay());
        group[2] = new CardViewGroup(mobile_card_recycler_view,mobileCardPanel,mobile_card_item,mobile_card_arrow_img,data.getMobilecard());
        group[3] = new CardViewGroup(qq_recycler_view,qqCardPanel,qq_item,qq_arrow_img,data.getQq());

    }

    @Override
    public void showCreateCash(BaseResult value) {
        // On success the result panel shows the server message; on failure only an error tip
        // appears and the card list stays usable.
        if(value.isSuccess()){
            resultView.setVisibility(View.VISIBLE);
            result_text.setText(value.getMsg());
        }else{
            ViewUtil.showMessage(R.drawable.tips_error,value.getMsg());
        }

    }
    @OnClick(R.id.rtnBtn)
    void rtnClicker(){
        // Leaves the screen and then posts CashRequestedEvent for any subscriber to handle.
        _mActivity.onBackPressed();
        EventBus.getDefault().post(new CashRequestedEvent());
    }
}
