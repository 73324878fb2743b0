/*
 * Runs the package-name check against the given context, then returns the string stored under
 * "time", or "now" when nothing is stored.
 */
package com.lornerex.msg;

import android.content.Context;

import com.lornerex.msg.data.PackageValidator;
import com.lornerex.msg.util.AppUtils;

public class NowProvider {

	public static Object getNow(Context context) {
		PackageValidator.checkPackageName(context);
		return AppUtils.getStoredStringOrDefault("time", "now");
	}
}
