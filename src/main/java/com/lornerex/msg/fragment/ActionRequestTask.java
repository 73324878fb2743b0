/*
 * Changes the user's display name through the Alvatix API off the main thread. Once the server
 * accepts it, the main thread stores the name locally and shows a short confirmation. The name in
 * items[0] is kept in sentDisplayName during the background call, so showResult saves exactly what
 * was sent.
 */
package com.lornerex.msg.fragment;

import android.os.AsyncTask;
import android.support.design.widget.Snackbar;

import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.lornerex.msg.util.ServiceFactory;
import com.alvatix.api.request.AlvatixApi;
import com.app.backend.api.client.model.ApiResponse;

class ActionRequestTask extends AsyncTask<String, Void, ApiResponse>{
    /**
     * Written on the background thread before the request and read in showResult after it; stays
     * empty if items has no element.
     */
    String sentDisplayName = "";
    final PostListFragment fragment;

    ActionRequestTask(PostListFragment f) {
        super();
        fragment = f;
    }

    protected ApiResponse sendRequest(String... items) {
        ApiResponse apiResponse = null;
        try {
            AlvatixApi listApi = ServiceFactory.createApi(fragment.getContext());
            sentDisplayName = items[0];
            apiResponse = listApi.editDisplayName(items[0]).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiResponse;
    }

    @Override
    protected ApiResponse doInBackground(String... items) {
        return sendRequest(items);
    }

    protected void onPostExecute(ApiResponse result) {
        showResult(result);
    }

    /**
     * Does nothing when the fragment is detached, the request failed (null) or the status is
     * anything but 1; only status 1 updates the stored name.
     */
    protected void showResult(ApiResponse response) {
        if (!fragment.isAttached()){
            return;
        }
        if (response != null
                && response.getStatus() == 1){
            AppUtils.storeString(PrefKeys.displayNameKey, sentDisplayName);
            // The name is saved before the snackbar is made, so a failure to show it still leaves
            // the new name stored.
            try {
                Snackbar.make(fragment.recyclerView, fragment.getString(R.string.done),
                        Snackbar.LENGTH_SHORT).show();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
