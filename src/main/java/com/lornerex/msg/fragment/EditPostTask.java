/*
 * Sends a post edit to the backend and reports the result. items holds the action code, message,
 * category and a fourth value passed on to editPost. The action, message and category stay on the
 * task, so showResult can choose the snackbar text and UndoEditClickListener can resend them. On
 * success the returned post data is merged into the list unless the action is 8.
 */
package com.lornerex.msg.fragment;

import android.os.AsyncTask;
import android.support.design.widget.Snackbar;

import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;
import com.app.backend.api.client.model.ApiResponse;

 class EditPostTask extends AsyncTask<String, Void, ApiResponse>{
    String message = "";
    String category = "";
    /**
     * Stays -1 if items[0] is not an integer; then no request is sent and the reply is null.
     */
    int action = -1;
    final PostListFragment fragment;

    EditPostTask(PostListFragment fl){
        fragment = fl;
    }

    protected ApiResponse sendEdit(String... items) {
        ApiResponse apiResponse = null;
        try {
            action = Integer.valueOf(items[0]);
            // In their own try so a short items array still records the action; the request that
            // follows then fails and returns null.
            try {
                message = items[1];
                category = items[2];
            }
            catch (Exception e){
                e.printStackTrace();
            }
            apiResponse = fragment.backendApi.editPost(Integer.valueOf(items[0]),
                    items[1], items[2], items[3]).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiResponse;
    }

    @Override
    protected ApiResponse doInBackground(String... items) {
        return sendEdit(items);
    }

    protected void onPostExecute(ApiResponse result) {
        showResult(result);
    }

    protected void showResult(ApiResponse response) {
        try {
            String msg = "";
            if (!fragment.isAttached()){
                return;
            }
            // A failed request shows a retry toast; a status other than 1 is only logged.
            if (response == null){
                AppUtils.logDebug("Result is null");
                AppUtils.showStyledToast(fragment.getString(R.string.try_again), 6);
            }
            else {
                AppUtils.logInt("Result Status", response.getStatus());
                AppUtils.logMessage("Result Data", response.getData());
                if (response.getStatus() == 1){
                    if (action != 8){
                        PostListFragment.updatePostFromJson(fragment, response.getData());
                    }

                    // Only actions 8, 5 and 6 produce a snackbar; any other code updates the list
                    // silently.
                    switch (action){
                        case 8:
                            msg = fragment.getString(R.string.removed);
                            break;
                        case 5:
                            msg = fragment.getString(R.string.saved);
                            break;
                        case 6:
                            msg = fragment.getString(R.string.reported);
                            break;
                    }
                    AppUtils.logMessage("EditPost","onPostExecute");
                    if (!msg.isEmpty()){
                        try {
                            UndoEditClickListener listener = new UndoEditClickListener(this);
                            Snackbar snackbar = Snackbar.make(fragment.recyclerView, msg, Snackbar.LENGTH_LONG);
                            // Only a save (5) offers undo, which resends the same message and
                            // category as action 8.
                            if (action == 5) {
                                snackbar.setAction(R.string.undo, listener);
                            }
                            snackbar.show();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
