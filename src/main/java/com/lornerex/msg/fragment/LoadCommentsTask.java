/*
 * Sends a comment through the API's addComment call in doInBackground, returning null on any
 * failure. In onPostExecute it subscribes to the post's topic if not yet done and inserts each
 * comment from the response's data array at the top of the fragment's adapter list, then, for a
 * non-empty batch, notifies the fragment's listener.
 */
package com.lornerex.msg.fragment;

import android.os.AsyncTask;

import com.app.backend.api.client.model.ApiResponse;
import com.lornerex.msg.data.CommentModel;
import com.lornerex.msg.gcm.TopicManager;
import com.lornerex.msg.util.AppUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends a comment and adds the comments returned for the thread to the list
 * 
 * @params PostID Unique post ID owning the comment thread
 * @params message The comment to be sent
 * @params lastId The ID of the last loaded comment
 */
class LoadCommentsTask extends AsyncTask<String, Void, ApiResponse> {
	final CommentsFragment fragment;

	LoadCommentsTask(CommentsFragment commentsFragment) {
		super();
		fragment = commentsFragment;
	}

	protected ApiResponse fetchComments(String[] parameter) {
		ApiResponse response = null;
		try {

			// Arguments arrive as post id, text and the last comment's author field, the order
			// SendCommentListener builds.
			response = fragment.api.addComment(parameter[0], parameter[1],
					parameter[2]).execute();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	protected void applyResponse(ApiResponse response) {
		try {
			try {
				// Subscribes only while the flag is false; if subscribing throws, the flag stays
				// false and the next send tries again.
				if (!fragment.notificationsEnabled) {
					new TopicManager().subscribeTopics(fragment
							.getActivity(), fragment.post.id);
				}
				fragment.notificationsEnabled = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A detached fragment gets no list update, though the subscription above has already
			// run.
			if (!fragment.isAdded())
				return;
			if (response != null) {

				AppUtils.logMessage("DATA", response.getData());
				JSONObject jsonObject = new JSONObject(response.getData());
				JSONArray data = jsonObject.getJSONArray("data");

				if (data.length() == 0)
					AppUtils.logDebug("NO NEW COMMENTS");
				else {
					// Walks the array backwards and inserts each item at index 0, so array order
					// is kept: for [a, b, c] the list starts a, b, c.
					for (int i = data.length() - 1; i >= 0; i--) {
						JSONObject jsonobject = data.getJSONObject(i);

						CommentModel commentModel = new CommentModel();

						commentModel.text = jsonobject.getString("text");
						commentModel.date = jsonobject.getString("date");
						commentModel.author = jsonobject.getString("id");
						commentModel.msgId = jsonobject
								.getString("display_name");
						commentModel.postId = jsonobject.getString("email");
						// likes must be a numeric string; otherwise parseInt throws and the outer
						// catch skips the remaining items and the listener call.
						commentModel.likes = Integer.parseInt(jsonobject
								.getString("likes"));

						fragment.adapter.comments.add(0, commentModel);

						fragment.comments = fragment.adapter.comments;
						fragment.adapter.notifyItemInserted(0);
						fragment.recyclerView.getLayoutManager().scrollToPosition(0);

					}
					if (fragment.post != null)
						fragment.listener.onCommentsChanged(fragment,
								fragment.post.position,
								9,
								fragment.post.id, Integer.parseInt(fragment.post.index),
								fragment.post.threadPosition);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected ApiResponse doInBackground(String... parameters) {
		return fetchComments(parameters);
	}

	@Override
	protected void onPostExecute(ApiResponse result) {

		applyResponse(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
