/*
 * Reacts to phone-state broadcasts. When the state extra reports ringing, it reads the push type
 * from the LiveSettings singleton and starts the matching live-room activity with the action
 * END_LIVE. Idle and off-hook states are only logged.
 */
package com.cyrabex.lecturers.live.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cyrabex.lecturers.live.activity.LiveRoomFullActivity;
import com.cyrabex.lecturers.live.activity.LiveRoomHalfActivity;
import com.cyrabex.lecturers.live.manager.LiveSettings;

/**
 * 来电监听
 */
public class PhoneStateReceiver extends BroadcastReceiver {

    public static final String TAG = PhoneStateReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction(); //得到动作
        Log.d(TAG, "receiver >>> action: " + action);

        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);//得到状态
        Log.d(TAG, "receiver >>> onReceive state: " + state);
        // A broadcast without the state extra gives null here and is ignored; the check must come
        // before any equalsIgnoreCase call on state.
        if (state != null) {
            if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {

                Log.d(TAG, "receiver >>> onReceive 来电");
                int pushType = LiveSettings.getInstance().getPushType();
                Class activityClass = null;
                // Push type 2 routes to the half-screen room and 3 to the full-screen room. Any
                // other type opens nothing.
                if (pushType == 2) {
                    activityClass = LiveRoomHalfActivity.class;
                } else if (pushType == 3){
                    activityClass = LiveRoomFullActivity.class;
                }

                if (activityClass != null) {
                    // A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is
                    // needed; Android refuses to start an activity from such a context without it.
                    Intent intent1 = new Intent(context.getApplicationContext(), activityClass);
                    // The action END_LIVE is the only thing that marks this launch; no extras are
                    // attached to the intent.
                    intent1.setAction("END_LIVE");
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity( intent1 );
                }
            } else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
                Log.d(TAG, "receiver >>> onReceive 挂断");
            } else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                // 1.来电时接通
                // 2.去电时拨号
                Log.d(TAG, "receiver >>> onReceive 来电接通 或者 去电拨号" );
            }
        }
    }
}
