/*
 * Shows the login layout with its title bar retitled for phone verification, the right button
 * hidden and the left button tied to GetCheckKeyBackListener. onCreate sets the content view
 * before init, because init looks up the title bar in that layout.
 */
package com.dorvator.fc.module.login;

import android.os.Bundle;
import android.view.View;

import com.dorvator.fc.R;
import com.dorvator.fc.base.activity.BaseActivity;
import com.dorvator.fc.common.widget.TitleBar;

public class GetCheckKeyActivity extends BaseActivity{
    private TitleBar titleBar;
    private void init(){

        initTitleBar();
    }
    private void initTitleBar() {
        titleBar=(TitleBar)findViewById(R.id.activity_login_titlebar);
        titleBar.setTitle("验证手机号");
        titleBar.setLeftClickListener(new GetCheckKeyBackListener(this));
        titleBar.setRightVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();

    }



}
