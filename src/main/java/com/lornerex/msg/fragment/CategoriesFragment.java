/*
 * Shows the message categories from MessageDao as a grid and offers a menu action that makes every
 * category visible. onCreate loads the list into items before onCreateView runs, so the first
 * refreshAdapter already has data. Every later reload follows the same pair of calls:
 * loadCategories, then refreshAdapter. Each refresh builds a new CategoryShowAdapter over the
 * current list and gives it a CategoryToggleListener bound to this fragment.
 */
package com.lornerex.msg.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.lornerex.msg.R;
import com.lornerex.msg.adapter.CategoryShowAdapter;
import com.lornerex.msg.adapter.OnItemMovedListener2;
import com.lornerex.msg.data.SettingsModel;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.ThemeManager;

import java.util.List;

public class CategoriesFragment extends Fragment  implements OnItemMovedListener2{



    RecyclerView recyclerView;
    LinearLayoutManager layoutManager = null;
    CategoryShowAdapter adapter;
    /**
     * Shared with the current adapter. Each loadCategories call replaces the list rather than
     * editing it, and it stays null until onCreate runs.
     */
    List<SettingsModel> items = null;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String firstParam;
    private String secondParam;

    /**
     * -1 means no scroll is pending. onResume() passes any other value to onItemMoved.
     */
    int pendingScrollPosition = -1;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CategoriesFragment() {
    }

    /**
     * Stores both strings in the arguments Bundle; onCreate copies them back into firstParam and
     * secondParam.
     */
    @SuppressWarnings("unused")
    public static CategoriesFragment newInstance(String param1, String param2) {
        CategoriesFragment fragment = new CategoriesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a fresh adapter instead of notifying the old one, so it must follow loadCategories to
     * show new data. Before onCreateView the RecyclerView is null and the adapter is only held;
     * the call inside onCreateView attaches it.
     */
    private void refreshAdapter(){

        adapter = new CategoryShowAdapter(items);
        adapter.setListener(new CategoryToggleListener(this));

        if(recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }



    }

    private void loadCategories() {

        // The new list replaces items; the grid shows it only after refreshAdapter.
        items = MessageDao.getCategoryList(getActivity());

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cats, container, false);

        // Set the adapter

            recyclerView = (RecyclerView) view.findViewById(R.id.msg_id);
            layoutManager = new LinearLayoutManager(getActivity(), GridLayoutManager.HORIZONTAL, false);


            // The column count comes from an integer resource, so it can differ per screen
            // configuration.
            GridLayoutManager manager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.cats_columns));

            recyclerView.setLayoutManager(manager);
            int dividerColor;
            TypedArray typedArray = getActivity().getTheme().obtainStyledAttributes(ThemeManager.getThemeResId(), new int[]{R.attr.dividerColor});
            dividerColor = typedArray.getResourceId(0, R.attr.dividerColor);
            // Recycling returns the array for reuse, so it has to come after the read. Without the
            // attribute, the value falls back to R.attr.dividerColor.
            typedArray.recycle();


            refreshAdapter();


            // The title is set only when the host has a support action bar, and the host is then
            // treated as HomeActivity.
            if(((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.action_cats));
            }

        // If the theme color can't be read, the error is logged and the layout's background stays.
        try{
            recyclerView.setBackgroundColor(AppUtils.getThemeColor(android.R.attr.colorBackground));
        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }





    @Override
    public void onItemMoved(int fromPosition, int toPosition) {


    }


    @Override
    public void onCreateOptionsMenu(
            Menu menu,
            MenuInflater inflater) {


        // Clearing first drops items the host or other fragments added, so only R.menu.cats
        // remains.
        menu.clear();

            inflater.inflate(R.menu.cats, menu);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch(id){

            // Sets visibility 1 for every category, then reloads and rebuilds the adapter so the
            // grid reflects the stored change. items must be non-null, which onCreate(Bundle) ensures.
            case R.id.action_check_all:
                // make all categories visible
                for(SettingsModel model : items){

                    // Only the store is written; the SettingsModel objects in items keep their old
                    // state.
                    MessageDao.setCategoryVisibility(model.id, getActivity(), 1);

                }



                loadCategories();
                refreshAdapter();
                break;

        }





        // Returning true for every id, handled or not, marks the event as consumed.
        return true;

    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }

        loadCategories();

    }

    @Override
    public void onDetach() {

        super.onDetach();


    }

    @Override
    public void onResume(){
        super.onResume();

        try {

            // A pending position is forwarded only once the view exists. The value is not reset
            // here, so it is passed again on every resume.
            if (pendingScrollPosition != -1) {

                if (recyclerView != null) {

                    onItemMoved(0, pendingScrollPosition);
                }

            }

        }catch (Exception e){
            try {
                e.printStackTrace();
            }catch (Exception e2){
                e2.printStackTrace();
            }
        }
    }


}
