/*
 * ViewPager whose touch handling is governed by the public scrollEnabled flag, which it keeps
 * across state save and restore. When the flag is true, both touch hooks return false, so the
 * pager neither intercepts touches from its children nor consumes its own, and a swipe does not
 * change page. When the flag is false, ViewPager's normal handling runs. onSaveInstanceState wraps
 * the parent's state in SavedState together with the flag, and onRestoreInstanceState unwraps it
 * in the reverse order.
 */
package com.cyrabex.lecturers.common.widget.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    public boolean scrollEnabled = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollEnabled) {
            return false;
        }
        /*return false  不拦截  子View处理
            非false  表示ViewGroup拦截此事件*/
        return super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return false;
        }
        /*false  不拦截
        非false  拦截*/
        return super.onTouchEvent(ev);
    }


    public static class SavedState extends AbsSavedState {

        boolean scrollEnabled;

        SavedState(@NonNull Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            // Read after the super fields, which matches the order of writeToParcel. The flag is
            // stored as 1 or 0, and any value other than 1 reads back as false.
            int value = source.readInt();
            scrollEnabled = value == 1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(scrollEnabled ? 1 : 0);
        }


        @NonNull
        @Override
        public String toString() {
            return "SavedState{"
                    + "noScroll=" + scrollEnabled
                    + "}";
        }

        /**
         * ClassLoaderCreator lets the parcel system pass a class loader through to AbsSavedState
         * for the nested super state; the plain variant passes null.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.ClassLoaderCreator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel source, ClassLoader loader) {
                        return new SavedState(source, loader);
                    }

                    @Override
                    public SavedState createFromParcel(Parcel source) {
                        return new SavedState(source, null);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }


    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.scrollEnabled = scrollEnabled;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state this class did not make goes to ViewPager unchanged, and scrollEnabled keeps its
        // current value.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        // Hands ViewPager its own unwrapped state first, then restores the flag.
        super.onRestoreInstanceState(savedState.getSuperState());
        scrollEnabled = savedState.scrollEnabled;
    }
}
