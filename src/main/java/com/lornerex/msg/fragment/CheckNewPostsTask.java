/*
 * Asks the backend for new posts after a given id and holds any that arrive in
 * fragment.cachedPosts. It then shows an indefinite snackbar whose action adds them to the list.
 * onPreExecute empties the cache on the main thread, fetchNewPosts sends the request on a
 * background thread, and parseNewPosts fills the cache on the main thread.
 * ShowNewPostsClickListener later adds the cached posts to the list and clears the cache. A
 * snackbar that is already shown stops both the request and the parse.
 */
package com.lornerex.msg.fragment;

import android.os.AsyncTask;
import android.support.design.widget.Snackbar;

import com.lornerex.msg.R;
import com.lornerex.msg.data.PostModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.app.backend.api.client.model.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

class CheckNewPostsTask extends AsyncTask<String, Void, ApiResponse>{
    /**
     * Holds items[0], the id sent with the request; stays "0" if no id was given.
     */
    String sinceId = "0";
    final PostListFragment fragment;

    CheckNewPostsTask(PostListFragment fl){
        super();
        fragment = fl;
    }

    protected ApiResponse fetchNewPosts(String... items) {
        ApiResponse apiResponse = null;
        try {
            AppUtils.logDebug("Check for new posts");
            if (fragment.snackbar != null && fragment.snackbar.isShown()){
                return null;
            }
            try {
                sinceId = items[0];
                // Type code 3 is sent with the account name stored under acctNameKey; any failure
                // returns null.
                apiResponse = fragment.backendApi.getPostsByType(
                        3, sinceId, AppUtils.getStoredString(PrefKeys.acctNameKey)).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return apiResponse;
    }

    @Override
    protected ApiResponse doInBackground(String... items) {
        return fetchNewPosts(items);
    }

    protected void onPostExecute(ApiResponse res) {
        parseNewPosts(res);
    }

    protected void parseNewPosts(ApiResponse res) {
        if (!fragment.isAttached()){
            return;
        }
        try {
            if (!fragment.isAttached()) {
                fragment.resetPending();
                return;
            }
            AppUtils.logDebug("NEW POSTS onPostExecute");
            if (fragment.snackbar != null && fragment.snackbar.isShown()){
                return;
            }
            if (res == null) {
                AppUtils.logDebug("NEW POSTS NULL");
                return;
            }
            if (res.getStatus() != 1) {
                AppUtils.logDebug("NEW POSTS STATUS ERROR");
                return;
            }
            // Set on any status-1 reply, even one with no posts, which keeps
            // CheckNewPostsRunnable's type test passing.
            fragment.msgType = 8;
            String jsonString = res.getData();
            JSONArray posts = new JSONObject(jsonString).getJSONArray("data");
            if (posts.length() == 0) {
                AppUtils.logDebug("NO NEW POSTS");
                return;
            }
            // A post missing "msg" or "date" aborts the whole parse through the outer catch. A
            // failure among the later keys keeps the fields read so far and still caches the post:
            // a non-numeric "likes" leaves id, body and link set, but status is not set to 10.
            for (int i = 0; i < posts.length(); i++) {
                JSONObject obj = posts.getJSONObject(i);
                PostModel post = new PostModel();
                post.title = obj.getString("msg");
                post.author = obj.getString("date");
                try {
                    post.id = obj.getString("id");
                    post.body = obj.getString("display_name");
                    post.link = obj.getString("email");
                    post.comments = Integer.parseInt(obj.getString("likes"));
                    post.likes = Integer.parseInt(obj.getString("shares"));
                    post.status = 10;
                    post.imageUrl = obj.getString("cat");
                    post.sourceId = obj.getString("img");
                    post.views = Integer.parseInt(obj.getString("comments"));
                    post.categoryId = obj.getString("cat_title");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment.cachedPosts.add(post);
            }
            try {
                // Stored on the fragment so the runnable, this task and the click listener all
                // test the same snackbar for isShown.
                fragment.snackbar = Snackbar.make(fragment.recyclerView, fragment.getString(
                        R.string.new_messages_ticker), Snackbar.LENGTH_INDEFINITE);
                ShowNewPostsClickListener listener = new ShowNewPostsClickListener(this);
                fragment.snackbar.setAction(fragment.getString(R.string.show_new), listener);
                fragment.snackbar.show();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // Clearing here, before the background work, drops posts from an earlier check that
            // were never shown.
            fragment.cachedPosts.clear();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
