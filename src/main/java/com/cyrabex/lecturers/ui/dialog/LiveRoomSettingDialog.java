/*
 * Shows the live-room settings panel for one topic and turns each row tap into a local toggle, a
 * server request or an in-app web page. onCreate reads the topic bean and roles from the arguments
 * and seeds the static per-topic TopicState cache. initViews then reads that cache, so the seeding
 * must happen first. Toggle requests update the cache only in their success callbacks, so the next
 * dialog for the same topic starts from the last confirmed values. Web actions go through
 * LiveTopicActionHelper, which is created in onActivityCreated, and open the URL it returns.
 */
package com.cyrabex.lecturers.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.BaseDialogFragment;
import com.cyrabex.lecturers.helper.live.LiveRoomSettingHelper;
import com.cyrabex.lecturers.helper.live.LiveTopicActionHelper;
import com.cyrabex.lecturers.model.protocol.bean.TopicIdBean;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.InitTopicBean;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.TopicManageParams;
import com.cyrabex.lecturers.model.protocol.param.CreateTopicParams;
import com.cyrabex.lecturers.model.protocol.param.liveroom.BanSpeakParams;
import com.cyrabex.lecturers.model.protocol.param.liveroom.CollectTopicParams;
import com.cyrabex.lecturers.model.protocol.param.liveroom.RewardParams;
import com.cyrabex.lecturers.net.request.HttpRequestClient;
import com.cyrabex.lecturers.stats.EventTracker;
import com.cyrabex.lecturers.ui.activity.QLActivity;
import com.cyrabex.lecturers.ui.activity.web.WebViewBrowserActivity;
import com.cyrabex.lecturers.ui.view.SettingItemView;
import com.cyrabex.lecturers.utils.KeyboardUtils;
import com.cyrabex.lecturers.utils.RoleUtils;
import com.cyrabex.lecturers.utils.TimeUtils;
import com.cyrabex.lecturers.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 直播间设置列表对话框
 */
public class LiveRoomSettingDialog extends BaseDialogFragment implements View.OnClickListener{

    /**
     * Static, so it outlives each dialog instance and is shared by every dialog in the process,
     * keyed by topic id. Values stored here win over the server-supplied bean on later openings,
     * because initFromTopic only fills fields that are still null.
     */
    private static Map<String, TopicState> topicStateCache = new HashMap<>();  // 缓存课程设置状态

    /**
     * Lets the host react to the barrage switch. The dialog itself only flips the icon and does
     * not persist the choice.
     */
    public interface BarrageListener {

        /**
         * 开关弹幕
         */
        void onBarrageToggled(boolean on);

    }

    /**
     * Optional. When it is null, barrage taps only change the icon.
     */
    private LiveRoomSettingDialog.BarrageListener barrageListener;

    private View rootView;
    private View mainLayout;
    private ImageView closeButton;
    private View inviteCardItem;  // 发送邀请卡
    private View pushNotifyItem;  // 群推送
    private View inviteGuestItem;  // 邀请嘉宾
    private View classDataItem;  // 课程数据
    private SettingItemView barrageItem;  // 是否显示弹幕
    private SettingItemView collectItem;  // 是否收藏课程
    private SettingItemView endTopicItem;  // 结束直播
    private SettingItemView banSpeakItem;  // 是否禁言
    private View passSetItem;  // 设置密码
    private SettingItemView rewardItem;    //打赏消息

    private String liveId;
    private String topicId;
    private InitTopicBean initTopicBean;

    /**
     * Derived in onCreate from the entity and topic roles. Together with canManageTopic it decides
     * which management rows are shown.
     */
    private boolean roleLimited = false;
    private boolean canManageTopic = true;

    /**
     * Created in onActivityCreated, so the web-action rows rely on the activity having been
     * created before a click arrives.
     */
    private LiveTopicActionHelper actionHelper;

    /**
     * The bean is stored as Serializable in the arguments. onCreate dereferences its live topic
     * view and role entity without null checks, so callers must pass a fully populated bean.
     */
    public static LiveRoomSettingDialog newInstance(String liveId, String topicId, InitTopicBean initTopicBean) {
        Bundle args = new Bundle();
        args.putString("liveId", liveId);
        args.putString("topicId",topicId);
        args.putSerializable("initTopicBean",initTopicBean);
        LiveRoomSettingDialog fragment = new LiveRoomSettingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actionHelper = new LiveTopicActionHelper(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            liveId = getArguments().getString("liveId", "") ;
            topicId = getArguments().getString("topicId","");
            initTopicBean = (InitTopicBean)getArguments().getSerializable("initTopicBean");
            String entityRole = initTopicBean.getLiveTopicView().getRoleEntity().getEntityRole();
            String topicRole = initTopicBean.getLiveTopicView().getRoleEntity().getTopicRole();
            // The user counts as limited if either the entity role or the topic role is limited
            // according to RoleUtils.
            roleLimited = RoleUtils.isLimitedEntityRole(entityRole) || RoleUtils.isLimitedTopicRole(topicRole);
            canManageTopic = RoleUtils.canManageTopic(topicRole);
            // Must run before onViewCreated. initViews reads rewardOn, collected, banned and ended
            // from this cache entry and would throw on a missing entry. An existing entry keeps
            // its non-null values.
            TopicState.initFromTopic(topicId, initTopicBean);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_live_room, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        // Looked up after initViews. The touch listener below compares touches against this view's
        // top edge.
        mainLayout = rootView.findViewById(R.id.main_rl);
        // 页面高度
        int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mainLayout.getLayoutParams();
        // 设置顶部内容高度
        params.topMargin = (int) (heightPixels * 0.2);
        // The root covers the whole dialog, and a finger lifted above the panel's top edge
        // dismisses it. Returning true consumes every touch on the root, including touches that do
        // not dismiss.
        rootView.setOnTouchListener((view, event) -> {
            int top = mainLayout.getTop();  // 主体页面的顶部位置
            int y = (int) event.getY();
            // 监听手指抬起事件并且判断是否在View的外部，在外部则dismiss掉对话框
            if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
                dismiss();
            }
            return true;
        });

        // All clickable rows share onClick, which dispatches on the view id.
        closeButton.setOnClickListener(this);
        barrageItem.setOnClickListener(this);
        collectItem.setOnClickListener(this);
        endTopicItem.setOnClickListener(this);
        banSpeakItem.setOnClickListener(this);
        rewardItem.setOnClickListener(this);
        inviteCardItem.setOnClickListener(this);
        pushNotifyItem.setOnClickListener(this);
        inviteGuestItem.setOnClickListener(this);
        classDataItem.setOnClickListener(this);
        passSetItem.setOnClickListener(this);
    }

    private void initViews() {
        closeButton = rootView.findViewById(R.id.close_iv);
        inviteCardItem = rootView.findViewById(R.id.invite_card_item);

        pushNotifyItem = rootView.findViewById(R.id.push_notify_item);
        // The same visibility expression is used for the push, guest, ban, reward and password
        // rows and in updateEndTopicVisibility. The row is gone when canManageTopic is true and
        // roleLimited is false, and visible otherwise.
        pushNotifyItem.setVisibility(canManageTopic && !roleLimited ? View.GONE : View.VISIBLE);

        inviteGuestItem = rootView.findViewById(R.id.invite_guest_item);
        inviteGuestItem.setVisibility(canManageTopic && !roleLimited ? View.GONE : View.VISIBLE);
        classDataItem = rootView.findViewById(R.id.class_data_item);
        banSpeakItem = rootView.findViewById(R.id.ban_speak_item);
        banSpeakItem.setVisibility(canManageTopic && !roleLimited ? View.GONE : View.VISIBLE);

        barrageItem = rootView.findViewById(R.id.barrage_item);
        // Barrage state comes from LiveRoomSettingHelper rather than the topic cache, so it is not
        // stored per topic.
        boolean barrageEnabled = LiveRoomSettingHelper.isBarrageOn(getContext());
        barrageItem.getRightImageView().setSelected(barrageEnabled);

        rewardItem = rootView.findViewById(R.id.reward_item);
        rewardItem.setVisibility(canManageTopic && !roleLimited ? View.GONE : View.VISIBLE);
        // For the switch rows, the selected state of the right icon is what displays on or off.
        boolean rewardEnabled = TopicState.get(topicId).rewardOn;
        rewardItem.getRightImageView().setSelected(rewardEnabled);

        collectItem = rootView.findViewById(R.id.collect_item);
        boolean collected = TopicState.get(topicId).collected;
        // The title reflects the cached collected flag. It is set only here, so a change made
        // through the collect row shows on the next opening.
        collectItem.setTitle(collected ? "已收藏" : "收藏");
        endTopicItem = rootView.findViewById(R.id.end_topic_item);
        updateEndTopicVisibility();
        passSetItem = rootView.findViewById(R.id.pass_set_item);
        // Besides the role check, this row is shown only for topics whose type is "encrypt".
        passSetItem.setVisibility(canManageTopic && !roleLimited ? View.GONE : ("encrypt".equals(initTopicBean.getLiveTopicView().getType()) ? View.VISIBLE : View.GONE));
        boolean banned = TopicState.get(topicId).banned;
        banSpeakItem.getRightImageView().setSelected(banned);
    }

    private void updateEndTopicVisibility() {
        //已结束或没有管理权限时, 结束直播按钮都隐藏
        boolean ended = TopicState.get(topicId).ended;
        // Called both at setup and after a successful end request, so the row disappears once the
        // cache records the topic as ended.
        endTopicItem.setVisibility(canManageTopic && !roleLimited ? View.GONE : (ended ? View.GONE : View.VISIBLE));
    }

    public void setBarrageListener(LiveRoomSettingDialog.BarrageListener barrageListener) {
        this.barrageListener = barrageListener;
    }

    /**
     * Sends the end action through the topic manage endpoint. The cache's ended flag and the row's
     * visibility change only on success.
     */
    private void requestEndTopic() {
        // Local copy captured by the callback, so the callback updates the entry for the topic
        // this request was sent for.
        String topicId = this.topicId;
        HttpRequestClient.sendPostRequest("/lecturer/topic/manage", new TopicManageParams("endTopic", this.topicId), Object.class, new HttpRequestClient.ResultHandler<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                TopicState state = topicStateCache.get(topicId);
                // With no entry there is nothing to update. The put stores the same object back
                // under the same key.
                if (state != null) {
                    state.ended = true;
                    topicStateCache.put(topicId, state);
                }
                updateEndTopicVisibility();
            }
        });
    }

    /**
     * The collect argument chooses the add or the cancel endpoint. On success the method shows a
     * toast and records the new collected value in the cache.
     */
    private void requestCollect(boolean collect) {
        String topicId = this.topicId;
        HttpRequestClient.sendPostRequest(collect ? "lecturer/coll/add" : "lecturer/coll/cancel", new CollectTopicParams(this.topicId), Object.class, new HttpRequestClient.ResultHandler<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.show(collect ? "收藏成功" : "取消收藏成功");
                TopicState state = topicStateCache.get(topicId);
                if (state != null) {
                    state.collected = collect;
                    topicStateCache.put(topicId, state);
                }
            }
        });
    }

    /**
     * Sends "Y" to ban and "N" to lift the ban. The cache's banned flag changes only on success,
     * while onClick has already flipped the icon before the call.
     */
    private void requestBanSpeak(boolean banSpeak) {
        String topicId = this.topicId;
        HttpRequestClient.sendPostRequest("/lecturer/topic/ban", new BanSpeakParams(banSpeak ? "Y" : "N", this.topicId), Object.class, new HttpRequestClient.ResultHandler<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.show("禁言状态设置成功");
                TopicState state = topicStateCache.get(topicId);
                if (state != null) {
                    state.banned = banSpeak;
                    topicStateCache.put(topicId, state);
                }
            }
        });
    }

    /**
     * Posts the reward switch for the topic and records rewardOn in the cache on success. As with
     * the other toggles, the icon was flipped before the call.
     */
    private void requestRewardSwitch(boolean rewardOn) {
        String topicId = this.topicId;
        HttpRequestClient.sendPostRequest("lecturer/topic/barrageFlag", new RewardParams(this.topicId, rewardOn ? "N" : "Y"), Object.class, new HttpRequestClient.ResultHandler<Object>(getContext()) {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.show("打赏消息设置成功");
                TopicState state = topicStateCache.get(topicId);
                if (state != null) {
                    state.rewardOn = rewardOn;
                    topicStateCache.put(topicId, state);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The four web-action rows share one pattern: show loading, ask the helper for a URL by
        // action key, then hide loading and open the URL in the in-app browser.
        switch (view.getId()) {
            case R.id.close_iv:  // 关闭对话框
                dismiss();
                break;
            case R.id.invite_card_item:  // 发送邀请卡
                showLoading();
                // The tracking call after the helper call runs right away, before the helper's
                // result arrives.
                actionHelper.requestAction(liveId, topicId, "invite_card", new LiveTopicActionHelper.ActionResultCallback() {
                    @Override
                    public void onResult(String liveTopicId, String webUrl) {
                        hideLoading();
                        WebViewBrowserActivity.open(getActivity(), webUrl);
                    }
                });
                EventTracker.track("liveRoomPage", "operationDialog", "", "inviteCard", "", "");
                break;
            case R.id.push_notify_item:   // 群推送
                showLoading();
                actionHelper.requestAction(liveId, topicId, "push_message", new LiveTopicActionHelper.ActionResultCallback() {
                    @Override
                    public void onResult(String liveTopicId, String webUrl) {
                        hideLoading();
                        WebViewBrowserActivity.open(getActivity(), webUrl);
                    }
                });
                EventTracker.track("liveRoomPage", "operationDialog", "", "pushNotification", "", "");
                break;
            case R.id.invite_guest_item:  // 邀请嘉宾
                showLoading();
                actionHelper.requestAction(liveId, topicId, "guest_list", new LiveTopicActionHelper.ActionResultCallback() {
                    @Override
                    public void onResult(String liveTopicId, String webUrl) {
                        hideLoading();
                        WebViewBrowserActivity.open(getActivity(), webUrl);
                    }
                });
                EventTracker.track("liveRoomPage", "operationDialog", "", "inviteGuest", "", "");
                break;
            case R.id.class_data_item:  // 课程数据
                showLoading();
                actionHelper.requestAction(liveId, topicId, "course_data_card", new LiveTopicActionHelper.ActionResultCallback() {
                    @Override
                    public void onResult(String liveTopicId, String webUrl) {
                        hideLoading();
                        WebViewBrowserActivity.open(getActivity(), webUrl);
                    }
                });
                EventTracker.track("liveRoomPage", "operationDialog", "", "topicData", "", "");
                break;
            case R.id.pass_set_item:  // 密码保护
                // Builds a numeric input capped at 6 characters. It is wrapped in a FrameLayout so
                // that the 16dp side margins apply inside the alert.
                final Context context = requireContext();
                final EditText input = new EditText(context);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setFilters(new InputFilter.LengthFilter[]{
                        new InputFilter.LengthFilter(6),
                });
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.dp_16);
                layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.dp_16);

                FrameLayout container = new FrameLayout(context);
                container.addView(input, layoutParams);

                // The positive button gets a null listener here so the alert does not close on its
                // own. The real listener is attached in onShow, once the button exists.
                final AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle("设置课程密码")
                        .setView(container)
                        .setPositiveButton("确定", null)
                        .create();

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(@SuppressWarnings("unused") DialogInterface dialogInterface) {
                        // Posted so that the keyboard is requested once the input is attached and
                        // laid out.
                        input.post(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.showKeyboard(input);
                            }
                        });
                        Button confirmButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        confirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CharSequence inputPassword = input.getText();
                                Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$");
                                Matcher matcher = pattern.matcher(inputPassword);
                                // Accepts only exactly 6 ASCII letters or digits. For example,
                                // "12345" fails the length check, so the toast appears and the
                                // alert stays open.
                                if (inputPassword != null && matcher.matches() && inputPassword.length() == 6) {
                                    dialog.dismiss();
                                    // The alert is closed first, then the save request shows the
                                    // host's loading indicator.
                                    LiveRoomSettingDialog.this.createTopicWithPassword(inputPassword.toString());
                                } else {
                                    ToastUtils.show("密码格式不正确,请输入6位英文或字母");
                                }
                            }
                        });
                    }
                });
                dialog.show();
                break;
            case R.id.ban_speak_item:   // 全体禁言
                // Reads the cached value rather than the icon, then flips the icon at once. The
                // cache changes only when requestBanSpeak succeeds.
                boolean banSpeak = TopicState.get(topicId).banned;
                banSpeakItem.getRightImageView().setSelected(!banSpeak);
                requestBanSpeak(!banSpeak);
                EventTracker.track("liveRoomPage", "operationDialog", "", "mute", "", "");
                break;
            case R.id.barrage_item:  // 是否显示弹幕
                // Unlike the other toggles, the current state is read from the icon itself, so the
                // icon is the only barrage state this dialog keeps.
                boolean barrageOn = barrageItem.getRightImageView().isSelected();
                barrageItem.getRightImageView().setSelected(!barrageOn);
                if (barrageListener != null) {
                    barrageListener.onBarrageToggled(!barrageOn);
                }
                EventTracker.track("liveRoomPage", "operationDialog", "", "showBarrage", "", "");
                break;
            case R.id.reward_item:
                // Same pattern as the ban row: the value is read from the cache, the icon is
                // flipped at once, and the cache is updated on success.
                boolean rewardOn = TopicState.get(topicId).rewardOn;
                rewardItem.getRightImageView().setSelected(!rewardOn);
                requestRewardSwitch(!rewardOn);
                EventTracker.track("liveRoomPage", "operationDialog", "", "openReward", "", "");
                break;
            case R.id.collect_item:  // 是否收藏直播课程
                // The dialog is dismissed right away. The request and its toast continue after the
                // dialog is gone, and the new title shows on the next opening.
                boolean collect = TopicState.get(topicId).collected;
                requestCollect(!collect);
                dismiss();
                EventTracker.track("liveRoomPage", "operationDialog", "", "collect", "", "");
                break;
            case R.id.end_topic_item:  // 结束直播
                // Ending the topic is confirmed through a child dialog. On confirm the request is
                // sent and this dialog is dismissed; cancel does nothing.
                CommonAffirmDialog
                        .newInstance(2)
                        .setTitle("是否结束直播")
                        .setListener(new CommonAffirmDialog.ActionCallback() {
                            @Override
                            public void onConfirm() {
                                requestEndTopic();
                                LiveRoomSettingDialog.this.dismiss();
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show(getChildFragmentManager(), "end topic");
                EventTracker.track("liveRoomPage", "operationDialog", "", "endLive", "", "");
                break;
            default:
                break;
        }
    }

    /**
     * Saves the topic again with a password. Every other field is copied from the bean passed when
     * the dialog was created, together with this dialog's topic id.
     */
    private void createTopicWithPassword(String password) {
        // The start time is parsed to a millisecond timestamp and reformatted as yyyy-MM-dd HH:mm
        // in the device's default time zone.
        CreateTopicParams createTopicParams = new CreateTopicParams()
                .setBackgroundUrl(initTopicBean.getLiveTopicView().getBackgroundUrl())
                .setIsNeedAuth(initTopicBean.getLiveTopicView().getIsNeedAuth())
                .setLiveId(initTopicBean.getLiveTopicView().getLiveId())
                .setMoney(initTopicBean.getLiveTopicView().getMoney())
                .setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(TimeUtils.parseTimestamp(initTopicBean.getLiveTopicView().getStartTime()))))
                .setStyle(initTopicBean.getLiveTopicView().getStyle())
                .setTopic(initTopicBean.getLiveTopicView().getTopic())
                .setType(initTopicBean.getLiveTopicView().getType())
                .setPassword(password)
                .setTopicId(topicId);
        // The loading indicator is hidden only in onSuccess.
        showLoading();
        HttpRequestClient.sendPostRequest("lecturer/topic/save", createTopicParams, TopicIdBean.class, new HttpRequestClient.ResultHandler(LiveRoomSettingDialog.this) {
            @Override
            public void onSuccess(Object data) {
                onSetPasswordSuccess((TopicIdBean) data);
            }

            private void onSetPasswordSuccess(TopicIdBean data) {
                hideLoading();
                ToastUtils.show("设置密码成功");
            }
        });
    }

    /**
     * The loading indicator is available only when the host activity is a QLActivity. Otherwise
     * both this method and hideLoading do nothing.
     */
    private void showLoading() {
        if (getActivity() instanceof QLActivity) {
            ((QLActivity) getActivity()).showLoading();
        }
    }

    private void hideLoading() {
        if (getActivity() instanceof QLActivity) {
            ((QLActivity) getActivity()).hideLoading();
        }
    }

    /**
     * Per-topic snapshot of the server-side toggles. The fields are boxed so that null can mean
     * "not yet known", and initFromTopic fills those fields from the bean.
     */
    public static class TopicState {

        Boolean banned;
        Boolean rewardOn;
        Boolean collected;
        Boolean ended;

        /**
         * Creates the entry from the bean, or fills only the null fields of an existing entry. For
         * example, after setBanned on a fresh topic, banned keeps its set value while the other
         * three fields come from the bean.
         */
        static void initFromTopic(String topicId, InitTopicBean topic) {
            TopicState state = topicStateCache.get(topicId);
            if (state == null) {
                state = new TopicState();
                state.banned = TextUtils.equals(topic.getLiveTopicView().getIsBanned(), "Y");
                state.rewardOn = topic.getLiveTopicView().isShowRedPacket();
                state.collected = TextUtils.equals(topic.getIsCollected(), "Y");
                state.ended = TextUtils.equals(topic.getLiveTopicView().getStatus(), "ended");
            } else {
                if (state.banned == null) {
                    state.banned = TextUtils.equals(topic.getLiveTopicView().getIsBanned(), "Y");
                }
                if (state.rewardOn == null) {
                    state.rewardOn = topic.getLiveTopicView().isShowRedPacket();
                }
                if (state.collected == null) {
                    state.collected = TextUtils.equals(topic.getIsCollected(), "Y");
                }
                if (state.ended == null) {
                    state.ended = TextUtils.equals(topic.getLiveTopicView().getStatus(), "ended");
                }
            }
            topicStateCache.put(topicId, state);
        }

        /**
         * Returns null for a topic that was never initialized or set.
         */
        static TopicState get(String topicId) {
            return topicStateCache.get(topicId);
        }

        /**
         * Public so that code outside the dialog can record a change. Creates a partial entry if
         * none exists, and initFromTopic completes it later.
         */
        public static void setBanned(String topicId, boolean banned) {
            TopicState state = topicStateCache.get(topicId);
            if (state == null) {
                state = new TopicState();
            }
            state.banned = banned;
            topicStateCache.put(topicId, state);
        }

        /**
         * Same pattern as setBanned: the other fields of a newly created entry stay null until
         * initFromTopic fills them.
         */
        public static void setRewardOn(String topicId, boolean rewardOn) {
            TopicState state = topicStateCache.get(topicId);
            if (state == null) {
                state = new TopicState();
            }
            state.rewardOn = rewardOn;
            topicStateCache.put(topicId, state);
        }

    }

}
