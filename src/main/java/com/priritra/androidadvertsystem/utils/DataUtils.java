/*
 * Turns the gap between two "yyyy-MM-dd HH:mm:ss" strings into a relative-time label or a 0/1
 * flag, and formats the current time in the same pattern. Both difference methods parse endTime
 * and fromTime, truncate the millisecond gap into whole days, hours and minutes, and pick the
 * largest nonzero unit.
 */
package com.priritra.androidadvertsystem.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtils {
    /**
     * 两个时间相减
     *
     * @param fromTime
     * @param endTime
     * @return
     */
    public static String getTimeDifference(String fromTime, String endTime) {
        // 按照固定格式生成一个simpledateformate对象
        String result = "";
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long dayMillis = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long hourMillis = 1000 * 60 * 60;// 一小时的毫秒数
        long minuteMillis = 1000 * 60;// 一分钟的毫秒数
        try {
            // 获得两个时间的毫秒时间差异
            long diff;
            Date endDate = format.parse(endTime);
            Date fromDate = format.parse(fromTime);
            diff = endDate.getTime() - fromDate.getTime();
            // Each unit is the whole gap truncated, not a remainder: 90 minutes gives day 0, hour
            // 1, min 90, so the result is "1小时之前".
            long day = diff / dayMillis;// 计算差多少天
            long hour = diff / hourMillis;// 计算差多少小时
            long min = diff / minuteMillis;// 计算差多少分钟
            //返回两个参数的差
            if (day == 0) {
                if (hour == 0) {
                    if (min == 0) {
                        return "刚刚";
                    } else {
                        return min + "分钟之前";
                    }
                } else {
                    return hour + "小时之前";
                }
            } else {
                // From 30 days on, months are day/30, e.g. 45 days gives "1个月之前"; 365 days or more
                // always gives the fixed one-year text.
                if (day < 30) {
                    return day + "天之前";
                } else {
                    if (day < 365) {
                        return day / 30 + "个月之前";
                    } else {
                        return "1年以前";
                    }
                }
            }
        } catch (Exception e) {

        }
        // Reached only when parsing fails, returning an empty string.
        return result;

    }

    /**
     * 两个时间相减,返回状态码,显示页面
     *
     * @param fromTime
     * @param endTime
     * @return
     */
    public static int getTimeDifference2(String fromTime, String endTime) {
        // 按照固定格式生成一个simpledateformate对象
        int result = 0;
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long dayMillis = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long hourMillis = 1000 * 60 * 60;// 一小时的毫秒数
        long minuteMillis = 1000 * 60;// 一分钟的毫秒数
        try {
            // 获得两个时间的毫秒时间差异
            long diff;
            Date endDate = format.parse(endTime);
            Date fromDate = format.parse(fromTime);
            diff = endDate.getTime() - fromDate.getTime();
            long day = diff / dayMillis;// 计算差多少天
            long hour = diff / hourMillis;// 计算差多少小时
            long min = diff / minuteMillis;// 计算差多少分钟
            //返回两个参数的差
            if (day == 0) {
                if (hour == 0) {
                    if (min == 0) {
                        return 0;
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            } else {
                if (day < 30) {
                    return 1;
                } else {
                    if (day < 365) {
                        return 1;
                    } else {
                        return 1;
                    }
                }
            }
        } catch (Exception e) {

        }
        // 0 here means a parse failure, the same value as a gap under a day.
        return result;

    }


    /**
     * 获取系统当前时间
     *
     * @return
     */
    public static String getStringDate() {
        Date currentTime = new Date();
        // Uses the pattern the difference methods parse, so its output can be passed back as
        // fromTime or endTime.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

}
