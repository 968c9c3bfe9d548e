/*
 * Collects the inputs for a new course (live room, title, start time and one of three access
 * modes: free, paid or password) and posts them to "lecturer/topic/save". On create it builds the
 * two option panels and requests the lecturer's live rooms, preselecting the first one. The room
 * picker and the time picker then overwrite the liveId and startTime fields, which submitTopic
 * reads later. Checking a mode in rg swaps the matching panel into the FrameLayout. submitTopic
 * validates room, title, time, then the mode's own fields, and stops at the first failure with a
 * toast; on success it opens the live room, returns RESULT_OK and finishes.
 */
package com.cyrabex.lecturers.ui.activity.liveroom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bigkoo.pickerview.d.e;
import com.bigkoo.pickerview.d.g;
import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.jsonadapter.ParameterizedTypeImpl;
import com.cyrabex.lecturers.constants.AppUrls;
import com.cyrabex.lecturers.manager.config.ChargeConfigManager;
import com.cyrabex.lecturers.model.protocol.bean.BaseListBean;
import com.cyrabex.lecturers.model.protocol.bean.TopicIdBean;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.LiveBean;
import com.cyrabex.lecturers.model.protocol.param.CreateTopicParams;
import com.cyrabex.lecturers.model.protocol.param.ListLiveParams;
import com.cyrabex.lecturers.net.request.HttpRequestClient;
import com.cyrabex.lecturers.stats.EventTracker;
import com.cyrabex.lecturers.ui.activity.QLActivity;
import com.cyrabex.lecturers.ui.activity.web.WebViewBrowserActivity;
import com.cyrabex.lecturers.ui.view.SettingItemView;
import com.cyrabex.lecturers.utils.MoneyUtils;
import com.cyrabex.lecturers.utils.TextLinkUtils;
import com.cyrabex.lecturers.utils.ToastUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description: 添加课程
 */
public class CreateTopicActivity extends QLActivity {

    /**
     * Course title input; submitTopic reads its inner EditText through getInput_et rather than a
     * stored value.
     */
    @BindView(R.id.class_name_item)
    SettingItemView class_name_item;

    /**
     * Shows the chosen start time; clicking it opens the time picker in setAppTheme.
     */
    @BindView(R.id.start_time_item)
    SettingItemView start_time_item;

    /**
     * Shows the name of the selected live room; clicking it opens the room picker in initActivity.
     */
    @BindView(R.id.choices_item)
    SettingItemView choices_item;

    /**
     * The checked child decides which branch submitTopic takes; if no child is checked, no params
     * are built and nothing is sent.
     */
    @BindView(R.id.rg)
    RadioGroup rg; //付费方式选择组



    /**
     * Holds at most one option panel at a time, because every mode change removes all children
     * before adding one.
     */
    @BindView(R.id.viewpager)
    FrameLayout viewPager; //付费方式选择面板

    @BindView(R.id.create_tv)
    TextView create_tv; //创建按钮

    /**
     * Its layout text acts as a format string that receives the charge rate, and a clickable rules
     * link is attached to it.
     */
    @BindView(R.id.charge_tv)
    TextView mChargeTv;

    /**
     * Both panels are created once and reused, so text typed into a panel is still there when the
     * user switches modes and back.
     */
    private EncryptPanel encryptPanel;
    private FeePanel feePanel;

    private String lecturerId;
    private String liveType;
    /**
     * Preset to the first room when the list loads and overwritten by the picker; an empty value
     * blocks submission. It is also read when the rules link is clicked.
     */
    private String liveId;
    private String topicTitle;
    /**
     * Assigned only in the paid branch, and only when the entered price is above zero.
     */
    private int feeCents;
    /**
     * Null until the user picks a time; it holds the "yyyy-MM-dd HH:mm" text that is sent to the
     * server.
     */
    private String startTime;
    private String payType;
    private String password;
    /**
     * "Y" or "N", paired with profitSharePercent; both are set only in the paid branch.
     */
    private String profitShareEnabled;
    private int profitSharePercent;

    /**
     * Null until the room request succeeds; if it is null or empty, tapping the room item fetches
     * it again instead of opening the picker.
     */
    private List<LiveBean> liveList;

    /**
     * Uses startActivityForResult so the caller receives RESULT_OK after a course is created.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CreateTopicActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set up before the request starts because the response handler writes into
        // choices_item.
        initLayout();
        loadLiveList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page view is recorded on every resume, not only the first.
        EventTracker.trackPage("topicCreatePage");
    }

    private void initLayout() {
        // The panels are inflated against viewPager without being attached, so onCheckedChanged
        // can add and remove them later.
        feePanel = new FeePanel(viewPager);
        encryptPanel = new EncryptPanel(viewPager);

        class_name_item.setEditTextHint("请点击输入课程标题");
        mChargeTv.setText(String.format(mChargeTv.getText().toString(), ChargeConfigManager.getInstance().chargeRate));
        TextLinkUtils.setClickableText(mChargeTv, "查看详细规则>>",
                Color.parseColor("#708DB7"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // liveId is read when the link is clicked, so the URL follows whichever
                        // room is selected at that moment.
                        WebViewBrowserActivity.open(v.getContext(), String.format(AppUrls.CHARGE_RULES_URL, liveId));
                    }
                });
    }

    @OnClick({R.id.choices_item, R.id.start_time_item, R.id.create_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choices_item:
                initActivity();
                break;
            case R.id.start_time_item:
                setAppTheme();
                break;
            case R.id.create_tv:
                submitTopic();
                // Tracking runs after submitTopic whether or not validation passed.
                EventTracker.trackClick("topicCreatePage", "createConfirm");
                EventTracker.trackEvent("topicCreatePage", "createConfirm");
                break;
            default:
                break;
        }
    }

    private void initActivity() {
        // Shows the room picker only once the list is available; otherwise it refetches, and the
        // user has to tap again to pick.
        if ((liveList != null) && (liveList.size() != 0)) {
            final List<String> names = new ArrayList<>();
            for (int i = 0; i < liveList.size(); i++) {
                names.add(liveList.get(i).getName());
            }

            // names is built in the same order as liveList, so the picked position options1
            // indexes both the name shown and the id stored.
            com.bigkoo.pickerview.f.b_2 pvOptions = new com.bigkoo.pickerview.b.a_2(this, new e() {
                @Override
                public void a(int options1, int option2, int options3, View v) {
                    choices_item.setContent(names.get(options1));
                    liveId = liveList.get(options1).getId();
                }
            })
                    .c(0).a(Color.parseColor("#f73657")).b(Color.parseColor("#666666"))
                    .a();
            pvOptions.a(names);
            pvOptions.d();
        } else {
            loadLiveList();
        }
    }

    /**
     * Opens a date-time picker whose range runs from one minute after now to 150 days after now.
     */
    private void setAppTheme() {
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(new Date(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1)));
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(150)));
        new com.bigkoo.pickerview.b.b_2(this, new g() {
            @Override
            public void a(Date date, View v) {
                // The range was fixed when the picker opened, so a picker left open can still
                // return a time that has passed; this check catches that case.
                if (date.getTime() > System.currentTimeMillis()) {

                    // Minute precision only, e.g. a picked date becomes "2030-01-05 19:30";
                    // seconds are dropped.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    startTime = sdf.format(date);
                    start_time_item.setContent(startTime);
                } else {
                    ToastUtils.show("选择的时间不能小于当前时间");
                }
            }
        }).a(new boolean[]{true, true, true, true, true, false})
                .a(Color.parseColor("#f73657"))
                .b(Color.parseColor("#666666"))
                .a(startDate, endDate).a().d();
    }

    private void loadLiveList() {
        // Describes the generic BaseListBean<LiveBean> type so the response can be parsed into a
        // typed list.
        ParameterizedTypeImpl type = new ParameterizedTypeImpl(BaseListBean.class, new Type[]{LiveBean.class}, BaseListBean.class);
        HttpRequestClient.sendPostRequest("lecturer/live/list", new ListLiveParams(1, 1000), type, new HttpRequestClient.ResultHandler<BaseListBean<LiveBean>>(this) {
            @Override
            public void onSuccess(BaseListBean<LiveBean> result) {
                handleLiveList(result);
            }

            public void handleLiveList(BaseListBean<LiveBean> result) {
                // A null result keeps any earlier selection; an empty list is stored but
                // preselects nothing, so the room picker will refetch.
                if (result != null) {
                    liveList = result.getDataList();
                    if (liveList != null && !liveList.isEmpty()) {
                        LiveBean live = liveList.get(0);

                        choices_item.setContent(live.getName());
                        liveId = live.getId();
                    }
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and each failure returns early, so earlier fields are assigned
     * even when a later check fails.
     */
    private void submitTopic() {
        if (TextUtils.isEmpty(liveId)) {
            ToastUtils.show("请选择直播间");
            return;
        } else {
            // Every course created here is sent with liveType "videoLive".
            liveType = "videoLive";
        }
        if (TextUtils.isEmpty(class_name_item.getInput_et().getText())) {
            ToastUtils.show("课程标题不能为空");
            return;
        } else {
            topicTitle = class_name_item.getInput_et().getText().toString();
        }

        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.show("请选择开课时间");
            return;
        }

        CreateTopicParams params = null;
        // Returns -1 when nothing is checked, which matches no case and leaves params null.
        int rgId = rg.getCheckedRadioButtonId();
        switch (rgId) {
            case R.id.free_rb: //免费
                payType = "public";
                params = new CreateTopicParams(lecturerId,
                        "Y",
                        liveId,
                        0,
                        startTime,
                        liveType,
                        topicTitle,
                        payType);
                break;
            case R.id.fee_rb: //收费
                payType = "charge";
                if (TextUtils.isEmpty(feePanel.priceInput.getText())) {
                    ToastUtils.show("课程价格不能为空");
                    return;
                }
                //先判断金额满足条件
                double price;
                try {
                    price = Double.parseDouble(feePanel.priceInput.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.show("课程价格不能为空");
                    return;
                }
                if (price > 0) {
                    feeCents = MoneyUtils.toCents(Double.parseDouble(feePanel.priceInput.getText().toString()));
                }

                // A preset ratio button; item is null when none is checked, for example after the
                // custom field was touched.
                RadioButton item = (RadioButton) feePanel.layout.findViewById(feePanel.classRadioGroup.getCheckedRadioButtonId());
                // Sharing is turned off only when no preset is checked and the custom field is
                // empty.
                if ((item == null || TextUtils.isEmpty(item.getText())) && TextUtils.isEmpty(feePanel.customRatioInput.getText())) {
                    profitShareEnabled = "N";
                    profitSharePercent = 0;
                } else {
                    // A checked preset wins over the custom field; for example, a preset labelled
                    // "30%" becomes "30" and then 30.
                    String ratio = item != null ? item.getText().toString() : feePanel.customRatioInput.getText().toString();
                    if (ratio.contains("%")) {
                        ratio = ratio.replace("%", "");
                    }
                    int percent = Integer.valueOf(ratio);
                    // Caps the share at 80: a ratio of 85 stops submission, while 80 passes.
                    if (percent > 80) {
                        ToastUtils.show("分成比例不能超过80%");
                        return;
                    }
                    profitShareEnabled = "Y";
                    profitSharePercent = percent;
                }

                params = new CreateTopicParams(lecturerId,
                        "Y",
                        liveId,
                        feeCents,
                        startTime,
                        liveType,
                        topicTitle,
                        payType,
                        profitShareEnabled,
                        profitSharePercent);
                break;
            case R.id.encrypt_rb: //加密
                payType = "encrypt";
                // The whole input must be ASCII letters or digits, and its length must be exactly
                // 6: "abc123" passes, while "abc12" and "abc_12" fail.
                Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$");
                Matcher matcher = pattern.matcher(encryptPanel.passwordInput.getText());

                if (matcher.matches() && encryptPanel.passwordInput.getText().length() == 6) {
                    this.password = encryptPanel.passwordInput.getText().toString();
                    params = new CreateTopicParams(lecturerId,
                            "Y",
                            liveId,
                            0,
                            startTime,
                            liveType,
                            topicTitle,
                            payType,
                            this.password);
                    // The break sits inside the success branch because the else branch returns.
                    break;
                } else {
                    ToastUtils.show("密码格式不正确,请输入6位英文或字母");
                    return;
                }
        }
        // Reached with null params only when no mode was checked.
        if (params == null)
            return;

        // The loading indicator is hidden on both the success path and the failure path.
        showLoading();
        HttpRequestClient.sendPostRequest("lecturer/topic/save", params, TopicIdBean.class, new HttpRequestClient.ResultHandler<TopicIdBean>(this) {
            @Override
            public void onSuccess(TopicIdBean result) {
                handleTopicSaved(result);
            }

            public void handleTopicSaved(final TopicIdBean result) {
                hideLoading();
                ToastUtils.show("创建课程成功");

                // Opens the new course's room with the id the server returned, then reports
                // RESULT_OK and closes this screen.
                LiveRoomActivity.start(CreateTopicActivity.this, result.getId());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                hideLoading();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // On a press outside the focused EditText the keyboard is hidden, and the event then goes
        // through the normal Activity dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Other actions go to the window first and fall back to onTouchEvent, matching the
        // Activity's default handling for non-down events.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }

        return onTouchEvent(event);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its window bounds. The
     * comparisons are strict, so with left 20 and width 100, x = 20 counts as outside and x = 21
     * as inside.
     */
    public static boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        boolean ret = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (!(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom)) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Fires for the button being unchecked as well as for the one being checked; only the checked
     * one changes the panel, and "free" leaves the container empty.
     */
    @OnCheckedChanged({R.id.free_rb, R.id.fee_rb, R.id.encrypt_rb})
    public void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
        if (isChecked) {
            viewPager.removeAllViews();
            switch (checkbox.getId()) {
                case R.id.free_rb:
                    break;
                case R.id.fee_rb: //收费
                    viewPager.addView(feePanel.layout);
                    break;
                case R.id.encrypt_rb:
                    viewPager.addView(encryptPanel.layout);
                    break;
            }
        }
    }

    /**
     * Paid-mode panel holding the price input and the profit-share choices, either preset radio
     * buttons or a custom ratio input.
     */
    private static final class FeePanel {
        View layout;
        EditText priceInput;
        RadioGroup classRadioGroup;
        EditText customRatioInput;

        @SuppressLint("ClickableViewAccessibility")
        FeePanel(ViewGroup parent) {
            layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fee, parent, false);
            priceInput = layout.findViewById(R.id.price_et);
            classRadioGroup = layout.findViewById(R.id.class_rg);
            customRatioInput = layout.findViewById(R.id.custom_et);

            // Touching the custom field clears any preset, keeping the two share sources
            // exclusive; returning false lets the EditText still take focus and the cursor.
            customRatioInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    classRadioGroup.clearCheck();
                    return false;
                }
            });

            // Checking a preset empties the custom field, which is the other half of that
            // exclusivity.
            classRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId != -1) {
                        customRatioInput.setText("");
                    }
                }
            });
            // One 12dp span makes the hints smaller than typed text, and the same span object is
            // reused for both hints.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
            SpannableString ss = new SpannableString("请输入价格，最小金额1元");
            ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceInput.setHint(new SpannedString(ss));

            ss = new SpannableString("自定义比例");
            ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            customRatioInput.setHint(new SpannedString(ss));
        }
    }

    /**
     * Password-mode panel holding only the password input, with a small hint describing the
     * allowed format.
     */
    private static final class EncryptPanel {
        View layout;
        EditText passwordInput;

        EncryptPanel(ViewGroup parent) {
            layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_encrypt, parent, false);
            passwordInput = layout.findViewById(R.id.password_et);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
            SpannableString ss = new SpannableString("请输入6位英文或数字，不支持特殊符号");
            ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            passwordInput.setHint(new SpannedString(ss));
        }
    }
}
