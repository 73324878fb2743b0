/*
 * Shows the posts home screen: a category grid backed by the shared static postCatList and a
 * hidden list of post types. The category list is restored from saved state or, when empty, loaded
 * by LoadCategoriesTask2; setupAdapters binds both lists with this fragment as click listener.
 * onItemClick turns a click into a PostListFragment of some mode number in R.id.container, and the
 * options menu opens add-post, search, accounts, the drawer or a notification dialog. An
 * unread-notification badge on the menu is recomputed each time the menu is rebuilt, and Otto
 * events received between onResume and onPause trigger that rebuild.
 */
package com.lornerex.msg.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lornerex.msg.PostsActivity;
import com.lornerex.msg.R;
import com.lornerex.msg.UILApplication;
import com.lornerex.msg.adapter.OnItemClickListener;
import com.lornerex.msg.adapter.PostCatAdapter;
import com.lornerex.msg.adapter.PostTypeAdapter;
import com.lornerex.msg.data.LabelModel;
import com.lornerex.msg.data.PostCatModel;
import com.lornerex.msg.data.SettingsModel;
import com.lornerex.msg.data.TextModel;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.lornerex.msg.util.ServiceFactory;
import com.alvatix.api.request.AlvatixApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class PostsFragment extends Fragment implements OnItemClickListener {
  /**
   * Static, so it is shared by every instance and outlives this fragment; it is saved and restored
   * under "post_cat_list" in the saved-state bundle.
   */
  public static List<PostCatModel> postCatList = new ArrayList<PostCatModel>();
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  Menu menu;
  AlvatixApi backendApi;
  LinearLayoutManager linearManager = null;
  RecyclerView catList;
  PostCatAdapter catAdapter;
  CoordinatorLayout coordinatorLayout;
  List<SettingsModel> typeItems = new ArrayList<SettingsModel>();
  RecyclerView typeList;
  PostTypeAdapter typeAdapter;
  GridLayoutManager gridManager = null;
  ImageView titleIcon = null;
  private String param1;
  private String param2;
  private EmptyMarker loadCallback;
  private int notificationCount;
  ProgressBar progressBar;

  int pendingPosition = -1;
  int pendingType = -1;

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment PostsFragment.
   */
  public static PostsFragment newInstance(String param1, String param2) {
    // The two strings travel in the arguments bundle, so onCreate can read them back after the
    // fragment is recreated.
    PostsFragment fragment = new PostsFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }


  private void openAddPost() {
    // Clears the stored "shared_text" value before the status screen opens.
    AppUtils.storeString("shared_text", "");
    PostListFragment fragment = PostListFragment.newStatusInstance();
    FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();

    trans.replace(R.id.container, fragment, AppUtils.getFragmentTag());

    trans.addToBackStack(null);
    trans.commit();
  }

  private void openSearch() {
    PostListFragment fragment = PostListFragment.newSearchInstance();
    FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();

    trans.replace(R.id.container, fragment, AppUtils.getFragmentTag());

    trans.addToBackStack(null);
    trans.commit();
  }


  /**
   * Both adapters report to onItemClick. The category adapter wraps the static list as it is at
   * this moment, so after postCatList is reassigned, this method must run again to show the new
   * list.
   */
  private void setupAdapters() {
    typeAdapter = new PostTypeAdapter(typeItems);
    typeAdapter.setListener(this);

    if (typeList != null) {
      typeList.setAdapter(typeAdapter);
    }

    catAdapter = new PostCatAdapter(postCatList);
    catAdapter.setListener(this);

    if (catList != null && catAdapter != null) {
      catList.setAdapter(catAdapter);
    }


  }

  /**
   * Builds one entry per string in R.array.post_type. Each gets type 8, which is what sends its
   * clicks to the type branch of onItemClick, and the title from the array.
   */
  private void setupTypeItems() {
    List<String> items =
        Arrays.asList(getResources().getStringArray(R.array.post_type));

    for (int x = 0; x < items.size(); x++) {
      SettingsModel item = new SettingsModel();
      item.type = 8;
      item.catId = "0";
      item.title = items.get(x);
      typeItems.add(item);
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View v =
        inflater.inflate(R.layout.fragment_posts_cats, container,
            false);

    typeList = (RecyclerView) v.findViewById(R.id.posts_types);
    catList = (RecyclerView) v.findViewById(R.id.posts_cats);
    linearManager =
        new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
    progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
    coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);

    // The type list stays hidden; categories are what this screen shows.
    typeList.setVisibility(View.GONE);

    gridManager =
        new GridLayoutManager(getContext(),
            getResources().getInteger(R.integer.cats_columns));
    linearManager.setReverseLayout(true);
    catList.setLayoutManager(gridManager);
    typeList.setHasFixedSize(true);

    // The custom font is optional: a missing asset or view is logged and the text keeps its
    // default face.
    try {

      Typeface custom_font =
          Typeface.createFromAsset(getActivity()
              .getAssets(), "fonts/font2.otf");

      TextView txt = (TextView) v.findViewById(R.id.textView6);

      txt.setTypeface(custom_font);

    } catch (Exception e) {
      e.printStackTrace();
    }

    typeList.setLayoutManager(linearManager);


    try {
      catList.setBackgroundColor(AppUtils.getThemeColor(android.R.attr.colorBackground));
      typeList.setBackgroundColor(AppUtils.getThemeColor(android.R.attr.colorBackground));
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Restoring replaces the shared static list with the saved copy before the adapters are built.
    if (savedInstanceState != null) {
      try {
        postCatList =
            savedInstanceState.getParcelableArrayList("post_cat_list");
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
    setupAdapters();

    // An empty list triggers a background load; otherwise the adapters are rebuilt over the
    // current list.
    if (postCatList.isEmpty()) {
      new LoadCategoriesTask2(this).execute();
    } else {
      setupAdapters();
    }


    setTitle(getString(R.string.title_activity_posts));

    try {

      coordinatorLayout.setBackgroundColor(AppUtils.getThemeColor(android.R.attr.colorBackground));

    } catch (Exception e) {
      e.printStackTrace();
    }

    return v;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    // A successful request 5 opens the mode-14 post list, the same one position 0 of the type list
    // opens.
    if (requestCode == 5) {

      // Make sure the request was successful
      if (resultCode == Activity.RESULT_OK) {

        PostListFragment fragment =
            PostListFragment
                .newInstance(14, "0");
        FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();

        // Edit the place holder layout
        trans.replace(R.id.container, fragment, AppUtils
            .getFragmentTag());

        trans.addToBackStack(null);
        trans.commit();
      }
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * type must be non-null because equals is called on it. For type "8", positions 0-4 open modes
   * 14, 8, 12, 9 and 11. Position 3 also stores post_type_show and passes the stored account name,
   * and other positions keep the initial mode-14 fragment. Any other type treats position as an
   * index into postCatList and opens mode 13 with that category's name; for example, (2, "8")
   * opens newInstance(12, "0").
   */
  @Override
  public void onItemClick(int position, String type) {
    PostListFragment fragment =
        PostListFragment
            .newInstance(14, "0");
    AppUtils.logMessage("CLICK TYPE", type);

    // While categories are not yet loaded, every click, including type clicks, only shows the wait
    // message and navigates nowhere.
    if (postCatList.isEmpty()) {

      AppUtils.showMessage(getString(R.string.wait), null, 6);
    } else {

      if (type.equals("8")) {
        switch (position) {

          case 0:
            fragment =
                PostListFragment
                    .newInstance(14, "0");
            break;

          case 1:
            fragment =
                PostListFragment
                    .newInstance(8, "0");
            break;

          case 2:
            fragment =
                PostListFragment
                    .newInstance(12, "0");
            break;

          case 3:
            AppUtils.storeBoolean("post_type_show", true);
            fragment =
                PostListFragment
                    .newInstance(9, AppUtils
                        .getStoredString(PrefKeys.acctNameKey));
            break;

          case 4:
            fragment =
                PostListFragment
                    .newInstance(11, "0");
            break;

          default:
            break;
        }
      } else {

        AppUtils.logMessage("Cat", postCatList.get(position).name);
        fragment =
            PostListFragment
                .newInstance(13, postCatList.get
                    (position).name);
      }

      FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();

      // Edit the place holder layout
      trans.replace(R.id.container, fragment, AppUtils.getFragmentTag());

      trans.addToBackStack(null);
      trans.commit();
    }


  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // Refreshes app data each time the fragment attaches.
      AppUtils.refreshAppData();
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString()
          + " must implement OnFragmentInteractionListener");
    }
  }

  /**
   * Only works inside PostsActivity; in any other host the cast fails and is only logged.
   */
  private void setTitle(String title) {
    try {

      if (isAdded())
        ((PostsActivity) getActivity()).setTitle(title);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void openAccounts() {
    AccountListFragment fragment = new AccountListFragment();

    FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();

    // Edit the place holder layout
    trans.replace(R.id.container, fragment, AppUtils
        .getFragmentTag());

    trans.addToBackStack(null);
    trans.commit();
  }

  /**
   * Shows HiAllDialog through the activity's fragment manager under the tag "hiAll".
   */
  private void showHiDialog() {
    FragmentManager fm = getActivity().getSupportFragmentManager();
    HiAllDialog frg = new HiAllDialog();
    frg.show(fm, "hiAll");

  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_posts, menu);


    MenuItem item = menu.findItem(R.id.action_notification);

    // The notification item's icon must be a LayerDrawable, because the badge is drawn into it.
    LayerDrawable icon = (LayerDrawable) item.getIcon();

    notificationCount = MessageDao.countUnreadNotifications(getActivity());

    AppUtils.updateBadgeDrawable(getActivity(), icon, notificationCount);

    this.menu = menu;


    notificationCount = MessageDao.countUnreadNotifications(getActivity());

    AppUtils.updateBadgeDrawable(getActivity(), icon, notificationCount);

    // The notification action is forced into the bar while anything is unread; with zero unread it
    // shows only if there is room.
    if (notificationCount > 0) {
      item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    } else {
      item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    super.onCreateOptionsMenu(menu, inflater);


  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    int id = item.getItemId();

    // Marks everything read and zeroes the count, then invalidates the menu so onCreateOptionsMenu
    // runs again and redraws the badge as empty.
    if (id == R.id.action_notification) {
      MessageDao.markAllNotificationsRead(getActivity());
      notificationCount = 0;

      showHiDialog();

      if (getActivity() != null) {

        getActivity().invalidateOptionsMenu();
      }
    }

    // noinspection SimplifiableIfStatement
    if (id == R.id.action_add_post) {

      // Each navigation action runs only while the fragment is added, since each needs
      // getActivity().
      if (isAdded())
        openAddPost();
    }
    // noinspection SimplifiableIfStatement
    if (id == R.id.action_menu) {

      if (isAdded())
        ((PostsActivity) getActivity()).openDrawer();
    }
    // noinspection SimplifiableIfStatement
    if (id == R.id.action_search_post) {

      if (isAdded()) {
        openSearch();
      }

    }
    // noinspection SimplifiableIfStatement
    if (id == R.id.action_accounts) {

      if (isAdded()) {
        openAccounts();
      }

    }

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

    // Type items are built here so they exist before onCreateView binds typeAdapter; the account
    // sync task starts once per fragment creation.
    backendApi = ServiceFactory.createApi(getContext());
    setupTypeItems();
    new SyncAccountTask(this).execute();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    loadCallback = null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The cast requires postCatList to be an ArrayList of Parcelable items; onCreateView reads it
    // back under the same key.
    outState.putParcelableArrayList("post_cat_list",
        (ArrayList<? extends Parcelable>) PostsFragment.postCatList);

  }

  /**
   * Otto delivers LabelModel events here only between onResume and onPause. If the label is not
   * valid JSON, the exception is caught and the menu is not refreshed.
   */
  @com.squareup.otto.Subscribe
  public void getData(LabelModel label) {


    try {
      JSONObject returnedPost = new JSONObject(label.label);


      if (getActivity() != null) {

        getActivity().invalidateOptionsMenu();

      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Any TextModel event rebuilds the options menu, which recounts unread notifications for the
   * badge.
   */
  @com.squareup.otto.Subscribe
  public void getMessage(TextModel m) {
    try {

      if (getActivity() != null) {

        getActivity().invalidateOptionsMenu();

      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public void onResume() {
    super.onResume();

    try {
      // Registration here is paired with the unregistration in onPause(), so getData and getMessage are
      // tied to that span.
      UILApplication.bus.register(this);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      if (pendingPosition != -1) {
      }

      if (coordinatorLayout != null) {

        // Reapplies theme colours on each resume, with null checks in case the view has not been
        // built.
        coordinatorLayout.setBackgroundColor(AppUtils.getThemeColor(android.R.attr.colorBackground));
      }
      try {
        if (catList != null)
          catList.setBackgroundColor(AppUtils.getThemeColor(android.R.attr.colorBackground));
      } catch (Exception e) {
        e.printStackTrace();
      }

    } catch (Exception e) {
      try {
        e.printStackTrace();
      } catch (Exception e2) {
        e2.printStackTrace();
      }

    }
  }

  @Override
  public void onPause() {
    super.onPause();

    try {
      // Unregistering in onPause, paired with registering in onResume, stops bus events from
      // reaching a paused fragment.
      UILApplication.bus.unregister(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
