/*
 * Shows the screen that appears after a live is created and lets the lecturer subscribe to a
 * WeChat message for the group link. onViewCreated places the toolbar below the status bar, starts
 * an endless pulse on the join image and registers with EventBus. showLiveInfo fills in the avatar
 * and live name, then opens the category dialog. A group-button click fetches a template id,
 * stores it with a random nonce and opens WeChat's subscribe flow. When WeChat reports back
 * through a WeiXinSubscribeEvent, both stored values are posted to the server, so that event needs
 * an earlier group click to have filled them in.
 */
package com.cyrabex.lecturers.live.fragment;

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
import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.bus.event.WeiXinSubscribeEvent;
import com.cyrabex.lecturers.common.base.QLFragment;
import com.cyrabex.lecturers.common.util.ImageLoader;
import com.cyrabex.lecturers.common.util.ScreenUtil;
import com.cyrabex.lecturers.common.widget.imageview.FitWidthImageView;
import com.cyrabex.lecturers.live.dialog.CreateLiveCategoryDialog;
import com.cyrabex.lecturers.live.model.protocol.bean.LiveBean;
import com.cyrabex.lecturers.live.model.protocol.bean.LiveCategoryBean;
import com.cyrabex.lecturers.live.model.protocol.bean.WeChatTemplateBean;
import com.cyrabex.lecturers.live.model.protocol.param.WeChatTemplateParams;
import com.cyrabex.lecturers.live.model.protocol.param.WeChatTemplatePushParams;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.wxapi.WeChatLauncher;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateLiveSuccessFragment extends QLFragment {

    @BindView(R.id.bg_iv)
    FitWidthImageView mBgIv;
    @BindView(R.id.title_iv)
    ImageView mTitleIv;
    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.group_btn)
    TextView mGroupBtn;
    @BindView(R.id.avatar_iv)
    ImageView mAvatarIv;
    @BindView(R.id.join_iv)
    FitWidthImageView mJoinIv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;

    /**
     * Kept so onDestroyView can cancel the endlessly repeating pulse.
     */
    private AnimatorSet mAnimatorSet;

    /**
     * Written in launchWeChatSubscribe and read in onSubscribeWeiXinSubscribeEvent. Until the
     * first group click they hold null and 0.
     */
    private String templateId;
    private int nonce;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_live_success;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((ViewGroup.MarginLayoutParams) mToolbar.getLayoutParams()).topMargin = ScreenUtil.getStatusBarHeight(getContext());

        final AnimatorSet animatorSet = new AnimatorSet();
        // Each axis scales 1 → 1.2 → 1 over 800 ms and repeats without end. The two animators are
        // played together below, so the image grows evenly.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mJoinIv, "scaleX", 1f, 1.2f, 1f).setDuration(800);
        animatorX.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mJoinIv, "scaleY", 1f, 1.2f, 1f).setDuration(800);
        animatorY.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.play(animatorX).with(animatorY);
        mAnimatorSet = animatorSet;
        // Posted so that it runs after layout, when the width and height are known. The pivot is
        // the bottom centre, so the image swells upward from its base; for a 300×100 view the
        // pivot is (150, 100).
        mJoinIv.post(new Runnable() {
            @Override
            public void run() {
                mJoinIv.setPivotX(mJoinIv.getWidth() / 2f);
                mJoinIv.setPivotY(mJoinIv.getHeight());
                animatorSet.start();
            }
        });
        // Needed for onSubscribeWeiXinSubscribeEvent to be called. It is paired with the
        // unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
    }

    /**
     * Must be called after the view is created, because it writes to bound views. The dialog gets
     * the live's id and the category list and is shown under the tag "cate".
     */
    public void showLiveInfo(LiveBean liveBean, List<LiveCategoryBean> categoryList) {
        ImageLoader.loadWithOptions(mAvatarIv, AccountManager.getInstance().getUserInfo().getHeadImgUrl());
        mTitleTv.setText(liveBean.getName());

        CreateLiveCategoryDialog.newInstance(liveBean.getId(), categoryList).show(getChildFragmentManager(), "cate");
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the infinite repeat before the view goes away. Nulling the field makes
        // a repeated call do nothing.
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back_iv, R.id.group_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // Back closes the whole host activity, not only this fragment.
                getActivity().finish();
                break;
            case R.id.group_btn:
                // The loading indicator is hidden again in both the success path and the failure
                // path below.
                showLoading();

                // Asks the server for the template id under the key "ENTER_GROUP_LINK", the same
                // key later sent to pushTemplate.
                HttpRequestClient.sendPostRequest("lecturer/push/msg/getTemplateId", new WeChatTemplateParams("ENTER_GROUP_LINK"), WeChatTemplateBean.class, new HttpRequestClient.ResultHandler<WeChatTemplateBean>(this) {
                    @Override
                    public void onSuccess(WeChatTemplateBean weChatTemplateBean) {
                        launchWeChatSubscribe(weChatTemplateBean);
                    }

                    public void launchWeChatSubscribe(WeChatTemplateBean weChatTemplateBean) {
                        hideLoading();

                        templateId = weChatTemplateBean.getTemplateId();
                        // The nonce is a random number from 0 to 9999. It goes to WeChat here and
                        // is sent back as a decimal string in the push request, e.g. 42 becomes
                        // "42".
                        nonce = new Random().nextInt(10000);
                        WeChatLauncher.subscribeMessage(getContext(), nonce, templateId);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The base handler runs first, then the spinner is hidden, so a failed
                        // request does not leave the spinner showing.
                        super.onFailure(t);

                        hideLoading();
                    }
                });
                break;
            default:
        }
    }

    /**
     * Runs on the main thread. It sends the openId from the event together with the templateId and
     * nonce from the most recent group click. The empty onSuccess means the response is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeWeiXinSubscribeEvent(WeiXinSubscribeEvent weiXinSubscribeEvent) {
        HttpRequestClient.sendPostRequest("lecturer/push/msg/pushTemplate", new WeChatTemplatePushParams("ENTER_GROUP_LINK", weiXinSubscribeEvent.getSubscribeInfo().openId, templateId, String.valueOf(nonce)), Object.class, new HttpRequestClient.ResultHandler<Object>(this) {
            @Override
            public void onSuccess(Object o) {

            }
        });
    }
}
