/*
 * Phone-number login screen that holds a password-login fragment and an SMS-code login fragment in
 * a ViewPager under a sliding tab strip, enlarging and bolding the selected tab's title. On a
 * "login_success" EventMessage it hides the loading dialog and finishes, which returns to the
 * screen that opened it.
 */
package com.cyrabex.lecturers.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.QLActivity;
import com.cyrabex.lecturers.common.widget.tablayout.SlidingTabLayout;
import com.cyrabex.lecturers.event.EventMessage;
import com.cyrabex.lecturers.login.fragment.PasswordLoginFragment;
import com.cyrabex.lecturers.login.fragment.ValidateCodeLoginFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机号登录页
 */
public class LoginForPhoneNumberActivity extends QLActivity {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Filled in onCreate before the adapter is set, and in the same order as titles: index 0 is
     * password login, index 1 is SMS login.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_for_phone_number;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();

        // The order must match the fragments list, because the tab layout pairs the titles with
        // pages by index.
        final String titles[] = {"密码登录", "短信登录"};
        fragments.add(new PasswordLoginFragment());
        fragments.add(new ValidateCodeLoginFragment());
        viewpager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        tabLayout.setViewPager(viewpager, titles);
        // Styles the tab shown at start by hand, since onPageSelected is not called for the first
        // page.
        tabLayout.getTitleView(tabLayout.getCurrentTab()).setTextSize(18);//第一个标题加粗
        tabLayout.getTitleView(tabLayout.getCurrentTab()).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Restyles every title on each change: the selected one gets 18 and bold, the
                // others 14 and normal. setTextSize(float) uses sp units.
                for (int p = 0; p < titles.length; p++) {
                    TextView textView = tabLayout.getTitleView(p);
                    if (i == p) {
                        textView.setTextSize(18);//选中的标题加粗
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        textView.setTextSize(14);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Delivered on the main thread. Only "login_success" closes the screen; other values are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(EventMessage messageEvent) {
        switch (messageEvent.getValue()) {
            case "login_success":
                Log.d("LoginForPhoneNumber", "onLoginSuccess");
                hideLoadingDialog();
                finish();
                break;
        }
    }

    /**
     * Serves the instances kept in fragments, so the page count always equals the list size, which
     * is 2 after onCreate.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Adds no NEW_TASK flag, unlike LoginActivity.start, so callers pass an Activity context, as
     * LoginActivity does.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginForPhoneNumberActivity.class));
    }

}
