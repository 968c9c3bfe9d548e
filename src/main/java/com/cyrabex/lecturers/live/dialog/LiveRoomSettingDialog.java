/*
 * Shows the live room's operation panel for one topic, either as a sheet rising from the bottom or
 * as a full-height panel on the right, and routes each option tap to a web page, a confirm dialog
 * or a POST request. onCreate reads the arguments, works out the viewer's role and seeds the
 * shared TopicState entry; onViewCreated then builds the option rows from that role and state and
 * wires every row to onClick. Toggle results confirmed by the server are written back to the
 * static topicStates map, which outlives the dialog, so the next panel for the same topic opens
 * with those values. Callers set the width, full-screen mode and barrage listener before the
 * dialog is shown.
 */
package com.cyrabex.lecturers.live.dialog;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.BaseDialogFragment;
import com.cyrabex.lecturers.common.base.QLActivity;
import com.cyrabex.lecturers.common.util.KeyboardUtil;
import com.cyrabex.lecturers.common.util.NumberUtil;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.cyrabex.lecturers.common.widget.dialog.CommonAffirmDialog;
import com.cyrabex.lecturers.common.widget.optionitem.OptionItemView;
import com.cyrabex.lecturers.live.helper.TopicH5UrlHelper;
import com.cyrabex.lecturers.live.manager.LiveSettings;
import com.cyrabex.lecturers.live.model.protocol.bean.InitTopicBean;
import com.cyrabex.lecturers.live.model.protocol.bean.TopicIdBean;
import com.cyrabex.lecturers.live.model.protocol.bean.TopicManageParams;
import com.cyrabex.lecturers.live.model.protocol.param.BanSpeakParams;
import com.cyrabex.lecturers.live.model.protocol.param.CollectTopicParams;
import com.cyrabex.lecturers.live.model.protocol.param.CreateTopicParams;
import com.cyrabex.lecturers.live.model.protocol.param.RewardParams;
import com.cyrabex.lecturers.live.room.RoleUtils;
import com.cyrabex.lecturers.log.EventLogger;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for every option row, so all taps funnel through onClick's switch on
 * view id.
 */
public class LiveRoomSettingDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Per-topic switch state keyed by topic id, shared by every instance of the dialog for the
     * life of the process; entries come from TopicState.init or the public setters, and nothing in
     * this class removes one.
     */
    private static Map<String, TopicState> topicStates = new HashMap<>();

    private String liveId;
    private String topicId;
    private InitTopicBean initTopicBean;
    /**
     * The role flags start as a plain viewer: with no role data, isNormalRole stays true and
     * isLimitedRole false, so the manager rows in initViews are hidden.
     */
    private boolean isLimitedRole = false;
    private boolean isNormalRole = true;
    /**
     * Set through setFullScreen; it hides the reward row and switches the event logs to the
     * full-screen page name.
     */
    private boolean isFullScreen = false;

    // 权限
    private boolean productOnSaleWhite;
    private boolean professionalOrderFinished;

    //对话框宽度，-1 时从底部弹出，否则靠右显示
    private int dialogWidth = -1;
    //内容布局
    private View mainLayout;
    /**
     * Inflated root that fills the window; the strip above mainLayout serves as the tap-to-close
     * area.
     */
    private View rootView;
    private ImageView closeButton;



    private FrameLayout endTopicItem;// 结束直播
    private View inviteCardItem; // 邀请卡片
    private View pushNotifyItem; // 系统通知
    private View inviteGuestItem;// 嘉宾管理
    private View classDataItem; // 课程数据
    private View passSetItem; // 密码设置
    private OptionItemView banSpeakItem; // 禁言按钮
    private OptionItemView barrageItem; // 弹幕按钮
    private OptionItemView rewardItem;//打赏
    private OptionItemView collectItem; // 收藏按钮

    /**
     * Built in onActivityCreated, so the handlers that open web pages rely on the dialog having
     * reached that stage before a tap.
     */
    private TopicH5UrlHelper operationHelper;
    /**
     * Optional; when it is null, the barrage switch only changes its own icon.
     */
    private BarrageListener barrageListener;

    /**
     * Packs the arguments into a Bundle so they survive fragment recreation; onCreate reads them
     * back under the same keys.
     */
    public static LiveRoomSettingDialog newInstance(String liveId, String topicId, InitTopicBean initTopicBean, boolean productOnSaleWhite, boolean professionalOrderFinished) {
        LiveRoomSettingDialog dialog = new LiveRoomSettingDialog();
        Bundle bundle = new Bundle();
        bundle.putString("liveId", liveId);
        bundle.putString("topicId", topicId);
        bundle.putSerializable("initTopicBean", initTopicBean);
        bundle.putBoolean("isProductOnSaleWhite", productOnSaleWhite);
        bundle.putBoolean("isLiveRoomProfessionalOrderFinished", professionalOrderFinished);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs once the dialog window exists. A width other than -1 turns the dialog into a
        // right-anchored panel of that width at full height; with -1 the content is pushed to the
        // bottom by the top margin set in initListeners.
        super.onActivityCreated(savedInstanceState);
        if(dialogWidth != -1 && getDialog() != null && getDialog().getWindow() != null){
            getDialog().getWindow().setGravity(Gravity.END);
            getDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (getDialog() != null && getDialog().getWindow() != null) {
            if (getDialog().getWindow().getAttributes() != null) {
                // The enter and exit animations come from the dialogAnim style.
                getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
            }
        }

        operationHelper = new TopicH5UrlHelper(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the ids stay null, the roles keep their defaults and no TopicState
        // entry is made, so initViews relies on the arguments that newInstance sets.
        if (getArguments() != null) {
            liveId = getArguments().getString("liveId", "");
            topicId = getArguments().getString("topicId", "");
            initTopicBean = (InitTopicBean) getArguments().getSerializable("initTopicBean");
            productOnSaleWhite = getArguments().getBoolean("isProductOnSaleWhite", false);
            professionalOrderFinished = getArguments().getBoolean("isLiveRoomProfessionalOrderFinished", false);
            if (initTopicBean != null
                    && initTopicBean.getLiveTopicView() != null
                    && initTopicBean.getLiveTopicView().getRoleEntity() != null
                    ) {
                String entityRole = initTopicBean.getLiveTopicView().getRoleEntity().getEntityRole();
                String topicRole = initTopicBean.getLiveTopicView().getRoleEntity().getTopicRole();
                // A creator or manager of the live room, or the creator of this topic, is a
                // limited role. Whenever isLimitedRole is true, the manager rows are shown, even
                // if the topic role also counts as normal.
                isLimitedRole = RoleUtils.isCreatorOrManager(entityRole)
                        || RoleUtils.isTopicCreator(topicRole);
                isNormalRole =  RoleUtils.isCompereOrGuest(topicRole);
            }
            // Seeds or completes the shared entry for this topic; values already in the map win
            // over the bean.
            TopicState.init(topicId, initTopicBean);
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
        // The views must be found first, because initListeners uses the fields that initViews
        // sets.
        initViews();
        initListeners();
    }

    private void initViews() {
        closeButton = rootView.findViewById(R.id.close_iv);
        inviteCardItem = rootView.findViewById(R.id.invite_card_item);
        pushNotifyItem = rootView.findViewById(R.id.push_notify_item);
        // The notification, guest, mute, reward and end rows are hidden only for a viewer who is
        // normal and not limited.
        pushNotifyItem.setVisibility((isNormalRole && !isLimitedRole) ? View.GONE : View.VISIBLE);
        inviteGuestItem = rootView.findViewById(R.id.invite_guest_item);
        inviteGuestItem.setVisibility((isNormalRole && !isLimitedRole) ? View.GONE : View.VISIBLE);
        classDataItem = rootView.findViewById(R.id.class_data_item);
        passSetItem = rootView.findViewById(R.id.pass_set_item);
        // The password row also needs the topic type to be encrypt; for any other type it stays
        // hidden whatever the role.
        passSetItem.setVisibility((isNormalRole && !isLimitedRole) || !"encrypt".equals(initTopicBean.getLiveTopicView().getType()) ? View.GONE : View.VISIBLE);
        banSpeakItem = rootView.findViewById(R.id.ban_speak_item);
        banSpeakItem.setVisibility((isNormalRole && !isLimitedRole) ? View.GONE : View.VISIBLE);
        // The switch icons start from the shared TopicState, whose Boolean fields init has filled,
        // so unboxing here finds values.
        banSpeakItem.getRightImageView().setSelected(TopicState.get(topicId).banned);
        barrageItem = rootView.findViewById(R.id.barrage_item);
        // Barrage visibility comes from the local LiveSettings, not from per-topic state.
        boolean barrageShow = LiveSettings.getInstance().isBarrageOpen();
        barrageItem.getRightImageView().setSelected(barrageShow);
        rewardItem = rootView.findViewById(R.id.reward_item);
        // Full-screen mode hides the reward row for every role.
        if (isFullScreen) {
            rewardItem.setVisibility(View.GONE);
        } else {
            rewardItem.setVisibility((isNormalRole && !isLimitedRole) ? View.GONE : View.VISIBLE);
        }
        rewardItem.getRightImageView().setSelected(TopicState.get(topicId).showRedPacket);
        collectItem = rootView.findViewById(R.id.collect_item);
        // The collect title is set only here, so a change made through onCollectClick shows the
        // next time the panel opens.
        collectItem.setTitle(TopicState.get(topicId).collected ? "已收藏" : "收藏");
        endTopicItem = rootView.findViewById(R.id.end_topic_item);
        updateEndTopicVisibility();
    }

    /**
     * Hides the end-live row for plain viewers and once the shared state marks the topic ended; it
     * runs when the panel is built and again after a successful end request.
     */
    private void updateEndTopicVisibility() {
        boolean ended = TopicState.get(topicId).ended;
        endTopicItem.setVisibility((isNormalRole && !isLimitedRole) || ended ? View.GONE : View.VISIBLE);
    }

    private void initListeners() {
        mainLayout = rootView.findViewById(R.id.main_rl);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mainLayout.getLayoutParams();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        // In bottom mode the content starts 20% of the way down the display. On a screen 2000 px
        // high, topMargin becomes 400 px, leaving a 400 px band above the rounded-top sheet. In
        // side mode the panel starts at the top with a plain rectangle background.
        if (dialogWidth == -1) {
            int height = Resources.getSystem().getDisplayMetrics().heightPixels;
            params.topMargin = (int) (height * 0.2);
            mainLayout.setBackgroundResource(R.drawable.bg_top_white_r16);
        } else {
            params.topMargin = 0;
            mainLayout.setBackgroundResource(R.drawable.bg_rect_ffffffff);
        }
        // 点击内容区域上方的空白处时关闭
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the touch y with mainLayout's top, both in rootView coordinates, and
                // closes the dialog on a release above the content. Returning true consumes every
                // touch that reaches the root itself.
                int mainTop = mainLayout.getTop();
                int evY = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (evY < mainTop) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        // Every row goes through onClick; rows hidden in initViews still get the listener but
        // cannot be tapped while they are gone.
        closeButton.setOnClickListener(this);
        inviteCardItem.setOnClickListener(this);
        pushNotifyItem.setOnClickListener(this);
        inviteGuestItem.setOnClickListener(this);
        classDataItem.setOnClickListener(this);
        passSetItem.setOnClickListener(this);
        banSpeakItem.setOnClickListener(this);
        barrageItem.setOnClickListener(this);
        rewardItem.setOnClickListener(this);
        collectItem.setOnClickListener(this);
        endTopicItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.end_topic_item:
                onEndTopicClick();
                break;
            case R.id.invite_card_item:
                onInviteCardClick();
                break;
            case R.id.push_notify_item:
                onPushNotifyClick();
                break;
            case R.id.invite_guest_item:
                onInviteGuestClick();
                break;
            case R.id.class_data_item:
                onClassDataClick();
                break;
            case R.id.pass_set_item:
                onPassSetClick();
                break;
            case R.id.ban_speak_item:
                onBanSpeakClick();
                break;
            case R.id.barrage_item:
                onBarrageClick();
                break;
            case R.id.reward_item:
                onRewardClick();
                break;
            case R.id.collect_item:
                onCollectClick();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading dialog, asks the helper for the invite-card page URL and opens it in the
     * in-app browser once it is ready. The click is logged right away, not after the URL arrives.
     */
    private void onInviteCardClick() {
        showLoading();
        operationHelper.fetchUrl(liveId, topicId, "invite_card", new TopicH5UrlHelper.TopicUrlCallback() {
            @Override
            public void onUrlReady(String type, String url) {
                hideLoading();
                WebViewBrowserActivity.start(getActivity(), url);
            }
        });
        if (isFullScreen) {
            EventLogger.logClick("liveRoomPageFullScreen", "operationDialog", "", "inviteCard", "", "");
        } else {
            EventLogger.logClick("liveRoomPage", "operationDialog", "", "inviteCard", "", "");
        }
    }

    /**
     * Same flow as onInviteCardClick, using the push_message page type.
     */
    private void onPushNotifyClick() {
        showLoading();
        operationHelper.fetchUrl(liveId, topicId, "push_message", new TopicH5UrlHelper.TopicUrlCallback() {
            @Override
            public void onUrlReady(String type, String url) {
                hideLoading();
                WebViewBrowserActivity.start(getActivity(), url);
            }
        });
        if (isFullScreen) {
            EventLogger.logClick("liveRoomPageFullScreen", "operationDialog", "", "pushNotification", "", "");
        } else {
            EventLogger.logClick("liveRoomPage", "operationDialog", "", "pushNotification", "", "");
        }
    }

    /**
     * Same flow, using the guest_list page type.
     */
    private void onInviteGuestClick() {
        showLoading();
        operationHelper.fetchUrl(liveId, topicId, "guest_list", new TopicH5UrlHelper.TopicUrlCallback() {
            @Override
            public void onUrlReady(String type, String url) {
                hideLoading();
                WebViewBrowserActivity.start(getActivity(), url);
            }
        });
        if (isFullScreen) {
            EventLogger.logClick("liveRoomPageFullScreen", "operationDialog", "", "inviteGuest", "", "");
        } else {
            EventLogger.logClick("liveRoomPage", "operationDialog", "", "inviteGuest", "", "");
        }
    }

    /**
     * Same flow, using the course_data_card page type.
     */
    private void onClassDataClick() {
        showLoading();
        operationHelper.fetchUrl(liveId, topicId, "course_data_card", new TopicH5UrlHelper.TopicUrlCallback() {
            @Override
            public void onUrlReady(String type, String url) {
                hideLoading();
                WebViewBrowserActivity.start(getActivity(), url);
            }
        });
        if (isFullScreen) {
            EventLogger.logClick("liveRoomPageFullScreen", "operationDialog", "", "topicData", "", "");
        } else {
            EventLogger.logClick("liveRoomPage", "operationDialog", "", "topicData", "", "");
        }
    }

    private void onPassSetClick() {
        // Builds the input dialog in code. The EditText takes the number input type and at most
        // six characters, and it sits in a FrameLayout so the 16 dp side margins apply.
        Context context = requireContext();
        // 创建输入框
        final EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filters = {new InputFilter.LengthFilter(6)};
        editText.setFilters(filters);

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.dp_16);
        layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.dp_16);
        FrameLayout container = new FrameLayout(context);
        container.addView(editText, layoutParams);
        // The positive button gets a null listener here and its real one in onShow. A listener
        // passed to the builder would close the dialog on every tap; this one closes it only on
        // valid input.
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("设置课程密码")
                .setView(container)
                .setPositiveButton("确定", null).create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Posting delays the keyboard request until the EditText is attached and can take
                // focus.
                editText.post(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtil.showKeyboard(editText);
                    }
                });

                // getButton returns the button only after the dialog is shown, so the lookup
                // happens inside onShow.
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CharSequence phoneEdit = editText.getText();
                        Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$");
                        Matcher matcher = pattern.matcher(phoneEdit);
                        // The input must be exactly six letters or digits. For example, 12345
                        // fails the length test, shows the toast and keeps the dialog open; 123456
                        // passes, closes the dialog and sends the request.
                        if (phoneEdit == null || !matcher.matches() || phoneEdit.length() != 6) {
                            ToastUtil.show("密码格式不正确,请输入6位英文或字母");
                        } else {
                            dialog.dismiss();
                            createTopicWithPassword(phoneEdit.toString());
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Sends the current topic fields from initTopicBean back through the save endpoint, together
     * with the new password and this topic's id. The start time is parsed by NumberUtil as epoch
     * milliseconds and written as yyyy-MM-dd HH:mm.
     */
    private void createTopicWithPassword(String password) {
        CreateTopicParams params = new CreateTopicParams()
                .setBackgroundUrl(initTopicBean.getLiveTopicView().getBackgroundUrl())
                .setIsNeedAuth(initTopicBean.getLiveTopicView().getIsNeedAuth())
                .setLiveId(initTopicBean.getLiveTopicView().getLiveId())
                .setMoney(initTopicBean.getLiveTopicView().getMoney())
                .setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(NumberUtil.parseLong(initTopicBean.getLiveTopicView().getStartTime()))))
                .setStyle(initTopicBean.getLiveTopicView().getStyle())
                .setTopic(initTopicBean.getLiveTopicView().getTopic())
                .setType(initTopicBean.getLiveTopicView().getType())
                .setPassword(password)
                .setTopicId(topicId);

        showLoading();
        // The handler is bound to this fragment; on success it hides the loader and a toast
        // confirms the password.
        HttpRequestClient.sendPostRequest("lecturer/topic/save", params, TopicIdBean.class, new HttpRequestClient.ResultHandler<TopicIdBean>(this) {
            @Override
            public void onSuccess(TopicIdBean result) {
                hideLoading();
                ToastUtil.show("设置密码成功");
            }
        });

    }

    /**
     * Flips the switch icon at once and asks the server for the opposite of the stored ban state;
     * the stored value changes only when the request succeeds. For example, banned false sends Y
     * and selects the icon.
     */
    private void onBanSpeakClick() {
        boolean ban = TopicState.get(topicId).banned;
        banSpeakItem.getRightImageView().setSelected(!ban);
        banSpeak(!ban);
        if (isFullScreen) {
            EventLogger.logClick("liveRoomPageFullScreen", "operationDialog", "", "mute", "", "");
        } else {
            EventLogger.logClick("liveRoomPage", "operationDialog", "", "mute", "", "");
        }
    }

    private void banSpeak(final boolean ban) {
        // Captures the id so the callback updates the entry of the topic this request was sent
        // for.
        final String currentTopicId = topicId;
        // The server takes Y or N for the ban flag.
        String isBanned = ban ? "Y" : "N";
        HttpRequestClient.sendPostRequest("/lecturer/topic/ban", new BanSpeakParams(isBanned, topicId), Object.class, new HttpRequestClient.ResultHandler<Object>(getActivity()) {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.show("禁言状态设置成功");
                TopicState topicState = topicStates.get(currentTopicId);
                if (topicState != null) {
                    topicState.banned = ban;
                    topicStates.put(currentTopicId, topicState);
                }
            }
        });
    }

    /**
     * Unlike mute and reward, the barrage toggle reads its current value from the icon and sends
     * no request; it only informs the listener, if one is set. Only the full-screen log carries
     * show or hide.
     */
    private void onBarrageClick() {
        boolean isBarrageShow = !barrageItem.getRightImageView().isSelected();
        barrageItem.getRightImageView().setSelected(isBarrageShow);

        if (barrageListener != null) {
            barrageListener.onBarrageChanged(isBarrageShow);
        }

        if (isFullScreen) {
            if (isBarrageShow) {
                EventLogger.logClick("liveRoomPageFullScreen", "operationDialog", "", "showBarrage", "show", "");
            } else {
                EventLogger.logClick("liveRoomPageFullScreen", "operationDialog", "", "showBarrage", "hide", "");
            }
        } else {
            EventLogger.logClick("liveRoomPage", "operationDialog", "", "showBarrage", "", "");
        }
    }

    /**
     * Toggles red-packet display from the stored state: the icon flips at once, and the stored
     * state follows on success. The click is always logged under the normal page name.
     */
    private void onRewardClick() {
        boolean show = TopicState.get(topicId).showRedPacket;
        boolean selected = !show;

        rewardItem.getRightImageView().setSelected(selected);
        updateReward(selected);
        EventLogger.logClick("liveRoomPage", "operationDialog", "", "openReward", "", "");
    }

    private void updateReward(final boolean isSelect) {
        final String currentTopicId = topicId;
        // The flag sent is the opposite of the selection: turning the switch on sends N, and
        // turning it off sends Y.
        HttpRequestClient.sendPostRequest("lecturer/topic/barrageFlag", new RewardParams(topicId, isSelect ? "N" : "Y"), Object.class, new HttpRequestClient.ResultHandler<Object>(getContext()) {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.show("打赏消息设置成功");
                TopicState topicState = topicStates.get(currentTopicId);
                if (topicState != null) {
                    topicState.showRedPacket = isSelect;
                    topicStates.put(currentTopicId, topicState);
                }
            }
        });
    }

    /**
     * Requests the opposite of the stored collect state and closes the panel at once; the toast
     * and stored value arrive when the request succeeds.
     */
    private void onCollectClick() {
        boolean collect = !TopicState.get(topicId).collected;

        updateCollect(collect);
        dismiss();

        if (isFullScreen) {
            EventLogger.logClick("liveRoomPageFullScreen", "operationDialog", "", "collect", "", "");
        } else {
            EventLogger.logClick("liveRoomPage", "operationDialog", "", "collect", "", "");
        }
    }

    private void updateCollect(final boolean collect) {
        final String currentTopicId = topicId;
        // Adding and cancelling use two endpoints, chosen by the new value.
        HttpRequestClient.sendPostRequest(collect ? "lecturer/coll/add" : "lecturer/coll/cancel", new CollectTopicParams(topicId), Object.class, new HttpRequestClient.ResultHandler<Object>(getActivity()) {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.show(collect ? "收藏成功" : "取消收藏成功");
                TopicState topicState = topicStates.get(currentTopicId);
                if (topicState != null) {
                    topicState.collected = collect;
                    topicStates.put(currentTopicId, topicState);
                }
            }
        });

    }

    private void onEndTopicClick() {
        // Asks for confirmation in a child dialog. Only confirm sends the end request and closes
        // this panel; cancel does nothing further.
        CommonAffirmDialog.newInstance(2)
                .setTitleText("是否结束直播")
                .setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        endTopic();
                        dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }

                })
                .show(getChildFragmentManager(), "end topic");

        if (isFullScreen) {
            EventLogger.logClick("liveRoomPageFullScreen", "operationDialog", "", "endLive", "", "");
        } else {
            EventLogger.logClick("liveRoomPage", "operationDialog", "", "endLive", "", "");
        }
    }

    private void endTopic() {
        final String currentTopicId = topicId;
        // Sends the endTopic action through the manage endpoint. On success the topic is marked
        // ended in shared state, so the end row stays hidden in this panel and in later ones.
        TopicManageParams params = new TopicManageParams("endTopic", topicId);
        HttpRequestClient.sendPostRequest("/lecturer/topic/manage", params, Object.class, new HttpRequestClient.ResultHandler<Object>(getActivity()) {
            @Override
            public void onSuccess(Object result) {
                TopicState topicState = topicStates.get(currentTopicId);
                if (topicState != null) {
                    topicState.ended = true;
                    topicStates.put(currentTopicId, topicState);
                }
                updateEndTopicVisibility();
            }
        });
    }

    private void showLoading() {
        // The loading indicator is shown only when the host activity is a QLActivity; with any
        // other host the call is skipped.
        if (getActivity() instanceof QLActivity) {
            ((QLActivity) getActivity()).showLoadingDialog();
        }
    }

    private void hideLoading() {
        if (getActivity() instanceof QLActivity) {
            ((QLActivity) getActivity()).hideLoadingDialog();
        }
    }

    /**
     * Read when the views are built and on each click, so it must be called before the dialog is
     * shown for the reward row to follow it.
     */
    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    /**
     * Pass -1 for the bottom sheet or a pixel width for the right-hand panel, before the dialog's
     * views are created.
     */
    public void setDialogWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
    }

    public void setBarrageListener(BarrageListener listener) {
        barrageListener = listener;
    }

    public interface BarrageListener {
        void onBarrageChanged(boolean show);
    }

    /**
     * Cached switch values for one topic. The fields are nullable Booleans so that an entry made
     * by a setter can leave the rest unset until init fills them from a bean.
     */
    public static class TopicState {
        Boolean productRecommend;
        Boolean banned;
        Boolean showRedPacket;
        Boolean collected;
        Boolean ended;

        /**
         * Creates an entry from the bean or, for an existing entry, fills only the fields still
         * null, so values set earlier through the setters or after successful requests are kept.
         * With no bean or no topic view, each missing value becomes false. For example,
         * setBanned(id, true) before the first open leaves banned true even if the bean says N.
         */
        static void init(String topicId, InitTopicBean bean) {
            TopicState topicState = topicStates.get(topicId);
            if (topicState == null) {
                topicState = new TopicState();
                if(bean != null && bean.getLiveTopicView() != null){
                    topicState.productRecommend = bean.getLiveTopicView().isProductRecommend();
                    topicState.banned = TextUtils.equals(bean.getLiveTopicView().getIsBanned(), "Y");
                    topicState.showRedPacket = bean.getLiveTopicView().isShowRedPacket();
                    topicState.ended = TextUtils.equals(bean.getLiveTopicView().getStatus(), "ended");
                }else{
                    topicState.productRecommend = false;
                    topicState.banned = false;
                    topicState.showRedPacket = false;
                    topicState.ended = false;
                }
                if(bean != null){
                    // Collected comes from the bean itself, not from its topic view, so it is read
                    // even when the view is absent.
                    topicState.collected = TextUtils.equals(bean.getIsCollected(), "Y");
                }else{
                    topicState.collected = false;
                }
            } else {
                if(topicState.productRecommend == null){
                    if(bean != null && bean.getLiveTopicView() != null){
                        topicState.productRecommend = bean.getLiveTopicView().isProductRecommend();
                    }else{
                        topicState.productRecommend = false;
                    }
                }
                if(topicState.banned == null){
                    if(bean != null && bean.getLiveTopicView() != null){
                        topicState.banned = TextUtils.equals(bean.getLiveTopicView().getIsBanned(), "Y");
                    }else{
                        topicState.banned = false;
                    }
                }
                if(topicState.showRedPacket == null){
                    if(bean != null && bean.getLiveTopicView() != null){
                        topicState.showRedPacket = bean.getLiveTopicView().isShowRedPacket();
                    }else{
                        topicState.showRedPacket = false;
                    }
                }
                if(topicState.collected == null){
                    if(bean != null){
                        topicState.collected = TextUtils.equals(bean.getIsCollected(), "Y");
                    }else{
                        topicState.collected = false;
                    }
                }
                if(topicState.ended == null){
                    if(bean != null && bean.getLiveTopicView() != null){
                        topicState.ended = TextUtils.equals(bean.getLiveTopicView().getStatus(), "ended");
                    }else{
                        topicState.ended = false;
                    }
                }
            }
            // Stores the entry either way, so a newly created one is registered.
            topicStates.put(topicId, topicState);
        }

        /**
         * Returns null for a topic that was never initialized or set; this dialog's callers rely
         * on onCreate having run init.
         */
        static TopicState get(String topicId) {
            return topicStates.get(topicId);
        }

        /**
         * Lets other code update one flag, creating a partial entry if none exists; init completes
         * that entry later.
         */
        public static void setProductRecommend(String topicId, boolean productRecommend) {
            TopicState topicState = topicStates.get(topicId);
            if (topicState == null) {
                topicState = new TopicState();
            }
            topicState.productRecommend = productRecommend;
            topicStates.put(topicId, topicState);
        }

        /**
         * Same pattern for the ban flag; a later init keeps this value.
         */
        public static void setBanned(String topicId, boolean banned) {
            TopicState topicState = topicStates.get(topicId);
            if (topicState == null) {
                topicState = new TopicState();
            }
            topicState.banned = banned;
            topicStates.put(topicId, topicState);
        }

        /**
         * Same pattern for the red-packet flag, which seeds the reward switch the next time the
         * panel opens.
         */
        public static void setShowRedPacket(String topicId, boolean showRedPacket) {
            TopicState topicState = topicStates.get(topicId);
            if (topicState == null) {
                topicState = new TopicState();
            }
            topicState.showRedPacket = showRedPacket;
            topicStates.put(topicId, topicState);
        }

    }
}
