/*
 * Signs the user up on the backend for SignInActivity: the background step sends the account from
 * params[0] with the package name and Android ID. A null reply clears the stored account and asks
 * the user to try again. Status 1 stores account and image flags from the JSON and finishes with
 * -1. Any other status resets the account, shows the server's data as a toast and finishes with 0.
 * onPreExecute first shows the progress bar and a wait toast.
 */
package com.lornerex.msg;

import android.os.AsyncTask;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.lornerex.msg.util.ServiceFactory;
import com.app.backend.api.client.model.ApiResponse;

import org.json.JSONObject;

class SignInTask extends AsyncTask<String, Integer, ApiResponse> {

    final SignInActivity activity;

    SignInTask(SignInActivity activity) {
        this.activity = activity;
    }

    // -------------------------
    // Background loading
    // -------------------------
    protected ApiResponse loadSignIn(String... params) {
        // Stays null on any error, including a missing params[0], and onSignInResult treats null
        // as a failed call.
        ApiResponse apiResponse = null;

        try {
            String acct = params[0];
            String pkg = "com.lornerex.msg";
            String androidId = AppUtils.getAndroidId();

            apiResponse = ServiceFactory.createSuppressedApi().signUp(acct, pkg, androidId).execute();

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        return apiResponse;
    }

    // -------------------------
    // Post result to UI
    // -------------------------
    protected void onSignInResult(ApiResponse apiResponse) {
        // ซ่อน progress
        this.activity.progressBar1.setVisibility(8);

        // The progress bar is hidden (8 is GONE) before any branch. A null response clears the
        // stored account and leaves the activity open for another try.
        if (apiResponse == null) {
            AppUtils.storeString(PrefKeys.ACCOUNT, null);
            AppUtils.showStyledToast(this.activity.getString(R.string.try_again), 6);
        } else if (apiResponse.getStatus() == 1) {
            // status == 1
            try {
                JSONObject json = new JSONObject(apiResponse.getData());

                String statusStr = json.getString("status");
                // parseInt throws on a non-numeric status, which skips both flags, but the
                // activity still finishes with -1 below.
                int statusInt = Integer.parseInt(statusStr);

                boolean accountStatusOk = (statusInt == 1);
                AppUtils.storeBoolean("ACCT_STATUS", accountStatusOk);

                try {
                    // allow_img is optional: when it is absent or null, the stored ALLOW_IMG keeps
                    // its previous value.
                    if (!json.isNull("allow_img")) {
                        String allowImgStr = json.getString("allow_img");
                        int allowImgInt = Integer.parseInt(allowImgStr);

                        boolean allowImg = (allowImgInt == 1);
                        AppUtils.storeBoolean(PrefKeys.ALLOW_IMG, allowImg);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached even when parsing failed, so every status-1 reply closes the activity with
            // -1.
            this.activity.finishWithResult(-1);
        } else {
            this.activity.resetAccount(null);
            // The response's data field is shown to the user as the error text.
            AppUtils.showStyledToast(apiResponse.getData(), 6);
            this.activity.finishWithResult(0);
        }
    }

    @Override
    protected ApiResponse doInBackground(String... params) {
        return loadSignIn(params);
    }

    @Override
    protected void onPostExecute(ApiResponse apiResponse) {
        onSignInResult(apiResponse);
    }

    // -------------------------
    // Pre-execute
    // -------------------------
    protected void onPreExecute() {
        super.onPreExecute();

        // show progress first
        this.activity.progressBar1.setVisibility(0);

        AppUtils.showStyledToast(this.activity.getString(R.string.wait), 0);
    }
}
