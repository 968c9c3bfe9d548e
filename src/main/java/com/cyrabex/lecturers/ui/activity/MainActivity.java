/*
 * Home screen that lists the user's live topics and lets them switch between a course view and a
 * guest view. Each resume triggers a refresh. When the user's role is not yet known, two chained
 * requests first fetch the role flags and the user's live rooms, build UserRoleData, and then
 * reload. The role together with roleIndex decides which create buttons show, which endpoint
 * supplies pages of 10 topics, and which empty-state message appears. pageNum is shared by refresh
 * and load-more, and a LiveCreatedEvent clears the cached role so the next refresh fetches it
 * again.
 */
package com.cyrabex.lecturers.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cyrabex.lecturers.event.LiveCreatedEvent;
import com.cyrabex.lecturers.track.EventTracker;
import com.cyrabex.lecturers.common.scheme.SchemeHelper;
import com.cyrabex.lecturers.common.util.DensityUtils;
import com.cyrabex.lecturers.common.jsonadapter.ParameterizedTypeImpl;
import com.cyrabex.lecturers.utils.ToastUtils;
import com.cyrabex.lecturers.helper.check.PermissionHelper;
import com.cyrabex.lecturers.helper.check.StartupChecker;
import com.cyrabex.lecturers.manager.config.ChargeConfigManager;
import com.cyrabex.lecturers.model.data.UserRoleData;
import com.cyrabex.lecturers.model.protocol.bean.BaseListBean;
import com.cyrabex.lecturers.model.protocol.bean.TopicBean;
import com.cyrabex.lecturers.model.protocol.bean.UserRoleBean;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.LiveBean;
import com.cyrabex.lecturers.model.protocol.param.ListLiveParams;
import com.cyrabex.lecturers.model.protocol.param.ListTopicParams;
import com.cyrabex.lecturers.net.request.HttpRequestClient;
import com.cyrabex.lecturers.ui.activity.liveroom.CreateLiveActivity;
import com.cyrabex.lecturers.ui.activity.liveroom.CreateTopicActivity;
import com.cyrabex.lecturers.ui.activity.setting.SettingActivity;
import com.cyrabex.lecturers.ui.adapter.LiveAdapter;
import com.cyrabex.refreshrecyclerview.RefreshRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends QLActivity {

    /**
     * Owns the empty-state view inside empty_fy; showState picks which message, if any, covers the
     * list.
     */
    private MainActivity.EmptyViewHolder emptyViewHolder;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R.id.create_topic_btn)
    View mCreateTopicBtn;
    @BindView(R.id.setting_iv)
    ImageView setting_iv;

    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    private LiveAdapter adapter;

    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout collapsing_layout;
    @BindView(R.id.create_class_tv)
    View create_class_tv;

    private PermissionHelper permissionHelper;
    /**
     * Null means the role has not been fetched yet, or was cleared by a LiveCreatedEvent;
     * refreshData fetches it instead of listing while it is null.
     */
    private UserRoleData userRole;
    /**
     * Last page requested by a reset or loaded by load-more; it is reset to 1 on enter or refresh
     * and advanced by one when a load-more page arrives.
     */
    private int pageNum = 1;
    /**
     * Points into the list header; it is assigned in initLayout and stays null before that.
     */
    public FrameLayout realNameAuthLayout;
    private int roleIndex = 0;//0：视频课直播页面  1：嘉宾页面
    @BindView(R.id.empty_fy)
    FrameLayout empty_fy;
    @BindView(R.id.change_status_tv)
    TextView change_status_tv;

    /**
     * Starts the screen with a plain intent carrying no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initActivity();
        SchemeHelper.handleScheme(this, SchemeHelper.scheme);
        ChargeConfigManager.getInstance().load();
        permissionHelper = new PermissionHelper(this);
        permissionHelper.setEnabled(false);
        new StartupChecker(this).check();
        // Subscribes to LiveCreatedEvent, and is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initLayout() {
        // Rows match when their ids are equal; TextUtils.equals treats two null ids as equal.
        // Contents are never reported equal, so every kept row counts as changed on each
        // submitList and receives newItem as its payload.
        adapter = new LiveAdapter(new DiffUtil.ItemCallback<TopicBean>() {
            @Override
            public boolean areItemsTheSame(TopicBean oldItem, TopicBean newItem) {
                return TextUtils.equals(oldItem.getId(), newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(TopicBean oldItem, TopicBean newItem) {
                return false;
            }

            @Override
            public Object getChangePayload(TopicBean oldItem, TopicBean newItem) {
                return newItem;
            }
        });

        collapsing_layout.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
        collapsing_layout.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        emptyViewHolder = new EmptyViewHolder(empty_fy);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) empty_fy
                .getLayoutParams();
        // Places the empty view a quarter of the way down the screen, less the dp_20 dimension;
        // for example, a 1920 px tall screen gives 480 px minus that dimension in pixels.
        layoutParams.topMargin = DensityUtils.getScreenHeight(this) / 4
                - (int) getResources().getDimension(R.dimen.dp_20);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against recyclerView so it gets that parent's layout params, but not attached,
        // because setHeaderView adds it.
        View header = LayoutInflater.from(this).
                inflate(R.layout.view_live_header, recyclerView, false);
        realNameAuthLayout = header.findViewById(R.id.real_name_auth_fl);
        recyclerView.setHeaderView(header);
    }

    private void initActivity() {
        // Pull-to-refresh reloads from page 1 as which 2.
        recyclerView.setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshData(2);
            }

        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Any fling still running is stopped before the next page is requested as which 3.
                recyclerView.getRecyclerView().stopScroll();
                refreshData(3);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list restarts at page 1, and the role is
        // fetched again if it was cleared.
        refreshData(1);
        EventTracker.trackPage("home");
    }

    /**
     * Resolves the user's role with two chained POSTs: the role flags first, then the live room
     * list, and finally a reload through refreshData.
     */
    private void setAppTheme() {
        String relativeUrl = "lecturer/topic/live/userRole";
        Class<UserRoleBean> clazz = UserRoleBean.class;
        HttpRequestClient.ResultHandler<UserRoleBean> callback = new HttpRequestClient
                .ResultHandler<UserRoleBean>(this) {

            @Override
            public void onSuccess(UserRoleBean result) {
                handleUserRole(result);
            }

            private void handleUserRole(final UserRoleBean userRoleBean) {
                // On a null role result, both spinners end, the empty view is hidden and a retry
                // toast shows; userRole stays null, so the next refreshData tries again.
                if (userRoleBean == null) {
                    recyclerView.finishRefresh();
                    recyclerView.finishLoadMore();

                    emptyViewHolder.showState(0);

                    ToastUtils.show("请重试~");
                } else {
                    // 查询自己是否为创建者，管理员
                    String baseUrl = "lecturer/live/list";
                    ParameterizedTypeImpl type = new ParameterizedTypeImpl(BaseListBean.class,
                            new Type[]{LiveBean.class}, BaseListBean.class);
                    ListLiveParams param = new ListLiveParams(1, 1);
                    ResultHandler<BaseListBean<LiveBean>> postHandler = new ResultHandler<BaseListBean<LiveBean>>(
                            MainActivity.this) {
                        @Override
                        public void onSuccess(BaseListBean<LiveBean> result) {
                            handleLiveList(result);
                        }

                        private void handleLiveList(BaseListBean<LiveBean> liveListBean) {
                            // A null list counts as empty, which leaves both isCreator and
                            // isManager false.
                            List<LiveBean> dataList = liveListBean.getDataList() != null ?
                                    liveListBean.getDataList() : Collections.<LiveBean>emptyList();
                            boolean isCreator = false;
                            boolean isManager = false;
                            // Stops once both flags are found. Because of the else-if, a room
                            // marked both creator and manager only sets isCreator. Trace: for
                            // [manager, creator], i=0 sets isManager, and i=1 sets isCreator and
                            // breaks.
                            for (int i = 0; i < dataList.size(); i++) {
                                LiveBean liveBean = dataList.get(i);
                                if (liveBean.isCreator()) {
                                    isCreator = true;
                                    if (isManager) {
                                        break;
                                    }
                                } else if (liveBean.isManager()) {
                                    isManager = true;
                                    if (isCreator) {
                                        break;
                                    }
                                }
                            }
                            // The user counts as a guest when either flag is exactly "Y"; a null
                            // flag compares as not equal.
                            boolean isGuest = TextUtils.equals("Y", userRoleBean.getIsGuest()) ||
                                    TextUtils.equals("Y", userRoleBean.getIsCompere());
                            userRole = new UserRoleData(isCreator, isManager, isGuest);
                            // userRole is now set, so this call takes the listing branch as a
                            // reset (which 2), whatever which started the fetch.
                            refreshData(2);
                        }
                    };
                    HttpRequestClient.sendPostRequest(baseUrl, param, type, postHandler);
                }
            }
        };
        HttpRequestClient.sendPostRequest(relativeUrl, null, clazz, callback);
    }

    // which：1 进入页面/切换身份，2 下拉刷新，3 加载更多
    private void refreshData(int which) {
        // While the role is unknown, the requested which is dropped; the fetch later reloads with
        // which 2.
        if (userRole == null) {
            setAppTheme();
        } else {
            // On the course view, creators see only create_class_tv. Everyone else sees the bottom
            // bar, with the topic button shown only to managers. The guest view hides both.
            if (roleIndex == 0) {//课程
                if (userRole.isCreator) {
                    create_class_tv.setVisibility(View.VISIBLE);
                    mBottomLayout.setVisibility(View.GONE);
                } else {
                    create_class_tv.setVisibility(View.GONE);
                    mBottomLayout.setVisibility(View.VISIBLE);
                    mCreateTopicBtn.setVisibility(userRole.isManager ? View.VISIBLE : View.GONE);
                }
            } else if (roleIndex == 1) {//嘉宾
                create_class_tv.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.GONE);
            }

            // Example: after the first load pageNum is 1, two load-mores make it 3, and a
            // pull-to-refresh sets it back to 1.
            if (which != 3) {
                pageNum = 1;
            }
            if (roleIndex == 0) {//课程直播列表
                loadTopics(which);
            } else if (roleIndex == 1) {//嘉宾直播列表
                loadGuestTopics(which);
            }
            if (which == 2) {
                permissionHelper.setEnabled(false);
            }
        }
    }

    /**
     * POSTs a page of 10 course topics: pageNum on a reset, the next page on load-more. The
     * handler uses the which captured here, so the
     * response is applied as a reset or an append depending on the call that sent it.
     */
    private void loadTopics(final int which) {
        String relativeUrl = "lecturer/topic/live/list";
        ParameterizedTypeImpl type = new ParameterizedTypeImpl(BaseListBean.class,
                new Type[]{TopicBean.class}, BaseListBean.class);
        final int page = which == 3 ? pageNum + 1 : pageNum;
        final UserRoleData role = userRole;
        ListTopicParams param = new ListTopicParams(page, 10/*每页请求数量*/);
        HttpRequestClient.ResultHandler<BaseListBean<TopicBean>> handler = new
                HttpRequestClient.ResultHandler<BaseListBean<TopicBean>>(this) {

                    @Override
                    public void onSuccess(BaseListBean<TopicBean> result) {
                        handleTopics(result);
                    }

                    private void handleTopics(BaseListBean<TopicBean> topicListBean) {
                        // Ends both refresh and load-more indicators, whichever one started this
                        // request.
                        recyclerView.finishRefresh();
                        recyclerView.finishLoadMore();

                        //刷新数据
                        List<TopicBean> dataList = topicListBean.getDataList();
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        }
                        // A reset replaces the whole list. An empty result shows state 2 to
                        // creators and managers and state 1 to everyone else.
                        if (which == 2 || which == 1) {//重置
                            adapter.submitList(dataList);

                            if (dataList.isEmpty()) {
                                if (role.isCreator || role.isManager) {
                                    emptyViewHolder.showState(2);
                                } else {
                                    emptyViewHolder.showState(1);
                                }
                            } else {
                                emptyViewHolder.showState(0);
                            }
                        } else if (which == 3) {//在第pos个位置插入这个集合
                            // Load-more appends at the end and leaves the empty-state view as it
                            // was.
                            pageNum = page;
                            adapter.insertItems(adapter.getItemCount(), dataList);
                        }

                        // Only an empty page turns load-more off; a short non-empty page, such as
                        // 3 of 10, keeps it enabled.
                        recyclerView.setHasMore(dataList.size() > 0);
                    }
                };

        HttpRequestClient.sendPostRequest(relativeUrl, param, type, handler);
    }

    /**
     * Same flow as loadTopics but against the guest endpoint. An empty reset shows state 2 to
     * guests and state 3 to non-guests.
     */
    private void loadGuestTopics(final int which) {
        String relativeUrl = "lecturer/topic/live/listGuestTopic";
        ParameterizedTypeImpl type = new ParameterizedTypeImpl(BaseListBean.class,
                new Type[]{TopicBean.class}, BaseListBean.class);
        final int page = which == 3 ? pageNum + 1 : pageNum;
        final UserRoleData role = userRole;
        ListTopicParams param = new ListTopicParams(page, 10/*每页请求数量*/);
        HttpRequestClient.ResultHandler<BaseListBean<TopicBean>> handler =
                new HttpRequestClient.ResultHandler<BaseListBean<TopicBean>>(this) {
                    @Override
                    public void onSuccess(BaseListBean<TopicBean> result) {
                        handleTopics(result);
                    }

                    private void handleTopics(BaseListBean<TopicBean> topicListBean) {
                        recyclerView.finishRefresh();
                        recyclerView.finishLoadMore();

                        //刷新数据
                        List<TopicBean> dataList = topicListBean.getDataList();
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        }
                        if (which == 2 || which == 1) {//重置
                            adapter.submitList(dataList);

                            if (dataList.isEmpty()) {
                                if (role.isGuest) {
                                    emptyViewHolder.showState(2);
                                } else {
                                    emptyViewHolder.showState(3);
                                }
                            } else {
                                emptyViewHolder.showState(0);
                            }
                        } else if (which == 3) {//在第pos个位置插入这个集合
                            pageNum = page;
                            adapter.insertItems(adapter.getItemCount(), dataList);
                        }

                        recyclerView.setHasMore(dataList.size() > 0);
                    }
                };

        HttpRequestClient.sendPostRequest(relativeUrl, param, type, handler);
    }

    /**
     * One handler serves all five clickable views and branches on the view id.
     */
    @OnClick({R.id.setting_iv, R.id.create_live_btn, R.id.create_topic_btn,
            R.id.create_class_tv, R.id.change_status_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_iv:
                SettingActivity.start(this);
                EventTracker.trackEvent("home", "setting");
                break;
            case R.id.create_live_btn:
                CreateLiveActivity.start(this);
                break;
            case R.id.create_topic_btn:
            case R.id.create_class_tv:
                // The topic screen opens with request code 101 only when checkPermission(false)
                // returns true; the two tracking calls run either way.
                if (permissionHelper.checkPermission(false)) {
                    CreateTopicActivity.start(this, 101);
                }
                EventTracker.trackClick("home", "topicCreate");
                EventTracker.trackEvent("home", "topicCreate");
                break;
            case R.id.change_status_tv:
                showStatusPicker();
                EventTracker.trackEvent("home", "changePosition");
                break;
        }
    }

    /**
     * The option order defines roleIndex: position 0 is the course view and position 1 is the
     * guest view.
     */
    private void showStatusPicker() {
        final List<String> options1Items = new ArrayList<>();
        options1Items.add("创建者/管理员");
        options1Items.add("嘉宾");
        OptionsPickerView pvOptions = new OptionsPickerBuilder
                (MainActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        change_status_tv.setText(options1Items.get(options1));
                        // The picked position becomes roleIndex directly, and refreshData(1)
                        // reloads from page 1 for that view.
                        roleIndex = options1;
                        refreshData(1);
                    }
                }).a(Color.parseColor("#f73657")).b(Color.parseColor
                        ("#666666")).build();

        pvOptions.setPicker(options1Items);

        pvOptions.setSelectOptions(roleIndex);//设置默认选中项
        pvOptions.d();//弹出选择器
    }

    /**
     * Only clears the cached role; nothing reloads here, and the next refreshData (for example
     * from onResume) runs both role requests again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMainActUserRole(LiveCreatedEvent event) {
        userRole = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Inflates empty_main once into the given container and then changes only its visibility, icon
     * and texts.
     */
    private static class EmptyViewHolder {

        private ViewGroup container;

        private View rootView;

        private ImageView emptyIcon;

        private TextView titleText;

        private TextView tipText;

        EmptyViewHolder(ViewGroup container) {
            this.container = container;
            rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.empty_main,
                    container, false);
            this.container.addView(this.rootView);
            emptyIcon = rootView.findViewById(R.id.empty_iv);
            titleText = rootView.findViewById(R.id.empty_tv);
            tipText = rootView.findViewById(R.id.tip_tv);
        }

        /**
         * State 0 hides the container. State 1 is no live room, state 2 is no course for the
         * current role (title hidden), and state 3 is not a guest. Any other value changes
         * nothing.
         */
        void showState(int state) {
            switch (state) {
                case 0:
                    container.setVisibility(View.GONE);
                    break;
                case 1:
                    container.setVisibility(View.VISIBLE);
                    emptyIcon.setImageResource(R.mipmap.ic_empty);
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText("你还没有直播间");
                    tipText.setText("创建直播间后，可一键直播授课");
                    break;
                case 2:
                    container.setVisibility(View.VISIBLE);
                    emptyIcon.setImageResource(R.mipmap.ic_empty_no_course);
                    // Hiding and clearing the title keeps text left over from state 1 or 3 from
                    // showing.
                    titleText.setVisibility(View.GONE);
                    titleText.setText("");
                    tipText.setText("当前身份没有可以直播的视频课程哦！");
                    break;
                case 3:
                    container.setVisibility(View.VISIBLE);
                    emptyIcon.setImageResource(R.mipmap.ic_empty);
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText("你还不是课程嘉宾");
                    tipText.setText("只有得到别人邀请才可成为课程嘉宾哦~");
                    break;
            }
        }
    }
}
