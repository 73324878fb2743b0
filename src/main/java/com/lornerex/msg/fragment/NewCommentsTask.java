/*
 * Loads a page of comments for a post in the background and appends them to the hosting
 * CommentsFragment's adapter on the UI thread. execute takes three strings: a load mode, a target
 * id and a target type, which go into the API read call together with a fixed 0. When the result
 * arrives, the task drops the loading row, subscribes to the post's topic on page 1 and parses the
 * "data" array into CommentModel items, interleaving placeholder items. It re-adds the loading row
 * when more comments may remain. Mode 3 only appends; other modes also focus the reply editor on
 * page 1 and scroll to the top.
 */
package com.lornerex.msg.fragment;

import android.os.AsyncTask;

import com.lornerex.msg.data.CommentModel;
import com.lornerex.msg.gcm.TopicManager;
import com.lornerex.msg.util.AppUtils;
import com.app.backend.api.client.model.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class NewCommentsTask extends AsyncTask {

    /**
     * Defaults that stay if argument parsing fails before assignment; fetchComments sets them on
     * the background thread and showComments reads them afterwards.
     */
    String targetId = "0";
    String targetType = "0";
    int loadMode = 1;

    final CommentsFragment host;

    NewCommentsTask(final CommentsFragment owner) {
        this.host = owner;
    }

    protected ApiResponse fetchComments(String... args) {
        ApiResponse response = null;
        try {
            AppUtils.logDebug("Check for new posts");
            try {
                // A non-numeric first argument throws before any field changes, so the defaults
                // stay and null is returned; too few arguments throw after the earlier fields are
                // set.
                loadMode = Integer.parseInt(args[0]);
                targetId = args[1];
                targetType = args[2];
                // execute() blocks, which is acceptable because this runs on the background
                // thread; any failure is printed and leaves response null.
                response = host.api.getAlvatixBeanRead(targetId, targetType, loadMode, 0).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    protected void showComments(ApiResponse response) {
        // Kept in its own try so a failure here, such as in topic subscription, still lets the
        // comments below be shown.
        try {
            host.removeLoadingItem();
            if (this.host.page == 1) {
                // Only the first page subscribes to the post's topic, so later pages do not repeat
                // the subscription.
                new TopicManager().subscribeTopics(this.host.getActivity(), this.host.post.id);
                this.host.notificationsEnabled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The fragment may have been detached while the request ran; this check keeps its
            // adapter and views from being touched without an activity.
            if (this.host.isAdded()) {
                if (response == null) {
                    AppUtils.logDebug("NEW COMMENTS NULL");
                } else if (response.getStatus() != 1) {
                    AppUtils.logDebug("NEW COMMENTS STATUS ERROR");
                } else {
                    JSONObject postsObject = new JSONObject(response.getData());
                    JSONArray dataArray = postsObject.getJSONArray("data");
                    if (dataArray.length() == 0) {
                        AppUtils.logDebug("NO NEW COMMENTS");
                    }else{
                        if(loadMode==3){
                            ArrayList<CommentModel> batchComments=new ArrayList<CommentModel>();
                            host.removeLoadingItem();
                            int step = 0;
                            for (int i = 0; i < dataArray.length(); i++) {
                                // Fields are copied from the keys as shown; likes arrives as a
                                // string and is parsed, so a missing key or a non-numeric likes
                                // throws, the outer catch ends the loop, and comments already
                                // added stay in the list.
                                JSONObject commentObject = dataArray.getJSONObject(i);
                                CommentModel comment = new CommentModel();
                                comment.text = commentObject.getString("text");
                                comment.date = commentObject.getString("date");
                                comment.author = commentObject.getString("id");
                                comment.msgId = commentObject.getString("display_name");
                                comment.postId = commentObject.getString("email");
                                comment.likes = Integer.parseInt(commentObject.getString("likes"));
                                host.adapter.items.add(comment);

                                // after every ten comments add a placeholder item whose type cycles through ten values
                                if (step == 10) {
                                    CommentModel promoComment = new CommentModel();
                                    promoComment.viewType = host.newCommentCount * 10 + 6;
                                    // notifies the comment just added; the placeholder is notified after this block
                                    host.adapter.notifyItemInserted(host.adapter.getItemCount() - 1);
                                    host.adapter.items.add(promoComment);
                                    step = 0;

                                    host.newCommentCount++;
                                    if (host.newCommentCount == 10)
                                        host.newCommentCount = 0;
                                }
                                step++;

                                host.adapter.notifyItemInserted(host.adapter.getItemCount() - 1);


                            }
                            // Only comments count, earlier pages included, not placeholders. The
                            // loading row returns only while that count is below the post's total.
                            int commentCount = 0;
                            for (CommentModel item : host.adapter.items) {
                                if (item.viewType == 1)
                                    commentCount++;
                            }
                            if (commentCount < host.post.views) {
                                host.addLoadingItem();
                            }



                        }else{
                            int step = 0;
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject commentObject = dataArray.getJSONObject(i);
                                CommentModel comment = new CommentModel();
                                comment.text = commentObject.getString("text");
                                comment.date = commentObject.getString("date");
                                comment.author = commentObject.getString("id");
                                comment.msgId = commentObject.getString("display_name");
                                comment.postId = commentObject.getString("email");
                                comment.likes = Integer.parseInt(commentObject.getString("likes"));
                                host.adapter.items.add(comment);

                                // after every ten comments add a placeholder item whose type cycles through ten values
                                if (step == 10) {
                                    CommentModel promoComment = new CommentModel();
                                    promoComment.viewType = host.newCommentCount * 10 + 6;
                                    // notifies the comment just added; the placeholder is notified after this block
                                    host.adapter.notifyItemInserted(host.adapter.getItemCount() - 1);
                                    host.adapter.items.add(promoComment);
                                    step = 0;

                                    host.newCommentCount++;
                                    if (host.newCommentCount == 10)
                                        host.newCommentCount = 0;
                                }
                                step++;

                                host.adapter.notifyItemInserted(host.adapter.getItemCount() - 1);


                            }
                            // Here only this batch's size is compared with the post's total; for
                            // example, 20 comments against a total of 35 re-adds the loading row.
                            if (dataArray.length() < host.post.views) {
                                host.addLoadingItem();
                            }

                            // On the first page the reply editor gets focus; the list scrolls to
                            // position 0 only once a layout manager exists.
                            if (host.page == 1) {
                                host.messageEditor.requestFocus();

                            }
                            if (host.layoutManager != null)
                                host.layoutManager.scrollToPosition(0);

                        }

                        // host.comments now refers to the same list object as the adapter, so
                        // later changes through either are seen by both.
                        host.comments=host.adapter.items;

                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchComments((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showComments((ApiResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
