/*
 * Launch screen that animates the logo and title, stores default settings on first run, starts
 * server registration, clears notifications and the launcher badge, and then chooses how to
 * continue. When category-one messages are already stored it schedules launchNext after 1 s, or
 * after 6 s if an interstitial was requested; otherwise it checks storage permissions, signs the
 * user out and runs SetupTask. A timer on mHandler or a tap on the content view ends in
 * launchNext, which opens HomeActivity with any id from the launch URI and then finishes. splashAd
 * links the ad request to the delay choice, and onDestroy cancels a pending timer.
 */
package com.lornerex.msg;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.database.MessagesDatabaseHelper;
import com.lornerex.msg.gcm.PublicRegistrationIntentService;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.lornerex.msg.util.ThemeManager;
import com.google.android.gms.ads.AdRequest;

import java.util.Calendar;
import java.util.List;

public class SplashActivity extends android.support.v7.app.AppCompatActivity {

	/**
	 * Request code that onRequestPermissionsResult handles; results for any other code are
	 * ignored.
	 */
	private static final int REQUEST_WRITE_STORAGE = 16;
	/**
	 * It is private and nothing in this class sets it to false, so launchNext opens HomeActivity
	 * whenever it runs.
	 */
	private boolean proceedEnabled = true;
	ProgressBar progressBar = null;
	Context context = null;
	/**
	 * The application's context, for SetupTask's database and preference work.
	 */
	Context appContext = null;
	/**
	 * Only maybeShowInterstitial assigns it; staying null means no interstitial was requested,
	 * which onCreate uses to pick the 1000 ms delay over 6000 ms.
	 */
	com.google.android.gms.ads.InterstitialAd splashAd = null;
	/**
	 * A tap ends the splash early: the view is hidden, the pending timer is removed so launchNext
	 * does not run a second time, and the event is consumed.
	 */
	View.OnTouchListener splashTouch = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				v.setVisibility(View.GONE);
				mHandler.removeCallbacks(launchTimerTask);
				launchNext();
				return true;
			}
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied before setContentView so the inflated layout picks it up.
		ThemeManager.applyTheme(this);
		// Drawables loaded from one resource can share state, so this clears any color filter
		// another screen left on the fire icon.
		ContextCompat.getDrawable(this, R.drawable.ic_action_fire).clearColorFilter();

		setContentView(
				com.lornerex.msg.R.layout.activity_splash);
		// The native-ad attempt counter starts from zero on each launch of the splash.
		AppUtils.storeIntAsync(PrefKeys.nativeAdsTriesKey, 0);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		View view = null;
		// Animation setup is best effort: a missing view or asset is printed and the splash
		// continues.
		try {

			Animation slideAnimation = AnimationUtils.loadAnimation(
					SplashActivity.this, android.R.anim.slide_in_left);
			Animation fadeIn = AnimationUtils.loadAnimation(SplashActivity.this,
					R.anim.fade_long);
			view = (View) findViewById(R.id.textView10);

			// A missing font file, or a textView10 that is null or not a TextView, is printed and
			// the default typeface stays.
			try {
				Typeface tf = Typeface.createFromAsset(getAssets(),
						"fonts/font2.otf");
				((TextView) view).setTypeface(tf);
			} catch (Exception e) {
				e.printStackTrace();
			}

			ImageView logo = (ImageView) findViewById(R.id.imageView2);
			// The logo fades in and, when that ends, the title slides in and becomes visible;
			// without both views no animation runs.
			if (view != null && logo != null) {
				final View fView = view;
				final Animation fanim = slideAnimation;
				// once the logo has faded in, slide the title in
				fadeIn.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationEnd(Animation animation) {
						fView.startAnimation(fanim);
						fView.setVisibility(View.VISIBLE);
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationStart(Animation animation) {
					}
				});
				logo.startAnimation(fadeIn);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		context = this;
		appContext = getApplicationContext();
		// AppUtils helpers used below read this static context, so it must point at this activity
		// before they are called.
		AppUtils.context = this;

		try {
			com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
			// The cast requires the manifest's application class to be UILApplication; a failure
			// is only printed.
			AppUtils.application = (UILApplication) getApplication();
		} catch (Exception e) {
			e.printStackTrace();
		}

		logScreenDensity();
		AppUtils.getBlankPlaceholder();
		AppUtils.getNullPlaceholder();
		AppUtils.refreshAppData();
		AppUtils.getEmptyPlaceholder();
		// first start: store the default settings
		if (!AppUtils.getStoredBoolean(
				"setting_" + Integer.toString(17), false)) {
			// Night mode off and theme 0 are the first-run defaults; a failure here does not stop
			// the settings block below.
			try {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
				ThemeManager.setTheme(SplashActivity.this, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				AppUtils.storeBoolean("REGISTER_TO_SERVER", false);
				AppUtils.storeDelayedTime(context, PrefKeys.showRateKey, 0);
				AppUtils.storeDelayedTime(context, PrefKeys.showRecommendKey, 0);
				AppUtils.storeDelayedTime(context, PrefKeys.showFacebookKey, 0);
				AppUtils.storeDelayedTime(context, PrefKeys.showInviteKey, 0);
				AppUtils.storeBoolean("notifications_new_message_vibrate", false);
				AppUtils.storeDelayedTime(context, PrefKeys.showBannersKey, 0);
				AppUtils.storeDelayedTime(context, PrefKeys.showNativesKey, 0);
				AppUtils.storeDelayedTime(context, PrefKeys.showStartAdsKey,
						1);
				AppUtils.storeDelayedTime(context, PrefKeys.showDetailsAdsKey,
						0);
				// The first-run flag is stored inside the same try as the defaults, so an
				// exception before it leaves the flag false and the defaults are written again on
				// the next start.
				AppUtils.storeBoolean(
						"setting_" + Integer.toString(17),
						true);

				AppUtils.storeIntAsync(PrefKeys.showNativeAdsInMsgKey, 1);
				AppUtils.storeIntAsync(PrefKeys.showNativeAdsInPostKey, 1);
				AppUtils.storeIntAsync(PrefKeys.showBannerAdsInMsgKey, 0);
				AppUtils.storeIntAsync(PrefKeys.showBannerAdsInPostKey, 0);
				AppUtils.storeString(PrefKeys.nativeLargeDayAdsKey, "ca-app-pub-0000000000000000/0000000001");
				AppUtils.storeString(PrefKeys.nativeSmallDayAdsKey, "ca-app-pub-0000000000000000/0000000002");
				AppUtils.storeString(PrefKeys.nativeLargeNightAdsKey, "ca-app-pub-0000000000000000/0000000003");
				AppUtils.storeString(PrefKeys.nativeSmallNightAdsKey, "ca-app-pub-0000000000000000/0000000004");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			// Registration is started on each launch until REGISTER_TO_SERVER reads true, and the
			// first-run block resets it to false.
			if (!AppUtils.getStoredBoolean("REGISTER_TO_SERVER", false)) {

				Intent intent = new Intent(this,
						PublicRegistrationIntentService.class);
				startService(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This must run before the delay choice further down, because that choice reads the
		// splashAd it may create.
		maybeShowInterstitial();
		com.facebook.FacebookSdk.sdkInitialize(this);
		try {
			// Clears the launcher badge to 0 and cancels the notifications with ids 0, 1 and 2.
			updateBadgeCount(context, 0);
			NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			nMgr.cancel(0);
			nMgr.cancel(1);
			nMgr.cancel(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Example: five stored category-one messages and no interstitial give a 1000 ms timer,
			// and the setup path with its permission check is skipped; with none stored, no timer
			// is set and the permission check leads on.
			if (MessageDao.countCategoryOneMessages(context) > 0) {
				if (splashAd == null) {
					delayedLaunch(1000);
				} else {
					// A requested interstitial gets 6000 ms instead of 1000 ms before the timer
					// calls launchNext.
					delayedLaunch(6000);
				}
			} else {
				try {
					checkStoragePermission();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs NowProvider.getNow, and with it the package check, after onCreate has completed.
		initNowProvider();
	}

	/**
	 * A splash left before its timer fires (back) opens nothing afterwards.
	 */
	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(launchTimerTask);
		super.onDestroy();
	}

	/**
	 * Schedules launchNext after interval milliseconds; removing any earlier post first keeps at
	 * most one launch pending when this is called again.
	 */
	void delayedLaunch(int interval) {
		mHandler.removeCallbacks(launchTimerTask);
		mHandler.postDelayed(launchTimerTask, interval);
		// The splash takes the tap only while the timer runs, and must be clickable to receive
		// the ACTION_UP that splashTouch waits for.
		View splash = findViewById(android.R.id.content);
		splash.setClickable(true);
		splash.setOnTouchListener(splashTouch);
	}

	/**
	 * Created with the activity on the main thread, so its posted Runnables run launchNext on the
	 * UI thread.
	 */
	Handler mHandler = new Handler();

	Runnable launchTimerTask = new Runnable() {
		public void run() {
			launchNext();
		}
	};

	/**
	 * Both write and read storage permission must be granted to go straight to setup; if either is
	 * missing the explanation dialog is shown first.
	 */
	private void checkStoragePermission() {
		int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int hasReadStoragePermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED
				&& hasReadStoragePermission == PackageManager.PERMISSION_GRANTED) {
			mayStart();
		} else {
			showStorageDialog();
		}
	}

	/**
	 * OK is handled by PermissionDialogListener and Cancel by ExitDialogListener, each given this
	 * activity.
	 */
	private void showStorageDialog() {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.access_confirm_text))
				.setPositiveButton(getString(R.string.dialog_ok),
						new PermissionDialogListener(this))
				.setNegativeButton(getString(R.string.dialog_cancel),
						new ExitDialogListener(this));
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * The user is signed out before SetupTask runs.
	 */
	private void mayStart() {
		SignInActivity.signOut(this);
		Calendar.getInstance().get(Calendar.SECOND);
		new SetupTask(this).execute("", "");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// The first two results must both be granted, in the order the permissions were requested;
		// an empty array, as from an interrupted request, counts as a denial, which shows a toast
		// and closes the splash.
		switch (requestCode) {
		case REQUEST_WRITE_STORAGE: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				mayStart();
			} else {
				AppUtils.showToast(
						getString(R.string.permission_error),
						6);
				finish();
			}
		}
			break;
		}
	}

	/**
	 * Logs the raw densityDpi and, for the six standard buckets, its name; a value such as 420 dpi
	 * logs only the number.
	 */
	private void logScreenDensity() {
		try {
			long actualDensity = context.getResources().getDisplayMetrics().densityDpi;
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			Configuration conf = context.getResources().getConfiguration();
			AppUtils.logDebug("densityDpi "
					+ Integer.toString((int) actualDensity));

			switch (context.getResources().getDisplayMetrics().densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				AppUtils.logDebug("DENSITY_LOW");
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				AppUtils.logDebug("DENSITY_MEDIUM");
				break;
			case DisplayMetrics.DENSITY_HIGH:
				AppUtils.logDebug("DENSITY_HIGH");
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				AppUtils.logDebug("DENSITY_XHIGH");
				break;
			case DisplayMetrics.DENSITY_XXHIGH:
				AppUtils.logDebug("DENSITY_XXHIGH");
				break;
			case DisplayMetrics.DENSITY_XXXHIGH:
				AppUtils.logDebug("DENSITY_XXXHIGH");
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Queries every MAIN/LAUNCHER activity and returns the first whose package matches this app's,
	 * compared case-insensitively; the result is null when none matches or the query throws.
	 */
	public String getLauncherActivityName(Context context) {
		String className = null;
		try {
			final PackageManager pm = context.getPackageManager();
			final Intent intent = new Intent("android.intent.action.MAIN");
			intent.addCategory("android.intent.category.LAUNCHER");
			final List<ResolveInfo> ris = pm.queryIntentActivities(intent, 0);
			for (ResolveInfo ri : ris) {
				if (ri.activityInfo.applicationInfo.packageName
						.equalsIgnoreCase(context.getPackageName())) {
					className = ri.activityInfo.name; // Found the class name
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return className;
	}

	/**
	 * Broadcasts the badge count with this app's package and launcher class; when no launcher
	 * activity is found nothing is sent.
	 */
	public void updateBadgeCount(Context context, int count) {
		try {
			final String className = getLauncherActivityName(context);
			if (className == null) {
				return;
			}
			final Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE"); //$NON-NLS-1$
			intent.putExtra("badge_count", count); //$NON-NLS-1$
			intent.putExtra("badge_count_package_name", context.getPackageName()); //$NON-NLS-1$
			intent.putExtra("badge_count_class_name", className); //$NON-NLS-1$
			context.sendBroadcast(intent);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	private void initNowProvider() {
		NowProvider.getNow(this);
	}

	/**
	 * An interstitial is requested only when all four checks pass: network available, at least one
	 * category stored, the showStartAdsKey delay elapsed and showAdAtStartUpKey equal to 1, which
	 * is also the value used when it is unset.
	 */
	private void maybeShowInterstitial() {
		if (AppUtils.isNetworkAvailable()) {
			if (!MessageDao.getCategoryList(context).isEmpty()) {
				if (AppUtils.isTimeElapsed(PrefKeys.showStartAdsKey)) {
					if (AppUtils.getStoredInt(PrefKeys.showAdAtStartUpKey, 1) == 1) {
						// The ad unit falls back to the built-in id when admob_full is not stored.
						// SplashAdListener, set after the empty one, shows a loaded ad and moves on
						// when it is closed.
						splashAd = new com.google.android.gms.ads.InterstitialAd(this);
						splashAd.setAdUnitId(AppUtils
								.getStoredStringOrDefault("admob_full", "ca-app-pub-0000000000000000/0000000000"));
						splashAd.setAdListener(new com.google.android.gms.ads.AdListener() {

							@Override
							public void onAdLoaded() {
							}

							@Override
							public void onAdFailedToLoad(int errorCode) {
							}

						});
						splashAd.setAdListener(new SplashAdListener(this));
						loadAdRequest();
					}
				}
			}
		}
	}

	/**
	 * Expects splashAd to be set; a null splashAd throws inside the try and is only logged. No
	 * request is sent while splashAd.isLoaded() returns true.
	 */
	public void loadAdRequest(){
		 try {
			   if(!splashAd.isLoaded()){
			   AdRequest adRequest =   new com.google.android.gms.ads.AdRequest.Builder()
		          .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		          .addTestDevice("68F094436005FA2888297D656CB3125E") 
		          .addTestDevice("AC3BFA4AFFDB1ADE87C4BE28B4233A50") 
		          .addTestDevice("BC371E5BD3ECDCF0A613E1BA3BC53143") 
		          .addTestDevice("851A600A0914FF30AFC7267D41B68557") 
		          .addTestDevice("314555203AF7BBF8A3F6EF2FFF4CE80E") 
		          .addTestDevice("6D362709F36DEBDAACDBF7A3957E32A1") 
		          .addTestDevice("3000CC292C3084FED4AC319C6653A56D") 
		          .addTestDevice("BFEF9ACA1F767FADD74AFB67924CE500") 
		          .addTestDevice("8A4DFCAB45CF5444C401CAC0F3CFC4AA") 
		          .addTestDevice("619C19E00813298CFFAB7FBD492139DC") 
		          .addTestDevice("B0DD837A1B055F9FF5516847C0DE47B3") 
		          .addTestDevice("0619C958CBC1ED816F32CDE869A7ABE6") 
		          .addTestDevice("779516AAAE37919F804E92E022D11D40") 
		          .addTestDevice("BC3DFF8D123E0C98118B26B8264B3E56") 
		          .addTestDevice("AC31B5837D9658FDC8BE78981E3A99B9") 
		          .addTestDevice("0509934E92728BE916F9EE8BF4734460") 
		          .addTestDevice("71281F17709D01143DDB8D8AEE18845E") 
		          .addTestDevice("7E1F9E5F4366FB63CB48918D2AF89292") 
		          .addTestDevice("8853FD704D86A045809E2904EF401007") 
		          .addTestDevice("2A82350DB8F0DD035288766A8DE5BC28") 
		          .addTestDevice("A06C937F192C0519F7118979C0B0CC7A")
		          .addTestDevice("124D6185174E309CFAD052BD00D23FEC") 
		          .addTestDevice("496DFE4C67CA12FEBCB475A1CE7182D8") 
		          .addTestDevice("AF758742BBDFBB5D8CC960FE376EEF58") 
		          .addTestDevice("D20684DB1F71750CE228752058867328") 
		          .addTestDevice("748A473384AA6F4FD0B0E30407929A44") 
		          .addTestDevice("1549AACB6584F68F8EE7F2264A9479FC")
		          .addTestDevice("88561E549CAAC6FDC29096C0DAC69E56") 
		          .addTestDevice("8A4DFCAB45CF5444C401CAC0F3CFC4AA") 
		          .addTestDevice("BC371E5BD3ECDCF0A613E1BA3BC53143")
		          .addTestDevice("F94622236669086E1735D27CEE7DA230")
		          .build();
				 // The time is stored before loadAd, so ad_load marks when the request was sent,
				 // not when the ad arrived.
				 AppUtils.storeCurrentTime(this, "ad_load");
			   splashAd.loadAd(adRequest);
			     }
			    } catch (Exception e) {
			   e.printStackTrace();  
			    }
			
	}

	/**
	 * finish runs whether or not HomeActivity is started, so the splash does not stay on the back
	 * stack; CLEAR_TOP removes any activities above an existing HomeActivity in the task.
	 */
	final void launchNext() {
		if (proceedEnabled) {
			Intent intent = new Intent(context, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			// An id query parameter in the launch URI is passed on as the id extra; for example a
			// URI ending in ?id=42 gives the extra "42".
			final Uri launchUri = MessagesDatabaseHelper
					.parseLaunchUri(this, getIntent());
			if (launchUri != null) {
				intent.putExtra("id", launchUri.getQueryParameter("id"));
			}
			startActivity(intent);

		}
		finish();
		try {
			// An analytics failure is caught so it cannot disturb the launch that has already
			// happened.
			AppUtils.sendScreenView("START");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
