/*
 * Binds the half-screen fragment's three text views and attaches click listeners to six views,
 * each of which calls onViewClicked with the tapped view. The listeners are
 * DebouncingOnClickListener instances, so rapid repeated clicks collapse into one call. The six
 * views are kept in fields so unbind can detach their listeners; unbind also nulls the fragment's
 * fields and throws IllegalStateException on a second call.
 */
package com.cyrabex.lecturers.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

/**
 * 直播间半屏模式的暂未直播
 */
public class LiveHalfVideoAreaNotPushInTimeInHalfFragment_ViewBinding implements Unbinder {
    private LiveHalfVideoAreaNotPushInTimeInHalfFragment target;

    /**
     * Kept only so unbind can remove the listeners. Apart from the invite button, these views have
     * no field in the fragment.
     */
    private View inviteButton;
    private View closeButton;
    private View shareButton;
    private View courseCardButton;
    private View mobileLiveButton;
    private View pcLiveButton;

    @UiThread
    public LiveHalfVideoAreaNotPushInTimeInHalfFragment_ViewBinding(LiveHalfVideoAreaNotPushInTimeInHalfFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        // The invite button is both a field and a click target, so it is looked up once, cast for
        // the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_button_invite, "field 'tvButtonInvite' and method 'onViewClicked'");
        // castView fails if the view under tv_button_invite is not a TextView.
        target.tvButtonInvite = Utils.castView(view, R.id.tv_button_invite, "field 'tvButtonInvite'", TextView.class);
        inviteButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The listener captures target, so the view holds a reference to the fragment
                // until unbind removes the listener.
                target.onViewClicked(view);
            }
        });
        target.tvTipsTextInfo = Utils.findRequiredViewAsType(source, R.id.tv_tips_text_info, "field 'tvTipsTextInfo'", TextView.class);
        // The lookup fails if the layout lacks iv_back_close, even though the fragment has no
        // field for it.
        view = Utils.findRequiredView(source, R.id.iv_back_close, "method 'onViewClicked'");
        closeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
        shareButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_course_card, "method 'onViewClicked'");
        courseCardButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_button_live_mobile, "method 'onViewClicked'");
        mobileLiveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_text_live_pc, "method 'onViewClicked'");
        pcLiveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveHalfVideoAreaNotPushInTimeInHalfFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvButtonInvite = null;
        target.tvTipsTextInfo = null;

        // Removing the listeners breaks the chain from each view, through its listener, to the
        // fragment.
        inviteButton.setOnClickListener(null);
        inviteButton = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
        shareButton.setOnClickListener(null);
        shareButton = null;
        courseCardButton.setOnClickListener(null);
        courseCardButton = null;
        mobileLiveButton.setOnClickListener(null);
        mobileLiveButton = null;
        pcLiveButton.setOnClickListener(null);
        pcLiveButton = null;
    }
}
