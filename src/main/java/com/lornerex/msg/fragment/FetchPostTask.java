/*
 * Refreshes one post from the backend on a background thread and merges a status-1 reply into the
 * list on the main thread.
 */
package com.lornerex.msg.fragment;

import android.os.AsyncTask;

import com.lornerex.msg.util.AppUtils;
import com.app.backend.api.client.model.ApiResponse;

/**
 * Sends refreshPost for the id in items[0]. On a status-1 reply, the returned data is merged
 * into the list through updatePostFromJson.
 */
class FetchPostTask extends AsyncTask<String, Void, ApiResponse>{
    String requestId = "";
    final PostListFragment fragment;

    FetchPostTask(PostListFragment fl){
        super();
        fragment = fl;
    }

    protected ApiResponse fetchPost(String... items) {
        ApiResponse apiResponse = null;
        try {
            requestId = items[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Separate try blocks: a missing items[0] leaves requestId empty, the request then fails
        // as well, and null is returned.
        try {
            apiResponse = fragment.backendApi.refreshPost(items[0]).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiResponse;
    }

    @Override
    protected ApiResponse doInBackground(String... items) {
        return fetchPost(items);
    }

    protected void onPostExecute(ApiResponse result) {
        showResult(result);
    }

    protected void showResult(ApiResponse response) {
        try {
            // Null replies and other statuses are only logged, and nothing in the list changes;
            // errors thrown while merging are caught and printed here.
            if (response == null) {
                AppUtils.logDebug("Result is null");
            } else {
                AppUtils.logInt("Result Status", response.getStatus());
                AppUtils.logMessage("Result Data", response.getData());
                if (response.getStatus() == 1) {
                    PostListFragment.updatePostFromJson(fragment, response.getData());
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
