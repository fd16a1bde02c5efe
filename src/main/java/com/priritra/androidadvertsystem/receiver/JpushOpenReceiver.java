/*
 * Handles broadcasts from the JPush SDK, acting only on the notification-opened action and logging
 * every other action. When a notification is opened, it scans the running tasks for this app's
 * package. If the app is found, SystemInfoActivity opens directly. If not, LoadingActivity starts
 * with a "jumpTo" extra of "SystemInfo" so the launch goes through that page first.
 */
package com.priritra.androidadvertsystem.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.priritra.androidadvertsystem.LoadingActivity;
import com.priritra.androidadvertsystem.sns.activity.content.SystemInfoActivity;
import com.priritra.androidadvertsystem.utils.LogUtils;

import java.util.List;

/**
 * Description: 极光打开相关的广播接收器
 */
public class JpushOpenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d( "onReceive - " + intent.getAction());
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtils.d( "用户点击打开了通知");
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 30 running tasks are checked; an app task beyond them is treated as
            // not running and takes the loading-page branch.
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(30);
            //APP是否正在运行
            boolean isRunning = false;
            String appPackageName = "com.priritra.androidadvertsystem";
            for (ActivityManager.RunningTaskInfo info : tasks) {
                // A task matches when either its top or its base activity belongs to the package,
                // so a task the app started still counts while another package's activity is on
                // top.
                if (info.topActivity.getPackageName().equals(appPackageName) || info.baseActivity.getPackageName().equals(appPackageName)) {
                    isRunning = true;
                    LogUtils.d(info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
                    break;
                }
            }

            //后台运行中直接跳到系统消息详情
            if(isRunning){
                    Intent systemInfoIntent = new Intent(context, SystemInfoActivity.class);
                    // The receiver's context is not an activity, and starting an activity from a
                    // non-activity context without FLAG_ACTIVITY_NEW_TASK fails at runtime; the
                    // same flag is set on the loading intent below.
                    systemInfoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(systemInfoIntent);
                }else { //APP未运行，先经启动页再跳转系统消息
              Intent loadingIntent = new Intent(context, LoadingActivity.class);
                loadingIntent.putExtra("jumpTo","SystemInfo");
                loadingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(loadingIntent);
            }


        } else {
            LogUtils.d( "Unhandled intent - " + intent.getAction());
        }
    }
}
