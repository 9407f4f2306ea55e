/*
 * Shows scheduled local notifications from a background service. The game adds NotificationMessage
 * entries to a static list, and onStart starts one static PushThread that wakes at each second
 * boundary and calls checkPushStatue. checkPushStatue finds a message whose hour, minute and
 * second equal the current time and copies its text into mmessage and title. showNotification then
 * posts those fields, so it must follow a successful check.
 */
package com.fenromex.zgagj.cyqq;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CCNotifitionService extends Service {
	public class PushThread implements Runnable
	{
		/**
		 * Checked once per loop, so setting it stops the thread after its current sleep and check.
		 */
		public boolean	threadExit = false;
		public void run() 
			{
			 	// Polls just after each second starts until threadExit is set.
			 	while(!threadExit)
			 	{
			 		try
			 		{
						// Sleeps to the next whole second; for example, it sleeps 700 ms when the
						// clock reads 12:00:05.300, so the check runs near 12:00:06.000.
						Thread.sleep(1000 - System.currentTimeMillis() % 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Matches only on the exact second, so a poll delayed past a whole second misses
					// that message.
					if(checkPushStatue())
					{
						showNotification();
					}	
			 	}
			}
	}
	
	static CCNotifitionService			myService = null;
	static boolean						bThread = false;
	/**
	 * Static, so onStart creates and starts a new thread only while this is null; later starts
	 * reuse it.
	 */
	static PushThread					mythread = null;
	/**
	 * Incremented after each post, so each notification gets a new id and none replaces an earlier
	 * one.
	 */
	static int							NotificationIndex = 0;
	
	 String 					mmessage = "";
	 String                     title = "";
	 int                        key = 1;
			
	static List<NotificationMessage>	mMessageList = new ArrayList<NotificationMessage>();
	
	public static synchronized void clearMessage()
	{
		mMessageList.clear();
	}
	public static synchronized void addMessage(NotificationMessage msg)
	{
		mMessageList.add(msg);
	}
	 
	public CCNotifitionService(Context c)
	{
		
	}
	public CCNotifitionService()
	{
		super();
		System.out.println("CCNotifitionService.CCNotifitionService()");
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}
	

	@Override
	public void onCreate() {
		super.onCreate();
		myService = this;
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.v("mylog","start service");
		if(mythread!=null)
		{
			mythread.threadExit = false;
		}
		else
		{
			mythread = new PushThread();
			new Thread(mythread).start();
		}
	 	
	}
	
	public boolean checkPushStatue()
	{
		// The game thread adds and clears messages under the same lock.
		synchronized (CCNotifitionService.class)
		{
			if(mMessageList.size()>0)
			{
				int size =  mMessageList.size();
				Calendar c = Calendar.getInstance();
				int nHour = c.get(Calendar.HOUR_OF_DAY);
				int nMin  = c.get(Calendar.MINUTE);
				int       nSec  = c.get(Calendar.SECOND);
				for(int i=0;i<size;i++)
				{
					NotificationMessage msg = mMessageList.get(i);
					// A null entry stops the scan, so entries after it are not checked this
					// second.
					if(msg==null)
					{
						Log.v("mylog","null  "+i);
						break;
					}
				

					if(msg.hour==nHour&&
					   msg.min==nMin&&
					   msg.sec==nSec)
					{
						mmessage = mMessageList.get(i).getMessage();
						title = mMessageList.get(i).getTitle();
						// Repeating messages stay in the list and match again each day at the same
						// time; others are removed after their first match.
						if(!msg.repeat)
							mMessageList.remove(i);
						return true;
					}	
				}
			}
			return false;
		}
	}
	public void showNotification() {
		Notification  not = new Notification(R.drawable.icon, mmessage, System.currentTimeMillis());
		not.defaults = Notification.DEFAULT_SOUND;
		 Intent intent = new Intent(Intent.ACTION_MAIN);
		 intent.setClassName(this, "com.fenromex.zgagj.cyqq.sg");
		 intent.addCategory(Intent.CATEGORY_LAUNCHER);
		 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		 // Tapping the notification opens the activity named above as a launcher entry in a new
		 // task.
		 PendingIntent pendingintent = PendingIntent.getActivity(this, 0, intent, 0);
		 not.setLatestEventInfo(this,title, mmessage, pendingintent);
	
		 not.number  = 1;
		
		 NotificationManager nm=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		 nm.notify(NotificationIndex, not);
		 NotificationIndex++;
	 }
	
	
}
