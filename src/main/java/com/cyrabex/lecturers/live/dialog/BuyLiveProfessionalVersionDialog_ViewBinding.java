/*
 * Attaches the dialog's five view fields to views in an inflated layout and later detaches them.
 * The constructor looks up each view by id and expected class, and unbind nulls those fields so
 * the dialog no longer holds the views. One binding supports a single unbind.
 */
package com.cyrabex.lecturers.live.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.stx.xhb.xbanner.XBanner;

public class BuyLiveProfessionalVersionDialog_ViewBinding implements Unbinder {
    /**
     * Non-null while the fields are bound. Setting it to null marks the binding as cleared.
     */
    private BuyLiveProfessionalVersionDialog target;

    @UiThread
    public BuyLiveProfessionalVersionDialog_ViewBinding(BuyLiveProfessionalVersionDialog target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType is given the field name as its description string along with the expected view
        // class.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_buy_professional_close, "field 'ivClose'", ImageView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
        target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_buy_professional_button, "field 'tvButton'", TextView.class);
        target.tvBuyProfessionalTitle = Utils.findRequiredViewAsType(source, R.id.tv_buy_professional_title, "field 'tvBuyProfessionalTitle'", TextView.class);
        target.tvBuyProfessionalTitleSub = Utils.findRequiredViewAsType(source, R.id.tv_buy_professional_title_sub, "field 'tvBuyProfessionalTitleSub'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyLiveProfessionalVersionDialog target = this.target;
        // Guards against a second unbind of the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so any later unbind call fails at the check above.
        this.target = null;

        target.ivClose = null;
        target.banner = null;
        target.tvButton = null;
        target.tvBuyProfessionalTitle = null;
        target.tvBuyProfessionalTitleSub = null;
    }
}
