package com.cyrabex.lecturers.live.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.BaseDialogFragment;

/**
 * Bottom menu of the full-screen room with two entries: bulletin board and live shop.
 */
public class LiveMenuInteractiveDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.layout_bulletin_board)
    LinearLayout layoutBulletinBoard;
    @BindView(R.id.layout_live_shop)
    LinearLayout layoutLiveShop;

    Unbinder unbinder;

    private InteractiveListener listener;

    public static LiveMenuInteractiveDialog newInstance() {
        return new LiveMenuInteractiveDialog();
    }

    public interface InteractiveListener {
        void onSwitchQuality();

        void onToggleInteractive();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_menu_interactive, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutBulletinBoard.setOnClickListener(this);
        layoutLiveShop.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_bulletin_board:
                if (null != listener) {
                    listener.onSwitchQuality();
                }
                dismiss();
                break;

            case R.id.layout_live_shop:
                if (null != listener) {
                    listener.onToggleInteractive();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getDialog().getWindow() != null) {
            final Window win = getDialog().getWindow();
            win.setBackgroundDrawable(new ColorDrawable(0));
            win.setGravity(Gravity.BOTTOM);
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams winParams = win.getAttributes();
            winParams.dimAmount = 0.0f;
            win.setAttributes(winParams);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setListener(InteractiveListener listener) {
        this.listener = listener;
    }
}
