/*
 * Shows an about screen with a fixed name label and three setting rows, each of which opens a web
 * page in WebViewBrowserActivity. The views come from AboutActivity_ViewBinding using the layout
 * returned by getLayoutId. onCreate relies on them being bound once super.onCreate returns, since
 * it writes to name_tv and attaches listeners straight after. The activity is its own click
 * listener, and onClick picks one of the AppUrls addresses by view id.
 */
package com.cyrabex.lecturers.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.config.AppUrls;
import com.cyrabex.lecturers.ui.activity.QLActivity;
import com.cyrabex.lecturers.ui.activity.web.WebViewBrowserActivity;
import com.cyrabex.lecturers.ui.view.SettingItemView;
import com.cyrabex.lecturers.ui.view.topbar.TopBarView;

public class AboutActivity extends QLActivity implements View.OnClickListener {
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.about_layout)
    SettingItemView about_layout;
    @BindView(R.id.user_protocol)
    SettingItemView user_protocol;
    @BindView(R.id.service_protocol)
    SettingItemView service_protocol;
    @BindView(R.id.top_bar)
    TopBarView toolbar;

    /**
     * Starts the screen from the caller's context and passes no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AboutActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The label is a fixed string rather than something read at runtime, so it must be edited
        // by hand when it changes.
        name_tv.setText("讲堂  V1.0.2");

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
        switch (v.getId()) {
            case R.id.about_layout:
                WebViewBrowserActivity.open(this, AppUrls.aboutUrl);
                break;
            case R.id.user_protocol:
                WebViewBrowserActivity.open(this, AppUrls.userProtocolUrl);
                break;
            case R.id.service_protocol:
                WebViewBrowserActivity.open(this, AppUrls.serviceProtocolUrl);
                break;
            // Clicks from any view other than the three rows do nothing.
            default:
                break;
        }
    }
}
