// Stand-in for Google Play services (App Invites): com.google.android.gms.appinvite.AppInviteApi.
// Not served by any registry. The one implementation is AppInvite.AppInviteApi.
package com.google.android.gms.appinvite;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface AppInviteApi {
    PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity currentActivity,
            boolean launchDeepLink);
}
