/*
 * Fetches one page of posts for PostListFragment2 and appends them to its adapter. onPreExecute
 * starts the swipe spinner, doInBackground sends the request only if the fragment's isLoading flag
 * is clear and takes the flag itself, and onPostExecute releases the flag, removes the loading
 * row, then either shows a toast for a failed or rejected reply or parses the JSON data array into
 * PostModel rows followed by ads and promo items. The fragment's isLoading flag, adapter items and
 * posts field are the state this task shares with it.
 */
package com.lornerex.msg.fragment;

import android.os.AsyncTask;

import com.lornerex.msg.R;
import com.lornerex.msg.data.PostModel;
import com.lornerex.msg.util.AppUtils;
import com.app.backend.api.client.model.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadPostsTask extends AsyncTask<String, Void, ApiResponse> {
    final PostListFragment2 fragment;
    String page;
    // Stays set when another task held isLoading: this one sent nothing and its reply is no failure.
    boolean skipped = true;

    LoadPostsTask(PostListFragment2 postListFragment2) {
        this.fragment = postListFragment2;
        this.page = "0";
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // The spinner starts even for a task that ends up skipped; the task holding isLoading
        // turns it off through stopRefreshing.
        if (this.fragment.swipeRefresh != null) {
            this.fragment.swipeRefresh.setRefreshing(true);
        }
    }

    // params[0] is passed through to the request, params[1] is the page offset
    protected ApiResponse loadPosts(String... params) {
        ApiResponse apiResponse = null;
        try {
            // Only one task at a time gets past this check; it sets the flag here and showPosts
            // clears it on the main thread.
            if (!this.fragment.isLoading) {
                this.fragment.isLoading = true;
                this.skipped = false;
                try {
                    // The page is recorded before the request so showPosts can tell the first page
                    // ("0") from later ones.
                    this.page = params[1];
                    apiResponse = this.fragment.session.requestPage(params[0], params[1]).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return apiResponse;
    }

    protected void showPosts(ApiResponse result) {
        JSONArray data;
        try {
            // A skipped task returns before touching isLoading, since that flag belongs to the
            // task that actually sent a request.
            if (this.skipped) return;
            // The flag, loading row and spinner are reset before the reply is examined, so a
            // failed or rejected page still lets the next load start.
            this.fragment.isLoading = false;
            this.fragment.removeLoadingRow(-1);
            this.fragment.stopRefreshing();
            // Null here is a failed request (a skipped one returned above). getString needs an attached
            // fragment, hence the isAdded check.
            if (result == null) {
                if (this.fragment.isAdded()) {
                    AppUtils.showStyledToast(this.fragment.getString(R.string.try_again), 6);
                }
            } else if (result.getStatus().intValue() != 1) {
                // For a non-success status, the reply's data text is shown to the user as is.
                AppUtils.showStyledToast(result.getData(), 6);
            } else {
                int oldSize = this.fragment.postAdapter.getCount();
                data = new JSONObject(result.getData()).getJSONArray("data");
                if (data.length() != 0) {
                    for (int i = 0; i < data.length(); i++) {
                        PostModel item = new PostModel();
                        JSONObject object = data.getJSONObject(i);
                        // msg and date are read outside the inner try: if either is missing, the
                        // exception ends the whole batch in the outer catch, and rows already
                        // added stay.
                        item.title = object.getString("msg");
                        item.author = object.getString("date");
                        // A missing or non-numeric later field stops the reads at that point, but
                        // the row is still added with the fields read so far and status left
                        // unset.
                        try {
                            item.id = object.getString("id");
                            item.body = object.getString("display_name");
                            item.link = object.getString("email");
                            item.comments = Integer.parseInt(object.getString("likes"));
                            item.likes = Integer.parseInt(object.getString("shares"));
                            item.views = Integer.parseInt(object.getString("comments"));
                            item.status = 10;
                            item.imageUrl = object.getString("cat");
                            item.sourceId = object.getString("img");
                            item.categoryId = object.getString("cat_title");
                        } catch (Exception e) {
                        }
                        this.fragment.postAdapter.items.add(item);
                        this.fragment.postAdapter.notifyItemInserted(this.fragment.postAdapter.items.size() - 1);
                    }
                    // On the first page, ads and promo items are added only when the list holds at
                    // least 10 rows; on later pages ads are placed from the old size, so with 20
                    // rows before, they start at position 20.
                    if (this.page.equals("0")) {
                        if (this.fragment.postAdapter.getCount() >= 10) {
                            this.fragment.insertNativeAds(0);
                            this.fragment.addPromoItems();
                        }
                    } else {
                        this.fragment.insertNativeAds(0 + oldSize);
                    }
                    this.fragment.postAdapter.notifyItemInserted(this.fragment.postAdapter.items.size() - 1);
                    // finishLoad is reached only when the page had rows; an empty page adds
                    // nothing and skips it.
                    this.fragment.postAdapter.finishLoad();
                    // posts is left pointing at the adapter's own item list, not a copy.
                    this.fragment.posts = this.fragment.postAdapter.items;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    protected ApiResponse doInBackground(String... objects) {
        return loadPosts(objects);
    }

    protected void onPostExecute(ApiResponse result) {
        showPosts(result);
    }
}
