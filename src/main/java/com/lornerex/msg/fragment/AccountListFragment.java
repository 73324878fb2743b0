/*
 * Shows a list of accounts in a RecyclerView inside an expanded bottom sheet, and fills it through
 * CheckNewCommentsTask instances: one started when the view is built, one for each submitted
 * search, and one for each load-more request that finds a version-1 row. Rows whose version is 3
 * are loading placeholders, added and removed by the two helpers at the top. Clicking a row with
 * action 9 pushes a PostListFragment for that account's name over the container, and dismiss pops
 * this screen when the sheet callback asks. onPause, onDestroyView and onDestroy each stop the
 * comment check, and onDestroy also cancels every tracked fetch; the list is saved in the state
 * bundle under "comm_list".
 */
package com.lornerex.msg.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.lornerex.msg.R;
import com.lornerex.msg.UILApplication;
import com.lornerex.msg.adapter.AccountListAdapter;
import com.lornerex.msg.adapter.OnItemActionListener;
import com.lornerex.msg.adapter.OnLoadMoreListener;
import com.lornerex.msg.data.AccountModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.ServiceFactory;
import com.alvatix.api.request.AlvatixApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Raw types appear in the untyped ScheduledFuture field and in the ArrayList cast in
 * onSaveInstanceState.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class AccountListFragment extends Fragment implements SearchView.OnCloseListener, SearchView.OnQueryTextListener, OnItemActionListener, OnLoadMoreListener {

    // Static, so one future is shared by every instance of this fragment; stopCheckingComments
    // cancels it only when it is non-null.
    static ScheduledFuture checkNewCommentsFuture = null;
    private SearchView searchView;
    private String searchQuery;
    AlvatixApi api;
    AccountListAdapter adapter;
    RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager = null;
    public List<AccountModel> accounts = new ArrayList<AccountModel>();
    public int viewMode = 2;
    // Built with this fragment as its target and attached to the sheet in onCreateView, so sheet
    // state changes can reach dismiss.
    private android.support.design.widget.BottomSheetBehavior.BottomSheetCallback swipeCallback = new SheetCallback(this);
    TextView accountsCountView = null;
    LinearLayout acctPanel = null;
    String headerText = null;
    String footerText = null;
    String oldestMsgId = "0";
    String newestMsgId = "0";
    int selectedIndex = -1;
    int pageNumber = 1;
    boolean isLoading = false;
    String lastCheckedId = "0";
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    // Created together with the fragment; stopCheckingComments cancels this instance, separate
    // from the tasks started by onCreateView, onLoadMore and onQueryTextSubmit.
    CheckNewCommentsTask checkNewCommentsTask = new CheckNewCommentsTask(this);
    // The fetches started, each added by its onPreExecute; onDestroy cancels them.
    final List<CheckNewCommentsTask> fetches = new ArrayList<CheckNewCommentsTask>();


    // The placeholder is an empty model marked with version 3, which is the value
    // removeLoadingItem searches for; if the adapter does not exist yet, the exception is printed
    // and nothing is added.
    final void addLoadingItem() {
        try {
            AccountModel s = new AccountModel();
            s.version = 3;
            adapter.accounts.add(s);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Scans from the top and removes only the first version-3 row, so a second placeholder would
    // stay. For rows [v1, v1, v3] the loop stops at i = 2; the same index is removed from accounts
    // only when that list has more than 2 entries, and notifyItemRemoved(2) updates just that row.
    final void removeLoadingItem() {
        try {
            if (adapter == null || adapter.getItemCount() == 0) {
                return;
            }
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.accounts.get(i).version == 3) {
                    adapter.accounts.remove(i);
                    if (accounts.size() > i) {
                        accounts.remove(i);
                    }
                    adapter.notifyItemRemoved(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Called from onPause, onDestroyView and onDestroy, so it can run several times; cancel(true)
    // on a future that is already cancelled just returns false, and the true flag allows a running
    // thread to be interrupted.
    final void stopCheckingComments() {
        try {
            AppUtils.logDebug("Stopping Check New Comments");
            if (checkNewCommentsFuture != null) {
                checkNewCommentsFuture.cancel(true);
            }
            checkNewCommentsTask.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logDebug("PostList onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_accounts, container, false);
        rootView.setBackgroundColor(AppUtils.getThemeColor(android.R.attr.colorBackground));
        accountsCountView = (TextView) rootView.findViewById(R.id.accounts_count);
        acctPanel = (LinearLayout) rootView.findViewById(R.id.acct_panel);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.msg_id);
        // The list sits in a bottom sheet; swiping it away reaches SheetCallback.
        android.support.design.widget.BottomSheetBehavior sheetBehavior = android.support.design.widget.BottomSheetBehavior.from(rootView.findViewById(R.id.acct_sheet));
        sheetBehavior.setBottomSheetCallback(swipeCallback);
        // Starts expanded so the list is fully visible as soon as the screen opens.
        sheetBehavior.setState(android.support.design.widget.BottomSheetBehavior.STATE_EXPANDED);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);
        // The grid is built with one column, but the list starts with the linear manager set just
        // above.
        gridLayoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setBackgroundColor(AppUtils.getThemeColor(android.R.attr.colorBackground));
        adapter = new AccountListAdapter(accounts, getActivity()); // creating the adapter object
        // The adapter reports row clicks to onItemClicked and reaching the end of the list to
        // onLoadMore.
        adapter.setActionListener(this);
        adapter.setLoadMoreListener(this);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        // The first load's background thread reads the client at once, before onActivityCreated.
        api = ServiceFactory.createApi(getContext());

        try {
            // The first argument is 1 here, while onQueryTextSubmit passes 2 and puts the query
            // text in the second slot; any failure to start is printed and the empty view is still
            // returned.
            new CheckNewCommentsTask(this).execute(String.valueOf(1), "1", "2", "3", "4");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No request code is handled, so every result just goes to the superclass and returns.
        switch (requestCode) {
            default:
                return;
        }
    }

    @Override
    public void onItemClicked(int count, int action, String param) {
        switch (action) {
            // The count parameter is used as the index into accounts, so it must be a valid row
            // position.
            case 9:

                PostListFragment fragment = PostListFragment.newInstance(9, accounts.get(count).name);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                String tag = "msg_list_123";
                try {
                    // Each pushed list gets its own tag from the counter; if the counter call
                    // throws, the fixed fallback tag set just above is used.
                    tag = "msg_list_" + Integer.toString(AppUtils.incrementCounter("tags", 100));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // add keeps this fragment under the new one, and the back-stack entry lets Back
                // return to this list.
                transaction.add(R.id.container, fragment, tag);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first means only the items from acct_list are shown, whatever was inflated
        // before.
        menu.clear();
        inflater.inflate(R.menu.acct_list, menu);
        try {
            final MenuItem searchItem = menu.findItem(R.id.action_search_post);
            searchView = (SearchView) searchItem.getActionView();
            searchView.setOnQueryTextListener(this);
            searchView.setQuery(this.searchQuery, false); // false dont submit
            searchView.setOnCloseListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case R.id.action_search_post:
                    if (searchView != null) {
                        // Opens the search field already expanded; returning true marks the item
                        // as handled.
                        searchView.setIconified(false);
                    }
                    return true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            try {
                // Uses the same key that onSaveInstanceState writes; on any exception, such as a
                // null bundle, the error is printed and the current list is kept.
                accounts = savedInstanceState.getParcelableArrayList("comm_list");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Builds a new client that replaces the one created in onCreateView.
        api = ServiceFactory.createApi(getContext());
        AppUtils.sendScreenView("COMMENTS");
        UILApplication.bus.register(this);
    }

    @Override
    public void onLoadMore() {

        try {
            AppUtils.logDebug("OnLoadMore");

            // Walks back from the last row and starts a parameterless task at the first version-1
            // row it finds, so at most one task starts per call. For rows [v1, v1, v3], index 2 is
            // skipped and index 1 starts the load; with no version-1 row nothing loads.
            for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
                int version = adapter.accounts.get(i).version;
                if (version == 1) {
                    new CheckNewCommentsTask(this).execute();
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreAt(int position) {

    }

    /**
     * Told by CheckNewCommentsTask when its result comes back with this screen gone.
     */
    final void showOfflineMessage() {
        try {
            // Uses the application-wide AppUtils.context, because getContext() can return null
            // once the fragment is detached.
            AppUtils.showStyledToast(AppUtils.context.getString(R.string.no_internet), 6);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes this screen, as a swipe on its sheet asks; it was added on the back stack.
     */
    final void dismiss() {
        try {
            // getFragmentManager() returns null once the fragment is no longer attached, so the
            // pop is done only while it is added; the pop removes whatever entry is on top of the
            // back stack.
            if (isAdded())
                getFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetSearch(String tag) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Put some variables from the applicaiton state intto the bundle
        savedInstanceState.putParcelableArrayList("comm_list", (ArrayList) accounts);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.logDebug("OnStop");

        try {
            // Hides the soft keyboard using the focused view's window token; onPause does the
            // same.
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        AppUtils.logDebug("onDestroyView");
        resetSearch("");
        // The check is stopped before the view is torn down by the superclass.
        stopCheckingComments();
        super.onDestroyView();
    }

    @Override
    public boolean onClose() {
        // Returning false leaves the SearchView's default close behaviour in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Typing triggers no loading; results are fetched only on submit.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String v) {

        try {
            // clearFocus hides the keyboard, and the old rows are cleared before the new task
            // fills in the search results.
            searchView.clearFocus();
            adapter.accounts.clear();
            new CheckNewCommentsTask(AccountListFragment.this).execute(String.valueOf(2), v, "2", "3", "4");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true tells the SearchView the submit was handled, so it runs no default search
        // action.
        return true;

    }


    @Override
    public void onPause() {

        resetSearch("");
        // Stops the background check whenever the screen leaves the foreground, not only when it
        // is destroyed.
        stopCheckingComments();

        try {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.logDebug("onDestroy");
        resetSearch("");
        stopCheckingComments();
        // Cancels every tracked fetch, so no result comes back to this destroyed fragment.
        for (CheckNewCommentsTask fetch : fetches) {
            fetch.cancel(true);
        }
    }
}
