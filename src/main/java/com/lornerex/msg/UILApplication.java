/*
 * Application class that publishes itself as the shared context for AppUtils and its own static
 * fields, creates the default Google Analytics tracker and holds an Otto event bus bound to the
 * main thread. The constructor sets the static references already, and onCreate sets them again
 * alongside the analytics setup. getTracker caches one tracker for each TrackerType.
 */
package com.lornerex.msg;

import android.app.Application;
import android.content.Context;

import com.lornerex.msg.util.AppUtils;
import com.squareup.otto.Bus;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class UILApplication extends Application {
	static Context appContext;
	public static GoogleAnalytics analytics;
	public static Tracker defaultTracker;
	/**
	 * ThreadEnforcer.MAIN makes the bus throw when it is used from any thread other than the main
	 * one.
	 */
	public static Bus bus = new Bus(com.squareup.otto.ThreadEnforcer.MAIN);

	public UILApplication() {
		appContext = this;
		applicationContext = this;
		AppUtils.application=this;
		AppUtils.context=applicationContext;
	}

	HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();

	/**
	 * Synchronized so concurrent callers asking for the same type share one cached tracker; every
	 * type is built from the same app_tracker configuration.
	 */
	synchronized public Tracker getTracker(TrackerType trackerId) {
		if (trackers.containsKey(trackerId)) {
			return trackers.get(trackerId);
		}
		Tracker t=GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);
		trackers.put(trackerId, t);
		return t;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install has to run here, before any class from the secondary dex files is
		// loaded.
		android.support.multidex.MultiDex.install(this);
	}

	Context applicationContext;

	@Override
	public void onCreate() {

		super.onCreate();
		appContext = this;
		applicationContext = this;

		analytics = GoogleAnalytics.getInstance(this);
		defaultTracker = analytics.newTracker(R.xml.app_tracker);
		AppUtils.context=applicationContext;
		AppUtils.application=this;
	

	}

}
