/*
 * Collects camera settings through chained setters, each returning the builder, and build() turns
 * them into a CameraConfig and a Camera2. Most setters ignore null and keep the previous or
 * default value. facing is the exception: it maps null to FRONT even though the field defaults to
 * BACK. logger and errorCallback are not stored for build; they call static setters at once, so
 * they take effect when called, before any camera exists. build can be called repeatedly, and each
 * call makes a new CameraConfig and Camera2 from the fields as they stand.
 */
package com.webank.mbank.wecamera;

import android.content.Context;

import com.webank.mbank.wecamera.camera.CameraControllerFactory;
import com.webank.mbank.wecamera.camera.CameraFactory;
import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.config.CameraFeature;
import com.webank.mbank.wecamera.config.CameraOption;
import com.webank.mbank.wecamera.config.Selector;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.config.feature.CameraSize;
import com.webank.mbank.wecamera.config.feature.ScaleType;
import com.webank.mbank.wecamera.config.selector.FocusModes;
import com.webank.mbank.wecamera.config.selector.SelectorFactory;
import com.webank.mbank.wecamera.config.selector.StringSelectors;
import com.webank.mbank.wecamera.error.CameraErrorHandler;
import com.webank.mbank.wecamera.error.ErrorCallback;
import com.webank.mbank.wecamera.log.Logger;
import com.webank.mbank.wecamera.preview.FrameProcessor;
import com.webank.mbank.wecamera.record.config.RecordConfig;
import com.webank.mbank.wecamera.view.PreviewView;

import java.util.ArrayList;
import java.util.List;

public class CameraBuilder {

    private Context context;

    /**
     * Default controller factory; cameraFactory replaces it, and a null argument there keeps this
     * one.
     */
    private CameraControllerFactory adapter = CameraFactory.createFactory();

    private PreviewView previewView;
    private ScaleType scaleType = ScaleType.CROP_CENTER;

    private CameraListener listener;

    private CameraOption extraOptions;

    private CameraFacing facing = CameraFacing.BACK;

    private FrameProcessor frameProcessor = null;
    /**
     * The default flash-mode choice combines four StringSelectors selectors, passed from primary
     * to fallback; how combine picks among them is decided by StringSelectors.
     */
    private Selector<String> flashModeSelector = StringSelectors.combine(
            StringSelectors.primaryFlashMode(), StringSelectors.secondaryFlashMode(),
            StringSelectors.tertiaryFlashMode(), StringSelectors.fallbackFlashMode()
    );
    /**
     * The default focus-mode choice combines three FocusModes selectors in the same way.
     */
    private Selector<String> focusModeSelector = StringSelectors.combine(
            FocusModes.primaryFocusMode(), FocusModes.secondaryFocusMode(),
            FocusModes.fallbackFocusMode()
    );

    /**
     * Preview size, picture size and fps all start with the SelectorFactory default; only
     * previewSize has a setter here.
     */
    private Selector<CameraSize> previewSizeSelector = SelectorFactory.defaultSelector();
    private Selector<CameraSize> pictureSizeSelector = SelectorFactory.defaultSelector();
    private Selector<CameraSize> fpsSelector = SelectorFactory.defaultSelector();
    private float zoom = 0;

    // support config
    private List<CameraFeature> plugins = new ArrayList<>();
    /**
     * Stays null unless feature() gets a non-null selector, and build passes it to CameraConfig as
     * it is.
     */
    private Selector<com.webank.mbank.wecamera.config.feature.CameraFeature> featureSelector;

    /**
     * Set only by recordConfig; it is handed to Camera2 as its last argument and is null if
     * recordConfig was never called.
     */
    private RecordConfig renderer;

    public CameraBuilder(Context context) {
        this.context = context;
    }

    /**
     * 设置录制的配置
     * @param config 录制配置
     */
    public CameraBuilder recordConfig(RecordConfig config) {
        this.renderer = config;
        return this;
    }

    public Camera2 build () {
        Logger.log("WeCamera", "wecamera version:v1.0.29");
        // Each build reads the current selector fields, so a setter called after one build affects
        // only the next.
        CameraConfig cameraConfig = new CameraConfig()
                .previewSize(previewSizeSelector)
                .pictureSize(pictureSizeSelector)
                .fps(fpsSelector)
                .flashMode(flashModeSelector)
                .focusMode(focusModeSelector)
                .feature(featureSelector)
                .zoom(zoom)
                .plugins(this.plugins)
                .extraOptions(extraOptions);


         // previewView and frameProcessor are passed even when they were never set and are still
         // null.
         return new Camera2(
                context,
                adapter,
                previewView,
                facing,
                cameraConfig,
                scaleType,
                listener,
                frameProcessor,
                renderer
        );
    }

    /**
     * 添加相机的特性
     */
    public CameraBuilder addPlugin(CameraFeature feature) {
        // contains compares by equals, so adding an equal feature twice keeps one entry at its
        // first position, and null is ignored.
        if (feature != null && !plugins.contains(feature)) {
            plugins.add(feature);
        }
        return this;
    }

    /**
     *设置每一帧回调
     */
    public CameraBuilder frameProcessor(FrameProcessor processor) {
        // Unlike most setters here, this accepts null, which clears a processor set earlier.
        frameProcessor = processor;
        return this;
    }

    /**
     * 设置相机预览的view
     */
    public CameraBuilder previewView(PreviewView view) {
        if (view != null) {
            previewView = view;
        }
        return this;
    }

    /**
     * 设置相机预览的缩放模式
     */
    public CameraBuilder scaleType(ScaleType scaleType) {
        if (scaleType != null) {
            this.scaleType = scaleType;
        }
        return this;
    }

    /**
     * 设置相机聚焦的选择器
     * @param selector 相机聚焦选择器
     */
    public CameraBuilder focusMode(Selector<String> selector){
        if (selector != null) {
            this.focusModeSelector = selector;
        }
        return this;
    }


    /**
     * 设置相机预览的长、宽选择器
     * @param sizeSelector 相机尺寸选择器
     */
    public CameraBuilder previewSize(Selector<CameraSize> sizeSelector) {
        if (sizeSelector != null) {
            this.previewSizeSelector = sizeSelector;
        }
        return this;
    }


    /**
     * 设置相机特征选择器
     * @param sizeSelector 相机特征选择器
     */
    public CameraBuilder feature(Selector<com.webank.mbank.wecamera.config.feature.CameraFeature> sizeSelector) {
        if (sizeSelector != null) {
            this.featureSelector = sizeSelector;
        }
        return this;
    }

    /**
     * 设置是前置还是后置，为空时使用前置
     */
    public CameraBuilder facing(CameraFacing cameraFacing) {
        // Example: facing(BACK) followed by facing(null) leaves FRONT, not the BACK default.
        this.facing = cameraFacing == null ? CameraFacing.FRONT : cameraFacing;
        return this;
    }

    /**
     * 设置相机的适配器
     */
    public CameraBuilder cameraFactory(CameraControllerFactory cameraFactory) {
        if (cameraFactory != null) {
            this.adapter = cameraFactory;
        }
        return this;
    }

    /**
     * 设置框架日志打印实现
     */
    public CameraBuilder logger(Logger.LogPrinter printer) {
        if (printer != null) {
            // Applied through a static setter, so the printer is used for every later Logger call,
            // not only for the camera this builder creates.
            Logger.setPrinter(printer);
        }
        return this;
    }

    public CameraBuilder errorCallback(ErrorCallback errorCallback) {
        if (errorCallback != null) {
            // Also set statically at call time, so the callback applies beyond this builder's
            // camera.
            CameraErrorHandler.setCallback(errorCallback);
        }
        return this;
    }
}
