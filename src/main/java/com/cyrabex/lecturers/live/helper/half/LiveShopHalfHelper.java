/*
 * Drives the shop area of a live room: a wiggling shop icon, a queue of new-product cards that pop
 * in at the bottom, and one pinned product at the top. The constructor inflates the bottom layout,
 * keeps the top container, builds shared animations and registers for the activity's lifecycle.
 * updateShopIcon flips the active flag through setActive, and that flag gates every show call and
 * every delayed callback. Animation end listeners push the flow along: a card's hide end pulls the
 * next queued card, and the top view's fade-out end re-enters showTopGood to redraw or clear it.
 * ON_DESTROY stops timers and animations and empties both lists.
 */
package com.cyrabex.lecturers.live.helper.half;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.SystemClock;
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
 * Implements GenericLifecycleObserver so the host activity calls onStateChanged for each lifecycle
 * event; only ON_DESTROY is acted on.
 */
public class LiveShopHalfHelper implements GenericLifecycleObserver {

    /**
     * Used for the top-product request and as the match key in removeGood, where a null value is
     * replaced by "".
     */
    private String topicId;
    private String liveId;
    private FragmentActivity activity;
    private ImageView shopIcon;
    /**
     * Holds at most the one new-good card being shown, since showNewGood only adds when no card is
     * showing.
     */
    private FrameLayout newGoodParentView;
    private ConstraintLayout topParentView;
    /**
     * Layout inflated anew for each new-good card.
     */
    private int newGoodLayoutId;

    private CountDownTimer countDownTimer;
    /**
     * elapsedRealtime captured by setTopGood; startCountDown adds the time elapsed since then to
     * the server time so the countdown does not depend on when the view is drawn.
     */
    private long topGoodSetRealtime;

    /**
     * Gate for showNewGood, showTopGood and the delayed runnables; changed only by setActive and
     * by ON_DESTROY.
     */
    private boolean active = false;
    /**
     * True from the moment a card starts to show until its hide animation ends or hideNewGood
     * runs, so only one card is on screen at a time.
     */
    private boolean newGoodShowing = false;
    /**
     * When true, showTopGood fades out the current top view rather than adding a second one.
     */
    private boolean topGoodShowing = false;

    /**
     * FIFO of new goods; index 0 is the card on screen and is removed only when its hide starts.
     */
    private CopyOnWriteArrayList<LiveShopGoodData> newGoodList;
    /**
     * Holds the pinned product; setTopGood clears it before adding, so it normally has one
     * element.
     */
    private CopyOnWriteArrayList<LiveShopGoodData> topGoodList;

    /**
     * One instance shared by every restart of the icon wiggle; its end listener reschedules it.
     */
    private Animation handRotateAnimation;
    private Animation showScaleAnimation;// 普通商品显示进入
    private Animation hideScaleAnimation;// 普通商品显示隐藏
    private Animation showAlphaAnimation;// 顶部商品显示进入
    private Animation hideAlphaAnimation;// 顶部商品显示隐藏

    /**
     * The bottom layout must contain iv_shop and layout_shop_good; the top container stays empty
     * until showTopGood adds a view.
     */
    public LiveShopHalfHelper(FragmentActivity activity, String topicId, String liveId, ConstraintLayout shopBottomlayoutContainer, ConstraintLayout shopTopLayoutContainer,
                              int layoutShopBottom, int layoutShopNewGood) {
        this.activity = activity;
        this.topicId = topicId;
        this.liveId = liveId;
        topParentView = shopTopLayoutContainer;
        newGoodLayoutId = layoutShopNewGood;
        //bottomView
        View shopBottomView = LayoutInflater.from(activity).inflate(layoutShopBottom, null);
        shopBottomlayoutContainer.addView(shopBottomView, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Registering here ties teardown to the activity: its ON_DESTROY reaches onStateChanged.
        activity.getLifecycle().addObserver(this);
        shopIcon = (ImageView) shopBottomView.findViewById(R.id.iv_shop);
        shopIcon.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick() {
                // The listener is optional; clicks before setClickListener are ignored.
                if (clickListener != null) {
                    clickListener.onShopClick();
                }
            }
        });
        newGoodParentView = (FrameLayout) shopBottomView.findViewById(R.id.layout_shop_good);
        newGoodList = new CopyOnWriteArrayList<>();
        topGoodList = new CopyOnWriteArrayList<>();
        // Animations are built before any show call can run, since show paths start only after
        // updateShopIcon.
        initShopAnimations();
        initRotateAnimation();
    }

    /**
     * Builds a one-second swing of up to 20 degrees about the icon's centre; CycleInterpolator(3)
     * makes it rock back and forth three times and end upright.
     */
    private void initRotateAnimation() {
        handRotateAnimation = new RotateAnimation(
                0, 20,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F
        );
        handRotateAnimation.setDuration(1000);
        // No fill-after, so the icon returns to its resting angle between swings.
        handRotateAnimation.setFillAfter(false);
        handRotateAnimation.setInterpolator(new CycleInterpolator(3));
        handRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (shopIcon != null) {
                    // Restarting 2 s after each end forms a loop of 1 s wiggle and 2 s pause; the
                    // active check ends the loop after hideShopIcon or destroy.
                    shopIcon.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (active && shopIcon != null) {
                                // Clearing first resets the finished animation so startAnimation
                                // replays it from the start.
                                shopIcon.clearAnimation();
                                shopIcon.startAnimation(handRotateAnimation);
                            }
                        }
                    }, 2000L);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The four Animation objects are shared by every card and every top view, so their listeners
     * act on the helper's fields, not on a given view.
     */
    private void initShopAnimations() {
        // Grows the card from 0 to full size around the parent's left edge at its vertical middle,
        // so the card unfolds out of the left side over 250 ms.
        showScaleAnimation = new ScaleAnimation(
                0F, 1F,
                0F, 1F,
                Animation.RELATIVE_TO_PARENT, 0F,
                Animation.RELATIVE_TO_PARENT, 0.5F);
        showScaleAnimation.setDuration(250L);
        showScaleAnimation.setInterpolator(new LinearInterpolator());
        // Fill-after holds the final scale; without it the card would snap back at the end of the
        // animation.
        showScaleAnimation.setFillAfter(true);
        showScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The flag is also set in showNewGood when startAnimation is called, so a second
                // showNewGood in the same frame, before drawing begins, sees it.
                newGoodShowing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Mirror of the show scale: shrinks toward the same left-middle pivot over 250 ms.
        hideScaleAnimation = new ScaleAnimation(
                1F, 0F,
                1F, 0F,
                Animation.RELATIVE_TO_PARENT, 0F,
                Animation.RELATIVE_TO_PARENT, 0.5F);
        hideScaleAnimation.setDuration(250L);
        hideScaleAnimation.setInterpolator(new LinearInterpolator());
        hideScaleAnimation.setFillAfter(true);
        hideScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is cleared before showNewGood below so that call is not blocked by its
                // own guard.
                newGoodShowing = false;
                // Removing the view and then calling showNewGood chains the queue: each hide end
                // pulls the next head of newGoodList, one item at a time.
                newGoodParentView.removeAllViews();
                //隐藏结束后，检查是否有下一个可以显示，直接调用处理回调方法
                showNewGood();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Top-product fade-in of 350 ms; the fade-out below is 250 ms.
        showAlphaAnimation = new AlphaAnimation(0F, 1F);
        showAlphaAnimation.setDuration(350L);
        showAlphaAnimation.setInterpolator(new LinearInterpolator());
        showAlphaAnimation.setFillAfter(true);
        showAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Also set in showTopGood when the view is added, so a setTopGood in the same
                // frame already sees a view present.
                topGoodShowing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        hideAlphaAnimation = new AlphaAnimation(1F, 0F);
        hideAlphaAnimation.setDuration(250L);
        hideAlphaAnimation.setInterpolator(new LinearInterpolator());
        hideAlphaAnimation.setFillAfter(true);
        hideAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("live_shop_half", "hide top good info");
                topGoodShowing = false;
                // Clearing the container before re-entering showTopGood matters: hideTopGoodView
                // animates child 0, so a stale child left here would be the one faded next time.
                topParentView.removeAllViews();
                // Stops the countdown once its TextViews are removed, so no ticks reach a detached
                // view.
                releaseCountDown();
                //隐藏结束后，检查是否有下一个可以显示，直接调用处理回调方法
                showTopGood();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Public switch for the whole feature; needRequestTop decides whether showing also fetches the
     * pinned product from the server.
     */
    public void updateShopIcon(boolean show, boolean needRequestTop) {
        if (show) {
            showShopIcon(liveId, topicId, needRequestTop);
        } else {
            hideShopIcon();
        }
    }

    /**
     * Order matters: the icon is shown and wiggled, then setActive(true) flushes any pending queue
     * items, then the request may add a top product.
     */
    private void showShopIcon(final String liveId, final String topicId, boolean needRequestTop) {
        shopIcon.setVisibility(View.VISIBLE);
        shopIcon.startAnimation(handRotateAnimation);
        setActive(true);
        if (needRequestTop) {
            requestTopProduct(liveId, topicId);
        }
    }

    private void requestTopProduct(final String liveId, final String topicId) {
        GetTopicTopProductParams params = new GetTopicTopProductParams(liveId, topicId);
        // Posts the live and topic ids; the response is cast to GetTopicTopProductBean and passed
        // to handleTopProduct.
        HttpRequestClient.sendPostRequest("/lecturer/topic/topProduct", params, GetTopicTopProductBean.class,
                new HttpRequestClient.ResultHandler(activity) {
                    @Override
                    public void onSuccess(Object result) {
                        GetTopicTopProductBean dto = (GetTopicTopProductBean) result;
                        handleTopProduct(dto);
                    }

                    public void handleTopProduct(GetTopicTopProductBean topicTopProductBean) {
                        // Only a response flagged as top produces a pinned product. An expire time
                        // of 0 or less builds a plain top good, and a positive one builds a
                        // time-limited good synced to the server's sysTime.
                        if (topicTopProductBean != null && topicTopProductBean.isTop()) {
                            if (topicTopProductBean.getExpireTime() <= 0) {
                                setTopGood(new LiveShopGoodData().obtainTopGoodInfo(topicId, topicTopProductBean));
                            } else {
                                setTopGood(new LiveShopGoodData().obtainTimeLimitedGoodInfo(topicId, topicTopProductBean,
                                        topicTopProductBean.getSysTime()));
                            }
                        }
                    }
                });
    }

    /**
     * Clearing the animation stops the current wiggle, and active=false stops its 2-second restart
     * and removes both banners through setActive.
     */
    private void hideShopIcon() {
        shopIcon.setVisibility(View.GONE);
        shopIcon.clearAnimation();
        setActive(false);
    }


    /**
     * A null good is ignored; otherwise it is queued and either shown now or left for the hide-end
     * chain to reach.
     */
    private void addNewGood(LiveShopGoodData newGood) {
        if (newGood != null) {
            newGoodList.add(newGood);
            showNewGood();
        }
    }

    /**
     * Removes the card without the hide animation, so its end listener never runs and the queue
     * does not advance; queued items stay until the next activation trims them.
     */
    private void hideNewGood() {
        newGoodShowing = false;
        newGoodParentView.removeAllViews();
    }

    /**
     * Shows the queue head only when active, no card is showing and the queue is not empty; the
     * head is read, not removed, so the list still holds it while it is shown.
     */
    private void showNewGood() {
        if (!active) {
            Log.e("live_shop_half", "showNewGood() === do nothing because not active");
        } else if (newGoodShowing) {
            Log.e("live_shop_half", "showNewGood() === do nothing because isShowing");
        } else if (newGoodList.size() <= 0) {
            Log.e("live_shop_half", "showNewGood() === do nothing because no data");
        } else {
            Log.e("live_shop_half", "showNewGood() === /// dataSize=" + newGoodList.size());
            final LiveShopGoodData data = newGoodList.get(0);
            final View goodInfoView = LayoutInflater.from(activity).inflate(newGoodLayoutId, null);
            newGoodParentView.addView(goodInfoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView imageView = (ImageView) goodInfoView.findViewById(R.id.iv_shop_image);
            TextView titleTextView = (TextView) goodInfoView.findViewById(R.id.tv_shop_name);
            TextView promotionPriceTextView = (TextView) goodInfoView.findViewById(R.id.tv_shop_promotion_price);
            TextView originalPriceTextView = (TextView) goodInfoView.findViewById(R.id.tv_shop_original_price);
            // Image corners are rounded by 4 dp, converted to pixels for the current screen.
            ImageLoader.loadCenterCropRounded(imageView, data.getImageUrl(), ScreenUtil.dpToPx(4.0F));
            titleTextView.setText(data.getTitle());
            titleTextView.getViewTreeObserver().addOnGlobalLayoutListener(new EllipsizeLayoutListener(titleTextView, 2));
            promotionPriceTextView.setText(data.getPromotionPrice());
            originalPriceTextView.setText(data.getOriginalPrice());
            // The original price is struck through only when a promotion price is present.
            // setFlags replaces the paint's flags with these two.
            if (data.getPromotionPrice() != null && !data.getPromotionPrice().isEmpty()) {
                originalPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            goodInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A card with no business URL still shows but does nothing when tapped.
                    if (data.getBusinessUrl() != null) {
                        WebViewBrowserActivity.start(activity, data.getBusinessUrl());
                    }
                }
            });
            newGoodShowing = true;
            goodInfoView.startAnimation(showScaleAnimation);
            // After 3000 ms, if still active, the head is dequeued and shrunk; the shrink end then
            // shows the next item. Each card thus takes about 250 ms to grow, stays until 3 s,
            // then 250 ms to shrink.
            goodInfoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (active) {
                        // remove(Object) drops the first element equal to this good; it is
                        // normally index 0.
                        newGoodList.remove(data);
                        goodInfoView.startAnimation(hideScaleAnimation);
                    }
                }
            }, 3000L);
        }
    }


    /**
     * Null ids are turned into "" so equals cannot be called on null. A top item is removed when
     * its topic id equals the helper's topicId and its business id equals the topicId argument.
     * Only when nothing was removed is newGood, if not null, queued as a new card.
     */
    public void removeGood(String topicId, LiveShopGoodData newGood) {
        boolean hasRemoved = false;
        if (this.topicId == null) {
            this.topicId = "";
        }
        if (topicId == null) {
            topicId = "";
        }
        //移除已下架的商品
        if (topGoodList != null && topGoodList.size() > 0) {
            for (int i = 0; i < topGoodList.size(); i++) {
                LiveShopGoodData tempData = topGoodList.get(i);
                if (this.topicId.equals(tempData.getTopicId()) && topicId.equals(tempData.getBusinessId())) {
                    // Clearing a one-element subList removes index i from the list.
                    topGoodList.subList(i, i + 1).clear();
                    hasRemoved = true;
                    // Starts the fade-out; its end clears the container and calls showTopGood,
                    // which then finds no data unless a new top good was set.
                    hideTopGoodView();
                    Log.e("live_shop_half", "remove data success, now dataSize = " + topGoodList.size());
                }
            }
        }
        //如果没有移除置顶商品，并且有新缓存商品，添加新商品
        if (!hasRemoved && newGood != null) {
            Log.e("live_shop_half", "no data removed, so addNewGood");
            addNewGood(newGood);
        }
    }

    /**
     * A null good is ignored. The list is replaced with this single item, the sync time is
     * stamped, and any old countdown is stopped. showTopGood then either adds the view or, if one
     * is showing, fades it out first so the fade-out end draws the new one.
     */
    public void setTopGood(LiveShopGoodData topGood) {
        if (topGood != null) {
            topGoodList.clear();
            topGoodList.add(topGood);
            topGoodSetRealtime = SystemClock.elapsedRealtime();
            releaseCountDown();
            showTopGood();
        }
    }

    /**
     * Removes the top view at once, with no fade-out, so no hide-end chain follows.
     */
    private void hideTopGood() {
        topGoodShowing = false;
        topParentView.removeAllViews();
    }

    /**
     * Animates only child 0; the rest of the class keeps at most one child in this container.
     */
    private void hideTopGoodView() {
        if (topParentView.getChildCount() > 0) {
            topParentView.getChildAt(0).startAnimation(hideAlphaAnimation);
        }
    }

    /**
     * Needs active and at least one item; reads the head without removing it, so a later re-entry
     * after the fade-out finds the same data.
     */
    private void showTopGood() {
        if (!active) {
            Log.e("live_shop_half", "showTopGood() === do nothing because not active");
        } else if (topGoodList.size() <= 0) {
            Log.e("live_shop_half", "showTopGood() === do nothing because no data");
        } else {
            Log.e("live_shop_half", "showTopGood() === /// dataSize=" + topGoodList.size());
            final LiveShopGoodData good = topGoodList.get(0);
            if (topGoodShowing) {//已有置顶商品资源，直接替换置顶信息
                //隐藏老的 top_good —— 隐藏动画结束的监听会自动触发重新显示，会进入本方法
                Log.e("live_shop_half", "showTopGood() === isShowing old top good, so hide,topParentView.childCount = " + topParentView.getChildCount());
                hideTopGoodView();
            } else {//新增 top_good
                Log.e("live_shop_half", "showTopGood() === add new top good");
                String goodType = good.getType();
                int layoutId;
                // The type string picks the layout; any other type gets -1 and nothing is added,
                // so topGoodShowing stays false.
                if (goodType.equals("type_top_good")) {
                    layoutId = R.layout.layout_live_room_shop_top_good;
                } else if (goodType.equals("TYPE_TIME_LIMITED_GOOD")) {
                    layoutId = R.layout.layout_live_room_shop_time_limited_good;
                } else {
                    layoutId = -1;
                }
                if (layoutId != -1) {
                    View layout = LayoutInflater.from(activity).inflate(layoutId, null);
                    // Full width and content height within the top container.
                    topParentView.addView(layout, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    topGoodShowing = true;
                    ImageView imageView = (ImageView) layout.findViewById(R.id.iv_shop_top_image);
                    TextView titleTextView = (TextView) layout.findViewById(R.id.tv_shop_top_name);
                    TextView promotionPriceTextView = (TextView) layout.findViewById(R.id.tv_shop_top_promotion_price);
                    TextView originalPriceTextView = (TextView) layout.findViewById(R.id.tv_shop_top_original_price);
                    ImageLoader.loadCenterCropRounded(imageView, good.getImageUrl(), ScreenUtil.dpToPx(4.0F));
                    titleTextView.setText(good.getTitle());
                    promotionPriceTextView.setText(good.getPromotionPrice());
                    originalPriceTextView.setText(good.getOriginalPrice());
                    if (good.getPromotionPrice() != null && !good.getPromotionPrice().isEmpty()) {
                        originalPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    }
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (good.getBusinessUrl() != null) {
                                WebViewBrowserActivity.start(activity, good.getBusinessUrl());
                            }
                        }
                    });
                    layout.startAnimation(showAlphaAnimation);
                    // A countdown runs only for time-limited goods whose timeMillis is not -1; in
                    // other cases the countdown views keep their layout text.
                    if (goodType.equals("TYPE_TIME_LIMITED_GOOD") && good.getTimeMillis() != -1) {
                        TextView minuteView = (TextView) layout.findViewById(R.id.tv_shop_top_countdown_min);
                        TextView secondView = (TextView) layout.findViewById(R.id.tv_shop_top_countdown_second);
                        startCountDown(minuteView, secondView, good.getTimeMillis(), good.getSysTime());
                    } else if (goodType.equals("type_top_good")) {
                        final ImageView handView = (ImageView) layout.findViewById(R.id.iv_shop_top_hand);
                        // Unlike the shop icon, this hand swing plays once per view, three
                        // back-and-forth cycles in one second, and is not rescheduled.
                        Animation animation = new RotateAnimation(
                                0, 20,
                                Animation.RELATIVE_TO_SELF, 0.5F,
                                Animation.RELATIVE_TO_SELF, 0.5F
                        );
                        animation.setDuration(1000);
                        animation.setInterpolator(new CycleInterpolator(3));
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Clearing on end drops the finished animation from the hand view.
                                handView.clearAnimation();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        handView.startAnimation(animation);
                    }
                }

            }

        }
    }

    /**
     * A limit at or before the current time shows 00:00 at once and starts no timer, so the view
     * stays until replaced or removed.
     */
    private void startCountDown(final TextView minuteView, final TextView secondView, long limitTime, long syncTime) {
        // A sync time of -1 falls back to the device clock. Example: limit 1,000,000 and sync
        // 940,000 gives a 60,000 ms countdown ticking once a second, less the time elapsed
        // since setTopGood.
        long currTime = syncTime == -1L ? System.currentTimeMillis() : syncTime + (SystemClock.elapsedRealtime() - topGoodSetRealtime);
        long interval = limitTime - currTime;
        if (interval <= 0) {
            minuteView.setText("00");
            secondView.setText("00");
        } else {
            // Stored in the field so setTopGood, the fade-out end, setActive and destroy can
            // cancel it through releaseCountDown.
            countDownTimer = new CountDownTimer(interval, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    minuteView.setText(formatCountDown(millisUntilFinished)[0]);
                    secondView.setText(formatCountDown(millisUntilFinished)[1]);
                }

                @Override
                public void onFinish() {
                    // When time runs out the list is emptied before the fade-out, so the
                    // showTopGood called from the fade-out end finds no data and shows nothing.
                    topGoodList.clear();
                    hideTopGoodView();
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Uses parts 2 and 3 of TimeUtils.split as minute and second text only when part 0 is "0" and
     * part 1 is "00"; in any other case both stay "00".
     */
    private String[] formatCountDown(long time) {
        List<String> times = TimeUtils.split(time);
        String minuteStr = "00";
        String secondStr = "00";
        if (times.get(0).equals("0") && times.get(1).equals("00")) {
            minuteStr = times.get(2);
            secondStr = times.get(3);
        }
        return new String[]{minuteStr, secondStr};
    }

    /**
     * Acts only on ON_DESTROY. active is cleared first, so pending delayed runnables for the icon
     * loop and card hide do nothing. It then cancels and drops each animation, empties both lists
     * and stops the countdown.
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            active = false;
            if (handRotateAnimation != null) {
                handRotateAnimation.cancel();
                handRotateAnimation = null;
            }
            if (showScaleAnimation != null) {
                showScaleAnimation.cancel();
                showScaleAnimation = null;
            }
            if (hideScaleAnimation != null) {
                hideScaleAnimation.cancel();
                hideScaleAnimation = null;
            }
            if (showAlphaAnimation != null) {
                showAlphaAnimation.cancel();
                showAlphaAnimation = null;
            }
            if (hideAlphaAnimation != null) {
                hideAlphaAnimation.cancel();
                hideAlphaAnimation = null;
            }
            if (newGoodList != null) {
                newGoodList.clear();
            }
            if (topGoodList != null) {
                topGoodList.clear();
            }
            releaseCountDown();
            Log.e("live_shop_half", "destroy === ");
        }
    }

    /**
     * A no-op when no timer exists; nulling after cancel makes repeat calls harmless.
     */
    private void releaseCountDown() {
        if (countDownTimer != null) {
            Log.e("live_shop_half", "release countdown");
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Always stops the countdown first. On activation each list keeps only its last item, e.g. [a,
     * b, c] becomes [c], and both shows are retried. A re-added time-limited good restarts its
     * countdown from the stored sync time, so the remaining time stays consistent. On deactivation
     * both views are removed at once.
     */
    private void setActive(boolean active) {
        this.active = active;
        releaseCountDown();
        if (this.active) {
            // keep only the latest pending item of each list
            if (newGoodList != null && newGoodList.size() > 1) {
                newGoodList.subList(0, newGoodList.size() - 1).clear();
            }
            if (topGoodList != null && topGoodList.size() > 1) {
                topGoodList.subList(0, topGoodList.size() - 1).clear();
            }
            showNewGood();
            showTopGood();
        } else {
            hideNewGood();
            hideTopGood();
        }
    }

    /**
     * Receives shop-icon taps; may stay null.
     */
    private OnShopClickListener clickListener;

    public void setClickListener(OnShopClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callback for a tap on the shop icon.
     */
    public interface OnShopClickListener {
        void onShopClick();
    }
}
