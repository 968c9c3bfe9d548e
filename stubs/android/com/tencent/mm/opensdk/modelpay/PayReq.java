// Stand-in for the WeChat OpenSDK: these machines lack the WeChat app, so the SDK answers as WeChat would; only the members this app calls.
package com.tencent.mm.opensdk.modelpay;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }

    @Override
    public boolean checkArgs() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(partnerId) && !TextUtils.isEmpty(prepayId)
                && !TextUtils.isEmpty(nonceStr) && !TextUtils.isEmpty(timeStamp)
                && !TextUtils.isEmpty(packageValue) && !TextUtils.isEmpty(sign)
                && (extData == null || extData.length() <= 1024);
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("wx_pay_appId", appId);
        bundle.putString("wx_pay_partnerId", partnerId);
        bundle.putString("wx_pay_prepayId", prepayId);
        bundle.putString("wx_pay_nonceStr", nonceStr);
        bundle.putString("wx_pay_timeStamp", timeStamp);
        bundle.putString("wx_pay_packageValue", packageValue);
        bundle.putString("wx_pay_sign", sign);
        bundle.putString("wx_pay_extData", extData);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        appId = bundle.getString("wx_pay_appId");
        partnerId = bundle.getString("wx_pay_partnerId");
        prepayId = bundle.getString("wx_pay_prepayId");
        nonceStr = bundle.getString("wx_pay_nonceStr");
        timeStamp = bundle.getString("wx_pay_timeStamp");
        packageValue = bundle.getString("wx_pay_packageValue");
        sign = bundle.getString("wx_pay_sign");
        extData = bundle.getString("wx_pay_extData");
    }
}
