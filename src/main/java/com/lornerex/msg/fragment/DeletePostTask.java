/*
 * Sends a delete request for the post id in args[0] through the fragment's backend API off the
 * main thread, logging the id first. Any exception, including a missing id, becomes a null reply
 * passed to handleResult.
 */
package com.lornerex.msg.fragment;

import android.os.AsyncTask;

import com.lornerex.msg.util.AppUtils;
import com.app.backend.api.client.model.ApiResponse;

class DeletePostTask extends AsyncTask<String, Void, ApiResponse>{
    final PostListFragment fragment;

    DeletePostTask(PostListFragment f) {
        super();
        this.fragment = f;
    }

    protected ApiResponse deletePost(String... args) {
        ApiResponse apiResponse = null;
        try {
            AppUtils.logMessage("DEL", args[0]);
            apiResponse = fragment.backendApi.deletePost(args[0]).execute();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return apiResponse;
    }

    @Override
    protected ApiResponse doInBackground(String... args) {
        return deletePost(args);
    }

    protected void onPostExecute(ApiResponse res) {
        handleResult(res);

    }

    protected void handleResult(ApiResponse res) {

    }
}
