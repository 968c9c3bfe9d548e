/*
 * Shows a full-screen, transparent dialog with one button for each string passed in the arguments,
 * and reports the tapped string through a serializable callback. onCreate reads the list and the
 * callback from the arguments, and onViewCreated builds the buttons from them. onStart stretches
 * the window so the inflated layout alone decides how the dialog looks. A tap anywhere outside a
 * button dismisses the dialog.
 */
package com.cyrabex.lecturers.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.BaseDialogFragment;

import java.io.Serializable;
import java.util.List;

public class BottomListDialog extends BaseDialogFragment {

    @BindView(R.id.container_ll)
    LinearLayout mContainerLl;

    /**
     * Strings read from the "list" argument; they must be present by onViewCreated, which iterates
     * them.
     */
    private List<String> items;
    private ItemClickCallback callback;

    /**
     * Serializable so an instance can travel in the arguments Bundle under the "callback" key.
     */
    public interface ItemClickCallback extends Serializable {
        void onItemClick(String item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assert getArguments() != null;
        items = getArguments().getStringArrayList("list");
        callback = (ItemClickCallback) getArguments().getSerializable("callback");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        // The container is cleared first, so a second onViewCreated doesn't stack a duplicate set
        // of buttons.
        mContainerLl.removeAllViews();
        Context context = mContainerLl.getContext();
        int pdd = (int) context.getResources().getDimension(R.dimen.dp_10);
        int margin = (int) context.getResources().getDimension(R.dimen.dp_5);
        // The list is walked from its end, so buttons appear in reverse order: ["A","B","C"] puts
        // C on top, then B, then A.
        for (int i = items.size() - 1; i > -1; i--) {
            final String item = items.get(i);
            final Button btn = new Button(context);
            btn.setText(item);
            btn.setTextSize(16);
            btn.setPadding(0, pdd, 0, pdd);
            btn.setBackgroundResource(R.drawable.btn_item_selector);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the left, right and bottom margins are set, so neighbouring buttons are one
            // margin apart.
            lp.setMargins(margin, 0, margin, margin);
            mContainerLl.addView(btn, lp);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the callback runs; each listener captures its
                    // own string through the final local in that loop pass.
                    dismissAllowingStateLoss();
                    callback.onItemClick(item);
                }});
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // A full-size transparent window lets the root view cover the screen, so taps on its
            // empty area reach the dismiss listener set in onViewCreated.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
