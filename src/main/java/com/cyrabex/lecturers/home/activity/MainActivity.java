/*
 * Runs the lecturer home screen: a collapsing header, a refreshable and pageable list of topics,
 * create buttons that depend on the user's role, a one-time highlight tip and an empty-state
 * placeholder. Every listing goes through loadList, which first needs userRoleData; when that is
 * null, loadUserRole fetches the role, then a one-item live list from which creator and manager
 * flags are derived, and then calls loadList(2). loadList sets roleMode and the create controls
 * from statusFilter, resets pageIndex or asks for the next page, and calls one of two topic endpoints. Each
 * endpoint's handler replaces or appends adapter rows and picks the empty state. A
 * LiveCreatedEvent clears userRoleData, so the next load fetches the role again.
 */
package com.cyrabex.lecturers.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.ServerConfig;
import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.common.base.QLActivity;
import com.cyrabex.lecturers.common.jsonadapter.ParameterizedTypeImpl;
import com.cyrabex.lecturers.common.util.PreferenceStore;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.cyrabex.lecturers.event.reserved.LiveCreatedEvent;
import com.cyrabex.lecturers.home.adapter.LiveListAdapter;
import com.cyrabex.lecturers.home.helper.RealNameAuthBanner;
import com.cyrabex.lecturers.home.helper.VersionUpdater;
import com.cyrabex.lecturers.home.model.data.UserRoleData;
import com.cyrabex.lecturers.home.model.protocol.bean.TopicBean;
import com.cyrabex.lecturers.home.model.protocol.bean.UserRoleBean;
import com.cyrabex.lecturers.home.model.protocol.param.ListLiveParams;
import com.cyrabex.lecturers.home.model.protocol.param.ListTopicParams;
import com.cyrabex.lecturers.live.activity.CreateLiveActivity;
import com.cyrabex.lecturers.live.activity.CreateTopicActivity;
import com.cyrabex.lecturers.live.model.protocol.bean.LiveBean;
import com.cyrabex.lecturers.log.EventLogger;
import com.cyrabex.lecturers.model.protocol.bean.BaseListBean;
import com.cyrabex.lecturers.navigation.PageRouter;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.setting.activity.SettingActivity;
import com.cyrabex.refreshrecyclerview.RefreshRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends QLActivity {
    //role:0-普通用户，即嘉宾；1-管理员；2-创建者
    private int roleMode = 0;
    /**
     * One-based page last listed: modes 1 and 2 reset it to 1, and mode 3 asks for the next page
     * and moves it on when that page arrives, so a first load followed by two load-more calls asks
     * for pages 1, 2 and 3, and a failed load-more asks for the same page again.
     */
    private int pageIndex = 1;

    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout collapsing_layout;
    @BindView(R.id.setting_iv)
    ImageView setting_iv;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R.id.create_topic_btn)
    View mCreateTopicBtn;
    @BindView(R.id.change_status_tv)
    TextView change_status_tv;
    @BindView(R.id.create_class_tv)
    View create_class_tv;
    @BindView(R.id.layout_highlight)
    LinearLayout layout_highlight;
    @BindView(R.id.layout_highlight_small)
    LinearLayout layout_highlight_small;
    @BindView(R.id.empty_fy)
    FrameLayout empty_fy;
    /**
     * Built in initList, which inflates its layout into empty_fy; every listing result and
     * a failed role fetch end by calling showState on it.
     */
    private EmptyView emptyView;
    /**
     * Public so code outside this class can reach it; it is taken from the list header inflated in
     * initList.
     */
    public FrameLayout realNameAuthLayout;

    private LiveListAdapter liveListAdapter;
    /**
     * Created in onCreate. refresh(false) runs at start and on every mode-2 load; refresh(true)
     * runs when request 123 returns RESULT_OK.
     */
    private RealNameAuthBanner refreshHelper;
    //0-创建者/管理员；1-嘉宾
    private int statusFilter = 0;
    /**
     * Null means the role is not known yet; loadList will not list until it is filled, and
     * onUpdateMainActUserRole resets it to null.
     */
    private UserRoleData userRoleData;

    /**
     * A single shared instance, so the removeCallbacks in hideHighlight cancels exactly the
     * delayed run that showHighlight posted.
     */
    private Runnable hideHighlightTask = new Runnable() {
        @Override
        public void run() {
            hideHighlight();
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dereferences the @BindView fields straight away, so those views must already be bound
        // when super.onCreate returns.
        initList();
        // Hooks pull-to-refresh to loadList(2) and load-more to loadList(3).
        initRefresh();
        PageRouter.openUrl(this, PageRouter.lastUrl);
        PageRouter.lastUrl = null;
        ServerConfig.getInstance().fetchConfig();
        refreshHelper = new RealNameAuthBanner(this);
        refreshHelper.refresh(false);
        new VersionUpdater(this).checkUpdate();
        EventBus.getDefault().register(this);
    }

    /**
     * Sets up the list before any data arrives: an adapter over an empty list, bold collapsing
     * titles, an EmptyView whose guide button opens the create-live flow, a linear layout manager,
     * and a header holding the real-name auth slot.
     */
    private void initList() {
        liveListAdapter = new LiveListAdapter(this, new ArrayList<>());
        collapsing_layout.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
        collapsing_layout.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        emptyView = new EmptyView(empty_fy);
        emptyView.setActionListener(new OnEmptyActionListener() {
            @Override
            public void onAction() {
                openCreateLive();
            }
        });
        recyclerView.setAdapter(liveListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
        // The parent is passed only for layout params; attachToRoot is false because setHeaderView
        // does the adding.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_live_header, recyclerView, false);
        realNameAuthLayout = headerView.findViewById(R.id.real_name_auth_fl);
        recyclerView.setHeaderView(headerView);
    }

    private void initRefresh() {
        recyclerView.setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadList(2);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops any scroll in progress before the next page is requested.
                recyclerView.getRecyclerView().stopScroll();
                loadList(3);
            }
        });
    }

    /**
     * Reloads page 1 on every resume, so the list is current after returning from the create
     * screens; if userRoleData was cleared meanwhile, this becomes a role fetch instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadList(1);
        EventLogger.logPageView("home");
    }

    /**
     * The preference key includes the user id, so each account shows the tip until it clicks a
     * create button once; onViewClicked stores true under the same key. getUserInfo() must return
     * non-null here.
     */
    private void refreshHighlight() {
        //未点击过创建按钮时显示高亮提示
        String needShowHighlightName = PreferenceStore.fullLiveHighlightTipIsClickName + "_" + AccountManager.getInstance().getUserInfo().getUserId();
        if (!PreferenceStore.getInstance(this).getBoolean(needShowHighlightName, false)) {
            showHighlight();
        } else {
            hideHighlight();
        }
    }

    /**
     * Only roleMode 1 (small tip) and 2 (large tip) have a highlight; roleMode 0 does nothing.
     * clearAnimation is needed because an earlier fade uses setFillAfter(true), which would
     * otherwise keep the view at alpha 0 after it is made visible again. Each tip hides itself
     * after 4000 ms.
     */
    private void showHighlight() {
        if (roleMode == 1) {
            if (layout_highlight_small != null) {
                layout_highlight_small.clearAnimation();
                layout_highlight_small.setVisibility(View.VISIBLE);
                layout_highlight_small.postDelayed(hideHighlightTask, 4000);
            }
        } else if (roleMode == 2) {
            if (layout_highlight != null) {
                layout_highlight.clearAnimation();
                layout_highlight.setVisibility(View.VISIBLE);
                layout_highlight.postDelayed(hideHighlightTask, 4000);
            }
        }
    }

    /**
     * Does something only when the tip is VISIBLE, so the timer and a click both arriving do not
     * start a second fade. It cancels the pending timer, fades from alpha 1 to 0 over 250 ms, and
     * sets GONE when the fade ends. roleMode at call time decides which view is touched.
     */
    private void hideHighlight() {
        if (roleMode == 1) {
            if (layout_highlight_small != null && layout_highlight_small.getVisibility() == View.VISIBLE) {
                layout_highlight_small.removeCallbacks(hideHighlightTask);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(250);
                alphaAnimation.setInterpolator(new LinearInterpolator());
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        layout_highlight_small.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                layout_highlight_small.startAnimation(alphaAnimation);
            }
        } else if (roleMode == 2) {
            if (layout_highlight != null && layout_highlight.getVisibility() == View.VISIBLE) {
                layout_highlight.removeCallbacks(hideHighlightTask);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(250);
                alphaAnimation.setInterpolator(new LinearInterpolator());
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        layout_highlight.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                layout_highlight.startAnimation(alphaAnimation);
            }
        }
    }

    /**
     * Two chained requests: the role endpoint with no params, then page 1 of the live list with
     * ListLiveParams(1, 1). The role bean supplies the guest flag, and the returned lives supply
     * the creator and manager flags.
     */
    private void loadUserRole() {
        HttpRequestClient.sendPostRequest("lecturer/topic/live/userRole", null, UserRoleBean.class, new HttpRequestClient.ResultHandler(this) {
            @Override
            public void onSuccess(Object result) {
                handleUserRole((UserRoleBean) result);
            }

            public void handleUserRole(UserRoleBean userRoleBean) {
                // A null role bean stops both spinners, hides the placeholder and shows a retry
                // toast; userRoleData stays null, so the next loadList tries again.
                if (userRoleBean == null) {
                    recyclerView.finishRefresh();
                    recyclerView.finishLoadMore();
                    emptyView.showState(EmptyView.GONE);
                    ToastUtil.show("请重试~");
                } else {
                    ParameterizedTypeImpl parameterizedType = new ParameterizedTypeImpl(BaseListBean.class, new Type[]{LiveBean.class}, BaseListBean.class);
                    HttpRequestClient.sendPostRequest("lecturer/live/list", new ListLiveParams(1, 1), parameterizedType, new HttpRequestClient.ResultHandler(MainActivity.this) {
                        @Override
                        public void onSuccess(Object result) {
                            handleLiveList((BaseListBean<LiveBean>) result);
                        }

                        public void handleLiveList(BaseListBean<LiveBean> listBaseListBean) {
                            // A null data list counts as empty, which leaves both flags false and
                            // ends in roleMode 0.
                            List<LiveBean> dataList = listBaseListBean.getDataList() != null ? listBaseListBean.getDataList() : Collections.<LiveBean>emptyList();
                            boolean isCreator = false;
                            boolean isManager = false;
                            // Each item counts as creator first and as manager only when it is not
                            // a creator. The break just ends the scan once both flags are true, so
                            // the result equals an OR over all items. For example, [manager,
                            // creator] sets isManager at index 0, then sets isCreator and breaks
                            // at index 1.
                            for (int i = 0; i < dataList.size(); i++) {
                                LiveBean liveBean = dataList.get(i);
                                if (liveBean.isCreator()) {
                                    if (isManager) {
                                        isCreator = true;
                                        break;
                                    } else {
                                        isCreator = true;
                                    }
                                } else if (liveBean.isManager()) {
                                    if (isCreator) {
                                        isManager = true;
                                        break;
                                    } else {
                                        isManager = true;
                                    }
                                }
                            }
                            // The guest flag is true when either getIsGuest() or getIsCompere()
                            // equals "Y".
                            userRoleData = new UserRoleData(isCreator, isManager, TextUtils.equals("Y", userRoleBean.getIsGuest()) || TextUtils.equals("Y", userRoleBean.getIsCompere()));
                            // Always continues with mode 2, whatever mode started the fetch, so
                            // the page resets to 1 and the auth banner refreshes too.
                            loadList(2);
                        }
                    });
                }
            }
        });
    }

    // mode：1-加载列表；2-刷新；3-加载更多
    private void loadList(final int mode) {
        // No role yet: fetch it and stop here. The fetch ends in loadList(2), which performs the
        // actual listing.
        if (userRoleData == null) {
            loadUserRole();
            return;
        }
        // Creator/manager filter. A creator gets roleMode 2, the class-create entry, and no bottom
        // bar. Otherwise a manager gets the bottom bar with the topic-create button and roleMode
        // 1, and anyone else gets roleMode 0. roleMode is read back from the button's visibility,
        // which here always equals isManager.
        if (statusFilter == 0) {
            if (userRoleData.isCreator) {
                roleMode = 2;
                create_class_tv.setVisibility(View.VISIBLE);
                mBottomLayout.setVisibility(View.GONE);
            } else {
                create_class_tv.setVisibility(View.GONE);
                if (userRoleData.isManager) {
                    mCreateTopicBtn.setVisibility(View.VISIBLE);
                    mBottomLayout.setVisibility(View.VISIBLE);
                } else {
                    mCreateTopicBtn.setVisibility(View.GONE);
                    mBottomLayout.setVisibility(View.GONE);
                }
                if (mCreateTopicBtn.getVisibility() == View.VISIBLE) {
                    roleMode = 1;
                } else {
                    roleMode = 0;
                }
            }
            // Paging skips refreshHighlight, so scrolling for more never brings the highlight back.
            if (mode != 3) {
                refreshHighlight();
            }
        } else if (statusFilter == 1) {
            // The guest filter forces roleMode 0, so refreshHighlight's show and hide do nothing, and
            // all create controls are hidden.
            hideHighlight();
            roleMode = 0;
            create_class_tv.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            if (mode != 3) {
                refreshHighlight();
            }
        }

        // Load-more asks for the page after pageIndex, which moves on only when that page arrives.
        if (mode != 3) {
            pageIndex = 1;
        }
        if (statusFilter == 0) {
            loadTopicList(mode);
        } else if (statusFilter == 1) {
            loadGuestTopicList(mode);
        }
        // The real-name banner refreshes only on mode 2 (pull-to-refresh or the end of a role
        // fetch), not on resume or paging.
        if (mode == 2) {
            refreshHelper.refresh(false);
        }
    }

    /**
     * 加载主题直播列表
     *
     * @param mode 1-加载列表；2-刷新；3-加载更多
     */
    private void loadTopicList(final int mode) {
        // Describes BaseListBean<TopicBean> so the handler receives the generic list type and can
        // cast it as it does below.
        ParameterizedTypeImpl parameterizedType = new ParameterizedTypeImpl(BaseListBean.class, new Type[]{TopicBean.class}, BaseListBean.class);
        // Ten topics per page, numbered by pageIndex.
        final int page = mode == 3 ? pageIndex + 1 : pageIndex;
        final UserRoleData role = userRoleData;
        HttpRequestClient.sendPostRequest("lecturer/topic/live/list", new ListTopicParams(page, 10), parameterizedType, new HttpRequestClient.ResultHandler(this) {
            @Override
            public void onSuccess(Object result) {
                handleTopicList((BaseListBean<TopicBean>) result);
            }

            public void handleTopicList(BaseListBean<TopicBean> baseListBean) {
                // Both spinners are stopped whatever the mode, so neither stays running after a
                // response.
                recyclerView.finishRefresh();
                recyclerView.finishLoadMore();
                List<TopicBean> list = baseListBean.getDataList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Modes 1 and 2 replace the rows and pick the placeholder: creators and managers
                // see the no-course state, and everyone else sees the guide to create a live room.
                // Mode 3 only appends.
                if (mode == 2 || mode == 1) {
                    liveListAdapter.replaceTopics(list);
                    if (list.isEmpty()) {
                        if (role.isCreator || role.isManager) {
                            emptyView.showState(EmptyView.STATE_NO_COURSE);
                        } else {
                            emptyView.showState(EmptyView.STATE_NO_LIVE_ROOM);
                        }
                    } else {
                        emptyView.showState(EmptyView.GONE);
                    }
                } else if (mode == 3) {
                    pageIndex = page;
                    liveListAdapter.addTopics(list);
                }
                // More pages are assumed until a page comes back empty. With 23 topics, pages
                // return 10, 10 and 3, and a fourth request returning 0 turns load-more off.
                recyclerView.setHasMore(list.size() > 0);
            }
        });
    }

    /**
     * 加载嘉宾直播列表
     *
     * @param mode 1-加载列表；2-刷新；3-加载更多
     */
    private void loadGuestTopicList(final int mode) {
        // Same flow as loadTopicList but against the guest endpoint, and with empty states chosen
        // by the guest flag.
        ParameterizedTypeImpl parameterizedType = new ParameterizedTypeImpl(BaseListBean.class, new Type[]{TopicBean.class}, BaseListBean.class);
        final int page = mode == 3 ? pageIndex + 1 : pageIndex;
        final UserRoleData role = userRoleData;
        HttpRequestClient.sendPostRequest("lecturer/topic/live/listGuestTopic", new ListTopicParams(page, 10), parameterizedType, new HttpRequestClient.ResultHandler(this) {
            @Override
            public void onSuccess(Object result) {
                handleTopicList((BaseListBean<TopicBean>) result);
            }

            public void handleTopicList(BaseListBean<TopicBean> baseListBean) {
                recyclerView.finishRefresh();
                recyclerView.finishLoadMore();
                List<TopicBean> list = baseListBean.getDataList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (mode == 2 || mode == 1) {
                    liveListAdapter.replaceTopics(list);
                    if (list.isEmpty()) {
                        // A user marked guest or compere sees the no-course state; anyone else
                        // sees the not-a-guest state.
                        if (role.isGuest) {
                            emptyView.showState(EmptyView.STATE_NO_COURSE);
                        } else {
                            emptyView.showState(EmptyView.STATE_NO_GUEST);
                        }
                    } else {
                        emptyView.showState(EmptyView.GONE);
                    }
                } else if (mode == 3) {
                    pageIndex = page;
                    liveListAdapter.addTopics(list);
                }
                recyclerView.setHasMore(list.size() > 0);
            }
        });
    }


    /**
     * Every bound click view routes here. The two topic-create entries share one case: they store
     * the clicked flag so refreshHighlight never shows the tip again for this user, hide the current tip
     * while roleMode is still the one that showed it, and then open CreateTopicActivity with
     * request code 101.
     */
    @OnClick({R.id.create_topic_btn, R.id.setting_iv, R.id.create_class_tv, R.id.change_status_tv, R.id.create_live_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_iv:
                SettingActivity.start(this);
                EventLogger.logClick("home", "setting");
                break;
            case R.id.create_live_btn:
                openCreateLive();
                break;
            case R.id.create_topic_btn:
            case R.id.create_class_tv:
                String needShowHighlightName = PreferenceStore.fullLiveHighlightTipIsClickName + "_" + AccountManager.getInstance().getUserInfo().getUserId();
                PreferenceStore.getInstance(this).putBoolean(needShowHighlightName, true);
                hideHighlight();
                CreateTopicActivity.start(this, 101);
                EventLogger.logExposure("home", "topicCreate");
                EventLogger.logClick("home", "topicCreate");
                break;
            case R.id.change_status_tv:
                showStatusPicker();
                EventLogger.logClick("home", "changePosition");
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the create_live_btn click and the empty view's guide button.
     */
    private void openCreateLive() {
        CreateLiveActivity.start(this);
        EventLogger.logExposure("home", "createLiveRoomButton");
        EventLogger.logClick("home", "createLiveRoomButton");
    }

    /**
     * 显示身份筛选选择器
     */
    private void showStatusPicker() {
        final List<String> statusOptions = new ArrayList<>();
        statusOptions.add("创建者/管理员");
        statusOptions.add("嘉宾");

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = statusOptions.get(options1);
                change_status_tv.setText(tx);
                statusFilter = options1;
                loadList(1);
            }
        }).setSubmitColor(Color.parseColor("#f73657")).setCancelColor(Color.parseColor("#666666")).build();
        pvOptions.setPicker(statusOptions);
        pvOptions.setSelectOptions(statusFilter);
        pvOptions.show();
    }

    /**
     * Runs on the main thread and only forgets the role, so the next loadList (for example on
     * resume) fetches the role and live list again before listing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMainActUserRole(LiveCreatedEvent event) {
        userRoleData = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 123 with RESULT_OK triggers a forced banner refresh; other results do
        // nothing beyond the super call.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            refreshHelper.refresh(true);
        }
    }

    /**
     * Owns the placeholder inflated from empty_main into the given container. The container's
     * visibility shows or hides the whole placeholder, while the inner layouts switch between a
     * plain message and a guide to create a live room.
     */
    private static class EmptyView {

        /**
         * State codes passed to showState; GONE here is this class's code and not View.GONE.
         */
        public static final int GONE = 0;
        public static final int STATE_NO_LIVE_ROOM = 1;
        public static final int STATE_NO_COURSE = 2;
        public static final int STATE_NO_GUEST = 3;
        private ConstraintLayout guideLayout;
        private TextView guideButton;
        private ImageView emptyImage;
        private TextView emptyTitle;
        private TextView tipText;
        private LinearLayout emptyLayout;
        private ViewGroup container;
        private OnEmptyActionListener listener;

        EmptyView(ViewGroup parent) {
            container = parent;
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_main, parent, false);
            container.addView(view);
            emptyLayout = view.findViewById(R.id.ll_empty_view);
            guideLayout = view.findViewById(R.id.ll_empty_view_guide_to_create);
            guideButton = view.findViewById(R.id.tv_guide_to_create_live_room);
            emptyImage = view.findViewById(R.id.empty_iv);
            emptyTitle = view.findViewById(R.id.empty_tv);
            tipText = view.findViewById(R.id.tip_tv);
            // Clicks are dropped until setActionListener has been called.
            guideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAction();
                    }
                }
            });
        }

        /**
         * GONE hides the container but leaves the plain layout visible, so a later message state
         * only has to show the container. STATE_NO_LIVE_ROOM swaps in the guide layout with its
         * own background, and the other states clear the background and set the image and texts.
         * Unknown codes change nothing.
         */
        void showState(int state) {
            switch (state) {
                case GONE:
                    emptyLayout.setVisibility(View.VISIBLE);
                    guideLayout.setVisibility(View.GONE);
                    container.setVisibility(View.GONE);
                    container.setBackground(null);
                    break;
                case STATE_NO_LIVE_ROOM:
                    emptyLayout.setVisibility(View.GONE);
                    guideLayout.setVisibility(View.VISIBLE);
                    container.setVisibility(View.VISIBLE);
                    container.setBackground(ContextCompat.getDrawable(container.getContext(), R.mipmap.bg_live_room_list_no_data));
                    emptyImage.setImageResource(R.mipmap.ic_empty);
                    emptyTitle.setVisibility(View.VISIBLE);
                    emptyTitle.setText("你还没有直播间");
                    tipText.setText("创建直播间后，可一键直播授课");
                    break;
                case STATE_NO_COURSE:
                    emptyLayout.setVisibility(View.VISIBLE);
                    guideLayout.setVisibility(View.GONE);
                    container.setVisibility(View.VISIBLE);
                    container.setBackground(null);
                    emptyImage.setImageResource(R.mipmap.ic_empty_no_course);
                    emptyTitle.setVisibility(View.GONE);
                    emptyTitle.setText("");
                    tipText.setText("当前身份没有可以直播的音视频课程哦！");
                    break;
                case STATE_NO_GUEST:
                    emptyLayout.setVisibility(View.VISIBLE);
                    guideLayout.setVisibility(View.GONE);
                    container.setVisibility(View.VISIBLE);
                    container.setBackground(null);
                    emptyImage.setImageResource(R.mipmap.ic_empty);
                    emptyTitle.setVisibility(View.VISIBLE);
                    emptyTitle.setText("你还不是课程嘉宾");
                    tipText.setText("只有得到别人邀请才可成为课程嘉宾哦~");
                    break;
                default:
                    break;
            }
        }

        void setActionListener(OnEmptyActionListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Callback for the placeholder's guide button; MainActivity uses it to open the create-live
     * flow.
     */
    public interface OnEmptyActionListener {
        void onAction();
    }
}
