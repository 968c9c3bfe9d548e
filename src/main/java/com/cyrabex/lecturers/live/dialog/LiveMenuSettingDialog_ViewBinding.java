/*
 * Connects the twelve views of LiveMenuSettingDialog to its fields. These cover the menu entries,
 * the mic icon, the screen-share icon and label, the menu and beauty panel containers, and the
 * beauty seek bar and its label. The constructor looks each one up by id in the inflated view and
 * stores it on the dialog. unbind drops the dialog reference first and then nulls every field, so
 * the dialog holds no views after onDestroyView.
 */
package com.cyrabex.lecturers.live.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class LiveMenuSettingDialog_ViewBinding implements Unbinder {
    private LiveMenuSettingDialog target;

    @UiThread
    public LiveMenuSettingDialog_ViewBinding(LiveMenuSettingDialog target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has the wrong type, so whichever
        // of the dialog's two layouts is inflated must hold all twelve ids with matching view
        // types.
        target.tvInteractiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_interactive_title, "field 'tvInteractiveTitle'", TextView.class);
        target.layoutMenuCamera = Utils.findRequiredViewAsType(source, R.id.layout_menu_camera, "field 'layoutMenuCamera'", LinearLayout.class);
        target.layoutMenuScreen = Utils.findRequiredViewAsType(source, R.id.layout_menu_screen, "field 'layoutMenuScreen'", LinearLayout.class);
        target.ivLiveScreenShare = Utils.findRequiredViewAsType(source, R.id.iv_live_screen_share, "field 'ivLiveScreenShare'", ImageView.class);
        target.tvLiveScreenShare = Utils.findRequiredViewAsType(source, R.id.tv_live_screen_share, "field 'tvLiveScreenShare'", TextView.class);
        target.layoutMenuBeauty = Utils.findRequiredViewAsType(source, R.id.layout_menu_beauty, "field 'layoutMenuBeauty'", LinearLayout.class);
        target.layoutMenuMic = Utils.findRequiredViewAsType(source, R.id.layout_menu_mic, "field 'layoutMenuMic'", LinearLayout.class);
        target.ivMenuMic = Utils.findRequiredViewAsType(source, R.id.iv_menu_mic, "field 'ivMenuMic'", ImageView.class);
        // The menu container and the beauty panel are looked up as ConstraintLayout, while the
        // entries are LinearLayouts, so the layouts must use those exact types for these ids.
        target.layoutInteractiveMenu = Utils.findRequiredViewAsType(source, R.id.layout_interactive_menu, "field 'layoutInteractiveMenu'", ConstraintLayout.class);
        target.tvBeautyValue = Utils.findRequiredViewAsType(source, R.id.tv_beauty_value, "field 'tvBeautyValue'", TextView.class);
        target.sbBeautyValue = Utils.findRequiredViewAsType(source, R.id.sb_beauty_value, "field 'sbBeautyValue'", SeekBar.class);
        target.layoutInteractiveBeautyPanel = Utils.findRequiredViewAsType(source, R.id.layout_interactive_beauty_panel, "field 'layoutInteractiveBeautyPanel'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveMenuSettingDialog target = this.target;
        // A repeat call throws IllegalStateException because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field means the fragment instance no longer references the views once its
        // view is destroyed.
        target.tvInteractiveTitle = null;
        target.layoutMenuCamera = null;
        target.layoutMenuScreen = null;
        target.ivLiveScreenShare = null;
        target.tvLiveScreenShare = null;
        target.layoutMenuBeauty = null;
        target.layoutMenuMic = null;
        target.ivMenuMic = null;
        target.layoutInteractiveMenu = null;
        target.tvBeautyValue = null;
        target.sbBeautyValue = null;
        target.layoutInteractiveBeautyPanel = null;
    }
}
