/*
 * Background task bound to a PostListFragment, whose backendApi and spanCount it reads to build
 * its request.
 */
package com.lornerex.msg.fragment;

import android.os.AsyncTask;

import com.lornerex.msg.util.AppUtils;
import com.app.backend.api.client.model.ApiResponse;

/**
 * Requests panUser for args[0] with the fragment's spanCount. A failed request reaches
 * handleResult as null.
 */
class PostActionTask extends AsyncTask<String, Void, ApiResponse>{
    final PostListFragment fragment;

    PostActionTask(PostListFragment f) {
        super();
        fragment = f;

    }

    protected ApiResponse sendAction(String... args) {
        ApiResponse apiResponse = null;
        try {
            AppUtils.logMessage("PAN", args[0]);
            // spanCount is read on the background thread when the request is built; args[0] is
            // logged under "PAN" first, and a missing element ends in a null reply.
            apiResponse = fragment.backendApi.panUser(args[0], fragment.spanCount).execute();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return apiResponse;
    }

    @Override
    protected ApiResponse doInBackground(String... args) {
        return sendAction(args);
    }

    protected void onPostExecute(ApiResponse res) {
        handleResult(res);
    }

    protected void handleResult(ApiResponse res) {
    }
}
