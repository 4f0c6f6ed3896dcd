/*
 * Keeps home-screen widgets current by calling WidgetUpdater.updateWidgets once a second from a
 * handler on the main thread. On Android O and later the service runs in the foreground with a
 * minimum-importance notification. A screen receiver pauses ticking when the screen turns off, and
 * when it turns back on it resets lastMinute and restarts the loop. onDestroy unregisters the
 * receiver and stops the loop.
 */
package style_7.informativeanalogclock_7;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import clock.widget.WidgetUpdater;

public class TimeService extends Service
{
	public Handler handler = new Handler();

	public BroadcastReceiver screenReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {

			// Every screen event first drops the queued tick. Screen off therefore leaves no tick
			// pending, and screen on cannot queue a second one.
			stopTicking();

			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

				WidgetUpdater.settings.lastMinute = -1;
				handler.post(tickRunnable);
			}
		}
	};

	@Override
    public IBinder onBind(Intent intent)
	{
		// not used
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			NotificationChannel channel = new NotificationChannel("widget", "Widget",
					NotificationManager.IMPORTANCE_MIN);

			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			manager.createNotificationChannel(channel);

			Notification notification = new Notification.Builder(this, "widget")
					.setSmallIcon(R.drawable.ic_launcher_foreground)
					.setContentIntent(PendingIntent.getActivity(this, 0,
							new Intent(this, Main.class).setFlags(
									Intent.FLAG_ACTIVITY_NEW_TASK), 0))
					.setContentTitle(getString(R.string.app_name))
					.setContentText(getString(R.string.service_description))
					.build();

			startForeground(1, notification);
		}

		WidgetUpdater.settings.lastMinute = -1;
		handler.post(tickRunnable);

		IntentFilter screenStateFilter = new IntentFilter();
		screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
		screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);

		this.registerReceiver(screenReceiver, screenStateFilter);
	}

	@Override
	public void onDestroy()
	{
		this.unregisterReceiver(this.screenReceiver);
		stopTicking();
		super.onDestroy();
	}

	public void stopTicking()
	{
		handler.removeCallbacks(tickRunnable);
	}

	public Runnable tickRunnable = new Runnable() {

		public void run() {

			WidgetUpdater.updateWidgets(getApplicationContext());
			// Removing pending copies before reposting keeps only one tick queued, even when
			// onCreate or the receiver also posts the runnable.
			stopTicking();
			handler.postDelayed(tickRunnable, 1000);
		}
	};
}
