/*
 * Runs two separate queues of timed banners in half-screen mode: red-packet banners (data type 2)
 * and special-message banners (type 1), each in its own container. An added entry joins its queue
 * and is shown at once if nothing of its kind is on screen; otherwise it waits. Each banner slides
 * in from the right over 250 ms and stays until 1750 ms after it started. It then slides out to
 * the left, and the end of the exit animation clears the container and shows the next queued
 * entry, so each queue advances on its own chain. Nothing is shown until setActive(true), and
 * while inactive each add keeps only the newest entry. On activity destroy the animations are
 * dropped and the queues cleared.
 */
package com.cyrabex.lecturers.live.helper.half;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.live.model.data.LiveBarrageSpecialData;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 在半屏模式下,用于显示直播间 特效消息,红包消息 的辅助工具
 */
public class LiveBarrageSpecialHalfHelper implements GenericLifecycleObserver {
    private FragmentActivity activity;
    /**
     * Gates all display. It is false until setActive(true) and is set false again on destroy. The
     * delayed hide steps check it, so while inactive the entry on screen stays at the head of its
     * queue.
     */
    private boolean active = false;

    private ConstraintLayout redPacketContainer;
    private ConstraintLayout specialContainer;

    private int redPacketLayoutId;
    private int specialLayoutId;

    /**
     * Index 0 is the entry on screen or the next one to show. It is removed only when its exit
     * animation starts.
     */
    private CopyOnWriteArrayList<LiveBarrageSpecialData> redPacketQueue;
    private CopyOnWriteArrayList<LiveBarrageSpecialData> specialQueue;

    private Animation redPacketEnterAnim;
    private Animation redPacketExitAnim;
    private Animation specialEnterAnim;
    private Animation specialExitAnim;

    /**
     * Set when a banner is shown and cleared when its exit animation ends. While set, new
     * entries wait in the queue.
     */
    private boolean specialShowing = false;
    private boolean redPacketShowing = false;

    public LiveBarrageSpecialHalfHelper(FragmentActivity activity, ConstraintLayout parentRedPacket, int resRedPacket, ConstraintLayout parentSpecialMessage, int resSpecialMessage) {
        this.activity = activity;
        // addObserver may deliver catch-up lifecycle events right away, which does no harm because
        // only ON_DESTROY is acted on.
        activity.getLifecycle().addObserver(this);

        this.redPacketContainer = parentRedPacket;
        this.specialContainer = parentSpecialMessage;

        this.redPacketLayoutId = resRedPacket;
        this.specialLayoutId = resSpecialMessage;

        redPacketQueue = new CopyOnWriteArrayList<>();
        specialQueue = new CopyOnWriteArrayList<>();

        initAnimations();
    }

    private void initAnimations() {
        // Enter animation: x moves from one parent width to the right back to 0, so the banner
        // slides in from the right edge. fillAfter keeps it in its final place.
        redPacketEnterAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        redPacketEnterAnim.setDuration(250);
        redPacketEnterAnim.setInterpolator(new LinearInterpolator());
        redPacketEnterAnim.setFillAfter(true);
        redPacketEnterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                redPacketShowing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Exit animation: x moves from 0 to one parent width to the left, sliding the banner off
        // the left edge.
        redPacketExitAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        redPacketExitAnim.setDuration(250);
        redPacketExitAnim.setInterpolator(new LinearInterpolator());
        redPacketExitAnim.setFillAfter(true);
        redPacketExitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // The end of the exit animation is the only place the chain advances: it clears the
            // flag, removes the old view, then tries the next entry. Example: with A shown and B
            // queued, A is removed from the queue at 1750 ms and finishes sliding out at 2000 ms,
            // and B then enters.
            @Override
            public void onAnimationEnd(Animation animation) {
                redPacketShowing = false;
                if (redPacketContainer != null) redPacketContainer.removeAllViews();
                showRedPacket();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        specialEnterAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        specialEnterAnim.setDuration(250);
        specialEnterAnim.setInterpolator(new LinearInterpolator());
        specialEnterAnim.setFillAfter(true);
        specialEnterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                specialShowing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        specialExitAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        // The special banner leaves over 500 ms, twice the red-packet exit, so one special-banner
        // cycle lasts 2250 ms against 2000 ms for a red packet.
        specialExitAnim.setDuration(500);
        specialExitAnim.setInterpolator(new LinearInterpolator());
        specialExitAnim.setFillAfter(true);
        specialExitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                specialShowing = false;
                specialContainer.removeAllViews();
                showSpecialMessage();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Only type 2 is accepted, and other types are ignored without notice. While inactive the
     * queue is emptied first, so only the newest red packet is left to show after setActive(true).
     */
    public void addRedPacket(@NonNull LiveBarrageSpecialData data) {
        if (data.getType() == 2) {
            if (!active) redPacketQueue.clear();
            redPacketQueue.add(data);
            showRedPacket();
        }
    }

    /**
     * Does nothing without a container, while inactive, while a banner is showing, or with an
     * empty queue. Otherwise it shows the head entry but leaves it in the queue, and the delayed
     * step removes it.
     */
    private void showRedPacket() {
        if (redPacketContainer != null) {
            if (!active) {
                Log.e("barrage_special", "showRedPacket() === do nothing because not active /// dataSize=" + redPacketQueue.size());
            } else {
                if (redPacketShowing) {
                    Log.e("barrage_special", "showRedPacket() === do nothing because isShowing /// dataSize=" + redPacketQueue.size());
                    return;
                }
                if (redPacketQueue.size() <= 0) {
                    Log.e("barrage_special", "showRedPacket() === do nothing because no data /// dataSize=" + redPacketQueue.size());
                } else {
                    Log.e("barrage_special", "showRedPacket() === /// dataSize=" + redPacketQueue.size());
                    LiveBarrageSpecialData barrageSpecialMessageData = redPacketQueue.get(0);
                    View red_packet_view = LayoutInflater.from(activity).inflate(redPacketLayoutId, null);
                    redPacketContainer.addView(red_packet_view, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    TextView tv_live_red_packet_from_name = (TextView) red_packet_view.findViewById(R.id.tv_live_red_packet_from_name);
                    TextView tv_live_red_packet_to_name = (TextView) red_packet_view.findViewById(R.id.tv_live_red_packet_to_name);
                    TextView tv_live_red_packet_money = (TextView) red_packet_view.findViewById(R.id.tv_live_red_packet_money);
                    tv_live_red_packet_from_name.setText(barrageSpecialMessageData.getFromName());
                    // The recipient line puts the recipient name after fixed prefix text.
                    tv_live_red_packet_to_name.setText(String.format("打赏了%s", barrageSpecialMessageData.getToName()));
                    tv_live_red_packet_money.setText(barrageSpecialMessageData.getMoney());

                    // Set here as well as in the animation's start callback, so an add that
                    // arrives before the animation actually begins still waits in the queue.
                    redPacketShowing = true;
                    red_packet_view.startAnimation(redPacketEnterAnim);
                    // Scheduled from the start of the enter animation: 250 ms to enter, then on
                    // screen until 1750 ms. If the helper is inactive by then, neither the removal
                    // nor the exit runs, so the entry stays queued and can be shown again after
                    // setActive(true).
                    red_packet_view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (active) {
                                redPacketQueue.remove(barrageSpecialMessageData);
                                red_packet_view.startAnimation(redPacketExitAnim);
                            }
                        }
                    }, 1750);
                }
            }
        }
    }

    /**
     * Only type 1 is accepted, with the same newest-only rule as addRedPacket while inactive.
     */
    public void addSpecialMessage(@NonNull LiveBarrageSpecialData data) {
        if (data.getType() == 1) {
            if (!active) specialQueue.clear();
            specialQueue.add(data);
            showSpecialMessage();
        }
    }

    /**
     * Uses the same checks and the same head-of-queue rule as showRedPacket.
     */
    private void showSpecialMessage() {
        if (!active) {
            Log.e("barrage_special", "showSpecialMessage() === do nothing not active /// dataSize=" + specialQueue.size());
            return;
        }
        if (specialShowing) {
            Log.e("barrage_special", "showSpecialMessage() === do nothing because isShowing /// dataSize=" + specialQueue.size());
            return;
        }
        if (specialQueue.size() <= 0) {
            Log.e("barrage_special", "showSpecialMessage() === do nothing because no data /// dataSize=" + specialQueue.size());
        } else {
            Log.e("barrage_special", "showSpecialMessage() === /// dataSize=" + specialQueue.size());
            LiveBarrageSpecialData barrageSpecialMessageData = specialQueue.get(0);
            View special_message_view = LayoutInflater.from(activity).inflate(specialLayoutId, null);
            specialContainer.addView(special_message_view, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tv_special = (TextView) special_message_view.findViewById(R.id.tv_special_text);
            String message = barrageSpecialMessageData.getMessage();
            // Everything up to and including the first full-width colon is colored. For example,
            // "ab：hi" has index 2, so the span covers 0 to 3, which is the prefix and the colon.
            // Without that colon the text is shown plain.
            int index = message.indexOf("：");
            if (index != -1) {
                Spannable span = new SpannableString(message);
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#93480E"));
                span.setSpan(fcs, 0, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_special.setText(span);
            } else {
                tv_special.setText(message);
            }

            specialShowing = true;
            special_message_view.startAnimation(specialEnterAnim);
            special_message_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (active) {
                        specialQueue.remove(barrageSpecialMessageData);
                        special_message_view.startAnimation(specialExitAnim);
                    }
                }
            }, 1750);
        }
    }

    /**
     * Cancels and drops all four animations and empties both queues. With active now false, any
     * hide runnable still posted does nothing.
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            active = false;
            if (redPacketEnterAnim != null) {
                redPacketEnterAnim.cancel();
                redPacketEnterAnim = null;
            }
            if (redPacketExitAnim != null) {
                redPacketExitAnim.cancel();
                redPacketExitAnim = null;
            }
            if (specialEnterAnim != null) {
                specialEnterAnim.cancel();
                specialEnterAnim = null;
            }
            if (specialExitAnim != null) {
                specialExitAnim.cancel();
                specialExitAnim = null;
            }
            if (redPacketQueue != null) redPacketQueue.clear();
            if (specialQueue != null) specialQueue.clear();
            Log.e("barrage_special", "destroy === ");
        }
    }

    /**
     * Turning on keeps only the last entry of each queue and tries to show it, so a queue [A, B,
     * C] becomes [C]. Turning off clears both containers and showing flags but keeps any queued
     * data.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (this.active) {
            //只保留最新一条
            if (redPacketQueue != null && redPacketQueue.size() > 1) {
                // subList(...).clear() removes that range from the backing list in place.
                redPacketQueue.subList(0, redPacketQueue.size() - 1).clear();
            }
            if (specialQueue != null && specialQueue.size() > 1) {
                specialQueue.subList(0, specialQueue.size() - 1).clear();
            }
            showRedPacket();
            showSpecialMessage();
        } else {
            //清空
            clearRedPacket();
            clearSpecialMessage();
        }
    }

    /**
     * Resetting the flag lets the next showRedPacket start a new banner even though no exit
     * animation ran.
     */
    private void clearRedPacket() {
        redPacketShowing = false;
        if (redPacketContainer != null) redPacketContainer.removeAllViews();
    }

    private void clearSpecialMessage() {
        specialShowing = false;
        specialContainer.removeAllViews();
    }
}
