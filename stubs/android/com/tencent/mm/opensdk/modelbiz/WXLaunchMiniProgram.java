// Stand-in for the WeChat OpenSDK: these machines lack the WeChat app, so the SDK answers as WeChat would; only the members this app calls.
package com.tencent.mm.opensdk.modelbiz;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WXLaunchMiniProgram {

    private WXLaunchMiniProgram() {
    }

    public static class Req extends BaseReq {
        public static final int MINIPTOGRAM_TYPE_RELEASE = 0;
        public static final int MINIPROGRAM_TYPE_TEST = 1;
        public static final int MINIPROGRAM_TYPE_PREVIEW = 2;

        public String userName;
        public String path;
        public int miniprogramType = MINIPTOGRAM_TYPE_RELEASE;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM;
        }

        @Override
        public boolean checkArgs() {
            return !TextUtils.isEmpty(userName)
                    && miniprogramType >= MINIPTOGRAM_TYPE_RELEASE && miniprogramType <= MINIPROGRAM_TYPE_PREVIEW;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("wx_mini_userName", userName);
            bundle.putString("wx_mini_path", path);
            bundle.putInt("wx_mini_type", miniprogramType);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            userName = bundle.getString("wx_mini_userName");
            path = bundle.getString("wx_mini_path");
            miniprogramType = bundle.getInt("wx_mini_type");
        }
    }

    public static class Resp extends BaseResp {
        /** What the mini program hands back to the app; null when it returns nothing. */
        public String extMsg;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("wx_mini_extMsg", extMsg);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            extMsg = bundle.getString("wx_mini_extMsg");
        }
    }
}
