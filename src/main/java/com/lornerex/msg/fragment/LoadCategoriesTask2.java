/*
 * Loads post categories for PostsFragment and lists them. onPreExecute shows the progress bar and
 * resets the shared static postCatList, doInBackground fetches the category data from the backend,
 * and onPostExecute parses the JSON data array into PostCatModel items that it appends to the
 * fragment's category adapter. The task and fragment share state through the fragment's fields and
 * PostsFragment.postCatList, which is left referring to the adapter's own item list. Failures at
 * any step are logged and leave the list as it stands.
 */
package com.lornerex.msg.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.lornerex.msg.data.PostCatModel;
import com.lornerex.msg.util.AppUtils;
import com.app.backend.api.client.model.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadCategoriesTask2 extends AsyncTask<String, Void, ApiResponse> {
    final PostsFragment fragment;
    String page;

    LoadCategoriesTask2(PostsFragment postsFragment) {
        this.fragment = postsFragment;
        this.page = "0";
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.fragment.progressBar.setVisibility(View.VISIBLE);
        // clear() empties whatever list the static currently refers to, which after an earlier run
        // is catAdapter.items itself; the static then gets a fresh empty list.
        PostsFragment.postCatList.clear();
        PostsFragment.postCatList = new ArrayList();
    }

    // Tries the request a second time before giving up.
    protected ApiResponse fetchCategories(String... params) {
        ApiResponse apiResponse = null;
        try {
            apiResponse = this.fragment.backendApi.getAlvatixBean().execute();
        } catch (Exception e1) {
            try {
                // If the retry also fails, both stack traces are logged and null goes on to
                // showCategories.
                apiResponse = this.fragment.backendApi.getAlvatixBean().execute();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    e1.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return apiResponse;
    }

    protected void showCategories(ApiResponse result) {
        JSONArray catArray;
        try {
            // The progress bar is hidden before the result is checked, so it also disappears on a
            // failed load.
            this.fragment.progressBar.setVisibility(View.GONE);
            if (result == null) {
                AppUtils.logDebug("CATS is NULL");
            } else if (this.fragment.isAdded()) {
                catArray = new JSONObject(result.getData()).getJSONArray("data");
                if (catArray.length() != 0) {
                    PostsFragment.postCatList.clear();
                    for (int i = 0; i < catArray.length(); i++) {
                        JSONObject obj = catArray.getJSONObject(i);
                        PostCatModel item = new PostCatModel();
                        // The three fields are read in one inner try, so a row missing one is
                        // still added, keeping only the fields read before the failure.
                        try {
                            item.name = obj.getString("id");
                            item.iconUrl = obj.getString("title");
                            item.count = obj.getInt("total");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (this.fragment.catAdapter != null) {
                            this.fragment.catAdapter.items.add(item);
                        }
                    }
                    // The range start is the count after the appends minus the new rows: if
                    // getCount reports 8 after adding 5, rows 3 to 7 are announced as inserted.
                    this.fragment.catAdapter.notifyItemRangeInserted(this.fragment.catAdapter.getCount() - catArray.length(), catArray.length());
                    PostsFragment.postCatList = this.fragment.catAdapter.items;
                    // The two delayed scrolls run on typeList, to its last row after one second
                    // and back to the top after three, and are skipped once post_type_show is
                    // stored as true.
                    if (this.fragment.catAdapter != null && !AppUtils.getStoredBoolean("post_type_show", false)) {
                        this.fragment.typeList.postDelayed(new ScrollToLastRunnable(this), 1000);
                        this.fragment.typeList.postDelayed(new ScrollToTopRunnable(this), 3000);
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    protected ApiResponse doInBackground(String... objects) {
        return fetchCategories(objects);
    }

    protected void onPostExecute(ApiResponse result) {
        showCategories(result);
    }
}
