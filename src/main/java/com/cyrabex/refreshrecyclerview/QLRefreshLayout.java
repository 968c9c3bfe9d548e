/*
 * A SmartRefreshLayout that installs this package's custom header and footer in both constructors,
 * so layouts using it need no further setup.
 */
package com.cyrabex.refreshrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class QLRefreshLayout extends SmartRefreshLayout {

    public QLRefreshLayout(Context context) {
        super(context);
        initHeaderAndFooter();
    }

    public QLRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeaderAndFooter();
    }

    private void initHeaderAndFooter() {
        mEnablePreviewInEditMode = false;// 关闭父类的该项默认开关

        setRefreshHeader(new CustomRefreshHeader(getContext()));
        setRefreshFooter(new CustomLoadMoreFooter(getContext()));
    }




}
