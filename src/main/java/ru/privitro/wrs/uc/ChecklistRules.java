/*
 * Checks whether the current time lies outside a daily window given as two hour:minute strings,
 * and reads the flag that says whether the window applies. Both bounds are placed on today's date,
 * so an end earlier than the start means the window crosses midnight.
 */
package ru.privitro.wrs.uc;

import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;

import ru.privitro.wrs.data.SystemPropertyRepo;
import ru.privitro.wrs.util.Logger;

public class ChecklistRules {

    private final String delimiter;

    public ChecklistRules() {
        delimiter = ":";
    }

    public boolean getChecklistIntervalConsideringMode(){
        // A missing property counts as false, so the window is ignored unless it is switched on.
        Boolean b = SystemPropertyRepo.INSTANCE.getBooleanProperty("checklist.check.interval");
        return b == null ? false : b;
    }

    public boolean isOutOfInterval(String intervalStart, String intervalEnd){
        // A null or empty bound switches the check off, and the time counts as inside the window.
        if (TextUtils.isEmpty(intervalStart)) {
            Logger.l("intervalStart is Empty. Won't consider time interval");
            return false;
        }
        if (TextUtils.isEmpty(intervalEnd)) {
            Logger.l("intervalEnd is Empty. Won't consider time interval");
            return false;
        }
        // Each bound needs an hour and a minute around the colon, and a part that is not a number
        // makes parseInt throw. Seconds are zeroed, but milliseconds keep the current value.
        String[] startDateSplit = intervalStart.split(delimiter);
        Calendar nowDate = Calendar.getInstance();
        long nowTime = nowDate.getTimeInMillis();
        Log.d("Valo", "nowDate -> " + nowDate.getTime() );
        nowDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startDateSplit[0]));
        nowDate.set(Calendar.MINUTE, Integer.parseInt(startDateSplit[1]));
        nowDate.set(Calendar.SECOND, 0);
        long startTime = nowDate.getTimeInMillis();
        Date startDate = nowDate.getTime();

        String[] finishDateSplit = intervalEnd.split(delimiter);

        Calendar finishDateObj = Calendar.getInstance();
        finishDateObj.set(Calendar.HOUR_OF_DAY, Integer.parseInt(finishDateSplit[0]));
        finishDateObj.set(Calendar.MINUTE, Integer.parseInt(finishDateSplit[1]));
        finishDateObj.set(Calendar.SECOND, 0);
        long finishTime = finishDateObj.getTimeInMillis();
        Date endDate = finishDateObj.getTime();

        // Both bounds count as outside. With 22:00 to 06:00 the end is earlier, so 12:00 falls
        // between 06:00 and 22:00 and gives true, while 03:00 gives false. With 09:00 to 18:00,
        // 12:00 gives false.
        Log.d("Valo", "startDate -> " + startDate );
        Log.d("Valo", "endDate -> " + endDate );

        // interval crossing midnight: outside means between end and start
        if (finishTime < startTime)
            return nowTime >= finishTime && nowTime <= startTime;
        else
            return nowTime <= startTime || nowTime >= finishTime;
    }
}
