/*
 * Shows a grid of stored categories plus a hidden horizontal list of four fixed type entries, and
 * turns a click into navigation. onCreate fills both lists from MessageDao and constants, then
 * onCreateView builds the RecyclerViews and binds adapters over those same lists, with this
 * fragment as their click listener. A click either opens a CatsListFragment in R.id.container and
 * reports to the host's ResultCallback, or, when HomeActivity.maybeShowInterstitial() returns
 * true, is saved and replayed on the next onResume(). The host activity must implement
 * ResultCallback, or attaching fails.
 */
package com.lornerex.msg.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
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

import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.PostsActivity;
import com.lornerex.msg.R;
import com.lornerex.msg.adapter.CategoryAdapter;
import com.lornerex.msg.adapter.OnItemMovedListener2;
import com.lornerex.msg.data.SettingsModel;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a category grid and a hidden type list. Clicks arrive in onItemMoved. While isHomeReady()
 * is true, a click is stored in pendingPosition/pendingType and replayed from onResume().
 */
public class CatsFragment2 extends Fragment implements OnItemMovedListener2 {
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  /**
   * Horizontal, reverse-laid-out manager for the type list; the grid manager below drives the
   * category list.
   */
  LinearLayoutManager linearManager = null;
  GridLayoutManager gridManager = null;
  RecyclerView catList;
  CategoryAdapter catAdapter;
  CoordinatorLayout coordinatorLayout;
  /**
   * Filled once in onCreate by loadCats(); the adapters hold these same list objects, so they must
   * exist before onCreateView.
   */
  List<SettingsModel> catItems = new ArrayList<SettingsModel>();
  RecyclerView typeList;
  CategoryAdapter typeAdapter;
  List<SettingsModel> typeItems = new ArrayList<SettingsModel>();
  private String param1;
  private String param2;
  /**
   * The host activity cast in onAttach and cleared in onDetach; onItemMoved reports only while it
   * is non-null.
   */
  private ResultCallback listener;

  /**
   * -1 means no click is waiting; any other value is an index into catItems.
   */
  int pendingPosition = -1;
  int pendingType = -1;


  /**
   * Returns the host's maybeShowInterstitial() result, and false when the fragment is detached or
   * the host is not a HomeActivity, since the cast failure is caught.
   */
  private boolean isHomeReady() {
    try {
      if (getActivity() != null && isAdded())
        return ((HomeActivity) getActivity()).maybeShowInterstitial();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;

  }

  /**
   * Both adapters get this fragment as listener, so clicks in either list end up in onItemMoved;
   * each is attached only once its RecyclerView exists.
   */
  private void setupAdapters() {
    catAdapter = new CategoryAdapter(catItems);
    catAdapter.setListener(this);

    if (catList != null) {
      catList.setAdapter(catAdapter);

    }
    catAdapter.notifyDataSetChanged();


    typeAdapter = new CategoryAdapter(typeItems);
    typeAdapter.setListener(this);

    if (typeList != null) {
      typeList.setAdapter(typeAdapter);
    }
    typeAdapter.notifyDataSetChanged();


  }

  /**
   * Runs from onCreate, before any view exists, so the adapters built later see filled lists.
   */
  private void loadCats() {

    List<SettingsModel> cats = MessageDao.getCategories(getActivity());

    int columns = getResources().getInteger(R.integer.cats_columns) + 4;
    for (int x = 0; x < 4; x++) {
      SettingsModel item = new SettingsModel();
      item.catId = "0";
      typeItems.add(item);
    }
    // The loop just added exactly four entries, so indices 0-3 exist; the type numbers set here
    // are the per-item type values for the four type entries.
    typeItems.get(0).type = 8;
    typeItems.get(1).type = 4;
    typeItems.get(2).type = 3;
    typeItems.get(3).type = 2;

    for (SettingsModel m : cats) {
      catItems.add(m);
    }

  }

  /**
   * findViewById results are used without null checks, so the layout must contain posts_types,
   * posts_cats and coordinatorLayout.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View v = inflater.inflate(R.layout.fragment_main_cats, container, false);

    typeList = (RecyclerView) v.findViewById(R.id.posts_types);
    catList = (RecyclerView) v.findViewById(R.id.posts_cats);
    linearManager =
        new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

    coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);

    // The type list is built and bound but starts hidden; only the category grid shows.
    typeList.setVisibility(View.GONE);

    // Column count comes from a resource integer, so it can differ per screen configuration.
    gridManager =
        new GridLayoutManager(getContext(),
            getResources().getInteger(R.integer.cats_columns));
    linearManager.setReverseLayout(true);
    catList.setLayoutManager(gridManager);
    typeList.setHasFixedSize(true);
    typeList.setLayoutManager(linearManager);

    // Called after both RecyclerViews are found so setupAdapters() can attach the adapters to
    // them.
    setupAdapters();

    // Theme lookups are wrapped so a failed colour lookup only logs and leaves the default
    // background.
    try {
      catList.setBackgroundColor(AppUtils.getThemeColor(android.R.attr.colorBackground));
      typeList.setBackgroundColor(AppUtils.getThemeColor(android.R.attr.colorBackground));

    } catch (Exception e) {
      e.printStackTrace();
    }

    try {

      v.findViewById(R.id.coordinatorLayout)
          .setBackgroundColor(AppUtils.getThemeColor(android.R.attr.colorBackground));

    } catch (Exception e) {
      e.printStackTrace();
    }

    return v;
  }


  /**
   * fromPosition is used as a type value and toPosition as an index into catItems. For example,
   * (3, 1) opens CatsListFragment.newInstance(3, catItems.get(1).id). A fromPosition of 8 skips
   * navigation, but the result callback still reads catItems.get(toPosition), so toPosition must
   * be a valid index whenever a listener is attached.
   */
  @Override
  public void onItemMoved(int fromPosition, int toPosition) {

    if (!isHomeReady()) {

      if (fromPosition != 8) {

        AppUtils.logMessage("CAT", catItems.get(toPosition).name);

        CatsListFragment cats =
            CatsListFragment.newInstance(fromPosition, catItems.get
                (toPosition).id);

        FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();


        // replace swaps out this fragment in the container; with addToBackStack, Back brings the
        // category screen back.
        trans.replace(R.id.container, cats, "msg_list_123");

        trans.addToBackStack(null);
        trans.commit();
      }

      if (listener != null) {
        listener.onResult(toPosition, catItems.get(toPosition).name);
      }

      // Cleared here so onResume() does not replay a click that has already been handled.
      pendingPosition = -1;
      pendingType = -1;
    } else {
      // remember the click until the fragment is resumed
      pendingPosition = toPosition;
      // Stored in the same roles as the arguments, so onResume() can pass them straight back.
      pendingType = fromPosition;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Only request code 5 with RESULT_OK starts PostsActivity; any other result is only passed to
    // super.
    if (requestCode == 5) {

      // Make sure the request was successful
      if (resultCode == Activity.RESULT_OK) {
        Intent i = new Intent(getActivity(), PostsActivity.class);
        startActivity(i);
      }
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {

      AppUtils.refreshAppData();

      // The cast is the check: a host without ResultCallback gets a ClassCastException naming it.
      listener = (ResultCallback) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString()
          + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Adds the tab_main items, including action_search, which onOptionsItemSelected handles.
    inflater.inflate(R.menu.tab_main, menu);
    MenuItem searchItem = menu.findItem(R.id.action_search);
    PorterDuffColorFilter colorFilter =
        new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

    super.onCreateOptionsMenu(menu, inflater);


  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // noinspection SimplifiableIfStatement

    if (item.getItemId() == R.id.action_search) {

      // Search reuses CatsListFragment with type 6 and an empty id. It is added on top of the
      // current content instead of replacing it, and the toolbar title is cleared.
      CatsListFragment cats = CatsListFragment.newInstance(6, "");
      ((HomeActivity) getActivity()).setToolbarTitle("");
      FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
      trans.add(R.id.container, cats);
      trans.addToBackStack(null);
      trans.commit();

    }

    // Returns super's result even after handling search, so the event is not reported as consumed
    // here.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    if (getArguments() != null) {
      param1 = getArguments().getString(ARG_PARAM1);
      param2 = getArguments().getString(ARG_PARAM2);
    }

    // Filling the lists here, not in onCreateView, means a recreated view shows the same lists
    // again without reloading them.
    loadCats();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // After detach, onItemMoved skips the callback instead of calling into a gone activity.
    listener = null;
  }

  @Override
  public void onActivityCreated(Bundle outState) {
    super.onActivityCreated(outState);
  }

  @Override
  public void onResume() {
    super.onResume();

    try {

      // The replay goes back through onItemMoved, so if maybeShowInterstitial() is true again, the
      // click is stored again rather than handled. Errors from the replay are logged and the rest
      // of onResume still runs.
      if (pendingPosition != -1 && catList != null)
        onItemMoved(pendingType, pendingPosition);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {

      // A null catList returns from onResume() early, which also skips the background and refresh steps
      // below.
      if (catList == null)
        return;

      // Reapplies the theme background each resume so a theme change made elsewhere shows when
      // returning.
      catList.setBackgroundColor(AppUtils.getThemeColor(android.R.attr.colorBackground));
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {

      coordinatorLayout.setBackgroundColor(AppUtils.getThemeColor(android.R.attr.colorBackground));
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {

      // Redraws the grid on resume so it reflects any change to the category items it shows.
      if (catList.getAdapter() != null)
        catList.getAdapter().notifyDataSetChanged();

    } catch (Exception e) {
      e.printStackTrace();
    }


  }

}
