/*
 * Static "about" screen that shows a toolbar title and a version label; it has no presenter and
 * loads no data.
 */
package com.dalritra.app.ui.fragment.user.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritra.app.R;
import com.dalritra.app.ui.fragment.BaseFragment;

public class AppinfoFragment extends BaseFragment {
    @BindView(R.id.toolbar)Toolbar toolbar ;
    @BindView(R.id.version_text) TextView versionText;


    public static AppinfoFragment newInstance(){
        Bundle args = new Bundle() ;
        AppinfoFragment fragment = new AppinfoFragment() ;
        fragment.setArguments(args);
        return fragment ;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_info;
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
        initToolbar(this.toolbar,"关于");
        // The version text is a literal here, so it changes only when this line is edited.
        this.versionText.setText("版本号： V1.0.4");
    }
}
