/*
 * Event holding a WeChat SDK BaseResp, which can be set but has no getter.
 */
package com.cyrabex.lecturers.event.wechat;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXShareEvent {

    private BaseResp resp;

    public void setResp(BaseResp resp) {
        this.resp = resp;
    }
}
