/*
 * Two-step screen for creating a live room, shown as pages of a view pager: page 0 is the input
 * form, page 1 the success page. When the input step reports a created live through onLiveCreated,
 * the activity sends two tag requests back to back into one shared list, and only when both have
 * succeeded does it fill the success page and switch to it. A loading dialog covers the wait and
 * is hidden on success or on either failure.
 */
package com.cyrabex.lecturers.live.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.QLActivity;
import com.cyrabex.lecturers.common.jsonadapter.ParameterizedTypeImpl;
import com.cyrabex.lecturers.common.util.StatusBarUtil;
import com.cyrabex.lecturers.common.widget.viewpager.NoScrollViewPager;
import com.cyrabex.lecturers.live.adapter.QlFragmentPagerAdapter;
import com.cyrabex.lecturers.live.fragment.CreateLiveInputFragment;
import com.cyrabex.lecturers.live.fragment.CreateLiveSuccessFragment;
import com.cyrabex.lecturers.live.model.protocol.bean.LiveBean;
import com.cyrabex.lecturers.live.model.protocol.bean.LiveCategoryBean;
import com.cyrabex.lecturers.log.EventLogger;
import com.cyrabex.lecturers.model.protocol.bean.BaseListBean;
import com.cyrabex.lecturers.net.HttpRequestClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CreateLiveActivity extends QLActivity implements CreateLiveInputFragment.LiveCreatedListener {

    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;

    /**
     * Order matters: onLiveCreated casts fragments.get(1) to CreateLiveSuccessFragment and pages
     * to index 1.
     */
    private List<Fragment> fragments;

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateLiveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_live;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragments = new ArrayList<>(2);
        fragments.add(new CreateLiveInputFragment());
        fragments.add(new CreateLiveSuccessFragment());
        QlFragmentPagerAdapter adapter = new QlFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen logs another page view.
        EventLogger.logPageView("createLiveRoomPage");
    }

    @Override
    protected void initStatusBar() {
        // From API 21 the status bar is made transparent and drawn over: the translucent flag is
        // cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set so setStatusBarColor takes effect, and
        // LAYOUT_FULLSCREEN lets content extend under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = getWindow();
            // Older versions lack setStatusBarColor, so only the translucent flag is used.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        StatusBarUtil.setTranslucent(this);
    }

    @Override
    public void onLiveCreated(final LiveBean liveBean) {
        // Stays up until both tag requests succeed or either one fails.
        showLoadingDialog();

        // Both tag requests fill this list; whichever finishes second shows the success page.
        final List<LiveCategoryBean> categoryList = new ArrayList<>();
        // Counts the tag requests that have succeeded so far.
        final int[] loadedCount = {0};
        // Describes BaseListBean<LiveCategoryBean> so both responses parse into that generic type;
        // one instance serves both requests.
        ParameterizedTypeImpl type = new ParameterizedTypeImpl(BaseListBean.class, new Type[]{LiveCategoryBean.class}, BaseListBean.class);

        HttpRequestClient.sendPostRequest("lecturer/tag/hotLiveTags", null, type, new HttpRequestClient.ResultHandler(this) {
            @Override
            public void onSuccess(Object data) {
                onHotTagsLoaded((BaseListBean<LiveCategoryBean>) data);
            }

            public void onHotTagsLoaded(BaseListBean<LiveCategoryBean> liveCategoryListBean) {
                // Checked before adding. Example: all-tags returns 5 tags first (size 5, not
                // finished); hot returns next, finished is true, the hot entry goes in at 0, and
                // the success page gets 6 categories.
                boolean finished = ++loadedCount[0] == 2;

                // The whole hot tag list becomes one category, inserted at index 0 so it leads the
                // list whichever request finishes first.
                LiveCategoryBean liveCategoryBean = LiveCategoryBean.obtainHot(liveCategoryListBean.getDataList());
                categoryList.add(0, liveCategoryBean);

                if (finished) {
                    hideLoadingDialog();
                    ((CreateLiveSuccessFragment) fragments.get(1)).showLiveInfo(liveBean, categoryList);
                    mViewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // Without both successes the pager stays on the input page.
                hideLoadingDialog();
            }
        });

        HttpRequestClient.sendPostRequest("lecturer/tag/allLiveTags", null, type, new HttpRequestClient.ResultHandler(this) {
            @Override
            public void onSuccess(Object data) {
                onAllTagsLoaded((BaseListBean<LiveCategoryBean>) data);
            }

            public void onAllTagsLoaded(BaseListBean<LiveCategoryBean> liveCategoryListBean) {
                // If the hot request has already succeeded, its single entry is already in;
                // appending after it keeps it first.
                boolean finished = ++loadedCount[0] == 2;

                categoryList.addAll(liveCategoryListBean.getDataList());

                if (finished) {
                    hideLoadingDialog();
                    ((CreateLiveSuccessFragment) fragments.get(1)).showLiveInfo(liveBean, categoryList);
                    mViewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                hideLoadingDialog();
            }
        });
    }

}
