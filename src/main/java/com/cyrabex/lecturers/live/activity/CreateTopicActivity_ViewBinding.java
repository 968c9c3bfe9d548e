/*
 * Connects CreateTopicActivity to its layout. The constructor looks up each required view in the
 * source hierarchy, stores it in the activity's fields, and attaches click and checked-change
 * listeners that forward to the activity's onViewClicked and onCheckedChanged. Every lookup throws
 * if the id is absent or the view has the wrong type, so the layout must contain all of these ids.
 * The private View fields keep the views that carry listeners so unbind can detach those listeners
 * after it has cleared the activity's fields. The constructor runs first and unbind may follow at
 * most once; a second unbind throws.
 */
package com.cyrabex.lecturers.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.widget.optionitem.OptionItemView;

public class CreateTopicActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is null once unbind has run, which is how a repeated unbind is
     * detected.
     */
    private CreateTopicActivity target;

    /**
     * Views that received a listener. They are held here rather than read back from target because
     * unbind nulls the target fields before it detaches listeners, and the three radio buttons
     * have no target field at all.
     */
    private View startTimeItemView;
    private View choicesItemView;
    private View createTextView;
    private View layoutLiveModeFullView;
    private View layoutLiveModeHalfView;
    private View tvVideoLiveModeView;
    private View tvAudioLiveModeView;
    private View freeRadioButton;
    private View feeRadioButton;
    private View encryptRadioButton;

    @UiThread
    public CreateTopicActivity_ViewBinding(final CreateTopicActivity target, View source) {
        this.target = target;

        // The quoted description appears only in the exception message, raised when the id is
        // missing or the view is not an OptionItemView.
        target.class_name_item = Utils.findRequiredViewAsType(source, R.id.class_name_item, "field 'class_name_item'", OptionItemView.class);
        View view;
        // Lookup and cast are split so the raw view can also be kept in startTimeItemView for
        // unbind. The same pattern repeats for each clickable view below.
        view = Utils.findRequiredView(source, R.id.start_time_item, "field 'start_time_item' and method 'onViewClicked'");
        target.start_time_item = Utils.castView(view, R.id.start_time_item, "field 'start_time_item'", OptionItemView.class);
        startTimeItemView = view;
        // The debouncing listener drops a click that arrives before the previous debounced click
        // has been processed on the main thread, so a double tap does not call onViewClicked
        // twice. All the clickable views share the one onViewClicked, which must tell them apart
        // by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.choices_item, "field 'choices_item' and method 'onViewClicked'");
        target.choices_item = Utils.castView(view, R.id.choices_item, "field 'choices_item'", OptionItemView.class);
        choicesItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        // The field panelContainer is filled from the id viewpager and typed as FrameLayout.
        // Renaming either side must keep the id and the field type in step with the layout.
        target.panelContainer = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'panelContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.create_tv, "field 'create_tv' and method 'onViewClicked'");
        target.create_tv = Utils.castView(view, R.id.create_tv, "field 'create_tv'", TextView.class);
        createTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Plain field bindings like this one attach no listener, so unbind only needs to null
        // them.
        target.mChargeTv = Utils.findRequiredViewAsType(source, R.id.charge_tv, "field 'mChargeTv'", TextView.class);
        target.tvLiveModeFullTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_mode_full_title, "field 'tvLiveModeFullTitle'", TextView.class);
        target.tvLiveModeFullSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_live_mode_full_subtitle, "field 'tvLiveModeFullSubtitle'", TextView.class);
        target.ivLiveModeFull = Utils.findRequiredViewAsType(source, R.id.iv_live_mode_full, "field 'ivLiveModeFull'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_live_mode_full, "field 'layoutLiveModeFull' and method 'onViewClicked'");
        target.layoutLiveModeFull = Utils.castView(view, R.id.layout_live_mode_full, "field 'layoutLiveModeFull'", ConstraintLayout.class);
        layoutLiveModeFullView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvLiveModeHalfTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_mode_half_title, "field 'tvLiveModeHalfTitle'", TextView.class);
        target.tvLiveModeHalfSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_live_mode_half_subtitle, "field 'tvLiveModeHalfSubtitle'", TextView.class);
        target.ivLiveModeHalf = Utils.findRequiredViewAsType(source, R.id.iv_live_mode_half, "field 'ivLiveModeHalf'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_live_mode_half, "field 'layoutLiveModeHalf' and method 'onViewClicked'");
        target.layoutLiveModeHalf = Utils.castView(view, R.id.layout_live_mode_half, "field 'layoutLiveModeHalf'", ConstraintLayout.class);
        layoutLiveModeHalfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutVideoMode = Utils.findRequiredViewAsType(source, R.id.layout_video_mode, "field 'layoutVideoMode'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_video_live_mode, "field 'tvVideoLiveMode' and method 'onViewClicked'");
        target.tvVideoLiveMode = Utils.castView(view, R.id.tv_video_live_mode, "field 'tvVideoLiveMode'", TextView.class);
        tvVideoLiveModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_audio_live_mode, "field 'tvAudioLiveMode' and method 'onViewClicked'");
        target.tvAudioLiveMode = Utils.castView(view, R.id.tv_audio_live_mode, "field 'tvAudioLiveMode'", TextView.class);
        tvAudioLiveModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These radio buttons are bound for their callback only, and the activity gets no field
        // for them. The unchecked cast to CompoundButton throws ClassCastException if the layout
        // puts another view type under this id.
        view = Utils.findRequiredView(source, R.id.free_rb, "method 'onCheckedChanged'");
        freeRadioButton = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new

          CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                  // Called on every change of checked state, not only when a button is selected.
                  // If these buttons share a RadioGroup, moving the selection reports isChecked
                  // false for the button losing it and true for the one gaining it, so the
                  // activity has to test isChecked before acting.
                  target.onCheckedChanged(buttonView, isChecked);
              }
          });
        view = Utils.findRequiredView(source, R.id.fee_rb, "method 'onCheckedChanged'");
        feeRadioButton = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new

          CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                  target.onCheckedChanged(buttonView, isChecked);
              }
          });
        view = Utils.findRequiredView(source, R.id.encrypt_rb, "method 'onCheckedChanged'");
        encryptRadioButton = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new

          CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                  target.onCheckedChanged(buttonView, isChecked);
              }
          });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local and nulling the field first makes a second unbind hit the
        // null check and throw, instead of clearing the fields twice.
        CreateTopicActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's view fields lets the view tree be released. Any activity code
        // that touches these fields after unbind will read null.
        target.class_name_item = null;
        target.start_time_item = null;
        target.choices_item = null;
        target.rg = null;
        target.panelContainer = null;
        target.create_tv = null;
        target.mChargeTv = null;
        target.tvLiveModeFullTitle = null;
        target.tvLiveModeFullSubtitle = null;
        target.ivLiveModeFull = null;
        target.layoutLiveModeFull = null;
        target.tvLiveModeHalfTitle = null;
        target.tvLiveModeHalfSubtitle = null;
        target.ivLiveModeHalf = null;
        target.layoutLiveModeHalf = null;
        target.layoutVideoMode = null;
        target.tvVideoLiveMode = null;
        target.tvAudioLiveMode = null;

        // Each anonymous listener captures the activity, so leaving it attached would keep the
        // activity reachable through the view. Removing the listeners needs the views held in this
        // binding, because the target fields were already cleared above.
        startTimeItemView.setOnClickListener(null);
        startTimeItemView = null;
        choicesItemView.setOnClickListener(null);
        choicesItemView = null;
        createTextView.setOnClickListener(null);
        createTextView = null;
        layoutLiveModeFullView.setOnClickListener(null);
        layoutLiveModeFullView = null;
        layoutLiveModeHalfView.setOnClickListener(null);
        layoutLiveModeHalfView = null;
        tvVideoLiveModeView.setOnClickListener(null);
        tvVideoLiveModeView = null;
        tvAudioLiveModeView.setOnClickListener(null);
        tvAudioLiveModeView = null;
        ((CompoundButton) freeRadioButton).setOnCheckedChangeListener(null);
        freeRadioButton = null;
        ((CompoundButton) feeRadioButton).setOnCheckedChangeListener(null);
        feeRadioButton = null;
        ((CompoundButton) encryptRadioButton).setOnCheckedChangeListener(null);
        encryptRadioButton = null;
    }
}
