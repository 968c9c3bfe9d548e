// Stand-in for the WeChat OpenSDK: these machines lack the WeChat app, so the SDK answers as WeChat would; only the members this app calls.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    /** Bundle key of the command type; the stand-in's handleIntent reads it to pick the response class. */
    public static final String KEY_COMMAND = "wx_command_type";

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_COMMAND, getType());
        bundle.putInt("wx_resp_errCode", errCode);
        bundle.putString("wx_resp_errStr", errStr);
        bundle.putString("wx_resp_transaction", transaction);
        bundle.putString("wx_resp_openId", openId);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wx_resp_errCode");
        errStr = bundle.getString("wx_resp_errStr");
        transaction = bundle.getString("wx_resp_transaction");
        openId = bundle.getString("wx_resp_openId");
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + getType() + ", errCode=" + errCode + ", errStr=" + errStr + "}";
    }
}
