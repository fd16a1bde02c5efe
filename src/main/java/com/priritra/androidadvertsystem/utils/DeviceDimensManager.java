/*
 * Process-wide holder of the display metrics read from the first activity passed to newInstance.
 * It adds converters between dp, sp, points and pixels, and an estimate of the screen diagonal in
 * inches. Later newInstance calls return the same object and ignore their arguments, so the values
 * stay those of the first measurement.
 */
package com.priritra.androidadvertsystem.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

public class DeviceDimensManager {
    public final static String TAG = "DeviceScreenManager";
    /**
     * 上下文
     */
    private Context context;
    /**
     * 管理器实例
     */
    private static DeviceDimensManager instance = null;
    /**
     * 屏幕显示矩阵
     */
    private DisplayMetrics mDisplayMetrics = null;

    private DeviceDimensManager(Context context,
            FragmentActivity activity) {
        this.context = context;
        this.mDisplayMetrics = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(this.mDisplayMetrics);
    }

    /**
     * 获取此设备管理器
     *
     * @param context  上下文
     * @param activity activity
     * @return 设备管理器
     */
    public static DeviceDimensManager newInstance(
            Context context, FragmentActivity activity) {
        // Only the first call measures; later calls get the cached metrics even after rotation or
        // from another activity.
        if (null == instance) {
            instance = new DeviceDimensManager(context,
                    activity);
        }
        return instance;
    }

    /**
     * 获取设备屏幕宽度
     *
     * @return 宽度(px)
     */
    public int getScreenWidth() {
        return this.mDisplayMetrics.widthPixels;
    }

    /**
     * 获取设备屏幕高度
     *
     * @return 高度(px)
     */
    public int getScreenHeight() {
        return this.mDisplayMetrics.heightPixels;
    }

    /**
     * 获取显示比例值(默认160 = 1)
     */
    public float getDensity() {
        return this.mDisplayMetrics.density;
    }

    /**
     * 获取每英寸的像素点
     *
     * @return
     */
    public float getDensityDpi() {
        return this.mDisplayMetrics.densityDpi;
    }

    /**
     * 获取字体 dpi
     *
     * @return
     */
    public float getScaleDensity() {
        return this.mDisplayMetrics.scaledDensity;
    }

    /**
     * 获取 x dpi
     *
     * @return
     */
    public float getXDpi() {
        return this.mDisplayMetrics.xdpi;
    }

    /**
     * 获取设备屏幕的对角线
     *
     * @return 屏幕对角线长度
     */
    public float getDeviceScreenSqrt() {
        // Pythagoras on the pixel size, e.g. 1080x1920 gives sqrt(1166400 + 3686400) ≈ 2203 px.
        float diagonal = (float) Math
                .sqrt((double) (this.getScreenWidth() * this.getScreenWidth() + this
                        .getScreenHeight() * this.getScreenHeight()));
        return diagonal;
    }



    /**
     * 获取设备尺寸
     *
     * @return 设备尺寸(英寸)
     */
    public float getDeviceSize() {
        // Divides by densityDpi, e.g. 2203 / 480 ≈ 4.6 inches.
        float inches = this.getDeviceScreenSqrt() / this.getDensityDpi();
        return inches;
    }

    /**
     * 算像素
     *
     * @return
     */
    public float toPixel(float value) {
        // dp to px: with density 3.0, 10 becomes 30; toDp reverses it.
        return getDensity() * value;
    }

    /**
     * 换算dp
     *
     * @return
     */
    public float toDp(float px) {
        return px / getDensity();
    }

    /**
     * 算字体
     *
     * @return
     */
    public float toSp(float value) {
        return getScaleDensity() * value;
    }

    /**
     * 算磅
     *
     * @return
     */
    public float toPt(float px) {
        // Multiplies by xdpi/72, treating the argument as points (1/72 inch) and returning pixels:
        // with xdpi 441, 72 gives 441.
        return getXDpi() * px * (1.0f / 72);
    }

}
