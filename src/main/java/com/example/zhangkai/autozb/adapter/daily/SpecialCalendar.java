/*
 * Calendar helpers that give whether a year is a leap year, how many days a month has and which
 * weekday a month's first day falls on, counted from Monday. The isLeapYear result is meant to be
 * passed as the flag to getDaysOfMonth. Each getter stores its latest answer in an instance field
 * before returning it.
 */
package com.example.zhangkai.autozb.adapter.daily;

import java.util.Calendar;

public class SpecialCalendar {		
    private int daysOfMonth = 0;

    /**是否是闰年*/
    public boolean isLeapYear(int year) {
        /**
         * 参数为要比较的年份
         * 返回值为是否是闰年
         */	
        if(year % 100 == 0 && year % 400 ==0) {
            return true;
        }else if(year % 100 !=0 && year % 4 ==0) {
            return true;
        }
        return false;
    }

    /**获取月份天数*/	
    public int getDaysOfMonth(boolean isLeapyear,int month) {
        /**
         * 参数为是否闰年和月份
         * 返回值为该月份的天数，月份无效时保留上次的结果
         */		
        switch(month) {
            case 1: case 3: case 5: case 7: case 8: case 10: case 12:
                    daysOfMonth=31;
                    break;
            case 4: case 6: case 9: case 11: 
                    daysOfMonth=30;
                    break;
            // February is the only month that depends on the flag: true gives 29, false gives 28.
            case 2: 
                if(isLeapyear) {
                    daysOfMonth=29;
                }else {
                    daysOfMonth=28;
                }
        }
        return daysOfMonth;
    }

    /**获取月份星期*/
    private int dayOfWeek = 0;
    public int getWeekdayOfMonth(int year,int month) {
        /**
         * 参数为要设置的年份和月份
         * 
         * 获取当月第一天位于周几（周一为0，周日为6）
         */
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, so month 3 is passed as 2; day 1 pins the date to the
        // first of the month.
        cal.set(year, month-1, 1);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so Sunday maps to 1+5=6 and Monday to
        // 2-2=0.
        if(cal.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY) {
            dayOfWeek =  cal.get(Calendar.DAY_OF_WEEK)+5;
        }else {
            dayOfWeek =  cal.get(Calendar.DAY_OF_WEEK)-2;
        }
        return dayOfWeek;
    }
}
