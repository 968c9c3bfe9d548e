/*
 * Mutable event holding a WeChat SDK BaseResp, null until setResp is called.
 */
package com.cyrabex.lecturers.event.wechat;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

public class WeiXinSubscribeEvent {
    private BaseResp resp;

    public BaseResp getResp() {
        return resp;
    }

    public void setResp(BaseResp resp) {
        this.resp = resp;
    }

    public SubscribeMessage.Resp getSubscribeInfo() {
        return (SubscribeMessage.Resp) resp;
    }

    public SubscribeMessage.Resp getUser() {
        return getSubscribeInfo();
    }
}
