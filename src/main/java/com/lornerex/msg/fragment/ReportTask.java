/*
 * Reports an item to the backend in the background and shows a toast when the server accepts it.
 * execute takes the item id as its first string; it is kept in postId and sent with the fixed
 * report type 2.
 */
package com.lornerex.msg.fragment;

import android.os.AsyncTask;

import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;
import com.app.backend.api.client.model.ApiResponse;

class ReportTask extends AsyncTask {
    String postId = "";

    final CommentsFragment host;

    ReportTask(CommentsFragment hostFragment) {
        this.host = hostFragment;
    }

    protected ApiResponse sendReport(String... args) {
        try {
            this.postId = args[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            return this.host.api.reportItem(Integer.valueOf(2), args[0]).execute();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void showReportResult(ApiResponse response) {
        try {
            // Only status 1 counts as accepted; a null response from a failed request, or any
            // other status, shows nothing.
            if (response != null && response.getStatus() == 1) {
                AppUtils.showStyledToast(this.host.getString(R.string.reported), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendReport(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        showReportResult((ApiResponse) result);
    }
}
