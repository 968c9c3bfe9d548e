/*
 * Runs two independent one-at-a-time banner queues: red-packet notices (type 2) in one container
 * and special messages (type 1) in another. Each add call queues an item and tries to show the
 * head of its queue. A shown banner slides in from the right and, 1750ms after it started, is
 * removed from its queue and slides out to the left. The end of the slide-out clears the showing
 * flag, empties the container and shows the next head. The active flag gates all display: while
 * inactive, each add replaces the queue with the new item. setActive(true) trims each queue to its
 * newest item and restarts both queues, and destroy cancels the animations and empties the queues.
 */
package com.cyrabex.lecturers.live.helper.full;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.live.model.data.LiveBarrageSpecialData;

import java.util.concurrent.CopyOnWriteArrayList;

public class LiveBarrageSpecialHelper implements GenericLifecycleObserver {

    private FragmentActivity activity;

    private ConstraintLayout redPacketContainer;
    private ConstraintLayout specialMessageContainer;

    private int redPacketLayoutId;
    private int specialLayoutId;

    /**
     * Starts false, so nothing is displayed until setActive(true) is called.
     */
    private boolean active = false;

    /**
     * The four animations are shared by every banner, and their listeners drive the queues
     * forward.
     */
    private Animation slideInRedPacketAnim;
    private Animation slideOutRedPacketAnim;
    private Animation slideInSpecialAnim;
    private Animation slideOutSpecialAnim;

    /**
     * Pending items for each banner type. The head stays in the list while it is on screen and is
     * removed only when its slide-out starts. Each showing flag is true from the moment a banner
     * is added until its slide-out ends or the banner is dropped while inactive.
     */
    private CopyOnWriteArrayList<LiveBarrageSpecialData> redPacketQueue;
    private boolean redPacketShowing = false;
    private CopyOnWriteArrayList<LiveBarrageSpecialData> specialMessageQueue;
    private boolean specialMessageShowing = false;

    public LiveBarrageSpecialHelper(FragmentActivity activity,
                                    ConstraintLayout redPacketContainerView,
                                    ConstraintLayout specialMessageContainerView,
                                    int redPacketLayoutId,
                                    int specialLayoutId) {
        this.activity = activity;
        activity.getLifecycle().addObserver(this);

        this.redPacketContainer = redPacketContainerView;
        this.specialMessageContainer = specialMessageContainerView;
        this.redPacketLayoutId = redPacketLayoutId;
        this.specialLayoutId = specialLayoutId;
        redPacketQueue = new CopyOnWriteArrayList<>();
        specialMessageQueue = new CopyOnWriteArrayList<>();

        initAnimations();
    }

    private void initAnimations() {
        // Moves from one parent width to the right back to the resting position over 250ms;
        // fillAfter keeps the view where the animation leaves it.
        slideInRedPacketAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slideInRedPacketAnim.setDuration(250);
        slideInRedPacketAnim.setInterpolator(new LinearInterpolator());
        slideInRedPacketAnim.setFillAfter(true);
        slideInRedPacketAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The showing flag is already set when the view is added; it is set again here when
                // the slide-in starts.
                redPacketShowing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Slides from the resting position to one parent width to the left; fillAfter keeps the
        // banner off screen until its container is emptied at the end.
        slideOutRedPacketAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slideOutRedPacketAnim.setDuration(250);
        slideOutRedPacketAnim.setInterpolator(new LinearInterpolator());
        slideOutRedPacketAnim.setFillAfter(true);
        slideOutRedPacketAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Order matters here. The flag must be cleared before showRedPacket, whose showing
            // guard would otherwise reject the next item, and the container is emptied so only the
            // next banner remains.
            @Override
            public void onAnimationEnd(Animation animation) {
                redPacketShowing = false;
                redPacketContainer.removeAllViews();
                showRedPacket();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Same entry movement and timing as the red-packet slide-in.
        slideInSpecialAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slideInSpecialAnim.setDuration(250);
        slideInSpecialAnim.setInterpolator(new LinearInterpolator());
        slideInSpecialAnim.setFillAfter(true);
        slideInSpecialAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                specialMessageShowing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The special-message exit takes 500ms, twice as long as the red-packet exit.
        slideOutSpecialAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slideOutSpecialAnim.setDuration(500);
        slideOutSpecialAnim.setInterpolator(new LinearInterpolator());
        slideOutSpecialAnim.setFillAfter(true);
        slideOutSpecialAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                specialMessageShowing = false;
                specialMessageContainer.removeAllViews();
                // 当前special消息消失后，启动下一条special信息
                showSpecialMessage();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Items of any type other than 2 are ignored. While inactive the queue is cleared first, so it
     * holds only the latest item; adding A, B and C while inactive leaves only C.
     */
    public void addRedPacket(@NonNull LiveBarrageSpecialData redPacketData) {
        if (redPacketData.getType() == 2) {
            if (!active) {
                redPacketQueue.clear();
            }
            redPacketQueue.add(redPacketData);
            showRedPacket();
        }
    }

    /**
     * Three guards are checked in order: inactive, a banner already showing, or an empty queue
     * each make this a no-op and log the reason. The head is read here but not removed.
     */
    private void showRedPacket() {
        if (!active) {
            Log.e("barrage_special", "showRedPacket() === do nothing because not active" + " /// dataSize=" + redPacketQueue.size());
            return;
        }
        if (redPacketShowing) {
            Log.e("barrage_special", "showRedPacket() === do nothing because isShowing" + " /// dataSize=" + redPacketQueue.size());
            return;
        }
        if (redPacketQueue.size() <= 0) {
            Log.e("barrage_special", "showRedPacket() === do nothing because no data" + " /// dataSize=" + redPacketQueue.size());
            return;
        }
        Log.e("barrage_special", "showRedPacket() ===" + " /// dataSize=" + redPacketQueue.size());
        final LiveBarrageSpecialData data = redPacketQueue.get(0);
        // Set before the view is inflated, so that calls arriving while the banner is displayed
        // hit the showing guard.
        redPacketShowing = true;
        final View view = LayoutInflater.from(activity).inflate(redPacketLayoutId, null);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        redPacketContainer.addView(view, params);

        TextView fromNameView = view.findViewById(R.id.tv_live_red_packet_from_name);
        TextView toNameView = view.findViewById(R.id.tv_live_red_packet_to_name);
        TextView moneyView = view.findViewById(R.id.tv_live_red_packet_money);

        fromNameView.setText(data.getFromName());
        // The recipient name is wrapped in a fixed format string, and the money value is shown
        // exactly as getMoney returns it.
        toNameView.setText(String.format("打赏了%s", data.getToName()));
        moneyView.setText(data.getMoney());

        view.startAnimation(slideInRedPacketAnim);
        // Starts the slide-out 1750ms after the slide-in begins, giving 1.5s of full visibility
        // after the 250ms entry. If inactive by then, the banner is removed and its showing flag
        // cleared, so the item is shown again on activation.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (active) {
                    redPacketQueue.remove(data);
                    view.startAnimation(slideOutRedPacketAnim);
                } else {
                    redPacketShowing = false;
                    redPacketContainer.removeAllViews();
                }
            }
        }, 1750);
    }

    /**
     * Mirrors addRedPacket for type 1 items: other types are ignored, and an inactive helper keeps
     * only the latest item.
     */
    public void addSpecialMessage(@NonNull LiveBarrageSpecialData specialData) {
        if (specialData.getType() == 1) {
            if (!active) {
                specialMessageQueue.clear();
            }
            specialMessageQueue.add(specialData);
            showSpecialMessage();
        }
    }

    /**
     * Same guards and display cycle as showRedPacket, using the special-message queue, flag and
     * container.
     */
    private void showSpecialMessage() {
        if (!active) {
            Log.e("barrage_special", "showSpecialMessage() === do nothing not active" + " /// dataSize=" + specialMessageQueue.size());
            return;
        }
        if (specialMessageShowing) {
            Log.e("barrage_special", "showSpecialMessage() === do nothing because isShowing" + " /// dataSize=" + specialMessageQueue.size());
            return;
        }
        if (specialMessageQueue.size() <= 0) {
            Log.e("barrage_special", "showSpecialMessage() === do nothing because no data" + " /// dataSize=" + specialMessageQueue.size());
            return;
        }
        Log.e("barrage_special", "showSpecialMessage() ===" + " /// dataSize=" + specialMessageQueue.size());
        final LiveBarrageSpecialData data = specialMessageQueue.get(0);
        specialMessageShowing = true;
        final View view = LayoutInflater.from(activity).inflate(specialLayoutId, null);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        specialMessageContainer.addView(view, params);

        TextView textView = view.findViewById(R.id.tv_special_text);
        String text = data.getMessage();
        // The prefix up to and including the first full-width colon is coloured. For "Name：hello"
        // the colon is at index 4, so the span covers indexes 0 to 4, "Name：". Text without that
        // colon is shown plain.
        int i = text.indexOf("：");
        if (i != -1) {
            Spannable spannable = new SpannableString(text);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#93480E"));
            spannable.setSpan(span, 0, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        } else {
            textView.setText(text);
        }

        view.startAnimation(slideInSpecialAnim);
        // The special banner also starts leaving 1750ms after its slide-in begins. If the helper
        // is inactive by then, the banner is dropped without animation and stays queued for the
        // next activation.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (active) {
                    specialMessageQueue.remove(data);
                    view.startAnimation(slideOutSpecialAnim);
                } else {
                    specialMessageShowing = false;
                    specialMessageContainer.removeAllViews();
                }
            }
        }, 1750);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            active = false;
            if (slideInRedPacketAnim != null) {
                slideInRedPacketAnim.cancel();
                slideInRedPacketAnim = null;
            }
            if (slideOutRedPacketAnim != null) {
                slideOutRedPacketAnim.cancel();
                slideOutRedPacketAnim = null;
            }
            if (slideInSpecialAnim != null) {
                slideInSpecialAnim.cancel();
                slideInSpecialAnim = null;
            }
            if (slideOutSpecialAnim != null) {
                slideOutSpecialAnim.cancel();
                slideOutSpecialAnim = null;
            }
            if (redPacketQueue != null) {
                redPacketQueue.clear();
            }
            if (specialMessageQueue != null) {
                specialMessageQueue.clear();
            }
            Log.e("barrage_special", "destroy === ");
        }
    }

    /**
     * Activating trims each queue to its newest item (three queued red packets leave only the
     * last) and then tries to show both queues. Deactivating only flips the flag; a banner on
     * screen is removed without animation when its delayed task runs.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (this.active) {
            if (redPacketQueue != null && redPacketQueue.size() > 1) {
                redPacketQueue.subList(0, redPacketQueue.size() - 1).clear();
            }
            if (specialMessageQueue != null && specialMessageQueue.size() > 1) {
                specialMessageQueue.subList(0, specialMessageQueue.size() - 1).clear();
            }
            showRedPacket();
            showSpecialMessage();
        }
    }

}
