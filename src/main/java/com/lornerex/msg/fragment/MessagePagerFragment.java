/*
 * Shows one set of messages in a swipeable ViewPager, one message per page, with counters and
 * per-message menu actions. onCreate reads the type, category, filter and starting message from
 * the arguments or saved state, and loads the list from MessageDao. onCreateView binds the views,
 * and setupPager builds the adapter and does the first refresh. Page swipes flow through
 * PageChangeListener into refreshPage, which updates the counters and marks messages seen. The
 * dialog and menu listeners in this package read and write the package-private fields here,
 * chiefly adapter, pager, position, msgText and selectedFormat.
 */
package com.lornerex.msg.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.R;
import com.lornerex.msg.adapter.MessagePagerAdapter;
import com.lornerex.msg.adapter.PageTransformer;
import com.lornerex.msg.data.MsgModel;
import com.lornerex.msg.data.PlaceholderModel;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.net.PackageNames;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.ThemeManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MessagePagerFragment extends android.support.v4.app.Fragment {
    RelativeLayout pagerPanel;
    /**
     * Rebuilt by every setupPager call; its messages list is what position indexes and what the
     * listeners read.
     */
    MessagePagerAdapter adapter;
    ProgressBar progressBar;
    private LinearLayout loadingPanel;
    private Animation rotateAnimation;

    ViewPager pager;
    TextView totalText;
    TextView unseenText;
    TextView catNameText;
    /**
     * Index into adapter.messages of the message on screen; it is set by page swipes, the Go To
     * picker and saved state.
     */
    int position;
    /**
     * Id of the message to start from; it is passed to each MessageDao query in loadMessages and
     * saved across recreation.
     */
    String msgId;
    String msgText;
    /**
     * Selects the list to show: 1 category, 2 favourites, 3 top, 4 unseen new, 6 filtered;
     * loadMessages and updateTitle switch on it.
     */
    int msgType = 0;
    String catId = "0";

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        try {
            activity = (HomeActivity) context;
        } catch (Exception ex) {
        }

    }

    /**
     * Set in onCreateOptionsMenu and null until the menu exists, which updateFavIcon and onDestroy
     * check.
     */
    MenuItem favMenuItem = null;
    private String msgCategoryFilter = null;
    private String msgFilterValue = null;
    ViewGroup rootView;
    boolean seenOnce = false;
    /**
     * Index of a share requested while the home overlay was showing; -1 means none. It is replayed
     * in onResume().
     */
    int pendingShareIndex = -1;

    Activity activity = null;

    /**
     * Format index from the format dialog, or -1 for none; it is passed on when opening the edit
     * and share screens.
     */
    int selectedFormat = -1;
    List<MsgModel> msgList = null;
    /**
     * Self-reference set in onCreate and handed to each new MessagePagerAdapter.
     */
    private MessagePagerFragment fragment;
    int lastPosition = 0;
    File cacheFile = null;
    PlaceholderModel msgSettings = null;
    String emptyText = "";
    /**
     * Clause for the filtered list (type 6); it is replaced from the arguments or saved state in
     * onCreate.
     */
    private String filterClause = " id = 0";

    /**
     * Maps msgType to a tab title: 1 takes titles[0], 4 titles[1], 3 titles[2], 2 titles[3], and 6
     * the search results string; any other type leaves catNameText unchanged.
     */
    private void updateTitle() {
        Resources resources = getResources();
        String[] titles = resources.getStringArray(R.array.tab_titles);

        if (catNameText != null)
            switch (msgType) {
                case 1:
                    catNameText.setText(titles[0]);
                    break;
                case 2:
                    catNameText.setText(titles[3]);
                    break;
                case 3:
                    catNameText.setText(titles[2]);
                    break;
                case 4:
                    catNameText.setText(titles[1]);
                    break;
                case 6:
                    catNameText.setText(resources.getString(R.string.search_res));
                    break;
            }

    }

    /**
     * Returns HomeActivity.maybeShowInterstitial's answer; when detached or on any exception it
     * returns false, so the share runs at once.
     */
    private boolean isHomeShowing() {
        try {
            if (getActivity() != null && isAdded())
                return ((HomeActivity) getActivity()).maybeShowInterstitial();
            else
                return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Lists AppUtils.getTranslatedNames; the clicked index goes to FormatClickListener, which
     * reformats the current message.
     */
    private void showFormatDialog() {
        android.support.v7.app.AlertDialog.Builder builderSingle = new android.support.v7.app.AlertDialog
                .Builder(getActivity());
        builderSingle.setTitle("قم بإختيار نوع الزخرفة");

        builderSingle.setItems(AppUtils.getTranslatedNames(), new FormatClickListener(this));
        builderSingle.create().show();
    }

    private void showGoToDialog() {

        android.support.v7.app.AlertDialog.Builder mBuilder = new
                android.support.v7.app.AlertDialog.Builder(
                getActivity());
        LayoutInflater li = getLayoutInflater(null);
        View promptsView = li.inflate(R.layout.font_size_dialog, null);

        mBuilder.setView(promptsView);
        mBuilder
                .setTitle(getString(R.string.goto_title))
                .setPositiveButton(R.string.dialog_ok, new GoToOkListener(this))
                .setNegativeButton(R.string.dialog_cancel, new CancelClickListener(this));
        // The picker runs from 1 to the list size and opens on position + 1, without wrapping;
        // e.g. index 3 of 10 messages shows 4 in a range of 1 to 10. The dialog is shown only if
        // the layout holds the picker.
        NumberPicker spinner = (NumberPicker) promptsView.findViewById(R.id.numberPicker);
        if (spinner != null) {
            spinner.setMaxValue(msgList.size());

            spinner.setMinValue(1);
            spinner.setValue(position + 1);
            spinner.setWrapSelectorWheel(false);
            spinner.setOnValueChangedListener(new GoToValueListener(this));
            android.support.v7.app.AlertDialog alertDialog = mBuilder.create();
            // show alert
            alertDialog.show();
        }
    }

    /**
     * Opens a dialog holding a SeekBar from 0 to 100, set to the stored font_size, or 18 when none
     * is stored.
     */
    private void showFontSizeDialog() {
        android.support.v7.app.AlertDialog.Builder mBuilder = new
                android.support.v7.app.AlertDialog.Builder(
                getActivity());
        int appTheme = ThemeManager.getThemeResId();
        if (isAdded() && getActivity() != null) {
            TypedArray ta = getActivity().getTheme().obtainStyledAttributes(appTheme, new int[]{R.attr.iconColor, R.attr.iconColor});

            int color = ta.getResourceId(0, R.attr.iconColor);
            ta.recycle();
            PorterDuffColorFilter filter =
                    new PorterDuffColorFilter(getResources().getColor(color), PorterDuff.Mode.MULTIPLY);
            Drawable iconImg = getResources().getDrawable(R.drawable.ic_action_font_size);
        }
        LayoutInflater li = getLayoutInflater(null);
        View promptsView = li.inflate(R.layout.font_size_dialog2, null);


        final SeekBar seek = new SeekBar(getActivity());
        seek.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mBuilder.setView(seek);

        mBuilder
                .setTitle(getString(R.string.change_font_title));

        if (seek != null) {
            seek.setMax(100);
            seek.setProgress(AppUtils.getStoredInt("font_size", 18));
            // The listener is attached after setProgress, so applying the stored value does not
            // itself store, retitle or rebuild.
            seek.setOnSeekBarChangeListener(new FontSizeSeekListener2(this));
            // Kept in fontSizeDialog before it is shown, so FontSizeSeekListener2 can retitle it
            // with each new size.
            fontSizeDialog = mBuilder.create();

            // show alert
            fontSizeDialog.show();
        }
    }

    /**
     * Font-size dialog last opened; FontSizeSeekListener2 sets its title.
     */
    android.support.v7.app.AlertDialog fontSizeDialog;

    /**
     * Queries MessageDao for msgType, passing msgId (and catId or filterClause where the type
     * needs it). It logs a screen view named after the type and replaces msgList. A type outside
     * 1, 2, 3, 4 and 6 leaves msgList null and logs just "PAGER ".
     */
    private void loadMessages() {

        String logScreenName = "";
        List<MsgModel> mList = null;

        switch (msgType) {

            case 1:


                // query Messages in this category
                mList = MessageDao.queryNewMessages(getActivity(), catId, msgId);
                logScreenName = "CAT " + catId;
                break;
            case 2:


                mList = MessageDao.getFavoriteMessages(getActivity());
                logScreenName = "FAV";
                break;
            case 4:


                logScreenName = "NEW";
                mList = MessageDao.queryUnseenNewMessages(getActivity(), msgId);
                break;
            case 3:

                mList = MessageDao.queryTopMessages(getActivity(), msgId);
                logScreenName = "TOP";
                break;

            case 6:
                mList = MessageDao.queryFilteredMessages(getActivity(), filterClause, msgId);
                logScreenName = "FILTERED";
                break;
        }

        AppUtils.sendScreenView("PAGER " + logScreenName);
        msgList = mList;
    }

    /**
     * Shows the filled or empty favourite icon for the current message's pinned flag; it does
     * nothing while the menu item or the messages are missing.
     */
    private void updateFavIcon() {
        try {
            if (favMenuItem != null && adapter != null && adapter.messages != null && !adapter.messages.isEmpty()) {
                MsgModel model = adapter.messages.get(position);

                if (favMenuItem.getActionView() != null) {
                    ImageView favImg = (ImageView) favMenuItem.getActionView();
                    favImg.setImageDrawable(getActivity().getResources().getDrawable(model.pinned ? R.drawable.ic_action_fav_set : R.drawable.ic_action_fav));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * onCreate() reads these keys back. The position is kept only for favourites (type 2), but it always
     * selects msgId from messages.
     */
    public static MessagePagerFragment newInstance(int msgType, String catId, String filterClause, int position, ArrayList<MsgModel> messages) {

        MessagePagerFragment fragment = new MessagePagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("MSG_TYPE", msgType);
        bundle.putString("cat_id", catId);
        bundle.putString("msg_filter", filterClause);
        bundle.putInt("pos", position);
        bundle.putParcelableArrayList("msg_list", messages);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Updates the title, action bar icon, favourite icon and counters for the page at index, and
     * marks the message at oldIndex seen. Callers here pass the same value twice, so that is the
     * page just shown.
     */
    void refreshPage(int index, int oldIndex) {

        try {

            String pagerOfText = "";

            updateTitle();
            updateActionBarIcon();
            int totalMsgs = adapter.messageCount();
            updateFavIcon();

            pagerOfText = getString(R.string.pager_of);
            String unseenMsgs = getString(R.string.pager_unseen);


            // E.g. index 2 of 10 messages shows "3", the pager_of text, then "10".
            totalText.setText(Integer.toString(index + 1) + " " + pagerOfText + " " + Integer.toString(totalMsgs));
            // Favourites and messages with priority 7 show no unseen count and are not marked
            // here.
            if (msgType == 2 || adapter.messages.get(index).priority == 7) {


                unseenText.setText("");
            } else {

                // A message is marked once: the shared flag is set locally and markMessageSeen
                // writes it, so revisiting the page causes no second write.
                if (!adapter.messages.get(oldIndex).shared) {
                    adapter.messages.get(oldIndex).shared = true;
                    MessageDao.markMessageSeen(adapter.messages.get(oldIndex).id, getActivity());
                }

                // Counts messages whose shared flag is still false. With 4 left, the text reads
                // "(4 " plus the pager_unseen string and ")"; with none, it is cleared.
                int unSeen = 0;
                for (MsgModel model : adapter.messages) {
                    if (!model.shared)
                        unSeen++;
                }
                if (unSeen == 0) {
                    unseenText.setText("");
                } else {
                    unseenText.setText("(" + Integer.toString(unSeen) + " " + unseenMsgs + ")");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Plays flip when the message becomes pinned and rflip when it is unpinned; the new drawable
     * is set as the animation starts.
     */
    private void animateFavIcon(final ImageView view, final Drawable nextDrawable, boolean nowPinned) {
        final int animId = nowPinned ? R.animator.flip : R.animator.rflip;
        Animator anim = AnimatorInflater.loadAnimator(getActivity(), animId);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                ((ImageView) view).setImageDrawable(nextDrawable);
            }
        });
        anim.setTarget(view);
        anim.start();
    }

    /**
     * Asks whether to edit before sharing: yes opens ShareFragment through EditClickListener, and
     * no shares directly through ShareClickListener. Both capture position now, so later swipes do
     * not change which message is used.
     */
    private void showShareDialog(final int position) {
        android.support.v7.app.AlertDialog.Builder mBuilder = new
                android.support.v7.app.AlertDialog
                        .Builder(activity);


        mBuilder
                .setMessage(getString(R.string.edit_share))
                .setPositiveButton(getString(R.string.dialog_yes), new EditClickListener(this, position))
                .setNegativeButton(getString(R.string.dialog_no), new ShareClickListener(this, position));
        android.support.v7.app.AlertDialog alertDialog = mBuilder.create();
        // show alert
        alertDialog.show();
    }

    /**
     * Builds a new adapter over msgList and attaches it, then selects position, caches its title
     * in msgText, swaps the loading panel for the pager and refreshes. It needs fragment,
     * loadingPanel and pager to be set, so it runs after onCreate and view binding. The theme and
     * font-size listeners call it again to rebuild the pages.
     */
    final void setupPager() {
        try {
            adapter = new MessagePagerAdapter(getActivity(), msgList, fragment);

            pager.setAdapter(adapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Only a non-zero position needs selecting after the adapter is set.
            if (position != 0)
                pager.setCurrentItem(position, true);
            try {
                msgText = adapter.messages.get(position).title;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            loadingPanel.setVisibility(View.GONE);
            pager.setVisibility(View.VISIBLE);
            // Passing position as both indices marks the opening message seen.
            refreshPage(position, position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_message_pager, container, false);
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        ((HomeActivity) activity).setToolbarTitle("");
        loadingPanel = (LinearLayout) rootView.findViewById(R.id.loading_panel);

        pager = (ViewPager) rootView.findViewById(R.id.pager);
        pagerPanel = (RelativeLayout) rootView.findViewById(R.id.pager_panel);
        totalText = (TextView) rootView.findViewById(R.id.total_imgs);
        unseenText = (TextView) rootView.findViewById(R.id.unseen_imgs);
        catNameText = (TextView) rootView.findViewById(R.id.cat_name);
        Resources resources = getResources();
        String[] titles = resources.getStringArray(R.array.tab_titles);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        try {
            pagerPanel.setBackgroundColor(AppUtils.getThemeColor(android.R.attr.colorBackground));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        unseenText.setTextColor(AppUtils.getThemeColor(R.attr.catTextColor));
        catNameText.setTextColor(AppUtils.getThemeColor(R.attr.catTextColor));
        totalText.setTextColor(AppUtils.getThemeColor(R.attr.catTextColor));
        // Saved state is applied again here and now wins over the arguments that onCreate() applied after
        // it.
        if (savedInstanceState != null)
            try {
                msgType = savedInstanceState.getInt("MSG_TYPE");
                position = savedInstanceState.getInt("pos");
                try {
                    msgList = savedInstanceState.getParcelableArrayList("msg_list");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                catId = savedInstanceState.getString("cat_id");
                msgId = savedInstanceState.getString("msg_id");
                filterClause = savedInstanceState.getString("msg_filter");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        // Added before setupPager, so selecting the starting page there can reach
        // PageChangeListener.
        pager.addOnPageChangeListener(new PageChangeListener(this));

        setupPager();
        pager.setPageTransformer(true, new PageTransformer());
        return rootView;
    }

    /**
     * Shows the ic_action_new_w icon for a starred current message, and a transparent drawable
     * otherwise.
     */
    protected void updateActionBarIcon() {
        try {
            if (isAdded()) {
                MsgModel model = adapter.messages.get(position);
                AppUtils.logFlag("Is New", model.starred);
                if (model.starred) {
                    ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.ic_action_new_w);
                } else {
                    ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        menu.clear();
        inflater.inflate(R.menu.pager, menu);

        // The favourite item uses a custom action view, whose clicks do not reach
        // onOptionsItemSelected on their own; MenuClickListener forwards them.
        favMenuItem = menu.findItem(R.id.action_fav);
        favMenuItem.setActionView(R.layout.img);

        if (isAdded()) {
            if (getActivity() != null) {
                PorterDuffColorFilter filter =
                        new PorterDuffColorFilter(getActivity().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
        }
        favMenuItem.getActionView().setOnClickListener(new MenuClickListener(this, menu));
        // The icon needs favMenuItem, so it is refreshed once the item exists.
        if (isAdded() && getActivity() != null)
            updateFavIcon();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every action runs inside one try, so a failure such as an empty message list is logged
        // and the call still returns.
        try {

            switch (item.getItemId()) {

                case R.id.action_size1:

                    showFontSizeDialog();
                    break;
                case R.id.action_theme:
                    showThemeDialog();
                    break;
                case R.id.action_format:
                    showFormatDialog();
                    break;
                case R.id.action_share:

                    // While the home overlay is showing, the share is deferred to onResume() and no
                    // dialog opens.
                    if (!isHomeShowing()) {

                        // Opens the edit-or-share dialog, logs a Share event with the message's
                        // date and id, and clears any pending share.
                        showShareDialog(position);
                        MsgModel model = adapter.messages.get(position);

                        AppUtils.sendEvent("Share", model.date, model.id, Integer.valueOf(model.id));

                        pendingShareIndex = -1;
                    } else {
                        // share once the fragment is resumed
                        pendingShareIndex = position;
                    }
                    break;

                case R.id.action_copy:

                    Snackbar.make(pager, getString(R.string.msg_copied), Snackbar.LENGTH_LONG).setAction("Action", null).show();
                    AppUtils.copyToClipboard(adapter.messages.get(position).title);
                    break;
                case R.id.action_fav:


                    // favValue is the new state to store: a message that is not pinned gets 1. The
                    // local flag then flips and the icon animates; e.g. unpinned becomes pinned,
                    // with ic_action_fav_set and the flip animator.
                    int favValue = adapter.messages.get(position).pinned ? 0 : 1;
                    MessageDao.setFavorite(adapter.messages.get(position).id,
                            getActivity(), favValue);
                    adapter.messages.get(position).pinned = !adapter.messages.get(position).pinned;
                    Drawable newDrawable = getActivity().getResources().getDrawable(adapter.messages.get(position).pinned ? R.drawable.ic_action_fav_set : R.drawable.ic_action_fav);
                    if (favMenuItem.getActionView() != null) {

                        animateFavIcon((ImageView) favMenuItem.getActionView(), newDrawable, adapter.messages.get(position).pinned);
                    }
                    break;
                case R.id.action_goto:
                    showGoToDialog();
                    break;
                case R.id.action_edit:
                    // Opens MsgEditFragment for the current message and format over
                    // R.id.container, on the back stack so that Back returns here.
                    MsgEditFragment fragment = MsgEditFragment.newInstance(adapter.messages.get(position).id, selectedFormat);
                    android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.container, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The superclass result is returned for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }

    public void showThemeDialog() {
        android.support.v7.app.AlertDialog.Builder mBuilder = new
                android.support.v7.app.AlertDialog.Builder(
                getActivity());
        // The stored themes value is a string parsed into the checked index, which is 0 when
        // nothing is stored.
        final int selectedTheme = Integer.parseInt(AppUtils.getStoredStringOrDefault("themes", "0"));
        mBuilder
                .setTitle(R.string.pick_theme)
                .setSingleChoiceItems(R.array.themes, selectedTheme, new ThemeClickListener(this));
        android.support.v7.app.AlertDialog alertDialog = mBuilder.create();

        // show alert
        alertDialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // When an activity is attached, its package name must equal PackageNames.getPackageName();
        // otherwise creation stops with ClassCastException.
        if (activity != null && !activity.getPackageName().equals(PackageNames.getPackageName())) {
            throw new ClassCastException("Activity must be active.");
        }
        // Stored before setupPager can run, since each adapter receives this reference.
        fragment = this;
        try {
            if (savedInstanceState != null) {
                msgType = savedInstanceState.getInt("MSG_TYPE");
                position = savedInstanceState.getInt("pos");

                try {
                    msgList = savedInstanceState.getParcelableArrayList("msg_list");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                catId = savedInstanceState.getString("cat_id");
                msgId = savedInstanceState.getString("msg_id");
                filterClause = savedInstanceState.getString("msg_filter");
            }
            // Arguments are applied after saved state and override it; position is kept only for
            // favourites.
            Bundle bundle = getArguments();
            if (bundle != null) {
                msgType = bundle.getInt("MSG_TYPE");
                filterClause = bundle.getString("msg_filter");
                if (msgType == 2) {
                    position = bundle.getInt("pos");
                } else {
                    position = 0;
                }
                catId = bundle.getString("cat_id");


                try {
                    msgList = bundle.getParcelableArrayList("msg_list");
                    // msgId comes from the message at the passed pos even when position is reset
                    // to 0; e.g. pos 5 in a category queries with that message's id while position
                    // stays 0.
                    msgId = msgList.get(bundle.getInt("pos")).id;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The list passed in the arguments only picks msgId; loadMessages replaces msgList
            // with a fresh query.
            loadMessages();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Sends the text through an ACTION_SEND plain-text chooser, with NEW_TASK set on the send
     * intent; failures are logged.
     */
    public void shareText(String text) {
        try {
            String shareBody = text;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Writes the keys that onCreate and onCreateView read back; the cast requires msgList to be an
     * ArrayList or null.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {

        super.onSaveInstanceState(bundle);

        bundle.putInt("MSG_TYPE", msgType);
        bundle.putString("cat_id", catId);
        bundle.putInt("pos", position);

        bundle.putString("msg_id", msgId);
        bundle.putString("msg_filter", filterClause);
        bundle.putParcelableArrayList("msg_list", (ArrayList<? extends Parcelable>) msgList);
        AppUtils.logMessage("Pager", "onSaveInstanceState");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


    }

    @Override
    public void onResume() {
        super.onResume();

        if (isAdded()) {
            if (((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar() != null)
                ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            try {
                // A share deferred while the overlay was showing is replayed here straight to
                // shareText, skipping the edit-or-share dialog, and only while the stored index is
                // still inside the list.
                if (pendingShareIndex != -1 && adapter != null && adapter.messages.size() > pendingShareIndex) {
                    shareText(adapter.messages.get(pendingShareIndex).title);
                    MsgModel model = adapter.messages.get(position);
                    AppUtils.sendEvent("Share", model.date, model.id, Integer.valueOf(model.id));

                    pendingShareIndex = -1;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any animation on the favourite action view.
        if (favMenuItem != null) {
            favMenuItem.getActionView().clearAnimation();
        }
    }
}
