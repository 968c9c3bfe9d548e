/*
 * Lets a lecturer create a course: pick one of their live rooms, enter a title, choose a start
 * time, choose audio or video mode (full or half screen) and a free, paid or password access type,
 * then post it to lecturer/topic/save and open the matching live room. onCreate builds the fee and
 * password panels, loads the room list and fetches the real-name status into authInfo ahead of
 * time. The pickers and callbacks fill the shared fields liveId, chargeLive, freeBrowseNum,
 * liveMode and startTime, and saveTopic reads them. Video courses pass an identity check and then
 * a permission check, while audio courses go straight to the permission check. Permission and
 * identity results come back through request codes 100 and 101.
 */
package com.cyrabex.lecturers.live.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.activity.IdentityAuthenticationActivity;
import com.cyrabex.lecturers.account.model.protocol.bean.RealNameAuthBean;
import com.cyrabex.lecturers.common.base.QLActivity;
import com.cyrabex.lecturers.common.util.ClickSpanUtil;
import com.cyrabex.lecturers.common.util.MoneyFormat;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.cyrabex.lecturers.common.jsonadapter.ParameterizedTypeImpl;
import com.cyrabex.lecturers.common.widget.optionitem.OptionItemView;
import com.cyrabex.lecturers.config.WebUrls;
import com.cyrabex.lecturers.home.model.protocol.param.ListLiveParams;
import com.cyrabex.lecturers.live.model.protocol.bean.LiveBean;
import com.cyrabex.lecturers.live.model.protocol.bean.TopicIdBean;
import com.cyrabex.lecturers.live.model.protocol.param.CreateTopicParams;
import com.cyrabex.lecturers.live.room.PermissionHelper;
import com.cyrabex.lecturers.log.EventLogger;
import com.cyrabex.lecturers.model.protocol.bean.BaseListBean;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * 创建课程
 */
public class CreateTopicActivity extends QLActivity {
    /**
     * Continuation used by checkIdentity; it runs once authInfo is known, either at once when a
     * pass is already cached or after the server reply.
     */
    public interface IdentityCallback {
        void onIdentityReady();
    }

    @BindView(R.id.class_name_item)
    OptionItemView class_name_item;//输入课程标题
    @BindView(R.id.choices_item)
    OptionItemView choices_item;    //选择直播间
    @BindView(R.id.start_time_item)
    OptionItemView start_time_item;   //课程开始时间
    @BindView(R.id.rg)
    RadioGroup rg;
    /**
     * onCheckedChanged swaps the fee or password panel into it and leaves it empty for the free
     * option.
     */
    @BindView(R.id.viewpager)
    FrameLayout panelContainer;
    @BindView(R.id.create_tv)
    TextView create_tv;
    @BindView(R.id.layout_video_mode)
    LinearLayout layoutVideoMode;
    @BindView(R.id.layout_live_mode_full)
    ConstraintLayout layoutLiveModeFull;
    @BindView(R.id.layout_live_mode_half)
    ConstraintLayout layoutLiveModeHalf;
    @BindView(R.id.tv_video_live_mode)
    TextView tvVideoLiveMode;
    @BindView(R.id.tv_audio_live_mode)
    TextView tvAudioLiveMode;
    @BindView(R.id.tv_live_mode_full_title)
    TextView tvLiveModeFullTitle;
    @BindView(R.id.tv_live_mode_full_subtitle)
    TextView tvLiveModeFullSubtitle;
    @BindView(R.id.tv_live_mode_half_title)
    TextView tvLiveModeHalfTitle;
    @BindView(R.id.tv_live_mode_half_subtitle)
    TextView tvLiveModeHalfSubtitle;
    @BindView(R.id.iv_live_mode_full)
    ImageView ivLiveModeFull;
    @BindView(R.id.iv_live_mode_half)
    ImageView ivLiveModeHalf;
    /**
     * Charge notice shown only for video modes in a charging room; showChargeTip formats its text
     * with freeBrowseNum.
     */
    @BindView(R.id.charge_tv)
    TextView mChargeTv;

    /**
     * One of audioLive, videoLive (half screen) or videoLiveAllScreen; it is sent as the course
     * style and chooses the room screen after saving.
     */
    private String liveMode;
    /**
     * True only when the selected room's isChargeLive flag is exactly Y; set from the first room
     * on load and from each picker choice.
     */
    private boolean chargeLive;
    private int freeBrowseNum;
    private FeeViewHolder feeHolder;
    private EncryptViewHolder encryptHolder;
    private String liveId;      //直播间ID
    private String startTime;   //课程开始时间
    private List<LiveBean> liveList;
    /**
     * Price in fen sent with every access type; it stays 0 unless a paid course with a positive
     * price is saved.
     */
    private int priceFen;
    /**
     * Real-name status from lecturer/identity/checkUser; null until the first successful reply,
     * and reused once it reports a pass so later checks skip the request.
     */
    private RealNameAuthBean authInfo;

    /**
     * Opened for a result: after a successful save, saveTopic sets RESULT_OK before finishing.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CreateTopicActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads bound views such as panelContainer, so it must follow super.onCreate.
        initViews();
        loadLiveList();
        // Silent check with no dialog and no callback, only to fill authInfo before the create
        // button is tapped.
        checkIdentity(false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventLogger.logPageView("topicCreatePage");
    }

    /**
     * Builds both access panels once, so switching radio buttons only reattaches the same views
     * and any price or password typed earlier is kept; then selects half-screen video as the
     * default.
     */
    private void initViews() {
        feeHolder = new FeeViewHolder(panelContainer);
        encryptHolder = new EncryptViewHolder(panelContainer);

        class_name_item.setEditTextHint("请点击输入课程标题");

        setLiveMode("videoLive");
    }

    /**
     * Stores the mode and restyles the buttons; null is ignored, and an unknown value is stored
     * but leaves the styling as it was.
     */
    private void setLiveMode(String liveMode) {
        if (liveMode == null) {
            return;
        }

        this.liveMode = liveMode;

        if (this.liveMode.equals("audioLive")) {
            applyLiveMode(false, false);
        } else if (this.liveMode.equals("videoLive") || this.liveMode.equals("videoLiveAllScreen")) {
            applyLiveMode(true, this.liveMode.equals("videoLiveAllScreen"));
        }
    }

    /**
     * Highlights the chosen audio or video button and shows the full/half sub-options only for
     * video. It then refreshes the charge notice, because the notice's visibility depends on the
     * mode.
     */
    private void applyLiveMode(boolean showVideoMode, boolean isFullMode) {
        if (showVideoMode) {
            tvVideoLiveMode.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bg_create_live_mode_selected));
            tvAudioLiveMode.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bg_create_live_mode_normal));
            tvVideoLiveMode.setTextColor(Color.parseColor("#F73657"));
            tvAudioLiveMode.setTextColor(Color.parseColor("#333333"));

            layoutVideoMode.setVisibility(View.VISIBLE);
            applyFullHalfStyle(isFullMode);
        } else {
            tvVideoLiveMode.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bg_create_live_mode_normal));
            tvAudioLiveMode.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bg_create_live_mode_selected));

            tvVideoLiveMode.setTextColor(Color.parseColor("#333333"));
            tvAudioLiveMode.setTextColor(Color.parseColor("#F73657"));

            layoutVideoMode.setVisibility(View.GONE);
        }

        updateChargeTip();
    }


    /**
     * Shows the notice only when the mode is not audioLive and the selected room charges; e.g.
     * videoLive in a room flagged Y shows it, and audioLive always hides it.
     */
    private void updateChargeTip() {
        boolean isVideoMode = !liveMode.equals("audioLive");
        if (isVideoMode) {
            if (chargeLive) {
                mChargeTv.setVisibility(View.VISIBLE);
                showChargeTip();
            } else {
                mChargeTv.setVisibility(View.GONE);
            }
        } else {
            mChargeTv.setVisibility(View.GONE);
        }
    }

    private void showChargeTip() {
        // Formats the notice text with freeBrowseNum as the argument, then turns the trailing
        // rule phrase into a tappable link.
        mChargeTv.setText(String.format(getString(R.string.create_topic_charge_tip), freeBrowseNum));
        String chargeRuleText = "查看详细规则>>";
        ClickSpanUtil.linkifyText(mChargeTv, chargeRuleText, Color.parseColor("#708DB7"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // liveId is read when the link is tapped, so the rule page opens for whichever
                // room is selected at that moment.
                WebViewBrowserActivity.startBrowser(v.getContext(), String.format(WebUrls.chargeRuleUrl, liveId));
            }
        });
    }

    /**
     * The chosen side gets the selected background, red title, darker subtitle and selected icon;
     * the other side gets the normal set.
     */
    private void applyFullHalfStyle(boolean isFull) {
        if (isFull) {
            layoutLiveModeFull.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bg_create_live_mode_selected));
            layoutLiveModeHalf.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bg_create_live_mode_normal));
            tvLiveModeFullTitle.setTextColor(Color.parseColor("#F73657"));
            tvLiveModeHalfTitle.setTextColor(Color.parseColor("#333333"));
            tvLiveModeFullSubtitle.setTextColor(Color.parseColor("#8F3939"));
            tvLiveModeHalfSubtitle.setTextColor(Color.parseColor("#666666"));
            ivLiveModeFull.setImageResource(R.drawable.ic_create_live_mode_selected);
            ivLiveModeHalf.setImageResource(R.drawable.ic_create_live_mode_unselected);
        } else {
            layoutLiveModeFull.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bg_create_live_mode_normal));
            layoutLiveModeHalf.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bg_create_live_mode_selected));
            tvLiveModeFullTitle.setTextColor(Color.parseColor("#333333"));
            tvLiveModeHalfTitle.setTextColor(Color.parseColor("#F73657"));
            tvLiveModeFullSubtitle.setTextColor(Color.parseColor("#666666"));
            tvLiveModeHalfSubtitle.setTextColor(Color.parseColor("#8F3939"));
            ivLiveModeFull.setImageResource(R.drawable.ic_create_live_mode_unselected);
            ivLiveModeHalf.setImageResource(R.drawable.ic_create_live_mode_selected);
        }
    }

    /**
     * 加载直播间列表
     */
    private void loadLiveList() {
        // Describes BaseListBean<LiveBean> so the reply is parsed into a typed list, which the
        // cast in onSuccess relies on.
        Type type = new ParameterizedTypeImpl(BaseListBean.class, new Type[]{LiveBean.class}, BaseListBean.class);
        HttpRequestClient.sendPostRequest("lecturer/live/list", new ListLiveParams(1, 1000), type,
                new HttpRequestClient.ResultHandler(this) {
                    @Override
                    public void onSuccess(Object result) {
                        handleLiveList((BaseListBean<LiveBean>) result);
                    }

                    // Selects the first room by default, so a lecturer with one room need not open
                    // the picker; a null or empty list leaves liveId unset, which saveTopic
                    // rejects.
                    public void handleLiveList(BaseListBean<LiveBean> result) {
                        if (result != null) {
                            liveList = result.getDataList();
                            if (liveList != null && !liveList.isEmpty()) {
                                LiveBean bean = liveList.get(0);
                                if (bean != null) {
                                    choices_item.setContent(bean.getName());
                                    liveId = bean.getId();
                                    // Null-safe: a missing flag counts as not charging.
                                    chargeLive = (bean.getIsChargeLive() != null && bean.getIsChargeLive().equals("Y"));
                                    freeBrowseNum = bean.getFreeBrowseNum();
                                    updateChargeTip();
                                }
                            }
                        }
                    }
                });
    }


    @OnClick({R.id.choices_item, R.id.start_time_item, R.id.tv_video_live_mode, R.id.tv_audio_live_mode, R.id.layout_live_mode_full, R.id.layout_live_mode_half, R.id.create_tv})
    public void onViewClicked(View view) {
        // One handler for every clickable view, dispatched by view id.
        switch (view.getId()) {
            case R.id.choices_item:
                showLiveChoices();
                break;
            case R.id.start_time_item:
                showStartTimePicker();
                break;
            case R.id.tv_video_live_mode:
                // Tapping video while already in a video mode keeps the current full/half choice;
                // coming from audio it switches to full screen.
                if (!liveMode.equals("videoLive") && !liveMode.equals("videoLiveAllScreen")) {
                    setLiveMode("videoLiveAllScreen"); // 视频直播默认全屏模式
                }
                break;
            case R.id.tv_audio_live_mode:
                setLiveMode("audioLive");
                break;
            case R.id.layout_live_mode_full:
                setLiveMode("videoLiveAllScreen");
                break;
            case R.id.layout_live_mode_half:
                setLiveMode("videoLive");
                break;
            case R.id.create_tv:
                // Audio courses skip the real-name check and go to the permission check with
                // exitIfDenied true; video courses need a passed identity first.
                if (liveMode.equals("audioLive")) {
                    checkPermissionAndSave(true);
                } else {
                    createWithIdentityCheck();
                }
                // Both events are logged on every tap, whether or not the course is then saved.
                EventLogger.logExposure("topicCreatePage", "createConfirm");
                EventLogger.logClick("topicCreatePage", "createConfirm");
                break;
            default:
                break;
        }
    }

    /**
     * Defers routing until the identity status is known, fetching it behind a loading dialog
     * unless a pass is cached.
     */
    private void createWithIdentityCheck() {
        checkIdentity(true, new IdentityCallback() {
            @Override
            public void onIdentityReady() {
                CreateTopicActivity.this.routeByIdentity();
            }
        });
    }

    /**
     * Passed goes to the permission check and save. Pending, rejected or 3 or more liveness
     * attempts opens the real-name web page. Anything else opens the in-app authentication screen
     * with request code 101, and its OK result continues in onActivityResult. This is reached only
     * from the identity callback.
     */
    private void routeByIdentity() {
        if (authInfo.isPass()) {
            checkPermissionAndSave(false);
        } else if (authInfo.isAwaiting() || authInfo.isReject() || authInfo.getLivenessRecognitionCount() >= 3) {
            WebViewBrowserActivity.startBrowser(this, WebUrls.realNameUrl);
        } else {
            IdentityAuthenticationActivity.launchForResult(this, 101);
        }
    }

    /**
     * Returns early through the callback when a pass is cached; otherwise it posts checkUser. On
     * success it stores authInfo, closes any dialog it showed and runs the callback. On failure it
     * only closes the dialog, so the callback never runs and the create tap goes no further.
     */
    private void checkIdentity(final boolean showLoading, final IdentityCallback callback) {
        if (authInfo != null && authInfo.isPass()) {
            if (callback != null) {
                callback.onIdentityReady();
            }
            return;
        }

        if (showLoading) {
            showLoadingDialog();
        }

        HttpRequestClient.sendPostRequest("lecturer/identity/checkUser", null, RealNameAuthBean.class,
                new HttpRequestClient.ResultHandler(this) {
                    @Override
                    public void onSuccess(Object result) {
                        handleAuthInfo((RealNameAuthBean) result);
                    }

                    public void handleAuthInfo(RealNameAuthBean result) {
                        authInfo = result;
                        if (showLoading) {
                            hideLoadingDialog();
                        }
                        if (callback != null) {
                            callback.onIdentityReady();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        if (showLoading) {
                            hideLoadingDialog();
                        }
                    }
                });
    }

    /**
     * 显示直播间选择弹窗
     */
    private void showLiveChoices() {
        // With no rooms yet, the tap reloads the list instead of showing an empty picker; the user
        // taps again once the list arrives.
        if (liveList == null || liveList.size() == 0) {
            loadLiveList();
            return;
        }
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < liveList.size(); i++) {
            LiveBean LiveBean = liveList.get(i);
            if (LiveBean != null) {
                names.add(LiveBean.getName());
            }
        }
        // On confirm, the picked index updates the displayed name, liveId and charge fields, then
        // refreshes the notice.
        OptionsPickerView<String> pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                choices_item.setContent(names.get(options1));
                LiveBean LiveBean = liveList.get(options1);
                if (LiveBean != null) {
                    liveId = LiveBean.getId();
                    chargeLive = (LiveBean.getIsChargeLive() != null && LiveBean.getIsChargeLive().equals("Y"));
                    freeBrowseNum = LiveBean.getFreeBrowseNum();
                    updateChargeTip();
                }
            }
        })
                .setSelectOptions(0)
                .setSubmitColor(Color.parseColor("#f73657"))
                .setCancelColor(Color.parseColor("#666666"))
                .build();
        pickerView.setPicker(names);
        pickerView.show();
    }

    /**
     * 显示开课时间选择弹窗
     */
    private void showStartTimePicker() {
        // The range runs from one minute ahead to 150 days ahead, so only future times in that
        // window can be scrolled to.
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(new Date(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1)));
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(150)));
        // The type flags show year through minute and hide seconds.
        TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Re-checks against the clock at confirm time, because a picker left open can end
                // up holding a time that has passed.
                if (date.getTime() > System.currentTimeMillis()) { //不能小于当前时间
                    // Minute precision, matching the picker's hidden seconds; this string is what
                    // gets sent as the start time.
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    startTime = fmt.format(date);
                    start_time_item.setContent(startTime);
                } else {
                    ToastUtil.show("选择的时间不能小于当前时间");
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setSubmitColor(Color.parseColor("#f73657"))
                .setCancelColor(Color.parseColor("#666666"))
                .setRangDate(startDate, endDate)
                .build();
        pickerView.show();
    }


    /**
     * 检查权限后保存课程
     */
    private void checkPermissionAndSave(boolean exitIfDenied) {
        // Saves at once when PermissionHelper reports the permissions held; otherwise the flow
        // resumes in onRequestPermissionsResult with code 100.
        if (PermissionHelper.checkPermissions(this, exitIfDenied, 100)) {
            saveTopic();
        }
    }

    /**
     * Checks room, title and start time in that order, showing a toast and stopping at the first
     * missing value, then builds params according to the checked access radio button.
     */
    private void saveTopic() {
        if (TextUtils.isEmpty(liveId)) {
            ToastUtil.show("请选择直播间");
            return;
        }
        if (TextUtils.isEmpty(class_name_item.getInput_et().getText())) {
            ToastUtil.show("课程标题不能为空");
            return;
        }
        String title = class_name_item.getInput_et().getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            ToastUtil.show("请选择开课时间");
            return;
        }
        CreateTopicParams params = null;
        priceFen = 0;
        // If no access button is checked, params stays null and nothing is sent.
        int style = rg.getCheckedRadioButtonId();
        if (style == R.id.free_rb) {
            params = new CreateTopicParams("", "Y", liveId, priceFen, startTime, liveMode, title, "public");
        } else if (style == R.id.fee_rb) {
            if (TextUtils.isEmpty(feeHolder.priceInput.getText())) {
                ToastUtil.show("课程价格不能为空");
                return;
            }
            // Only a positive price replaces priceFen; an entry that is not a number, such as a lone
            // ".", is refused like an empty one.
            double price;
            try {
                price = Double.parseDouble(feeHolder.priceInput.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtil.show("课程价格不能为空");
                return;
            }
            if (price > 0.0) {
                priceFen = MoneyFormat.yuanToFen(price);
            }
            // Looks up the checked preset inside the fee panel; with nothing checked the id is -1
            // and rb1 is null.
            RadioButton rb1 = (RadioButton) feeHolder.view.findViewById(feeHolder.classRadioGroup.getCheckedRadioButtonId());
            String shareEnable = "N";
            int sharePrecent = 0;
            // A checked preset or a typed custom value turns sharing on, and the preset wins when
            // both are present. E.g. a preset labelled 30% becomes sharePrecent 30 after the % is
            // stripped; anything above 80 is refused.
            if ((rb1 != null && !TextUtils.isEmpty(rb1.getText())) || !TextUtils.isEmpty(feeHolder.customInput.getText())) {
                String rbText = (rb1 != null) ? rb1.getText().toString() : feeHolder.customInput.getText().toString();
                rbText = rbText.contains("%") ? rbText.replace("%", "") : rbText;
                shareEnable = "Y";
                // The stripped text must be a plain integer, otherwise parseInt throws.
                sharePrecent = Integer.parseInt(rbText);
                if (sharePrecent > 80) {
                    ToastUtil.show("分成比例不能超过80%");
                    return;
                }
            }
            params = new CreateTopicParams("", "Y", liveId, priceFen, startTime, liveMode, title,
                    "charge", shareEnable, sharePrecent);
        } else if (style == R.id.encrypt_rb) {
            // The password must be exactly 6 ASCII letters or digits; e.g. ab12CD passes, while
            // ab12C (too short) or ab-12c (has a symbol) fail.
            Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$");
            boolean isLetter = pattern.matcher(encryptHolder.passwordInput.getText()).matches();
            if (!isLetter || encryptHolder.passwordInput.getText().length() != 6) {
                ToastUtil.show("密码格式不正确,请输入6位英文或字母");
                return;
            }
            String pwd = encryptHolder.passwordInput.getText().toString();
            params = new CreateTopicParams("", "Y", liveId, priceFen, startTime, liveMode, title, "encrypt", pwd);
        }
        if (params != null) {
            showLoadingDialog();
            // Copied to a final local so the callback can read the chosen style after the request
            // returns.
            final CreateTopicParams finalParams = params;
            HttpRequestClient.sendPostRequest("lecturer/topic/save", params, TopicIdBean.class, new HttpRequestClient.ResultHandler(this) {
                @Override
                public void onSuccess(Object result) {
                    handleSaved((TopicIdBean) result);
                }

                // Opens the room screen that matches the saved style: full screen, audio, or half
                // screen for anything else. It then returns RESULT_OK and closes this screen.
                public void handleSaved(TopicIdBean result) {
                    hideLoadingDialog();
                    ToastUtil.show("创建课程成功");
                    String liveMode = finalParams.getStyle();
                    if (liveMode.equals("videoLiveAllScreen")) {
                        LiveRoomFullActivity.launch(CreateTopicActivity.this, result.getId());
                    } else if (liveMode.equals("audioLive")) {
                        LiveRoomAudioActivity.start(CreateTopicActivity.this, result.getId());
                    } else {
                        LiveRoomHalfActivity.start(CreateTopicActivity.this, result.getId());
                    }
                    setResult(RESULT_OK);
                    CreateTopicActivity.this.finish();
                }

                @Override
                public void onFailure(Throwable error) {
                    super.onFailure(error);
                    hideLoadingDialog();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 100 matches checkPermissionAndSave; saveTopic runs its full validation again.
        if (requestCode == 100) {
            saveTopic();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the authentication screen started by routeByIdentity; only an OK result continues
        // to the permission check and save.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            checkPermissionAndSave(false);
        }
    }

    /**
     * Reacts only to the newly checked button and ignores the unchecking event, so the container
     * is cleared once per switch; free leaves it empty.
     */
    @OnCheckedChanged({R.id.free_rb, R.id.encrypt_rb, R.id.fee_rb})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            panelContainer.removeAllViews();
            switch (buttonView.getId()) {
                case R.id.fee_rb:
                    panelContainer.addView(feeHolder.view);
                    break;
                case R.id.encrypt_rb:
                    panelContainer.addView(encryptHolder.view);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled;
        // On a finger-down outside the focused EditText, hides the keyboard before normal
        // dispatch; other events go to the window first and fall back to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, ev)) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            handled = super.dispatchTouchEvent(ev);
        } else if (getWindow().superDispatchTouchEvent(ev)) {
            handled = true;
        } else {
            handled = onTouchEvent(ev);
        }
        return handled;
    }

    /**
     * True only when view is an EditText and the touch is not strictly inside its window bounds,
     * so points on an edge count as outside. A null or non-EditText view gives false, so the
     * caller never asks a null view for its window token.
     */
    public static boolean isTouchOutsideEditText(View view, MotionEvent ev) {
        boolean isOutside = false;
        if (view instanceof EditText) {
            int[] leftTop = {0, 0};
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // inner editText
            } else {
                isOutside = true;
            }
        }
        return isOutside;
    }

    /**
     * Paid panel: a price input, a preset share-ratio group and a custom ratio input, which clear
     * each other so that only one ratio source is active.
     */
    private static final class FeeViewHolder {
        View view;
        EditText priceInput;
        RadioGroup classRadioGroup;
        EditText customInput;

        @SuppressLint("ClickableViewAccessibility")
        FeeViewHolder(ViewGroup parent) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fee, parent, false);
            priceInput = (EditText) view.findViewById(R.id.price_et);
            classRadioGroup = (RadioGroup) view.findViewById(R.id.class_rg);
            customInput = (EditText) view.findViewById(R.id.custom_et);
            // Touching the custom field unchecks any preset; returning false lets the EditText
            // still take focus and the touch.
            customInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    classRadioGroup.clearCheck();
                    return false;
                }
            });
            // Checking a preset empties the custom field; the clearCheck from the touch listener
            // also fires this, with -1, and leaves the custom field as it is.
            classRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId != -1) {
                        customInput.setText("");
                    }
                }
            });
            // Hints are drawn at 12dp through an AbsoluteSizeSpan, regardless of the input's text
            // size.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
            SpannableString priceSpannable = new SpannableString("请输入价格，最小金额1元");
            priceSpannable.setSpan(ass, 0, priceSpannable.length(), 33);
            priceInput.setHint(new SpannedString(priceSpannable));
            SpannableString pcSpannable = new SpannableString("自定义比例");
            pcSpannable.setSpan(ass, 0, pcSpannable.length(), 33);
            customInput.setHint(new SpannedString(pcSpannable));
        }
    }

    /**
     * Password panel whose single EditText saveTopic reads for the encrypt option.
     */
    private static final class EncryptViewHolder {
        View view;
        EditText passwordInput;

        EncryptViewHolder(ViewGroup parent) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_encrypt, parent, false);
            passwordInput = (EditText) view.findViewById(R.id.password_et);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
            SpannableString spannable = new SpannableString("请输入6位英文或数字，不支持特殊符号");
            spannable.setSpan(ass, 0, spannable.length(), 33);
            passwordInput.setHint(new SpannedString(spannable));
        }
    }
}
