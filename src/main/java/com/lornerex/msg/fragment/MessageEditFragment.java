/*
 * Lets the user edit one message and share it as text, with an optional picked image, through the
 * chooser, WhatsApp or a Facebook link dialog. onCreate loads the stored message and may
 * pre-format it, and onCreateView finds the views and gives each button a listener class that
 * holds this fragment. Those listeners and ImageLoadTarget read and write the package-visible
 * fields directly, so imageFile, message, imageUrl and imageId are state shared across them.
 */
package com.lornerex.msg.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.R;
import com.lornerex.msg.data.MsgModel;
import com.lornerex.msg.data.SourceModel;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;
import com.facebook.share.model.ShareLinkContent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MessageEditFragment extends Fragment {

    /**
     * JPEG written by saveBitmap and attached by the share and WhatsApp buttons. Null means they
     * share text only, and UndoClickListener resets it to null.
     */
    File imageFile = null;
    /**
     * Stored message loaded by id. It is null for free text, which sends FormatDialogListener down
     * its tag-based path.
     */
    MsgModel message = null;
    ImageView imageView;
    ImageView previewImage;
    ImageView undoButton;
    int postFormat = -1;
    /**
     * Set together in onActivityResult from the picker's extras. shareToFacebook uses them for the
     * image and for the link's img parameter.
     */
    String imageUrl = null;
    String imageId = null;
    private com.squareup.picasso.Target imageTarget;
    EditText titleEditor;
    EditText messageEditor;
    ImageButton shareButton;
    ImageButton copyButton;
    ImageButton facebookButton;
    ImageButton formatButton;
    ImageButton whatsAppButton;

    /**
     * Packs the arguments onCreate reads: id "0" means no stored message, and format -1 means no
     * pre-formatting.
     */
    public static MessageEditFragment newInstance(String id, int format, String msg, int isPost) {
        MessageEditFragment fragment = new MessageEditFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("format", format);
        args.putString("msg", msg);
        args.putInt("is_post", isPost);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; use
     * newInstance to pass arguments.
     */
    public MessageEditFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            String id = args.getString("id");
            postFormat = args.getInt("is_post");
            // A missing id argument would make this call throw. An id of "0" leaves message null.
            if (!id.equals("0"))
                message = MessageDao.getMessageById(getActivity(), id);
            // For example, format 3 with a loaded message replaces its title with
            // localizeText(title, 3) before the views show it. Without a message, the format is
            // dropped.
            int format = args.getInt("format");
            if (format != -1)
                if (message != null)
                    message.title = AppUtils.localizeText(message.title, format);
        }

        AppUtils.sendScreenView("EDIT");

        if (isAdded()) {
            // The casts assume the host is both an AppCompatActivity and a HomeActivity.
            if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
                ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.action_edit));
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_share, container, false);

        try {
            view.setBackgroundColor(AppUtils.getThemeColor(R.attr.cardItemBg));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        undoButton = (ImageView) view.findViewById(R.id.undo_btn);

        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.main_panel);
        mainLayout.setBackgroundColor(AppUtils.getThemeColor(R.attr.mainBgColor));

        messageEditor = (EditText) view.findViewById(R.id.msg_editor);

        copyButton = (ImageButton) view.findViewById(R.id.btn_copy);
        shareButton = (ImageButton) view.findViewById(R.id.btn_share);
        formatButton = (ImageButton) view.findViewById(R.id.btn_format);
        facebookButton = (ImageButton) view.findViewById(R.id.btn_facebook);
        whatsAppButton = (ImageButton) view.findViewById(R.id.btn_whats);

        // Listeners read this fragment's fields at click time, so they act on the current
        // imageFile and editor text.
        copyButton.setOnClickListener(new CopyClickListener(this));
        formatButton.setOnClickListener(new FormatClickListener2(this));
        whatsAppButton.setOnClickListener(new WhatsAppClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener2(this));
        facebookButton.setOnClickListener(new FacebookClickListener(this));

        imageView = (ImageView) view.findViewById(R.id.img);
        previewImage = (ImageView) view.findViewById(R.id.imageView2);
        int color = AppUtils.getThemeColor(R.attr.colorAccent);
        android.graphics.PorterDuffColorFilter filter = new android.graphics.PorterDuffColorFilter(color, android.graphics.PorterDuff.Mode.MULTIPLY);
        android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.ic_action_add_image).setColorFilter(filter);
        imageView.setOnClickListener(new PickImageClickListener(this));
        undoButton.setOnClickListener(new UndoClickListener(this));
        titleEditor = (EditText) view.findViewById(R.id.msg_title);

        // The message's title fills messageEditor and its text fills titleEditor. With no message,
        // both start empty.
        if (message != null) {
            messageEditor.setText(message.title);
            titleEditor.setText(message.text);
        }

        return view;
    }

    /**
     * Repeats the empty-text check for callers other than FormatClickListener2. The index of the
     * picked item goes to FormatDialogListener.
     */
    public void showFormatDialog() {
        if (messageEditor != null && messageEditor.getText().length() == 0) {
            AppUtils.showStyledToast(getString(R.string.no_text), 6);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("قم بإختيار نوع الزخرفة");
        builder.setItems(AppUtils.getTranslatedNames(), new FormatDialogListener(this));
        builder.create().show();
    }

    /**
     * Request code 1 ties the result to onActivityResult. Source ids and titles are sent as
     * parallel lists, so entry i of ps_ids belongs to entry i of ps_titles.
     */
    final void pickImage() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ArrayList<String> ids = new ArrayList<String>(), titles = new ArrayList<String>();
        for (SourceModel s : MessageDao.getImagePsList(getActivity())) {
            ids.add(s.id);
            titles.add(s.title);
        }
        pickIntent.putStringArrayListExtra("ps_ids", ids);
        pickIntent.putStringArrayListExtra("ps_titles", titles);
        startActivityForResult(pickIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and only when the result is RESULT_OK.
        switch (requestCode) {
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    // The preview is set from the returned Uri even when the img extra is missing;
                    // in that case a toast follows.
                    android.net.Uri selectedImage = data.getData();
                    previewImage.setImageURI(selectedImage);
                    String url = data.getStringExtra("img");
                    String id = data.getStringExtra("id");
                    // With a URL, the image is fetched asynchronously and ImageLoadTarget later
                    // saves it to imageFile, while the undo button appears at once.
                    if (url != null) {
                        imageUrl = url;
                        imageId = id;
                        AppUtils.logDebug("Url: " + imageUrl);
                        if (imageTarget == null) {
                            imageTarget = new ImageLoadTarget(this);
                        }
                        com.squareup.picasso.Picasso.with(getActivity()).load(imageUrl).into(imageTarget);
                        AppUtils.showMessage(getString(R.string.init_wait_text), undoButton, Color.GRAY);
                        (new String[1])[0] = "";
                        undoButton.setVisibility(View.VISIBLE);
                    } else {
                        AppUtils.showToast(getString(R.string.cannot_share_facebook), 6);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only menu_main's items in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Writes a full-quality JPEG named by the current second in the form yyyy-MM-dd-HH-mm-ss.jpg.
     * The file goes into the app's share folder on external storage, after the files already there
     * are deleted. Throws FileNotFoundException when the file cannot be opened.
     */
    File saveBitmap(Bitmap bitmap) throws FileNotFoundException {
        String fileStamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());

        String root = Environment.getExternalStorageDirectory() + "/Android/data/" + getActivity().getPackageName() + "/share/";
        String imageName = fileStamp + ".jpg";
        File myDir = new File(root);
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        //clear folder first
        try {
            // listFiles gives null for a missing or unreadable folder, and the outer catch turns
            // the resulting exception into a skipped cleanup.
            for (File f : myDir.listFiles()) {
                try {
                    f.delete();
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
        File file = new File(root + imageName);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Sends the text, plus the JPEG as a stream when imageFile is set. WhatsApp sharing targets
     * its package and starts directly, or shows a toast and sends nothing when WhatsApp is not
     * installed. Other sharing opens a chooser.
     */
    public void shareFile(boolean whatsApp, File imageFile) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        if (imageFile == null)
            emailIntent.setType("text/plain");
        else {
            emailIntent.setType("image/jpeg");
            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
        }

        emailIntent.putExtra(Intent.EXTRA_TEXT, getMessageText());
        if (whatsApp) {
            if(isPackageInstalled("com.whatsapp")){
                emailIntent.setPackage("com.whatsapp");
                emailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            }else{
                AppUtils.showStyledToast("لا يوجد واتس اب بالجهاز",6);
                return;
            }
        }

        // Only the direct launch catches a failed start; exceptions from the chooser reach the
        // caller.
        if (!whatsApp)
            startActivity(Intent.createChooser(emailIntent, getString(R.string.share_via)));
        else
            try {
                startActivity(emailIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Falls back to "OK" so EXTRA_TEXT is never empty.
     */
    private String getMessageText() {
        if (messageEditor != null && messageEditor.getText().length() > 0)
            return String.valueOf(messageEditor.getText());
        return "OK";
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that is
     * read as false.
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

    /**
     * Builds the link from the stored fb_share_link prefix or a default, then the message id ("0"
     * for free text), then "&img=" and the image id ("0" if none). For example, message 12 with
     * image 5 gives prefix + "12&img=5". A missing image URL falls back to the stored
     * fb_share_image. Any exception shows the no-Facebook toast.
     */
    final void shareToFacebook() {
        try {
            String idStr = "0";
            if (imageId != null)
                idStr = imageId;
            if (imageUrl == null || imageUrl.trim().length() == 0) {
                // share message with default image
                imageUrl = AppUtils.getStoredStringOrDefault("fb_share_image", "https://images.example/site/share/fb_logo.png");
            }
            String verName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            String url = AppUtils.getStoredStringOrDefault("fb_share_link", "http://share.example/Msg/Msg3.aspx?app=" + getActivity().getPackageName() + "&id=") + (message != null ? message.id : "0") + "&img=" + idStr;
            AppUtils.logDebug(url);
            // Line breaks in the description become spaces. "\n\t" is replaced first so a tab
            // after a break goes too: "a\n\tb" becomes "a b".
            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url))
                    .setContentTitle(String.valueOf(titleEditor.getText()))
                    .setContentDescription(String.valueOf(messageEditor.getText()).replace("\n\t", " ").replace("\n", " ")).setImageUrl(Uri.parse(imageUrl)).build();
            com.facebook.share.widget.ShareDialog shareDialog = new com.facebook.share.widget.ShareDialog(this);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            share.putExtra(Intent.EXTRA_SUBJECT,
                    String.valueOf(titleEditor.getText()));
            share.putExtra(Intent.EXTRA_TEXT, url);
            // When the SDK cannot show link content, only a debug line is logged.
            if (com.facebook.share.widget.ShareDialog.canShow(ShareLinkContent.class)) {
                shareDialog.show(content);
            } else {
                AppUtils.logDebug("Nooooooooooooo");
            }
        } catch (Exception e) {
            AppUtils.showStyledToast(getString(R.string.no_facebook_installed), 6);
            e.printStackTrace();
        }
    }
}
