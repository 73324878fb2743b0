/*
 * Loads one page of posts and appends them to the list's adapter; items carries the type code, the
 * page id and a third value for getPostsByType. onPreExecute starts the swipe-refresh spinner, and
 * fetchPosts sends the request on a background thread, guarded by fragment.loadingPage. parsePosts
 * clears that flag, removes the loading row, stops the page spinner, adds the posts and inserts
 * ads. At the end fragment.posts is the adapter's own item list.
 */
package com.lornerex.msg.fragment;

import android.os.AsyncTask;

import com.lornerex.msg.R;
import com.lornerex.msg.data.PostModel;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;
import com.app.backend.api.client.model.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ReadPostsTask extends AsyncTask<String, Void, ApiResponse>{
    /**
     * Holds items[1]; "0" marks the first page, which gets different ad placement.
     */
    String pageId = "0";
    // Set when another task held loadingPage: this one sent nothing and its reply is no failure.
    boolean skipped = false;
    final PostListFragment fragment;

    ReadPostsTask(PostListFragment fl){
        super();
        fragment = fl;
    }

    protected ApiResponse fetchPosts(String... items) {
        ApiResponse apiResponse = null;
        try {
            // loadingPage works as a busy flag, set here and cleared in parsePosts. While it is set,
            // another task returns null without sending a request.
            if (fragment.loadingPage) {
                skipped = true;
                return null;
            }
            fragment.loadingPage = true;

            // The request is retried once with the same arguments; if both attempts fail the reply
            // is null.
            try {
                AppUtils.logMessage("Run ReadPostsAsyncTask", items[0]);
                pageId = items[1];
                apiResponse = fragment.backendApi.getPostsByType(Integer.valueOf(items[0]), items[1],
                        items[2]).execute();
            } catch (Exception e) {
                try {
                    apiResponse = fragment.backendApi.getPostsByType(Integer.valueOf(items[0]), items[1], items[2]).execute();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return apiResponse;

    }

    @Override
    protected ApiResponse doInBackground(String... items) {
        return fetchPosts(items);
    }

    protected void onPostExecute(ApiResponse res) {
        parsePosts(res);
    }

    protected void parsePosts(ApiResponse res) {
        try {
            // A skipped task leaves the loading row and the spinner to the task that holds the
            // flag.
            if (skipped) return;
            // Cleared before any result checks, so a failed or empty page still lets the next page
            // load.
            fragment.loadingPage = false;
            PostListFragment.removeLoadingItemAt(fragment, -1);
            fragment.stopPageSpinner();
            if (res == null) {
                if (fragment.isAttached()) {
                    AppUtils.showStyledToast(fragment.getString(R.string.try_again), 6);
                }
                return;
            }
            // For a status other than 1, the reply's data string is shown to the user as the toast
            // text.
            if (res.getStatus() != 1) {
                AppUtils.showStyledToast(res.getData(), 6);
                return;
            }

            int oldCount = fragment.postAdapter.getItemCount();
            JSONArray posts = new JSONObject(res.getData()).getJSONArray("data");
            if (posts.length() == 0) {
                return;
            }
            List<String> msgIds = new ArrayList<>();
            for (int i = 0; i < posts.length(); i++) {
                JSONObject obj = posts.getJSONObject(i);
                PostModel post = new PostModel();
                post.title = obj.getString("msg");
                post.author = obj.getString("date");
                // A failing key leaves the later fields unset, but the post is still added and
                // whatever id it holds still goes into msgIds.
                try {
                    post.id = obj.getString("id");
                    post.body = obj.getString("display_name");
                    post.link = obj.getString("email");
                    post.comments = Integer.parseInt(obj.getString("likes"));
                    post.likes = Integer.parseInt(obj.getString("shares"));
                    post.views = Integer.parseInt(obj.getString("comments"));
                    post.status = 10;
                    post.imageUrl = obj.getString("cat");
                    post.sourceId = obj.getString("img");
                    post.categoryId = obj.getString("cat_title");
                } catch (Exception e) { }
                msgIds.add(post.id);
                fragment.postAdapter.items.add(post);
                fragment.postAdapter.notifyItemInserted(fragment.postAdapter.items.size() - 1);
            }

            try {
                // For type 14 the ids from this page are saved through MessageDao, one for each
                // received post.
                if (fragment.msgType == 14) {
                    String[] ids = new String[posts.length()];
                    for (int i = 0; i < ids.length; i++){
                        ids[i] = msgIds.get(i);
                    }
                    MessageDao.saveShowPosts(ids, fragment.getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For type 14 and for later pages, ads start at the row count before this page: 20
            // rows plus 10 new start at 20. A first page places ads from 0, and runs pending
            // actions, only once it reaches 10 rows.
            if (fragment.msgType == 14) {
                PostListFragment.insertAdsFrom(fragment, oldCount + 0);
            } else if (pageId.equals("0")) {
                if (fragment.postAdapter.getItemCount() >= 10){
                    PostListFragment.insertAdsFrom(fragment, 0);
                    fragment.handlePendingActions();
                }
            } else {
                PostListFragment.insertAdsFrom(fragment, 0 + oldCount);
            }

            fragment.postAdapter.notifyItemInserted(fragment.postAdapter.items.size() - 1);
            fragment.postAdapter.notifyDataSetChanged();
            // posts now points at the adapter's list, so later changes through either are seen by
            // both.
            fragment.posts = fragment.postAdapter.items;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (fragment.swipeRefresh != null){
            fragment.swipeRefresh.setRefreshing(true);
        }
    }
}
