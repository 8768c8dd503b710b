/*
 * Wraps LocalBroadcastManager so in-process broadcasts can be registered, unregistered and sent
 * with no exception reaching the caller: every call catches Throwable and only logs it under TAG.
 * Each send helper builds an Intent for one of two actions, fills its extras and hands it to
 * sendBroadcast. A receiver gets them only once registered with an IntentFilter for
 * BRODCAST_GETPASSWORD or BRODCAST_USER, and reads the values with the same key constants.
 */
package com.solmevel.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public class BroadcastUtil {
    private static final String TAG = BroadcastUtil.class.getSimpleName();

    // 注册广播
    public static final String BRODCAST_GETPASSWORD = "BrodcastGetPassWord";
    /**
     * Extra key holding the string passed to sendBroadcastPraise.
     */
    public static final String GETPASSWORD = "PassWord";
    
    // 注册广播
    public static final String BRODCAST_USER = "BrodcastUser";
    /**
     * Extra keys for the two strings of sendBroadcastUser; null values are stored as given.
     */
    public static final String USERNAME = "name";
    public static final String USERIMG = "img";
    
    public static void registerBroadcastReceiver(Context context,
            BroadcastReceiver receiver, IntentFilter intentFilter) {
        try {
            LocalBroadcastManager.getInstance(context).registerReceiver(
                    receiver, intentFilter);
        } catch (Throwable e) {
            Log.e(TAG, "registerBroadcastReceiver e[" + e + "]");
        }
    }

    public static void unregisterBroadcastReceiver(Context context,
            BroadcastReceiver receiver) {
        // A null receiver is skipped before LocalBroadcastManager is reached.
        if (receiver != null) {
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(
                        receiver);
            } catch (Throwable e) {
                Log.e(TAG, "unregisterBroadcastReceiver e[" + e + "]");
            }
        }
    }

    protected static void sendBroadcast(Context context, Intent intent) {
        try {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Throwable e) {
            Log.e(TAG, "sendBroadcast e[" + e + "]");
        }
    }
    
    public static void sendBroadcastPraise(Context context,String PassWord) {
        Intent intent = new Intent(BRODCAST_GETPASSWORD);
        intent.putExtra(GETPASSWORD,PassWord);
        sendBroadcast(context, intent);
    }
    
    public static void sendBroadcastUser(Context context,String userName,String userImg) {
        Intent intent = new Intent(BRODCAST_USER);
        intent.putExtra(USERNAME, userName);
        intent.putExtra(USERIMG, userImg);
        sendBroadcast(context, intent);
    }

    
}
