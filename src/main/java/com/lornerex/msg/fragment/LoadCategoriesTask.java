/*
 * Loads the post categories and rebuilds the static PostsFragment.postCatList from them.
 * onPreExecute swaps in a fresh empty list before the request, and the background step calls
 * getCategories up to twice. parseCategories then fills the list on the main thread.
 */
package com.lornerex.msg.fragment;

import android.os.AsyncTask;

import com.lornerex.msg.data.PostCatModel;
import com.lornerex.msg.util.AppUtils;
import com.app.backend.api.client.model.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadCategoriesTask extends AsyncTask<String, Void, ApiResponse>{
    String parentId = "0";
    final PostListFragment fragment;

    LoadCategoriesTask(PostListFragment fl){
        super();
        fragment = fl;
    }

    protected ApiResponse fetchCategories(String... items) {
        ApiResponse apiResponse = null;
        try {
            // A failed first call is retried once; if both fail, both stack traces are printed and
            // null is returned.
            apiResponse = fragment.backendApi.getCategories().execute();
        }
        catch (Exception e) {
            try {
                apiResponse = fragment.backendApi.getCategories().execute();
            }
            catch (Exception e2) {
                try {
                    e2.printStackTrace();
                    e.printStackTrace();
                }
                catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
        return apiResponse;
    }

    @Override
    protected ApiResponse doInBackground(String... items) {
        return fetchCategories(items);
    }

    protected void onPostExecute(ApiResponse res) {
        parseCategories(res);

    }

    protected void parseCategories(ApiResponse res) {
        try {
            // A null reply or an empty data array leaves the list empty, as set in onPreExecute.
            if (res == null) {
                AppUtils.logDebug("CATS is NULL");
                return;
            }
            JSONArray posts = new JSONObject(res.getData()).getJSONArray("data");
            if (posts.length() == 0) {
                return;
            }
            PostsFragment.postCatList.clear();
            for (int i = 0; i < posts.length(); i++) {
                JSONObject obj = posts.getJSONObject(i);
                PostCatModel post = new PostCatModel();
                // A row is added only if every key reads; a row without "total", or with a
                // non-integer one, is skipped. For example, {"id":"4","title":"News","total":"12"}
                // gives name "4", iconUrl "News", slug "12" and count 12.
                try {
                    post.name = obj.getString("id");
                    post.iconUrl = obj.getString("title");
                    post.slug = obj.getString("total");
                    // the category rows show the number of posts from count
                    post.count = obj.getInt("total");
                    PostsFragment.postCatList.add(post);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Replacing rather than clearing the list means any holder of the old list reference keeps
        // its old contents.
        PostsFragment.postCatList = new ArrayList<>();
    }
}
