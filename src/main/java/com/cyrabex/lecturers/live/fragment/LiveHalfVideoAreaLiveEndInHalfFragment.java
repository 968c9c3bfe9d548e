/*
 * Shows a title and three action icons for the live-end state in half-screen mode, and passes each
 * tap to an ActionListener set by the host. setTitle only stores the title. initView copies it
 * into tvTitle, and so does every show through onHiddenChanged, so setTitle can be called before
 * the view exists or while the fragment is hidden.
 */
package com.cyrabex.lecturers.live.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.QLFragment;

public class LiveHalfVideoAreaLiveEndInHalfFragment extends QLFragment {
    private String title;
    private ActionListener actionListener;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    public static LiveHalfVideoAreaLiveEndInHalfFragment newInstance() {
        Bundle args = new Bundle();

        LiveHalfVideoAreaLiveEndInHalfFragment fragment = new LiveHalfVideoAreaLiveEndInHalfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_half_video_area_live_end_in_half;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View v) {
        super.initView(savedInstanceState, v);

        // If setTitle was never called, title is still null here and the TextView shows empty
        // text.
        tvTitle.setText(title);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // The fragment can change visibility while its view is not bound, so the update is
            // skipped when tvTitle is null.
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
        }
    }

    @OnClick({R.id.iv_back_close, R.id.iv_share, R.id.iv_course_card})
    public void onViewClicked(View view) {
        // Each of the three ids maps to exactly one listener callback. With no listener set, the
        // click is ignored.
        switch (view.getId()) {
            case R.id.iv_back_close:
                if (actionListener != null) {
                    actionListener.onBackCloseClicked();
                }
                break;
            case R.id.iv_share:
                if (actionListener != null) {
                    actionListener.onShareClicked();
                }
                break;
            case R.id.iv_course_card:
                if (actionListener != null) {
                    actionListener.onCourseCardClicked();
                }
                break;
        }
    }

    public void setTitle(String title) {
        // Null is stored as the empty string, so later setText calls always get a non-null value.
        this.title = title == null ? "" : title;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ActionListener {
        void onBackCloseClicked();

        void onShareClicked();

        void onCourseCardClicked();
    }
}
