/*
 * Shows a web page inside this screen. The static open methods put the URL and a show-more flag
 * into the intent. onCreate builds a QlWebView, adds it to the bound root layout, installs the
 * chrome and page clients, loads the URL and then creates the JsInterfaceHelper. Page loads update the
 * title bar and set up long-press image saving. A file-chooser request from the page waits in one
 * of two callback fields until onActivityResult returns the picked image.
 */
package com.cyrabex.lecturers.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrabex.jsbridge.BridgeWebViewClient;
import com.cyrabex.jsbridge.DefaultHandler;
import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.QLActivity;
import com.cyrabex.lecturers.common.util.PermissionUtil;
import com.cyrabex.lecturers.navigation.PageRouter;
import com.cyrabex.lecturers.share.dialog.SysShareDialog;
import com.cyrabex.lecturers.web.jspay.JsInterfaceHelper;
import com.cyrabex.lecturers.web.webview.QlWebView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class WebViewBrowserActivity extends QLActivity implements View.OnClickListener {

    @BindView(R.id.parent_view)
    LinearLayout mRootView;
    private QlWebView webView;

    /**
     * Shows the more button by default; the three-argument form lets callers hide it.
     */
    public static void open(Context context, String url) {
        open(context, url,true);
    }

    public static void start(Context context, String url) {
        open(context, url);
    }

    public static void startBrowser(Context context, String url) {
        open(context, url);
    }

    public static void startBrowserWithMore(Context context, String url, boolean showMore) {
        open(context, url, showMore);
    }

    public static void open(Context context, String url, boolean show_more) {
        Intent intent = new Intent(context, WebViewBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("show_more", show_more);
        // A non-Activity context, such as an application or service context, needs a new task to
        // start an activity, so the flag is added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_browser;
    }

    private String url;

    private boolean showMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        // Defaults to false when the extra is missing, so an intent built without open() hides the
        // more button, unlike open(context, url).
        showMore = getIntent().getBooleanExtra("show_more",false);
        webView = new QlWebView(this);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // mRootView must already be bound by super.onCreate, using the layout from getLayoutId.
        mRootView.addView(webView, layoutParams);
        // The clients are installed before loading so the first page's progress, link handling and
        // load callback reach this activity.
        initActivity();
        webView.loadUrlWithParams(url);
        // moreHelper needs the web view, so it is created after it; onDestroy and onBindClick rely
        // on this having run.
        initLayout();
        more_iv.setVisibility(showMore ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initStatusBar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.main_gray), true);
    }

    @BindView(R.id.titile_tv)
    TextView titile_tv;
    @BindView(R.id.back_close_iv)
    View back_close_iv;
    @BindView(R.id.more_iv)
    View more_iv;

    private JsInterfaceHelper moreHelper;

    private void initLayout() {
        moreHelper = new JsInterfaceHelper(this,webView);
        moreHelper.registerHandlers();
    }

    private void initActivity() {
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // The parameter shadows the field, so the outer this is used to set progress on
                // the hosting QlWebView.
                WebViewBrowserActivity.this.webView.setProgress(i);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                this.setUploadMessage(valueCallback);
            }

            public void setUploadMessage(ValueCallback<Uri> filePathCallback) {
                uploadMessage = filePathCallback;
                chooseFile();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                chooseFile();
                return true;
            }

        });
        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            protected boolean overrideUrlLoading(WebView webView, String url) {
                // Links with the cyrabex scheme go to the system as a VIEW intent so a matching
                // screen opens, and the web view does not navigate.
                if (url.startsWith("cyrabex://")) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    intent.setAction("android.intent.action.VIEW");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webView.getContext().startActivity(intent);
                    return true;
                } else if (URLUtil.isNetworkUrl(url)) {
                    webView.loadUrl(url);
                    return true;
                } else {
                    return PageRouter.openUrl(webView.getContext(), url);
                }
            }

            @Override
            protected void onPageLoaded(WebView webView, String s) {
                super.onPageLoaded(webView, s);
                final String title = webView.getTitle();
                // An empty title keeps whatever the title view already shows.
                if (!TextUtils.isEmpty(title)) {
                    titile_tv.setText(title);
                }
                // Runs after every page load, so the listeners are set again each time, replacing
                // the earlier ones.
                setAppTheme();
            }
        });
    }

    private void setAppTheme() {

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Saving waits for the storage permissions and runs only from onGranted.
                PermissionUtil.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, WebViewBrowserActivity.this, new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        saveHitImage();
                    }
                });
                // Returning false leaves the long press unconsumed, so the web view's own handling
                // still runs.
                return false;
            }
        });
        back_close_iv.setOnClickListener(this);
    }

    private void saveHitImage() {
        try {
            final int type;
            final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            // Only plain images and images inside links qualify; the hit's extra then holds the
            // image address passed to the dialog.
            if (hitTestResult != null && ((type = hitTestResult.getType()) == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                final String extra = hitTestResult.getExtra();
                new SysShareDialog(webView.getContext(), extra).show();
            }
        } catch (Exception e) {
            // A failure in hit testing or showing the dialog is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    ValueCallback<Uri> uploadMessage;

    ValueCallback<Uri[]> uploadMessageAboveL;

    private void chooseFile() {
        // Opens the system picker limited to image types; the result returns to onActivityResult
        // under requestCode 0.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    int requestCode = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Ignores other request codes, and results that arrive when no chooser callback is
        // waiting.
        if (requestCode != this.requestCode || (uploadMessage == null && uploadMessageAboveL == null)) {
            return;
        }
        if (uploadMessage != null && uploadMessageAboveL == null) {

            // A cancelled pick or a missing intent reports null, which still releases the page's
            // pending chooser.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            uploadMessage.onReceiveValue(result);
            // Clearing the field lets the next chooser request start fresh.
            uploadMessage = null;

        }

        if (uploadMessage == null && uploadMessageAboveL != null) {

            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // Always passes a one-element array, whose element is null when the pick was
            // cancelled.
            uploadMessageAboveL.onReceiveValue(new Uri[]{result});
            uploadMessageAboveL = null;

        }
    }

    @Override
    protected void onDestroy() {
        try {
            ViewGroup mDecorView = (ViewGroup) getWindow().getDecorView();
            // Clears the window's content before the web view is destroyed, detaching it from the
            // view tree.
            mDecorView.removeAllViews();
            if (webView != null) {
                webView.removeAllViews();
                webView.clearHistory();
                webView.destroy();
                // Nulling the field makes the null check skip teardown if it is reached again.
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so it runs even if web view teardown throws.
        moreHelper.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_close_iv:
                finish();
                break;
        }
    }

    @OnClick(R.id.more_iv)
    public void onBindClick(){
        // Shares the URL currently shown, which can differ from the intent's URL after navigation.
        moreHelper.onShareClick(webView.getUrl());
    }
}
