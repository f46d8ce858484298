/*
 * Shows dose reminders and keeps them chained: an alarm broadcast shows one notification and
 * schedules the next, while a boot broadcast only schedules. setAlarm stores the chosen slot in
 * the "index" preference; NotifyMe reads it back as the column, and today's dose state as the row,
 * of AlertMessages' message and sound tables.
 */
package com.zenvovan.tbkit.notification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.Toast;

import com.zenvovan.tbkit.R;
import com.zenvovan.tbkit.activity.NotificationActivity;
import com.zenvovan.tbkit.database.MySharedPreference;

import java.util.Calendar;

public class MyReceiver extends BroadcastReceiver {//Reschedules the reminder on boot, otherwise shows the reminder and schedules the next one
	
	public static PendingIntent alarmIntent;
	private static AlarmManager alarmMgr;
	@Override
	public void onReceive(Context context, Intent intent) {		
			try {
				// Alarms are cleared by a reboot, so the boot broadcast re-arms without showing a
				// reminder.
				if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
				{	
					setAlarm(context);	
				}				
				else{
					
				// NotifyMe must run first: it reads the slot the previous setAlarm stored, which
				// setAlarm then overwrites for the next alarm.
				NotifyMe(context);
				setAlarm(context);
				}//else
			}catch(Exception e)	{
				e.printStackTrace();
				Toast.makeText(context,"Service Exception...", Toast.LENGTH_LONG).show(); }
			
	}//Local onRecieve Method end	
	
	public static void setAlarm(Context context)
	{
		
		//Setting System Clock and Reminder Here
		Calendar calendar=Calendar.getInstance();
		int hour=calendar.get(Calendar.HOUR_OF_DAY);
		
		// Takes the first slot whose hour is still ahead, so time must be ascending; with, say,
		// {9,13,18,21}, 14:30 gives hour 18 and index 2, and 13:05 also gives slot 2 because the
		// test is strict.
		if(hour<AlertMessages.time[0]){
			hour=AlertMessages.time[0];
			MySharedPreference.writePref(context,"index",0);
		}
		else if(hour<AlertMessages.time[1]){
			hour=AlertMessages.time[1];
			MySharedPreference.writePref(context,"index",1);
		}
		else if(hour<AlertMessages.time[2]){
			hour=AlertMessages.time[2];
			MySharedPreference.writePref(context,"index",2);
		}
		else if(hour<AlertMessages.time[3]){
			hour=AlertMessages.time[3];
			MySharedPreference.writePref(context,"index",3);
		}
		else {
			hour=AlertMessages.time[0];
			MySharedPreference.writePref(context,"index",0);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		calendar.set(Calendar.HOUR_OF_DAY,hour);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);//instance of alarm manager;
		Intent alarmService=new Intent(context,MyReceiver.class);
		// Same request code and flags each time, so set() replaces any pending alarm rather than
		// adding another.
		alarmIntent=PendingIntent.getBroadcast(context, 0, alarmService,0);
		alarmMgr.set(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),alarmIntent);

	}//Set Alarm Method Close

	
	
	public void NotifyMe(Context context){
		int doseState =MySharedPreference.readPref(context, MySharedPreference.today());

		String[]messages=AlertMessages.dose_mess[doseState];
		int[]sounds=AlertMessages.doseVoice[doseState];
		int slot=MySharedPreference.readPref(context,"index");	
		
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setSmallIcon(R.drawable.ic_launcher_m);
		mBuilder.setContentTitle(context.getResources().getString(R.string.app_name));
		mBuilder.setContentText(messages[slot]);	
		mBuilder.setTicker("Active Compliance"); 
		mBuilder.setAutoCancel(true);
		
		//Setting vibration
		long[] pattern = {500,200,500,200,500,200,500,200,500};
		mBuilder.setVibrate(pattern);
		//Setting audio alert
		 mBuilder.setSound(Uri.parse("android.resource://"+context.getPackageName()+"/"+R.raw.dnt_one)); 		
		//Start Intent	
		Intent resultIntent = new Intent(context,NotificationActivity.class);
		resultIntent.putExtra("message",messages[slot]);
		resultIntent.putExtra("sound",sounds[slot]);
		resultIntent.putExtra("NotifHeader","Alert Message");
		resultIntent.putExtra("iconHeader",R.drawable.ic_launcher);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(NotificationActivity.class);
		stackBuilder.addNextIntent(resultIntent);
		// FLAG_CANCEL_CURRENT drops an earlier pending intent with code 11, so the new message and
		// sound extras take effect.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(11,PendingIntent.FLAG_CANCEL_CURRENT);
		
		mBuilder.setContentIntent(resultPendingIntent);
		mBuilder.setNumber(slot+1);
		
		NotificationManager notfMgr=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);		
		// Fixed id 0 makes each reminder replace the previous one.
		notfMgr.notify(0, mBuilder.build());
	}	
}//Receiver End
