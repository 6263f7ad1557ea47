/*
 * Converts between date strings in the pattern yyyy-MM-dd HH:mm:ss, epoch milliseconds and display
 * text. The display text covers relative ages such as "5 分钟前", mm:ss durations, and play counts in
 * units of 万. The string form of getTimeAgo parses first and then picks a unit. Each formatter
 * builds a new SimpleDateFormat per call, using the default time zone.
 */
package com.dratelor.kkyouxi.utils;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**************
*
* @Description: 时间工具类
***********/
public class DateUtils {
	
	/**
	 * 时间字符串转为时间戳
	 * @param time
	 * @return
	 */
    public static long parseDateToMillis(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        // ParsePosition starts at index 0 and this parse overload does not throw; on text that
        // does not match, it returns null and getTime then throws NullPointerException.
        Date time_date = format.parse(time, pos);
        return time_date.getTime();
    }

    /**
     * 返回xxxx之前
     * 例入1分钟前等等
     * @param date	时间字符串，格式 yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String getTimeAgo(String date) {
    	long targetTime = parseDateToMillis(date);
    	long curTime = System.currentTimeMillis();
    	long duration = curTime - targetTime;
    	if (duration <= 0)
    		return "刚刚添加";
    	// The unit is chosen by the first threshold the age falls below, and the count is
    	// truncated; e.g. 150000 ms gives 150000/1000/60 = 2 minutes.
    	if (duration < 60*1000)
    		return (int)(duration/1000)+" 秒前";
    	if (duration < 60*60*1000)
    		return (int)(duration/1000/60)+" 分钟前";
    	if (duration < 24*60*60*1000)
    		return (int)(duration/1000/60/60)+ " 小时前";
    	return (int)(duration/1000/60/60/24)+ " 天前";
    }

	/**
	 * 返回xxxx之前
	 * 例入1分钟前等等（安全操作）
	 * @param date	时间字符串，格式 yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String getTimeAgoSafe(String date) {
		String result = "";
		try {
			long targetTime = parseDateToMillis(date);
			// Any exception from parsing, including a null or malformed date, is caught here and
			// leaves the result empty.
			result = getTimeAgo(targetTime);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

    /**
     * 返回xxxx之前
     * 例入1分钟前等等
     * @param time
     * @return
     */
    public static String getTimeAgo(long time) {
        long curTime = System.currentTimeMillis();
        long duration = curTime - time;
        // Uses the same thresholds as the string form, but puts no space before the unit.
        if (duration <= 0)
            return "刚刚添加";
        if (duration < 60*1000)
            return (int)(duration/1000)+"秒前";
        if (duration < 60*60*1000)
            return (int)(duration/1000/60)+"分钟前";
        if (duration < 24*60*60*1000)
            return (int)(duration/1000/60/60)+ "小时前";
        return (int)(duration/1000/60/60/24)+ "天前";
    }
    
    /**
     * 格式化时间日期
     * @param dateTime
     * @return
     */
    public static String formatDate(long dateTime){
		Date date = new Date(dateTime);
		GregorianCalendar now = new GregorianCalendar();
		now.setTime(date);

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(now.getTime());
    }

    /**
     * 把当前日期转化为字符串
     * @return
     */
    public static String getCurrentDateTime(){
        String strTime = "";
        Date now = new Date();

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        strTime = df.format(now);

        return strTime;
    }
    
    /**
     * 转化时间长度为字符串
     * @param duration
     * @return
     */
    public static String formatDuration(int duration) {
    	// Milliseconds are truncated to whole seconds and split into minutes and seconds, each
    	// padded to two digits; e.g. 125000 gives 125 s, min 2, sec 5, so "02:05". Minutes are not
    	// wrapped into hours, so 3725000 gives "62:05".
    	int totalSec = duration/1000;
        int min = 0;
        int sec;
        if(totalSec >= 60)
        {
        	sec = totalSec%60;
        	if(totalSec > 3600) {
        		min = totalSec/60;
        	} else
        		min = totalSec/60;
        }
        else
        {
        	sec = totalSec%60;
        }
        
        String minStr = "0" + min +":";
        if(min > 9)
            minStr = min +":";
        
        String secStr = "0" + sec;
        
        if(sec > 9)
            secStr = sec+"";
        
        return minStr+secStr;
    }
    
    /**
     * 将字符串转换为播放数
     * @param _stringnum
     * @return
     */
    public static String formatPlayCount(String _stringnum) {
		String result_str = "";
		try {
			int num = Integer.parseInt(_stringnum);
			// Counts of 10000 or more are divided by 10000 with truncation, e.g. "25600" gives
			// "2万". Smaller counts return the input unchanged, and non-numeric text returns an
			// empty result.
			if (num >= 10000) {
				result_str = num / 10000 + "万";
			} else {
				result_str = _stringnum;
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result_str;
	}
}
