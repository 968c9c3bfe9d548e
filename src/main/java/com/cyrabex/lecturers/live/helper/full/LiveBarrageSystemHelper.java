/*
 * Queues system messages and shows them one at a time as an inflated row in the container. Each
 * row fades in, holds, then fades out and is removed before the next one is shown. addBarrage
 * appends a message and calls showBarrage, which shows only the head of dataList, and only when
 * the helper is active and no row is showing. The delayed hold task removes the head and starts
 * the fade-out; the fade-out's end handler calls showBarrage again, so the queue drains as a
 * chain. While inactive, only the newest message is kept, and ON_DESTROY stops the chain and
 * empties the queue.
 */
package com.cyrabex.lecturers.live.helper.full;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.live.model.data.LiveBarrageSystemData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveBarrageSystemHelper implements GenericLifecycleObserver {

    private FragmentActivity activity;
    private ConstraintLayout container;
    private int layoutId;

    /**
     * Pending messages in arrival order; index 0 is the message on screen or the next to show, and
     * it is removed only after its hold ends.
     */
    private CopyOnWriteArrayList<LiveBarrageSystemData> dataList;
    /**
     * Starts false, so nothing is shown until setActive(true); while false, addBarrage drops every
     * message but the newest.
     */
    private boolean active = false;
    /**
     * True from the moment a row is shown until its fade-out ends or the hold finds the helper
     * inactive; it makes showBarrage return early so two rows never overlap.
     */
    private boolean showing = false;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * Row most recently added by showBarrage; the fade-out end handler reads it to know which row
     * to remove.
     */
    private View currentView;

    public LiveBarrageSystemHelper(FragmentActivity activity, ConstraintLayout container, int layoutId) {
        this.activity = activity;
        this.container = container;
        this.layoutId = layoutId;
        this.dataList = new CopyOnWriteArrayList<>();
        activity.getLifecycle().addObserver(this);
        initAnimation();
    }

    private void initAnimation() {
        showAnimation = new AlphaAnimation(0f, 1f);
        // The 1500 ms hold posted in showBarrage starts together with this 250 ms fade-in, so a
        // row sits at full opacity for about 1250 ms before fading.
        showAnimation.setDuration(250);
        showAnimation.setInterpolator(new LinearInterpolator());
        showAnimation.setFillAfter(true);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The flag is already set at the showBarrage call; it stays true while the
                // fade-in runs.
                showing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });

        hideAnimation = new AlphaAnimation(1f, 0f);
        hideAnimation.setDuration(250);
        hideAnimation.setInterpolator(new LinearInterpolator());
        // Fill-after keeps the row at zero alpha until the posted removal takes it out of the
        // container.
        hideAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Captured before showBarrage below runs, because showBarrage replaces currentView
                // with the next row.
                final View oldView = currentView;
                if (oldView != null) {
                    // Removal is posted rather than done here, so the view is not detached from
                    // its parent while its own animation callback is still being dispatched.
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            container.removeView(oldView);
                        }
                    });
                }
                showing = false;
                // Continues the chain: shows the next queued message, or stops if the queue is
                // empty or the helper is inactive.
                showBarrage();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
    }

    /**
     * When inactive, clearing before the add leaves exactly one pending message, the newest; e.g.
     * three adds while inactive leave only the third.
     */
    public void addBarrage(@NonNull LiveBarrageSystemData data) {
        if (!active) {
            dataList.clear();
        }
        dataList.add(data);
        Log.e("barrage_system", "dataList === add()/// dataSize=" + dataList.size());
        showBarrage();
    }

    private void showBarrage() {
        if (!active) {
            Log.e("barrage_system", "showBarrage() === do nothing because not active /// dataSize=" + dataList.size());
            return;
        }

        if (showing) {
            Log.e("barrage_system", "showBarrage() === do nothing because isShowing /// dataSize=" + dataList.size());
            return;
        }

        if (dataList.size() <= 0) {
            Log.e("barrage_system", "showBarrage() === do nothing because no data /// dataSize=" + dataList.size());
            return;
        }

        Log.e("barrage_system", "showBarrage() === /// dataSize=" + dataList.size());

        // Peeks rather than removes, so the message survives if the helper goes inactive during
        // its hold.
        LiveBarrageSystemData data = dataList.get(0);
        // A new view is inflated and added for every message; it is removed once its fade-out
        // ends.
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        container.addView(view, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        currentView = view;

        TextView textView = view.findViewById(R.id.tv_system_text);

        String content = data.getContent();
        // Full-width colon; when found, the text up to and including it gets the highlight colour.
        // E.g. "A：hi" gives pos 1, and the span covers indexes 0 to 1, i.e. "A：".
        int pos = content.indexOf("：");
        if (pos != -1) {
            Spannable spannable = new SpannableString(content);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_FCD575));
            spannable.setSpan(span, 0, pos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        } else {
            textView.setText(content);
        }

        // Set before the animation starts, so a showBarrage call arriving during the fade-in
        // returns early.
        showing = true;
        textView.startAnimation(showAnimation);
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the helper went inactive during the hold, the message stays at the head and
                // its view is removed without a fade-out. showing is cleared, so the message is
                // shown again once the helper is active.
                if (!active) {
                    showing = false;
                    container.removeView(view);
                    return;
                }
                // The head is removed only now, after the hold; the fade-out started next ends by
                // showing the following message.
                dataList.remove(data);
                Log.e("barrage_system", "dataList === remove()/// dataSize=" + dataList.size());
                textView.startAnimation(hideAnimation);
            }
        }, 1500);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Stops the chain: with active false, any pending hold task takes its inactive branch, and
        // the queue is emptied.
        if (event == Lifecycle.Event.ON_DESTROY) {
            active = false;
            if (showAnimation != null) {
                showAnimation.cancel();
                showAnimation = null;
            }

            if (hideAnimation != null) {
                hideAnimation.cancel();
                hideAnimation = null;
            }

            if (dataList != null) {
                dataList.clear();
            }

            Log.e("barrage_system", "destroy === ");
        }
    }

    /**
     * Setting true trims the queue to its newest entry and restarts display. Setting false only
     * stops new rows; a row already on screen finishes its hold and is removed by the inactive
     * branch.
     */
    public void setActive(boolean isActive) {
        this.active = isActive;
        if (active) {
            // keep only the latest barrage
            if (dataList != null && dataList.size() > 1) {
                // Clearing the sublist view removes those elements from dataList; e.g. with 3
                // entries, indexes 0 and 1 go and the former index 2 becomes the only entry.
                List list = dataList.subList(0, dataList.size() - 1);
                list.clear();
            }
            showBarrage();
        }
    }
}
