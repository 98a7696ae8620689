package com.allato.inout.inout.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.allato.inout.inout.service.ClearService;
import com.allato.inout.inout.service.LocationService;

import java.util.Calendar;

public class AlarmScheduler{


    /**
     * This is to schedule the clearing service, just executed at 6 am every day
     * @param context the app context
     * @param schedule true to schedule, false to unschedule
     */
    public static void scheduleClearService(Context context, boolean schedule){
        PendingIntent pendingIntent = PendingIntent.getService(context, 12345, new Intent(context, ClearService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if(schedule){
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            //Execute the clearing events at 6 am every day
            calendar.set(Calendar.HOUR_OF_DAY, 6);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            long time = calendar.getTimeInMillis();
            if(time < System.currentTimeMillis()){
                //Delay until next day if the time already passed today
                time += AlarmManager.INTERVAL_DAY;
            }
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Schedules an hourly start of the location service, whose destruction stops the location updates.
     * @param context the app context
     * @param schedule true to schedule, false to unschedule
     */
    public static void scheduleLocationService(Context context, boolean schedule){
        PendingIntent pendingIntent = PendingIntent.getService(context, 54321, new Intent(context, LocationService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if(schedule){
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),AlarmManager.INTERVAL_HOUR  , pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }
}
