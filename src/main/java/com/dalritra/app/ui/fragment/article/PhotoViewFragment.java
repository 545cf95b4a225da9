/*
 * Shows a post's photo album as a swipeable pager with a caption, plus buttons to comment,
 * favorite and share. newInstance stores the post code in the arguments, and setupViews reads it
 * and asks the presenter to load the post. The presenter answers through onGetPhotoSuccess, which
 * keeps the post, fills the toolbar, builds the pager and caption, and creates the share helper.
 * Clicks route through onClick. Favor and comment requests go to the presenter, whose success
 * callbacks update the favor icon or post a RedirectFragmentEvent. Until the load succeeds, mPost
 * and mShareHelper are null, so favor and share do nothing.
 */
package com.dalritra.app.ui.fragment.article;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.article.PhotoViewPresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.PostCommentAddResp;
import com.dalritra.app.api.response.model.Post;
import com.dalritra.app.api.response.model.PostAlbums;
import com.dalritra.app.api.response.model.PostData;
import com.dalritra.app.api.view.article.IPhotoView;
import com.dalritra.app.ui.adapter.PhotoViewAdapter;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.helper.ArticleShareHelper;
import com.dalritra.app.ui.helper.ReadArticleProfitHelper;
import com.dalritra.app.ui.widget.KeyMapDailog;
import com.dalritra.app.ui.widget.LoginDialog;
import com.dalritra.app.ui.widget.ViewPagerFixed;
import com.dalritra.app.utils.DensityUtil;
import com.dalritra.app.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhotoViewFragment  extends BaseMvpFragment<PhotoViewPresenter> implements IPhotoView {
    /**
     * Replaced by a new adapter on every successful load.
     */
    private PhotoViewAdapter mAdapter;
    private List<PostAlbums> list = new ArrayList<>();
    /**
     * The loaded post. It is null until onGetPhotoSuccess, and favor() reads and updates its
     * collection flag.
     */
    private  PostData mPost;
    /**
     * Starts as the argument code and is overwritten with the code in the server response, which
     * all later requests and redirects use.
     */
    private String mCode;
    /**
     * Created only when the response carries a Post, so both share buttons null-check it.
     */
    private ArticleShareHelper mShareHelper;
    /**
     * The most recent comment input dialog, kept so that onStartCommentSuccess can dismiss it.
     */
    private KeyMapDailog keyMapDailog;

    @BindView(R.id.tv_write_comment)
    TextView tvWriteComment;
    @BindView(R.id.tv_photo_index)
    TextView photoIndex;
    @BindView(R.id.action_comment_count)
    TextView commentCount;
    @BindView(R.id.action_repost)
    ImageView actionRepost;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.action_favor)
    ImageView actionFavor;
    @BindView(R.id.photo_vp)
    ViewPagerFixed viewPagerFixed;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.action_view_comment)
    ImageView actionComment;
    @BindView(R.id.view_comment_layout)
    FrameLayout viewCommentLayout;

    @Override
    protected PhotoViewPresenter createPresenter() {
        return new PhotoViewPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_view_detail;
    }

    /**
     * Results come back asynchronously through the IPhotoView callbacks, mainly onGetPhotoSuccess.
     */
    protected void getData() {
        presenter.getPhoto(mCode);
    }

    /**
     * The ids listed here must match the click listeners set in PhotoViewFragment_ViewBinding. The
     * repost and share buttons do the same thing.
     */
    @OnClick({R.id.back_btn,R.id.tv_write_comment,R.id.view_comment_layout,R.id.action_favor,R.id.action_repost,R.id.share_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            //返回上一页
            case R.id.back_btn:
                _mActivity.onBackPressed();
                break;
            //跳转写评论
            case R.id.tv_write_comment:
                comment();
                break;
            //跳转评论列表
            case R.id.view_comment_layout:
                // Passes false and no comment, unlike onStartCommentSuccess, which passes true and
                // the new comment. Navigation is left to whatever subscribes to the event.
                EventBus.getDefault().post(new RedirectFragmentEvent(CommentFragment.newInstance(mCode,false,null)));
                break;
            //收藏
            case R.id.action_favor:
                favor();
                break;
            case R.id.action_repost:
                //跳转分享
                if (mShareHelper != null) {
                    mShareHelper.show();
                }
                break;
            //跳转分享
            case R.id.share_btn:
                if (mShareHelper != null) {
                    mShareHelper.show();
                }
                break;
        }
    }

    /**
     * The code travels in the arguments under the key "code", so setupViews must read the same
     * key.
     */
    public static PhotoViewFragment newInstance(String code) {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        PhotoViewFragment fragment = new PhotoViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setupViews(View v, Bundle savedInstanceState) {
        mCode = getArguments().getString("code");
        getData();
    }

    @Override
    public void onGetPhotoSuccess(PostData postResp) {
        // From here on, the server's code replaces the argument code.
        mCode = postResp.getCode();
        mPost = postResp;
        initToolbarData(postResp);

        // Caption for the first page, for example 5 albums gives "1/5 " followed by the first
        // album's digest.
        photoIndex.setText(changeTextSize("1" + "/" + postResp.getAlbums().size() + " " + postResp.getAlbums().get(0).getDigest()));

        viewPagerFixed.setAdapter(mAdapter= new PhotoViewAdapter(_mActivity,postResp.getAlbums()));
        viewPagerFixed.setCurrentItem(0);
        // Keeps the caption in step with swipes. Selecting position 2 of 5 shows "3/5 " plus that
        // album's digest. The listener reads the captured postResp, not mPost.
        viewPagerFixed.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                photoIndex.setText(changeTextSize(position+1  + "/" + postResp.getAlbums().size() + " " + postResp.getAlbums().get(position).getDigest()));
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }



    /**
     * Sizes are converted from sp to pixels because AbsoluteSizeSpan's int constructor takes
     * pixels. Only index 0 gets 18sp, so for "3/5 x" the "3" is 18sp and "/5 x" is 14sp. The
     * string must not be empty.
     */
    private SpannableString changeTextSize(String s) {
        SpannableString ss = new SpannableString(s);
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(_mActivity, 18)), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(_mActivity, 14)), 1, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * mPost is set only in onGetPhotoSuccess, so a tap before the post loads, or after its load
     * failed, does nothing.
     */
    private void favor() {
        // The login check comes before the null check, so a logged-out user gets the login dialog
        // even before the post loads.
        if (!AppContext.isUserLogedin()) {
            LoginDialog.newInstance().show(_mActivity.getSupportFragmentManager(), "");
            return;
        }
        if (mPost == null) {
            return;
        }
        // A post that is already collected shows a tip and sends no request.
        if (mPost.isCollection()) {
            ViewUtil.showMessage(R.drawable.tips_smile, "您已经收藏过");
        } else {
            presenter.startFavor(mCode, mPost.getPost().getTitle());
        }
    }

    /**
     * Sending waits 500 ms and then checks login. A logged-out user has the dialog dismissed and
     * sees the login dialog. Otherwise the comment is sent, and the dialog stays open until
     * onStartCommentSuccess dismisses it.
     */
    private void comment() {
        keyMapDailog = new KeyMapDailog("下一个神评论就是你了", new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(String inputText) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (!AppContext.isUserLogedin()) {
                            keyMapDailog.dismiss();
                            LoginDialog.newInstance().show(_mActivity.getSupportFragmentManager(), "");
                        } else {
                            presenter.startComment(mCode, inputText);
                        }
                    }
                }, 500);
            }
        });
        keyMapDailog.show(_mActivity.getSupportFragmentManager(), "dialog");
    }

    /**
     * Without a Post, the share helper is not created and the comment count keeps its layout
     * state. The favor icon is only ever switched to the selected image here, never back.
     */
    private void initToolbarData(PostData postResp) {
        Post post = postResp.getPost();
        if (post != null) {
            new ReadArticleProfitHelper(_mActivity, mCode, post.getTitle());
            mShareHelper = new ArticleShareHelper(_mActivity, mCode, post.getTitle(), postResp.getThumb());
            // A count of zero leaves the badge as the layout defines it.
            if (post.getComment_count() > 0) {
                commentCount.setText("" +  post.getComment_count());
                commentCount.setVisibility(View.VISIBLE);
            }
        }
        if (postResp.isCollection()) {
            actionFavor.setImageResource(R.drawable.love_tabbar_selected);
        }

    }

    @Override
    public void onStartCommentSuccess(PostCommentAddResp resp) {
        // Dismisses the dialog stored by comment(), so this callback relies on comment() having
        // run first.
        keyMapDailog.dismiss();//关闭遮罩
        EventBus.getDefault().post(new RedirectFragmentEvent(CommentFragment.newInstance(mCode,true,resp.getComment())));
    }

    @Override
    public void onStartFavorSuccess(BaseResult result) {
        // Only a successful result marks mPost as collected, so the next tap shows the tip instead
        // of sending a request again.
        if (result.isSuccess()) {
            mPost.setCollection(true);
            actionFavor.setImageResource(R.drawable.love_tabbar_selected);
            ViewUtil.showMessage(R.drawable.tips_success,"收藏成功");
        }
    }
}
