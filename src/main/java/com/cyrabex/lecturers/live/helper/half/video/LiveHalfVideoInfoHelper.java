/*
 * Manages a live page's video area as fourteen fragments stacked in one container, with a current
 * state handler deciding which one is shown. The constructor builds every fragment and routes each
 * fragment's button callbacks to a single HalfVideoListener. It then adds and hides them all in
 * one transaction and starts in the default state. Callers move between layouts through the show
 * and switch methods, which either forward to the current handler or pick a target by the current
 * handler's type. The handlers are static and shared: setState hands each one this helper, and
 * ON_DESTROY releases them. Data setters such as user lists, counts and barrages go to the
 * fragments that display that data, whether those are visible or not.
 */
package com.cyrabex.lecturers.live.helper.half.video;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.live.fragment.LiveHalfVideoAreaLiveEndInFullFragment;
import com.cyrabex.lecturers.live.fragment.LiveHalfVideoAreaLiveEndInHalfFragment;
import com.cyrabex.lecturers.live.fragment.LiveHalfVideoAreaNotPushFutureTimeInFullFragment;
import com.cyrabex.lecturers.live.fragment.LiveHalfVideoAreaNotPushFutureTimeInFullShareScreenFragment;
import com.cyrabex.lecturers.live.fragment.LiveHalfVideoAreaNotPushFutureTimeInHalfFragment;
import com.cyrabex.lecturers.live.fragment.LiveHalfVideoAreaNotPushInTimeInFullFragment;
import com.cyrabex.lecturers.live.fragment.LiveHalfVideoAreaNotPushInTimeInFullShareScreenFragment;
import com.cyrabex.lecturers.live.fragment.LiveHalfVideoAreaNotPushInTimeInHalfFragment;
import com.cyrabex.lecturers.live.fragment.LiveHalfVideoAreaPlayingInFullFragment;
import com.cyrabex.lecturers.live.fragment.LiveHalfVideoAreaPlayingInHalfFragment;
import com.cyrabex.lecturers.live.fragment.LiveHalfVideoAreaPushingInFullFragment;
import com.cyrabex.lecturers.live.fragment.LiveHalfVideoAreaPushingInFullShareScreenFragment;
import com.cyrabex.lecturers.live.fragment.LiveHalfVideoAreaPushingInHalfFragment;
import com.cyrabex.lecturers.live.fragment.LiveHalfVideoAreaPushingInHalfShareScreenFragment;
import com.cyrabex.lecturers.live.layout.LiveHalfVideoStateHandler;
import com.cyrabex.lecturers.live.layout.LiveVideoDefaultStateHandler;
import com.cyrabex.lecturers.live.layout.LiveVideoFullEndStateHandler;
import com.cyrabex.lecturers.live.layout.LiveVideoHalfEndStateHandler;
import com.cyrabex.lecturers.live.layout.LiveVideoNotPushFutureFullShareStateHandler;
import com.cyrabex.lecturers.live.layout.LiveVideoNotPushFutureFullStateHandler;
import com.cyrabex.lecturers.live.layout.LiveVideoNotPushFutureHalfStateHandler;
import com.cyrabex.lecturers.live.layout.LiveVideoNotPushInTimeFullShareStateHandler;
import com.cyrabex.lecturers.live.layout.LiveVideoNotPushInTimeFullStateHandler;
import com.cyrabex.lecturers.live.layout.LiveVideoNotPushInTimeHalfStateHandler;
import com.cyrabex.lecturers.live.layout.LiveVideoPlayingFullStateHandler;
import com.cyrabex.lecturers.live.layout.LiveVideoPlayingHalfStateHandler;
import com.cyrabex.lecturers.live.layout.LiveVideoPushingFullShareStateHandler;
import com.cyrabex.lecturers.live.layout.LiveVideoPushingFullStateHandler;
import com.cyrabex.lecturers.live.layout.LiveVideoPushingHalfShareStateHandler;
import com.cyrabex.lecturers.live.layout.LiveVideoPushingHalfStateHandler;
import com.cyrabex.lecturers.live.model.data.LiveBarrageCommentData;
import com.cyrabex.lecturers.live.model.data.LiveBarrageSpecialData;
import com.cyrabex.lecturers.live.model.protocol.bean.InitTopicBean;

import java.util.List;

/**
 * 直播页视频区域辅助类
 */
public class LiveHalfVideoInfoHelper implements GenericLifecycleObserver {


    /**
     * Every handler is one static instance shared by all helpers in the process. setState gives
     * the chosen handler a reference to the helper, so a handler reaches whichever helper last
     * selected it. The fifteen handlers cover the fourteen fragment layouts plus this default
     * state.
     */
    public static final LiveVideoDefaultStateHandler initialState = new LiveVideoDefaultStateHandler();
    public static final LiveVideoNotPushFutureFullStateHandler notPushFutureTimeInFullState = new LiveVideoNotPushFutureFullStateHandler();
    public static final LiveVideoNotPushFutureFullShareStateHandler notPushFutureTimeInFullShareScreenState = new LiveVideoNotPushFutureFullShareStateHandler();
    public static final LiveVideoNotPushFutureHalfStateHandler notPushFutureTimeInHalfState = new LiveVideoNotPushFutureHalfStateHandler();
    public static final LiveVideoNotPushInTimeFullStateHandler notPushInTimeInFullState = new LiveVideoNotPushInTimeFullStateHandler();
    public static final LiveVideoNotPushInTimeFullShareStateHandler notPushInTimeInFullShareScreenState = new LiveVideoNotPushInTimeFullShareStateHandler();
    public static final LiveVideoNotPushInTimeHalfStateHandler notPushInTimeInHalfState = new LiveVideoNotPushInTimeHalfStateHandler();
    public static final LiveVideoPushingFullStateHandler pushingInFullState = new LiveVideoPushingFullStateHandler();
    public static final LiveVideoPushingFullShareStateHandler pushingInFullShareScreenState = new LiveVideoPushingFullShareStateHandler();
    public static final LiveVideoPushingHalfStateHandler pushingInHalfState = new LiveVideoPushingHalfStateHandler();
    public static final LiveVideoPushingHalfShareStateHandler pushingInHalfShareScreenState = new LiveVideoPushingHalfShareStateHandler();
    public static final LiveVideoPlayingFullStateHandler playingInFullState = new LiveVideoPlayingFullStateHandler();
    public static final LiveVideoPlayingHalfStateHandler playingInHalfState = new LiveVideoPlayingHalfStateHandler();

    public static final LiveVideoFullEndStateHandler liveEndInFullState = new LiveVideoFullEndStateHandler();
    public static final LiveVideoHalfEndStateHandler liveEndInHalfState = new LiveVideoHalfEndStateHandler();


    /**
     * Held for the helper's whole life to reach the support FragmentManager and lifecycle. The
     * show methods also pass it to the state handlers.
     */
    private FragmentActivity activity;
    /**
     * Every fragment is added into this one container, so they overlap and only visibility decides
     * which one is seen.
     */
    private int containerViewId;
    /**
     * Fixed at construction. It is passed to the two not-pushing half fragments when they are
     * created and reused by the switch methods. It is separate from the canInvite argument that
     * the public show methods accept.
     */
    private boolean canInvite;


    /**
     * Null until setListener is called. Every fragment callback checks it, so events fired before
     * then are dropped.
     */
    private HalfVideoListener listener;

    //直播未开始占位UI
    private LiveHalfVideoAreaNotPushFutureTimeInFullFragment notPushFutureTimeInFullFragment;
    private LiveHalfVideoAreaNotPushFutureTimeInFullShareScreenFragment notPushFutureTimeInFullShareScreenFragment;
    private LiveHalfVideoAreaNotPushFutureTimeInHalfFragment notPushFutureTimeInHalfFragment;

    //开播后直播未开始占位UI
    private LiveHalfVideoAreaNotPushInTimeInFullFragment notPushInTimeInFullFragment;
    private LiveHalfVideoAreaNotPushInTimeInFullShareScreenFragment notPushInTimeInFullShareScreenFragment;
    private LiveHalfVideoAreaNotPushInTimeInHalfFragment notPushInTimeInHalfFragment;

    //开播中直播推流UI
    private LiveHalfVideoAreaPushingInFullFragment pushingInFullFragment;
    private LiveHalfVideoAreaPushingInFullShareScreenFragment pushingInFullShareScreenFragment;
    private LiveHalfVideoAreaPushingInHalfFragment pushingInHalfFragment;
    private LiveHalfVideoAreaPushingInHalfShareScreenFragment pushingInHalfShareScreenFragment;

    //直播播放UI
    private LiveHalfVideoAreaPlayingInFullFragment playingInFullFragment;
    private LiveHalfVideoAreaPlayingInHalfFragment playingInHalfFragment;

    //直播结束占位UI
    private LiveHalfVideoAreaLiveEndInFullFragment liveEndInFullFragment;
    private LiveHalfVideoAreaLiveEndInHalfFragment liveEndInHalfFragment;
    private InitTopicBean.LiveTopicView liveTopicView;

    /**
     * Kept non-null by setNotice once set, but still null before the first call.
     */
    private String notice;
    private String secondaryNotice;


    //当前视频区域状态
    protected LiveHalfVideoStateHandler state;
    public static final String TAG = LiveHalfVideoInfoHelper.class.getName();
    /**
     * Used only when creating the two pushing-full fragments.
     */
    private String liveId;
    private String topicId;


    /**
     * Registers as a lifecycle observer before building fragments, so ON_DESTROY reaches
     * clearStateHelpers. The fragments are committed right here, so the activity's FragmentManager
     * must be usable when this runs. A commit after the activity's state has been saved throws
     * IllegalStateException.
     */
    public LiveHalfVideoInfoHelper(FragmentActivity activity, int containerViewId,
                                   boolean canInvite,
                                   String topicId, String liveId) {
        this.activity = activity;
        this.containerViewId = containerViewId;
        this.canInvite = canInvite;
        this.topicId = topicId;
        this.liveId = liveId;
        activity.getLifecycle().addObserver(this);
        initFragments();
    }

    /**
     * This builds each fragment and wires its callbacks to the shared HalfVideoListener. Several
     * differently named callbacks map to the same listener method. For example, back or close in
     * any full layout calls onZoomOut, while back in any half layout calls onBack. Keep this mapping
     * when adding a layout, because the listener tells layouts apart only by which method fires.
     */
    private void initFragments() {
        //直播未开播占位UI
        notPushFutureTimeInFullFragment = LiveHalfVideoAreaNotPushFutureTimeInFullFragment.newInstance();
        // Camera toggles in full layouts map to onChangePushType, as do the camera callbacks of
        // the other full layouts below, whatever each interface calls them.
        notPushFutureTimeInFullFragment.setActionListener(new LiveHalfVideoAreaNotPushFutureTimeInFullFragment.ActionListener() {
            @Override
            public void onBackClicked() {
                if (listener != null) {
                    listener.onZoomOut();
                }
            }

            @Override
            public void onShareClicked() {
                if (listener != null) {
                    listener.onShare();
                }
            }

            @Override
            public void onLiveDataClicked() {
                if (listener != null) {
                    listener.onCourseData();
                }
            }

            @Override
            public void onCameraToggled() {
                if (listener != null) {
                    listener.onChangePushType();
                }
            }

            @Override
            public void onBeautyChanged(int value) {
                if (listener != null) {
                    listener.onBeautyChanged(value);
                }
            }

            @Override
            public void onMicToggled(boolean muted) {
                if (listener != null) {
                    listener.onMuteChanged(muted);
                }
            }

            @Override
            public void onOrientationToggled(boolean portrait) {
                if (listener != null) {
                    listener.onOrientationChanged(portrait);
                }
            }
        });
        notPushFutureTimeInFullShareScreenFragment = LiveHalfVideoAreaNotPushFutureTimeInFullShareScreenFragment.newInstance();
        // The share-screen variant has no beauty callback. Only the plain full layouts ever report
        // onBeautyChanged.
        notPushFutureTimeInFullShareScreenFragment.setActionListener(new LiveHalfVideoAreaNotPushFutureTimeInFullShareScreenFragment.ShareScreenActionListener() {
            @Override
            public void onBackClicked() {
                if (listener != null) {
                    listener.onZoomOut();
                }
            }

            @Override
            public void onShareClicked() {
                if (listener != null) {
                    listener.onShare();
                }
            }

            @Override
            public void onLiveDataClicked() {
                if (listener != null) {
                    listener.onCourseData();
                }
            }

            @Override
            public void onCameraToggled() {
                if (listener != null) {
                    listener.onChangePushType();
                }
            }

            @Override
            public void onMicToggled(boolean muted) {
                if (listener != null) {
                    listener.onMuteChanged(muted);
                }
            }

            @Override
            public void onOrientationToggled(boolean portrait) {
                if (listener != null) {
                    listener.onOrientationChanged(portrait);
                }
            }
        });
        // canInvite is baked into the fragment here. A later canInvite argument to
        // showNotPushFutureTimeInHalf goes to the state handler, not to this fragment's creation.
        notPushFutureTimeInHalfFragment = LiveHalfVideoAreaNotPushFutureTimeInHalfFragment.newInstance(canInvite);
        notPushFutureTimeInHalfFragment.setActionListener(new LiveHalfVideoAreaNotPushFutureTimeInHalfFragment.HalfActionListener() {
            @Override
            public void onBackCloseClicked() {
                if (listener != null) {
                    listener.onBack();
                }
            }

            @Override
            public void onShareClicked() {
                if (listener != null) {
                    listener.onShare();
                }
            }

            @Override
            public void onCourseCardClicked() {
                if (listener != null) {
                    listener.onCourseData();
                }
            }

            @Override
            public void onInviteClicked() {
                if (listener != null) {
                    listener.onInvite();
                }
            }

            // Mobile and PC start choices exist only on the two not-pushing half layouts.
            @Override
            public void onMobileLiveClicked() {
                if (listener != null) {
                    listener.onMobileLive();
                }
            }

            @Override
            public void onPcLiveClicked() {
                if (listener != null) {
                    listener.onPcLive();
                }
            }
        });
        //开播后未推流占位UI
        notPushInTimeInFullFragment = LiveHalfVideoAreaNotPushInTimeInFullFragment.newInstance();
        // Unlike the not-started full layout, this one adds a start-push button and reports it as
        // onStartPush.
        notPushInTimeInFullFragment.setActionListener(new LiveHalfVideoAreaNotPushInTimeInFullFragment.ActionListener() {
            @Override
            public void onBackClick() {
                if (listener != null) {
                    listener.onZoomOut();
                }
            }

            @Override
            public void onShareClick() {
                if (listener != null) {
                    listener.onShare();
                }
            }

            @Override
            public void onLiveDataClick() {
                if (listener != null) {
                    listener.onCourseData();
                }
            }

            // The share-screen layout reports start push as onStartPushShareScreen instead, so the
            // listener can tell which kind of push to begin.
            @Override
            public void onStartPushClick() {
                if (listener != null) {
                    listener.onStartPush();
                }
            }

            @Override
            public void onCameraToggled() {
                if (listener != null) {
                    listener.onChangePushType();
                }
            }

            @Override
            public void onBeautyChanged(int value) {
                if (listener != null) {
                    listener.onBeautyChanged(value);
                }
            }

            @Override
            public void onMicToggled(boolean muted) {
                if (listener != null) {
                    listener.onMuteChanged(muted);
                }
            }

            @Override
            public void onOrientationToggled(boolean portrait) {
                if (listener != null) {
                    listener.onOrientationChanged(portrait);
                }
            }
        });
        notPushInTimeInFullShareScreenFragment = LiveHalfVideoAreaNotPushInTimeInFullShareScreenFragment.newInstance();
        // Registration method names differ per fragment class (setListener here, setActionListener
        // or setCallback elsewhere); each one needs the matching interface type.
        notPushInTimeInFullShareScreenFragment.setListener(new LiveHalfVideoAreaNotPushInTimeInFullShareScreenFragment.FullShareListener() {
            @Override
            public void onBackCloseClicked() {
                if (listener != null) {
                    listener.onZoomOut();
                }
            }

            @Override
            public void onMicMuteChanged(boolean muted) {
                if (listener != null) {
                    listener.onMuteChanged(muted);
                }
            }

            @Override
            public void onShareClicked() {
                if (listener != null) {
                    listener.onShare();
                }
            }

            @Override
            public void onOrientationChanged(boolean portrait) {
                if (listener != null) {
                    listener.onOrientationChanged(portrait);
                }
            }

            @Override
            public void onLiveDataClicked() {
                if (listener != null) {
                    listener.onCourseData();
                }
            }

            @Override
            public void onStartPushClicked() {
                if (listener != null) {
                    listener.onStartPushShareScreen();
                }
            }

            @Override
            public void onCameraClicked() {
                if (listener != null) {
                    listener.onChangePushType();
                }
            }
        });
        // Gets the same constructor canInvite and the same six callbacks as the not-started half
        // layout. Both report identical listener events, so the listener can't tell these two
        // apart by event alone.
        notPushInTimeInHalfFragment = LiveHalfVideoAreaNotPushInTimeInHalfFragment.newInstance(canInvite);
        notPushInTimeInHalfFragment.setListener(new LiveHalfVideoAreaNotPushInTimeInHalfFragment.HalfFragmentListener() {
            @Override
            public void onBackCloseClicked() {
                if (listener != null) {
                    listener.onBack();
                }
            }

            @Override
            public void onShareClicked() {
                if (listener != null) {
                    listener.onShare();
                }
            }

            @Override
            public void onCourseCardClicked() {
                if (listener != null) {
                    listener.onCourseData();
                }
            }

            @Override
            public void onInviteClicked() {
                if (listener != null) {
                    listener.onInvite();
                }
            }

            @Override
            public void onMobileLiveClicked() {
                if (listener != null) {
                    listener.onMobileLive();
                }
            }

            @Override
            public void onPcLiveClicked() {
                if (listener != null) {
                    listener.onPcLive();
                }
            }
        });
        //直播推流UI
        pushingInFullFragment = LiveHalfVideoAreaPushingInFullFragment.newInstance(topicId, liveId);
        pushingInFullFragment.setCallback(new LiveHalfVideoAreaPushingInFullFragment.ActionCallback() {
            @Override
            public void onBackClick() {
                if (listener != null) {
                    listener.onZoomOut();
                }
            }

            @Override
            public void onShareClick() {
                if (listener != null) {
                    listener.onShare();
                }
            }

            @Override
            public void onLiveDataClick() {
                if (listener != null) {
                    listener.onCourseData();
                }
            }

            @Override
            public void onCameraSwitched() {
                if (listener != null) {
                    listener.onChangePushType();
                }
            }

            @Override
            public void onBeautyChanged(int value) {
                if (listener != null) {
                    listener.onBeautyChanged(value);
                }
            }

            @Override
            public void onMicToggled(boolean muted) {
                if (listener != null) {
                    listener.onMuteChanged(muted);
                }
            }

            @Override
            public void onBarrageToggled() {
                if (listener != null) {
                    listener.onBarrageToggled();
                }
            }

            @Override
            public void onBarrageCommentClick() {
                if (listener != null) {
                    listener.onComment();
                }
            }

            // Returns false when no listener is set, so the fragment sees the touch as unhandled.
            @Override
            public boolean onPagerTouch(View view, MotionEvent event) {
                return listener != null && listener.onTouch(view, event);
            }
        });
        pushingInFullShareScreenFragment = LiveHalfVideoAreaPushingInFullShareScreenFragment.newInstance(topicId, liveId);
        pushingInFullShareScreenFragment.setActionListener(new LiveHalfVideoAreaPushingInFullShareScreenFragment.OnFragmentActionListener() {
            @Override
            public void onCloseClicked() {
                if (listener != null) {
                    listener.onZoomOut();
                }
            }

            @Override
            public void onShareClicked() {
                if (listener != null) {
                    listener.onShare();
                }
            }

            @Override
            public void onLiveDataClicked() {
                if (listener != null) {
                    listener.onCourseData();
                }
            }

            @Override
            public void onCameraToggled() {
                if (listener != null) {
                    listener.onChangePushType();
                }
            }

            @Override
            public void onMicToggled(boolean muted) {
                if (listener != null) {
                    listener.onMuteChanged(muted);
                }
            }

            @Override
            public void onBarrageToggled() {
                if (listener != null) {
                    listener.onBarrageToggled();
                }
            }

            @Override
            public void onCommentClicked() {
                if (listener != null) {
                    listener.onComment();
                }
            }

            @Override
            public boolean onPagerTouch(View view, MotionEvent event) {
                return listener != null && listener.onTouch(view, event);
            }
        });

        // The pushing half layouts are created without canInvite or ids. They report only back,
        // share, course card and zoom.
        pushingInHalfFragment = LiveHalfVideoAreaPushingInHalfFragment.newInstance();
        pushingInHalfFragment.setActionListener(new LiveHalfVideoAreaPushingInHalfFragment.OnActionClickListener() {
            @Override
            public void onBackClick() {
                if (listener != null) {
                    listener.onBack();
                }
            }

            @Override
            public void onShareClick() {
                if (listener != null) {
                    listener.onShare();
                }
            }

            @Override
            public void onCourseCardClick() {
                if (listener != null) {
                    listener.onCourseData();
                }
            }

            // Zoom in the half layouts fires onZoomIn. The reverse direction comes from back or
            // close in the full layouts, as onZoomOut.
            @Override
            public void onZoomClick() {
                if (listener != null) {
                    listener.onZoomIn();
                }
            }
        });
        pushingInHalfShareScreenFragment = LiveHalfVideoAreaPushingInHalfShareScreenFragment.newInstance();
        pushingInHalfShareScreenFragment.setActionListener(new LiveHalfVideoAreaPushingInHalfShareScreenFragment.OnShareScreenActionListener() {
            @Override
            public void onBackClick() {
                if (listener != null) {
                    listener.onBack();
                }
            }

            @Override
            public void onShareClick() {
                if (listener != null) {
                    listener.onShare();
                }
            }

            @Override
            public void onCourseCardClick() {
                if (listener != null) {
                    listener.onCourseData();
                }
            }

            @Override
            public void onZoomClick() {
                if (listener != null) {
                    listener.onZoomIn();
                }
            }
        });
        // Playing layouts expose no camera, mic or barrage callbacks, only back, share and course
        // data, plus zoom in the half layout.
        playingInFullFragment = LiveHalfVideoAreaPlayingInFullFragment.newInstance();
        playingInFullFragment.setListener(new LiveHalfVideoAreaPlayingInFullFragment.PlayingFullListener() {
            @Override
            public void onBackCloseClicked() {
                if (listener != null) {
                    listener.onZoomOut();
                }
            }

            @Override
            public void onShareClicked() {
                if (listener != null) {
                    listener.onShare();
                }
            }

            @Override
            public void onLiveDataClicked() {
                if (listener != null) {
                    listener.onCourseData();
                }
            }
        });
        // Back in this layout goes to onBack and zoom goes to onZoomIn, matching the pushing half
        // layouts.
        playingInHalfFragment = LiveHalfVideoAreaPlayingInHalfFragment.newInstance();
        playingInHalfFragment.setListener(new LiveHalfVideoAreaPlayingInHalfFragment.PlaybackControlListener() {
            @Override
            public void onBackCloseClicked() {
                if (listener != null) {
                    listener.onBack();
                }
            }

            @Override
            public void onShareClicked() {
                if (listener != null) {
                    listener.onShare();
                }
            }

            @Override
            public void onCourseCardClicked() {
                if (listener != null) {
                    listener.onCourseData();
                }
            }

            @Override
            public void onZoomClicked() {
                if (listener != null) {
                    listener.onZoomIn();
                }
            }
        });
        liveEndInFullFragment = LiveHalfVideoAreaLiveEndInFullFragment.newInstance();
        // The end-of-live full layout has no back callback. Its close maps to onZoomOut, like back
        // in the other full layouts.
        liveEndInFullFragment.setLiveEndListener(new LiveHalfVideoAreaLiveEndInFullFragment.LiveEndActionListener() {
            @Override
            public void onShareClick() {
                if (listener != null) {
                    listener.onShare();
                }
            }

            @Override
            public void onLiveDataClick() {
                if (listener != null) {
                    listener.onCourseData();
                }
            }

            @Override
            public void onCloseClick() {
                if (listener != null) {
                    listener.onZoomOut();
                }
            }
        });

        // The end-of-live half layout has no zoom, so nothing here fires onZoomIn.
        liveEndInHalfFragment = LiveHalfVideoAreaLiveEndInHalfFragment.newInstance();
        liveEndInHalfFragment.setActionListener(new LiveHalfVideoAreaLiveEndInHalfFragment.ActionListener() {
            @Override
            public void onBackCloseClicked() {
                if (listener != null) {
                    listener.onBack();
                }
            }

            @Override
            public void onShareClicked() {
                if (listener != null) {
                    listener.onShare();
                }
            }

            @Override
            public void onCourseCardClicked() {
                if (listener != null) {
                    listener.onCourseData();
                }
            }
        });

        // All fourteen fragments are added to the same container and hidden in one transaction, so
        // none is visible until a state handler shows one. commit only schedules the transaction,
        // so for a while after construction findFragmentByTag returns null for these tags, and the
        // default state below is set while that is still pending. These tag strings are the ones
        // hasVisibleFragment callers must pass.
        activity.getSupportFragmentManager().beginTransaction()
                //直播未开始
                .add(containerViewId, notPushFutureTimeInFullFragment, "TAG_NOT_PUSH_FUTURE_TIME_IN_FULL_FRAGMENT")
                .add(containerViewId, notPushFutureTimeInFullShareScreenFragment, "TAG_NOT_PUSH_FUTURE_TIME_IN_FULL_SHARE_SCREEN_FRAGMENT")
                .add(containerViewId, notPushFutureTimeInHalfFragment, "TAG_NOT_PUSH_FUTURE_TIME_IN_HALF_FRAGMENT")
                //开播后未推流
                .add(containerViewId, notPushInTimeInFullFragment, "TAG_NOT_PUSH_IN_TIME_IN_FULL_FRAGMENT")
                .add(containerViewId, notPushInTimeInFullShareScreenFragment, "TAG_NOT_PUSH_IN_TIME_IN_FULL_SHARE_SCREEN_FRAGMENT")
                .add(containerViewId, notPushInTimeInHalfFragment, "TAG_NOT_PUSH_IN_TIME_IN_HALF_FRAGMENT")

                //直播推流
                .add(containerViewId, pushingInFullFragment, "TAG_PUSHING_IN_FULL_FRAGMENT")
                .add(containerViewId, pushingInFullShareScreenFragment, "TAG_PUSHING_IN_FULL_SHARE_SCREEN_FRAGMENT")
                .add(containerViewId, pushingInHalfFragment, "TAG_PUSHING_IN_HALF_FRAGMENT")
                .add(containerViewId, pushingInHalfShareScreenFragment, "TAG_PUSHING_IN_HALF_SHARE_SCREEN_FRAGMENT")

                //直播播放
                .add(containerViewId, playingInFullFragment, "TAG_PLAYING_IN_FULL_FRAGMENT")
                .add(containerViewId, playingInHalfFragment, "TAG_PLAYING_IN_HALF_FRAGMENT")

                //直播结束
                .add(containerViewId, liveEndInFullFragment, "TAG_LIVE_END_IN_FULL_FRAGMENT")
                .add(containerViewId, liveEndInHalfFragment, "TAG_LIVE_END_IN_HALF_FRAGMENT")
                //hide
                //直播未开始
                .hide(notPushFutureTimeInFullFragment)
                .hide(notPushFutureTimeInFullShareScreenFragment)
                .hide(notPushFutureTimeInHalfFragment)

                //开播后未推流
                .hide(notPushInTimeInFullFragment)
                .hide(notPushInTimeInFullShareScreenFragment)
                .hide(notPushInTimeInHalfFragment)

                //直播推流
                .hide(pushingInFullFragment)
                .hide(pushingInFullShareScreenFragment)
                .hide(pushingInHalfFragment)
                .hide(pushingInHalfShareScreenFragment)

                //直播播放
                .hide(playingInFullFragment)
                .hide(playingInHalfFragment)

                //直播结束
                .hide(liveEndInFullFragment)
                .hide(liveEndInHalfFragment)

                .commit();

        //初始状态
        setState(initialState);
    }

    /**
     * Never null after construction, because initFragments ends by selecting initialState.
     */
    public LiveHalfVideoStateHandler getState() {
        return state;
    }

    /**
     * The handler is shared static state, so setHelper overwrites whatever helper selected it
     * before. The last helper to call setState on a handler owns it until clearStateHelpers runs.
     * A null argument fails at setHelper.
     */
    public void setState(LiveHalfVideoStateHandler state) {
        this.state = state;
        this.state.setHelper(this);
    }

    /**
     * This getter and the ones below return the single instances built in initFragments. Each
     * helper keeps exactly one fragment per layout for its lifetime.
     */
    public LiveHalfVideoAreaNotPushFutureTimeInFullFragment getNotPushFutureTimeInFullFragment() {
        return notPushFutureTimeInFullFragment;
    }

    public LiveHalfVideoAreaNotPushFutureTimeInFullShareScreenFragment getNotPushFutureTimeInFullShareScreenFragment() {
        return notPushFutureTimeInFullShareScreenFragment;
    }

    public LiveHalfVideoAreaNotPushFutureTimeInHalfFragment getNotPushFutureTimeInHalfFragment() {
        return notPushFutureTimeInHalfFragment;
    }

    public LiveHalfVideoAreaNotPushInTimeInFullFragment getNotPushInTimeInFullFragment() {
        return notPushInTimeInFullFragment;
    }

    public LiveHalfVideoAreaNotPushInTimeInFullShareScreenFragment getNotPushInTimeInFullShareScreenFragment() {
        return notPushInTimeInFullShareScreenFragment;
    }

    public LiveHalfVideoAreaNotPushInTimeInHalfFragment getNotPushInTimeInHalfFragment() {
        return notPushInTimeInHalfFragment;
    }

    public LiveHalfVideoAreaPushingInFullFragment getPushingInFullFragment() {
        return pushingInFullFragment;
    }

    public LiveHalfVideoAreaPushingInFullShareScreenFragment getPushingInFullShareScreenFragment() {
        return pushingInFullShareScreenFragment;
    }

    public LiveHalfVideoAreaPushingInHalfFragment getPushingInHalfFragment() {
        return pushingInHalfFragment;
    }

    public LiveHalfVideoAreaPushingInHalfShareScreenFragment getPushingInHalfShareScreenFragment() {
        return pushingInHalfShareScreenFragment;
    }

    public LiveHalfVideoAreaPlayingInFullFragment getPlayingInFullFragment() {
        return playingInFullFragment;
    }

    public LiveHalfVideoAreaPlayingInHalfFragment getPlayingInHalfFragment() {
        return playingInHalfFragment;
    }

    public LiveHalfVideoAreaLiveEndInFullFragment getLiveEndInFullFragment() {
        return liveEndInFullFragment;
    }

    public LiveHalfVideoAreaLiveEndInHalfFragment getLiveEndInHalfFragment() {
        return liveEndInHalfFragment;
    }

    /**
     * Looks the tag up twice in the activity's FragmentManager. An unknown tag, or one whose add
     * transaction hasn't run yet, gives false. Otherwise the result is Fragment.isVisible, which
     * also needs the fragment added, not hidden and with a visible view.
     */
    public boolean hasVisibleFragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag) != null ? activity.getSupportFragmentManager().findFragmentByTag(tag).isVisible() : false;
    }

    /**
     * Each show method only forwards to the current handler with the activity and container. What
     * is shown, and any change of current handler through setState, is decided there. The
     * canInvite argument here may differ from the one fixed at construction.
     */
    public void showNotPushFutureTimeInHalf(boolean canInvite) {
        getState().showNotPushFutureTimeInHalf(activity, containerViewId, canInvite);
    }

    public void showNotPushFutureTimeInFull(boolean canInvite) {
        getState().showNotPushFutureTimeInFull(activity, containerViewId, canInvite);
    }

    public void showNotPushInTimeInHalf(boolean canInvite) {
        getState().showNotPushInTimeInHalf(activity, containerViewId, canInvite);
    }

    public void showNotPushInTimeInFull(boolean canInvite) {
        getState().showNotPushInTimeInFull(activity, containerViewId, canInvite);
    }

    public void showPushingInHalf() {
        getState().showPushingInHalf(activity, containerViewId);
    }

    public void showPushingInFull() {
        getState().showPushingInFull(activity, containerViewId);
    }

    public void showPlayingInHalf() {
        getState().showPlayingInHalf(activity, containerViewId);
    }

    public void showPlayingInFull() {
        getState().showPlayingInFull(activity, containerViewId);
    }

    public void showLiveEndInHalf() {
        getState().showLiveEndInHalf(activity, containerViewId);
    }

    public void showLiveEndInFull() {
        getState().showLiveEndInFull(activity, containerViewId);
    }

    /**
     * Share-screen variants exist for the two not-pushing full layouts and for both pushing sizes.
     * No not-pushing half share-screen method exists.
     */
    public void showNotPushFutureTimeInFullShareScreen(boolean canInvite) {
        getState().showNotPushFutureTimeInFullShareScreen(activity, containerViewId, canInvite);
    }

    public void showNotPushInTimeInFullShareScreen(boolean canInvite) {
        getState().showNotPushInTimeInFullShareScreen(activity, containerViewId, canInvite);
    }

    public void showPushingInHalfShareScreen() {
        getState().showPushingInHalfShareScreen(activity, containerViewId);
    }

    public void showPushingInFullShareScreen() {
        getState().showPushingInFullShareScreen(activity, containerViewId);
    }

    /**
     * Passes the barrage flag to the current handler only. Handlers that are not current are not
     * told.
     */
    public void refresh(boolean barrageOpen) {
        getState().refresh(barrageOpen);
    }

    public HalfVideoListener getListener() {
        return listener;
    }

    /**
     * Null is stored as an empty string, so getNotice is non-null after any call.
     */
    public void setNotice(String notice) {
        this.notice = notice == null ? "" : notice;
    }

    public String getNotice() {
        return notice;
    }

    /**
     * Same null-to-empty rule as setNotice.
     */
    public void setSecondaryNotice(String secondaryNotice) {
        this.secondaryNotice = secondaryNotice == null ? "" : secondaryNotice;
    }

    public String getSecondaryNotice() {
        return secondaryNotice;
    }

    public void setLiveTopicView(InitTopicBean.LiveTopicView liveTopicView) {
        this.liveTopicView = liveTopicView;
    }

    public InitTopicBean.LiveTopicView getLiveTopicView() {
        return liveTopicView;
    }

    /**
     * Only ON_DESTROY is handled. It logs and clears this helper from the shared state handlers
     * that still hold it. The observer is not removed and the fragments are not released here.
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // GenericLifecycleObserver receives every lifecycle event, so all events other than
        // destroy fall through untouched.
        if (event == Lifecycle.Event.ON_DESTROY) {
            Log.e(TAG, "destroy === ");
            // The handlers are static, so a handler left holding this helper would keep the
            // destroyed activity and its fragments reachable.
            clearStateHelpers();
        }
    }

    private void clearStateHelpers() {
        // This array must list every static handler declared above. One that is left out keeps
        // pointing at this helper after destroy.
        LiveHalfVideoStateHandler[] handlers = {initialState, notPushFutureTimeInFullState,
                notPushFutureTimeInFullShareScreenState, notPushFutureTimeInHalfState,
                notPushInTimeInFullState, notPushInTimeInFullShareScreenState, notPushInTimeInHalfState,
                pushingInFullState, pushingInFullShareScreenState, pushingInHalfState,
                pushingInHalfShareScreenState, playingInFullState, playingInHalfState,
                liveEndInFullState, liveEndInHalfState};
        // A handler that a newer room's helper has taken over keeps that helper.
        for (LiveHalfVideoStateHandler handler : handlers) {
            // Identity comparison, so only this exact instance is cleared.
            if (handler.getHelper() == this) {
                handler.setHelper(null);
            }
        }
    }

    /**
     * A null tip means there is no start-time tip to show, and the helper leaves any not-started
     * state for the matching started-but-not-pushing state. States that are not "not started" are
     * left alone. A non-null tip goes only to the three not-started layouts, and the state does
     * not change.
     */
    public void setTimeTips(String timeTips) {
        if (timeTips == null) {
            switchToNotPushInTime();
        } else {
            // The tip is written even while these layouts are hidden, so it is already in place if
            // the state later switches to one of them.
            notPushFutureTimeInHalfFragment.setBigText(timeTips);
            notPushFutureTimeInFullFragment.setTimeTips(timeTips);
            notPushFutureTimeInFullShareScreenFragment.setTimeTips(timeTips);
        }
    }

    /**
     * The list goes to ten of the fourteen fragments. The not-pushing half, playing half and end
     * half layouts don't receive it, while both pushing half layouts do. Hidden fragments get it
     * too, so the next layout shown already has the list.
     */
    public void applyUserList(List<BaseUserInfoBean> userInfoBeans) {
        notPushFutureTimeInFullFragment.setUserList(userInfoBeans);
        notPushFutureTimeInFullShareScreenFragment.setUserInfoList(userInfoBeans);
        notPushInTimeInFullFragment.setUserInfoList(userInfoBeans);
        notPushInTimeInFullShareScreenFragment.setUserInfoList(userInfoBeans);
        pushingInFullFragment.setUserInfoList(userInfoBeans);
        pushingInFullShareScreenFragment.setUserInfoList(userInfoBeans);
        pushingInHalfFragment.setOnlineUsers(userInfoBeans);
        pushingInHalfShareScreenFragment.setOnlineUsers(userInfoBeans);
        playingInFullFragment.setUserInfoList(userInfoBeans);
        liveEndInFullFragment.setOnlineUsers(userInfoBeans);
    }

    /**
     * The same set of layouts as applyUserList receives the single user.
     */
    public void addOnlineUser(BaseUserInfoBean userInfoBean) {
        notPushFutureTimeInFullFragment.addOnlineUser(userInfoBean);
        notPushFutureTimeInFullShareScreenFragment.addOnlineUser(userInfoBean);
        notPushInTimeInFullFragment.addOnlineUser(userInfoBean);
        notPushInTimeInFullShareScreenFragment.addOnlineUser(userInfoBean);
        pushingInFullFragment.addOnlineUser(userInfoBean);
        pushingInFullShareScreenFragment.addOnlineUser(userInfoBean);
        pushingInHalfFragment.addOnlineUser(userInfoBean);
        pushingInHalfShareScreenFragment.addOnlineUser(userInfoBean);
        playingInFullFragment.addOnlineUser(userInfoBean);
        liveEndInFullFragment.addOnlineUser(userInfoBean);
    }

    /**
     * Removes by user id from the same ten fragments. What an unknown id does is left to each
     * fragment.
     */
    public void removeOnlineUser(String userId) {
        notPushFutureTimeInFullFragment.removeOnlineUser(userId);
        notPushFutureTimeInFullShareScreenFragment.removeOnlineUser(userId);
        notPushInTimeInFullFragment.removeOnlineUser(userId);
        notPushInTimeInFullShareScreenFragment.removeOnlineUser(userId);
        pushingInFullFragment.removeOnlineUser(userId);
        pushingInFullShareScreenFragment.removeOnlineUser(userId);
        pushingInHalfFragment.removeOnlineUser(userId);
        pushingInHalfShareScreenFragment.removeOnlineUser(userId);
        playingInFullFragment.removeOnlineUser(userId);
        liveEndInFullFragment.removeOnlineUser(userId);
    }

    /**
     * The same ten fragments as in applyUserList receive the online count and live time together,
     * each under its own setter name.
     */
    public void applyPosition(int userCount, int liveTime) {
        notPushFutureTimeInFullFragment.setStatusValues(userCount, liveTime);
        notPushFutureTimeInFullShareScreenFragment.setLiveStatus(userCount, liveTime);
        notPushInTimeInFullFragment.setStatusValue(userCount, liveTime);
        notPushInTimeInFullShareScreenFragment.setLiveStatus(userCount, liveTime);
        pushingInFullFragment.setLiveStatus(userCount, liveTime);
        pushingInFullShareScreenFragment.setLiveStatus(userCount, liveTime);
        pushingInHalfFragment.setOnlineCount(userCount, liveTime);
        pushingInHalfShareScreenFragment.setOnlineCount(userCount, liveTime);
        playingInFullFragment.setLiveStatus(userCount, liveTime);
        liveEndInFullFragment.setCounts(userCount, liveTime);
    }

    /**
     * Only the eight full-screen layouts, share-screen ones included, receive the two status
     * lines. No half layout does.
     */
    public void applyTwoTexts(String top, String bottom) {
        notPushFutureTimeInFullFragment.setLiveStatus(top, bottom);
        notPushFutureTimeInFullShareScreenFragment.setLiveStatusText(top, bottom);
        notPushInTimeInFullFragment.setStatusText(top, bottom);
        notPushInTimeInFullShareScreenFragment.setLiveStatusInfo(top, bottom);
        pushingInFullFragment.updateLiveStatusText(top, bottom);
        pushingInFullShareScreenFragment.updateLiveStatus(top, bottom);
        playingInFullFragment.setLiveStatusInfo(top, bottom);
        liveEndInFullFragment.setStatusTexts(top, bottom);
    }

    /**
     * Only the two not-pushing-in-time full layouts receive the user tag.
     */
    public void applyUserTag(String userTag) {
        notPushInTimeInFullFragment.setStatus(userTag);
        notPushInTimeInFullShareScreenFragment.setLiveStatusText(userTag);
    }

    /**
     * Barrage comments reach only the two pushing-full layouts. No other layout is given them.
     */
    public void applyBarrageComment(LiveBarrageCommentData commentData) {
        pushingInFullFragment.addBarrageComment(commentData);
        pushingInFullShareScreenFragment.addBarrageComment(commentData);
    }

    /**
     * Removal by comment id goes to the same two targets as applyBarrageComment.
     */
    public void removeBarrage(String commentId) {
        pushingInFullFragment.removeBarrage(commentId);
        pushingInFullShareScreenFragment.removeBarrage(commentId);
    }

    /**
     * Both pushing-full layouts receive each special barrage, so either one can be on screen
     * when it arrives.
     */
    public void showSpecialBarrage(@NonNull LiveBarrageSpecialData specialData) {
        pushingInFullFragment.showSpecialBarrage(specialData);
        pushingInFullShareScreenFragment.showSpecialBarrage(specialData);
    }

    /**
     * Red-packet barrages go to the same two pushing-full targets as special barrages.
     */
    public void showRedPacketBarrage(@NonNull LiveBarrageSpecialData specialData) {
        pushingInFullFragment.showRedPacketBarrage(specialData);
        pushingInFullShareScreenFragment.showRedPacketBarrage(specialData);
    }

    /**
     * Can be set or replaced at any time, because every fragment callback reads this field when it
     * fires. Passing null silences all of them.
     */
    public void setListener(HalfVideoListener listener) {
        this.listener = listener;
    }

    /**
     * One listener receives events from all fourteen layouts. The notes on each method below say
     * which layouts fire it.
     */
    public interface HalfVideoListener {
        /**
         * Fired by back or close in the eight full layouts.
         */
        void onZoomOut();

        /**
         * Comes from beauty controls in the not-started full, not-pushing-in-time full and pushing
         * full layouts. No share-screen layout fires it.
         */
        void onBeautyChanged(int level);

        /**
         * Comes from mic toggles in the four not-pushing full layouts and both pushing full
         * layouts.
         */
        void onMuteChanged(boolean muted);

        /**
         * Pager touches from the two pushing full layouts. The return value is handed back to the
         * fragment as whether the touch was handled.
         */
        boolean onTouch(View v, MotionEvent motionEvent);

        /**
         * Fired by zoom in the pushing half, pushing half share-screen and playing half layouts.
         */
        void onZoomIn();

        /**
         * Fired only by the four not-pushing full layouts.
         */
        void onOrientationChanged(boolean portrait);

        /**
         * Fired by the share button in every layout.
         */
        void onShare();

        /**
         * Fired by live data or course card in every layout.
         */
        void onCourseData();

        /**
         * Fired by camera toggles in the four not-pushing full and two pushing full layouts.
         */
        void onChangePushType();

        /**
         * Fired by back or close in the six half layouts.
         */
        void onBack();

        /**
         * Fired only by the two not-pushing half layouts.
         */
        void onInvite();

        /**
         * Fired only by the two not-pushing half layouts.
         */
        void onPcLive();

        /**
         * Fired only by the two not-pushing half layouts.
         */
        void onMobileLive();

        /**
         * Fired only by the not-pushing-in-time full layout.
         */
        void onStartPush();

        /**
         * Fired only by the not-pushing-in-time full share-screen layout.
         */
        void onStartPushShareScreen();

        /**
         * Fired by the barrage toggle in both pushing full layouts.
         */
        void onBarrageToggled();

        /**
         * Fired by the barrage comment entry in both pushing full layouts.
         */
        void onComment();
    }

    /**
     * True for the two not-pushing half handler types. Pushing, playing, end and default states
     * give false.
     */
    public boolean isNotPushHalfState() {
        return getState() instanceof LiveVideoNotPushFutureHalfStateHandler || getState() instanceof LiveVideoNotPushInTimeHalfStateHandler;
    }

    /**
     * True for the four not-pushing full handler types, share-screen ones included.
     */
    public boolean isNotPushFullState() {
        return getState() instanceof LiveVideoNotPushFutureFullStateHandler || getState() instanceof LiveVideoNotPushInTimeFullStateHandler || getState() instanceof LiveVideoNotPushFutureFullShareStateHandler || getState() instanceof LiveVideoNotPushInTimeFullShareStateHandler;
    }

    /**
     * True for the three full share-screen handler types and the pushing half share-screen one.
     */
    public boolean isShareScreenState() {
        return getState() instanceof LiveVideoNotPushFutureFullShareStateHandler || getState() instanceof LiveVideoNotPushInTimeFullShareStateHandler || getState() instanceof LiveVideoPushingFullShareStateHandler || getState() instanceof LiveVideoPushingHalfShareStateHandler;
    }

    //没有开播时间提示时，从直播未开始切换到开播后未推流
    private void switchToNotPushInTime() {
        // Each not-started state maps to its started-but-not-pushing twin at the same size and
        // share mode, using the constructor's canInvite. For example, in the future full
        // share-screen state a null tip leads to showNotPushInTimeInFullShareScreen.
        if (getState() instanceof LiveVideoNotPushFutureHalfStateHandler) {
            showNotPushInTimeInHalf(canInvite);
        } else if (getState() instanceof LiveVideoNotPushFutureFullStateHandler) {
            showNotPushInTimeInFull(canInvite);
        } else if (getState() instanceof LiveVideoNotPushFutureFullShareStateHandler) {
            showNotPushInTimeInFullShareScreen(canInvite);
        }
    }

    //大屏转小屏
    public void switchToHalf() {
        // Both future full states, share-screen or not, go to the plain future half, and the
        // not-pushing-in-time pair does the same with its own half. Only pushing keeps
        // share-screen mode when shrinking. Half states and the default state match no branch and
        // stay put.
        if (getState() instanceof LiveVideoNotPushFutureFullStateHandler) {
            showNotPushFutureTimeInHalf(canInvite);
        } else if (getState() instanceof LiveVideoNotPushFutureFullShareStateHandler) {
            showNotPushFutureTimeInHalf(canInvite);
        } else if (getState() instanceof LiveVideoNotPushInTimeFullStateHandler) {
            showNotPushInTimeInHalf(canInvite);
        } else if (getState() instanceof LiveVideoNotPushInTimeFullShareStateHandler) {
            showNotPushInTimeInHalf(canInvite);
        } else if (getState() instanceof LiveVideoPushingFullStateHandler) {
            showPushingInHalf();
        } else if (getState() instanceof LiveVideoPushingFullShareStateHandler) {
            showPushingInHalfShareScreen();
        } else if (getState() instanceof LiveVideoPlayingFullStateHandler) {
            showPlayingInHalf();
        } else if (getState() instanceof LiveVideoFullEndStateHandler) {
            showLiveEndInHalf();
        }
    }

    //小屏转大屏
    public void switchToFull() {
        // From not-pushing half this always lands on the plain full layout, so a full
        // share-screen, half, full round trip comes back without share screen. Pushing half
        // share-screen returns to pushing full share-screen. End half and the default state match
        // no branch and stay put.
        if (getState() instanceof LiveVideoNotPushFutureHalfStateHandler) {
            showNotPushFutureTimeInFull(canInvite);
        } else if (getState() instanceof LiveVideoNotPushInTimeHalfStateHandler) {
            showNotPushInTimeInFull(canInvite);
        } else if (getState() instanceof LiveVideoPushingHalfStateHandler) {
            showPushingInFull();
        } else if (getState() instanceof LiveVideoPushingHalfShareStateHandler) {
            showPushingInFullShareScreen();
        } else if (getState() instanceof LiveVideoPlayingHalfStateHandler) {
            showPlayingInFull();
        }
    }

    //按当前大小屏切换到直播结束
    public void showLiveEnd() {
        // The eight full states, the end-full state included, lead to the full end layout. Every
        // other state, including the default one, leads to the half end layout.
        if (getState() instanceof LiveVideoNotPushFutureFullStateHandler || getState() instanceof LiveVideoNotPushFutureFullShareStateHandler ||
                getState() instanceof LiveVideoNotPushInTimeFullStateHandler|| getState() instanceof LiveVideoNotPushInTimeFullShareStateHandler||
                getState() instanceof LiveVideoPushingFullStateHandler
                ||getState() instanceof LiveVideoPushingFullShareStateHandler||
                getState() instanceof LiveVideoPlayingFullStateHandler
                ||getState() instanceof LiveVideoFullEndStateHandler
        ) {
            showLiveEndInFull();
        } else {
            showLiveEndInHalf();
        }
    }
    //切换到共享屏幕
    public void switchToShareScreen() {
        // Only the future full state goes to the future share-screen layout. Any other state,
        // including half, pushing and default, goes to the not-pushing-in-time share-screen
        // layout.
        if (getState() instanceof LiveVideoNotPushFutureFullStateHandler) {
            showNotPushFutureTimeInFullShareScreen(canInvite);
        } else {
            showNotPushInTimeInFullShareScreen(canInvite);
        }
    }
    //退出共享屏幕
    public void exitShareScreen() {
        // Only future full share-screen returns to future full. Every other state lands on
        // not-pushing-in-time full.
        if (getState() instanceof LiveVideoNotPushFutureFullShareStateHandler) {
            showNotPushFutureTimeInFull(canInvite);
        } else {
            showNotPushInTimeInFull(canInvite);
        }
    }

    //开始推流
    public void startPushing() {
        // Pushing starts only from the two not-pushing-in-time full states. From any other state,
        // half ones included, nothing happens.
        if (getState() instanceof LiveVideoNotPushInTimeFullStateHandler) {
            showPushingInFull();
        } else if (getState() instanceof LiveVideoNotPushInTimeFullShareStateHandler) {
            showPushingInFullShareScreen();
        }
    }

    //按当前大小屏切换到播放
    public void showPlaying() {
        // The listed half states and the default state go to playing half. Every other state, the
        // end-full state included, goes to playing full. For example, from pushing full
        // share-screen the result is showPlayingInFull.
        if (getState() instanceof LiveVideoNotPushInTimeHalfStateHandler
                || getState() instanceof LiveVideoNotPushFutureHalfStateHandler
                || getState() instanceof LiveVideoHalfEndStateHandler
                || getState() instanceof LiveVideoPlayingHalfStateHandler
                || getState() instanceof LiveVideoPushingHalfStateHandler
                || getState() instanceof LiveVideoPushingHalfShareStateHandler
                ||getState() instanceof LiveVideoDefaultStateHandler
        ) {
            showPlayingInHalf();
        } else {
            showPlayingInFull();
        }
    }
}
