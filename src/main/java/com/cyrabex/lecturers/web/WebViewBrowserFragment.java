/*
 * A web page shown as a sheet over a live room (bulletin board, shop, PC live). newInstance puts
 * the URL into the arguments; setDialogWidth, called before show, docks the sheet to the end edge
 * at that width (landscape), otherwise it rises from the bottom. The page gets the app's JS bridge
 * handlers through JsInterfaceHelper. A long press asks the host (WebFragmentCallback) to get the
 * storage permission; the host then calls showImageDialog to save or share the pressed image.
 */
package com.cyrabex.lecturers.web;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.BaseDialogFragment;
import com.cyrabex.lecturers.common.base.QLActivity;
import com.cyrabex.lecturers.share.dialog.SysShareDialog;
import com.cyrabex.lecturers.web.jspay.JsInterfaceHelper;
import com.cyrabex.lecturers.web.webview.QlWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class WebViewBrowserFragment extends BaseDialogFragment {

    /**
     * Implemented by the activity that shows the sheet.
     */
    public interface WebFragmentCallback {
        /**
         * The page was long-pressed: ask for the storage permission, then call showImageDialog.
         */
        void onWebLongPress();

        /**
         * What the sheet calls on a long press; a host that gives the job another name overrides it.
         */
        default void onWebLongPressShow() {
            onWebLongPress();
        }
    }

    @BindView(R.id.layout_card_view)
    CardView layoutCardView;
    @BindView(R.id.layout_web)
    FrameLayout layoutWeb;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    private QlWebView webView;

    private JsInterfaceHelper jsInterfaceHelper;

    /** -1 rises from the bottom; any other value docks the sheet to the end edge at that width. */
    private int dialogWidth = -1;

    public static WebViewBrowserFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        WebViewBrowserFragment fragment = new WebViewBrowserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setDialogWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webview_browser, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getArguments() != null ? getArguments().getString("url") : null;

        webView = new QlWebView(getActivity());
        layoutWeb.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                webView.setProgress(progress);
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getActivity() instanceof WebFragmentCallback) {
                    ((WebFragmentCallback) getActivity()).onWebLongPressShow();
                }
                return false;
            }
        });

        jsInterfaceHelper = new JsInterfaceHelper((QLActivity) getActivity(), webView);
        jsInterfaceHelper.registerHandlers();
        webView.loadUrlWithParams(url);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            if (dialogWidth != -1) {
                getDialog().getWindow().setGravity(Gravity.END);
                getDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                getDialog().getWindow().setGravity(Gravity.BOTTOM);
            }
            if (getDialog().getWindow().getAttributes() != null) {
                getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
            }
        }
    }

    /**
     * Opens the save/share dialog for the image under the last long press, if it was an image.
     */
    public void showImageDialog() {
        if (webView == null) {
            return;
        }
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        if (hitTestResult != null && (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            new SysShareDialog(getActivity(), hitTestResult.getExtra()).show();
        }
    }

    @Override
    public void onDestroyView() {
        if (jsInterfaceHelper != null) {
            jsInterfaceHelper.release();
        }
        if (webView != null) {
            layoutWeb.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
