/*
 * About screen. It shows the app name label and opens three web pages in WebViewBrowserActivity:
 * the about page, the user agreement and the service agreement. The activity itself is the click
 * listener for all three rows, and onClick picks the URL constant from the tapped view's id.
 */
package com.cyrabex.lecturers.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.QLActivity;
import com.cyrabex.lecturers.common.widget.optionitem.OptionItemView;
import com.cyrabex.lecturers.common.widget.topbar.TopBarView;
import com.cyrabex.lecturers.config.WebUrls;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;

/**
 * 关于页面的Activity
 *
 */
public class AboutActivity extends QLActivity implements View.OnClickListener{

    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.about_layout)
    OptionItemView about_layout;
    @BindView(R.id.user_protocol)
    OptionItemView user_protocol;
    @BindView(R.id.service_protocol)
    OptionItemView service_protocol;
    @BindView(R.id.top_bar)
    TopBarView toolbar;


    public static void start(Context context){
        Intent starter = new Intent(context, AboutActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The label is a fixed string set here, not a value read at runtime.
        name_tv.setText("示例课堂  V1.2.5");

        about_layout.setOnClickListener(this);
        user_protocol.setOnClickListener(this);
        service_protocol.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onClick(View v) {
        // Only the three rows registered in onCreate reach this switch; any other id falls to
        // default and does nothing.
        switch (v.getId()){
            case R.id.about_layout:
                WebViewBrowserActivity.startBrowser(this, WebUrls.ABOUT_URL);
                break;
            case R.id.user_protocol:
                WebViewBrowserActivity.startBrowser(this, WebUrls.USER_PROTOCOL_URL);
                break;
            case R.id.service_protocol:
                WebViewBrowserActivity.startBrowser(this, WebUrls.SERVICE_PROTOCOL_URL);
                break;
            default:
                break;
        }
    }
}
