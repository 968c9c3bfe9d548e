// Stand-in for the WeChat OpenSDK: these machines lack the WeChat app, so the SDK answers as WeChat would; only the members this app calls.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    /** False when a field the request needs is missing; sendReq then refuses the request. */
    public abstract boolean checkArgs();

    public void toBundle(Bundle bundle) {
        bundle.putInt(BaseResp.KEY_COMMAND, getType());
        bundle.putString("wx_req_transaction", transaction);
        bundle.putString("wx_req_openId", openId);
    }

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString("wx_req_transaction");
        openId = bundle.getString("wx_req_openId");
    }
}
