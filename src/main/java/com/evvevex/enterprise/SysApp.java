/*
 * Application entry point that stores the application context for static access and initializes
 * crash reporting, the web engine, storage, images, sharing, networking, login and logging in a
 * fixed order. When free storage is too low, onCreate stops after the first two SDKs and
 * initialized stays false, which onTrimMemory checks before touching the image cache.
 */
package com.evvevex.enterprise;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.evvevex.a.callback.NetRequestManager;
import com.evvevex.a.list.PreferenceStore;
import com.evvevex.a.list.StorageUtils;
import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.data.LoginManager;
import com.evvevex.enterprise.database.EcloudDbManager;
import com.evvevex.enterprise.share.ShareHelper;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.devtools.thread.BackgroundThread;
import com.alvanex.core.LogManager;
import com.alvanex.core.LoggerConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

public class SysApp extends Application
{
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate, so classes in secondary dex files can
		// load.
		MultiDex.install(this);
	}
	private static Context appContext;
	private boolean initialized;

	public SysApp()
	{
		initialized = false;
	}

	@Override
	public void onCreate() 
	{
		super.onCreate();

		appContext = getApplicationContext();

		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
		QbSdk.initX5Environment(this,null);
		
		// 可用存储空间不足10MB时跳过初始化
		if(StorageUtils.getAvailableBytes() < 10240 * 1024L)
			return;

		EcloudDbManager.init(appContext);
		PreferenceStore.init(appContext, "enterprise");
		ImageLoaderWrapper.init(appContext);

		ShareHelper.init(this);

		if(Validator.isDebuggable(appContext))
		{
			new BackgroundThread().start();

			com.facebook.stetho.Stetho.initialize(com.facebook.stetho.Stetho.newInitializerBuilder(appContext).enableDumpapp(com.facebook.stetho.Stetho.defaultDumperPluginsProvider(this)).enableWebKitInspector(com.facebook.stetho.Stetho.defaultInspectorModulesProvider(appContext))
					.build());
		}

		NetRequestManager.init(this);
		LoginManager.getInstance().init();

		// Debug builds log everything; otherwise the level is ASSERT, the highest Android
		// priority.
		LogManager.init(new LoggerConfig.Builder()
				.configure()
				.setLogLevel(Validator.isDebuggable(appContext) ? Log.VERBOSE : Log.ASSERT)
				.setMethodCount(3)
				.build());

		initialized = true;
	}
	
	/**
	 * Null until onCreate runs.
	 */
	public static Context getAppContext()
	{
		return appContext;
	}
	
	@Override
	public void onTerminate()
	{
		super.onTerminate();
	}

	@Override
	@SuppressLint("NewApi")
	public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		
		// Proceeds only for levels up to TRIM_MEMORY_UI_HIDDEN (20), such as the running-low
		// levels; background levels like 40 return early.
		if(level > android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
			return;
		
		if(initialized)
			ImageLoader.getInstance().clearMemoryCache();
		
		System.gc();
	}
}
