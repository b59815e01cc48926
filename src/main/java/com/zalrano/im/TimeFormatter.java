package com.zalrano.im;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * TimeFormatter changes time to scheduled format such as (formatMessageTime -
 * formatChatTime)
 * 
 */
public final class TimeFormatter
{
    private static SimpleDateFormat dateFormat;

    /**
     * chang time to format MM月dd日 a hh:mm (ex: 10月22日 下午 05:20)
     * 
     * @param time
     *        in milliseconds.
     * @return time
     */
    public static String formatChatTime(final long time)
    {
        String pat = "a hh:mm";
        String returnTime = null;
        Date dt = new Date(time);
        Date nowDate = new Date();
        // 不在同一年
        if (dt.getYear() != nowDate.getYear())
        {
            pat = "yyyy年MM月dd日";
            returnTime = formatWithPattern(pat, time);
        }
        else
        {
            if (dt.getMonth() != nowDate.getMonth() || dt.getDate() != nowDate.getDate())
            {
                // 不在同一天
                pat = "MM月dd日";
                returnTime = formatWithPattern(pat, time);
            }
            else
            {
                pat = "a hh:mm";
                returnTime = formatWithPattern(pat, time);
            }
        }
        return returnTime;
    }

    /**
     * format time to scheduled time internal such as (ex: 上午 09:44:48).
     * 
     * @param lastTime -
     *        the time of last message.
     * @param endTime -
     *        the time of ending message.
     * @return formated time, or null when the two times are less than five minutes apart.
     */
    public static String formatMessageTime(final long lastTime, final long endTime)
    {
        String formatTime = null;
        // A negative gap, where endTime is before lastTime, also returns null.
        if ((endTime - lastTime) < 300000)
            return formatTime;
        String pat = "a hh:mm:ss";
        Date dt = new Date(endTime);
        Date nowDate = new Date();
        // 不在同一年
        if (dt.getYear() != nowDate.getYear())
        {
            pat = "yyyy年MM月dd日  a hh:mm:ss";
            formatTime = formatWithPattern(pat, endTime);
        }
        else
        {
            if (dt.getMonth() != nowDate.getMonth() || dt.getDate() != nowDate.getDate())
            {
                // 不在同一天
                pat = "MM月dd日  a hh:mm:ss";
                formatTime = formatWithPattern(pat, endTime);
            }
            else
            {
                pat = "a hh:mm:ss";
                formatTime = formatWithPattern(pat, endTime);
            }
        }
        return formatTime;
    }

    private static String formatWithPattern(String pat, final long time)
    {
        String returnTime;
        // Locale.CHINA makes the "a" field render the Chinese AM/PM markers shown in the examples.
        dateFormat = new SimpleDateFormat(pat, Locale.CHINA);
        // A zero or negative time formats the current time instead.
        if (time <= 0)
        {
            returnTime = dateFormat.format(new Date());
        }
        else
        {
            returnTime = dateFormat.format(new Date(time));
        }
        return returnTime;
    }

}
