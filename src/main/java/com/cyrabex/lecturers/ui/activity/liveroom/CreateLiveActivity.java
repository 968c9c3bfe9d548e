/*
 * Hosts a two-page pager for starting a live session. Page 0 collects the input; when that
 * fragment reports a created live through LiveCreatedListener, the activity loads tag categories.
 * Two tag requests run in parallel and share one list. Whichever response arrives second finishes
 * the merge, hides the loading indicator, hands the live and categories to the success fragment
 * and moves to page 1. The status bar is made transparent so the layout can draw beneath it.
 */
package com.cyrabex.lecturers.ui.activity.liveroom;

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
import com.cyrabex.lecturers.common.jsonadapter.ParameterizedTypeImpl;
import com.cyrabex.lecturers.utils.StatusBarUtil;
import com.cyrabex.lecturers.model.protocol.bean.BaseListBean;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.LiveBean;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.LiveCategoryBean;
import com.cyrabex.lecturers.net.request.HttpRequestClient;
import com.cyrabex.lecturers.ui.activity.QLActivity;
import com.cyrabex.lecturers.ui.adapter.QlFragmentPagerAdapter;
import com.cyrabex.lecturers.ui.fragment.liveroom.CreateLiveInputFragment;
import com.cyrabex.lecturers.ui.fragment.liveroom.CreateLiveSuccessFragment;
import com.cyrabex.lecturers.ui.viewpager.NoScrollViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 开直播&选标签
 */

public class CreateLiveActivity extends QLActivity implements CreateLiveInputFragment.LiveCreatedListener {
    @BindView
    NoScrollViewPager mViewPager;

    /**
     * Fixed order: index 0 is the input fragment, and index 1 is the success fragment that
     * onLiveCreated casts and fills.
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
        // Pages change only through setCurrentItem(1) in the tag callbacks.
        mViewPager.setAdapter(new QlFragmentPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    protected void setStatusBarColor() {
        // From Lollipop on, the window draws its own transparent status bar, content lays out
        // behind it, and the light-bar flag asks for dark icons; earlier versions fall back to the
        // translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public void onLiveCreated(LiveBean liveBean) {
        showLoading();
        // Shared by both callbacks below; the final order is the hot category first, then all
        // tags, whichever response comes back first.
        List<LiveCategoryBean> categories = new ArrayList<>();
        // Counts the tag responses received so far; the second one completes the flow.
        int[] loadedResponses = new int[1];

        // Describes BaseListBean<LiveCategoryBean>, so the generic response can be parsed into
        // that list type.
        Type liveCategoryListType = new ParameterizedTypeImpl(BaseListBean.class,
                new Type[]{LiveCategoryBean.class}, BaseListBean.class);
        HttpRequestClient.sendPostRequest("lecturer/tag/hotLiveTags", null, liveCategoryListType,
                new HttpRequestClient.ResultHandler(this) {
                    @Override
                    public void onSuccess(Object result) {
                        BaseListBean<LiveCategoryBean> hotTags = (BaseListBean<LiveCategoryBean>) result;
                        onHotTagsLoaded(hotTags);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        hideLoading();
                    }

                    private void onHotTagsLoaded(BaseListBean<LiveCategoryBean> hotTags) {
                        // If the all-tags response has already arrived, this callback completes
                        // the flow; otherwise it only stores its entry and waits.
                        boolean isAppend = ++loadedResponses[0] == 2;
                        LiveCategoryBean liveCategory = LiveCategoryBean.obtainHot(hotTags.getDataList());
                        // Inserting at index 0 keeps the hot category ahead of any tags already
                        // appended.
                        categories.add(0, liveCategory);
                        if (isAppend) {
                            hideLoading();
                            CreateLiveSuccessFragment successFragment = (CreateLiveSuccessFragment) fragments.get(1);
                            successFragment.showLiveInfo(liveBean, categories);
                            mViewPager.setCurrentItem(1);
                        }
                    }
                });

        // Sent without waiting for the hot-tag request, so the two may complete in either order.
        HttpRequestClient.sendPostRequest("lecturer/tag/allLiveTags", null, liveCategoryListType,
                new HttpRequestClient.ResultHandler(this) {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(Object result) {
                        BaseListBean<LiveCategoryBean> allLiveTags = (BaseListBean<LiveCategoryBean>) result;
                        onAllTagsLoaded(allLiveTags);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // A failure only hides the loading view; the page switch needs both
                        // responses, so neither callback moves to page 1 afterwards.
                        hideLoading();
                    }

                    private void onAllTagsLoaded(BaseListBean<LiveCategoryBean> allLiveTags) {
                        boolean isAppend = ++loadedResponses[0] == 2;
                        // Example: if the hot response already placed one entry, two tags arriving
                        // here give a list of three, with the hot entry at index 0.
                        categories.addAll(allLiveTags.getDataList());
                        if (isAppend) {
                            hideLoading();
                            CreateLiveSuccessFragment successFragment = (CreateLiveSuccessFragment) fragments.get(1);
                            successFragment.showLiveInfo(liveBean, categories);
                            mViewPager.setCurrentItem(1);
                        }
                    }
                });
    }
}
