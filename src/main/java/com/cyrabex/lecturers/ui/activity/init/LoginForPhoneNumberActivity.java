/*
 * Phone-number login screen with two tabbed pages, password login and SMS code login, in a
 * ViewPager tied to a SlidingTabLayout. The selected tab title is drawn at size 18 and bold, the
 * others at 14 and normal, and this is restyled whenever a page is selected. The screen sends no
 * login request itself. It waits for a LoginEvent with login_success on the event bus, then hides
 * loading and finishes.
 */
package com.cyrabex.lecturers.ui.activity.init;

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
import com.cyrabex.lecturers.event.LoginEvent;
import com.cyrabex.lecturers.ui.activity.QLActivity;
import com.cyrabex.lecturers.ui.fragment.login.PasswordLoginFragment;
import com.cyrabex.lecturers.ui.fragment.login.ValidateCodeLoginFragment;
import com.cyrabex.lecturers.ui.view.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginForPhoneNumberActivity extends QLActivity {

    @BindView
    ViewPager viewpager;

    @BindView
    SlidingTabLayout tabLayout;

    /**
     * Page list owned by this activity and read by LoginPagerAdapter. Its order must match titles:
     * index 0 is password login and index 1 is SMS login.
     */
    List<Fragment> fragments = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginForPhoneNumberActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_for_phone_number;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
        LoginForPhoneNumberActivity.LoginPagerAdapter loginPagerAdapter;
        // titles.length drives the restyling loop in onPageSelected, so it must equal the number
        // of fragments or getTitleView is asked for a missing tab.
        final String[] titles = {"密码登录", "短信登录"};
        fragments.add(new PasswordLoginFragment());
        fragments.add(new ValidateCodeLoginFragment());
        loginPagerAdapter = new LoginPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(loginPagerAdapter);
        tabLayout.setViewPager(viewpager, titles);
        // The listener is added after setViewPager, so the initial tab is styled by hand here.
        // onPageSelected covers only later changes.
        tabLayout.getTitleView(tabLayout.getCurrentTab()).setTextSize(18);
        tabLayout.getTitleView(tabLayout.getCurrentTab()).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Restyles every tab on each selection. Selecting page 1 makes title 1 size 18 and
                // bold, and title 0 size 14 and normal.
                for (int i = 0; i < titles.length; i++) {
                    TextView textView = tabLayout.getTitleView(i);
                    if (position == i) {
                        textView.setTextSize(18);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        textView.setTextSize(14);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        switch (event.getAction()) {
            case "login_success"://登录
                Log.d("LoginForPhoneNumber", "onLoginSuccess");
                // Hides any loading indicator before the screen closes, so it does not outlive the
                // activity.
                hideLoading();
                finish();
                break;
        }

    }


    /**
     * Maps each position directly to the same index in fragments, so page count and order come
     * only from that list.
     */
    private class LoginPagerAdapter extends FragmentPagerAdapter {

        public LoginPagerAdapter(FragmentManager fm) {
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


}
