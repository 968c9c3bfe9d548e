/*
 * Shows a single announcement card, fetched from the server, in the top-right corner of a host
 * ConstraintLayout, and opens the card's link in a web page when it is tapped. The constructor
 * registers the helper on the activity lifecycle and sends the request at once. A successful
 * response turns the first list item into LiveBulletinBoardData and hands it to showBoard, which
 * decides whether to render or hide. currentBoardId and boardView together record which card is on
 * screen, and renderBoard empties the parent view each time it attaches a card.
 */
package com.cyrabex.lecturers.live.helper.common;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.util.ImageLoader;
import com.cyrabex.lecturers.live.model.data.LiveBulletinBoardData;
import com.cyrabex.lecturers.live.model.protocol.bean.TopicTipsCardListBean;
import com.cyrabex.lecturers.live.model.protocol.param.GetTopicTipsCardListParams;
import com.cyrabex.lecturers.log.EventLogger;
import com.cyrabex.lecturers.model.protocol.param.PageParams;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;

public class LiveBulletinBoardCommonHelper implements GenericLifecycleObserver {

    private FragmentActivity activity;
    private String liveId;
    private String topicId;

    private ConstraintLayout parentView;
    /**
     * Card currently attached to parentView, or null when none is shown; showBoard reads it
     * together with currentBoardId.
     */
    private View boardView;
    private String pageType;

    private ConstraintLayout mainContainer;
    private ImageView imageView;
    private TextView titleText;
    private TextView subtitleText;

    /**
     * Id of the last card attached. hideBoard leaves it set, so a later show with the same id
     * still re-renders, because boardView is then null.
     */
    private String currentBoardId;

    public LiveBulletinBoardCommonHelper(FragmentActivity activity, ConstraintLayout parentView, String topicId, String liveId, String pageType) {
        this.activity = activity;
        this.parentView = parentView;
        this.topicId = topicId;
        this.liveId = liveId;
        this.pageType = pageType;
        activity.getLifecycle().addObserver(this);
        requestBoardData();
    }

    /**
     * A visible card is redrawn only when its id differs from the one on screen or nothing is on
     * screen. A hidden card removes the view only when it is the one on screen. Example: with card
     * A displayed, A(show) is ignored, B(show) replaces A, and B(hide) is ignored.
     */
    public void showBoard(LiveBulletinBoardData boardData) {
        if (boardData.isShow()) {
            if (!boardData.getId().equals(currentBoardId) || boardView == null) {
                renderBoard(boardData);
            }
        } else {
            if (boardData.getId().equals(currentBoardId) && boardView != null) {
                hideBoard();
            }
        }
    }

    /**
     * Builds the view for the card's style, and a null style does nothing. Both text styles set
     * two lines and make the second selectable only when the card has no URL; the "custom" style
     * shows only an image.
     */
    private void renderBoard(final LiveBulletinBoardData data) {
        if (data.getStyle() != null) {
            switch (data.getStyle()) {
                case "style1":
                    boardView = LayoutInflater.from(activity).inflate(R.layout.layout_live_bulletin_board_style_1, null);
                    mainContainer = boardView.findViewById(R.id.layout_main_contain);

                    titleText = boardView.findViewById(R.id.tv_bulletin_board_text_1);
                    subtitleText = boardView.findViewById(R.id.tv_bulletin_board_text_2);

                    titleText.setText(data.getText1());
                    subtitleText.setText(data.getText2());
                    subtitleText.setTextIsSelectable(TextUtils.isEmpty(data.getUrl()));
                    break;
                case "style2":
                    boardView = LayoutInflater.from(activity).inflate(R.layout.layout_live_bulletin_board_style_2, null);
                    mainContainer = boardView.findViewById(R.id.layout_main_contain);

                    titleText = boardView.findViewById(R.id.tv_bulletin_board_text_1);
                    subtitleText = boardView.findViewById(R.id.tv_bulletin_board_text_2);

                    titleText.setText(data.getText1());
                    subtitleText.setText(data.getText2());
                    subtitleText.setTextIsSelectable(TextUtils.isEmpty(data.getUrl()));
                    break;
                case "custom":
                    boardView = LayoutInflater.from(activity).inflate(R.layout.layout_live_bulletin_board_style_3, null);
                    mainContainer = boardView.findViewById(R.id.layout_main_contain);
                    imageView = boardView.findViewById(R.id.iv_bulletin_board_image);
                    ImageLoader.load(imageView, data.getImage());
                    break;
            }
            // Attachment happens only when a parent exists and a view was inflated. currentBoardId
            // is updated only here, so a card that never attached is rendered again on the next
            // showBoard with its id.
            if (parentView != null && boardView != null) {
                mainContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps on a card without a URL are ignored. The click is logged under the
                        // page type given to the constructor before the browser starts.
                        if (data.getUrl() != null && !TextUtils.isEmpty(data.getUrl())) {
                            // 日志
                            EventLogger.logClick(pageType, "bulletinBoard", "", "", "custom", "");
                            WebViewBrowserActivity.start(activity, data.getUrl());
                        }
                    }
                });
                // 这里直接remove所有view
                parentView.removeAllViews();
                // Wrap-content size with the right and top edges tied to the parent's, which pins
                // the card to the parent's top-right corner.
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                params.rightToRight = parentView.getId();
                params.topToTop = parentView.getId();
                parentView.addView(boardView, params);
                currentBoardId = data.getId();
            }
        }
    }

    private void hideBoard() {
        parentView.removeView(boardView);
        boardView = null;
    }

    /**
     * Asks for the card list of this live room and topic with PageParams(1, 1). Only the first
     * entry of the result is used, and a null or empty list leaves the board unchanged.
     */
    private void requestBoardData() {
        PageParams pageParams = new PageParams(1, 1);
        HttpRequestClient.sendPostRequest("/lecturer/tips/card/tipsCardList",
                new GetTopicTipsCardListParams(liveId, topicId, pageParams),
                TopicTipsCardListBean.class,
                new HttpRequestClient.ResultHandler(activity) {
                    @Override
                    public void onSuccess(Object resultData) {
                        handleTopicTipsCard((TopicTipsCardListBean) resultData);
                    }

                    public void handleTopicTipsCard(TopicTipsCardListBean listBean) {
                        if (listBean != null && listBean.getDataList() != null) {
                            if (listBean.getDataList().size() > 0) {
                                TopicTipsCardListBean.TopicTipsCardListItemBean bean = (TopicTipsCardListBean.TopicTipsCardListItemBean) listBean.getDataList().get(0);
                                LiveBulletinBoardData data = new LiveBulletinBoardData().obtainData(bean);
                                showBoard(data);
                            }
                        }
                    }
                });
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            Log.e("live_bulletin_board", "destroy === ");
        }
    }

}
