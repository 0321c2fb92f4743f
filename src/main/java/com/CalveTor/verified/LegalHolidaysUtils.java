/*
 * Decides whether today counts as a holiday for play-time limits by comparing the yyyyMMdd string
 * from GetToday with two fixed date lists. A make-up work day overrides everything else; otherwise
 * any Saturday or Sunday counts, and on other weekdays only the listed holiday dates count. Dates
 * outside both lists fall back to the weekday rule alone.
 */
package com.CalveTor.verified;

/**
 * 
 * 法定节假日
 * 法定节假日时间段
 * 2019年12月30日至2020年1月1日
 * 2020年1月24日至30日
 * 2020年4月4日至6日
 * 2020年5月1日至5日
 * 2020年6月25日至27日
 * 2020年10月1日至8日
 *
 */
public class LegalHolidaysUtils {


    private static String[] LegalHolidays = {
            "20191230", "20191231", "20200101",
            "20200124", "20200125", "20200126", "20200127", "20200128", "20200129", "20200130",
            "20200404", "20200405", "20200406",
            "20200501", "20200502", "20200503", "20200504", "20200505",
            "20200625", "20200626", "20200627",
            "20201001","20201002","20201003","20201004","20201005", "20201006", "20201007","20201008"};


    //周末调休需要补班的日期
    private static String[] NotLegalHolidays = {
            "20200119","20200201","20200426","20200509","20200628","20200927","20201010"};

    public static boolean TodayIsLegalHolidays(){
        boolean result = false;
        Week week = GameTimeUtils.GetTodayWeek();

        String date = GameTimeUtils.GetToday();

        // Example: 20200119 is a Sunday, but it is in NotLegalHolidays, so the result is false.
        if (isExist(date,NotLegalHolidays)) {//补班日
            result = false;
        }else{
            // Weekends return true without checking LegalHolidays, so that list only affects
            // weekdays.
            if (week == Week.Sunday || week == Week.Saturday){
                result = true;
            }else{
                if (isExist(date , LegalHolidays)){
                    result = true;
                }else {
                    result =false;
                }
            }
        }

        return result;
    }

    /**
     * Scans every entry, even after a match is found; because the parameter is varargs, an array
     * can be passed to it directly.
     */
    private static boolean isExist(String game, String ... what){
        boolean result = false;
        for (String key : what) {
            if (game.equals(key)) {
                result = true;
            }
        }
        return result;
    }
}
