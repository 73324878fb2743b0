// Stand-in for Google Play services (App Invites): com.google.android.gms.appinvite.AppInviteInvitationResult.
// Not served by any registry.
package com.google.android.gms.appinvite;

import com.google.android.gms.common.api.Result;

public interface AppInviteInvitationResult extends Result {
}
