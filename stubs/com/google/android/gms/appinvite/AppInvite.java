// Stand-in for Google Play services (App Invites): com.google.android.gms.appinvite.AppInvite.
// Not served by any registry. There is never a pending invitation: getInvitation delivers a result whose status is
// CANCELED (16).
package com.google.android.gms.appinvite;

import android.app.Activity;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class AppInvite {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>("AppInvite.API");

    public static final AppInviteApi AppInviteApi = new AppInviteApi() {
        // Arguments are ignored, so no deep link is launched even with launchDeepLink true, unlike
        // the real call.
        @Override
        public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity currentActivity,
                boolean launchDeepLink) {
            final Status canceled = new Status(16);
            return new PendingResult<AppInviteInvitationResult>(new AppInviteInvitationResult() {
                @Override
                public Status getStatus() {
                    return canceled;
                }
            });
        }
    };

    private AppInvite() {
    }
}
