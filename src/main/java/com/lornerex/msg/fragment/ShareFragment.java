/*
 * Lets the user edit a message, optionally attach an image, and share both to another app.
 * onCreate turns the arguments into msgModel, whose title keeps the unformatted text and whose
 * sortKey holds the image URL or "0". onCreateView wires each button to a small listener class
 * that calls back into this fragment's package-private fields and methods. An image arrives either
 * from Picasso through ImageLoadCallback or from the picker in onActivityResult, and both paths
 * save it into imageFile. When maybeShowHostAd returns true, a share listener queues its target in
 * pendingPackage and pendingFile, and onResume sends it.
 */
package com.lornerex.msg.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.PostsActivity;
import com.lornerex.msg.R;
import com.lornerex.msg.SignInActivity;
import com.lornerex.msg.data.MsgModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.ServiceFactory;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.jpardogo.android.googleprogressbar.library.FoldingCirclesDrawable;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.alvatix.api.request.AlvatixApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShareFragment extends Fragment {

    EditText messageEditor;
    ImageButton shareButton;
    ImageButton facebookButton;
    ImageButton copyButton;
    ImageButton formatButton;
    ImageButton whatsappButton;

    ImageView previewView;
    ImageView undoView;
    /**
     * The JPEG attached to shares; null sends text only. onActivityResult and ImageLoadCallback
     * set it, and ClearImageClickListener clears it.
     */
    File imageFile = null;
    /**
     * Target of a share deferred while an ad shows. Null means nothing is queued; an empty string
     * means the chooser.
     */
    String pendingPackage = null;
    File pendingFile = null;
    /**
     * Built in onCreate. Its priority is 10 for posts and 1 otherwise, which
     * FacebookClickListener2 checks.
     */
    MsgModel msgModel = null;

    private GoogleProgressBar progressBar;


    /**
     * While true, shareToApp and the Facebook listener refuse to share and show a wait toast.
     */
    boolean uploading;

    ImageView pickImageView;

    /**
     * Builds the view, wires every button to its listener and fills the editor. msgModel must
     * already exist, because onCreate(Bundle) creates it and its sortKey is read here.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_share, container, false);

        undoView = (ImageView) rootView.findViewById(R.id.undo_btn);
        RelativeLayout backgroundImage = (RelativeLayout) rootView.findViewById(R.id.main_panel);

        progressBar = (GoogleProgressBar) rootView.findViewById(R.id.progressBar1);
        progressBar.setIndeterminateDrawable(new FoldingCirclesDrawable.Builder(getActivity()).build());

        messageEditor = (EditText) rootView.findViewById(R.id.msg_editor);

        copyButton = (ImageButton) rootView.findViewById(R.id.btn_copy);
        shareButton = (ImageButton) rootView.findViewById(R.id.btn_share);
        formatButton = (ImageButton) rootView.findViewById(R.id.btn_format);

        facebookButton = (ImageButton) rootView.findViewById(R.id.btn_facebook);

        whatsappButton = (ImageButton) rootView.findViewById(R.id.btn_whats);

        copyButton.setOnClickListener(new CopyClickListener2(this));
        formatButton.setOnClickListener(new FormatClickListener3(this));

        whatsappButton.setOnClickListener(new WhatsAppClickListener2(this));
        shareButton.setOnClickListener(new GenericShareClickListener(this));
        facebookButton.setOnClickListener(new FacebookClickListener2(this));


        pickImageView = (ImageView) rootView.findViewById(R.id.img);

        previewView = (ImageView) rootView.findViewById(R.id.imageView2);

        int colorAccent = AppUtils.getThemeColor(R.attr.colorAccent);

        PorterDuffColorFilter filter  = new PorterDuffColorFilter(colorAccent, PorterDuff.Mode.MULTIPLY);

        Drawable drawable = android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.ic_action_add_image);
        drawable.setColorFilter(filter);


        // A sortKey of "0" means no image; any other value is loaded as a URL. sortKey must be
        // non-null here, since equals is called on it.
        if(!msgModel.sortKey.equals("0")) {
            loadImage(msgModel.sortKey);
        }


        pickImageView.setOnClickListener(new PickImageClickListener2(this));

        undoView.setOnClickListener(new ClearImageClickListener(this));


        rootView.findViewById(R.id.title_ed).setVisibility(View.GONE);

        // Runs after messageEditor is found, so a format passed in the arguments is applied on
        // first display.
        syncMessageText();

        return rootView;
    }

    private Target imageCallback;
    /**
     * -1 shows the plain title. Any other value is the item index chosen in the format dialog,
     * which is passed to AppUtils.localizeText.
     */
    int format = -1;
    int postType = -1;

    @Override
    public void onCreateOptionsMenu(
            Menu menu,
            MenuInflater inflater) {


        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);

        super.onCreateOptionsMenu(menu, inflater);

    }

    Bitmap bitmap = null;

    Uri imageUri = null;

    String imageName = null;
    private AlvatixApi api;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request code 1 matches the one pickImage passes to startActivityForResult.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Uri selectedImage = data.getData();

                    previewView.setImageURI(selectedImage);

                    imageUri = selectedImage;
                    previewView.setDrawingCacheEnabled(true);
                    // The bitmap is read back from the drawable that setImageURI produced, which
                    // the cast requires to be a BitmapDrawable.
                    bitmap = ((BitmapDrawable) previewView.getDrawable()).getBitmap();

                    try {
                        // Saving happens before the size check, so imageFile is set even when the
                        // warning appears. If saving fails, imageFile keeps its earlier value.
                        imageFile = saveBitmapToFile(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    previewView.setDrawingCacheEnabled(false);

                    // Size is the byte count of a quality-75 JPEG of the bitmap. It stays 0 if
                    // compression throws, and 0 passes the check.
                    int size = 0;
                    try {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        size = byteArray.length;
                        byteArrayOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The limit is 500 * 1024 * 1024 = 524,288,000 bytes; only larger images show
                    // the too-big toast.
                    if (size < 500 * 1024 * 1024) {
                        String picturePath = selectedImage.getPath();
                    } else {
                        AppUtils.showStyledToast(getString(R.string.image_is_big), 6);
                    }
                }
        }
    }

    /**
     * Writes the bitmap as a full-quality JPEG to <external
     * storage>/Android/data/<package>/share/, named by a timestamp to the second, after deleting
     * every file already there. So only the newest image survives, and a file returned by an
     * earlier call no longer exists.
     */
    File saveBitmapToFile(Bitmap bitmap) throws FileNotFoundException {


        String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());

        String fullPath = Environment.getExternalStorageDirectory()+"/Android/data/" + getActivity().getPackageName() + "/share/";
        String fileName = timeStamp + ".jpg";
        File file = new File(fullPath);


        if(!file.exists()){
            file.mkdirs();
        }

        try {

            // remove old files
            File[] files = file.listFiles();
            // If listFiles returns null, this loop throws and the outer catch skips the cleanup;
            // saving still goes on.
            for(File f: files){
                try {
                    f.delete();
                }catch (Exception e){}
            }

        }catch(Exception e){}


            // If the directory could not be created, opening the output stream throws
            // FileNotFoundException to the caller.
            file = new File(fullPath + fileName);

            // save the photo
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return file;



    }


    String defaultImageUrl = "0";


    String messageId = null;


    private void loadImage(String url){


        // The same image is loaded twice: once straight into the preview, and once into
        // ImageLoadCallback, which also saves it to imageFile. The only caller passes
        // msgModel.sortKey, so both loads use the same URL.
        Picasso.with(getActivity()).load(url).into(previewView);


        // Kept in a field because Picasso holds a Target only weakly; a local would be collected
        // before the load finishes.
        imageCallback = new ImageLoadCallback(this);


        Picasso.with(getActivity()).load(msgModel.sortKey).into(imageCallback);

    }


    // create instance of the fragment
    public static ShareFragment newInstance(String msgId, int format, String messageText, int fromPosts, String img) {
        ShareFragment fragment = new ShareFragment();
        Bundle args = new Bundle();
        // These keys are read back in onCreate(Bundle). Pass img "0" for no image and format -1 for
        // unformatted text.
        args.putString("id", msgId);
        args.putInt("format", format);
        args.putString("msg", messageText);
        args.putString("img", img);
        // A fromPosts of 1 makes onCreate set priority 10; any other value gives priority 1.
        args.putInt("is_post", fromPosts);
        fragment.setArguments(args);
        return fragment;
    }



    // delegates to the hosting Home or Posts activity
    final boolean maybeShowHostAd(){

        // The host is told apart by its class name containing "Home" or "Posts", and its answer is
        // returned. A detached fragment, any other host or an exception gives false, so the caller
        // shares at once.
        try {

            if(getActivity() != null && isAdded()){

                if(getActivity().getLocalClassName().contains("Home")) {
                    return ((HomeActivity) getActivity()).maybeShowInterstitial();
                } else if(getActivity().getLocalClassName().contains("Posts")){
                    return ((PostsActivity) getActivity()).maybeShowFullAd();
                }

            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    /**
     * get string of the edit text
     * @return share string
     */
    private String getMessageText(){
        // Falls back to "OK" when the editor is null or empty, so the shared text is never empty.
        return messageEditor != null && messageEditor.getText().length() > 0 ? String.valueOf(messageEditor.getText()) : "OK";

    }

    // start the image picking intent
    final void pickImage(){

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 1);

    }




    /**
     * Shares the text and the Image File to the other Apps
     * @param targetPackage   Package name of the App to share with
     * @param imageFile   File to be shared if not null
     */
    public void shareToApp(String targetPackage, File imageFile){

        try {

            // While uploading is set, the share is dropped, not queued.
            if(uploading){

                AppUtils.showStyledToast(getString(R.string.wait_img_upload), 6);
                return;

            }


            Intent share = new Intent(Intent.ACTION_SEND);
            // With no file the intent is plain text. Otherwise the JPEG goes in EXTRA_STREAM as a
            // file Uri.
            if (imageFile == null) {
                share.setType("text/plain");
            } else {

                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));

            }



            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));


            // Facebook gets the text through the clipboard plus a toast instead of EXTRA_TEXT;
            // every other target gets EXTRA_TEXT.
            if (targetPackage.equals("com.facebook.katana")) {


                AppUtils.copyToClipboard(this.getMessageText());

                try {

                    AppUtils.showToast(getString(R.string.msg_copied2), Toast.LENGTH_SHORT);

                }catch (Exception e){
                    e.printStackTrace();
                }



            } else {
                share.putExtra(Intent.EXTRA_TEXT, this.getMessageText());

            }


            // The package is pinned only when it is installed; otherwise any app that handles the
            // intent may receive it. An empty target is never pinned.
            if (isPackageInstalled(targetPackage)) {
                share.setPackage(targetPackage);
            }

            share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            // A non-empty target starts directly. The empty target used by the generic share
            // button opens a chooser titled share_via. Failures such as no matching app are
            // logged.
            if(!targetPackage.isEmpty()){
                startActivity(share);
            }else {
                startActivity(Intent.createChooser(share, getString(R.string.share_via)));
            }


        } catch (Exception e) {

            e.printStackTrace();

        }


    }




    /**
     * An empty name returns false without a lookup. Otherwise, getPackageInfo succeeding means
     * installed and NameNotFoundException means not.
     */
    private boolean isPackageInstalled(String pkg) {



        boolean appInstalled = false;

        if(!pkg.isEmpty()){
            PackageManager pm = getActivity().getPackageManager();

            try {
                pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
                appInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                appInstalled = false;
            }
        }


        return appInstalled;

    }

    /**
     * Show the format dialog list
     */
    public void showFormatDialog(){

        if(messageEditor != null && messageEditor.getText().length() == 0){

            AppUtils.showStyledToast(getString(R.string.no_text), 6);
            return;

        }

        // Stops if the fragment is not attached, since the dialog is built on getActivity().
        if(!isAdded()) return;



        // The editor text becomes the unformatted source only while no format is applied. After
        // formatting, title keeps the earlier source, so formatted text is not formatted again.
        if(format == -1){

            // set the original text
            msgModel.title = messageEditor.getText().toString();

        }


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("قم بإختيار نوع الزخرفة");
        // The chosen item index goes to FormatDialogListener2, which stores it in format.
        builder.setItems(AppUtils.getTranslatedNames(), new FormatDialogListener2(this));
        builder.create().show();

    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Created even without arguments, so later methods can always dereference it.
        msgModel = new MsgModel();

        if (getArguments() != null) {

            String id = getArguments().getString("id");
            postType = getArguments().getInt("is_post");

            msgModel.id = id;
            msgModel.title =  getArguments().getString("msg");
            msgModel.sortKey =  getArguments().getString("img");

            // getInt gives 0 for a missing key, so a missing is_post counts as not a post.
            if(getArguments().getInt("is_post") == 1) {
                msgModel.priority = 10;
            }else {
                msgModel.priority = 1;
            }


            // set text style
            format = getArguments().getInt("format");

        }

        try {

            SignInActivity.ensureSignedIn(getActivity());

        }catch (Exception e){

            e.printStackTrace();

        }



        api = ServiceFactory.createApi();

        AppUtils.sendScreenView("EDIT SHARE");

    }


    @Override
    public void onDetach() {

        super.onDetach();


    }


    /**
     * Sends a share that a listener queued because maybeShowHostAd returned true. An empty
     * pendingPackage is a real target (the chooser); only null means nothing is queued. Pending
     * state is cleared only inside the isAdded() check.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(isAdded()){

            if(pendingPackage != null){

                shareToApp(pendingPackage, pendingFile);

            }

            pendingPackage = null;
            pendingFile = null;


        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Fills the editor with the message, formatted when a format is chosen
     */
    final void syncMessageText() {

        // An empty title takes the editor text, so typed text becomes the source. title must be
        // non-null here.
        if (msgModel.title.isEmpty()) {
            msgModel.title = messageEditor.getText().toString();
        }

        // Formatting always starts from title, so switching formats never stacks one on another.
        // With a format set and an empty title, the editor is left as it is.
        if (format == -1) {

            messageEditor.setText(msgModel.title);

        } else {

            if (!msgModel.title.isEmpty())
                messageEditor.setText(AppUtils.localizeText(msgModel.title, format));

        }
    }

}
