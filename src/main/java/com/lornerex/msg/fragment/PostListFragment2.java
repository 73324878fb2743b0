/*
 * Shows a scrollable, refreshable list of posts for one category or for a search, and handles the
 * taps, menu actions and dialogs around it. onCreate restores saved state or reads the arguments,
 * builds the PostAdapter over the posts list and starts the first load through LoadPostsTask;
 * onCreateView then attaches the adapter to a grid-managed RecyclerView. Taps arrive through
 * onItemClicked and are sent to share, copy or register paths; a tap made while the drawer is open
 * is stored in the pending fields and replayed by onResume. The fragment listens on the
 * application event bus only between onResume and onPause. Several helpers splice placeholder rows
 * (promos, ads, loading) into the list, each marked by its PostModel status code.
 */
package com.lornerex.msg.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.SeekBar;

import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.R;
import com.lornerex.msg.UILApplication;
import com.lornerex.msg.adapter.ItemRotateAnimator;
import com.lornerex.msg.adapter.OnItemDetailedListener;
import com.lornerex.msg.adapter.OnPostItemListener;
import com.lornerex.msg.adapter.PostAdapter;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.data.LabelModel;
import com.lornerex.msg.data.PostModel;
import com.lornerex.msg.data.TextModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.lornerex.msg.util.ServiceFactory;
import com.lornerex.msg.util.ThemeManager;
import com.facebook.share.model.ShareLinkContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * Acts as the callback target for the adapter (item clicks and details), for the dialogs and
 * editor it opens (dialog results), and for SearchView closing.
 */
public class PostListFragment2 extends Fragment implements SearchView.OnCloseListener, OnItemDetailedListener, OnPostItemListener, DialogResultListener {

    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    PostAdapter postAdapter;
    AlertDialog dialog;
    private String msgQuery;
    public AppCompatActivity activity;
    /**
     * msgType 6 marks a search list: onCreate sets it for search arguments, and the menu, the
     * adapter tag and the bus handlers check for it. pendingPosition -1 means no tap is waiting
     * for replay, and rotationCounter is the state that nextAdStatus steps through.
     */
    int msgType = 0, rotationCounter = 0, lastPosition = -1, pendingPosition = -1, pendingAction = 1;
    /**
     * categoryId is what loadPosts passes to LoadPostsTask; "0" is also the value that
     * showAllPosts resets it to. Both fields are saved and restored with the instance state.
     */
    String msgFilter = " id = 0", categoryId = "0", pendingText = "";
    com.alvatix.api.request.AlvatixApi session;
    GridLayoutManager gridLayoutManager = null;
    LinearLayoutManager linearLayoutManager = null;
    /**
     * The list handed to PostAdapter in onCreate. onItemClicked indexes into it and the insert
     * helpers splice rows into it. A restored instance replaces it with the saved list.
     */
    List<PostModel> posts = new ArrayList<>();
    protected Handler handler = new Handler();
    long refreshInterval = 60000L;
    int menuLimit = 6;
    MenuItem fontSizeItem = null;
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    boolean isLoading = false;
    Snackbar snackbar = null;
    String lastSearch = null, lastFilter = null;
    /**
     * searchMode is set only when the arguments carry a "search" key; it skips the first load in
     * onCreate and clears the loading state in onCreateView.
     */
    private boolean hasSharedText = false, searchMode = false;

    /**
     * Returns false whenever the fragment is detached, the host is not a HomeActivity (the cast
     * throws and is caught) or the call fails. In each of those cases onItemClicked acts on the
     * tap at once instead of deferring it.
     */
    private boolean isDrawerOpen() {
        try {
            if (getActivity() != null && isAdded()) {
                return ((HomeActivity) getActivity()).isDrawerOpen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does nothing unless the fragment is attached; a failed cast to HomeActivity is logged and
     * ignored.
     */
    private void setActivityTitle(String title) {
        try {
            if (isAdded() && getActivity() != null)
                ((HomeActivity) getActivity()).setActivityTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void afterViewCreated() {
    }

    /**
     * Adds at most one promo row. The checks run in a fixed order (rating, share, invite,
     * recommend), and the first one whose done flag is false and whose stored time has elapsed
     * wins.
     */
    final void addPromoItems() {
        // The row position comes from the stored "rate_pos" value, default 3. posts must already
        // hold at least that many items, since List.add(int, E) throws otherwise.
        int index = AppUtils.getStoredInt("rate_pos", 3);
        // Example: if rated is true, the like flag is false and its time has elapsed, a status 13
        // row goes to index 3. The remaining checks are not reached.
        if (!AppUtils.getStoredBoolean(PrefKeys.ratedKey, false) && AppUtils.isTimeElapsed(PrefKeys.showRateKey))
            insertFeatureRowAt(index);
        else if (!AppUtils.getStoredBoolean(PrefKeys.facebookLikedKey, false) && AppUtils.isTimeElapsed(PrefKeys.showFacebookKey))
            insertShareRowAt(index);
        else if (!AppUtils.getStoredBoolean(PrefKeys.inviteKey, false) && AppUtils.isTimeElapsed(PrefKeys.showInviteKey))
            insertPromoRowAt(index);
        else if (!AppUtils.getStoredBoolean(PrefKeys.recommendedKey, false) && AppUtils.isTimeElapsed(PrefKeys.showRecommendKey))
            insertHeaderRowAt(index);
    }

    //refresh posts
    final void refreshPosts() {
        // Both lists are emptied before loadPosts so fresh results are not appended to stale rows.
        // An open no-internet snackbar is dismissed as part of the reset.
        postAdapter.clearItems();
        posts.clear();
        if (snackbar != null)
            snackbar.dismiss();
        loadPosts();
    }

    /**
     * The SeekBar is the dialog's whole content. Its range is 0 to 100 and it starts at the stored
     * "font_size" (default 18). Changes go to FontSizeSeekListener3, and the dialog is kept in the
     * dialog field.
     */
    private void showFontSizeDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        int themeId = ThemeManager.getThemeResId();
        if (isAdded() && getActivity() != null) {
            TypedArray ta = getActivity().getTheme().obtainStyledAttributes(themeId, new int[]{R.attr.iconColor, R.attr.iconColor});
            int theme = ta.getResourceId(0, R.attr.iconColor);
            ta.recycle();
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(android.support.v4.content.ContextCompat.getColor(activity, theme), PorterDuff.Mode.MULTIPLY);
            Drawable smallDrawable = android.support.v4.content.ContextCompat.getDrawable(activity, R.drawable.ic_action_font_size);
        }
        LayoutInflater inflater = getLayoutInflater();
        View root = inflater.inflate(R.layout.font_size_dialog2, null);
        SeekBar seekBar = new SeekBar(getActivity());
        seekBar.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        alertDialogBuilder.setView(seekBar);
        alertDialogBuilder.setTitle(getString(R.string.change_font_title));
        seekBar.setMax(100);
        seekBar.setProgress(AppUtils.getStoredInt("font_size", 18));
        seekBar.setOnSeekBarChangeListener(new FontSizeSeekListener3(this));
        dialog = alertDialogBuilder.create();
        dialog.show();
    }

    /**
     * Asks for confirmation. Yes is handled by RestartAppClickListener2 and no by
     * DismissClickListener2.
     */
    private void showSignOutDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setMessage(getString(R.string.signout_confirm_text))
                .setTitle(getString(R.string.signout_text))
                .setPositiveButton(getString(R.string.dialog_yes), new RestartAppClickListener2(this))
                .setNegativeButton(getString(R.string.dialog_no), new DismissClickListener2(this));
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Drops the category filter by going back to the default id "0", then reloads from scratch.
     */
    private void showAllPosts() {
        categoryId = "0";
        refreshPosts();
    }

    /**
     * Shows HiAllDialog under the tag "hiAll", with this fragment as its listener.
     */
    private void showNotificationDialog() {
        FragmentManager ft = getActivity().getSupportFragmentManager();
        HiAllDialog fragment = new HiAllDialog();
        fragment.setListener(this);
        fragment.show(ft, "hiAll");
    }

    /**
     * The keys written here are the ones onCreate(Bundle) reads. The fragment is only treated as a search
     * when the arguments contain a "search" key.
     */
    public static PostListFragment2 newInstance(int index, String catId) {
        PostListFragment2 myFragment = new PostListFragment2();
        Bundle args = new Bundle();
        args.putInt("MSG_TYPE", index);
        args.putString("cat_id", catId);
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * Does nothing before onCreateView has assigned swipeRefresh.
     */
    void stopRefreshing() {
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);
    }

    /**
     * Builds a link-share payload from stored settings (with defaults) and the post, then opens
     * the Facebook share dialog if the SDK reports it can show link content; otherwise it only
     * logs. Any exception, such as a failed package lookup, ends in the no_facebook_installed
     * toast.
     */
    private void shareToFacebook(PostModel post) {
        try {
            String fbImage = AppUtils.getStoredStringOrDefault("fb_share_image", "https://images.example/fb_logo.png");
            String fbLink = AppUtils.getStoredStringOrDefault("fb_share_link", "http://share.example/Msg/Msg3.aspx?app=com.example.msg&id=");

            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            // The post id and "&img=0" are appended to the stored base link. For example, a base
            // ending in "id=" and a post id "42" give a link ending in "id=42&img=0".
            fbLink += post.id + "&img=0";

            AppUtils.logDebug(fbLink);

            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(fbLink))
                    .setContentTitle(post.categoryId)
                    .setContentDescription(post.title.replace("\n\t", " ").replace("\n", " "))
                    .setImageUrl(Uri.parse(fbImage))
                    .build();

            com.facebook.share.widget.ShareDialog dialog = new com.facebook.share.widget.ShareDialog(this);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, post.categoryId);
            sendIntent.putExtra(Intent.EXTRA_TEXT, fbLink);

            if (com.facebook.share.widget.ShareDialog.canShow(ShareLinkContent.class))
                dialog.show(content);
            else
                AppUtils.logDebug("Nooooooooooooo");

        } catch (Exception e) {
            AppUtils.showStyledToast(getString(R.string.no_facebook_installed), 6);
            e.printStackTrace();
        }
    }

    /**
     * Opens the stored "post_help_url" in a viewer, but only when it is non-empty.
     * onCreateOptionsMenu uses the same test to show or hide the menu item. A failure such as no
     * app handling the Uri is logged.
     */
    private void openHelpUrl() {
        try {
            String url = AppUtils.getStoredString("post_help_url");
            if (url != null && !url.isEmpty()) {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.getStoredString("post_help_url")));
                startActivity(urlIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an empty list instead of throwing.
     */
    final PostModel getLastPost() {
        try {
            int index = posts.size() - 1;
            if (index >= 0)
                return posts.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reached from onItemClicked for actions 7, 15 and 16 when no account name is stored. The
     * register button goes to OpenHomeClickListener.
     */
    private void showRegisterDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage(getString(R.string.posts_reg_msg))
                .setTitle(R.string.posts_reg_title)
                .setPositiveButton(getString(R.string.dialog_register), new OpenHomeClickListener(this))
                .setNegativeButton(getString(R.string.not_now), new DismissClickListener3(this));
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Ad placeholder rows go into posts every adStep positions, counting from start. Each insert
     * shifts the later posts down by one, so the inserted row is part of the spacing. With start 1
     * and adStep 15, rows land at 1, 16, 31 and so on. Nothing is inserted unless the network is
     * up, the stored flag equals 1 and the stored time check passes.
     */
    void insertNativeAds(int start) {
        // adStep must be positive. With 0 the loop index would not advance while each insert grows
        // the list.
        int adStep = AppUtils.getStoredInt("native_ads_count", 15);
        if (AppUtils.isNetworkAvailable() && AppUtils.getStoredInt(PrefKeys.showNativeAdsInPostKey, 0) == 1 && AppUtils.isTimeElapsed(PrefKeys.showNativesKey)) {
            int featuredOrder = AppUtils.incrementCounter(PrefKeys.nativeAdsOrderKey, 2);
            // posts.size() is read again on every pass, so the rows inserted here extend the range
            // the loop covers.
            for (int i = start; i < posts.size(); i += adStep) {
                PostModel model;
                // When start is 1 and startAds is not empty, the slot at adStep * featuredOrder + 1
                // gets a status 5 row instead of a native ad. With adStep 15 and featuredOrder 1, that
                // slot is 16. The continue skips the ad type choice below.
                if (i == ((adStep * featuredOrder) + 1) && HomeActivity.startAds.size() > 0 && start == 1) {
                    model = new PostModel();
                    model.status = 5;
                    posts.add(i, model);
                    continue;
                }
                // Picks the ad row status. It starts at 7. Type 1 takes the rotating value from
                // nextAdStatus. Type 2 uses 6 when HomeActivity.nativeAds has entries and keeps 7
                // otherwise. Any other type keeps 7.
                int adsType = AppUtils.getStoredInt(PrefKeys.nativeTypeKey, 1);
                int key = 7;
                if (adsType == 1)
                    key = nextAdStatus();
                else if (adsType == 2 && HomeActivity.nativeAds.size() > 0)
                    key = 6;
                else if (adsType == 3) {
                    // Type 3 alternates on a stored counter. When the counter is 1 it uses 6 if
                    // native ads exist, and otherwise skips this slot without inserting. The
                    // for-update still adds adStep, so the next slot is unaffected.
                    int orderType = AppUtils.incrementCounter(PrefKeys.nativeAdsTypeOrderKey, 2);
                    if (orderType == 1) {
                        if (HomeActivity.nativeAds.size() > 0)
                            key = 6;
                        else
                            continue;
                    } else
                        key = nextAdStatus();
                }
                model = new PostModel();
                model.status = key;
                posts.add(i, model);
            }
        }
    }

    /**
     * Each of the four insert helpers below adds one marker row (status 2 here, 3, 13 and 4 below)
     * at the given index. Each adds it only when the network is available, so offline lists get no
     * promo row.
     */
    private void insertFeatureRowAt(int key) {
        PostModel model = new PostModel();
        model.status = 2;
        if (AppUtils.isNetworkAvailable())
            posts.add(key, model);
    }

    /**
     * Applies a server update to an existing row. The first group of keys is required: if any is
     * missing, or "likes" or "shares" is not an integer string, the outer catch ends the method
     * before anything changes.
     */
    void updatePostFromJson(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            PostModel postModel = new PostModel();
            postModel.title = jsonObject.getString("msg");
            postModel.author = jsonObject.getString("date");
            postModel.id = jsonObject.getString("id");
            postModel.body = jsonObject.getString("display_name");
            postModel.link = jsonObject.getString("email");
            // The JSON "likes" value goes to comments and "shares" goes to likes. The matching row
            // receives them under those same field names.
            postModel.comments = Integer.parseInt(jsonObject.getString("likes"));
            postModel.likes = Integer.parseInt(jsonObject.getString("shares"));
            postModel.status = 10;
            // The second group is optional and is read in order. If "img" is missing, imageUrl and
            // categoryId are already set, while sourceId and views keep their defaults.
            try {
                postModel.imageUrl = jsonObject.getString("cat");
                postModel.categoryId = jsonObject.getString("cat_title");
                postModel.sourceId = jsonObject.getString("img");
                postModel.views = Integer.parseInt(jsonObject.getString("comments"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only status 10 rows are compared, so marker rows (ads, promos, loading) are never
            // matched. The first row with the same id is updated in place and redrawn; body and
            // link are not copied.
            for (int i = 0; i < postAdapter.posts.size(); i++) {
                try {
                    PostModel p = postAdapter.posts.get(i);
                    if (p.status == 10) {
                        if (p.id.equals(postModel.id)) {
                            postAdapter.posts.get(i).comments = postModel.comments;
                            postAdapter.posts.get(i).likes = postModel.likes;
                            postAdapter.posts.get(i).title = postModel.title;
                            postAdapter.posts.get(i).author = postModel.author;
                            postAdapter.posts.get(i).categoryId = postModel.categoryId;
                            postAdapter.posts.get(i).imageUrl = postModel.imageUrl;
                            postAdapter.posts.get(i).sourceId = postModel.sourceId;
                            postAdapter.posts.get(i).views = postModel.views;
                            postAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void insertHeaderRowAt(int key) {
        PostModel model = new PostModel();
        model.status = 3;
        if (AppUtils.isNetworkAvailable())
            posts.add(key, model);
    }

    private void insertShareRowAt(int key) {
        PostModel model = new PostModel();
        model.status = 13;
        if (AppUtils.isNetworkAvailable())
            posts.add(key, model);
    }

    private void insertPromoRowAt(int key) {
        PostModel model = new PostModel();
        model.status = 4;
        if (AppUtils.isNetworkAvailable())
            posts.add(key, model);
    }

    /**
     * Puts a status 9 loading row into the adapter's list. loadPosts calls it with index 0 when
     * there is no SwipeRefreshLayout yet.
     */
    private void insertLoadingRow(int index) {
        try {
            PostModel model = new PostModel();
            model.status = 9;
            postAdapter.posts.add(index, model);
            postAdapter.notifyItemInserted(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-negative index removes that row whatever its status. A negative index, such as the -1
     * passed from onCreateView in search mode, falls through to the scan below.
     */
    void removeLoadingRow(int index) {
        try {
            if (postAdapter != null && index >= 0) {

                postAdapter.posts.remove(index);
                postAdapter.notifyItemRemoved(index);
            } else {
                // No valid index given: remove the first loading row
                for (int i = 0; i < postAdapter.posts.size(); i++) {
                    PostModel p = postAdapter.posts.get(i);
                    if (p.status == 9) {
                        postAdapter.posts.remove(i);
                        postAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored "themes" string is parsed as the preselected index, so it must hold an integer.
     * The choice is handled by ClearCacheClickListener.
     */
    public void showThemePicker() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        int selected = Integer.parseInt(AppUtils.getStoredStringOrDefault("themes", "0"));
        alertDialogBuilder.setTitle(R.string.pick_theme).setSingleChoiceItems(R.array.themes, selected, new ClearCacheClickListener(this));
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
    }

    public void setupRecyclerView() {
        try {
            if (activity == null) AppUtils.logDebug("Activity Null");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            int position = -1;
            try {
                // The first visible position is read before the adapter is set and restored after,
                // so reattaching the adapter reopens the list at the same item.
                if (gridLayoutManager != null) position = gridLayoutManager.findFirstVisibleItemPosition();
                if (recyclerView != null) recyclerView.setAdapter(postAdapter);
                if (gridLayoutManager != null && position >= 0) gridLayoutManager.scrollToPosition(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Installs the paging callback; the adapter uses it to ask for more posts.
            postAdapter.setLoadMoreListener(new LoadMoreListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Cycles the native ad row status through 17, 27 and 37
    public int nextAdStatus() {
        // The reset happens before the increment. From 30 the counter goes to 0, then to 10, so
        // the value after 37 is 17 again.
        if (rotationCounter == 30)
            rotationCounter = 0;
        rotationCounter += 10;
        return rotationCounter + 7;
    }

    /**
     * Builds the list view. The adapter from onCreate is attached here, so onCreate must already
     * have run, which the fragment lifecycle guarantees.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Grab the view for this fragment
        AppUtils.logDebug("PostList onCreateView");

        View root = inflater.inflate(R.layout.fragment_posts_list, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.msg_id);
        swipeRefresh = (SwipeRefreshLayout) root.findViewById(R.id.swipeContainer);

        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The list uses the grid manager, with its column count taken from resources.
        gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.msg_columns));

        new ItemRotateAnimator().setContext(getActivity());

        //Set the layout manager
        recyclerView.setLayoutManager(gridLayoutManager);
        TypedArray ta = getActivity().getTheme().obtainStyledAttributes(ThemeManager.getThemeResId(), new int[]{R.attr.dividerColor});
        ta.recycle();

        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        // -1 is opaque white as an ARGB int, used for the refresh spinner arrow.
        swipeRefresh.setColorSchemeColors(-1);
        swipeRefresh.setProgressBackgroundColorSchemeColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.colorAccent));

        setActivityTitle("");
        try {
            int color = AppUtils.getThemeColor(android.R.attr.colorBackground);
            recyclerView.setBackgroundColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.logInt("MsgListFrg onCreateView", msgType);
        setupRecyclerView();
        afterViewCreated();

        // Opens the post editor once with text stored under "shared_text" (action 7, edit mode
        // "1", stored image). The key is then set to null so the next view creation does not open
        // it again.
        if (hasSharedText) {
            String text = AppUtils.getStoredStringOrDefault("shared_text", null);
            String img = AppUtils.getStoredStringOrDefault("shared_image", "0");
            if (text != null) {
                showShareDialog(7, text, "0", "1", img);
                AppUtils.storeString("shared_text", null);
            }
        }
        // Search lists start no load in onCreate, so any loading row and the spinner are cleared
        // here.
        if (searchMode) {
            removeLoadingRow(-1);
            stopRefreshing();
        }
        // The screen name carries the category, for example "MSG_POSTS_LIST_0" for all posts.
        AppUtils.sendScreenView("MSG_POSTS_LIST_" + categoryId);
        return root;
    }


    /**
     * A swipe is handled as a tap with an empty parameter.
     */
    @Override
    public void onItemSwapped(int position, int action) {
        onItemClicked(position, action, "");
    }


    /**
     * Here position is the index into posts and action picks the operation. pendingAction is
     * written before the -1 check, so even an ignored click replaces it.
     */
    @Override
    public void onItemClicked(int position, int action, String param) {

        pendingAction = action;
        if (position == -1) return;
        // Kept so that a replay from onResume passes the same parameter.
        pendingText = param;

        if (isAdded() && getActivity() != null) {
            AppUtils.context = getActivity();
            if (!isDrawerOpen()) {
                // When offline the tap only shows an indefinite snackbar. It stays until
                // refreshPosts or onPause dismisses it.
                if (!AppUtils.isNetworkAvailable()) {
                    try {
                        snackbar = Snackbar.make(recyclerView, getString(R.string.no_internet), Snackbar.LENGTH_INDEFINITE);
                        new NoOpClickListener(this);
                        snackbar.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    PostModel model = posts.get(position);
                    // Action 2 opens a chooser share, 3 copies the title, 4 shares straight to one
                    // package, and 6 takes the Facebook path. Actions 7, 15 and 16 need an account
                    // and do nothing more here when one is stored.
                    switch (action) {
                        case 2:
                            shareWithImage(false, null, posts.get(position));
                            // Integer.valueOf(model.id) requires post ids to be numeric strings,
                            // or this line throws.
                            AppUtils.sendEvent("PostShare", model.imageUrl, model.id, Integer.valueOf(model.id));
                            break;
                        case 3:
                            AppUtils.showStyledToast(getString(R.string.msg_copied), 0);
                            AppUtils.copyToClipboard(posts.get(position).title);
                            break;
                        case 4:
                            shareToApp(posts.get(position), "com.whatsapp");
                            AppUtils.sendEvent("PostShare", model.imageUrl, model.id, Integer.valueOf(model.id));
                            break;
                        case 6:
                            shareToApp(posts.get(position), "face");
                            AppUtils.sendEvent("PostShare", model.imageUrl, model.id, Integer.valueOf(model.id));
                            break;
                        case 7:
                        case 15:
                        case 16:
                            String userName = AppUtils.getStoredStringOrDefault(PrefKeys.acctNameKey, null);
                            if (userName == null)
                                showRegisterDialog();
                            break;
                        default:
                            break;
                    }
                    // Clears any stored tap so onResume does not replay it a second time.
                    pendingPosition = -1;
                }
            } else {
                // While the drawer is open, the click is only stored. onResume() replays it with the same
                // three values, passing pendingPosition as the index and pendingAction as the
                // operation.
                pendingPosition = position;
            }
        }
    }


    @Override
    public void onItemDetailed(int action, int position, String param, int x, int y) {
    }

    /**
     * Swaps the list for the post editor in R.id.container and adds the swap to the back stack, so
     * Back returns to this list. The editor reports back through this fragment as its listener.
     */
    public void showShareDialog(int action, String msgPicked, String id, String editMode, String categoryId) {
        FragmentManager ft = getActivity().getSupportFragmentManager();
        PostEditorFragment fragment = PostEditorFragment.newInstance(action, msgPicked, id, editMode, categoryId);
        fragment.setListener(this);
        ft.beginTransaction().replace(R.id.container, fragment, AppUtils.getFragmentTag()).addToBackStack(null).commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        AppUtils.logDebug("onAttach");
    }

    /**
     * Only a non-empty message with arg1 equal to 9 starts FetchDataTask with the returned data.
     * msg must not be null.
     */
    @Override
    public void onDialogDismissed(Fragment frg, String msg, int arg1, String data, int arg2, String arg3) {
        if (!msg.isEmpty() && arg1 == 9) {
            new FetchDataTask(this).execute(data);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared before inflating so entries left by other fragments do not pile up.
        menu.clear();
        inflater.inflate(R.menu.post_msg_list, menu);
        try {
            MenuItem item = menu.findItem(R.id.action_post_help);
            String url = AppUtils.getStoredString("post_help_url");
            if (item != null)
                item.setVisible(url != null && !url.isEmpty());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fontSizeItem = menu.findItem(R.id.action_size1);
            // Search lists (msgType 6) hide the font size entry.
            fontSizeItem.setVisible(msgType != 6);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * "face" is a marker routed to shareToFacebook. Any other non-empty, installed package gets
     * the intent directly; everything else, including an empty name, opens a chooser.
     */
    public void shareToApp(PostModel msg, String packageName) {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, msg.title);
            if (packageName.equals("face"))
                shareToFacebook(msg);
            else if (!packageName.isEmpty() && AppUtils.isPackageInstalled(packageName)) {
                sharingIntent.setPackage(packageName);
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    startActivity(sharingIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no file the share is plain text. With a file it is sent as image/jpeg with a file Uri
     * stream, plus the post title as text.
     */
    public void shareWithImage(boolean isImage, File path, PostModel msg) {
        Intent email = new Intent(Intent.ACTION_SEND);
        if (path == null){
            email.setType("text/plain");
        }else{
            email.setType("image/jpeg");
            email.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(path));
        }
        email.putExtra(Intent.EXTRA_TEXT, msg.title);
        startActivity(Intent.createChooser(email, getString(R.string.share_via)));
    }

    /**
     * Returns true for each handled item; unknown ids fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_size1:
                showFontSizeDialog();
                break;
            case R.id.action_theme:
                showThemePicker();
                break;
            case R.id.action_notification:
                // After the notification action and dialog, the menu is invalidated so it is
                // rebuilt with the new state.
                MessageDao.handleNotificationAction(getActivity());
                showNotificationDialog();
                if (getActivity() != null)
                    getActivity().invalidateOptionsMenu();
                break;
            case R.id.action_add_post:
                // The editor opens only when the adapter holds more than one item.
                if (postAdapter != null && postAdapter.getItemCount() > 1)
                    showShareDialog(7, "0", "0", "1", "0");
                break;
            case R.id.action_refresh_posts:
                refreshPosts();
                break;
            case R.id.action_signout:
                showSignOutDialog();
                break;
            case R.id.action_post_help:
                openHelpUrl();
                break;
            case R.id.action_all:
                showAllPosts();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        try {
            setActivityTitle("");
            if (isAdded())
                activity = (AppCompatActivity) getActivity();
            // Saved state is read first. The arguments are read after it, so their type and
            // category override the restored values.
            if (savedInstanceState != null) {
                posts = savedInstanceState.getParcelableArrayList("post_list");
                msgType = savedInstanceState.getInt("MSG_TYPE");
                categoryId = savedInstanceState.getString("cat_id");
                msgFilter = savedInstanceState.getString("msg_filter");
                msgQuery = savedInstanceState.getString("msg_query");
            }
            session = ServiceFactory.createApi(getContext());
            Bundle args = getArguments();
            if (args != null) {
                // A "search" key alone decides search mode, whatever else the arguments hold.
                if (args.containsKey("search")) {
                    msgType = 6;
                    searchMode = true;
                } else {
                    msgType = args.getInt("MSG_TYPE");
                    categoryId = args.getString("cat_id");
                }
            }

            postAdapter = new PostAdapter(posts, getActivity());
            postAdapter.setMsgType(msgType);
            postAdapter.setListener(this);
            // For search lists the adapter tag is set to categoryId.
            if (msgType == 6) {
                postAdapter.tag = categoryId;
            }
            // A restored instance shows its saved posts without reloading, and search lists wait
            // for a query.
            if (savedInstanceState == null && !searchMode)
                loadPosts();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDialogResult(Fragment dialogFragment, String message, int actionType, String categoryId, int page, String extraValue) {

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Echoes the chosen entry's title as a toast, then lets the default handling run.
        AppUtils.showStyledToast((String)item.getTitle(), 0);
        return super.onContextItemSelected(item);
    }


    /**
     * Shows the spinner when the view exists; before onCreateView a loading row is put at the top
     * instead. The request goes to LoadPostsTask with the current categoryId and "0".
     */
    public void loadPosts() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        } else
            insertLoadingRow(0);
        new LoadPostsTask(this).execute(categoryId, "0");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            activity = (AppCompatActivity) getActivity();
        } catch (Exception e){

        }
    }

    @Override
    public void onStart() {
        super.onStart();

        AppUtils.logDebug("onStart");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // These keys are the ones onCreate(Bundle) reads back.
            outState.putInt("MSG_TYPE", msgType);
            outState.putString("cat_id", categoryId);
            outState.putString("msg_filter", msgFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            outState.putString("msg_query", msgQuery);
        } catch (Exception e) {
            outState.putString("msg_query", "");
        }
        // This cast needs posts to be an ArrayList. The field starts as one and is only replaced
        // by getParcelableArrayList, which returns one. The keys written here must match those
        // read in onCreate(Bundle).
        outState.putParcelableArrayList("post_list", (ArrayList<? extends Parcelable>) posts);

    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.logDebug("OnStop");
        releaseResources();
    }

    private void releaseResources() {
    }

    /**
     * An event bus subscriber. It receives events only while registered, between onResume and
     * onPause. If the label is not valid JSON the exception skips the menu refresh; otherwise
     * non-search lists rebuild their menu.
     */
    @com.squareup.otto.Subscribe
    public void getData(LabelModel message) {
        try {
            JSONObject object = new JSONObject(message.label);
            if (msgType != 6 && getActivity() != null) getActivity().invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the menu on a text event, except in search lists.
     */
    @com.squareup.otto.Subscribe
    public void getMessage(TextModel message) {
        try {
            if (msgType != 6 && getActivity() != null) getActivity().invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onClose() {
        // Returning false leaves SearchView to do its default close handling.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.close();
        // Adds edit and delete entries; a pick goes to onContextItemSelected.
        menu.add(0, R.id.action_edit, 0, getString(R.string.edit_post));
        menu.add(0, R.id.action_delete, 0, getString(R.string.delete_post));
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Pairs with the unregister in onPause, so bus events are delivered only while the
            // fragment is resumed.
            UILApplication.bus.register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppUtils.logDebug("onResume");
        try {
            if(!isAdded()) {
                AppUtils.logDebug("attach");
            } else {
                if (recyclerView != null){
                    try{
                        // The background is applied again because the theme may have changed while
                        // the fragment was away, for example through the theme picker.
                        int color = AppUtils.getThemeColor(android.R.attr.colorBackground);
                        recyclerView.setBackgroundColor(color);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                if (getActivity() != null && ((AppCompatActivity)getActivity()).getSupportActionBar() != null)
                    ((AppCompatActivity)getActivity()).getSupportActionBar().setIcon(new ColorDrawable(android.support.v4.content.ContextCompat.getColor(activity, android.R.color.transparent)));
                try {
                    // Replay a click that came in while the drawer was open
                    if (pendingPosition != -1) {
                        // The replay needs the list view to exist. If the drawer is still open,
                        // onItemClicked stores the tap again for the next resume.
                        if (recyclerView != null)
                            onItemClicked(pendingPosition, pendingAction, pendingText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }




    @Override
    public void onPause() {
        super.onPause();

        try {
            // Stops the spinner and drops the snackbar so neither is left showing after the
            // fragment leaves the screen.
            stopRefreshing();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setActivityTitle("");
        if (snackbar != null && snackbar.isShown())
            snackbar.dismiss();
        AppUtils.logDebug("onPause");

        try {
            // Stops bus delivery while paused; onResume registers again.
            UILApplication.bus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        releaseResources();
    }
}
