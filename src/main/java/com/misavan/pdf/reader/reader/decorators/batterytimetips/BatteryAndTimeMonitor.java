/*
 * Tracks a coarse battery level and a formatted clock string for the reader view by registering
 * two broadcast receivers on the view's context. start primes the time string and registers both
 * receivers, and stop unregisters them. The mIsStart flag makes repeated calls no-ops, so each
 * receiver is registered at most once at a time. A battery update triggers a redraw only when the
 * 0–10 bucket changes, while every minute tick triggers one. Drawing code reads the values through
 * getBatteryLevel and getTimeStr.
 */
package com.misavan.pdf.reader.reader.decorators.batterytimetips;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;

import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.PDFRenderViewSurface;

import java.util.Date;

/**
 * 电池和时间 广播监听器
 */
public final class BatteryAndTimeMonitor {
    /**
     * PDF主自定义视图
     */
    private final PDFRenderViewLogic mRenderView;
    /**
     * Stays 0 until the first battery broadcast arrives after start.
     */
    private int mBatteryLevel = 0;//电池电量 0~10
    /**
     * Stays empty until start formats the current time.
     */
    private String mTimeStr = "";
    private boolean mIsStart;

    private final BatteryBroadcastReceiver mBatteryBroadcastReceiver;
    private final IntentFilter mBatteryIntentFilter;
    private final TimeBroadcastReceiver mTimeBroadcastReceiver;
    private final IntentFilter mTimeIntentFilter;

    public BatteryAndTimeMonitor(PDFRenderViewLogic rv){
        mRenderView = rv;
        mBatteryIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        mBatteryBroadcastReceiver = new BatteryBroadcastReceiver();

        mTimeIntentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        mTimeBroadcastReceiver = new TimeBroadcastReceiver();
    }

    /**
     * 当前电池电量 0~10
     */
    public int getBatteryLevel(){
        return mBatteryLevel;
    }

    /**
     * 当前时间
     */
    public String getTimeStr(){
        return mTimeStr;
    }

    /**
     * 开始监听
     */
    public void start(){
        if(mIsStart){
            return;
        }
        mIsStart = true;
        Context context = mRenderView.getContext();
        // The time is formatted immediately, because the first minute tick can arrive up to a
        // minute after registration and the string would otherwise be empty until then.
        mTimeStr = DateFormat.getTimeFormat(context.getApplicationContext()).format(new Date(System.currentTimeMillis()));
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state right away.
        context.registerReceiver(mBatteryBroadcastReceiver, mBatteryIntentFilter);
        context.registerReceiver(mTimeBroadcastReceiver, mTimeIntentFilter);
    }

    /**
     * 停止监听
     */
    public void stop(){
        if(!mIsStart){
            return;
        }
        mIsStart = false;
        Context context = mRenderView.getContext();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, and the
        // mIsStart guard above prevents that.
        context.unregisterReceiver(mBatteryBroadcastReceiver);
        context.unregisterReceiver(mTimeBroadcastReceiver);
    }

    public final class BatteryBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", 0);
    
            int scale = intent.getIntExtra("scale", 100);
            // Converts to a percentage and then to a bucket with integer division; for example,
            // level 57 and scale 100 give 57, then bucket 5.
            int curLevel = level * 100 / scale;
            int battery = curLevel / 10;

            // Both 57% and 55% map to bucket 5, so small changes cause no redraw.
            if(battery != mBatteryLevel){
                //检测到电池电量发生变化，就更新页面
                mBatteryLevel = battery;
                PDFRenderViewSurface.requestRender(mRenderView);
            }
        }
    }
    
    public final class TimeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // DateFormat.getTimeFormat follows the system 12/24-hour setting, so the string
            // matches the device's clock style.
            mTimeStr = DateFormat.getTimeFormat(mRenderView.getContext().getApplicationContext())
                    .format(new Date(System.currentTimeMillis()));
    
            PDFRenderViewSurface.requestRender(mRenderView);
        }
    }
}
