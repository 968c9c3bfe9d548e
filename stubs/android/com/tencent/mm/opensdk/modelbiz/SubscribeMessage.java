// Stand-in for the WeChat OpenSDK: these machines lack the WeChat app, so the SDK answers as WeChat would; only the members this app calls.
package com.tencent.mm.opensdk.modelbiz;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SubscribeMessage {

    private SubscribeMessage() {
    }

    public static class Req extends BaseReq {
        public int scene;
        public String templateID;
        public String reserved;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE;
        }

        @Override
        public boolean checkArgs() {
            return !TextUtils.isEmpty(templateID) && (reserved == null || reserved.length() <= 1024);
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putInt("wx_subscribe_scene", scene);
            bundle.putString("wx_subscribe_templateID", templateID);
            bundle.putString("wx_subscribe_reserved", reserved);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            scene = bundle.getInt("wx_subscribe_scene");
            templateID = bundle.getString("wx_subscribe_templateID");
            reserved = bundle.getString("wx_subscribe_reserved");
        }
    }

    public static class Resp extends BaseResp {
        public String templateID;
        public int scene;
        /** "confirm" when the user accepted, "cancel" otherwise. */
        public String action;
        public String reserved;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("wx_subscribe_templateID", templateID);
            bundle.putInt("wx_subscribe_scene", scene);
            bundle.putString("wx_subscribe_action", action);
            bundle.putString("wx_subscribe_reserved", reserved);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            templateID = bundle.getString("wx_subscribe_templateID");
            scene = bundle.getInt("wx_subscribe_scene");
            action = bundle.getString("wx_subscribe_action");
            reserved = bundle.getString("wx_subscribe_reserved");
        }
    }
}
