/*
 * Shows an editable copy of a message and lets the user restyle, share or copy its text.
 * newInstance packs a message id and a style index into the arguments. onCreate runs before
 * onCreateView: it loads the message and applies the style, and onCreateView then puts the title
 * into the editor. The format button and the format menu item both open the same style list. A
 * separate dialog listener handles the choice and writes the result back into message and editor.
 */
package com.lornerex.msg.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.R;
import com.lornerex.msg.data.MsgModel;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;

public class MsgEditFragment extends android.support.v4.app.Fragment {

    Button formatButton;
    MsgModel message = null;
    EditText editor;

    /**
     * An id of "0" means no stored message is loaded, and a format of -1 leaves the title
     * unstyled; onCreate reads both back.
     */
    public static MsgEditFragment newInstance(String id, int format) {
        MsgEditFragment fragment = new MsgEditFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("format", format);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_message_edit, container, false);
        editor = (EditText) mainView.findViewById(R.id.msg_editor);

        // message was set in onCreate, which the lifecycle runs first, so any stored message
        // arrives here with its style already applied.
        if (message != null) {
            editor.setText(message.title);
        }

        // The casts require the host to be both an AppCompatActivity and a HomeActivity; any other
        // host throws ClassCastException. The action bar icon is replaced with a transparent
        // drawable and the title set to the edit label.
        if (isAdded() && getActivity() != null && ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.action_edit));
        }

        formatButton = (Button) mainView.findViewById(R.id.button2);
        formatButton.setOnClickListener(new EditClickListener2(this));
        return mainView;
    }

    public void showStyleDialog() {
        // Empty text gives a toast and no dialog; a null editor skips this check, so the dialog is
        // shown.
        if (editor != null && editor.getText().length() == 0) {
            AppUtils.showStyledToast(getString(R.string.no_text), 6);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("قم بإختيار نوع الزخرفة");
            // The listener passes the clicked position straight on as the style index, so the
            // order of these names decides which style is applied.
            builder.setItems(AppUtils.getTranslatedNames(), new StyleSelectListener(this));
            builder.create().show();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items the activity already added, so only the msg_edit entries
        // appear while this fragment is shown.
        menu.clear();
        inflater.inflate(R.menu.msg_edit, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Share and copy do nothing on empty text, and only format gives feedback. Errors are
            // logged, and super.onOptionsItemSelected(item) is still returned.
            switch (item.getItemId()) {

                case R.id.action_format:
                    if (this.editor != null) {
                        if (this.editor.getText().length() > 0) {
                            showStyleDialog();

                        } else {
                            // Unlike the button path, which shows a toast, this reports empty text
                            // as a red message anchored on formatButton.
                            AppUtils.showMessage(getString(R.string.no_text), this.formatButton, Color.RED);
                        }
                    }
                    break;

                case R.id.action_share:
                    if (this.editor != null) {
                        if (this.editor.getText().length() > 0) {
                            shareText(String.valueOf(this.editor.getText()));
                        }
                    }
                    break;

                case R.id.action_copy:
                    if (editor != null) {
                        if (this.editor.getText().length() > 0) {
                            AppUtils.copyToClipboard(String.valueOf(this.editor.getText()));
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the two menu callbacks in this class are never invoked.
        setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String id = arguments.getString("id");

            // The id "0" marks a new message: MessageDao is not read and message stays null, which
            // sends the style listener down its editor-tag path.
            if (!id.equals("0"))
                this.message = MessageDao.getMessageById(getActivity(), id);
            int style = arguments.getInt("format");

            // Style -1 keeps the stored title; any other value restyles it here, before
            // onCreateView copies it into the editor.
            if (style != -1) {
                if (this.message != null)
                    this.message.title = AppUtils.localizeText(this.message.title, style);

            }
        }

        AppUtils.sendScreenView("EDIT");
        if (isAdded() && getActivity() != null && ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.action_edit));
        }

    }

    public void shareText(String text) {
        try {

            // Sends the text as plain text through a system chooser titled share_via; any
            // exception from starting it, such as a detached fragment, is printed and dropped.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
