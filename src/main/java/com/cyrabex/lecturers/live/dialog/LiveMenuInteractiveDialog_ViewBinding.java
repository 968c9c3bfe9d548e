/*
 * Connects the bulletin-board and shop layouts of LiveMenuInteractiveDialog to its fields when
 * constructed with the inflated view, and clears them again in unbind.
 */
package com.cyrabex.lecturers.live.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class LiveMenuInteractiveDialog_ViewBinding implements Unbinder {
    private LiveMenuInteractiveDialog target;

    @UiThread
    public LiveMenuInteractiveDialog_ViewBinding(LiveMenuInteractiveDialog target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is not a LinearLayout.
        target.layoutBulletinBoard = Utils.findRequiredViewAsType(source, R.id.layout_bulletin_board, "field 'layoutBulletinBoard'", LinearLayout.class);
        target.layoutLiveShop = Utils.findRequiredViewAsType(source, R.id.layout_live_shop, "field 'layoutLiveShop'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveMenuInteractiveDialog target = this.target;
        // Clearing target first makes any later unbind call fail with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutBulletinBoard = null;
        target.layoutLiveShop = null;
    }
}
