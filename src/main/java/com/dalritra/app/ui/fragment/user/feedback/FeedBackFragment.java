/*
 * Runs a customer-feedback chat screen: a list of text and image messages from the user and from
 * support, plus a box for sending text and images. The presenter loads history pages and sends
 * messages, and it reports back through the IFeedbackView callbacks. New messages are appended at
 * the bottom in a loading state; when the presenter confirms a send, the same object is found
 * again by identity and redrawn. Scrolling to the top while idle loads the next older page, which
 * is prepended to the list. Image picking goes through a separate grid fragment that answers with
 * an EventBus event, which is why the fragment is registered on the bus from setupViews until
 * onDestroy.
 */
package com.dalritra.app.ui.fragment.user.feedback;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.feedback.FeedbackPresenter;
import com.dalritra.app.api.response.AddQuesitionResp;
import com.dalritra.app.api.response.QuesitionMessageResp;
import com.dalritra.app.api.view.user.feedback.IFeedbackView;
import com.dalritra.app.bean.ImageItem;
import com.dalritra.app.ui.activity.ImagePreviewActivity;
import com.dalritra.app.ui.event.ImageSingleSelectedEvent;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.fragment.user.settings.ImageGridFragment;
import com.dalritra.app.utils.ViewUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FeedBackFragment extends BaseMvpFragment<FeedbackPresenter> implements IFeedbackView {

  private static final String yyyyMMddHHmmss = "yyyy-MM-dd HH:mm:ss";
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.edt_question)
  EditText mQuestionView;
  @BindView(R.id.btn_send)
  Button mSendView;
  @BindView(R.id.iv_add_pic)
  ImageView mAddPicView;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.wechat_text)
  TextView wechat_text;

  /**
   * mPage is the history page index and is increased before each older-page request. isLoad turns
   * false once a short or empty page shows there is nothing older to load.
   */
  private MessageAdapter mAdapter;
  private int mPage = 0;
  private List<QuesitionMessage> mData = new ArrayList<>();
  private LinearLayoutManager mLinearLayoutManager;
  private boolean isLoad= true;

  private String mUserAvatar;
  private String mServiceAvatar;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_feedback;
  }


  @Override
  protected FeedbackPresenter createPresenter() {
    return new FeedbackPresenter(this);
  }

  private void setupRecyclerView() {
    mLinearLayoutManager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(mLinearLayoutManager);
    mAdapter = new MessageAdapter(_mActivity, mData);
    mRecyclerView.setAdapter(mAdapter);
    // onScrolled only calls super; the paging logic is in onScrollStateChanged.
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
          // 当不滚动时
          case RecyclerView.SCROLL_STATE_IDLE:
            // 判断是否滚动到顶部
            if (mLinearLayoutManager.findFirstVisibleItemPosition() == 0 && isLoad) {
              //加载更多功能的代码
              mPage += 1;
              // Type 1 asks for an older page. Its result is prepended to the list instead of
              // replacing it.
              loadMessages(1);
            }
            break;
          default:
            break;
        }
      }
    });
    // The initial load uses type 2, which replaces the list.
    loadMessages(2);
  }

  private void loadMessages(int type) {
    presenter.getQuestionList(mPage,type);
  }


  /**
   * Puts the given row at the top of the viewport. For example, after 10 older rows are prepended,
   * position 10 keeps the previously first row in view.
   */
  private void recyclerviewScrollToPosition(int position) {
    mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
    if (position > 0) {
      //setStackFromEnd 作用 ：当内容未填充一页时，让列表始终显示在最底部
      mLinearLayoutManager.setStackFromEnd(true);
    }
  }

  @Subscribe
  public void onEvent(ImageSingleSelectedEvent event) {
    // Reached after the user picks an image in the grid fragment opened by addPicClick.
    submitImage(event.getImageItem());
  }

  @OnClick(R.id.btn_send)
  public void sendClick() {
    submitText();
  }

  private void submitText() {
    final String question = mQuestionView.getText().toString();
    // Input that is empty or only whitespace is ignored; otherwise the untrimmed text is sent.
    if (TextUtils.isEmpty(question.trim())) {
      return;
    }
    hideInput();
    mQuestionView.setText("");
    // The message is shown right away with loading status and updated in place when
    // showSendTextMessage arrives.
    QuesitionMessage m = createMessage(question, "text");
    m.setItemType(QuesitionMessage.TYPE_TEXT_ME);
    mAdapter.addData(m);
    recyclerviewScrollToPosition(mAdapter.getItemCount() - 1);
    sendTextMessage(m);
  }

  /**
   * Resends an existing row: marks it loading again, redraws it at position, then repeats the
   * send.
   */
  private void submitText(QuesitionMessage message, int position) {
    message.getMessage().setStatusLoading();
    mAdapter.setData(position, message);
    sendTextMessage(message);
  }

  private void sendTextMessage(QuesitionMessage message) {
    presenter.sendTextMessage(message);
  }

  private void submitImage(ImageItem imageItem) {
    // The local image path is used as the content, so the row can display the image before it is
    // uploaded.
    QuesitionMessage m = createMessage(imageItem.getPath(), "img");
    m.setItemType(QuesitionMessage.TYPE_IMAGE_ME);
    mAdapter.addData(m);
    recyclerviewScrollToPosition(mAdapter.getItemCount() - 1);
    sendImageMessage(m);
  }

  private void submitImage(QuesitionMessage message, int position) {
    message.getMessage().setStatusLoading();
    mAdapter.setData(position, message);
    sendImageMessage(message);
  }

  private void sendImageMessage(QuesitionMessage message) {
    presenter.sendImageMessage(message);
  }

  @Override
  public void showSendTextMessage(AddQuesitionResp resp, QuesitionMessage message) {
    message.getMessage().setStatusNormal();
    // Looks the row up by identity, because the list may have changed since the send began; if the
    // row is gone, only the status is updated.
    int index = mAdapter.getPosition(message);
    if (index != -1) {
      mAdapter.setData(index, message);
    }
  }

  @OnClick(R.id.iv_add_pic)
  public void addPicClick() {
    // From API 23 on, the storage permission is requested at run time before the image grid is
    // opened; older versions open it directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      RxPermissions rxPermissions = new RxPermissions(_mActivity);
      rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
              .subscribe(FeedBackFragment::redirectOnGranted);
    } else {
      EventBus.getDefault().post(new RedirectFragmentEvent(ImageGridFragment.newInstance(false)));
    }
  }

  /**
   * Opens the grid only if the permission was granted; a denial does nothing.
   */
  static void redirectOnGranted(Boolean granted) {
    if (granted) {
      EventBus.getDefault().post(new RedirectFragmentEvent(ImageGridFragment.newInstance(false)));
    }
  }

  /**
   * Builds a local message stamped with the current local time and in loading status. itemType
   * stays at its default of 0 (TYPE_TEXT_ME) until the caller sets it.
   */
  public QuesitionMessage createMessage(final String question, final String type) {
    QuesitionMessageResp.Message message = new QuesitionMessageResp.Message();
    message.setContext(question);
    message.setTime(new SimpleDateFormat(yyyyMMddHHmmss).format(Calendar.getInstance().getTime()));
    message.setType(type);
    message.setStatusLoading();
    return new QuesitionMessage(message);
  }


  public static FeedBackFragment newInstance() {
    Bundle args = new Bundle();
    FeedBackFragment fragment = new FeedBackFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @OnClick({R.id.wechat_item, R.id.wechat_text})
  void headerClicker() {
    // Copies the displayed support WeChat ID to the clipboard and confirms it with a tip.
    ClipboardManager cmb = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
    cmb.setPrimaryClip(ClipData.newPlainText("newPlainTextLabel", wechat_text.getText()));
    ViewUtil.showMessage(R.drawable.tips_smile, "复制成功,打开微信添加客服微信吧！");
  }

  @Override
  protected void setupViews(View fragmentRootView, final Bundle savedInstanceState) {
    initToolbar(toolbar, "在线反馈");
    // Registered here and unregistered in onDestroy, so image-selection events arrive only in
    // between.
    EventBus.getDefault().register(this);
    setupRecyclerView();
  }

  @Override
  public void showQuestionList(QuesitionMessageResp resp, int type) {
    mUserAvatar = resp.getUser_pic();
    mServiceAvatar = resp.getCs_img();
    // Each response also refreshes the avatars used by convert and the WeChat ID shown in the
    // header.
    wechat_text.setText(resp.getWechat());
    List<QuesitionMessage> list = processResponse(resp);
    int p =list.size();

    mAdapter.openLoadAnimation();
    // type 2 replaces the list and resets the page to 0; any other type prepends the older page
    // at the top.
    if (type == 2) {
      if (list.size() == 0) {
        // An empty first page only disables load-more; the list keeps its current contents.
        mAdapter.setEnableLoadMore(false);
      } else {
        mData.addAll(list);
        mAdapter.setNewData(list);
        mAdapter.setEnableLoadMore(true);
      }
      // A type 2 load always resets paging to 0, so the greeting below is added after every type 2
      // load.
      mPage = 0;
    } else {
      if (list.size() == 0) {
        isLoad=false;
        mAdapter.loadMoreEnd(true);
      } else {
        // A page of fewer than 10 items is taken as the last one, and scrolling to the top stops
        // requesting more.
        if (list.size() < 10 ) {
          isLoad=false;
        }
        mData.addAll(list);
        mAdapter.loadMoreEnd(false);
        // Older messages go in at index 0, above the rows already shown.
        mAdapter.addData(0, list);
      }
      mAdapter.loadMoreComplete();
    }
    // p is the size of the page just received, so the view stays on the row that was first before
    // the insert.
    recyclerviewScrollToPosition(p);

   // True only after a type 2 load, because type 1 loads run with mPage at 1 or more. Then
   // resp.getMsg() is added as a support text row directly after the history; with 5 history rows
   // it lands at index 5.
   if (mPage == 0) {
      QuesitionMessage m = createMessage(resp.getMsg(), "text");
      QuesitionMessageResp.Message mm = m.getMessage();
      mm.setReplied(0l);
      mm.setStatusNormal();
      m.setMessage(mm);
      m.setItemType(QuesitionMessage.TYPE_TEXT_OTHER);
      mAdapter.addData(list.size(), m);
      Log.i(">>>>",""+mAdapter.getItemCount());
      recyclerviewScrollToPosition(list.size());
    }

    // Set again on every response, replacing the earlier listener. Only "me" rows register child
    // clicks in convert, and of those only image rows react, by opening a preview of their content
    // path or URL.
    mAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter,View view,int position) -> {
      QuesitionMessage message = (QuesitionMessage) adapter.getItem(position);
      if (message.itemType != QuesitionMessage.TYPE_TEXT_ME) {
           if (message.itemType == QuesitionMessage.TYPE_IMAGE_ME) {
                  String imgUrl = message.getMessage().getContext();
                  ImagePreviewActivity.launch(_mActivity, imgUrl);
            }
      }
    });
  }

  private List<QuesitionMessage> processResponse(QuesitionMessageResp resp) {

    List<QuesitionMessage> data = new ArrayList<>();
    List<QuesitionMessageResp.Message> list = resp.getList();
    // A null or empty list gives an empty result, which showQuestionList treats as having no more
    // history.
    if (list == null || list.isEmpty()) {
      return data;
    }

    QuesitionMessage m;
    for (QuesitionMessageResp.Message message : list) {
      // Each message gets one of four row types from two flags: whether it is the user's own
      // message and whether it is text.
      if (message.isMe()) {
        if (message.isText()) {
          m = new QuesitionMessage(QuesitionMessage.TYPE_TEXT_ME, message);
        } else {
          m = new QuesitionMessage(QuesitionMessage.TYPE_IMAGE_ME, message);
        }
      } else {
        if (message.isText()) {
          m = new QuesitionMessage(QuesitionMessage.TYPE_TEXT_OTHER, message);
        } else {
          m = new QuesitionMessage(QuesitionMessage.TYPE_IMAGE_OTHER, message);
        }
      }
      data.add(m);
    }

    return data;
  }

  public class QuesitionMessage implements MultiItemEntity {
    /**
     * These values must match the layouts registered in MessageAdapter's constructor.
     */
    private static final int TYPE_TEXT_ME = 0;
    private static final int TYPE_TEXT_OTHER = 1;
    private static final int TYPE_IMAGE_ME = 2;
    private static final int TYPE_IMAGE_OTHER = 3;

    private int itemType;

    public void setMessage(QuesitionMessageResp.Message message) {
      this.message = message;
    }

    private QuesitionMessageResp.Message message;

    public QuesitionMessage(QuesitionMessageResp.Message message) {
      this.message = message;
    }

    public QuesitionMessage(int type, QuesitionMessageResp.Message message) {
      this.itemType = type;
      this.message = message;
    }

    @Override
    public int getItemType() {
      return itemType;
    }

    public QuesitionMessageResp.Message getMessage() {
      return message;
    }

    public void setItemType(int itemType) {
      this.itemType = itemType;
    }
  }

  @Override
  public void showSendImageMessage(AddQuesitionResp resp,QuesitionMessage m) {
    m.getMessage().setStatusNormal();
    // After the upload is confirmed, the local path is replaced by the content returned by the
    // server.
    int index = mAdapter.getPosition(m);
    if (index != -1) {
      mAdapter.setData(index, m);
      m.getMessage().setContext(resp.getQuestion().getContext());
    }
  }

  @Override
  public void showSendTextMessageError(QuesitionMessage message) {

  }

  @Override
  public void showSendImageMessageError(QuesitionMessage message) {

  }

  @Override
  public void onDestroyView() {
    // Hides the keyboard while the view still exists, before super tears the view down.
    hideInput();
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  private class MessageAdapter extends BaseMultiItemQuickAdapter<QuesitionMessage, BaseViewHolder> {

    /**
     * Context passed to Glide for the image and avatar loads.
     */
    private Context mContext;

    public MessageAdapter(Context context, List<QuesitionMessage> data) {
      super(data);
      mContext = context;
      // Each row type maps to its own layout, so convert can rely on the view ids that layout
      // provides.
      addItemType(QuesitionMessage.TYPE_TEXT_ME, R.layout.item_contact_text_me);
      addItemType(QuesitionMessage.TYPE_TEXT_OTHER, R.layout.item_contact_text_other);
      addItemType(QuesitionMessage.TYPE_IMAGE_ME, R.layout.item_contact_image_me);
      addItemType(QuesitionMessage.TYPE_IMAGE_OTHER, R.layout.item_contact_image_other);

    }

    @Override
    protected void convert(BaseViewHolder helper, QuesitionMessage item) {
      QuesitionMessageResp.Message message = item.getMessage();
      switch (helper.getItemViewType()) {
        case QuesitionMessage.TYPE_TEXT_ME:
          helper.setText(R.id.tv_content, message.getContext());
          // Only the user's own rows are registered for child clicks.
          helper.addOnClickListener(R.id.tv_content);
          break;
        case QuesitionMessage.TYPE_TEXT_OTHER:
          helper.setText(R.id.tv_content, message.getContext());
          break;
        case QuesitionMessage.TYPE_IMAGE_ME:
          Glide.with(mContext)
                  .load(message.getContext()).into((ImageView) helper.getView(R.id.iv_pic));
          helper.addOnClickListener(R.id.iv_pic);
          break;
        case QuesitionMessage.TYPE_IMAGE_OTHER:
          Glide.with(mContext)
                  .load(message.getContext()).into((ImageView) helper.getView(R.id.iv_pic));
          break;
      }
      helper.setText(R.id.tv_time, message.getTime());
      // The avatar comes from the last list response; it is the user's avatar for the user's
      // messages and the support avatar for the rest.
      Glide.with(mContext).load(message.isMe() ? mUserAvatar : mServiceAvatar)
              .into((ImageView) helper.getView(R.id.iv_avatar));
      // The spinner shows while a send is in progress, and the error icon only when the message is
      // in error status.
      helper.setVisible(R.id.pb_send_loading, message.isStatusLoading())
              .setVisible(R.id.iv_send_error, !message.isStatusError() ? false : true);
    }

    /**
     * Compares by reference rather than equality, so only the exact object that was sent matches.
     * The search runs from the end, where new messages are added, and returns -1 when the list is
     * empty or the object is no longer present.
     */
    public int getPosition(QuesitionMessage item) {
      List<QuesitionMessage> data = getData();
      if (data == null || data.isEmpty()) {
        return -1;
      }
      for (int i = data.size() - 1; i >= 0; i--) {
        if (item == data.get(i)) {
          return i;
        }
      }
      return -1;
    }


  }


}
