/*
 * Runs the account check for PostsFragment. In the background it first reports read post ids to
 * the backend in batches, then calls login with the device's Android id. On the main thread it
 * stores the returned account status and image permission as booleans, or shows the server's
 * message as a toast when the reply status is not 1. A null reply or a detached fragment leaves
 * the stored values untouched, and a failure in the batch upload does not stop the login call.
 */
package com.lornerex.msg.fragment;

import android.os.AsyncTask;

import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.app.backend.api.client.model.ApiResponse;

import org.json.JSONObject;

class SyncAccountTask extends AsyncTask<String, Void, ApiResponse> {
    final PostsFragment fragment;

    SyncAccountTask(PostsFragment postsFragment) {
        this.fragment = postsFragment;
    }

    protected ApiResponse runSync(String... params) {
        ApiResponse apiResponse = null;
        try {
            // deleteReadMessages catches its own exceptions, so login below runs even if reporting
            // read ids fails.
            deleteReadMessages();
            apiResponse = this.fragment.backendApi.login(AppUtils.getAndroidId()).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiResponse;
    }

    protected void handleAccountStatus(ApiResponse response) {
        // The account counts as active unless the data's status field parses to something other
        // than 1.
        boolean accountActive = true;
        if (response != null) {
            try {
                if (this.fragment.isAdded()) {
                    if (response.getStatus().intValue() == 1) {
                        JSONObject data = new JSONObject(response.getData());
                        AppUtils.logMessage("DATA", data.toString());
                        // A status of "1" stores true and any other number stores false; a missing
                        // or non-numeric status throws, is logged by the outer catch, and nothing
                        // is stored.
                        if (Integer.parseInt(data.getString("status")) != 1) {
                            accountActive = false;
                        }
                        AppUtils.storeBoolean("ACCT_STATUS", accountActive);
                        try {
                            // allow_img is optional: absent or JSON null leaves the stored value
                            // as it was, 1 stores true, any other number stores false.
                            if (!data.isNull("allow_img")) {
                                int allow_img = Integer.parseInt(data.getString("allow_img"));
                                String key = PrefKeys.allowImgKey;
                                AppUtils.storeBoolean(key, allow_img == 1);
                                return;
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        // When the reply status is not 1, the reply data is shown as a toast and
                        // nothing is stored.
                        AppUtils.showStyledToast(response.getData(), 6);
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    protected ApiResponse doInBackground(String... objects) {
        return runSync(objects);
    }

    protected void onPostExecute(ApiResponse result) {
        handleAccountStatus(result);
    }

    // Sends the ids of read posts to the server in batches of ten.
    private void deleteReadMessages() {
        try {
            // The ids arrive as one space-separated string; a blank string sends nothing, and a
            // null one throws and is logged.
            String readIds = MessageDao.popShowPosts(this.fragment.getActivity());
            if (readIds.trim().length() > 0) {
                StringBuilder listBuilder = new StringBuilder();
                String[] ids = readIds.split(" ");
                int count = 0;
                String[] idArray = ids;
                int length = idArray.length;
                for (int i = 0; i < length; i++) {
                    String id = idArray[i];
                    // A batch is sent only when the eleventh id arrives: the trailing space is
                    // cut, the batch is sent, and that id starts a new batch with count 1, so 23
                    // ids go out as 10, 10 and 3.
                    if (count < 10) {
                        listBuilder.append(id).append(" ");
                        count++;
                    } else {
                        listBuilder.deleteCharAt(listBuilder.length() - 1);
                        AppUtils.logMessage("deleteRead", listBuilder.toString());
                        // An exception from any batch ends the loop in the catch below, so the
                        // later batches are not sent in this run.
                        this.fragment.backendApi.deleteRead(listBuilder.toString()).execute();
                        listBuilder = new StringBuilder();
                        listBuilder.append(id).append(" ");
                        count = 1;
                    }
                }
                // The final partial batch is trimmed before sending, which also drops its trailing
                // space.
                if (listBuilder.toString().trim().length() > 0) {
                    AppUtils.logMessage("deleteRead", listBuilder.toString());
                    this.fragment.backendApi.deleteRead(listBuilder.toString().trim()).execute();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
