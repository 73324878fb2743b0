// Stand-in for Google Play services (App Invites): com.google.android.gms.appinvite.AppInviteInvitation and its
// IntentBuilder. Not served by any registry. build() gives an Intent with the real action
// "com.google.android.gms.appinvite.ACTION_APP_INVITE" and the builder's values as extras (keys of this stand-in,
// "com.google.android.gms.appinvite.TITLE", ".MESSAGE", ...); nothing on the device answers it, but a test can read
// it. getInvitationIds returns the String[] extra "com.google.android.gms.appinvite.RESULT_INVITATION_IDS" of the
// result Intent.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public final class AppInviteInvitation {
    private static final String PREFIX = "com.google.android.gms.appinvite.";

    private AppInviteInvitation() {
    }

    public static String[] getInvitationIds(int resultCode, Intent result) {
        return result.getStringArrayExtra(PREFIX + "RESULT_INVITATION_IDS");
    }

    public static final class IntentBuilder {
        private final Intent intent = new Intent(PREFIX + "ACTION_APP_INVITE");

        public IntentBuilder(CharSequence title) {
            intent.putExtra(PREFIX + "TITLE", title);
        }

        /**
         * No length check here; the real builder throws IllegalArgumentException for a message
         * over 100 characters.
         */
        public IntentBuilder setMessage(CharSequence message) {
            intent.putExtra(PREFIX + "MESSAGE", message);
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            intent.putExtra(PREFIX + "DEEP_LINK", deepLink);
            return this;
        }

        public IntentBuilder setGoogleAnalyticsTrackingId(String trackingId) {
            intent.putExtra(PREFIX + "GOOGLE_ANALYTICS_TRACKING_ID", trackingId);
            return this;
        }

        public IntentBuilder setCustomImage(Uri imageUri) {
            intent.putExtra(PREFIX + "CUSTOM_IMAGE", imageUri);
            return this;
        }

        /**
         * Kept at any length; the real builder throws IllegalArgumentException outside 2 to 20
         * characters.
         */
        public IntentBuilder setCallToActionText(CharSequence callToActionText) {
            intent.putExtra(PREFIX + "CALL_TO_ACTION_TEXT", callToActionText);
            return this;
        }

        public Intent build() {
            return new Intent(intent);
        }
    }
}
