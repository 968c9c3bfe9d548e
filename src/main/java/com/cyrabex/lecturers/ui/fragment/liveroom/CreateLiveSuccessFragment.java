/*
 * Shows the screen after a live room is created. The toolbar is pushed below the status bar, a
 * join image pulses forever, and showLiveInfo fills in the creator's avatar and the room name and
 * opens a category dialog. Tapping the group button fetches a template id, stores it with a random
 * number, and asks WeChatSubscribeHelper to prompt the user. The answer arrives later as a
 * SubscribeEvent on the main thread, and its handler pushes the template using those two stored
 * fields, which carry state from the click flow to the event flow. The EventBus registration lasts
 * from onViewCreated to onDestroyView.
 */
package com.cyrabex.lecturers.ui.fragment.liveroom;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.event.SubscribeEvent;
import com.cyrabex.lecturers.common.utils.DensityUtils;
import com.cyrabex.lecturers.image.ImageLoader;
import com.cyrabex.lecturers.helper.WeChatSubscribeHelper;
import com.cyrabex.lecturers.manager.UserManager;
import com.cyrabex.lecturers.model.protocol.bean.js.WeChatTemplateBean;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.LiveBean;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.LiveCategoryBean;
import com.cyrabex.lecturers.model.protocol.param.js.WeChatTemplateParams;
import com.cyrabex.lecturers.model.protocol.param.js.WeChatTemplatePushParams;
import com.cyrabex.lecturers.net.request.HttpRequestClient;
import com.cyrabex.lecturers.ui.dialog.liveroom.CreateLiveCategoryDialog;
import com.cyrabex.lecturers.ui.fragment.QLFragment;
import com.cyrabex.lecturers.ui.view.imageview.FitWidthImageView;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateLiveSuccessFragment extends QLFragment {

    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.group_btn)
    TextView mGroupBtn;
    @BindView(R.id.avatar_iv)
    ImageView mAvatarIv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.join_iv)
    FitWidthImageView mJoinIv;
    @BindView(R.id.bg_iv)
    FitWidthImageView mBgIv;
    @BindView(R.id.title_iv)
    ImageView mTitleIv;

    /**
     * Both are set only on the group-button success path. If a SubscribeEvent arrives before that
     * path has run, the push goes out with a null templateId and a randomNumber of 0.
     */
    private String templateId;
    private int randomNumber;

    private AnimatorSet mPulseAnimator;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_live_success;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mToolbar.getLayoutParams();
        // Changes the existing params object in place before the view is first laid out, so the
        // toolbar starts just below the status bar.
        layoutParams.topMargin = DensityUtils.getStatusBarHeight(getContext());

        AnimatorSet animatorSet = new AnimatorSet();
        mPulseAnimator = animatorSet;
        // Each axis goes from 1.0 to 1.2 and back to 1.0 over 800 ms and repeats indefinitely.
        // Playing X with Y keeps the scaling uniform.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mJoinIv, "scaleX", 1.0f, 1.2f, 1.0f).setDuration(800);
        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mJoinIv, "scaleY", 1.0f, 1.2f, 1.0f).setDuration(800);
        scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        // Pivot needs the measured size, so set it once the view is laid out
        mJoinIv.post(new Runnable() {
            @Override
            public void run() {
                // The pivot is the horizontal centre of the bottom edge. A 200 by 100 px view
                // scales around (100, 100), so it grows upward and outward from its base.
                mJoinIv.setPivotX(mJoinIv.getWidth() / 2f);
                mJoinIv.setPivotY(mJoinIv.getHeight());
                animatorSet.start();
            }
        });

        // Paired with the unregister in onDestroyView, so a recreated view registers again without
        // EventBus rejecting a duplicate registration.
        EventBus.getDefault().register(this);
    }

    /**
     * Needs the bound views, so call it only after onViewCreated. The dialog gets the room's id
     * and the category list and is added to the child fragment manager under the tag cate.
     */
    public void showLiveInfo(LiveBean liveBean, List<LiveCategoryBean> categoryBeanList) {

        ImageLoader.load(mAvatarIv, UserManager.getInstance().getUserInfo().getHeadImgUrl());
        mTitleTv.setText(liveBean.getName());

        CreateLiveCategoryDialog.newInstance(liveBean.getId(), categoryBeanList).show(getChildFragmentManager(), "cate");
    }

    @Override
    public void onDestroyView() {
        if (mPulseAnimator != null) {
            mPulseAnimator.cancel();
            mPulseAnimator = null;
        }
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back_iv, R.id.group_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                getActivity().finish();
                break;
            case R.id.group_btn:
                // The loading indicator is hidden on both the success and the failure path of the
                // template request.
                showLoading();
                HttpRequestClient.sendPostRequest("lecturer/push/msg/getTemplateId", new WeChatTemplateParams("ENTER_GROUP_LINK"),
                        WeChatTemplateBean.class, new HttpRequestClient.ResultHandler(this) {
                            @Override
                            public void onSuccess(Object result) {
                                handleTemplate((WeChatTemplateBean) result);
                            }

                            public void handleTemplate(WeChatTemplateBean templateBean) {
                                CreateLiveSuccessFragment.this.hideLoading();
                                CreateLiveSuccessFragment.this.templateId = templateBean.getTemplateId();
                                // nextInt(10000) yields a value from 0 to 9999. The same value is
                                // sent as a string with the later push.
                                CreateLiveSuccessFragment.this.randomNumber = new Random().nextInt(10000);

                                WeChatSubscribeHelper.requestSubscribe(CreateLiveSuccessFragment.this.getContext(),
                                        CreateLiveSuccessFragment.this.randomNumber, CreateLiveSuccessFragment.this.templateId);
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                // The base handler's failure handling runs first, then the loading
                                // indicator is cleared.
                                super.onFailure(error);
                                CreateLiveSuccessFragment.this.hideLoading();
                            }
                        });
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeWeiXinSubscribeEvent(SubscribeEvent event) {

        // Takes the openId from the event's user and reuses the stored templateId and
        // randomNumber. The server's reply is ignored.
        HttpRequestClient.sendPostRequest("lecturer/push/msg/pushTemplate", new WeChatTemplatePushParams("ENTER_GROUP_LINK", event.getUser().openId,
                templateId, String.valueOf(randomNumber)), Object.class, new HttpRequestClient.ResultHandler<Object>(this) {
            @Override
            public void onSuccess(Object result) {

            }
        });
    }
}
