/*
 * Refreshes one post in the background. doInBackground asks the fragment's session to refresh the
 * post named by the first argument, and onPostExecute passes the reply data to the fragment only
 * when the reply status is 1. Any failure, whether a missing argument, a network error or a bad
 * reply, ends as a logged error or a null reply and leaves the fragment unchanged.
 */
package com.lornerex.msg.fragment;

import android.os.AsyncTask;

import com.lornerex.msg.util.AppUtils;
import com.app.backend.api.client.model.ApiResponse;

class FetchDataTask extends AsyncTask<String, Void, ApiResponse> {
    final PostListFragment2 fragment;
    String query;

    FetchDataTask(PostListFragment2 postListFragment2) {
        this.fragment = postListFragment2;
        this.query = "";
    }

    protected ApiResponse fetchData(String... strings) {
        ApiResponse apiResponse = null;
        try {
            // Recording the argument in query is kept apart from the request: with no argument
            // this only logs, and the request line below then fails on the same index and returns
            // null.
            this.query = strings[0];
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
                return apiResponse;
            }
        }
        try {
            apiResponse = this.fragment.session.refreshPost(strings[0]).execute();
        } catch (Exception e) {
            e.printStackTrace();
            return apiResponse;
        }
        return apiResponse;
    }

    protected void handleResult(ApiResponse response) {
        try {
            if (response == null) {
                AppUtils.logDebug("Result is null");
                return;
            }
            AppUtils.logInt("Result Status", response.getStatus().intValue());
            AppUtils.logMessage("Result Data", response.getData());
            // Status 1 counts as success; any other status is logged above but changes nothing in
            // the fragment.
            if (response.getStatus().intValue() == 1) {
                this.fragment.updatePostFromJson(response.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected ApiResponse doInBackground(String... objects) {
        return fetchData(objects);
    }

    protected void onPostExecute(ApiResponse result) {
        handleResult(result);
    }
}
