/*
 * Shows the user's messages in a paged vertical list and marks them as opened. setupViews builds
 * the list, requests page 0 through the presenter and calls openMessage; the presenter answers
 * through showMessageList and showOpen. Each load-more request increments mPage and asks for the
 * next page. showMessageList then appends the items, shows an empty state for an empty first page,
 * or adds an end-of-list footer. When showOpen is called, an event is posted on the default
 * EventBus so other views can refresh the message count.
 */
package com.dalritra.app.ui.fragment.user.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.message.MessagePresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.MessageListResp;
import com.dalritra.app.api.response.model.Message;
import com.dalritra.app.api.view.user.message.IMessageView;
import com.dalritra.app.ui.event.UserViewChangeEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.widget.CircleImageView;
import com.dalritra.app.ui.widget.VaryViewHelperController;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageFragment extends BaseMvpFragment<MessagePresenter> implements IMessageView
{
    @BindView(R.id.toolbar)
    Toolbar                   toolbar;

    @BindView(R.id.recycler_view)
    RecyclerView              recycler_view;

    /**
     * Zero-based page index sent to getMessageList. The code here only ever increments it, so the
     * list is never reloaded from page 0 within this fragment.
     */
    private int               mPage      = 0;

    private MessageAdapter    adapter;

    private VaryViewHelperController controller;

    public static MessageFragment newInstance()
    {
        Bundle args = new Bundle();

        MessageFragment fragment = new MessageFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MessagePresenter createPresenter()
    {
        return new MessagePresenter(this);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void setupViews(View rootView, Bundle savedInstanceState)
    {
        initToolbar(toolbar, "消息中心");

        // The controller wraps recycler_view so an empty-state view can be shown in its place.
        controller = new VaryViewHelperController(recycler_view);

        recycler_view.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));

        adapter = new MessageAdapter(_mActivity);
        adapter.openLoadAnimation();
        adapter.setEnableLoadMore(true);
        // The listener increments mPage before fetching, so the first load-more after page 0
        // requests page 1.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested()
            {
                mPage++;
                setupData();
            }
        }, recycler_view);

        recycler_view.setAdapter(adapter);
        
        // Both the page 0 fetch and the open request are sent as soon as the views are set up.
        setupData();
        open();
    }

    private void open()
    {
        presenter.openMessage();
    }

    private void setupData()
    {
        presenter.getMessageList(mPage);
    }

    @Override
    public void showMessageList(MessageListResp listResp)
    {
        // listResp itself is used without a null check; only its list may be null.
        List<Message> list = listResp.getList();
        if (list == null || list.isEmpty())
        {
            // An empty page 0 shows the empty state. An empty later page, for example page 3, adds
            // the footer, and loadMoreEnd(true) hides the load-more view.
            if (mPage == 0)
            {
                controller.showEmpty("暂无数据！", null);
            }
            else
            {
                adapter.setFooterView(getNotMoreDataView());
                adapter.loadMoreEnd(true);
            }
        }
        else
        {
            // A page with fewer than 10 items is treated as the last one: with 7 items, the footer
            // is added and the items appended. Load-more is not turned off, so a further request
            // can return an empty page and reach the branch above.
            if (list.size() < 10)
            {
                adapter.setFooterView(getNotMoreDataView());
            }

            adapter.addData(list);
        }

        // loadMoreComplete runs in every branch, ending the current load-more cycle.
        adapter.loadMoreComplete();
    }

    @Override
    public void showOpen(BaseResult resp)
    {
        // resp is not inspected; any call posts the count update.
        EventBus.getDefault().post(new UserViewChangeEvent(UserViewChangeEvent.MESSAGE_NUM_UPDATE));
    }

    /**
     * A non-static inner class, so convert can reach _mActivity for Glide.
     */
    private class MessageAdapter extends BaseQuickAdapter<Message, BaseViewHolder>
    {
        public MessageAdapter(Context context)
        {
            super(R.layout.item_message);
        }

        @Override
        protected void convert(BaseViewHolder holder, Message item)
        {
            CircleImageView pic_img = holder.getView(R.id.pic_img);

            // res is an Object so it can hold either getSenderPic's value or an int resource id.
            // Messages of type "sys", or with a null or zero sender, get the launcher icon
            // instead.
            Object res = item.getSenderPic();
            if ("sys".equals(item.getType()) || item.getSender() == null
                || item.getSender().intValue() == 0)
            {
                res = R.mipmap.ic_launcher;
            }
            Glide.with(_mActivity).load(res).into(pic_img);

            String nickname = item.getSenderNickName();
            // A null or empty nickname is replaced by a fixed placeholder, so the text view is
            // never left blank for it.
            if (TextUtils.isEmpty(nickname))
            {
                nickname = "匿名";
            }
            holder.setText(R.id.nickname_text, nickname);
            holder.setText(R.id.context_text, item.getContext());
            holder.setText(R.id.time_text, item.getCreate_time_str());
        }
    }
}
