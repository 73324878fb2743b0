/*
 * Shows the comment thread of one post in a RecyclerView fed by CommentAdapter, with send, like,
 * delete and report actions. onCreate restores or reads the post, builds the API client and
 * adapter, and on a fresh start appends a loading row and starts NewCommentsTask; onCreateView
 * then wires the list, editor and send button to that adapter. Row taps arrive in onItemDetailed,
 * which opens one of three menus whose listeners call back into showConfirmDialog,
 * showDeleteConfirmDialog and flagComment, or starts a CommentActionTask for likes. Between
 * onResume and onPause the fragment is registered on UILApplication.bus, and getMessage inserts
 * pushed comments for this post at the top.
 */
package com.lornerex.msg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alvatix.api.request.AlvatixApi;
import com.lornerex.msg.R;
import com.lornerex.msg.UILApplication;
import com.lornerex.msg.adapter.CommentAdapter;
import com.lornerex.msg.adapter.OnItemDetailedListener;
import com.lornerex.msg.adapter.OnLoadMoreListener;
import com.lornerex.msg.data.CommentModel;
import com.lornerex.msg.data.PostModel;
import com.lornerex.msg.data.TextModel;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.gcm.TopicManager;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.lornerex.msg.util.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentsFragment extends Fragment implements
        OnItemDetailedListener, OnLoadMoreListener {

    /**
     * May be replaced by the saved list in onCreate; code that inserts rows reassigns it to
     * adapter.comments so both names refer to one list afterwards.
     */
    public List<CommentModel> comments = new ArrayList<CommentModel>();
    // REST API interface
    AlvatixApi api;
    CommentAdapter adapter;
    RecyclerView recyclerView;

    /**
     * Becomes 1 in onCreate when mode is 1, otherwise stays 2.
     */
    public int page = 2;
    /**
     * Set by the post list before the screen opens: 1 when it was opened to write a comment. It
     * starts the screen on page 1, which subscribes to the post's topic and focuses the editor.
     */
    public int mode = 0;
    public PostModel post = null;
    EditText messageEditor;
    String pendingPostId = null;
    String pendingCommentId = null;
    String lastCommentId = "0";
    /**
     * Pushed comments inserted since the last extra row; getMessage resets it to 0 when it reaches
     * 10.
     */
    int newCommentCount = 0;
    /**
     * Set by LoadCommentsTask after it subscribes to the post's topic and cleared by
     * disableNotifications, so the next send subscribes again.
     */
    boolean notificationsEnabled = false;
    LinearLayoutManager layoutManager = null;
    /**
     * Receives onCommentsChanged after the list changes; set through setListener, and getMessage
     * skips the call while it is null.
     */
    DialogResultListener listener;

    public CommentsFragment() {
    }

    /** Turns notifications for this post off **/
    final void disableNotifications() {
        // A null post throws at post.id and is caught, leaving the flag unchanged and no toast
        // shown.
        try {

            new TopicManager().unsubscribeTopics(getActivity(),
                    post.id);
            notificationsEnabled = false;
            AppUtils.showStyledToast(getString(R.string.notification_off_success),
                    0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the loading item from the list
     */
    final void removeLoadingItem() {
        try {
            if (adapter == null || adapter.getItemCount() == 0)
                return;
            // Scans from the top and removes only the first viewType 3 row, the marker
            // addLoadingItem appends, then stops.
            for (int rowIndex = 0; rowIndex < adapter.getItemCount(); rowIndex++) {
                if (adapter.comments.get((int) rowIndex).viewType == 3) {
                    adapter.comments.remove(rowIndex);
                    if (comments.size() > rowIndex)
                        comments.remove(rowIndex);
                    adapter.notifyItemRemoved(rowIndex);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show generic comment action confirm dialog
     * 
     * @param position
     *            The comment position in the list
     */
    void showConfirmDialog(int position, int message, int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // String.replace swaps every % in the message for the row's msgId, which getMessage and
        // LoadCommentsTask fill from display_name; Yes starts the action type through
        // ActionConfirmListener.
        builder.setMessage(getString(message).replace("%",
                comments.get(position).msgId))
                .setPositiveButton(getString(R.string.dialog_yes),
                        new ActionConfirmListener(this, type, position))
                .setNegativeButton(getString(R.string.dialog_no),
                        new CancelListener(this));
        builder.create().show();
    }

    /**
     * Check to see if a comment was already posted in buffer
     * 
     * @param thisComment
     *            The comment to check
     * @return Whether the comment was already posted
     */
    private boolean containsComment(CommentModel thisComment) {
        try {
            // Duplicate test compares only the author field against viewType 1 rows; any exception
            // ends the scan and counts as not found.
            for (CommentModel bufferComment : adapter.comments) {
                if (bufferComment.viewType == 1
                        && bufferComment.author.equals(thisComment.author)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Adds a loading item at the end of the list
     */
    final void addLoadingItem() {
        try {
            CommentModel commentHolder = new CommentModel();
            // viewType 3 is the marker removeLoadingItem searches for.
            commentHolder.viewType = 3;
            adapter.comments.add(commentHolder);
            // After the add, item count minus one is the new last row's index.
            adapter.notifyItemInserted(adapter.getItemCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearInput(String text) {
    }

    /**
     * Display the notifications turn off dialog
     */
    private void showNotificationsOffDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getContext());
        // Yes turns notifications off through NotificationsOffListener; No goes to
        // CommentsDismissListener.
        builder.setMessage(getString(R.string.turn_off_confirm))
                .setTitle(getString(R.string.action_notifications_off))
                .setPositiveButton(getString(R.string.dialog_yes),
                        new NotificationsOffListener(this))
                .setNegativeButton(getString(R.string.dialog_no),
                        new CommentsDismissListener(this));
        builder.create().show();
    }

    /**
     * Menu for comments of other users
     * 
     * @param position
     *            The comment item clicked
     */
    private void showModeratorMenu(int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Item order in comment_menu3 must match the indices PostMenuListener switches on.
        builder.setItems(R.array.comment_menu3,
                new PostMenuListener(this, position));
        builder.create().show();
    }

    /**
     * Admin menu for own comments
     * 
     * @param position
     *            The comment position in the list
     */
    private void showOwnCommentMenu(int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Item order in comment_menu must match the indices OwnCommentMenuListener switches on.
        builder.setItems(R.array.comment_menu,
                new OwnCommentMenuListener(this, position));
        builder.create().show();
    }

    /**
     * Display the delete comment dialog
     * 
     * @param position
     *            The selected comment item position in the list
     * @param message
     *            The prompt message to display
     */
    void showDeleteConfirmDialog(int position, int message, int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        // Unlike showConfirmDialog, the message has no % substitution; type, 3 or 4 from the menu
        // listeners, goes to DeleteConfirmListener.
        builder.setMessage(getString(message))
                .setPositiveButton(getString(R.string.dialog_yes),
                        new DeleteConfirmListener(this, type, position))
                .setNegativeButton(getString(R.string.dialog_no),
                        new CloseListener(this));
        builder.create().show();
    }

    /**
     * The menu for the post owner on comments of other users
     * 
     * @param position
     *            The comment index clicked
     */
    private void showAdminMenu(int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Item order in comment_menu2 must match the indices AdminMenuListener switches on.
        builder.setItems(R.array.comment_menu2,
                new AdminMenuListener(this, position));
        builder.create().show();
    }

    /**
     * Report a comment
     * 
     * @param position
     *            The comment index clicked
     */
    void flagComment(int position) {
        // Passes the row's author field, which getMessage and LoadCommentsTask fill from the JSON
        // id, to ReportTask.
        new ReportTask(CommentsFragment.this)
                .execute((String) comments.get(position).author);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        AppUtils.logDebug("PostList onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_comments, container,
                false);
        rootView.setBackgroundColor(AppUtils
                .getThemeColor(android.R.attr.colorBackground));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.comments);
        layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        // Rows are laid out from the bottom of the view when they do not fill it.
        layoutManager.setStackFromEnd(true);
        messageEditor = (EditText) rootView.findViewById(R.id.msg_editor);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(AppUtils
                .getThemeColor(android.R.attr.colorBackground));
        // adapter is only assigned in onCreate(Bundle), so that must have run before this view is
        // created.
        adapter.setCommentListener(CommentsFragment.this);
        adapter.setLoadListener(this);

        if (recyclerView != null)
            recyclerView.setAdapter(adapter);

        // The send button reads messageEditor, assigned above, through SendCommentListener.
        rootView.findViewById(R.id.send_comment).setOnClickListener(
                new SendCommentListener(CommentsFragment.this));

        return rootView;
    }

    @Override
    public void onItemDetailed(int position, int type, String labelId,
            int index, int threadPos) {
        // A position of -1 is ignored for every type.
        if (position != -1) {

            switch (type) {

            // Type 9 replaces this screen in R.id.container with a PostListFragment for labelId
            // and adds a back-stack entry so Back returns here.
            case 9:
                PostListFragment fragment = PostListFragment.newInstance(
                        9, labelId);
                FragmentTransaction tr = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                String currentTag = "msg_list_" + labelId;
                try {
                    currentTag = "msg_list_"
                            + Integer.toString(AppUtils
                                    .incrementCounter("tags",
                                            100));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tr.replace(R.id.container, fragment,
                        AppUtils.getFragmentTag());
                tr.addToBackStack(null);
                tr.commit();
                break;

            // Type 12 opens a menu only when the stored ACCT_STATUS flag is true; otherwise it
            // does nothing.
            case 12:
                if (AppUtils.getStoredBoolean("ACCT_STATUS", false)) {
                    // The row's postId field holds the JSON email; matching the stored user name
                    // marks the user's own comment.
                    if (comments.get(position).postId.equals(AppUtils
                            .getStoredString(PrefKeys.USER_NAME_KEY))) {
                        showOwnCommentMenu(position);
                    } else {

                        // For others' comments the post's link decides between the admin and
                        // moderator menus; with a null post this throws, as there is no try here.
                        if (post.link.equals(AppUtils
                                .getStoredString(PrefKeys.USER_NAME_KEY)))
                            showAdminMenu(position);

                        else
                            showModeratorMenu(position);
                    }
                }
                break;
            // Type 7 stores comm_<author> as true and sends action 2 with value "1"; type 8 below
            // does the same with false and "-1".
            case 7:
                AppUtils.logMessage(
                        "LIKE",
                        this.adapter.comments.get(position).author);
                AppUtils.storeBoolean(
                        "comm_" + adapter.comments.get(position).author,
                        true);
                // Argument order matches ActionConfirmListener: action, the author field twice,
                // then the like value; CommentActionTask shows no toast for action 2.
                new CommentActionTask(CommentsFragment.this)
                        .execute(new String[] {
                                String.valueOf(2),
                                adapter.comments.get(position).author,
                                adapter.comments.get(position).author,
                                "1" });
                break;
            case 8:
                AppUtils.logMessage(
                        "UNLIKE",
                        this.adapter.comments.get(position).author);
                AppUtils.storeBoolean(
                        "comm_" + adapter.comments.get(position).author,
                        false);
                new CommentActionTask(CommentsFragment.this)
                        .execute(new String[] {
                                String.valueOf(2),
                                adapter.comments.get(position).author,
                                adapter.comments.get(position).author,
                                "-1" });
                break;

            default:
                break;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears existing items before inflating R.menu.comm, so only its items show.
        menu.clear();
        inflater.inflate(R.menu.comm, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void setListener(DialogResultListener dialogResultListener) {
        this.listener = dialogResultListener;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Every item, handled or not, is still passed to the superclass.
        case R.id.action_notifications_off:
            showNotificationsOffDialog();
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();

        if (args != null) {
            post = (PostModel) args.getParcelable("post");

            try {
                comments = savedInstanceState
                        .getParcelableArrayList("comm_list");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Saved state overrides the argument post and list, using the keys onSaveInstanceState
        // writes.
        if (savedInstanceState != null) {
            post = (PostModel) savedInstanceState.getParcelable("post");
            try {
                comments = savedInstanceState
                        .getParcelableArrayList("comm_list");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // mode is read only here, so it has to be set before onCreate to change page.
        if (mode == 1)
            page = 1;
        api = ServiceFactory.createApi(getContext());
        // Built after the restore, so the adapter is given the saved rows when there are any.
        adapter = new CommentAdapter(comments, getActivity(), post);
        AppUtils.sendScreenView("COMMENTS");
        // Only a fresh start fetches, with arguments "1", the post id and "0"; a restore reuses
        // saved rows, and a null post throws after the loading row was added.
        if (savedInstanceState == null) {
            try {
                addLoadingItem();
                new NewCommentsTask(CommentsFragment.this).execute(new String[] {
                        "1", post.id, "0" });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadMore() {
        try {
            AppUtils.logDebug("OnLoadMore");
            // Walks up from the bottom to the last viewType 1 row and starts one NewCommentsTask
            // with "3", the post id and its author field; nothing starts if there is no such row.
            for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
                CommentModel context = adapter.comments.get(i);
                if (context.viewType == 1) {
                    new NewCommentsTask(CommentsFragment.this).execute(new String[] {
                            "3", post.id, context.author });
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadMoreAt(int pos) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("post", post);
        // The cast requires comments to be an ArrayList at this point.
        outState.putParcelableArrayList("comm_list",
                (ArrayList<CommentModel>) comments);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.logDebug("OnStop");
        try {
            // Hide the soft keyboard if a view has focus
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Otto calls this for each TextModel posted on UILApplication.bus while registered, between
     * onResume and onPause.
     */
    @com.squareup.otto.Subscribe
    public void getMessage(TextModel pushedComment) {
        try {
            if (adapter != null) {
                // The pushed text must be a JSON object with keys text, date, post_id, id,
                // display_name and email; a missing key throws and the outer catch drops the push.
                JSONObject jsonobject = new JSONObject(pushedComment.text);
                CommentModel commentModel = new CommentModel();
                commentModel.text = jsonobject.getString("text");
                commentModel.date = jsonobject.getString("date");
                commentModel.label = jsonobject.getString("post_id");
                try {
                    // Pushes for another post end here; with no post every push is accepted.
                    if (post != null && !commentModel.label.equals(post.id))
                        return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same mapping as LoadCommentsTask: author holds id, msgId the display name and
                // postId the email.
                commentModel.author = jsonobject.getString("id");
                commentModel.msgId = jsonobject.getString("display_name");
                commentModel.postId = jsonobject.getString("email");
                commentModel.likes = 0;
                try {
                    // Failure here is caught apart, so it does not stop the insert below.
                    MessageDao.markNotificationRead(commentModel.label,
                            "2", getContext());
                    if (getActivity() != null)
                        getActivity().invalidateOptionsMenu();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A comment whose author field is already listed is skipped entirely, with no
                // count, scroll or listener call.
                if (!containsComment(commentModel)) {
                    adapter.comments.add(0, commentModel);
                    newCommentCount++;
                    // On every tenth insert an extra row with viewType 10 * 10 + 6 = 106 is
                    // inserted at index 0 of comments and the count restarts at 0.
                    if (newCommentCount == 10) {
                        commentModel = new CommentModel();
                        commentModel.viewType = (newCommentCount * 10)
                                + 6;
                        comments.add(0, commentModel);
                        adapter.notifyItemInserted(0);
                        newCommentCount = 0;
                    }
                    // Keeps comments pointing at the adapter's list so saving state and position
                    // lookups see the new rows.
                    comments = adapter.comments;
                    AppUtils.logInt("findLastVisibleItemPosition",
                            layoutManager.findLastVisibleItemPosition());
                    AppUtils.logInt("findFirstVisibleItemPosition",
                            layoutManager.findFirstVisibleItemPosition());

                    adapter.notifyItemInserted(0);

                    // Scrolls to the top only when the first visible row is at index 5 or less, so
                    // a reader farther down keeps their place.
                    if (layoutManager != null
                            && layoutManager.findFirstVisibleItemPosition() <= 5
                            && recyclerView != null)
                        recyclerView.smoothScrollToPosition(0);

                    try {
                        // parseInt throws on a non-numeric post index; the catch keeps the already
                        // inserted comment.
                        if (post != null && listener != null)
                            listener
                                    .onCommentsChanged(CommentsFragment.this,
                                            post.position,
                                            9,
                                            post.id,
                                            Integer.parseInt(post.index),
                                            post.threadPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Paired with the unregister in onPause; getMessage receives pushes only in between.
            UILApplication.bus.register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            UILApplication.bus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        clearInput("");

        try {
            // Hides the soft keyboard for the focused view, as onStop does.
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
