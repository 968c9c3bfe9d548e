/*
 * Drives the shop overlay of a live room: a shaking shop icon, a queue of new goods that pop in
 * one at a time, and one pinned top good that fades in, sometimes with a countdown. Callers make
 * it active through setShopIconVisible, which starts the icon shake, can fetch the pinned good
 * over HTTP, and shows what the queues hold; hiding it empties both containers. New goods flow
 * addNewGood → showNewGood → scale-in, a 3 s delay, then scale-out, whose end handler calls
 * showNewGood again for the next queued item. Top goods flow setTopGood → showTopGood; a good
 * already on screen is faded out first, and the fade-out's end calls showTopGood again, so the
 * replacement is drawn only after the old view is removed. On the activity's destroy event it goes
 * inactive, cancels animations and the timer, and empties the queues.
 */
package com.cyrabex.lecturers.live.helper.full;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.listener.EllipsizeLayoutListener;
import com.cyrabex.lecturers.common.listener.SingleClickListener;
import com.cyrabex.lecturers.common.util.ImageLoader;
import com.cyrabex.lecturers.common.util.ScreenUtil;
import com.cyrabex.lecturers.common.util.TimeUtils;
import com.cyrabex.lecturers.live.model.data.LiveShopGoodData;
import com.cyrabex.lecturers.live.model.protocol.bean.GetTopicTopProductBean;
import com.cyrabex.lecturers.live.model.protocol.param.GetTopicTopProductParams;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers itself on the activity lifecycle in the constructor, and onStateChanged handles only
 * ON_DESTROY.
 */
public class LiveShopHelper implements GenericLifecycleObserver {

    /** boolean flag, if is false, shop will do nothing */
    private boolean isActive = false;

    private FragmentActivity activity;

    /** shop */
    private ImageView shopIcon;
    /**
     * Pending new goods, with the one on screen at index 0; it is removed only when its scale-out
     * is started, so showNewGood always reads the head.
     */
    private CopyOnWriteArrayList<LiveShopGoodData> newGoodQueue;
    /**
     * Holds at most the pinned good to show: setTopGood clears it before adding, and removeTopGood
     * or the countdown's end empties it so the next showTopGood draws nothing.
     */
    private CopyOnWriteArrayList<LiveShopGoodData> topGoodQueue;
    /**
     * Built once and shared by every good view; the in and out listeners set and clear the two
     * showing flags that keep each container to one view.
     */
    private Animation scaleInAnimation;
    private Animation scaleOutAnimation;
    private Animation alphaInAnimation;
    private Animation alphaOutAnimation;
    /**
     * At most one timer runs, because each path that reaches startCountDown (setTopGood,
     * setActive, the fade-out's end) calls releaseCountDown first.
     */
    private CountDownTimer countDownTimer;
    /**
     * Restarted 2 s after each run ends while active, so the icon shakes for 1 s out of every 3 s.
     */
    private Animation iconShakeAnimation;

    private ConstraintLayout newGoodContainer;
    private ConstraintLayout topGoodContainer;

    private int newGoodLayoutId;

    /**
     * Set when a new good view is added and cleared when the scale-out ends, so only one new good
     * is on screen at a time.
     */
    private boolean isNewGoodShowing = false;
    /**
     * Set when a top good view is added and cleared when the fade-out ends; while set, showTopGood
     * fades the old view out instead of adding a second one.
     */
    private boolean isTopGoodShowing = false;
    /**
     * Time of the last setTopGood, used by startCountDown to advance the server time by however
     * long the good waited before its view was built.
     */
    private long topGoodSetTime;

    private String topicId;
    private String liveId;

    private OnShopClickListener shopClickListener;

    /**
     * Inflates the icon layout into its container at full size, and that layout must hold an
     * ImageView with id iv_shop; the two good containers are only stored here and filled later,
     * once setShopIconVisible(true) makes the helper active.
     */
    public LiveShopHelper(
            FragmentActivity activity, String topicId, String liveId,
            ConstraintLayout shopIconContainer, int iconLayoutId,
            ConstraintLayout newGoodContainer, int goodLayoutId,
            ConstraintLayout topGoodContainer) {
        this.activity = activity;
        this.topicId = topicId;
        this.liveId = liveId;
        this.newGoodContainer = newGoodContainer;
        this.topGoodContainer = topGoodContainer;
        this.newGoodLayoutId = goodLayoutId;
        View iconView = LayoutInflater.from(activity).inflate(iconLayoutId, null);
        shopIconContainer.addView(iconView, new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT));
        // Ties teardown to the activity: its ON_DESTROY reaches onStateChanged.
        activity.getLifecycle().addObserver(this);

        shopIcon = (ImageView) iconView.findViewById(R.id.iv_shop);
        shopIcon.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick() {
                // The tap is passed on only when a listener is set and both ids are non-null.
                if (shopClickListener != null && topicId != null && liveId != null) {
                    shopClickListener.onShopClick(topicId, liveId);
                }
            }
        });

        newGoodQueue = new CopyOnWriteArrayList<>();
        topGoodQueue = new CopyOnWriteArrayList<>();
        // The animations are made once here, and their listeners, not the callers, move each queue
        // on to its next item.
        initGoodAnimations();
        initIconAnimation();
    }

    private void initIconAnimation() {
        // Rotates up to 20 degrees about the view's centre; CycleInterpolator(3) swings it back
        // and forth three times within the 1000 ms and ends at rest.
        iconShakeAnimation = new RotateAnimation(0, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        iconShakeAnimation.setDuration(1000);
        iconShakeAnimation.setFillAfter(false);;
        iconShakeAnimation.setInterpolator(new CycleInterpolator(3));
        iconShakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (shopIcon != null) {
                    // Waits 2000 ms and restarts only while still active, so hideIcon or destroy
                    // ends the loop at the next run's end.
                    shopIcon.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isActive && shopIcon != null) {
                                shopIcon.clearAnimation();
                                shopIcon.startAnimation(iconShakeAnimation);
                            }
                        }
                    }, 2000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initGoodAnimations() {
        // Grows from zero to full size over 250 ms, pivoting at the parent's left edge and
        // vertical middle; fill-after holds full size until the scale-out runs.
        scaleInAnimation = new ScaleAnimation(0, 1.0f, 0, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.5f);
        scaleInAnimation.setDuration(250);
        scaleInAnimation.setInterpolator(new LinearInterpolator());;
        scaleInAnimation.setFillAfter(true);
        scaleInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // showNewGood has already set this flag; setting it again at the visual start has
                // no further effect.
                isNewGoodShowing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Mirror of the scale-in, shrinking to zero about the same pivot over 250 ms.
        scaleOutAnimation = new ScaleAnimation(1.0f, 0, 1.0f, 0,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.5f);
        scaleOutAnimation.setDuration(250);
        scaleOutAnimation.setInterpolator(new LinearInterpolator());
        scaleOutAnimation.setFillAfter(true);
        scaleOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag must be cleared before showNewGood, otherwise the next queued good
                // would be skipped as still showing.
                isNewGoodShowing = false;
                // Removes the finished view and collapses the container to height 0 before the
                // next good is inflated.
                newGoodContainer.removeAllViews();
                updateNewGoodContainer(false);
                // continue next view
                showNewGood();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Fades in over 350 ms and stays opaque because of fill-after.
        alphaInAnimation = new AlphaAnimation(0, 1.0f);
        alphaInAnimation.setDuration(350);
        alphaInAnimation.setInterpolator(new LinearInterpolator());;
        alphaInAnimation.setFillAfter(true);
        alphaInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isTopGoodShowing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Fades out over 250 ms; hideTopGood runs it on the container's first child only.
        alphaOutAnimation = new AlphaAnimation(1.0f, 0);
        alphaOutAnimation.setDuration(250);
        alphaOutAnimation.setInterpolator(new LinearInterpolator());
        alphaOutAnimation.setFillAfter(true);
        alphaOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("live_shop", "hide top good info");
                // Same ordering as the new good path: clear the flag, then drop the view and
                // countdown before showTopGood builds the next one.
                isTopGoodShowing = false;
                topGoodContainer.removeAllViews();
                updateTopGoodContainer(false);
                // close count down
                releaseCountDown();
                // continue next view
                showTopGood();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Posts the height change to the container's queue so it applies after the current pass:
     * WRAP_CONTENT when showing and 0 when hiding, so an empty container takes no height.
     */
    private void updateNewGoodContainer(final boolean show) {
        newGoodContainer.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = newGoodContainer.getLayoutParams();
                if (show) {
                    layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                } else {
                    layoutParams.height = 0;
                }
                newGoodContainer.requestLayout();
                newGoodContainer.postInvalidate();
            }
        });
    }

    /**
     * Same as updateNewGoodContainer, for the top good container.
     */
    private void updateTopGoodContainer(final boolean show) {
        topGoodContainer.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = topGoodContainer.getLayoutParams();
                if (show) {
                    layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                } else {
                    layoutParams.height = 0;
                }
                topGoodContainer.requestLayout();
                topGoodContainer.postInvalidate();
            }
        });
    }

    /**
     * Public switch for the whole shop. Showing makes the helper active and, when showTopGood is
     * true, fetches the pinned good with the ids given to the constructor; hiding makes it
     * inactive and empties both containers.
     */
    public void setShopIconVisible(boolean isVisible, boolean showTopGood) {
        if (isVisible) {
            showIcon(liveId, topicId, showTopGood);
        } else {
            hideIcon();
        }
    }

    /**
     * 显示购物车图标
     * @param liveId id
     * @param topicId id
     * @param showTopGood 是否显示置顶商品
     */
    private void showIcon(String liveId, String topicId, boolean showTopGood) {
        shopIcon.setVisibility(View.VISIBLE);
        shopIcon.startAnimation(iconShakeAnimation);
        // Activating shows whatever was queued while hidden; the fetched top good then comes in
        // separately through setTopGood.
        setActive(true);
        if (showTopGood) {
            loadTopGood(liveId, topicId);
        }
    }

    private void loadTopGood(String liveId, final String topicId) {
        // Posts liveId and topicId to the top-product path; a success result goes through
        // handleResult.
        HttpRequestClient.sendPostRequest("/lecturer/topic/topProduct", new GetTopicTopProductParams(liveId, topicId), GetTopicTopProductBean.class, new HttpRequestClient.ResultHandler<GetTopicTopProductBean>(activity) {
            @Override
            public void onSuccess(GetTopicTopProductBean result) {
                handleResult(result);
            }

            public void handleResult(GetTopicTopProductBean result) {
                // A null result or one not marked top changes nothing. An expireTime of 0 or less
                // gives a plain pinned good, and any positive value a time-limited one that
                // carries the server's sysTime for the countdown.
                if (result != null && result.isTop()) {
                    if (result.getExpireTime() <= 0) {
                        setTopGood(new LiveShopGoodData().obtainTopGoodInfo(topicId, result));
                    } else {
                        setTopGood(new LiveShopGoodData().obtainTimeLimitedGoodInfo(topicId, result, result.getSysTime()));
                    }
                }
            }
        });
    }

    /**
     * setActive(false) empties both containers, cancels the timer, and stops both queues from
     * moving on.
     */
    private void hideIcon() {
        shopIcon.setVisibility(View.GONE);
        shopIcon.clearAnimation();
        setActive(false);
    }



    /**
     * 插入显示一个商品
     */
    private void addNewGood(LiveShopGoodData data) {
        // Null is ignored; otherwise the good is queued and shown at once only if no other new
        // good is on screen.
        if (data != null) {
            newGoodQueue.add(data);
            showNewGood();
        }
    }

    private void clearNewGood() {
        // The flag is reset here directly: while inactive the delayed scale-out is skipped, so its
        // end handler would never clear it.
        isNewGoodShowing = false;
        newGoodContainer.removeAllViews();
        updateNewGoodContainer(false);
    }

    /**
     * Shows the queue head only when active, nothing is showing and the queue is non-empty; each
     * failed check just logs and returns, and the queue is kept for a later call.
     */
    private void showNewGood() {
        if (!isActive) {
            Log.e("live_shop", "showNewGood() === do nothing because not active");
            return;
        }
        if (isNewGoodShowing) {
            Log.e("live_shop", "showNewGood() === do nothing because isShowing");
            return;
        }
        if (newGoodQueue.size() <= 0) {
            Log.e("live_shop", "showNewGood() === do nothing because no data");
            return;
        }

        Log.e("live_shop", "showNewGood() === /// dataSize=" + newGoodQueue.size());
        final LiveShopGoodData data;
        data = newGoodQueue.get(0);
        // Set now rather than waiting for the scale-in's start, so a second addNewGood before the
        // animation begins cannot inflate a second view.
        isNewGoodShowing = true;

        final View goodView = LayoutInflater.from(activity).inflate(newGoodLayoutId, null);
        newGoodContainer.addView(goodView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        updateNewGoodContainer(true);
        ImageView goodImageView = (ImageView) goodView.findViewById(R.id.iv_shop_image);
        TextView goodNameView = (TextView) goodView.findViewById(R.id.tv_shop_name);
        TextView promotionPriceView = (TextView) goodView.findViewById(R.id.tv_shop_promotion_price);
        TextView originalPriceView = (TextView) goodView.findViewById(R.id.tv_shop_original_price);

        ImageLoader.loadCenterCropRounded(goodImageView, data.getImageUrl(), ScreenUtil.dpToPx(4.0F));
        goodNameView.setText(data.getTitle());
        goodNameView.getViewTreeObserver().addOnGlobalLayoutListener(new EllipsizeLayoutListener(goodNameView, 2));
        promotionPriceView.setText(data.getPromotionPrice());
        originalPriceView.setText(data.getOriginalPrice());
        // The original price is struck through only when a non-empty promotion price exists;
        // otherwise it is drawn plain.
        if (data.getPromotionPrice() != null && !data.getPromotionPrice().isEmpty()) {
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        goodView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the good's business URL in the in-app browser, and only when that
                // URL is set.
                if (data.getBusinessUrl() != null) {
                    WebViewBrowserActivity.open(activity, data.getBusinessUrl());
                }
            }
        });
        goodView.startAnimation(scaleInAnimation);
        // The delay runs alongside the scale-in, so a good stays in full view for about 2.75 s and
        // then takes 250 ms to shrink. If the helper is inactive by then, the good stays queued
        // and its view is left for clearNewGood.
        goodView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActive) {
                    newGoodQueue.remove(data);
                    goodView.startAnimation(scaleOutAnimation);
                }
            }
        }, 3000);
    }

    /**
     * 商品取消置顶
     *
     * @param topGoodId 置顶的商品id
     * @param nextData 下一个要显示的商品
     */
    public void removeTopGood(String topGoodId, LiveShopGoodData nextData) {
        // Null ids become "" so the equals calls below cannot throw; this writes the topicId field
        // itself, so later calls and the icon tap check see "" too.
        if (topicId == null) {
            topicId = "";
        }
        if (topGoodId == null) {
            topGoodId = "";
        }
        boolean isRemove = false;

        // A queued good matches only when both its topic id and business id equal the given ones;
        // a match is removed and the shown top good fades out, and the fade-out's end calls
        // showTopGood on what is left.
        if (topGoodQueue != null && topGoodQueue.size() > 0) {
            for (int i = 0; i < topGoodQueue.size(); i++) {
                LiveShopGoodData data = topGoodQueue.get(i);
                if (topicId.equals(data.getTopicId()) && topGoodId.equals(data.getBusinessId())) {
                    topGoodQueue.subList(i, i + 1).clear();
                    isRemove = true;
                    hideTopGood();
                    Log.e("live_shop", "remove data success, now dataSize = " + topGoodQueue.size());
                }
            }
        }

        // Only when nothing matched is nextData shown, and then as a popping new good, not as the
        // pinned one. Example: removeTopGood("b", g) with the queue holding good "a" leaves "a"
        // pinned and queues g.
        if (!isRemove && nextData != null) {
            Log.e("live_shop", "no data removed, so addNewGood");
            addNewGood(nextData);
        }
    }

    /**
     * 显示商品置顶
     * dataList size 只能是 0 or 1，显示多个商品只会显示第一个
     */
    public void setTopGood(LiveShopGoodData data) {
        // Null is ignored. A new good replaces the queue, marks topGoodSetTime for the countdown
        // and stops any running timer; showTopGood then either adds the view or, if one is
        // showing, fades that one out so the fade-out's end draws this good.
        if (data != null) {
            topGoodQueue.clear();;
            topGoodQueue.add(data);
            topGoodSetTime = System.currentTimeMillis();
            releaseCountDown();
            showTopGood();
        }
    }

    /**
     * Same reset as clearNewGood, for the top good; the queue itself is kept.
     */
    private void clearTopGood() {
        isTopGoodShowing = false;
        topGoodContainer.removeAllViews();
        updateTopGoodContainer(false);
    }

    /**
     * With no child nothing fades, so the fade-out handler that moves the queue on does not run
     * either.
     */
    private void hideTopGood() {
        if (topGoodContainer.getChildCount() > 0) {
            topGoodContainer.getChildAt(0).startAnimation(alphaOutAnimation);
        }
    }

    /**
     * Reads the queue head but leaves it queued; a view is drawn only when none is showing.
     */
    private void showTopGood() {
        if (!isActive) {
            Log.e("live_shop", "showTopGood() === do nothing because not active");
            return;
        }

        if (topGoodQueue.size() <= 0) {
            Log.e("live_shop", "showTopGood() === do nothing because no data");
            return;
        }
        Log.e("live_shop", "showTopGood() === /// dataSize=" + topGoodQueue.size());

        final LiveShopGoodData data;
        data = topGoodQueue.get(0);

        // A good on screen is faded out first; the fade-out's end clears the flag and calls back
        // here to draw whatever is then at the head.
        if (isTopGoodShowing) {
            Log.e("live_shop", "showTopGood() === isShowing old top good, so hide,topParentView.childCount = " + topGoodContainer.getChildCount());
            hideTopGood();
        } else {
            // 显示新的置顶商品
            Log.e("live_shop", "showTopGood() === add new top good");
            // Only the two literal types get a layout; any other type leaves topGoodLayoutId at
            // -1, so nothing is drawn and isTopGoodShowing stays false.
            String type = data.getType();
            int topGoodLayoutId = -1;
            if (type.equals("type_top_good")) {
                topGoodLayoutId = R.layout.layout_live_room_shop_top_good_full;
            } else if (type.equals("TYPE_TIME_LIMITED_GOOD")) {
                topGoodLayoutId = R.layout.layout_live_room_shop_time_limited_good_full;
            }
            if (topGoodLayoutId != -1) {
                final View topView = LayoutInflater.from(activity).inflate(topGoodLayoutId, null);
                topGoodContainer.addView(topView, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
                // Set before the fade-in starts, so a setTopGood arriving before then fades this
                // view out instead of adding a second one.
                isTopGoodShowing = true;
                updateTopGoodContainer(true);

                ImageView goodImageView = (ImageView) topView.findViewById(R.id.iv_shop_top_image);
                TextView goodNameView = (TextView) topView.findViewById(R.id.tv_shop_top_name);
                TextView promotionPriceView = (TextView) topView.findViewById(R.id.tv_shop_top_promotion_price);
                TextView originalPriceView = (TextView) topView.findViewById(R.id.tv_shop_top_original_price);
                ImageLoader.loadCenterCropRounded(goodImageView, data.getImageUrl(), ScreenUtil.dpToPx(4.0F));
                goodNameView.setText(data.getTitle());
                promotionPriceView.setText(data.getPromotionPrice());
                originalPriceView.setText(data.getOriginalPrice());
                if (data.getPromotionPrice() != null && !data.getPromotionPrice().isEmpty()) {
                    originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }
                topView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.getBusinessUrl() != null) {
                            WebViewBrowserActivity.open(activity, data.getBusinessUrl());
                        }
                    }
                });

                topView.startAnimation(alphaInAnimation);

                // A time-limited good starts the countdown unless its timeMillis is -1; a plain
                // top good instead gets one 1 s swing of its hand image.
                if (type.equals("TYPE_TIME_LIMITED_GOOD") && data.getTimeMillis() != -1) {
                    final TextView minText = (TextView) topView.findViewById(R.id.tv_shop_top_countdown_min);
                    final TextView secondText = (TextView) topView.findViewById(R.id.tv_shop_top_countdown_second);
                    startCountDown(minText, secondText, data.getTimeMillis(), data.getSysTime());
                } else if (type.equals("type_top_good")) {
                    final ImageView handImageView = (ImageView) topView.findViewById(R.id.iv_shop_top_hand);
                    // Same swing as the shop icon, but cleared at its end and not repeated.
                    Animation rotateAnimation = new RotateAnimation(0, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(1000);
                    rotateAnimation.setInterpolator(new CycleInterpolator(3));
                    rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            handImageView.clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    handImageView.startAnimation(rotateAnimation);
                }
            }
        }
    }

    /**
     * Estimates the server's current time and counts down to limitedTime from it. A sysTime of -1
     * falls back to the device clock; otherwise it is moved forward by the time since setTopGood.
     * Example: sysTime 1,000,000, drawn 2,000 ms after setTopGood, limitedTime 1,062,000 gives
     * 60,000 ms, a one-minute timer ticking each second.
     */
    private void startCountDown(final TextView minText, final TextView secondText, long limitedTime, long sysTime) {
        if (sysTime == -1) {
            sysTime = System.currentTimeMillis();
        } else {
            sysTime += System.currentTimeMillis() - topGoodSetTime;
        }
        long countDown = limitedTime - sysTime;
        // A countdown at or below zero shows 00 and 00 and starts no timer, so the good stays
        // pinned until it is removed or replaced.
        if (countDown <= 0) {
            minText.setText("00");
            secondText.setText("00");
        } else {
            // Kept in the field so releaseCountDown can cancel it when the good is replaced,
            // hidden or destroyed.
            countDownTimer = new CountDownTimer(countDown, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // formatCountDown runs twice per tick, once for each text.
                    minText.setText(formatCountDown(millisUntilFinished)[0]);
                    secondText.setText(formatCountDown(millisUntilFinished)[1]);
                }

                @Override
                public void onFinish() {
                    // On expiry the queue is emptied first so the fade-out's showTopGood finds no
                    // data and shows nothing.
                    topGoodQueue.clear();
                    hideTopGood();
                }
            };
            countDownTimer.start();
        }
    }

    /**
     *
     * @return {分钟，秒数}
     * */
    private String[] formatCountDown(long millis) {
        // Both texts default to "00"; only when TimeUtils.splitTime gives "0" as its first entry
        // and "00" as its second are its third and fourth entries used, otherwise the display
        // stays 00 00.
        String min = "00";
        String second = "00";
        List<String> result = TimeUtils.splitTime(millis);
        if (result.get(0).equals("0") && result.get(1).equals("00")) {
            min = result.get(2);
            second = result.get(3);
        }
        return new String[]{min, second};
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // isActive goes false first so pending delayed callbacks do nothing; then each animation
        // is cancelled and dropped, both queues are emptied and the timer is cancelled. The views
        // themselves are left in place.
        if (event == Lifecycle.Event.ON_DESTROY) {
            isActive = false;
            if (iconShakeAnimation != null) {
                iconShakeAnimation.cancel();
                iconShakeAnimation = null;
            }
            if (scaleInAnimation != null) {
                scaleInAnimation.cancel();
                scaleInAnimation = null;
            }
            if (scaleOutAnimation != null) {
                scaleOutAnimation.cancel();
                scaleOutAnimation = null;
            }
            if (alphaInAnimation != null) {
                alphaInAnimation.cancel();
                alphaInAnimation = null;
            }
            if (alphaOutAnimation != null) {
                alphaOutAnimation.cancel();
                alphaOutAnimation = null;
            }
            if (newGoodQueue != null) {
                newGoodQueue.clear();
            }
            if (topGoodQueue != null) {
                topGoodQueue.clear();
            }
            releaseCountDown();
            Log.e("live_shop", "destroy === ");
        }
    }

    /**
     * The field is nulled after cancel, so repeat calls do nothing.
     */
    private void releaseCountDown() {
        if (countDownTimer != null) {
            Log.e("live_shop", "release countdown");
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Every change cancels the timer. Activating keeps only the last entry of each queue (new
     * goods [a, b, c] become [c]) and tries to show both; deactivating empties both containers but
     * leaves the queues as they are.
     */
    private void setActive(boolean active) {
        isActive = active;
        releaseCountDown();
        // 清空过期的
        if (isActive) {
            if (newGoodQueue != null && newGoodQueue.size() > 1) {
                newGoodQueue.subList(0, newGoodQueue.size() - 1).clear();
            }
            if (topGoodQueue != null && topGoodQueue.size() > 1) {
                topGoodQueue.subList(0, topGoodQueue.size() - 1).clear();
            }
            showNewGood();
            showTopGood();
        } else {
            clearNewGood();
            clearTopGood();
        }
    }

    /**
     * With no listener set, icon taps do nothing.
     */
    public void setOnShopClickListener(OnShopClickListener shopClickListener) {
        this.shopClickListener = shopClickListener;
    }

    /**
     * Gets the topicId and liveId the helper holds when the icon is tapped.
     */
    public interface OnShopClickListener {
        void onShopClick(String topicId, String liveId);
    }

}
