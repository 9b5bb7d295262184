/*
 * onStartCommand stores the PackageName extra in a field and posts a KillSelfTask 100 ms later.
 * The task's call to launchTargetApp reads that field when it runs, so a second start within the
 * delay makes both runs open the newer package.
 */
package com.evvevex.enterprise.module.server;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Relaunches the package named in the start intent after a short delay, then stops itself.
 */
public class KillSelfAppService extends Service {

	private Handler handler = new Handler();
	private String packageName;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String packageName = intent.getStringExtra("PackageName");
		this.packageName = packageName;
		handler.postDelayed(KillSelfTask.create(this), 100);
		return super.onStartCommand(intent, flags, startId);
	}

	final void launchTargetApp() {
		startActivity(getPackageManager().getLaunchIntentForPackage(this.packageName));
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	
}
