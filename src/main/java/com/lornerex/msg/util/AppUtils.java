/*
 * Static helpers for an Android app that share one process-wide Context and application reference,
 * which the helpers without a Context parameter read, so those fields must be set before such
 * helpers run. They cover reads and writes of the default SharedPreferences, time bookkeeping kept
 * there as epoch milliseconds, connectivity and package checks, launcher badges, toasts and
 * snackbars, analytics hits, and notifications built from a JSONObject. Text restyling has two
 * paths: styles 0..10 map each character through a table read from a raw resource, and styles
 * 11..21 run hard-coded replace chains. Many methods catch every exception and fall back to false,
 * an empty result or the unchanged input. The block at the end forwards alias names to these
 * helpers one to one.
 */
package com.lornerex.msg.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.NotificationActivity;
import com.lornerex.msg.NowProvider;
import com.lornerex.msg.R;
import com.lornerex.msg.TrackerType;
import com.lornerex.msg.UILApplication;
import com.lornerex.msg.fragment.BadgeDrawable;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Holds only static members, so every caller shares the same context, application and
 * preference-backed state.
 */
public class AppUtils {
	/**
	 * Shared Context used by every helper that takes no Context argument. When it is null,
	 * isNetworkAvailable returns false and copyToClipboard, sendTrackedEvent and sendEvent return
	 * early, while the preference, theme, text and notification helpers dereference it directly.
	 */
	public static Context context;
	public static String packageName = "com.lornerex.msg";
	public static int launchCount = 0;
	/**
	 * Supplies the GLOBAL_TRACKER for sendTrackedEvent and sendEvent; while it is null, both
	 * return without sending anything.
	 */
	public static UILApplication application;
	public static Object getBlankPlaceholder() {

		String name = "";
		return name;
	}

	public static Object getNullPlaceholder() {

		String name = "";
		return name;
	}

	public static Object getEmptyPlaceholder() {
		return "";
	}

	/**
	 * Reports true only when an active network exists and reports itself both available and
	 * connected. A null context, no active network, or any exception thrown by the lookup all give
	 * false.
	 */
	public static boolean isNetworkAvailable() {
		boolean isAvailable = false;// set default to false
		try {
			if (context == null) {
				logDebug("con is NULL");
				return isAvailable;
			}

			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isAvailable()
					&& activeNetwork.isConnected()) {
				isAvailable = true;
			}
		} catch (Exception e) {
			isAvailable = false;
		}
		return isAvailable;
	}

	/**
	 * Broadcasts the count with this package's name and its launcher activity class, for launchers
	 * that listen for the BADGE_COUNT_UPDATE action. Nothing is sent when getLauncherActivityName
	 * finds no launcher activity in this package, and failures are only printed.
	 */
	public static void updateBadgeCount(Context ctx, int count) {
		try {
			String mainActivity = getLauncherActivityName(ctx);

			if (mainActivity != null) {
				// Counts above 100 are shown as 100
				if (count > 100) {
					count = 100;
				}

				Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
				intent.putExtra("badge_count", count);

				intent.putExtra("badge_count_package_name", ctx.getPackageName());
				intent.putExtra("badge_count_class_name", mainActivity);

				ctx.sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Puts a BadgeDrawable showing count into the layer with id R.id.ic_badge. When that layer
	 * already holds a BadgeDrawable it is reused, so repeated calls only update its count instead
	 * of building a new drawable each time.
	 */
	public static void updateBadgeDrawable(Context context, LayerDrawable icon, int count) {
		Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
		BadgeDrawable badge;
		if (reuse != null && reuse instanceof BadgeDrawable) {
			badge = (BadgeDrawable) reuse;
		} else {
			badge = new BadgeDrawable(context);
		}
		badge.setCount(count);
		// mutate() before the layer is swapped, so that other drawables loaded from the same
		// resource, which share constant state, don't also change.
		icon.mutate();
		icon.setDrawableByLayerId(R.id.ic_badge, badge);
	}

	/**
	 * Builds a newline-separated report: package name, version name, manufacturer and model, OS
	 * release with SDK level, the version code of the com.google.android.gms package, and the
	 * stored database version under PrefKeys.pVersionKey, which defaults to R.integer.p_version.
	 * Every entry ends with a newline. Any failure outside the inner try returns an empty string.
	 */
	public static String getDeviceInfo(Context con) {

		StringBuilder sb = new StringBuilder();
		String info = "";
		try {
			PackageInfo pInfo = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0);
			String version = pInfo.versionName;

			sb.append("App: " + pInfo.packageName);
			sb.append("\n");
			sb.append("App Version: " + version);
			sb.append("\n");
			sb.append("Device: " + Build.MANUFACTURER + " " + Build.MODEL);
			sb.append("\n");
			sb.append("OS: " + Build.VERSION.RELEASE + " "
					+ Integer.toString(android.os.Build.VERSION.SDK_INT));
			sb.append("\n");
			// The inner catch keeps the report going when the com.google.android.gms package isn't
			// installed. The whole "Play Ver: " entry is then skipped, but the newline after it is
			// still appended, which leaves an empty line in its place.
			try {
				sb.append("Play Ver: "
						+ Integer.toString(con.getPackageManager().getPackageInfo(
								"com.google.android.gms", 0).versionCode));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			sb.append("\n");
			sb.append("DB Ver: "
					+ Integer.toString(AppUtils.getStoredInt(con, PrefKeys.pVersionKey,
							con.getResources().getInteger(R.integer.p_version))));
			sb.append("\n");
			info = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * Reads the package name from the PackageInfo of the shared context's own package. Only
	 * NameNotFoundException is caught, and it leaves the empty result; a null context throws.
	 */
	public static String getAppPackageName() {
		String packageid = "";
		try {
			Context ctx = AppUtils.context;
			PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			packageid = pInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageid;
	}

	/**
	 * Starts from true and flips to false only on NameNotFoundException, so any package the
	 * PackageManager can describe counts as installed. GET_ACTIVITIES fills in activity data that
	 * the result never reads. Any other exception, including a null context, propagates to the
	 * caller.
	 */
	public static boolean isPackageInstalled(String pkg) {
		boolean installed = true;
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * Returns "frg_" plus the next value of the persistent "tag" counter, so the first call gives
	 * "frg_2". The counter wraps from 100 back to 1, so tags repeat every 100 calls.
	 */
	public static String getFragmentTag() {
		return "frg_" + Integer.toString(incrementCounter("tag", 100));
	}

	/**
	 * Returns 23 entries. Index i from 0 to 10 is the app name run through translateWithTable with
	 * that index, 11 to 21 is it run through applyTextStyle with that index, and 22 is a fixed
	 * label. So the position of a style in this list equals the formatting code that localizeText
	 * takes for it.
	 */
	public static String[] getTranslatedNames() {
		String[] names = new String[23];
		for (int i = 0; i < 11; i++) {
			names[i] = new String();
			names[i] = translateWithTable(AppUtils.context.getString(R.string.app_name), i);
		}

		for (int i = 11; i < 22; i++) {
			names[i] = new String();
			names[i] = applyTextStyle(i, AppUtils.context.getString(R.string.app_name));
		}

		names[22] = "إلغاء الزخرفة";
		return names;
	}

	/**
	 * Resolves the attribute data against the fixed R.style.AppThemeNew style to a color resource
	 * id, then loads that color. When the style lacks the attribute, getResourceId returns data
	 * itself, and ContextCompat.getColor then treats that attribute id as a color resource id.
	 */
	public static int getThemeColor(int data) {
		ThemeManager.getThemeResId();
		int[] colorAttrs = new int[] { data };
		int colorAttrIndex = 0;
		TypedArray a = AppUtils.context.getTheme().obtainStyledAttributes(
				R.style.AppThemeNew, colorAttrs);
		int rid = a.getResourceId(colorAttrIndex, data);
		// The TypedArray is recycled before the color is loaded; rid already holds the value read
		// from it.
		a.recycle();
		int color = ContextCompat.getColor(AppUtils.context, rid);
		return color;
	}

	/**
	 * Formatting codes below 11 go to the resource-table path, and the rest go to the replace
	 * chains. For example, 3 reads R.raw.f4 and 15 runs case 15. Codes above 21 match no case and
	 * return text unchanged. A negative code fails on the array index inside translateWithTable,
	 * and that method's catch also returns text unchanged.
	 */
	public static String localizeText(String text, int formatting) {
		logInt("FORMAT", formatting);
		if (formatting < 11)
			return translateWithTable(text, formatting);
		else
			return applyTextStyle(formatting, text);
	}

	// Decorates Arabic and Latin letters with one of the built-in styles 11..21
	private static String applyTextStyle(int formatting, String text) {
		// Fetched on every call but read only in case 14. There, the last replaceAll swaps each
		// two-character marker that the case's Arabic replacements inserted for this resource
		// string.
		String name = context.getResources().getString(R.string.f111);
		// Each case is one chain run in order on the already replaced text, so a later step sees
		// output from earlier steps. Arabic letters use literal replace, while Latin letters use
		// character-class regexes such as [aA], so upper and lower case map to the same output. No
		// replacement here contains a dollar sign or backslash, so the replaceAll replacement
		// syntax has no effect.
		switch (formatting) {
		case 11:
			text = text.replace("\u0627", "\u0622").replace("\u0628", "\u0628\u064b").replace("\u062a", "\u062a\u064c")
					.replace("\u062b", "\u062b\u064b").replace("\u062c", "\u062c\u0651")
					.replace("\u062d", "\u062d\u064b").replace("\u062e", "\u062e\u0650")
					.replace("\u062f", "\u062f\u064d").replace("\u0631", "\u0631").replace("\u0632", "\u0632\u064d")
					.replace("\u0633", "\u0633\u0650").replace("\u0634", "\u0634\u064f")
					.replace("\u0635", "\u0635\u0651").replace("\u0636", "\u0636").replace("\u0637", "\u0637\u0650")
					.replace("\u0638", "\u0638\u064f").replace("\u0639", "\u0639\u064c")
					.replace("\u063a", "\u063a\u064f").replace("\u0641", "\u0641\u064f")
					.replace("\u0642", "\u0642\u064f").replace("\u0643", "\u06a9\u0652")
					.replace("\u0644", "\u0644\u064e").replace("\u0645", "\u0645\u064b")
					.replace("\u0646", "\u0646\u0650").replace("\u0647", "\u0647\u0651")
					.replace("\u0648", "\u0648\u064c").replace("\u064a", "\u064a\u064e")
					.replace("\u0630", "\u0630\u0650").replace("\u0629", "\u0629\u0651").replace("\u0649", "\ufbaf")
					.replaceAll("[aA]", "\u0e2e").replaceAll("[bB]", "\u044a ").replaceAll("[cC]", "\u0109")
					.replaceAll("[dD]", "\u03b4").replaceAll("[eE]", "\u0115").replaceAll("[fF]", "\u0192")
					.replaceAll("[gG]", "\u0123").replaceAll("[hH]", "\u0452").replaceAll("[iI]", "\u0e40")
					.replaceAll("[jJ]", "\u0135").replaceAll("[kK]", "\u049b").replaceAll("[lL]", "\u00a3")
					.replaceAll("[mM]", "m").replaceAll("[nN]", "\u0e2b").replaceAll("[oO]", "\u1ee1")
					.replaceAll("[pP]", "\u05e7").replaceAll("[qQ]", "\u0398").replaceAll("[rR]", "\u0453")
					.replaceAll("[sS]", "\u015f").replaceAll("[tT]", "\u03c4").replaceAll("[uU]", "\u0446")
					.replaceAll("[vV]", "\u03c5").replaceAll("[wW]", "\u03ce").replaceAll("[xX]", "\u03c7")
					.replaceAll("[yY]", "\u03b3").replaceAll("[zZ]", "\u017c");
			break;
		case 12:
			text = text.replace("\u0627", "\u0623\u0651").replace("\u0628", "\u0628\u0650")
					.replace("\u062a", "\u062a\u0651").replace("\u062b", "\u062b\u0651")
					.replace("\u062c", "\u062c\u0650").replace("\u062d", "\u062d\u064c")
					.replace("\u062e", "\u062e\u064e").replace("\u062f", "\u062f\u0650").replace("\u0631", "\u0631")
					.replace("\u0632", "\u0632\u0651\u0650").replace("\u0633", "\u0651\u064e\u0633")
					.replace("\u0634", "\u0634\u064d").replace("\u0635", "\u0635\u064c").replace("\u0636", "\u0636")
					.replace("\u0637", "\u0637\u0651").replace("\u0638", "\u0638\u0651")
					.replace("\u0639", "\u0639\u064c").replace("\u063a", "\u063a\u064c")
					.replace("\u0641", "\u0641\u0651\u0650").replace("\u0642", "\u0642\u0650")
					.replace("\u0643", "\u06ab").replace("\u0644", "\u0644\u064e").replace("\u0645", "\u0645\u064e")
					.replace("\u0646", "\u0646\u0650").replace("\u0647", "\u0647\u0650")
					.replace("\u0648", "\u0648\u0650").replace("\u064a", "\u064a\u0651\u0650")
					.replace("\u0630", "\u0630\u0651").replace("\u0629", "\u0629\u0651")
					.replaceAll("[aA]", "\u24d0").replaceAll("[bB]", "\u24d1").replaceAll("[cC]", "\u00a9")
					.replaceAll("[dD]", "\u24d3").replaceAll("[eE]", "\u24d4").replaceAll("[fF]", "\u24d5")
					.replaceAll("[gG]", "\u24d6").replaceAll("[hH]", "\u24d7").replaceAll("[iI]", "\u24d8")
					.replaceAll("[jJ]", "\u24d9").replaceAll("[kK]", "\u24da").replaceAll("[lL]", "\u24db")
					.replaceAll("[mM]", "\u24dc").replaceAll("[nN]", "\u24dd").replaceAll("[oO]", "\u24de")
					.replaceAll("[pP]", "\u24df").replaceAll("[qQ]", "\u24e0").replaceAll("[rR]", "\u24e1")
					.replaceAll("[sS]", "\u24e2").replaceAll("[tT]", "\u24e3").replaceAll("[uU]", "\u24e4")
					.replaceAll("[vV]", "\u24e5").replaceAll("[wW]", "\u24e6").replaceAll("[xX]", "\u24e7")
					.replaceAll("[yY]", "\u24e8").replaceAll("[zZ]", "\u24e9");
			break;
		case 13:
			// Here the sequence matters: b becomes p at the [bB] step and then d at the later [pP]
			// step, and d becomes P and then d again, so both end as d. Likewise n goes to U and
			// back to n at the [uU] step.
			text = text.replace("\u0627", "\u0622").replace("\u0628", "\u0628\u0640\u263b\u0640")
					.replace("\u062a", "\u062a\u0640\u263b\u0640").replace("\u062b", "\u062b\u0640\u263b\u0640")
					.replace("\u062c", "\u062c\u0640\u263b\u0640").replace("\u062d", "\u062d\u0640\u263b\u0640")
					.replace("\u062e", "\u062e\u0640\u263b\u0640").replace("\u062f", "\u062f")
					.replace("\u0631", "\u0631").replace("\u0632", "\u0692\u064d\u0650")
					.replace("\u0633", "\u0633\u0640\u263b\u0640").replace("\u0634", "\u0634\u0640\u263b\u0640")
					.replace("\u0635", "\u0635\u0640\u263b\u0640").replace("\u0636", "\u0636")
					.replace("\u0637", "\u0637\u0640\u263b\u0640").replace("\u0638", "\u0638\u0640\u263b\u0640")
					.replace("\u0639", "\u0639\u0640\u263b\u0640").replace("\u063a", "\u063a\u0640\u263b\u0640")
					.replace("\u0641", "\u0641\u0640\u263b\u0640").replace("\u0642", "\u0642\u0640\u263b\u0640")
					.replace("\u0643", "\u0643\u0640\u263b\u0640").replace("\u0644", "\u0644\u0640\u263b\u0640")
					.replace("\u0645", "\u0645\u0640\u263b\u0640").replace("\u0646", "\u0646\u0640\u263b\u0640")
					.replace("\u0647", "\u0647\u0640\u263b\u0640").replace("\u0648", "\u06c5")
					.replace("\u064a", "\u064a\u0640\u263b\u0640").replace("\u0630", "\u0630\u0651")
					.replace("\u0629", "\u0629\u0651").replaceAll("[aA]", "\u0250").replaceAll("[bB]", "p")
					.replaceAll("[cC]", "\u0254").replaceAll("[dD]", "P").replaceAll("[eE]", "e")
					.replaceAll("[fF]", "\u025f").replaceAll("[gG]", "g").replaceAll("[hH]", "\u0265")
					.replaceAll("[iI]", "!").replaceAll("[jJ]", "\u027e").replaceAll("[kK]", "\u029e")
					.replaceAll("[lL]", "\u05df").replaceAll("[mM]", "\u026f").replaceAll("[nN]", "U")
					.replaceAll("[oO]", "o").replaceAll("[pP]", "d").replaceAll("[qQ]", "q")
					.replaceAll("[rR]", "\u0279").replaceAll("[sS]", "s").replaceAll("[tT]", "\u0287")
					.replaceAll("[uU]", "n").replaceAll("[vV]", "\u028c").replaceAll("[wW]", "\u028d")
					.replaceAll("[xX]", "X").replaceAll("[yY]", "\u028e").replaceAll("[zZ]", "z");
			break;
		case 14:
			// Several Latin letters here map to a base character followed by the same two extra
			// code points, so the output is longer than the input.
			text = text.replace("\u0627", "\u0622").replace("\u0628", "\u0628\u0640\u07a2\u07a2\u0640")
					.replace("\u062a", "\u062a\u0640\u07a2\u07a2\u0640\u0640")
					.replace("\u062b", "\u062b\u0640\u07a2\u07a2\u0640\u0640")
					.replace("\u062c", "\u062c\u0640\u07a2\u07a2\u0640\u0640")
					.replace("\u062d", "\u062d\u0640\u07a2\u07a2\u0640\u0640")
					.replace("\u062e", "\u062e\u0640\u07a2\u07a2\u0640").replace("\u062f", "\u0689")
					.replace("\u0631", "\u0631").replace("\u0632", "\u0692\u064d")
					.replace("\u0633", "\u0633\u0640\u07a2\u07a2\u0640")
					.replace("\u0634", "\u0634\u0640\u07a2\u07a2\u0640\u0640\u0640")
					.replace("\u0635", "\u0635\u0640\u07a2\u07a2\u0640").replace("\u0636", "\u0636")
					.replace("\u0637", "\u0637\u0640\u07a2\u07a2\u0640\u0640")
					.replace("\u0638", "\u0638\u0640\u07a2\u07a2\u0640")
					.replace("\u0639", "\u0639\u0640\u07a2\u07a2\u0640\u0640")
					.replace("\u063a", "\u063a\u0640\u07a2\u07a2\u0640")
					.replace("\u0641", "\u0641\u0640\u07a2\u07a2\u0640")
					.replace("\u0642", "\u0642\u0640\u07a2\u07a2\u0640\u0640")
					.replace("\u0643", "\u0643\u0640\u07a2\u07a2\u0640")
					.replace("\u0644", "\u0644\u0640\u07a2\u07a2\u0640\u0640")
					.replace("\u0645", "\u0645\u0640\u07a2\u07a2\u0640\u0640")
					.replace("\u0646", "\u0646\u0640\u07a2\u07a2\u0640")
					.replace("\u0647", "\u0647\u0640\u07a2\u07a2\u0640").replace("\u0648", "\u06c5")
					.replace("\u064a", "\u064a\u0640\u07a2\u07a2\u0640").replace("\u0630", "\u068f")
					.replace("\u0629", "\u0629\u0651").replaceAll("[aA]", "\u0251\u0308\u0308")
					.replaceAll("[bB]", "\u0432\u0308\u0308").replaceAll("[cC]", "c\u0308\u0308")
					.replaceAll("[dD]", "d\u0308\u0308").replaceAll("[eE]", "e").replaceAll("[fF]", "f")
					.replaceAll("[gG]", "G\u0308\u0308").replaceAll("[hH]", "\u043d\u0308\u0308")
					.replaceAll("[iI]", "\u0131\u0308\u0308").replaceAll("[jJ]", "j")
					.replaceAll("[kK]", "\u043a\u0308\u0308").replaceAll("[lL]", "l\u0308\u0308")
					.replaceAll("[mM]", "\u043c\u0308\u0308").replaceAll("[nN]", "\u0438\u0308\u0308")
					.replaceAll("[oO]", "\u03c3\u0308\u0308").replaceAll("[pP]", "\u03c1\u0308\u0308")
					.replaceAll("[qQ]", "Q\u0308\u0308").replaceAll("[rR]", "\u044f\u0308\u0308")
					.replaceAll("[sS]", "s").replaceAll("[tT]", "\u0442\u0308\u0308")
					.replaceAll("[uU]", "\u03c5\u0308\u0308").replaceAll("[vV]", "\u03bd\u0308\u0308")
					.replaceAll("[wW]", "\u03c9\u0308\u0308").replaceAll("[xX]", "x")
					.replaceAll("[yY]", "\u0447\u0308\u0308").replaceAll("[zZ]", "z\u0308\u0308")
					.replaceAll("\u07a2\u07a2", name);
			break;
		case 15:
			text = text.replace("\u0627", "\u0622").replace("\u0628", "\u0628\u0640,\u0640")
					.replace("\u062a", "\u062a\u0640,\u0640").replace("\u062b", "\u062b\u0640,\u0640")
					.replace("\u062c", "\u062c\u0640,\u0640").replace("\u062d", "\u062d\u0640,\u0640")
					.replace("\u062e", "\u062e\u0640,\u0640").replace("\u062f", "\u0689")
					.replace("\u0631", "\u0631").replace("\u0632", "\u0692\u064d")
					.replace("\u0633", "\u0633\u0640,\u0640").replace("\u0634", "\u0634\u0640,\u0640")
					.replace("\u0635", "\u0635\u0640,\u0640").replace("\u0636", "\u0636")
					.replace("\u0637", "\u0637\u0640,\u0640").replace("\u0638", "\u0638\u0640,\u0640")
					.replace("\u0639", "\u0639\u0640,\u0640").replace("\u063a", "\u063a\u0640,\u0640")
					.replace("\u0641", "\u0641\u0640,\u0640").replace("\u0642", "\u0642\u0640,\u0640")
					.replace("\u0643", "\u0643\u0640,\u0640").replace("\u0644", "\u0644\u0640,\u0640")
					.replace("\u0645", "\u0645\u0640,\u0640").replace("\u0646", "\u0646\u0640,\u0640")
					.replace("\u0647", "\u0647\u0640,\u0640").replace("\u0648", "\u06c5")
					.replace("\u064a", "\u064a\u0640,\u0640").replace("\u0630", "\u068f")
					.replace("\u0629", "\u0629\u0651").replaceAll("[aA]", "\uff91").replaceAll("[bB]", "\u4e43")
					.replaceAll("[cC]", "c").replaceAll("[dD]", "d").replaceAll("[eE]", "\u4e47")
					.replaceAll("[fF]", "\uff77").replaceAll("[gG]", "g").replaceAll("[hH]", "\u3093")
					.replaceAll("[iI]", "\uff89").replaceAll("[jJ]", "\uff8c").replaceAll("[kK]", "\u30ba")
					.replaceAll("[lL]", "\uff9a").replaceAll("[mM]", "M").replaceAll("[nN]", "\u5200")
					.replaceAll("[oO]", "o").replaceAll("[pP]", "\uff71").replaceAll("[qQ]", "q")
					.replaceAll("[rR]", "\u5c3a").replaceAll("[sS]", "\u4e02").replaceAll("[tT]", "\uff72")
					.replaceAll("[uU]", "u").replaceAll("[vV]", "\u221a").replaceAll("[wW]", "w")
					.replaceAll("[xX]", "\uff92").replaceAll("[yY]", "\uff98").replaceAll("[zZ]", "\u4e59");
			break;
		case 16:
			text = text.replace("\u0627", "\u0622").replace("\u0628", "\u0628\u0652").replace("\u062a", "\u062a\u064c")
					.replace("\u062b", "\u062b\u0652").replace("\u062c", "\u062c\u064d")
					.replace("\u062d", "\u062d\u064d").replace("\u062e", "\u062e\u0640")
					.replace("\u062f", "\u062f\u0650").replace("\u0631", "\u0631").replace("\u0632", "\u0692\u064d")
					.replace("\u0633", "\u0633").replace("\u0634", "\u0634\u064f").replace("\u0635", "\u0635\u064d")
					.replace("\u0636", "\u0636").replace("\u0637", "\u0637\u064f").replace("\u0638", "\u0638\u064b")
					.replace("\u0639", "\u0639").replace("\u063a", "\u063a").replace("\u0641", "\u0641\u064e")
					.replace("\u0642", "\u0642").replace("\u0643", "\u06af").replace("\u0644", "\u0644\u064f")
					.replace("\u0645", "\u0645").replace("\u0646", "\u0646\u0652").replace("\u0647", "\u06c1")
					.replace("\u0648", "\u06c6").replace("\u064a", "\u064a\u064e").replace("\u0630", "\u068f")
					.replace("\u0629", "\u0629\u0651").replace("\u0649", "\ufbaf").replaceAll("[aA]", "\u039b")
					.replaceAll("[bB]", "B").replaceAll("[cC]", "\u1103").replaceAll("[dD]", "D")
					.replaceAll("[eE]", "\u03a3").replaceAll("[fF]", "F").replaceAll("[gG]", "G")
					.replaceAll("[hH]", "\u0389").replaceAll("[iI]", "I").replaceAll("[jJ]", "J")
					.replaceAll("[kK]", "K").replaceAll("[lL]", "\u1102").replaceAll("[mM]", "M")
					.replaceAll("[nN]", "\u041f").replaceAll("[oO]", "\u04e8").replaceAll("[pP]", "P")
					.replaceAll("[qQ]", "Q").replaceAll("[rR]", "\u042f").replaceAll("[sS]", "S")
					.replaceAll("[tT]", "T").replaceAll("[uU]", "\u0426").replaceAll("[vV]", "V")
					.replaceAll("[wW]", "\u0429").replaceAll("[xX]", "X").replaceAll("[yY]", "Y")
					.replaceAll("[zZ]", "Z");
			break;
		case 17:
			text = text.replace("\u0627", "\u0622").replace("\u0628", "\u067b").replace("\u062a", "\u067a")
					.replace("\u062b", "\u067d").replace("\u062c", "\u0684").replace("\u062d", "\ufb78")
					.replace("\u062e", "\u0681").replace("\u062f", "\u068a").replace("\u0631", "\u0631")
					.replace("\u0632", "\ufeb0").replace("\u0633", "\u069b").replace("\u0634", "\u0634\u064f")
					.replace("\u0635", "\u0635\u064b").replace("\u0636", "\u0636").replace("\u0637", "\u0637\u064f")
					.replace("\u0638", "\u0638\u064b").replace("\u0639", "\u0639\u064c")
					.replace("\u063a", "\u063a\u064d").replace("\u0641", "\u0641\u064f")
					.replace("\u0642", "\u0642\u064c").replace("\u0643", "\u06aa").replace("\u0644", "\u0644\u064f")
					.replace("\u0645", "\u0645\u0652").replace("\u0646", "\u0646\u0652").replace("\u0647", "\u06c1")
					.replace("\u0648", "\u0648\u064f").replace("\u064a", "\u064a\u064f").replace("\u0630", "\u068f")
					.replace("\u0629", "\u0629\u0651").replace("\u0649", "\ufbaf")
					.replaceAll("[aA]", "\u0251\u0360").replaceAll("[bB]", "\u0432\u0360")
					.replaceAll("[cC]", "c\u0360").replaceAll("[dD]", "d\u0360").replaceAll("[eE]", "e")
					.replaceAll("[fF]", "f").replaceAll("[gG]", "G\u0360").replaceAll("[hH]", "\u043d\u0360")
					.replaceAll("[iI]", "\u0131\u0360").replaceAll("[jJ]", "J\u0323\u0323\u0323\u0323\u0325")
					.replaceAll("[kK]", "\u043a\u0360").replaceAll("[lL]", "l\u0360")
					.replaceAll("[mM]", "\u043c\u0360").replaceAll("[nN]", "\u0438\u0360")
					.replaceAll("[oO]", "\u03c3\u0360").replaceAll("[pP]", "\u03c1\u0360")
					.replaceAll("[qQ]", "Q\u0360").replaceAll("[rR]", "\u044f\u0360").replaceAll("[sS]", "s")
					.replaceAll("[tT]", "T").replaceAll("[uU]", "u").replaceAll("[vV]", "v").replaceAll("[wW]", "w")
					.replaceAll("[xX]", "X\u0323\u0323\u0323\u0323\u0325")
					.replaceAll("[yY]", "Y\u0323\u0323\u0323\u0323\u0325").replaceAll("[zZ]", "Z");
			break;
		case 18:
			text = text.replace("\u0627", "\u0622").replace("\u0628", "\u0628\u064b")
					.replace("\u062a", "\u062a\u064c\u0640").replace("\u062b", "\u062b\u064b\u0640")
					.replace("\u062c", "\u062c\u0651\u0640").replace("\u062d", "\u062d\u064b")
					.replace("\u062e", "\u062e\u0650\u0640").replace("\u062f", "\u062f\u064d")
					.replace("\u0631", "\u0631").replace("\u0632", "\ufeb0").replace("\u0633", "\u0633\u0650\u0640")
					.replace("\u0634", "\u0634\u064f\u0640").replace("\u0635", "\u0635\u0651\u0640")
					.replace("\u0636", "\u0636\u064b\u0640").replace("\u0637", "\u0637\u0650")
					.replace("\u0638", "\u0638\u064f").replace("\u0639", "\u0639\u064c")
					.replace("\u063a", "\u063a\u064f").replace("\u0641", "\u0641\u064f\u0640")
					.replace("\u0642", "\u0642\u064f").replace("\u0643", "\u06a9\u0652")
					.replace("\u0644", "\u0644\u064e").replace("\u0645", "\u0645\u064b")
					.replace("\u0646", "\u0646\u0650").replace("\u0647", "\u0647\u0651\u0640")
					.replace("\u0648", "\u0648\u064c").replace("\u064a", "\u064a").replace("\u0630", "\u0630\u0650")
					.replace("\u0629", "\u0629\u0651").replace("\u0649", "\ufbaf").replaceAll("[aA]", "\u03b1")
					.replaceAll("[bB]", "\u0432").replaceAll("[cC]", "\u00a2").replaceAll("[dD]", "\u2202")
					.replaceAll("[eE]", "\u0454").replaceAll("[fF]", "\u0192").replaceAll("[gG]", "g")
					.replaceAll("[hH]", "\u043d").replaceAll("[iI]", "\u03b9").replaceAll("[jJ]", "\u05e0")
					.replaceAll("[kK]", "\u043a").replaceAll("[lL]", "\u2113").replaceAll("[mM]", "\u043c")
					.replaceAll("[nN]", "\u03b7").replaceAll("[oO]", "\u03c3").replaceAll("[pP]", "\u03c1")
					.replaceAll("[qQ]", "q").replaceAll("[rR]", "\u044f").replaceAll("[sS]", "\u0455")
					.replaceAll("[tT]", "\u0442").replaceAll("[uU]", "\u03c5").replaceAll("[vV]", "\u03bd")
					.replaceAll("[wW]", "\u03c9").replaceAll("[xX]", "\u03c7").replaceAll("[yY]", "\u0443")
					.replaceAll("[zZ]", "z");
			break;
		case 19:
			text = text.replace("\u0627", "\u0622").replace("\u0628", "\u0628\u0651\u0640")
					.replace("\u062a", "\u062a\u064f").replace("\u062b", "\u062b\u064b\u0640")
					.replace("\u062c", "\u062c\u064e \u0640").replace("\u062d", "\u062d\u064b \u0640")
					.replace("\u062e", "\u062e\u064c \u0640").replace("\u062f", "\u062f\u064f")
					.replace("\u0631", "\u0631").replace("\u0632", "\u0632\u064e")
					.replace("\u0633", "\u0633\u064b\u0633\u064b\u0640").replace("\u0634", "\u0634\u0651\u0640")
					.replace("\u0635", "\u0635\u0650\u0640").replace("\u0636", "\u0636\u064b\u0640")
					.replace("\u0637", "\u0637\u064c").replace("\u0638", "\u0638\u064c\u0640")
					.replace("\u0639", "\u0639\u064e \u0640").replace("\u063a", "\u063a\u0651 \u0640")
					.replace("\u0641", "\u0641\u064f").replace("\u0642", "\u0642\u064e").replace("\u0643", "\u0643")
					.replace("\u0644", "\u0644\u064e").replace("\u0645", "\u0645\u0650")
					.replace("\u0646", "\u0646\u0650").replace("\u0647", "\u0647\u0650")
					.replace("\u0648", "\u0648\u0650").replace("\u064a", "\u064a\u0651")
					.replace("\u0630", "\u0630\u0650").replace("\u0629", "\u0629\u0651").replace("\u0649", "\ufbaf")
					.replaceAll("[aA]", "\u03bb").replaceAll("[bB]", "\u00df").replaceAll("[cC]", "\u00a2")
					.replaceAll("[dD]", "\u0256").replaceAll("[eE]", "\u03b5").replaceAll("[fF]", "\u0283")
					.replaceAll("[gG]", "\u0122").replaceAll("[hH]", "\u0127").replaceAll("[iI]", "\u03af")
					.replaceAll("[jJ]", "\u0135").replaceAll("[kK]", "\u03ba").replaceAll("[lL]", "\u03b9")
					.replaceAll("[mM]", "\u0271").replaceAll("[nN]", "\u0274").replaceAll("[oO]", "\u0398")
					.replaceAll("[pP]", "p").replaceAll("[qQ]", "q").replaceAll("[rR]", "\u0ab0")
					.replaceAll("[sS]", "\u0218").replaceAll("[tT]", "\u03c4").replaceAll("[uU]", "U")
					.replaceAll("[vV]", "\u03bd").replaceAll("[wW]", "\u03ce").replaceAll("[xX]", "\u03a7")
					.replaceAll("[yY]", "Y").replaceAll("[zZ]", "z");
			break;
		case 20:
			text = text.replace("\u0627", "\u0622").replace("\u0628", "\u0628\u0652").replace("\u062a", "\u062a\u064c")
					.replace("\u062b", "\u062b\u0652").replace("\u062c", "\u062c\u064d")
					.replace("\u062d", "\u062d\u064d").replace("\u062e", "\u062e\u0640")
					.replace("\u062f", "\u062f\u0650").replace("\u0631", "\u0631\u064d")
					.replace("\u0632", "\u0632\u064e").replace("\u0633", "\u0633").replace("\u0634", "\u0634\u064f")
					.replace("\u0635", "\u0635\u064d").replace("\u0636", "\u0636").replace("\u0637", "\u0637\u064f")
					.replace("\u0638", "\u0638\u064b").replace("\u0639", "\u0639\u064d").replace("\u063a", "\u063a")
					.replace("\u0641", "\u0641\u064e").replace("\u0642", "\u0642").replace("\u0643", "\u06af")
					.replace("\u0644", "\u0644\u064f").replace("\u0645", "\u0645\u0650")
					.replace("\u0646", "\u0646\u0652").replace("\u0647", "\u0647\u0650").replace("\u0648", "\u06c6")
					.replace("\u064a", "\u064a\u064e").replace("\u0630", "\u0630\u0650")
					.replace("\u0629", "\u0629\u0651").replace("\u0649", "\ufbaf").replaceAll("[aA]", "\u00e0")
					.replaceAll("[bB]", "\u0402").replaceAll("[cC]", "\u0107").replaceAll("[dD]", "\u010f")
					.replaceAll("[eE]", "\u00eb").replaceAll("[fF]", "\u222b").replaceAll("[gG]", "\u011d")
					.replaceAll("[hH]", "\u0127").replaceAll("[iI]", "\u012f").replaceAll("[jJ]", "\u0408")
					.replaceAll("[kK]", "\u049b").replaceAll("[lL]", "\u013f").replaceAll("[mM]", "m")
					.replaceAll("[nN]", "\u014b").replaceAll("[oO]", "\u00f0").replaceAll("[pP]", "\u03c1")
					.replaceAll("[qQ]", "\u0398").replaceAll("[rR]", "\u044f").replaceAll("[sS]", "\u015b")
					.replaceAll("[tT]", "\u0165").replaceAll("[uU]", "\u05e2").replaceAll("[vV]", "V")
					.replaceAll("[wW]", "\u1e81").replaceAll("[xX]", "\u05d0").replaceAll("[yY]", "y")
					.replaceAll("[zZ]", "\u017a");
			break;
		case 21:
			text = text.replace("\u0627", "\u0622").replace("\u0628", "\u0628\u0640\u2665\u0640")
					.replace("\u062a", "\u062a\u0640\u2665\u0640").replace("\u062b", "\u062b\u0640\u2665\u0640")
					.replace("\u062c", "\u062c\u0640\u2665\u0640").replace("\u062d", "\u062d\u0640\u2665\u0640")
					.replace("\u062e", "\u062e\u0640\u2665\u0640").replace("\u062f", "\u062f\u064d")
					.replace("\u0631", "\u0631").replace("\u0632", "\u0632\u064d")
					.replace("\u0633", "\u0633\u0640\u2665\u0640").replace("\u0634", "\u0634\u0640\u2665\u0640")
					.replace("\u0635", "\u0635\u0640\u2665\u0640").replace("\u0636", "\u0636\u0640\u2665\u0640")
					.replace("\u0637", "\u0637\u0640\u2665\u0640").replace("\u0638", "\u0638\u0640\u2665\u0640")
					.replace("\u0639", "\u0639\u0640\u2665\u0640").replace("\u063a", "\u063a\u0640\u2665\u0640")
					.replace("\u0641", "\u0641\u0640\u2665\u0640").replace("\u0642", "\u0642\u0640\u2665\u0640")
					.replace("\u0643", "\u0643\u0640\u2665\u0640").replace("\u0644", "\u0644\u064e")
					.replace("\u0645", "\u0645\u0640\u2665\u0640").replace("\u0646", "\u0646\u0640\u2665\u0640")
					.replace("\u0647", "\u0647\u0651").replace("\u0648", "\u0648\u064c")
					.replace("\u064a", "\u064a\u0640\u2665\u0640").replace("\u0630", "\u0630\u0650")
					.replace("\u0629", "\u0629\u0651").replace("\u0649", "\ufbaf").replaceAll("[aA]", "\u00e0")
					.replaceAll("[bB]", "\u0402").replaceAll("[cC]", "\u0107").replaceAll("[dD]", "\u010f")
					.replaceAll("[eE]", "\u00eb").replaceAll("[fF]", "\u222b").replaceAll("[gG]", "\u011d")
					.replaceAll("[hH]", "\u0127").replaceAll("[iI]", "\u012f").replaceAll("[jJ]", "\u0408")
					.replaceAll("[kK]", "\u049b").replaceAll("[lL]", "\u013f").replaceAll("[mM]", "m")
					.replaceAll("[nN]", "\u014b").replaceAll("[oO]", "\u00f0").replaceAll("[pP]", "\u03c1")
					.replaceAll("[qQ]", "\u0398").replaceAll("[rR]", "\u044f").replaceAll("[sS]", "\u015b")
					.replaceAll("[tT]", "\u0165").replaceAll("[uU]", "\u05e2").replaceAll("[vV]", "V")
					.replaceAll("[wW]", "\u1e81").replaceAll("[xX]", "\u05d0").replaceAll("[yY]", "y")
					.replaceAll("[zZ]", "\u017a");
			break;
		}
		// When formatting matches no case, text comes back unchanged. A null text throws only when
		// a case runs, because null is returned as is otherwise.
		return text;
	}

	// Maps each character through the "char:'replacement'" table in a raw resource
	private static String translateWithTable(String text, int formatting) {
		// Any failure leaves the input unchanged, because the catch is empty and text is
		// reassigned only after the full pass. Failures include a code outside 0..10, a missing
		// resource or a read error.
		try {
			Resources rs = context.getResources();
			// Eleven resources indexed by formatting 0..10: index 7 reads R.raw.f9 and index 10
			// reads R.raw.f12.
			int[] fileids = { R.raw.f1, R.raw.f2, R.raw.f3, R.raw.f4, R.raw.f5,
				R.raw.f6, R.raw.f7, R.raw.f9, R.raw.f10, R.raw.f11, R.raw.f12 };
			InputStream inputStream = rs.openRawResource(fileids[formatting]);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
					inputStream));
			StringBuilder outputFile = new StringBuilder();
			String line;
			// Lines are concatenated with no separator, so one table entry may span several lines,
			// and a newline can never be a key.
			while ((line = bufferedReader.readLine()) != null) {
				outputFile.append(line);
			}
			bufferedReader.close();

			String fileContent = outputFile.toString();
			Hashtable<String, String> replaceTable = new Hashtable<String, String>();
			// The table is a comma-separated list of key:'value' entries. Each key is trimmed, and
			// the value keeps only the text between the first and second colons, with every single
			// quote removed. For example, a:'x' maps a to x. An entry without a colon throws at
			// index 1 and is skipped by the inner catch. A repeated key overwrites the earlier
			// one.
			String[] patterns = fileContent.split(",");
			for (String pattern : patterns) {
				try {
					replaceTable.put(pattern.split(":")[0].trim(),
							pattern.split(":")[1].replace("'", ""));
				} catch (Exception e) {
				}
			}

			// Lookup works per UTF-16 char, so a character outside the Basic Multilingual Plane is
			// looked up as two separate halves.
			char[] chars = text.toCharArray();
			StringBuilder newText = new StringBuilder();

			for (char c : chars) {
				// Spaces and newlines are copied before lookup, because the trim() calls below
				// would otherwise reduce each of them to nothing.
				if (c == ' ') {
					newText.append(" ");
					continue;
				}
				if (c == '\n') {
					newText.append("\n");
					continue;
				}
				String fontChar = replaceTable.get(String.valueOf(c));
				// Unmapped characters are kept, and mapped values are trimmed so padding in the
				// file doesn't reach the output. Because of trim(), tabs, carriage returns and
				// other control characters up to U+0020 in the input vanish.
				if (fontChar == null || fontChar.isEmpty()) {
					newText.append(String.valueOf(c).trim());
				} else {
					newText.append(fontChar.trim());
				}
			}
			text = newText.toString();

		} catch (Exception e) {
		}
		return text;
	}

	/**
	 * Shows a short SuperToast with the POPUP animation, and loads the typeface from
	 * assets/fonts/font2.otf on every call. A type of 0 is replaced with style 2; other values go
	 * to Style.getStyle unchanged.
	 */
	public static void showStyledToast(String messageNew, int type) {
		SuperToast toast;

		Typeface myTypeface = Typeface.createFromAsset(AppUtils.context.getAssets(),
				"fonts/font2.otf");
		if (type == 0)
			type = 2;
		toast = SuperToast.create(AppUtils.context, messageNew,
				SuperToast.Duration.SHORT, Style.getStyle(type, SuperToast.Animations.POPUP));
		toast.getTextView().setTypeface(myTypeface);
		toast.show();
	}

	/**
	 * Same as showStyledToast, except that it uses the LONG duration, keeps the default typeface,
	 * and passes type unchanged, including 0.
	 */
	public static void showToast(String messageNew, int type) {
		SuperToast toast;
		toast = SuperToast.create(AppUtils.context, messageNew, SuperToast.Duration.LONG,
				Style.getStyle(type, SuperToast.Animations.POPUP));
		toast.show();
	}

	public static void refreshAppData() {
		
		NowProvider.getNow(AppUtils.context);

	}
	/**
	 * Sends an event with category, action and label but no value. screenname only appears in the
	 * debug log line and is not part of the hit. A null application skips everything, a null
	 * context returns early, and exceptions are printed.
	 */
	public static void sendTrackedEvent(String screenname, String category, String action, String label) {
		try {
		if (application != null) {

			if (context == null) {
				logDebug("Cannot send event");
				return;
			}
			
				// Get tracker
				Tracker t = application
						.getTracker(TrackerType.GLOBAL_TRACKER);

				// Build event
				HitBuilders.EventBuilder eBuilder = new HitBuilders.EventBuilder();
				// Set category
				eBuilder.setCategory(category);
				// Set action
				eBuilder.setAction(action);
				// Set label
				eBuilder.setLabel(label);

				// Send event
				t.send(eBuilder.build());
				
				logDebug("Send Event: " + screenname + " " + category + " " + action);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}	public static void sendEvent(String category, String action,String label, int value) {
		// Differs from sendTrackedEvent only in also setting value and in having no screen name.
		// The null checks run in the same order: application first, then context.
		try {
			if (application != null) {
				
				if (context == null) {
					logDebug("Cannot send event");
					return;
				}
				// Get tracker
				Tracker t = application
						.getTracker(TrackerType.GLOBAL_TRACKER);

				// Build event
				HitBuilders.EventBuilder eBuilder = new HitBuilders.EventBuilder();
				// Set category
				eBuilder.setCategory(category);
				// Set action
				eBuilder.setAction(action);
				// Set label
				eBuilder.setLabel(label);
				eBuilder.setValue(value);
				
				// Send event
				t.send(eBuilder.build());
				logDebug("Send Event: " + category + " " + action);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses UILApplication.defaultTracker, not the application field. setScreenName stays on the
	 * tracker, so later hits from it also carry this screen name. There is no null check or catch,
	 * so a missing tracker throws to the caller.
	 */
	public static void sendScreenView(String screenName) {
		HitBuilders.ScreenViewBuilder builder;

		Tracker mTracker = UILApplication.defaultTracker;

		mTracker.setScreenName(screenName);

		builder = new HitBuilders.ScreenViewBuilder();

		mTracker.send(builder.build());

	}

	/**
	 * Formats the current time in the device time zone as a four-digit year, two-digit month and
	 * two-digit day joined by underscores. Locale.US keeps the digits ASCII whatever the device
	 * locale.
	 */
	public static String getTodayDateString() {
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd", Locale.US);
		return sdf.format(now);
	}

	/**
	 * Stores the current epoch milliseconds under key with a synchronous commit.
	 */
	public static void storeCurrentTime(Context context, String key) {
		long today = Calendar.getInstance().getTimeInMillis();
		AppUtils.storeLong(context, key, today);
	}

	/**
	 * Stores a deadline delay calendar days from now; a negative delay stores a past time.
	 * Calendar day arithmetic follows the local time zone, so across a daylight-saving change the
	 * gap may be an hour off from delay times 24 hours. isTimeElapsed reads such a deadline.
	 */
	public static void storeDelayedTime(Context context, String key, int delay) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, delay);
		long today = cal.getTimeInMillis();
		storeLong(context, key, today);
	}

	/**
	 * Treats the stored value as a deadline. A missing key defaults to three days ahead, so it
	 * reads as not elapsed. mm is whole minutes from long division, truncated toward zero before
	 * the float conversion, so the result is true once less than one minute remains. A deadline 30
	 * seconds ahead gives mm 0 and true, and 90 seconds ahead gives mm 1 and false.
	 */
	public static boolean isTimeElapsed(String key) {
		Calendar cal1 = Calendar.getInstance();
		cal1.add(Calendar.DATE, 3);
		long prevtime = AppUtils.getStoredLong(key, cal1.getTimeInMillis());
		long today = Calendar.getInstance().getTimeInMillis();
		long remainingtime = prevtime - today;
		long days = remainingtime / (1000 * 60 * 60 * 24);
		long hours = remainingtime / (1000 * 60 * 60);
		float mm = remainingtime / 1000 / 60;
		logDebug(key + " remain: " + Float.toString(mm / 60 / 24));
		logDebug("Last update before mm: " + Float.toString(mm));
		if ((mm / 60 / 24) <= 0)
			return true;
		else
			return false;
	}

	/**
	 * Milliseconds since the stored time. A missing key defaults to now, giving about 0, and a
	 * future stored time gives a negative value.
	 */
	public static long getElapsedSince(Context con, String key) {
		Calendar now = Calendar.getInstance();
		long prevTime = getStoredLong(con, key, now.getTimeInMillis());
		long today = Calendar.getInstance().getTimeInMillis();
		return today - prevTime;
	}

	/**
	 * Whole days since last_update_time, read through the shared context. A missing key defaults
	 * to one calendar day earlier, which normally yields 1. Division truncates, so 47 hours gives
	 * 1.
	 */
	public static long getDaysSinceLastUpdate(Context context) {
		Calendar cal1 = Calendar.getInstance();
		cal1.add(Calendar.DATE, -1);
		long prevtime = AppUtils.getStoredLong("last_update_time",
				cal1.getTimeInMillis());
		long today = Calendar.getInstance().getTimeInMillis();
		long remainingtime = today - prevtime;
		long days = remainingtime / (1000 * 60 * 60 * 24);
		long hours = remainingtime / (1000 * 60 * 60);
		long mm = remainingtime / 1000 / 60;
		logDebug("Last update before: " + Long.toString(days));
		logDebug("Last update before hh: " + Long.toString(hours));
		logDebug("Last update before mm: " + Long.toString(mm));
		logDebug("Last update before mm remain: " + Long.toString(1440 - mm));
		return days;
	}

	/**
	 * Whole days since the time stored under key, read through the shared context. A missing key
	 * defaults to three calendar days earlier, which normally yields 3. A future stored time gives
	 * a negative count truncated toward zero.
	 */
	public static long getDaysSince(String key) {
		Calendar cal1 = Calendar.getInstance();
		cal1.add(Calendar.DATE, -3);
		long prevtime = AppUtils.getStoredLong(context, key,
				cal1.getTimeInMillis());
		long today = Calendar.getInstance().getTimeInMillis();
		long remainingtime = today - prevtime;
		return  (remainingtime / (1000 * 60 * 60 * 24));

	}

	/**
	 * logMessage, logFlag, logDebug, recordFloat and logInt all have empty bodies. Calls to them,
	 * and to the log, logEvent and logValue aliases, only evaluate their arguments, such as the
	 * string concatenations built for them.
	 */
	public static void logMessage(String key, String message) {
	}

	public static void logFlag(String key, boolean message) {
	}

	public static void logDebug(String message) {
	}

	public static void recordFloat(String key, float value) {

	}

	public static void logInt(String key, int value) {
	}

	/**
	 * Reads Settings.Secure.ANDROID_ID through the shared context's content resolver.
	 */
	public static String getAndroidId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Sets messageNew as a plain-text primary clip labelled "label". A null context returns
	 * silently, and other failures are printed.
	 */
	public static void copyToClipboard(String messageNew) {

		try {
			if (context == null)
				return;
			ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("label", messageNew);
			clipboard.setPrimaryClip(clip);
			context.getString(R.string.msg_copied);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * length has two meanings depending on parent. With no view it is the toast style type, so 0
	 * becomes style 2. With a view it becomes the Snackbar duration, replacing LENGTH_SHORT, so 0
	 * means Snackbar.LENGTH_LONG.
	 */
	public static void showMessage(String messageNew, View parent, int length) {
		try{
			if(parent == null){
				showStyledToast(messageNew, length);
			}else{
				Snackbar snackBar = Snackbar.make(parent, messageNew, Snackbar.LENGTH_SHORT);
				snackBar.setDuration(length);
				snackBar.setAction("Action", null)
						.show();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The Context overloads and the shared-context overloads use the same default preferences
	 * file, so a key written through one is read back through the other. commit() writes
	 * synchronously and blocks until done.
	 */
	public static void storeInt(Context con, String key, int value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(con);
		Editor edit = prefs.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	/**
	 * apply() updates the in-memory preferences at once and writes to disk in the background, so a
	 * read right after this call in the same process already sees the value.
	 */
	public static void storeIntAsync(String key, int value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putInt(key, value);
		edit.apply();
	}

	/**
	 * Returns value when key is absent. A key stored with a different type throws
	 * ClassCastException, which is not caught here.
	 */
	public static int getStoredInt(Context con, String key, int value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(con);
		value = prefs.getInt(key, value);
		return value;
	}

	/**
	 * Reads the stored value, treating a missing key as 1, adds one, and resets to 1 when the
	 * stored value equals max. With max 100 the sequence is 2, 3, ... 100, 1, 2, and so on. The
	 * new value is saved with apply() before being returned.
	 */
	public static int incrementCounter(String key, int max) {
		int count = 1;
		int stored = getStoredInt(key, 1);
		if (stored != max)
			count = stored + 1;
		storeIntAsync(key, count);
		return count;
	}

	public static int getStoredInt(String key, int value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		value = prefs.getInt(key, value);
		return value;
	}

	public static void storeLong(Context con, String key, long value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(con);
		Editor edit = prefs.edit();
		edit.putLong(key, value);
		edit.commit();
	}

	/**
	 * The time helpers keep epoch milliseconds under these long keys; value is returned when the
	 * key is absent.
	 */
	public static long getStoredLong(Context con, String key, long value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(con);
		value = prefs.getLong(key, value);
		return value;
	}

	public static long getStoredLong(String key, long value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		value = prefs.getLong(key, value);
		return value;
	}

	public static void storeString(Context con, String key, String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(con);
		Editor edit = prefs.edit();
		edit.putString(key, value);
		edit.commit();
	}

	public static String getStoredString(Context con, String key, String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(con);
		value = prefs.getString(key, value);
		return value;

	}

	/**
	 * Same as the three-argument overload, with an empty string as the default.
	 */
	public static String getStoredString(Context con, String key) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(con);
		return prefs.getString(key, "");
	}

	public static void storeString(String key, String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putString(key, value);
		edit.commit();
	}

	public static String getStoredString(String key) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		String value = prefs.getString(key, "");
		return value;
	}

	/**
	 * Unlike getStoredString(String), it catches a wrong-type stored value and then returns
	 * defaultvalue.
	 */
	public static String getStoredStringOrDefault(String key,
			String defaultvalue) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		String value = defaultvalue;
		try {
			value = prefs.getString(key, defaultvalue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Saves synchronously with commit(), like the other Context-taking setters.
	 */
	public static void storeBoolean(Context con, String key, boolean value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(con);
		Editor edit = prefs.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	/**
	 * Returns value when key is absent.
	 */
	public static boolean getStoredBoolean(Context con, String key,
			boolean value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(con);
		value = prefs.getBoolean(key, value);
		return value;
	}

	public static void storeBoolean(String key, boolean value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	public static boolean getStoredBoolean(String key, boolean value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		value = prefs.getBoolean(key, value);
		return value;
	}

	/**
	 * Parses dateString as UTC in yyyy-MM-dd kk:mm:ss form, where kk is the 1-24 hour. If parsing
	 * fails, the input comes back unchanged, because result starts as dateString. A time on the
	 * same local calendar day becomes a relative phrase, and any other day is formatted with the
	 * R.string.date_value pattern in the default locale.
	 */
	public static String formatRelativeTime(String dateString) {
		String result = dateString;
		try {
			Calendar now = Calendar.getInstance();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd kk:mm:ss", Locale.US);
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

			SimpleDateFormat sdf = new SimpleDateFormat(
					context.getString(R.string.date_value),
					Locale.getDefault());

			Date date = simpleDateFormat.parse(dateString);
			Calendar postCal = Calendar.getInstance();
			postCal.setTime(date);

			long prevTime = date.getTime();

			long today = Calendar.getInstance().getTimeInMillis();

			long remainingtime = today - prevTime;

			long days = remainingtime / (1000 * 60 * 60 * 24);

			// hours and mm count elapsed time, not clock differences. A post at 00:10 viewed at
			// 23:50 the same day gives 23 and uses R.string.hours2. A future time makes both
			// non-positive and ends in R.string.moments.
			int hours = (int) (remainingtime / (1000 * 60 * 60));
			int mm = (int) (remainingtime / 1000 / 60);

			// The parsed UTC instant is compared by day of month, year and month in the device time
			// zone.
			if (postCal.get(Calendar.DAY_OF_MONTH) == now
					.get(Calendar.DAY_OF_MONTH)
					&& postCal.get(Calendar.YEAR) == now.get(Calendar.YEAR)
					&& postCal.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
				// Thresholds: 1 and 2 hours have their own strings, 3 to 10 hours use
				// R.string.hours, and more than 10 use R.string.hours2. Under an hour, 1 minute
				// uses one_minute, 25 minutes gives 25 plus R.string.minutes, and under a minute
				// gives moments.
				if (hours > 0) {
					if (hours == 1) {
						result = context.getResources().getString(
								R.string.one_hour);
					} else if (hours == 2) {
						result = context.getResources().getString(
								R.string.two_hours);
					} else if (hours > 10) {
						result = String.valueOf(hours) + " "
								+ context.getString(R.string.hours2);
					} else {
						result = String.valueOf(hours) + " "
								+ context.getString(R.string.hours);
					}

				} else if (mm > 0) {
					if (mm == 1) {
						result = context.getResources().getString(
								R.string.one_minute);
					} else {

						result = String.valueOf(mm) + " "
								+ context.getString(R.string.minutes);
					}
				} else {
					result = context.getResources().getString(
							R.string.moments);
				}

			} else {
				result = sdf.format(date);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Lists every MAIN and LAUNCHER activity and returns the first whose owning package matches
	 * this one, ignoring case, in the order the PackageManager returns them. It returns null when
	 * none matches or the query throws.
	 */
	private static String getLauncherActivityName(Context ctx) {
		try {
			String className = null;
			PackageManager pm = ctx.getPackageManager();
			Intent main = new Intent("android.intent.action.MAIN");
			main.addCategory("android.intent.category.LAUNCHER");
			List<ResolveInfo> launchables = pm.queryIntentActivities(main, 0);

			for (ResolveInfo app : launchables) {
				// get activity which are it's class name and in same package as
				// our current apk
				if (app.activityInfo.applicationInfo.packageName
						.equalsIgnoreCase(ctx.getPackageName())) {
					className = app.activityInfo.name;
					return className;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Requires "type", "title" and "text" in params, plus "link" whenever type isn't 1, and reads
	 * "sub_text" if present. A missing required key throws JSONException, which the catch prints,
	 * so no notification is shown. Type 1 opens HomeActivity, any other type opens link with
	 * ACTION_VIEW, and only type 2 adds a dismiss action.
	 */
	public static void showNotification(JSONObject params) {
		try {
			Intent notIntent;
			// The random id is used as the notification id, the dismiss request code and the rowid
			// extra. An id that repeats replaces the earlier notification instead of adding a new
			// one.
			int rid = new Random().nextInt();
			int type = params.getInt("type");
			if (type == 1) {
				notIntent = new Intent(context, HomeActivity.class);
				notIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			} else {
				notIntent = new Intent(Intent.ACTION_VIEW);
				notIntent.setData(Uri.parse(params.getString("link")));
			}
			// Request code 0 with FLAG_UPDATE_CURRENT means notifications whose intents compare
			// equal share one PendingIntent, refreshed to the latest. Intents compare equal when
			// they have the same target or action and the same data, so different links stay
			// separate.
			PendingIntent pendingNotificationIntent = PendingIntent
					.getActivity(context, 0, notIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					context);
			mBuilder.setSmallIcon(R.drawable.ic_action_mail_r);
			mBuilder.setContentTitle(params.getString("title"));
			mBuilder.setContentText(params.getString("text"));
			mBuilder.setAutoCancel(true);
			NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
			style.bigText(params.getString("text"));
			mBuilder.setStyle(style);
			// DEFAULT_ALL turns on the default sound, vibration and lights for this notification.
			mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
			mBuilder.setTicker(params.getString("text"));
			// Decodes the launcher icon into a new bitmap on every call.
			mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
					R.mipmap.ic_launcher));

			if (params.has("sub_text"))
				mBuilder.setSubText(params.getString("sub_text"));
			mBuilder.setContentIntent(pendingNotificationIntent);

			if (type == 2) {
				Intent intent = new Intent(context,
						NotificationActivity.class);
				// Passes rid so that NotificationActivity receives the id this notification was
				// posted under.
				intent.putExtra("rowid", rid);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				PendingIntent pIntent = PendingIntent.getActivity(context, rid,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);

				mBuilder.addAction(R.drawable.ic_action_close,
						context.getString(R.string.dismiss), pIntent);

			}

			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(rid, mBuilder.build());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// The names PostListFragment calls these helpers by; each is the helper named in its body.

	public static String getConfig(String key) {
		// Returns an empty string when the key is absent, through the shared context.
		return getStoredString(key);
	}

	public static int getConfigInt(String key, int value) {
		return getStoredInt(key, value);
	}

	public static String getString(String key, String defaultvalue) {
		return getStoredStringOrDefault(key, defaultvalue);
	}

	public static void putString(String key, String value) {
		storeString(key, value);
	}

	public static boolean getBoolean(String key, boolean value) {
		return getStoredBoolean(key, value);
	}

	public static void putBoolean(String key, boolean value) {
		storeBoolean(key, value);
	}

	public static int getInt(String key, int value) {
		return getStoredInt(key, value);
	}

	public static boolean isOnline() {
		return isNetworkAvailable();
	}

	/**
	 * True when the deadline stored under key is less than one minute away or already past, and
	 * false when the key is absent.
	 */
	public static boolean isEnabled(String key) {
		return isTimeElapsed(key);
	}

	public static void trackEvent(String category, String action, String label, int value) {
		sendEvent(category, action, label, value);
	}

	/**
	 * Forwards to sendScreenView, which has no catch, so an exception there reaches the caller.
	 */
	public static void trackScreen(String screenName) {
		sendScreenView(screenName);
	}

	public static void logEvent(String key, String message) {
		logMessage(key, message);
	}

	public static void log(String message) {
		logDebug(message);
	}

	public static void logValue(String key, int value) {
		logInt(key, value);
	}

	/**
	 * Stores id under key with apply(), replacing any previous value for that key.
	 */
	public static void bookmarkPost(String key, int id) {
		storeIntAsync(key, id);
	}

	/**
	 * Each call advances the shared "tag" counter, so two calls never return the same tag back to
	 * back.
	 */
	public static String newFragmentTag() {
		return getFragmentTag();
	}

	public static String getPreference(Context con, String key, String value) {
		return getStoredString(con, key, value);
	}

	public static int getAttrColor(int attr) {
		return getThemeColor(attr);
	}

	/**
	 * Changes the drawable only; nothing is broadcast, unlike updateBadgeCount.
	 */
	public static void setBadgeCount(Context con, LayerDrawable icon, int count) {
		updateBadgeDrawable(con, icon, count);
	}

	public static boolean isAppInstalled(String pkg) {
		return isPackageInstalled(pkg);
	}

}
