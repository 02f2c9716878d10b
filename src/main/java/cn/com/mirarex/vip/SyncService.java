package cn.com.mirarex.vip;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.text.SimpleDateFormat;

public class SyncService extends Service {
    private static final String TAG = "alun" + SyncService.class.getSimpleName();
    @Override
    public void onCreate() {
	super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
	return null;
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
	super.onStart(intent, startId);
	registerSchedule();
    }
    
    // 注册定时同步，每小时启动一次 RefreshService
    private void registerSchedule() {
	AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
	Intent fire = new Intent(SyncService.this, RefreshService.class);
	fire.putExtra("type","soft");
	PendingIntent pi = PendingIntent.getService(SyncService.this, 0, fire, 0);

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	long begintime = System.currentTimeMillis();
	// First fires immediately, then every hour. RTC_WAKEUP wakes the device. The
	// PendingIntent has the same request code and an equal intent each time, so a repeated onStart
	// replaces the alarm instead of adding another.
	am.setRepeating(AlarmManager.RTC_WAKEUP, begintime, AlarmManager.INTERVAL_HOUR, pi);
    }


    @Override
    public void onDestroy() {
	super.onDestroy();
    }
}
