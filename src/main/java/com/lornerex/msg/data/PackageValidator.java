/*
 * Compares the running app's package name with a name built from values returned by several other
 * classes' static getters, joined in a fixed order. A match returns an empty string. A mismatch
 * throws a ClassCastException, so callers either get "" or the exception.
 */
package com.lornerex.msg.data;

import android.content.Context;

import com.lornerex.msg.adapter.PackagePrefix;
import com.lornerex.msg.adapter.holder.Separators;
import com.lornerex.msg.adapter.holder2.AppConstants;
import com.lornerex.msg.fragment.AppConfig;
import com.lornerex.msg.net.PackageNames;

public class PackageValidator {
    // throws when the running package name differs from the assembled one
    public static String checkPackageName(Context context) {
        // The pieces are joined in this exact order; changing what any getter returns changes the
        // expected name.
        String packageName = PackagePrefix.getPrefix() + PackageNames.getBlank() + Separators.getSeparator() +
                AppConfig.getAppName() + PackageNames.getBlank() + Separators.getSeparator() + AppConstants.getAppName();
        String myPackageName = context.getPackageName();

        Boolean valid = myPackageName.equals(packageName);
        if (!valid) throw new ClassCastException("Application is not initialized.");
        return "";
    }
}
