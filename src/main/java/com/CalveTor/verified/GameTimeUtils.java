/*
 * Tracks the time played each day, in seconds, through DataBaseUtils records keyed by the yyyyMMdd
 * date, and sets the daily cap from LegalHolidaysUtils: 5400 seconds on working days and 10800 on
 * weekends and holidays. MaxGameTime is computed once, in the static initializer, when the class
 * first loads, so it reflects the day of loading and is not recomputed if the date changes later.
 * Each call to SaveTodayGameTime adds 60 seconds, so it is meant to run once per minute of play.
 */
package com.CalveTor.verified;

import com.CalveTor.database.DataBaseUtils;
import com.CalveTor.database.GameTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 时间相关工具类
 *
 */
public class GameTimeUtils {

    /**
     * 1*3600 + 30*60 = 5400 seconds, the 1.5 hours stated in VerifiedString.
     */
    private static final int Not_Legal_Holiday_Time =  1 * 60 *  60 + 30 * 60;
    private static final int Legal_Holiday_Time = 3 * 60 * 60;
    public  static int MaxGameTime = Not_Legal_Holiday_Time;

    static {
        // This calls LegalHolidaysUtils, which calls back into GetTodayWeek and GetToday here;
        // this works because those methods read no static fields.
        MaxGameTime = GetTodayMaxGameTime();
    }

    /**
     * 获取系统日期
     * @return
     */
    public static String GetToday(){

        Date cuDate=new Date();

        // The yyyyMMdd pattern must match the date lists in LegalHolidaysUtils, for example
        // "20200501".
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

        return format.format(cuDate);

    }

    //获得星期几
    public static Week GetTodayWeek(){
        Week week=null;
        Date date = new Date();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and all seven values are mapped.
        int w=calendar.get(Calendar.DAY_OF_WEEK);
        switch (w) {//星期日为一周的第一天
            case 1:
                week=Week.Sunday;
                break;

            case 2:
                week=Week.Monday;
                break;

            case 3:
                week=Week.Tuesday;
                break;

            case 4:
                week=Week.Wednesday;
                break;

            case 5:
                week=Week.Thursday;
                break;

            case 6:
                week=Week.Friday;
                break;

            case 7:
                week=Week.Saturday;
                break;
        }
        return week;
    }

    /**
     * 获取系统时间
     * @return
     */
    public static String GetCurTime(){

        Date cuDate=new Date();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return format.format(cuDate);

    }

    /**
     * 获取当前月的第一天
     *
     */
    public static String GetCurMonthFirstDay() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Calendar c = Calendar.getInstance();
        // Adding 0 months leaves the date unchanged; setting day 1 then turns 2020-02-17 into
        // 2020-02-01.
        c.add(Calendar.MONTH, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);

        return format.format(c.getTime());
    }

    /**
     * 获取当前月的最后一天
     *
     */
    public static String GetCurMonthEndDay() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Calendar c = Calendar.getInstance();
        // getActualMaximum accounts for month length and leap years, so February 2020 gives
        // 2020-02-29.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format.format(c.getTime());

    }

    /**
     * 更新玩家游戏时间
     */
    public static boolean SaveTodayGameTime() {
        boolean isSaveSuccess = false;

        //查询今日游戏时间
        String today = GetToday();

        GameTime gameTime = DataBaseUtils.SelectGameTime(new GameTime(0, today));
        int t = gameTime.getGameTime();

        // A stored total of 0 is treated as no record for today, so the first minute is inserted
        // and later minutes are updated.
        if (t == 0) {
            t = 60;

            isSaveSuccess = true;

            gameTime.setGameTime(t);
            gameTime.setDate(today);

            DataBaseUtils.AddGameTime(gameTime);
        } else {
            //未超过今日最大游戏时长时累加一分钟
            if (t <=   MaxGameTime) {

                // The check uses <= before adding, so the total can reach MaxGameTime + 60: at
                // 5400 one more call stores 5460, and the next call returns false.
                t += 60;

                isSaveSuccess = true;

                gameTime.setGameTime(t);
                gameTime.setDate(today);

                DataBaseUtils.UpdateGameTime(gameTime);

            } else {

                isSaveSuccess = false;

            }
        }

        return isSaveSuccess;
    }


    /**
     * 由秒转换为时间
     */
    public static String GetSecondToHour(int second) {
        String time = "";

        // Leftover seconds are dropped: 59 gives "0分钟" and 5400 gives "1小时30分钟".
        if (second < 60 * 60) {
            time = (second / 60) + "分钟";
        } else {
            time = (second / (60 * 60))
                    + "小时" + (second % (60 * 60)) / 60 + "分钟";
        }

        return time;
    }

    /**
     * 获取今日已经游戏时间
     * @return
     */
    public static int GetTodayGameTime(){
        //查询今日游戏时间
        String today = GetToday();

        return DataBaseUtils.SelectGameTime(new GameTime(0, today)).getGameTime();
    }

    //根据是否为节假日获取今日最大游戏时长
    public static int GetTodayMaxGameTime(){
        return TodayIsHolidayResult();
    }
    private static boolean isEmpty(Object str) {
        // null, "" and the literal text "null" all count as empty.
        if (null == str) {
            return true;
        } else {
            String s;
            try {
                s = String.valueOf(str);
                if (s.equals("null")) {
                    return true;
                }
                return s.equals("");
            } catch (Exception e) {
                return true;
            }
        }
    }
    public static int TodayIsHolidayResult() {
        int time;

        // Returns the cap in seconds for today.
        if (LegalHolidaysUtils.TodayIsLegalHolidays()) {
            time = Legal_Holiday_Time;
        }else {
            time = Not_Legal_Holiday_Time;
        }

        return time;
    }
    public static boolean isIsHoliday(){
        return LegalHolidaysUtils.TodayIsLegalHolidays();
    }

}
