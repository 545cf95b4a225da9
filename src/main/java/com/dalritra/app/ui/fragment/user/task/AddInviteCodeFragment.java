/*
 * Lets the user enter an invite code and submit it through AddInviteCodePresenter, which reports
 * back through showAddInviteCode. The OK button is enabled only while the field holds at least one
 * character, so the button never sends an empty code. On success the fragment shows the returned
 * message, posts a task-update UserViewChangeEvent so listeners can refresh, and closes itself
 * with a back press. On failure it shows the message and stays open for another try.
 */
package com.dalritra.app.ui.fragment.user.task;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.task.AddInviteCodePresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.view.user.task.IAddInviteCodeView;
import com.dalritra.app.ui.event.UserViewChangeEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.widget.ClearableEditText;
import com.dalritra.app.utils.ViewUtil;

import org.greenrobot.eventbus.EventBus;

public class AddInviteCodeFragment extends BaseMvpFragment<AddInviteCodePresenter> implements IAddInviteCodeView {

    /**
     * Takes no inputs, so the argument bundle stays empty.
     */
    public static AddInviteCodeFragment newInstance() {
        Bundle args = new Bundle();
        AddInviteCodeFragment fragment = new AddInviteCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.btnOk)
    Button btnOk;
    @BindView(R.id.invite_code_text)
    ClearableEditText invite_code_text;

    @Override
    protected AddInviteCodePresenter createPresenter() {
        return new AddInviteCodePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_invite_code;
    }

    @OnClick(R.id.btnOk)
    void okClicker(){
        // The text is sent exactly as typed, with no trimming, so a code made only of spaces still
        // reaches the presenter.
        String inviteCode = invite_code_text.getText().toString();
        presenter.addInviteCode(inviteCode);
    }

    @Override
    protected void setupViews(View rootView, Bundle savedInstanceState) {
        initToolbar(this.toolbar, "填写邀请码");
    }


    @Override
    public void showAddInviteCode(BaseResult result) {
        if(result.isSuccess()){
            ViewUtil.showMessage(R.drawable.tips_success,result.getMsg());
            EventBus.getDefault().post(new UserViewChangeEvent(UserViewChangeEvent.TASK_UPDETE));
            _mActivity.onBackPressed();
        }else{
            ViewUtil.showMessage(R.drawable.tips_error,result.getMsg());
        }
    }

    @OnTextChanged(R.id.invite_code_text)
    void textChanger(){
        String inviteCode = invite_code_text.getText().toString();
        btnOk.setEnabled(inviteCode.length() > 0);
    }

}
