/*
 * Static helpers that turn epoch values into display strings and parse fixed-pattern date strings
 * back into milliseconds. The helpers take two units: some take epoch seconds and multiply by
 * 1000, others take milliseconds directly, so a caller must pick the variant that matches its
 * unit. Each pattern-based formatter builds its own SimpleDateFormat per call, so no instance of
 * that non-thread-safe class is shared. The relative-time methods compare against the current
 * clock and hand items more than seven days old to formatDateSmart. getDateCategory combines
 * calendar-day arithmetic with isSameWeek and isThisMonth.
 */
package com.melrinex.phtt.utils;

import com.blankj.utilcode.util.TimeUtils;
import com.ganhigh.melrinex.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Declared abstract and given only static members, so callers use it without creating an instance.
 */
public abstract class DateUtils {
    /**
     * Public and non-final, so a change to this pattern affects every later call to
     * formatDateTimeDefault.
     */
    public static String datePattern  = "yyyy-MM-dd HH:mm a";
    /**
     * formatElapsedGmt picks timePattern or minuteSecondPattern depending on whether the duration
     * reaches one hour.
     */
    public static String timePattern  = "HH:mm:ss";
    public static String minuteSecondPattern  = "mm:ss";
    /**
     * get tomorrow dateString
     *
     * @return dateString
     */
    public static String getTomorrowDate() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, so the last day of a year yields the
        // first day of the next year, in the default time zone.
        calendar.add(Calendar.DATE, 1);
        return df.format(calendar.getTime());
    }

    public static String formatMonthDay(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd", Locale.getDefault());
        // The input is epoch seconds, and multiplying by 1000 gives the milliseconds that Date
        // expects.
        return sdf.format(new Date(timestamp * 1000));
    }

    public static String formatNowCompact() {
        // Fourteen digits with no separators, largest unit first, so the strings sort in time
        // order as plain text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Returns 1 for today or a future day, 2 for earlier this week, 3 for earlier this month and 4
     * otherwise. The input is epoch seconds and is converted to milliseconds before the week and
     * month checks.
     */
    public static int getDateCategory(long timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date itemDateTime = new Date(timestamp * 1000);
        try {
            // Formatting and then re-parsing with a date-only pattern truncates both instants to
            // local midnight, so the difference counts calendar days rather than 24-hour spans.
            Date itemDate = simpleDateFormat.parse(simpleDateFormat.format(itemDateTime));
            Date nowDate = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
            long ms = nowDate.getTime() - itemDate.getTime();
            // Across a daylight-saving change a whole day can be 23 or 25 hours, so the division
            // is rounded to count it as one day.
            long d = Math.round(ms / (double) (1000 * 60 * 60 * 24));
            // d is 0 for today and negative for a future day, and both count as category 1. An
            // item from 23:59 yesterday gives d=1 even when only minutes have passed, so it falls
            // through to the week check.
            if (d < 1)
                return 1;
            else if (isSameWeek(timestamp * 1000))
                return 2;
            else if (isThisMonth(timestamp * 1000))
                return 3;
            else
                return 4;

        } catch (ParseException e) {
            // If parsing fails, the item is treated as today.
            e.printStackTrace();
            return 1;
        }
    }

    public static String formatHourMinuteMillis(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Takes milliseconds, unlike formatHourMinute. DateFormat.format accepts the boxed long as
        // a Number.
        return sdf.format(millis);
    }

    public static String formatHourMinute(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Gives the same output as formatHourMinuteMillis, but the input is epoch seconds.
        return sdf.format(timestamp * 1000);
    }

    public static String format12HourTime(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a", Locale.getDefault());
        // 12-hour clock with no leading zero on the hour, for example 9:05 PM. The input is epoch
        // seconds.
        return sdf.format(timestamp * 1000);
    }

    /**
     * timeSeconds is compared with currentTimeMillis()/1000. 0
     * gives "". A negative delta (a future time) gives "Now". Example: delta 150 gives "2 minutes
     * ago"; 8 days falls through to formatDateSmart.
     */
    public static String getRelativeTimeAgo(long timeSeconds) {
        if (timeSeconds == 0) {
            return "";
        }
        long currentSeconds = System.currentTimeMillis() / 1000;

        String result;
        long delta = (currentSeconds - timeSeconds);

        // Each bucket uses integer division, so 119 seconds is still 1 minute and 3599 seconds is
        // 59 minutes.
        if (delta < 1 * 60 && delta >= 0) {
            return "Now";
        } else if (delta >= 1 * 60 && delta < 60 * 60) {
            long minutes = delta / 60;
            // Only a count of exactly 1 takes the singular wording.
            if (minutes > 1) {
                result = minutes + " minutes ago";
            } else
                result = minutes + " minute ago";
        } else if (delta >= 60 * 60 && delta < 60 * 60 * 24) {
            long hour = delta / 60 / 60;
            if (hour > 1)
                result = hour + " hours ago";
            else
                result = hour + " hour ago";

        } else if (delta >= 60 * 60 * 24) {
            long day = delta / 60 / 60 / 24;
            // A delta of exactly 7 days still reads "7 days ago".
            if (day > 7)
                return formatDateSmart(timeSeconds * 1000);
            if (day > 1)
                result = day + " days ago";
            else
                result = day + " day ago";
        } else
            return "Now";
        return result;
    }

    public static boolean isToday(long timeMills) {
        return isSameDateWithPattern(timeMills, "yyyy-MM-dd");
    }

    public static boolean isThisMonth(long timeMills) {
        return isSameDateWithPattern(timeMills, "yyyy-MM");
    }

    /**
     * Two instants match when their text under the pattern is equal, so the pattern decides the
     * granularity: "yyyy-MM" matches any day in the same month and year. The default locale and
     * time zone apply.
     */
    public static boolean isSameDateWithPattern(long timeMills, String pattern) {
        Date itemDateTime = new Date(timeMills);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String itemday = simpleDateFormat.format(itemDateTime);
        String nowDay = simpleDateFormat.format(new Date());
        if (itemday.equals(nowDay)) {
            return true;
        } else
            return false;
    }

    /**
     * WEEK_OF_YEAR repeats every year, so the seven-day distance check stops a date from another
     * year with the same week number from matching. Week boundaries follow the default locale's
     * first day of the week.
     */
    private static boolean isSameWeek(long timeMills) {
        Calendar calendarNow = Calendar.getInstance();
        int nowWeek = calendarNow.get(Calendar.WEEK_OF_YEAR);
        // The current instant is saved before the same Calendar is reused for the item.
        long nowMills = calendarNow.getTimeInMillis();

        calendarNow.setTime(new Date(timeMills));
        int itemWeek = calendarNow.get(Calendar.WEEK_OF_YEAR);

        return itemWeek == nowWeek && Math.abs(nowMills - timeMills) < 7L * 24 * 60 * 60 * 1000;
    }

    public static boolean isSameDayAsToday(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        // Like isToday, this compares calendar dates by formatted text, here with a month-name
        // pattern.
        return sdf.format(new Date(millis)).equals(sdf.format(new Date()));
    }

    public static String formatMinuteSecondMillis(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // Formats the minute and second fields of the instant in the default time zone. For a
        // plain duration, formatElapsedGmt pins GMT instead.
        return sdf.format(millis);
    }

    public static String formatMinuteSecond(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
        return sdf.format(new Date(millis));
    }

    /**
     * A coarser variant of getRelativeTimeAgo that also takes seconds. Under an hour, or in the
     * future, gives "now". Under 24 elapsed hours gives "today". Two to seven days reads "N days
     * ago", and anything older goes to formatDateSmart.
     */
    public static String getRelativeTimeShort(long timeSeconds) {

        String result;

        long delta = (System.currentTimeMillis() / 1000 - timeSeconds);

        if (delta < 60 * 60 && delta >= 0) {
            return "now";
        } else if (delta >= 60 * 60 && delta < 60 * 60 * 24) {
            return "today";

        } else if (delta >= 60 * 60 * 24) {
            long day = delta / 60 / 60 / 24;
            if (day > 7)
                return formatDateSmart(timeSeconds * 1000);
            if (day > 1)
                result = day + " days ago";
            else
                result = day + " day ago";
        } else
            return "now";
        return result;
    }

    /**
     * Splits a count of seconds into days, hours, minutes and seconds, padding each clock field to
     * two digits. For 3725, the one-to-24-hour branch gives hour 1 and remainder 125, which gives
     * 02:05, so "01:02:05". For 90061, one day is removed, leaving 3661, so "1 Day 01:01:01".
     */
    public static String formatDuration(long second) {

        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        long dayRemainder = second % (24 * 60 * 60);
        // hourRemainder comes from the original total, but a day is a whole number of hours, so it
        // equals the remainder left after removing both days and hours.
        long hourRemainder = second % (60 * 60);
        if (second >= 24 * 60 * 60) {
            day = second / (24 * 60 * 60);
            if (dayRemainder != 0) {
                // Subtracts the whole days, leaving the part under one day.
                second = (second - (24 * day) * 60 * 60);
                if (second >= 60 * 60 && second < 24 * 60 * 60) {
                    hour = second / (60 * 60);
                    if (hourRemainder != 0) {
                        if (hourRemainder >= 60) {
                            min = hourRemainder / 60;
                            sec = hourRemainder % 60;
                            if (sec != 0) ;
                        } else if (hourRemainder < 60) {
                            sec = hourRemainder;
                        }
                    } else {
                    }
                } else if (second < 60 * 60) {
                    min = second / 60;
                    sec = second % 60;
                    if (sec != 0) ;
                }
            } else {
            }
        } else if (second >= 60 * 60 && second < 24 * 60 * 60) {
            hour = second / (60 * 60);
            if (hourRemainder != 0) {
                min = hourRemainder / 60;
                sec = hourRemainder % 60;
                if (sec != 0) ;
            } else if (hourRemainder < 60) {
            } else {
            }
        } else if (second < 60 * 60) {
            min = second / 60;
            sec = second % 60;
            if (sec != 0) ;
        }

        // The day count is not padded and reads "Days" only above 1. The clock fields get at most
        // one leading zero.
        if (day > 0)
            return day + (day > 1 ? " Days " : " Day ") +
                    (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min) + ":" + (sec < 10 ? "0" + sec : sec);
        else
            return
                    (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min) + ":" + (sec < 10 ? "0" + sec : sec);
    }

    /**
     * Uses the same split as formatDuration, but only days and hours reach the output. Minutes and
     * seconds are dropped, not rounded: 90061 gives "1d 01h" and 5399 gives "0d 01h".
     */
    public static String formatDurationDaysHours(long second) {

        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        long dayRemainder = second % (24 * 60 * 60);
        long hourRemainder = second % (60 * 60);
        if (second >= 24 * 60 * 60) {
            day = second / (24 * 60 * 60);
            if (dayRemainder != 0) {
                second = (second - (24 * day) * 60 * 60);
                if (second >= 60 * 60 && second < 24 * 60 * 60) {
                    hour = second / (60 * 60);
                    if (hourRemainder != 0) {
                        if (hourRemainder >= 60) {
                            min = hourRemainder / 60;
                            sec = hourRemainder % 60;
                            if (sec != 0) ;
                        } else if (hourRemainder < 60) {

                        }
                    } else {
                    }
                } else if (second < 60 * 60) {
                    min = second / 60;
                    sec = second % 60;
                    if (sec != 0) ;
                }
            } else {
            }
        } else if (second >= 60 * 60 && second < 24 * 60 * 60) {
            hour = second / (60 * 60);
            if (hourRemainder != 0) {
                min = hourRemainder / 60;
                sec = hourRemainder % 60;
                if (sec != 0) ;
            } else if (hourRemainder < 60) {
            } else {
            }
        } else if (second < 60 * 60) {
            min = second / 60;
            sec = second % 60;
            if (sec != 0) ;
        }

        if (day > 0)
            return day + "d " +
                    (hour < 10 ? "0" + hour : hour) + "h";
        else
            return "0d " + (hour < 10 ? "0" + hour : hour) + "h";
    }

    /**
     * The value is in seconds and is multiplied by 1000.
     */
    public static String formatMonthDaySeconds(long seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd", Locale.getDefault());
        return sdf.format(seconds * 1000);
    }

    public static String formatDateTimeEnglish(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // %tb is the abbreviated month name, %te the unpadded day and %tR the 24-hour HH:MM. No
        // argument index is given, so each conversion needs its own copy of the date.
        return String.format(Locale.getDefault(), "%tb . %te %tR", c.getTime(), c.getTime(), c.getTime());
    }

    public static String formatMonthDayYearTime(long timestamp) {
        // MMM and dd are adjacent, so the two-digit day follows the month name with no space. The
        // input is epoch seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("MMMdd,yyyy hh:mm a", Locale.getDefault());
        return sdf.format(timestamp * 1000);
    }

    /**
     * Takes milliseconds. When the formatted date equals today's, it returns the localised "today"
     * string.
     */
    public static String formatDateOrToday(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd, yyyy", Locale.getDefault());
        String formatted = sdf.format(new Date(millis));
        String todayFormatted = sdf.format(new Date());
        if (formatted.equals(todayFormatted)) {
            return ResourceUtils.getString(R.string.today);
        }
        return formatted;
    }

    public static String formatDateTimeOrToday(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy MMM dd h:mm a", Locale.getDefault());
        String formatted = sdf.format(new Date(millis));
        String todayFormatted = sdf.format(new Date());
        if (formatted.equals(todayFormatted)) {
            return ResourceUtils.getString(R.string.today);
        }
        return formatted;
    }

    public static String formatIsoDateSeconds(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(timestamp * 1000);
    }

    public static String formatDateTimeSlash(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault());
        // Month-first date with a 24-hour time. Like the neighbouring formatters, it takes epoch
        // seconds.
        return sdf.format(timestamp * 1000);
    }

    public static String formatDateDots(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return sdf.format(timestamp * 1000);
    }

    /**
     * Treats the value as an elapsed duration, not a wall time. GMT keeps the local offset out of
     * the fields. From one hour up it shows "HH:mm:ss", otherwise "mm:ss". A duration of 24h or more
     * wraps the hour back to 0.
     */
    public static String formatElapsedGmt(long positionTimeInMillis) {
        SimpleDateFormat displayFormat;
        String format = positionTimeInMillis>=3600_000 ? timePattern : minuteSecondPattern;
        displayFormat = new SimpleDateFormat(format, Locale.getDefault());
        displayFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return displayFormat.format(positionTimeInMillis);
    }

    /**
     * For today, returns the localised "today" label followed by the 12-hour clock from
     * formatClock. Otherwise it returns only the month-name date, with no time.
     */
    public static String formatDateWithTodayTime(long dateMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        if (sdf.format(new Date(dateMillis)).equals(sdf.format(new Date()))) {
            return ResourceUtils.getString(R.string.today) + " " + formatClock(dateMillis);
        }
        return sdf.format(new Date(dateMillis));
    }

    /**
     * Omits the year when the date falls in the current year.
     */
    public static String formatDateSmart(long dateMillis) {
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(new Date(dateMillis));

        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(new Date());
        boolean sameYear = dateCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR);
        // A current-year date reads like "Mar 05", an older one like "Mar 05, <year>", with the
        // year compared in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(sameYear ? "MMM dd" : "MMM dd, yyyy", Locale.getDefault());

        return sdf.format(new Date(dateMillis));
    }


    public static int getAgeFromBirthday(String birthday){
        // birthday must be a decimal string of epoch seconds. Long.valueOf throws
        // NumberFormatException on anything else, including null.
        java.util.Date date = new java.util.Date(Long.valueOf(birthday)*1000);
        Calendar cal = Calendar.getInstance();

        if (cal.before(birthday)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH)+1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(date);
        int yearBirth = cal.get(Calendar.YEAR) ;

        int monthBirth = cal.get(Calendar.MONTH)+1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        // Starts from the difference in calendar years and subtracts one if this year's birthday
        // has not come yet. For example, with today at month 8 day 10 and a birth date of month 8
        // day 20, the months match and 10 < 20, so the age drops by one.
        int age = yearNow - yearBirth;

        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                // monthNow==monthBirth
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                // monthNow<monthBirth
                age--;
            }
        }
        // A result of zero or below is reported as 1, so someone under one year old also gets 1.
        return age>0?age:1;
    }

    /**
     * format a date time to short clock style
     *
     * @param date date
     */
    public static String formatClock(long date) {
        return formatDate(date, "h:mm a");
    }
    public static String getTodayMonthDay() {
        DateFormat df = new SimpleDateFormat("MM/dd", Locale.getDefault());
        return df.format(new Date());
    }
    public static String getNowDateTime() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return df.format(new java.util.Date());
    }

    public static String getTodayDate() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return df.format(new Date());
    }
    /**
     * 毫秒转时分秒 加空格
     *
     * @param position
     */
    public static String formatHmsSpaced(long position) {
        // Hours do not wrap at 24, so they can go past two digits. 3723000 ms gives "01 : 02 :
        // 03", and 360000000 ms gives "100 : 00 : 00".
        long hour = position / 1000 / (60 * 60);
        String hS = (hour < 10) ? "0" + hour : "" + hour;
        long minute = (position / 1000) % 3600 / 60;
        String mS = (minute < 10) ? "0" + minute : "" + minute;
        long second = (position / 1000) % 60;
        String sS = (second < 10) ? "0" + second : "" + second;
        return hS + " : " + mS + " : " + sS;
    }


    /**
     * 毫秒转分秒 加空格
     *
     * @param position
     */
    public static String formatMsSpaced(long position) {
        // The % 3600 drops whole hours, so 3723000 ms shows only "02 : 03".
        long minute = (position / 1000) % 3600 / 60;
        String mS = (minute < 10) ? "0" + minute : "" + minute;
        long second = (position / 1000) % 60;
        String sS = (second < 10) ? "0" + second : "" + second;
        return mS + " : " + sS;
    }

    /**
     * @param date date
     */
    public static String formatDateTimeDefault(long date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern
                ,Locale.getDefault());
        // Reads the shared datePattern on every call, so it picks up any change to that field.
        return dateFormat.format(date);
    }

    /**
     * format a date time with a given pattern
     *
     * @param date    date
     * @param pattern pattern
     * @return date time string
     */
    public static String formatDate(long date, String pattern) {
        // formatClock and formatMonthDayDash both delegate here. The date is in milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(new Date(date));
    }

    /**
     * format a date time to short date style
     *
     * @param date date
     */
    public static String formatMonthDayDash(long date) {
        return formatDate(date, "MM-dd");
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTimeSeconds() {
        return System.currentTimeMillis()/1000;
    }


    /**
     * Takes seconds.
     */
    public static String formatDateSeconds(long dateSecond){
        return TimeUtils.millis2String(dateSecond * 1000,
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
    }

    public static String formatDateIso(Date date) {
        return TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
    }

    public static String formatDateUs(Date date) {
        return TimeUtils.date2String(date, new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()));
    }

    public static long parseDateUs(String dateString) {
        // Parsing uses the default time zone, so a date-only string maps to the millisecond value
        // of local midnight on that date.
        return TimeUtils.string2Millis(dateString, new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()));
    }

    public static long parseIsoDate(String dateString) {
        return TimeUtils.string2Millis(dateString, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
    }

    public static long parseIsoDateMinutes(String dateString) {
        return TimeUtils.string2Millis(dateString, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()));
    }

    public static long parseIsoDateTime(String dateString) {
        return TimeUtils.string2Millis(dateString, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
    }
}
