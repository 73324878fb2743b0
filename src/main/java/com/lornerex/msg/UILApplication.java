package com.lornerex.msg;

import android.app.Application;
import android.content.Context;

import com.lornerex.msg.util.AppUtils;
import com.d.a.b;
import com.google.android.gms.analytics.l;
import com.google.android.gms.analytics.v;

import java.util.HashMap;

/**
 * The constructor already fills AppUtils.context and AppUtils.application, so AppUtils holds them
 * before onCreate and before any activity starts.
 */
public class UILApplication extends Application {
	static Context appContext;
	public static l analytics;
	public static v defaultTracker;
	public static b imageLoader = new b(com.d.a.m.b);

	public UILApplication() {
		appContext = this;
		applicationContext = this;
		AppUtils.application=this;
		AppUtils.context=applicationContext;
	}

	HashMap<TrackerType, v> trackers = new HashMap<TrackerType, v>();

	synchronized public v getTracker(TrackerType trackerId) {
		v t=l.a(this).a(R.xml.app_tracker);
		return t;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		android.support.b.a_2.a(this);
	}

	Context applicationContext;

	@Override
	public void onCreate() {

		super.onCreate();
		appContext = this;
		applicationContext = this;

		// analytics and defaultTracker are set only here, so they are null until onCreate runs.
		analytics = l.a(this);
		defaultTracker = analytics.a(R.xml.app_tracker);
		AppUtils.context=applicationContext;
		AppUtils.application=this;
	

	}

}
