/*
 * Sends a new display name to the backend off the main thread through an API client built from the
 * fragment's activity. The reply goes to handleResponse, which is empty, so success and failure
 * look the same to the user, and exceptions are only logged.
 */
package com.lornerex.msg.fragment;

import android.os.AsyncTask;

import com.lornerex.msg.util.ServiceFactory;
import com.app.backend.api.client.model.ApiResponse;

class SubmitTask extends AsyncTask<String, Void, ApiResponse> {
    final SettingsFragment settingsFragment;
    String query;

    SubmitTask(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
        this.query = "";
    }

    /**
     * The client is built from the fragment's activity on the background thread for each
     * submission.
     */
    protected ApiResponse sendRequest(String... strings) {
        ApiResponse apiResponse = null;
        try {
            this.query = strings[0];
            apiResponse = ServiceFactory.createApi(this.settingsFragment.getActivity()).editDisplayName(strings[0]).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiResponse;
    }

    protected void handleResponse(ApiResponse response) {
    }

    protected ApiResponse doInBackground(String... objects) {
        return sendRequest(objects);
    }

    protected void onPostExecute(ApiResponse result) {
        handleResponse(result);
    }
}
