/*
 * Background task that fetches the category list from the backend. On the UI thread it parses the
 * reply into PostCatModel items in the activity's categoryList and then rebuilds the drawer menu.
 * A failed request yields null and leaves both the list and the menu untouched.
 */
package com.lornerex.msg;

import android.os.AsyncTask;

import com.lornerex.msg.data.PostCatModel;
import com.app.backend.api.client.model.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the post categories for the Posts screen in the background, keeps them in the activity's
 * categoryList and hands them to its drawer menu.
 */
class MsgPagerFragment extends AsyncTask<String, Void, ApiResponse> {
    final PostsActivity activity;

    MsgPagerFragment(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ApiResponse doInBackground(String... params) {
        // Any failure of the call is only logged, and the null returned below tells onPostExecute
        // to change nothing.
        try {
            return activity.backendApi.getAlvatixBean().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        if (result == null) {
            return;
        }
        try {
            JSONArray catArray = new JSONObject(result.getData()).getJSONArray("data");
            // The list is cleared only after the top-level "data" array has parsed, so a reply
            // without it keeps the old categories. A failure partway through the loop leaves the
            // list partly filled and the menu not rebuilt.
            activity.categoryList.clear();
            for (int i = 0; i < catArray.length(); i++) {
                JSONObject obj = catArray.getJSONObject(i);
                PostCatModel item = new PostCatModel();
                item.name = obj.getString("id");
                item.iconUrl = obj.getString("title");
                item.count = obj.getInt("total");
                activity.categoryList.add(item);
            }
            activity.populateNavMenu(activity.categoryList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
