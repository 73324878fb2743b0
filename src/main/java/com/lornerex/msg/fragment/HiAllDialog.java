/*
 * Bottom sheet that lists stored notifications and opens the post behind the one tapped.
 * setupDialog inflates the layout and fills a one-column grid from MessageDao. It also hooks a
 * sheet callback that closes the fragment once the sheet is swiped hidden. A tap replaces the main
 * container with a PostListFragment for that notification's message id and closes the sheet. The
 * options menu can send the editor's text to the listener given to setListener, or open a format
 * picker. The fragment registers on the app event bus in onCreate and unregisters in onDestroy.
 */
package com.lornerex.msg.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lornerex.msg.R;
import com.lornerex.msg.UILApplication;
import com.lornerex.msg.adapter.NotificationAdapter;
import com.lornerex.msg.adapter.OnItemClickListener;
import com.lornerex.msg.data.MessageEvent;
import com.lornerex.msg.data.NotificationModel;
import com.lornerex.msg.data.PostModel;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.ServiceFactory;
import com.lornerex.msg.util.AppUtils;
import com.alvatix.api.request.AlvatixApi;
import com.jpardogo.android.googleprogressbar.library.FoldingCirclesDrawable;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;

import java.util.ArrayList;
import java.util.List;

public class HiAllDialog extends BottomSheetDialogFragment implements OnItemClickListener {

    /**
     * categoryId, page, actionType and extraValue go to the listener unchanged when text is
     * posted; nothing in this class assigns them.
     */
    String categoryId = "0";
    String lastId = "0";

    int actionType = -1;
    int page = 1;

    /**
     * Set in setupDialog and null before that, so the post and format paths check it first.
     */
    EditText messageEditor;
    public PostModel post = null;
    RecyclerView recyclerView;

    private AlvatixApi api;
    LinearLayoutManager linearLayoutManager = null;

    NotificationAdapter adapter;
    DialogResultListener listener;
    private GoogleProgressBar progressBar;

    /**
     * While true, the post action shows a wait toast instead of posting.
     */
    boolean uploading = false;

    String originalText = null;
    String baseText = null;

    String extraValue = "0";
    /**
     * Replaced in setupDialog and read by index on each tap, so it must be the same list the
     * adapter shows.
     */
    public List<NotificationModel> notifications = new ArrayList<>();

    private GridLayoutManager gridLayoutManager;
    public int spanCount = 2;

    private void clearInput(String s) {


    }


    /**
     * Sends the text only when the editor exists and holds text; empty input does nothing.
     * setListener must have been called first, or the call below throws.
     */
    private void submitResult() {

            if (messageEditor != null) {
                if (messageEditor.getText().length() > 0) {

                    listener.onDialogDismissed(this, messageEditor.getText().toString(), actionType, categoryId, page, extraValue);
                }
            }

    }

    /**
     * The screen that opened this sheet, told when the editor's text is posted.
     */
    public void setListener(DialogResultListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the decoration chooser. Empty editor text gets a toast and an early return; a missing
     * editor skips the check. The items come from AppUtils.getTranslatedNames, and
     * HiAllFormatChoiceListener handles the choice.
     */
    public void showFormatDialog() {
        // isAdded guards getString and getActivity, which both need an attached fragment.
        if (isAdded()) {
            if (messageEditor != null) {
                if (messageEditor.getText().length() == 0) {
                    AppUtils.showStyledToast(getString(R.string.no_text), 6);
                    return;
                }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("قم بإختيار نوع الزخرفة");
            builder.setItems(AppUtils.getTranslatedNames(), new HiAllFormatChoiceListener(this));
            builder.create().show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
        }
    }


    @Override
    public void onItemClick(int position, String tag) {

            // The tapped notification's messageId chooses the post, passed with type 15. The tag
            // embeds the position, so position 3 gives "msg_list_post_3_ONE".
            PostListFragment postFragment = PostListFragment.newInstance(15, notifications.get(position).messageId);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, postFragment, "msg_list_post_" + Integer.toString(position) + "_ONE");
            transaction.addToBackStack(null);
            transaction.commit();
            // The sheet closes once the transaction is committed, so the opened post list is not
            // covered by it.
            dismiss();

    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_notifications, null);
        dialog.setContentView(contentView);
        // The content's parent is the sheet container inside the dialog's CoordinatorLayout, so
        // its layout params hold the sheet behavior.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        behavior = layoutParams.getBehavior();
        // Only a BottomSheetBehavior gets the callback; otherwise a swipe to hidden does not
        // dismiss the fragment.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
        }


        recyclerView = (RecyclerView) contentView.findViewById(R.id.grid);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        gridLayoutManager = new GridLayoutManager(getContext(), 1);


        progressBar = (GoogleProgressBar) contentView.findViewById(R.id.progressBar1);
        progressBar.setIndeterminateDrawable(new FoldingCirclesDrawable.Builder(getActivity()).build());
        messageEditor = (EditText) contentView.findViewById(R.id.msg_editor);
        // The one-column grid manager is the one attached, which lays rows out as a single
        // vertical list.
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setVisibility(View.VISIBLE);




            // Rows read from MessageDao replace any list restored in onCreate, each time the
            // dialog is set up.
            notifications = MessageDao.getNotifications(getActivity());

            adapter = new NotificationAdapter(notifications, getActivity());
            adapter.setListener(this);

            if (recyclerView != null) {

                recyclerView.setAdapter(adapter);
            }



    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The menu is cleared first, so the host screen's items do not mix with this sheet's post
        // and format actions.
        menu.clear();
        menuInflater.inflate(R.menu.post_msg, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {


                case R.id.action_post2:
                    // A pending upload blocks posting and shows a wait toast instead.
                    if (uploading) {
                        AppUtils.showStyledToast(getString(R.string.wait_img_upload), 6);
                    } else {
                        submitResult();
                    }
                    break;

                case R.id.action_format2:


                    // Formatting needs text; an empty editor gets a red toast instead of the
                    // chooser.
                    if (messageEditor != null) {
                        if (messageEditor.getText().length() > 0)
                            showFormatDialog();
                        else
                            AppUtils.showStyledToast(getString(R.string.init_wait_text), Color.RED);
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The superclass result is returned even after an action was handled or an error was
        // logged.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle b = getArguments();
        if (b != null) {

            post = b.getParcelable("post");


            // On a first start savedInstanceState is null, so this read throws and is logged, and
            // notifications keeps its empty list. The saved list is only read when arguments
            // exist.
            try {
                notifications = savedInstanceState.getParcelableArrayList("comm_list");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        api = ServiceFactory.createApi(getContext());

        AppUtils.sendScreenView("COMMENTS");
        // Registered so getMessage can receive MessageEvent posts; onDestroy unregisters the
        // fragment to end this.
        UILApplication.bus.register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }




    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("post", post);
        // Saved under "comm_list", the key onCreate reads back.
        outState.putParcelableArrayList("comm_list", (ArrayList<? extends Parcelable>) notifications);
    }


    @Override
    public void onDestroyView() {
        AppUtils.logDebug("onDestroyView");

        clearInput("");

        super.onDestroyView();
    }

    @com.squareup.otto.Subscribe
    public void getMessage(MessageEvent event) {
    }

    /**
     * Created with the fragment and attached to the sheet behavior in setupDialog.
     */
    private HiAllDialog.SheetCallback sheetCallback = new HiAllDialog.SheetCallback(this);
    CoordinatorLayout.Behavior behavior = null;




    /**
     * Static nested class, so it reaches the dialog only through the field it is given.
     */
    private static class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {


        final HiAllDialog fragment;


        SheetCallback(HiAllDialog dialogFragment) {

            fragment = dialogFragment;
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            AppUtils.logInt("STATE", newState);
            // Every state change is logged, but only the hidden state closes the fragment.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {

                fragment.dismiss();
            }

        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    }

@Override
    public void onPause() {

        clearInput("");

        try {
            // Hides the soft keyboard when some view has focus, so it does not stay up after the
            // sheet pauses. Failures, such as no activity, are logged.
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AppUtils.logDebug("onDestroy");
        clearInput("");
        UILApplication.bus.unregister(this);
    }

}
