/*
 * Background task that fetches one page of accounts and appends them to the account list fragment.
 * onPreExecute adds the task to the fragment's fetches, hides the count panel and adds a loading
 * row. doInBackground turns the raw arguments into strings and calls fetchAccounts off the main
 * thread. onPostExecute passes the response to applyResponse, which removes the loading row, shows
 * the total and adds one AccountModel per JSON entry. Arguments are expected in the order page,
 * account id, since id, until id, filter.
 */
package com.lornerex.msg.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.lornerex.msg.data.AccountModel;
import com.lornerex.msg.util.AppUtils;
import com.app.backend.api.client.model.ApiResponse;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

class CheckNewCommentsTask extends AsyncTask {
    String accountId = "0";
    String sinceId = "0";
    String untilId = "0";
    String filter = "0";

    int pageNumber = 1;

    final AccountListFragment fragment;

    CheckNewCommentsTask(AccountListFragment f) {
        fragment = f;
    }

    protected ApiResponse fetchAccounts(String... params) {
        ApiResponse response = null;

        try {

            AppUtils.logDebug("Check for new posts");

            try {

                // A missing or non-numeric argument throws here and is only logged, so the method
                // returns null and applyResponse takes its null branch.
                pageNumber = Integer.parseInt(params[0]);
                accountId = params[1];
                sinceId = params[2];
                untilId = params[3];
                filter = params[4];

                // Only page, account id and since id go into the request; the call runs
                // synchronously because this is already a background thread.
                response = fragment.api.getAccounts(pageNumber, accountId, sinceId).execute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    protected void applyResponse(ApiResponse response) {

        try {
            try {
                // The loading row is removed first, in its own try, so it is gone even when the
                // fragment is detached or the response is null.
                fragment.removeLoadingItem();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A detached fragment only gets the offline message; none of its views are touched.
            if (!fragment.isAdded()) {
                fragment.showOfflineMessage();
                return;
            }

            if (response == null) {
                AppUtils.logDebug("NEW COMMENTS NULL");
                return;
            }

            // A status other than 1 is only logged, and the data is still parsed.
            if (response.getStatus() != 1) {
                AppUtils.logDebug("NEW COMMENTS STATUS ERROR");
            }

            JSONObject jObj = new JSONObject(response.getData());

            int accountTotal = jObj.getInt("count");
            // The total is grouped with US separators, so 12345 shows as "12,345". The panel
            // hidden in onPreExecute becomes visible again only if this parsing succeeds.
            fragment.accountsCountView.setText(String.format(Locale.US, "%,d", accountTotal));
            fragment.acctPanel.setVisibility(View.VISIBLE);

            JSONArray jArray = jObj.getJSONArray("data");

            if (jArray.length() == 0) {
                AppUtils.logDebug("NO NEW COMMENTS");
            } else {
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject obj = jArray.getJSONObject(i);

                    AccountModel model = new AccountModel();
                    // Keys map across names: name to token, email to name, posts to status, likes
                    // to level and shares to count. A missing key throws and ends the loop; rows
                    // already added stay, but refresh is skipped.
                    model.token = obj.getString("name");
                    model.name = obj.getString("email");
                    model.status = obj.getInt("posts");
                    model.level = obj.getInt("likes");
                    model.count = obj.getInt("shares");

                    fragment.adapter.items.add(model);
                }

                fragment.adapter.refresh();
                // fragment.accounts now points at the adapter's own list, so both use one list.
                fragment.accounts = fragment.adapter.items;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // AsyncTask passes Object arguments. Copying them into a String[] throws
        // ArrayStoreException if any argument is not a String.
        return fetchAccounts(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object response) {
        applyResponse((ApiResponse) response);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The task is recorded in fetches before any work starts. The loading row added here is
        // the one applyResponse removes.
        fragment.fetches.add(this);

        try {
            fragment.acctPanel.setVisibility(View.INVISIBLE);
            fragment.addLoadingItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
