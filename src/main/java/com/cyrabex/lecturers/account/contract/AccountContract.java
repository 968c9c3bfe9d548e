/*
 * Declares the face-verification contract: the view can enable its next button and show a
 * detection success or a failure with a manual-required flag and message, while the presenter
 * takes name and ID-card edits and starts detection.
 */
package com.cyrabex.lecturers.account.contract;

import com.cyrabex.lecturers.common.base.BaseView;

public class AccountContract {

    public interface FaceVerifyView extends BaseView {

        void setNextEnabled(boolean enabled);

        void showDetectSuccess();

        void showDetectFailure(boolean manualRequired, String message);

    }

    public static abstract class Presenter extends com.cyrabex.lecturers.common.base.BasePresenter<FaceVerifyView> {

        public Presenter(FaceVerifyView view) {
            super(view);
        }

        public abstract void onNameChanged(String str);

        public abstract void onIdCardChanged(String str);

        public abstract void startFaceDetect();
    }
}
