/*
 * Shows a scrollable grid of posts whose source is chosen by msgType, which comes from the factory
 * arguments, from restored state or from a submitted search. loadPosts starts a ReadPostsTask with
 * a mode code for that kind of list, and helper tasks and listeners call back through the
 * package-private and static bridge methods at the end to add ad rows, drop the loading row, share
 * or update a post. Taps reported by PostAdapter arrive in onItemClicked, which checks attachment,
 * a busy host activity, account status and connectivity before sharing, liking, bookmarking or
 * opening the editor, comments or author screens in R.id.container. While resumed, the fragment is
 * registered on the Otto bus and a scheduled task polls for new posts; onPause undoes both.
 */
package com.lornerex.msg.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.lornerex.msg.PostsActivity;
import com.lornerex.msg.R;
import com.lornerex.msg.UILApplication;
import com.lornerex.msg.adapter.ItemRotateAnimator;
import com.lornerex.msg.adapter.OnItemDetailedListener;
import com.lornerex.msg.adapter.OnPostItemListener;
import com.lornerex.msg.broadcast.BroadcastHelper;
import com.lornerex.msg.data.MessageEvent;
import com.lornerex.msg.data.PostModel;
import com.lornerex.msg.data.TextModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.ServiceFactory;
import com.lornerex.msg.util.PrefKeys;
import com.lornerex.msg.util.ThemeManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Main posts list Fragment class
 */
public class PostListFragment extends Fragment implements
        SearchView.OnCloseListener,SearchView.OnQueryTextListener, OnItemDetailedListener, OnPostItemListener, DialogResultListener{
    /**
     * Set in onCreateView and null before it; onResume checks it before replaying a pending click,
     * and the snackbars in onItemClicked are anchored to it.
     */
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;

    /**
     * The layout manager actually set on the list in onCreateView; attachAdapter reads its first
     * visible position to keep the scroll place when the adapter is set again.
     */
    GridLayoutManager gridLayoutManager;
    /**
     * categoryId means different things by msgType: a category id, an author id for type 9, or the
     * search text for type 6. msgFilter starts as " id = 0", is replaced on search submit and is
     * only saved and restored with the state.
     */
    String msgFilter, categoryId;
    private String searchQuery;
    /**
     * Selects the request made in loadPosts and several menu and action rules: 6 is search, 8 the
     * status feed, 9 one author's posts, 11 saved posts, and 13 and 16 category lists that show
     * the ordering item.
     */
    int msgType;
    protected Handler handler;

    com.lornerex.msg.adapter.PostAdapter postAdapter;

    MenuItem fontSizeItem;

    /**
     * isStatusView comes from the "status" argument and makes onCreateView open the editor with
     * text shared from another app; isSearchMode comes from the "search" argument, skips the first
     * load and expands the search view.
     */
    private boolean isStatusView = false, isSearchMode = false;
    private int pageIndex = 0;

    public android.support.v7.app.AppCompatActivity activity;
    /**
     * Built in onCreate from ServiceFactory with the fragment's context.
     */
    com.alvatix.api.request.AlvatixApi backendApi;

    /**
     * Unread count shown as the badge on the notification item; it is reset to 0 when that item is
     * opened.
     */
    private int notificationCount = 0;
    /**
     * Held in a field so the download target outlives the call in loadImageThenShare; Picasso
     * keeps only a weak reference to a Target.
     */
    private ShareImageTarget imageTarget;


    private SearchView searchView;
    SwipeRefreshLayout swipeRefresh;

    /**
     * Single-thread scheduler that runs the new-posts poll; onDestroy shuts it down, so this
     * instance cannot schedule on it afterwards.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    CheckNewPostsTask postObserver;
    Runnable pollRunnable;
    /**
     * Static, so one poll handle is shared by every instance of this fragment; onResume cancels
     * any earlier handle before scheduling and onPause cancels and clears it.
     */
    static ScheduledFuture refreshTask = null;


    //pending list item position, action type, and extra data
    int pendingPosition = -1, actionType = 1, rotation = 0;
    /**
     * Extra text of the last click, kept beside pendingPosition and actionType so onResume can
     * replay onItemClicked with the same three arguments.
     */
    String pendingExtra = "";


    /**
     * The "MSG_TYPE" and "cat_id" keys are read back in onCreate; for type 9 the second argument
     * is an author id, as the USER_CLICK action passes it.
     */
    public static PostListFragment newInstance(int type, String categoryId) {

        PostListFragment instance = new PostListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("MSG_TYPE", type);
        bundle.putString("cat_id", categoryId);
        instance.setArguments(bundle);
        return instance;


    }


    /**
     * Only the presence of the "status" key matters: onCreate turns it into type 8 with category
     * "0" and starts a LoadCategoriesTask.
     */
    public static PostListFragment newStatusInstance() {

        PostListFragment instance = new PostListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", 1);
        instance.setArguments(bundle);
        return instance;


    }

    /**
     * The "search" key makes onCreate set type 6 and skip the first load, so the list stays empty
     * until a query is submitted.
     */
    public static PostListFragment newSearchInstance() {

        PostListFragment instance = new PostListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("search", 1);
        instance.setArguments(bundle);
        return instance;


    }



    /**
     * The URL comes from the "post_help_url" config; null or empty does nothing, and the menu item
     * is hidden in that case. Failures such as no activity able to open the link are printed and
     * not shown.
     */
    private void openHelpUrl(){

        try {
            String url = AppUtils.getConfig("post_help_url");
            if (url == null || url.isEmpty()) {

            }else {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AppUtils.getConfig("post_help_url")));
                startActivity(intent);
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }


    /**
     * Lists the R.array.post_order entries; SortDialogListener receives the chosen index. The menu
     * item that opens it is visible only for types 13 and 16.
     */
    private void showOrderDialog() {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.action_order)).
                setItems(R.array.post_order, new SortDialogListener(this));

        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();


    }

    public void showThemePicker() {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());

        // The "themes" preference is stored as a string index and parsed here to preselect the
        // current theme; a non-numeric value would throw NumberFormatException out of this method.
        int selectedIndex = Integer.parseInt(AppUtils.getString("themes", "0"));

        builder.setTitle(R.string.pick_theme)
                .setSingleChoiceItems(R.array.themes, selectedIndex, new ThemePickListener(this));


        android.support.v7.app.AlertDialog dialog = builder.create();

        dialog.show();


    }

    /**
     * Otto subscriber, active only between bus.register in onResume and bus.unregister in onPause.
     * If the text does not parse as JSON, the catch skips the menu rebuild. The rebuild is also
     * skipped in search mode or while the search view is expanded, because onCreateOptionsMenu
     * sets the view back to iconified for other types and would close it.
     */
    @com.squareup.otto.Subscribe
    public void getData(TextModel text) {

        try {
            JSONObject obj = new JSONObject(text.text);


            if (msgType != 6 && (searchView == null || searchView.isIconified())) {
                if (getActivity() != null)
                    getActivity().invalidateOptionsMenu();

            }


        } catch (Exception x) {
            x.printStackTrace();
        }

    }

    //action types values used in the adapter
    static final int POST_SHARE_CLICK = 2;
    static final int POST_COPY_CLICK = 3;
    static final int POST_WHATSAPP_CLICK = 4;
    static final int POST_BOOKMARK_CLICK = 5;
    static final int POST_SHARE_FB_CLICK = 6;
    static final int LIKE = 7;
    static final int UNLIKE = 8;
    static final int USER_CLICK = 9;

    static final int ADD_POST_CLICK = 10;

    static final int LONG_CLICK = 11;
    static final int MY_POST_CLICK = 12;
    static final int COMMENT = 15;
    static final int COMMENT_POST = 16;

    @Override
    public void onItemClick(int position, int actionType) {
        // Forwards with an empty extra, so the pending replay sees the same values as a direct
        // call.
        onItemClicked(position, actionType, "");
    }

    @Override
    public void onItemClicked(int position, int actionType, String extra) {

        // actionType is stored before the position check, so even a -1 call changes the action
        // that a later onResume replay would use.
        this.actionType = actionType;
        if (position == -1) return;

        this.pendingExtra = extra;

        // Without a host activity nothing below can show dialogs or start transactions, so the
        // click is dropped without being kept for replay.
        if (isAdded() == false || getActivity() == null) {
            return;
        }

        // Points AppUtils.context at the current activity before the AppUtils calls that follow.
        AppUtils.context = getActivity();
        //while the activity is busy the action is kept and replayed in onResume
        if (isActivityBusy()) {
            this.pendingPosition = position;
            return;
        }

        // ACCT_STATUS defaults to false, so an unset flag blocks every action. The indefinite
        // snackbar's contact action goes to BannedClickListener, which gets both the fragment and
        // the snackbar.
        if(AppUtils.getBoolean("ACCT_STATUS", false) == false){
            //account is not active
            try{

                final Snackbar snackbar = Snackbar.make(recyclerView, getString(R.string.cannot_proceed), Snackbar.LENGTH_INDEFINITE);
                BannedClickListener clickListener = new BannedClickListener(this, snackbar);
                snackbar.setAction(getString(R.string.action_contactus), clickListener).show();



            }catch(Exception x){
                x.printStackTrace();

            }
            return;

        }else if(AppUtils.isOnline() == false){
            // Offline, the indefinite snackbar has no action attached and the click is dropped.
            try{
                Snackbar sb = Snackbar.make(recyclerView, getString(R.string.no_internet), Snackbar.LENGTH_INDEFINITE);
                new EmptyViewClickListener(this);

                sb.show();

            }catch(Exception x){
                x.printStackTrace();

            }
            return;

        }

        // position indexes posts, so it must match the adapter's order; a position past the end
        // throws IndexOutOfBoundsException out of this method.
        PostModel item = posts.get(position);

        switch (actionType) {


            case POST_SHARE_CLICK:

                showShareDialog(position, "");

                // Integer.valueOf needs a numeric post id; the bookmark, like and share paths make
                // the same assumption through parseInt or valueOf.
                AppUtils.trackEvent("PostShare", item.imageUrl, item.id, Integer.valueOf(item.id));

                break;
            case POST_COPY_CLICK:

                AppUtils.showToast(getString(R.string.msg_copied), Toast.LENGTH_SHORT);

                AppUtils.copyToClipboard(posts.get(position).title);


                break;

            case POST_WHATSAPP_CLICK:

                // A sourceId of "0" marks a post without an image (updatePostFromJson fills
                // sourceId from "img"), so the text goes through the share dialog aimed at that
                // package; otherwise the image is downloaded and shared as an image.
                if (item.sourceId.equals("0")) {

                    showShareDialog(position, "com.whatsapp");
                } else {
                    loadImageThenShare(item, true);

                }

                AppUtils.trackEvent("PostShare", item.imageUrl, item.id, Integer.valueOf(item.id));


                break;

            case POST_BOOKMARK_CLICK:

                // Bookmarks are grouped by a key: type 1 adds the category, so type 1 with
                // category "5" gives "1_5", while type 13 gives just "13".
                if (msgType == 1) {
                    AppUtils.bookmarkPost(Integer.toString(msgType) + "_" + categoryId, Integer.parseInt(posts.get(position).id));
                    break;
                }

                AppUtils.bookmarkPost(Integer.toString(msgType), Integer.parseInt(posts.get(position).id));

                break;


            case POST_SHARE_FB_CLICK:

                showShareDialog(position, "face");

                AppUtils.trackEvent("PostShare", item.imageUrl, item.id, Integer.valueOf(item.id));

                break;

            case LIKE:
                // The like is marked locally under "like_<id>" and the count shown is raised at
                // once before the server call. The count lives in the comments field, which
                // updatePostFromJson fills from "likes". EditPostTask then gets code "2", the id
                // twice and "1".
                AppUtils.logEvent("LIKE", posts.get(position).id);
                AppUtils.putBoolean("like_" + posts.get(position).id, true);


                AppUtils.trackEvent("Like", item.imageUrl, item.id, Integer.valueOf(item.id));
                postAdapter.items.get(position).comments++;
                postAdapter.notifyItemChanged(position);

                new EditPostTask(this).execute(new String[]{String.valueOf(2), posts.get(position).id, posts.get(position).id, "1"});

                break;
            case UNLIKE:
                // Mirror of LIKE: clears "like_<id>", lowers the same comments field by one and
                // sends "-1" instead of "1".
                AppUtils.putBoolean("like_" + posts.get(position).id, false);
                AppUtils.logEvent("UNLIKE", posts.get(position).id);
                postAdapter.items.get(position).comments--;
                postAdapter.notifyItemChanged(position);

                new EditPostTask(this).execute(new String[]{String.valueOf(2), posts.get(position).id, posts.get(position).id, "-1"});


                break;


            case USER_CLICK:

                //replace current fragment with the posts of the author
                String userId = posts.get(position).link;
                PostListFragment newFragment = newInstance(9, userId);
                android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                String tag = "-1";
                try {
                    tag = "msg_list_" + Integer.toString(AppUtils.getConfigInt("tags", 100));
                } catch (Exception x) {
                    x.printStackTrace();
                }
                transaction.replace(R.id.container, newFragment, AppUtils.newFragmentTag());
                // Added to the back stack so Back returns to this list.
                transaction.addToBackStack(null);
                transaction.commit();

                break;

            case ADD_POST_CLICK:
                // A new post is opened only when the adapter has more than two rows; the add-post
                // menu item needs more than one.
                if (postAdapter != null && postAdapter.getItemCount() > 2)
                    openPostDetail(7, "0", "0", "1", "0");

                break;

            case LONG_CLICK:

                showPostActionMenu(position);

                break;

            case MY_POST_CLICK:

                if (AppUtils.getBoolean("ACCT_STATUS", false))
                    showMyPostActions(position);
                break;

            // Both comment actions open CommentsFragment in the container with the post;
            // COMMENT_POST sets mode 1, and PostDialogResultListener receives the screen's result.
            case COMMENT:
            case COMMENT_POST:
                resetPending();
                android.support.v4.app.FragmentManager fm = getActivity().getSupportFragmentManager();
                CommentsFragment dialog = new CommentsFragment();
                dialog.post = posts.get(position);
                if (actionType == COMMENT_POST) {
                    dialog.mode = 1;
                }
                dialog.setListener(new PostDialogResultListener(this));
                android.support.v4.app.FragmentTransaction transaction2 = fm.beginTransaction();
                transaction2.replace(R.id.container, dialog, AppUtils.newFragmentTag());
                transaction2.addToBackStack(null);
                transaction2.commit();


                break;

            default:
                break;

        }

        //clear any pending
        pendingPosition = -1;


    }


    /**
     * Yes goes to HidePostListener with the list position and No to CloseClickListener; helpers
     * reach this through the static confirmDeletePost bridge.
     */
    private void confirmDeletePost(int pos, String postId) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);


        builder.setMessage(getString(R.string.delete_post))
                .setPositiveButton(getString(R.string.dialog_yes), new HidePostListener(this, pos))
                .setNegativeButton(getString(R.string.dialog_no), new CloseClickListener(this));

        android.support.v7.app.AlertDialog dialog = builder.create();


        dialog.show();


    }


    private void showPostActionMenu(int selectedIndex) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        Integer.parseInt(AppUtils.getString("themes", "0"));

        // Type 11 lists use the post_actions2 entries and all other types post_actions;
        // PostActionListener receives the tapped position and the chosen index.
        if(msgType == 11)
            builder.setItems(R.array.post_actions2, new PostActionListener(this,selectedIndex));
        else
            builder.setItems(R.array.post_actions, new PostActionListener(this,selectedIndex));

        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();


    }


    private void showMyPostActions(int selectedIndex) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        // PostActionDialogListener receives the position of the post and the chosen own-post
        // action.
        builder.setItems(R.array.my_post_actions, new PostActionDialogListener(this, selectedIndex));

        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();


    }


    private void showShareDialog(int position, String target) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);

        //count the share only once per post
        try {
            if (!AppUtils.getBoolean("share_" + posts.get(position).id, false)) {
                AppUtils.putBoolean("share_" + posts.get(position).id, true);
                new EditPostTask(this).execute(new String[]{String.valueOf(3), posts.get(position).id, posts.get(position).title, posts.get(position).id});
            }
        } catch (Exception x) {
            x.printStackTrace();
        }

        // Yes goes to EditPostListener to edit first; No goes to PostOptionListener with the
        // target, which is "", a package name or "face".
        builder.setMessage(getString(R.string.edit_share)).setTitle(R.string.share_title)
                .setPositiveButton(getString(R.string.dialog_yes), new EditPostListener(this, position))
                .setNegativeButton(getString(R.string.dialog_no), new PostOptionListener(this, position, target));

        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Action 7 is used for new posts and for shared text. The editor's listener is this fragment,
     * so its results arrive in onDialogResult and onDialogDismissed.
     */
    public void openPostDetail(int action, String msgId, String msg, String image, String catIds) {
        android.support.v4.app.FragmentManager fm = getActivity().getSupportFragmentManager();
        PostEditorFragment dialog = PostEditorFragment.newInstance(action, msgId, msg, image, catIds);
        dialog.setListener(this);

        fm.beginTransaction().replace(R.id.container, dialog,
                AppUtils.newFragmentTag()).addToBackStack((String) null).commit();

    }

    @Override
    public void onDialogResult(Fragment dialogFragment, String tag, int requestCode, String result, int cIndex, String catIds) {
        // Only request code 9 with a non-empty tag fetches; the result string is the only argument
        // to FetchPostTask.
        if ((tag.isEmpty() == false && requestCode == 9)) {
            new FetchPostTask(this).execute(new String[]{result});


        }
    }


    @Override
    public void onDialogDismissed(Fragment dialogFragment, String tag, int requestCode, String result, int cIndex, String catIds) {
        // updateList runs first on every dismissal. An empty tag then only logs; code 9 sends
        // EditPostTask code 9 with result, tag and index; any other code reloads the whole list.
        updateList();
        if (tag.isEmpty()) {
            AppUtils.log("MSG EMPTY");
            return;
        }
        if (requestCode == 9) {
            new EditPostTask(this).execute(new String[]{String.valueOf(9), result, tag, String.valueOf(cIndex)});
        } else {

            try {
                refreshPosts();

            } catch (Exception x) {
                x.printStackTrace();
            }


        }
    }


    /**
     * Shows the font size dialog; the slider listener handles the size change
     */
    private void showFontSizeDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());


        int curTheme = ThemeManager.getThemeStyle();

        if (isAdded() && getActivity() != null) {

            int[] resource = new int[]{R.attr.iconColor, R.attr.iconColor};
            TypedArray typedArray = getActivity().getTheme().obtainStyledAttributes(curTheme, resource);

            int iconId = typedArray.getResourceId(0, R.attr.iconColor);
            typedArray.recycle();
            new PorterDuffColorFilter(android.support.v4.content.ContextCompat.getColor(activity, iconId), PorterDuff.Mode.MULTIPLY);

            if (android.support.v4.content.ContextCompat.getDrawable(activity, R.drawable.ic_action_font_size) != null) {

            }
        }


        // The slider range is 0 to 100 and the stored size is used as the progress unchanged, so
        // the default 18 places the thumb at 18 of 100.
        getLayoutInflater((Bundle) null).inflate(R.layout.font_size_dialog2, null);
        final SeekBar fontSlider = new SeekBar(getActivity());
        fontSlider.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        builder.setView(fontSlider);

        builder.setTitle(getString(R.string.change_font_title));

        fontSlider.setMax(100);


        float defaultSize = (float) AppUtils.getInt("font_size", 18);

        int progress = (int) defaultSize;

        fontSlider.setProgress(progress);
        fontSlider.setOnSeekBarChangeListener(new FontSizeChangeListener(this));

        // Kept in the dialog field rather than a local.
        dialog = builder.create();


        dialog.show();


    }
    android.support.v7.app.AlertDialog dialog;

    /**
     * This handles posts clearing and re-fetch to show changes and update
     * view to bind newly added data posts
     */
    final void refreshPosts() {

        // The adapter is reset before the list is cleared, then any snackbar is dismissed and
        // loadPosts shows the spinner or the loading row for the new request.
        postAdapter.reset();
        posts.clear();
        if (snackbar != null)
            snackbar.dismiss();
        loadPosts();
    }


    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which is turned into
     * false.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getActivity().getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    public void sendFeedbackEmail(String content, String subject) {

        // The recipient comes from the "contact_us_email" preference with a built-in fallback; the
        // body is a blank line, the content, a dashed separator and the device info.
        String appInfo = AppUtils.getDeviceInfo(getActivity());

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppUtils.getPreference(getActivity(), "contact_us_email", "contact@mail.example")});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, "\n" + content + "\n\n--------------------\n" + appInfo);

        // With no app able to send the mail, the exception is dropped and nothing is shown.
        try {
            startActivity(Intent.createChooser(emailIntent, getString(R.string.send_us)));
        } catch (Exception ex) {

        }

    }

    /**
     * posts is the list given to PostAdapter in onCreate and saved in the state; ad rows, card
     * rows and the searched-for last post are all found in or inserted into it. cachedPosts is
     * only created here.
     */
    List<PostModel> posts;
    List<PostModel> cachedPosts;
    Snackbar snackbar=null;
    boolean isBusy = false;
    String savedText = null;
    String savedImage = null;

    public PostListFragment() {

        // Defaults before arguments are read: type 0 has no case in loadPosts, so it starts no
        // request.
        handler = new Handler();
        cachedPosts = new ArrayList<PostModel>();
        posts = new ArrayList<PostModel>();
        msgType = 0;
        categoryId = "0";
        msgFilter = " id = 0";
        gridLayoutManager = null;
        linearLayoutManager = null;
        postObserver = new CheckNewPostsTask(this);
        pollRunnable = new CheckNewPostsRunnable(this);

        // 60000 ms, so the first poll runs 60 s after onResume and then every 60 s.
        refreshInterval = 60000L;
        spanCount = 6;
    }

    long refreshInterval;
    File shareImageFile;
    int spanCount;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


        AppUtils.log("onAttach");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        try {
            // Clears the host activity's status line; updateActivityStatus does nothing while the
            // fragment is not yet added.
            updateActivityStatus("");
            if (isAdded()) {
                activity = (android.support.v7.app.AppCompatActivity) getActivity();
            }
            // Saved state is restored first and the arguments are read afterwards, so factory
            // arguments override the saved type and category; a search instance stays type 6.
            if (savedInstanceState != null) {
                posts = savedInstanceState.getParcelableArrayList("post_list");
                msgType = savedInstanceState.getInt("MSG_TYPE");
                categoryId = savedInstanceState.getString("cat_id");
                msgFilter = savedInstanceState.getString("msg_filter");
                searchQuery = savedInstanceState.getString("msg_query");
            }
            backendApi = ServiceFactory.createApi(getContext());
            Bundle args = getArguments();
            if (args != null) {
                if (args.containsKey("status")) {
                    isStatusView = true;
                    msgType = 8;
                    categoryId = "0";
                    new LoadCategoriesTask(this).execute(new String[0]);
                } else if (args.containsKey("search")) {
                    msgType = 6;
                    isSearchMode = true;
                } else {
                    msgType = args.getInt("MSG_TYPE");
                    categoryId = args.getString("cat_id");
                }
            }
            // The adapter is built on the posts list once the type is final; for type 6 its tag
            // takes the category, which holds the search text.
            postAdapter = new com.lornerex.msg.adapter.PostAdapter(posts, getActivity());
            postAdapter.setMsgType(msgType);
            postAdapter.setItemListener(this);
            if (msgType == 6) {
                postAdapter.tag = categoryId;
            }
            // Loads only on first creation outside search mode; after re-creation the saved list
            // is shown as is. swipeRefresh does not exist yet, so loadPosts inserts a loading row
            // instead of the spinner.
            if (savedInstanceState == null && !isSearchMode) {
                loadPosts();
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }


    @Override
    public void onCreateContextMenu(ContextMenu contextAction, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(contextAction, v, menuInfo);

        // The menu is closed before the edit and delete entries are added; onContextItemSelected
        // only toasts the chosen title.
        contextAction.close();
        contextAction.add(0, R.id.action_edit, 0, getString(R.string.edit_post));
        contextAction.add(0, R.id.action_delete, 0, getString(R.string.delete_post));


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);


        try {
            activity = (android.support.v7.app.AppCompatActivity) getActivity();

        } catch (Exception x) {

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putInt("MSG_TYPE", msgType);
            outState.putString("cat_id", categoryId);
            outState.putString("msg_filter", msgFilter);
        } catch (Exception x) {
            x.printStackTrace();
        }
        try {
            outState.putString("msg_query", searchQuery);


        } catch (Exception x) {
            outState.putString("msg_query", "");

        }
        // The cast holds because posts is created as an ArrayList in the constructor or restored
        // by getParcelableArrayList.
        outState.putParcelableArrayList("post_list", (ArrayList<PostModel>) posts);

    }

    @Override
    public void onStart() {
        super.onStart();

        AppUtils.log("onStart");

    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.log("OnStop");
        resetPending();

    }


    @Override
    public void onPause() {
        super.onPause();
        // Focus leaves the search view and the pull-to-refresh spinner stops before the activity
        // status is cleared.
        try {

            if(searchView!=null)
                searchView.clearFocus();

            stopRefreshing();

        } catch (Exception x) {
            x.printStackTrace();
        }
        updateActivityStatus("");

        if (snackbar!=null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        AppUtils.log("onPause");

        try {
            // Unregistering ends the getData and getMessage subscriptions until the next onResume.
            UILApplication.bus.unregister(this);
        } catch (Exception x) {
            x.printStackTrace();
        }
        if (refreshTask != null) {
            // cancel(false) lets a poll already running finish but stops later runs.
            refreshTask.cancel(false);
            refreshTask = null;
        }
        resetPending();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow also interrupts a running poll; the scheduler is not recreated.
        scheduler.shutdownNow();
    }


    /*
     * Inserts the first card that is enabled and not yet done at the configured position
     */
    final void handlePendingActions() {

        // "rate_pos", default 3, is the insert index, so posts needs at least that many entries
        // because List.add(index) rejects an index past the size. Cards are tried in the order 2,
        // 13, 4, 3; the first one that is not done and is enabled is inserted and the method
        // returns. Offline the insert is skipped but the method still returns, so later cards are
        // not tried.
        int limit = AppUtils.getInt("rate_pos", 3);

        if (AppUtils.getBoolean(PrefKeys.CARD_TYPE2_DONE, false) == false) {
            if (AppUtils.isEnabled(PrefKeys.CARD_TYPE2_ENABLED)) {
                insertCardType2(limit);
                return;
            }
        }

        if (AppUtils.getBoolean(PrefKeys.CARD_TYPE13_DONE, false) == false) {
            if (AppUtils.isEnabled(PrefKeys.CARD_TYPE13_ENABLED)) {
                insertCardType13(limit);
                return;
            }
        }

        if (AppUtils.getBoolean(PrefKeys.CARD_TYPE4_DONE, false) == false) {
            if (AppUtils.isEnabled(PrefKeys.CARD_TYPE4_ENABLED)) {
                insertCardType4(limit);
                return;
            }
        }

        if (AppUtils.getBoolean(PrefKeys.CARD_TYPE3_DONE, false) == false) {
            if (AppUtils.isEnabled(PrefKeys.CARD_TYPE3_ENABLED)) {
                insertCardType3(limit);
                return;
            }
        }

    }

    /**
     * Card rows are plain PostModel objects told apart only by status (2, 3, 13 or 4), and are
     * added only while online.
     */
    private void insertCardType2(int position) {
        PostModel card = new PostModel();
        card.status = 2;
        if (AppUtils.isOnline()) {
            posts.add(position, card);
        }
    }

    private void insertCardType3(int position) {
        PostModel card = new PostModel();
        card.status = 3;
        if (AppUtils.isOnline()) {
            posts.add(position, card);
        }
    }

    private void insertCardType13(int position) {
        PostModel card = new PostModel();
        card.status = 13;
        if (AppUtils.isOnline()) {
            posts.add(position, card);
        }
    }

    private void insertCardType4(int position) {
        PostModel card = new PostModel();
        card.status = 4;
        if (AppUtils.isOnline()) {
            posts.add(position, card);
        }
    }

    final void resetPending() {
    }


    @Override
    public void onResume() {

        super.onResume();


        try {
            // Registering here and unregistering in onPause keeps bus events limited to the
            // visible fragment; a double registration is caught and printed.
            UILApplication.bus.register(this);
        }catch(Exception x){
            x.printStackTrace();
        }
        //look for new posts every refreshInterval while the list is shown
        if (refreshTask != null)
            refreshTask.cancel(false);
        // The initial delay equals the period, so nothing polls at once; any earlier handle was
        // cancelled above so two resumes never leave two polls running.
        refreshTask = scheduler.scheduleAtFixedRate(new NewPostsPollRunnable(this), refreshInterval, refreshInterval, TimeUnit.MILLISECONDS);
        AppUtils.log("onResume");

        try {


            if (isAdded() == false) {

                AppUtils.log("attach");


            } else {

                //Setting a solid background
                if (recyclerView != null) {

                    try {
                        recyclerView.setBackgroundColor(AppUtils.getAttrColor(android.R.attr.colorBackground));
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                }

                if (getActivity() != null) {
                    if (((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.support.v4.content.ContextCompat.getColor(activity, android.R.color.transparent)));

                    }
                }

                //replay the action kept while the activity was busy
                try {
                    // Replays the click kept while the activity was busy; onItemClicked clears
                    // pendingPosition only after a handled action.
                    if (pendingPosition != -1 && recyclerView != null) {

                        onItemClicked(pendingPosition, actionType, pendingExtra);
                    }


                } catch (Exception x) {
                    x.printStackTrace();
                }
            }

        } catch (Exception x) {
            x.printStackTrace();

        }

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, final MenuInflater inflater) {
        // Clearing first keeps invalidateOptionsMenu rebuilds from adding the items twice.
        menu.clear();
        inflater.inflate(R.menu.post_list, menu);

        MenuItem orderItem = menu.findItem(R.id.action_order_posts);
        // The ordering item is shown only for the category types 13 and 16.
        orderItem.setVisible(msgType == 13 || msgType == 16);


        searchView = (SearchView) menu.findItem(R.id.action_search_post).getActionView();
        searchView.setOnQueryTextListener(this);
        // Only type 6 starts expanded, and the last submitted query is put back without being
        // submitted again.
        searchView.setIconified(msgType != 6);
        searchView.setQuery(searchQuery, false);


        searchView.setOnCloseListener(this);

        try {

            MenuItem helpItem = menu.findItem(R.id.action_post_help);
            String help = AppUtils.getConfig("post_help_url");
            if (helpItem != null)
                helpItem.setVisible(help != null && !help.isEmpty());

        } catch (Exception x) {
            x.printStackTrace();
        }
        try {

            fontSizeItem = menu.findItem(R.id.action_size1);
            // The font size item is hidden in search results and shown for every other type.
            if (msgType == 6)
                fontSizeItem.setVisible(false);
            else
                fontSizeItem.setVisible(true);


            MenuItem nItem = menu.findItem(R.id.action_notification);
            // The notification icon must be a LayerDrawable for the cast; the badge shows the
            // unread count, and a count above 0 forces the item onto the action bar.
            LayerDrawable icon = (LayerDrawable) nItem.getIcon();
            notificationCount = BroadcastHelper.getUnreadCount(getActivity());

            AppUtils.setBadgeCount(getActivity(), icon, notificationCount);

            if (notificationCount > 0) {
                nItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            } else {
                nItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

            }


            // Search instances expand the search view after the rest of the menu is set.
            if (isSearchMode && searchView != null) {
                searchView.setIconified(false);
            }


        } catch (Exception x) {
            x.printStackTrace();
        }
        super.onCreateOptionsMenu(menu, inflater);

    }


    /**
     * Handles control actions like sort
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {


            case R.id.action_theme:
                showThemePicker();

                return true;

            case R.id.action_order_posts:
                showOrderDialog();

                return true;

            case R.id.action_search_post:
                if (searchView != null) {
                    searchView.setIconified(false);

                }

                return true;

            case R.id.action_notification:
                // Unread state is cleared before the dialog opens and the menu is rebuilt so the
                // badge shows 0.
                BroadcastHelper.clearUnread(getActivity());

                notificationCount = 0;
                showBroadcastDialog();
                if (getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }

                return true;

            case R.id.action_post_help:
                openHelpUrl();

                return true;

            case R.id.action_size1:
                showFontSizeDialog();
                return true;

            case R.id.action_profile:
                showProfileDialog();
                return true;
            case R.id.action_signout:
                showSignOutDialog();
                return true;

            case R.id.action_add_post:
                // Needs more than one adapter row, while the ADD_POST_CLICK action needs more than
                // two.
                if (postAdapter != null && postAdapter.getItemCount() > 1)
                    openPostDetail(7, "0", "0", "1", "0");
                return true;

            case R.id.action_refresh_posts:

                // Reloads from the start: the adapter and list are cleared before the new request.
                refreshPosts();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showProfileDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.change_name));
        final EditText profileText = new EditText(getActivity());
        profileText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Prefilled with the stored user name; SendRequestListener receives the EditText and reads
        // the new name from it.
        profileText.setText(AppUtils.getConfig(PrefKeys.USER_NAME));

        builder.setView(profileText);

        builder.setPositiveButton(getString(R.string.dialog_ok), new SendRequestListener(this, profileText))
                .setNegativeButton(getString(R.string.cancel), new DismissCancelListener(this));

        builder.show();

    }


    private void showSignOutDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
        // Yes goes to LogoutClickListener, No to CancelDialogListener.
        builder.setMessage(getString(R.string.signout_confirm_text))
                .setTitle(getString(R.string.signout_text))
                .setPositiveButton(getString(R.string.dialog_yes), new LogoutClickListener(this))
                .setNegativeButton(getString(R.string.dialog_no), new CancelDialogListener(this));
        android.support.v7.app.AlertDialog dialog = builder.create();

        dialog.show();
    }

    private void showBroadcastDialog() {
        android.support.v4.app.FragmentManager fm = getActivity().getSupportFragmentManager();
        HiAllDialog dialog = new HiAllDialog();
        dialog.setListener(this);
        // Shown under the "hiAll" tag with this fragment as its listener.
        dialog.show(fm, "hiAll");
    }


    private void showComposeDialog(final String topic) {


        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle("راسلنا");

        // The theme's iconColor attribute is resolved to a colour and the message icon is tinted
        // with it using MULTIPLY; a missing drawable only drops the icon.
        int curTheme = ThemeManager.getThemeStyle();
        int iconId;

        int[] resource = new int[]{R.attr.iconColor, R.attr.iconColor};
        TypedArray typedArray = getActivity().getTheme().obtainStyledAttributes(curTheme, resource);

        iconId = typedArray.getResourceId(0, R.attr.iconColor);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(getResources().getColor(iconId), PorterDuff.Mode.MULTIPLY);

        try {


            Drawable img = getResources().getDrawable(R.drawable.ic_action_msgs);


            img.setColorFilter(filter);
            builder.setIcon(img);

        } catch (Resources.NotFoundException x) {

            x.printStackTrace();
        }

        final EditText commentText = new EditText(getActivity());
        commentText.setHint("أكتب هنا");
        commentText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        builder.setView(commentText);
        // FeedbackSendListener gets the EditText and the topic so it can read the text when Send
        // is pressed; showBannedMessage opens this dialog for the contact action.
        builder.setPositiveButton("إرسال", new FeedbackSendListener(this, commentText, topic))
                .setNegativeButton("إلغاء", new DismissListener(this));


        builder.show();



    }


    void stopRefreshing() {
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);

    }


    private void insertLoadingItem(int atPosition) {


        try {
            // Status 9 marks the placeholder row; removeLoadingItem(-1) finds it by that status.
            PostModel loadingModel = new PostModel();
            loadingModel.status = 9;
            postAdapter.items.add(atPosition, loadingModel);
            postAdapter.notifyItemInserted(0);

        } catch (Exception x) {
            x.printStackTrace();
        }

    }

    //with a negative index the first loading item is removed
    private void removeLoadingItem(int atIndex) {

        try {
            // A non-negative index removes that row whatever its status; a negative one removes
            // only the first status 9 row, and none found leaves the list unchanged.
            if (postAdapter != null && atIndex >= 0) {
                postAdapter.items.remove(atIndex);

                postAdapter.notifyItemRemoved(atIndex);
            } else {

                for (int i = 0; i < postAdapter.items.size(); i++) {
                    if (postAdapter.items.get(i).status == 9) {
                        postAdapter.items.remove(i);

                        postAdapter.notifyItemRemoved(i);
                        break;
                    }

                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }


    }


    public void loadPosts() {
        // Once the view exists the pull-to-refresh spinner shows progress; before it (the load
        // from onCreate) a loading row is added at the top.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        } else {

            insertLoadingItem(0);
        }

        // Each type maps to a ReadPostsTask mode and arguments: 6 and 10 use mode 4 with the
        // category, 8 mode 1, 9 mode 2, 11 mode 5, 12 mode 6, 13 mode 7, 14 mode 8, 16 mode 13.
        // Types with no case, such as the constructor's 0, start nothing, so the spinner or
        // loading row stays.
        switch (msgType) {

            case 6:
                //search results
                try {

                    // Here categoryId holds the submitted search text, so a search for "abc" sends
                    // {"4", "0", "abc"}.
                    new ReadPostsTask(this).execute(new String[]{String.valueOf(4), "0", categoryId});

                    AppUtils.trackScreen("FILTERED_POST");

                } catch (Exception x) {
                    x.printStackTrace();
                }
                break;

            case 8:

                try {
                    new ReadPostsTask(this).execute(new String[]{String.valueOf(1), "0", "0"});

                    AppUtils.trackScreen("POST");

                } catch (Exception x) {
                    x.printStackTrace();
                }


                break;

            case 9:
                //posts of one author
                try {
                    new ReadPostsTask(this).execute(new String[]{String.valueOf(2), "0", categoryId});

                    AppUtils.trackScreen("AUTHOR_POST");

                } catch (Exception x) {
                    x.printStackTrace();
                }

                break;


            case 10:

                try {
                    new ReadPostsTask(this).execute(new String[]{String.valueOf(4), "0", categoryId});

                    AppUtils.trackScreen("TAG_POST");

                } catch (Exception x) {
                    x.printStackTrace();
                }
                break;

            case 11:
                try {

                    new ReadPostsTask(this).execute(new String[]{String.valueOf(5), "0", categoryId});

                    AppUtils.trackScreen("SAVED_POST");

                } catch (Exception x) {
                    x.printStackTrace();
                }

                break;

            case 12:

                try {
                    new ReadPostsTask(this).execute(new String[]{String.valueOf(6), "0", "0"});

                    AppUtils.trackScreen("MOST_LIKED");

                } catch (Exception x) {
                    x.printStackTrace();
                }
                break;

            case 13:
                // Category lists clear the activity status line before the request.
                updateActivityStatus("");


                try {


                    new ReadPostsTask(this).execute(new String[]{String.valueOf(7), "0", categoryId});

                    AppUtils.trackScreen("CAT_POSTS " + categoryId);

                } catch (Exception x) {
                    x.printStackTrace();
                }

                break;

            case 14:

                try {
                    new ReadPostsTask(this).execute(new String[]{String.valueOf(8), "0", "0"});

                    AppUtils.trackScreen("SMART_FEED");

                } catch (Exception x) {
                    x.printStackTrace();
                }
                break;

            case 15:

                try {

                    // Type 15 is the only case that puts categoryId in the second argument instead
                    // of the third.
                    new ReadPostsTask(this).execute(new String[]{String.valueOf(11), categoryId, "0"});

                } catch (Exception x) {
                    x.printStackTrace();
                }
                break;


            case 16:
                updateActivityStatus("");


                try {
                    new ReadPostsTask(this).execute(new String[]{String.valueOf(13), "0", categoryId});

                    AppUtils.trackScreen("CAT_POSTS_MOST_LIKE " + categoryId);

                } catch (Exception x) {
                    x.printStackTrace();
                }

                break;

            default:
                break;

        }

    }

    //cycles through the ad item types 17, 27 and 37
    public int nextAdType() {

        // rotation steps 10, 20, 30 and returns 17, 27, 37; on the call after it reaches 30 it is
        // reset to 0 first, so the fourth call returns 17 again.
        if (rotation == 3 * 10)
            rotation = 0;


        int val = 7;
        rotation += 10;
        val += rotation;

        return val;


    }

    private void insertNativeAds(int start) {
        // Rows go in only while online with NATIVE_ADS_STATUS 1 and ads enabled;
        // "native_ads_count", default 15, is the gap between ad rows.
        int step = AppUtils.getInt("native_ads_count", 15);
        if (AppUtils.isOnline() && AppUtils.getInt(PrefKeys.NATIVE_ADS_STATUS, 0) == 1
                && AppUtils.isEnabled(PrefKeys.NATIVE_ADS_ENABLED)) {
            int featuredPage = AppUtils.getConfigInt(PrefKeys.FEATURED_AD_PAGE, 2);
            // The bound reads posts.size() each pass, so it covers the list as it grows, and each
            // insert shifts the following posts down by one.
            for (int i = start; i < posts.size(); i += step) {
                // With step 15, featuredPage 2 and start 1, the loop visits 1, 16, 31 and so on;
                // index 31 gets a status 5 featured row when PostsActivity.featuredAds is not
                // empty. A start other than 1 never gets a featured row.
                if (i == step * featuredPage + 1 && PostsActivity.featuredAds.size() > 0 && start == 1) {
                    PostModel adModel = new PostModel();
                    adModel.status = 5;
                    posts.add(i, adModel);
                } else {
                    // Mode 1 rotates 17, 27, 37; mode 2 uses 6 when PostsActivity.nativeAds is not
                    // empty, else 7; mode 3 with mixed set to 1 uses 6 or skips this slot when
                    // there are no native ads, and otherwise rotates; any other mode keeps 7.
                    int adMode = AppUtils.getInt(PrefKeys.NATIVE_ADS_MODE, 1);
                    int adType = 7;
                    if (adMode == 1) {
                        adType = nextAdType();
                    } else if (adMode == 2 && PostsActivity.nativeAds.size() > 0) {
                        adType = 6;
                    } else if (adMode == 3) {
                        if (AppUtils.getConfigInt(PrefKeys.NATIVE_ADS_MIXED, 2) == 1) {
                            if (PostsActivity.nativeAds.size() <= 0) {
                                continue;
                            }
                            adType = 6;
                        } else {
                            adType = nextAdType();
                        }
                    }
                    PostModel adModel = new PostModel();
                    adModel.status = adType;
                    posts.add(i, adModel);
                }
            }
        }
    }

    public void sharePost(PostModel item, String target) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, item.title);
            // "face" goes to the Facebook share dialog; a non-empty installed package gets the
            // intent directly; an empty or missing package falls back to the system chooser.
            if (target.equals("face")) {
                shareOnFacebook(item);
            } else if (!target.isEmpty() && AppUtils.isAppInstalled(target)) {
                share.setPackage(target);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    startActivity(share);
                } catch (Exception x) {
                    x.printStackTrace();
                }
            } else {
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(share, getString(R.string.share_via)));
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    private void shareOnFacebook(PostModel item) {
        try {
            // The image and link come from preferences with built-in fallbacks; the post id is
            // appended to the link.
            String image = AppUtils.getString("fb_share_image",
                    "https://share.example/fb_logo.png");
            String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            String link = AppUtils.getString("fb_share_link",
                    "http://share.example/Msg/Msg3.aspx?app=com.example.msg&id=") + item.id + "&img=0";
            AppUtils.log(link);
            // The title uses categoryId, which holds the category title from "cat_title". "\n\t"
            // is replaced before "\n", so a tab after a line break goes too.
            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(link)).setContentTitle(item.categoryId)
                    .setContentDescription(item.title.replace("\n\t", " ").replace("\n", " ")).setImageUrl(Uri.parse(image)).build();
            ShareDialog shareDialog = new ShareDialog(this);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.putExtra(Intent.EXTRA_SUBJECT, item.categoryId);
            intent.putExtra(Intent.EXTRA_TEXT, link);
            // When the share dialog cannot show link content, only a log line results.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                shareDialog.show(content);
            } else {
                AppUtils.log("Nooooooooooooo");
            }
        } catch (Exception x) {
            // Any failure, including the package lookup for the version name, ends in a toast; 6
            // is passed as the duration as is.
            AppUtils.showToast(getString(R.string.no_facebook_installed), 6);
            x.printStackTrace();
        }
    }

    private void loadImageThenShare(PostModel item, boolean sendAsImage) {
        // The target is reused for the same post and mode and replaced otherwise, so a share
        // always uses a target built for the item being loaded.
        if (imageTarget == null || imageTarget.post != item || imageTarget.shareAsImage != sendAsImage) {
            imageTarget = new ShareImageTarget(this, sendAsImage, item);
        }
        com.squareup.picasso.Picasso.with(getActivity()).load(item.sourceId).into(imageTarget);
    }

    private void showBanDialog(String user, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        NumberPicker picker = new NumberPicker(getActivity());
        builder.setTitle("Ban Hours");
        // Hours run from 1 to 1000, start at 6 and wrap; HoursPickerListener receives changes and
        // BanConfirmListener the user and list position.
        picker.setMinValue(1);
        picker.setMaxValue(1000);
        picker.setValue(6);
        picker.setWrapSelectorWheel(true);
        picker.setOnValueChangedListener(new HoursPickerListener(this));
        builder.setPositiveButton("OK", new BanConfirmListener(this, user, position));
        builder.setNegativeButton("Cancel", new BanCancelListener(this));
        builder.setView(picker);
        builder.show();
    }

    public void shareImageOrText(boolean sendAsImage, File imageFile, PostModel item) {
        Intent share = new Intent(Intent.ACTION_SEND);

        // Without a file only the text is sent; with one the MIME type becomes image/jpeg and the
        // file is attached through a file URI with the text alongside.
        if (imageFile == null) {

            share.setType("text/plain");

        } else {
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));

        }

        share.putExtra(Intent.EXTRA_TEXT, item.title);

        // sendAsImage aims the intent at one package and only toasts when it is not installed;
        // otherwise the intent goes to startActivity as is and a failure is printed.
        if (sendAsImage == true) {
            if (!isPackageInstalled("com.whatsapp")) {
                AppUtils.showToast("لا يوجد واتس اب بالجهاز", 6);

            } else {

                share.setPackage("com.whatsapp");
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(Intent.createChooser(share, getString(R.string.share_via)));

            }
        } else {

            try {
                startActivity(share);

            } catch (Exception x) {
                x.printStackTrace();
            }

        }
    }


    private File saveShareImage(Bitmap shareBitmap) throws FileNotFoundException {

        String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
        // Images go under Android/data/<package>/share/ in external storage, named by the time in
        // the form yyyy-MM-dd-HH-mm-ss.jpg.
        String path = Environment.getExternalStorageDirectory() + "/Android/data/" + getActivity().getPackageName() + "/share/";

        String imageName = timeStamp + ".jpg";

        File dir = new File(path);

        if (!dir.exists()) {

            dir.mkdirs();
        }

        //remove earlier shared images
        try {
            // Every file already in the folder is deleted so only the newest shared image stays;
            // if listFiles returns null, the outer catch ends the cleanup.
            for (File file : dir.listFiles()) {
                try {
                    file.delete();
                } catch (Exception x) {
                }
            }
        } catch (Exception x) {

        }


        File shareFile = new File(path + imageName);

        // Written at quality 100; a FileNotFoundException from opening the stream goes to the
        // caller.
        shareBitmap.compress(Bitmap.CompressFormat.PNG, 100,
                new FileOutputStream(shareFile));


        return shareFile;

    }


    private void updatePostFromJson(String json) {

        try {
            JSONObject obj = new JSONObject(json);
            PostModel newModel = new PostModel();

            // JSON keys map to fields under different names: "date" to author, "display_name" to
            // body, "email" to link, "likes" to comments and "shares" to likes. A missing key or
            // non-numeric count here skips the whole update.
            newModel.title = obj.getString("msg");
            newModel.author = obj.getString("date");
            newModel.id = obj.getString("id");
            newModel.body = obj.getString("display_name");
            newModel.link = obj.getString("email");
            newModel.comments = Integer.parseInt(obj.getString("likes"));
            newModel.likes = Integer.parseInt(obj.getString("shares"));
            newModel.status = 10;


            // These keys are optional: a failure keeps the fields set so far and the update still
            // runs.
            try {
                newModel.imageUrl = obj.getString("cat");
                newModel.categoryId = obj.getString("cat_title");

                newModel.sourceId = obj.getString("img");
                newModel.views = Integer.parseInt(obj.getString("comments"));

            } catch (Exception x) {
                x.printStackTrace();
            }


            // Only real post rows (status 10) with the same id are updated, in place and redrawn;
            // the first match ends the method and no match leaves the list unchanged.
            for (int i = 0; i < postAdapter.items.size(); i++) {
                try {
                    PostModel item = postAdapter.items.get(i);
                    if (item.status == 10) {
                        if (item.id.equals(newModel.id)) {

                            postAdapter.items.get(i).likes = newModel.likes;
                            postAdapter.items.get(i).comments = newModel.comments;
                            postAdapter.items.get(i).title = newModel.title;
                            postAdapter.items.get(i).author = newModel.author;
                            postAdapter.items.get(i).categoryId = newModel.categoryId;
                            postAdapter.items.get(i).imageUrl = newModel.imageUrl;
                            postAdapter.items.get(i).sourceId = newModel.sourceId;

                            postAdapter.items.get(i).views = newModel.views;

                            postAdapter.notifyItemChanged(i);

                            return;

                        }
                    }
                } catch (Exception x) {
                    x.printStackTrace();
                }


            }


        } catch (Exception x) {
            x.printStackTrace();
        }

        return;


    }

    final PostModel findLastPost() {
        try {
            // Scans from the end so ad, card or loading rows after the last post are skipped;
            // returns null when no status 10 row exists.
            for (int i = posts.size() - 1; i >= 0; i--) {
                PostModel item = posts.get(i);
                if (item.status == 10) {
                    return item;
                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
        return null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        AppUtils.log("PostList onCreateView");


        final View view = inflater.inflate(R.layout.fragment_posts_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.msg_id);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        // The grid's column count comes from R.integer.msg_columns, so it can differ by device
        // configuration.
        gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.msg_columns));

        ItemRotateAnimator animator = new ItemRotateAnimator();
        animator.setup(getActivity());


        recyclerView.setLayoutManager(gridLayoutManager);


        int[] attrs = new int[]{R.attr.dividerColor};
        int curTheme = ThemeManager.getThemeStyle();
        getActivity().getTheme().obtainStyledAttributes(curTheme, attrs).recycle();


        // Pull-to-refresh is handled by PostRefreshListener; the spinner is white on the accent
        // colour.
        swipeRefresh.setOnRefreshListener(new PostRefreshListener(this));


        swipeRefresh.setColorSchemeColors(Color.WHITE);
        swipeRefresh.setProgressBackgroundColorSchemeColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.colorAccent));

        updateActivityStatus("");
        try {
            recyclerView.setBackgroundColor(AppUtils.getAttrColor(android.R.attr.colorBackground));
        } catch (Exception x) {
            x.printStackTrace();
        }
        AppUtils.logValue("MsgListFrg onCreateView", msgType);



        // The adapter is attached before updateList runs and before any editor is opened below.
        attachAdapter();

        updateList();

        //open the editor with text shared from another app
        if (isStatusView) {


            // Shared text is passed to the editor as the second argument and the shared image key,
            // default "0", as the last.
            String status = AppUtils.getString("shared_text", null);
            String img = AppUtils.getString("shared_image","0");
            if (status != null) {
                openPostDetail(7, status, "0", "1", img);

                // Clearing the key makes the shared text open the editor only once.
                AppUtils.putString("shared_text", null);
            }
        }
        if (isSearchMode) {
            // In search mode no request runs yet, so any loading row and the spinner are cleared.
            removeLoadingItem(-1);
            stopRefreshing();
        }
        return view;


    }


    private void updateActivityStatus(String message) {

        try {
            // The host must be PostsActivity; any other host throws ClassCastException, which is
            // caught and printed.
            if (isAdded() && getActivity() != null) {
                ((PostsActivity) getActivity()).updateStatus(message);
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }


    public void updateList() {
    }

    int selectedIndex = -1;

    public void attachAdapter() {
        try {
            if(activity == null)
                AppUtils.log("Activity Null");
        }catch (Exception x){
            try {
                x.printStackTrace();
            } catch (Exception xx) {
                xx.printStackTrace();
                return;
            }
        }


        //keep the scroll position while the adapter is set again
        try {

            // Stays -1 when nothing is visible, and then no scroll is made after the adapter is
            // set.
            int scrollToIndex = -1;

            try {

                if (gridLayoutManager != null)
                    scrollToIndex = gridLayoutManager.findFirstVisibleItemPosition();

                if (recyclerView != null)
                    recyclerView.setAdapter(postAdapter);


                if (gridLayoutManager != null && scrollToIndex >= 0)
                    gridLayoutManager.scrollToPosition(scrollToIndex);
            }catch (Exception x){
                x.printStackTrace();
            }


            // PostItemListener is set on every attach, so a re-created view still reports list
            // events to this fragment.
            postAdapter.setListListener(new PostItemListener(this));


        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    int anchorIndex = -1;

    @Override
    public void onItemDetailed(int current, int totalCount, String post, int msgCat, int type) {

    }


    @com.squareup.otto.Subscribe
    public void getMessage(MessageEvent event) {

        try {
            // Same rule as getData: the menu is rebuilt for badge changes unless the search view
            // is in use.
            if (msgType != 6 && (searchView == null || searchView.isIconified())) {

                if (getActivity() != null) {

                    getActivity().invalidateOptionsMenu();
                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }

    }


    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // Shows the chosen title as a toast and then lets the default handling run.
        String title = (String) menuItem.getTitle();
        AppUtils.showToast(title, Toast.LENGTH_SHORT);
        return super.onContextItemSelected(menuItem);
    }


    private boolean isActivityBusy() {
        try{
        // A detached fragment counts as not busy; otherwise the answer comes from
        // PostsActivity.isBusy.
        if (getActivity() == null || isAdded() == false) {


        }else
            return ((PostsActivity) getActivity()).isBusy();
        }catch(Exception x){
            x.printStackTrace();

        }
        return  false;

    }


    @Override
    public boolean onClose() {


        // Closing search from results goes back to the type 8 list and reloads it; returning false
        // lets the SearchView collapse as usual.
        if (msgType == 6) {
            msgType = 8;
            refreshPosts();
            if (fontSizeItem != null)
                fontSizeItem.setVisible(true);
        }
        return false;
    }


    @Override
    public boolean onQueryTextChange(String query) {
        // Returning false means typing does not search; only a submit does.
        return false;
    }


    @Override
    public boolean onQueryTextSubmit(String query) {

        // For "abc": type 6, categoryId and the adapter tag become "abc", both lists are cleared
        // and loadPosts sends mode 4 with "abc".
        msgType = 6;
        msgFilter = " message like '%" + query + "%'";
        searchQuery = query;

        categoryId = query;


        postAdapter.tag = categoryId;


        postAdapter.items.clear();

        posts.clear();

        loadPosts();


        AppUtils.logEvent("Search", categoryId);


        // Clearing focus closes the keyboard; returning true marks the submit as handled.
        searchView.clearFocus();


        return true;
    }

    // Members the helper classes of this screen call. The static ones take the fragment first, as
    // the helpers call them, and run the private method of this fragment that they stand for.

    //set by ReadPostsTask while a page is being read
    boolean loadingPage = false;

    boolean isAttached() {
        return isAdded();
    }

    //ReadPostsTask: a page has arrived, the spinner stops
    void stopPageSpinner() {
        stopRefreshing();
    }

    //the contact-us action of the inactive-account snackbar
    void showBannedMessage(String subject) {
        showComposeDialog(subject);
    }

    //a result from the comments screen
    void onPostsChanged() {
        updateList();
    }

    void shareViaApp(PostModel item, String target) {
        sharePost(item, target);
    }

    /**
     * Each static bridge takes the fragment first and runs the private method of the same name on
     * it.
     */
    static void confirmDeletePost(PostListFragment fragment, int pos, String postId) {
        fragment.confirmDeletePost(pos, postId);
    }

    static void showBanDialog(PostListFragment fragment, String user, int position) {
        fragment.showBanDialog(user, position);
    }

    static void loadImageThenShare(PostListFragment fragment, PostModel item, boolean sendAsImage) {
        fragment.loadImageThenShare(item, sendAsImage);
    }

    static File saveShareImage(PostListFragment fragment, Bitmap shareBitmap) throws FileNotFoundException {
        return fragment.saveShareImage(shareBitmap);
    }

    static void showComposeDialog(PostListFragment fragment, String topic) {
        fragment.showComposeDialog(topic);
    }

    static void updatePostFromJson(PostListFragment fragment, String json) {
        fragment.updatePostFromJson(json);
    }

    /**
     * ReadPostsTask and ShowNewPostsClickListener: ad rows go into the list from the given index,
     * as LoadPostsTask does with PostListFragment2.insertNativeAds.
     */
    static void insertAdsFrom(PostListFragment fragment, int start) {
        fragment.insertNativeAds(start);
    }

    /**
     * ReadPostsTask: the loading row (type 9) goes once a page has arrived, as LoadPostsTask does
     * with PostListFragment2.removeLoadingRow(-1).
     */
    static void removeLoadingItemAt(PostListFragment fragment, int index) {
        fragment.removeLoadingItem(index);
    }

}
