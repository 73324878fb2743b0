package com.lornerex.msg.fragment;

import android.os.AsyncTask;

import com.app.backend.api.client.model.ApiResponse;
import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;

/**
 * Performs an action on a comment: like or unlike (1 / -1), delete, delete
 * all or pan the author
 * 
 * @params action The action code
 * @params commentId Unique ID of the comment the action applies to
 * @params extra The like value, the author's email or the post ID
 */
class CommentActionTask extends AsyncTask<String, Void, ApiResponse> {

	/**
	 * applyResult reads action to pick its toast, so sendAction must set it before the request.
	 */
	String postId = "";
	String commentId = "";
	int action = -1;
	final CommentsFragment fragment;

	CommentActionTask(CommentsFragment commentsFragment) {
		super();
		fragment = commentsFragment;
	}

	protected ApiResponse sendAction(String[] parameter) {
		ApiResponse response = null;
		try {
			// Set before the request so it is known even if the call fails. A non-numeric code
			// throws here and returns null.
			action = Integer.valueOf(parameter[0]);
			try {
				postId = parameter[1];
				commentId = parameter[2];
			} catch (Exception e) {
				e.printStackTrace();
			}

			// parameter[3] is the like value, the author's email or the post id, depending on the
			// caller.
			response = fragment.api.editComment(Integer.valueOf(parameter[0]),
					parameter[1], parameter[2], parameter[3]).execute();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	protected void applyResult(ApiResponse response) {
		try {
			// Only status 1 counts as success. A null response or any other status shows nothing
			// and does not notify the listener.
			if (response != null && response.getStatus() == 1) {
				String toast = "";
				// Actions 3 and 4 share one message. Action 2 and unknown codes show no toast.
				switch (action) {

				case 3:
					toast = fragment.getString(R.string.removed);
					break;
				case 4:
					toast = fragment.getString(R.string.removed);
					break;
				case 5:
					toast = fragment.getString(R.string.panned_from_comment);
					break;
				default:
					break;
				}

				// The listener is notified on every successful action, likes included.
				try {
					if (fragment.post != null)
						fragment.listener
								.onCommentsChanged(fragment,
										fragment.post.position,
										9,
										fragment.post.id,
										Integer.parseInt(fragment.post.index),
										fragment.post.threadPosition);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!toast.isEmpty())
					try {
						AppUtils.showStyledToast(toast,
								0);
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected ApiResponse doInBackground(String... parameters) {
		return sendAction(parameters);
	}

	@Override
	protected void onPostExecute(ApiResponse result) {

		applyResult(result);
	}
}
