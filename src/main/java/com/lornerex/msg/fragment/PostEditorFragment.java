/*
 * Edits or creates a post and sends it, with optional image upload, text styles and a category
 * choice. newInstance packs the arguments, onCreate reads them into fields and creates the API
 * client, and onCreateView builds the views and may re-upload an existing local image. The
 * package-private fields are shared state read and written by the listener and task classes: menu
 * item, category dialog, then either MessageSendTask or the result listener. Picking an image
 * leads from onActivityResult through ImageUploadTask to uploadBitmap, which first fetches an
 * upload address with getUploadUrl.
 */
package com.lornerex.msg.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.EditText;
import android.widget.ImageView;

import com.lornerex.msg.R;
import com.lornerex.msg.data.PostCatModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.lornerex.msg.util.ServiceFactory;
import com.alvatix.api.request.AlvatixApi;
import com.jpardogo.android.googleprogressbar.library.FoldingCirclesDrawable;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class PostEditorFragment extends Fragment {
	 /**
	  * Created in onCreate, so it is only usable by MessageSendTask after the fragment has been
	  * created.
	  */
	 AlvatixApi api;
	
	LinearLayoutManager layoutManager = null;
	 
	 EditText msgEditor;
	 DialogResultListener listener;
	 boolean sending = false;
	 /**
	  * Null means the fragment was opened without text. When set, FormatChoiceListener keeps
	  * replacing it with styled versions of originalText.
	  */
	 String initialText = null;
	 String originalText = null;
	 /**
	  * Stays "0" unless the arguments carry text; it is passed through to the listener with the
	  * result.
	  */
	 String postId = "0";
	 /**
	  * "0" means no image. Otherwise onCreateView either loads it as a remote address or
	  * re-uploads it as a local URI.
	  */
	 String imageUrl = "0";
	 
	 /**
	  * Stays -1 until the arguments give the action. A value of 7 makes the send
	  * paths post through the API; any other value hands the draft to the listener.
	  */
	 int postAction = -1;
	 /**
	  * One-based category number; showCategoryDialog checks row catId - 1, so the default 1
	  * preselects the first row.
	  */
	 int catId = 1;
	 /**
	  * True while ImageUploadTask runs; the post menu item refuses to send meanwhile.
	  */
	 boolean uploadingImage = false;
	 /**
	  * "0" means no image; the send paths treat any other value as content, so a post may have an
	  * image and no text.
	  */
	 String imageKey = "0";
	 /**
	  * Set from the image view in onActivityResult or loadImageFromUri, then compressed and sent
	  * by uploadBitmap.
	  */
	 Bitmap bitmap;
	 ImageView imageView;
	 GoogleProgressBar progressBar;
	 RecyclerView recyclerView;
	
	 /**
	  * The type argument must parse as an integer here, or newInstance throws before the fragment
	  * exists.
	  */
	 public static PostEditorFragment newInstance(int postAction,String postText, String postId,String type,String postImg) {
		 PostEditorFragment fr = new PostEditorFragment();
		 Bundle bundle = new Bundle();
		 bundle.putInt("post_action", postAction);
		 bundle.putString("id", postId);
		 bundle.putInt("cat", Integer.parseInt(type));
		 bundle.putString("msg", postText);
		 bundle.putString("img", postImg);
		 fr.setArguments(bundle);
		 return fr;
	 }
	 
	 @Override
	    public void onCreate(Bundle savedInstance) {
	        super.onCreate(savedInstance);
	        setHasOptionsMenu(true);

	        Bundle args = getArguments();
	        if(args!=null){
	        	// Expects a "msg" argument; the action is stored whether or not text is given.
	        	int action = args.getInt("post_action");
	        	String msg = args.getString("msg");
	        	postAction = action;
	        	// The hub's add-post opens this with "": no initial text, as "0" says.
	        	if(msg.isEmpty()) msg = "0";
	        	// The post id is only taken when there is text to edit, so a new post keeps postId
	        	// "0".
	        	if(!msg.equals("0")){
	        		initialText = msg;
	        		originalText = initialText;
	        		postAction = action;
	        		postId = args.getString("id");
	        	}
	        	
	        	 // Category and image are read for new and edited posts alike, unlike the post id.
	        	 try {
					catId = args.getInt("cat");
					imageUrl = args.getString("img");
				} catch (Exception e) {
					e.printStackTrace();
				}
	        	// Action 9 is reported as "EDIT"; every other action is reported as "STATUS".
	        	String actionName = "STATUS";
	        	if(action==9)
	        		actionName = "EDIT";
	        	AppUtils.sendScreenView(actionName);
	        	
	        }
	        
	        api = ServiceFactory.createApi(getContext());
	    }
		
	/**
	 * Lists the categories held in PostsFragment.postCatList and lets CategoryChoiceListener act
	 * on the tap; the sendMsg argument does not change what it does.
	 */
	void showCategoryDialog(boolean sendMsg){
		List<String> postCat = new ArrayList<>();
		try {
			// With no categories loaded yet, a wait toast is shown and no dialog opens.
			if (PostsFragment.postCatList.isEmpty()) {
				AppUtils.showStyledToast(getString(R.string.wait), 6);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Each entry's iconUrl field supplies the label shown for that row.
        for(PostCatModel cat : PostsFragment.postCatList)
        	postCat.add(cat.iconUrl);

        String[] catsArr = new String[postCat.size()];
        // Example: catId 3 preselects the third row, index 2.
        int checkedRow = catId -1;
        builder.setTitle(getString(R.string.choose_post_cat)).setSingleChoiceItems(postCat.toArray(catsArr), checkedRow, new CategoryChoiceListener(this ));
        
        builder.create().show();
	}
	
	/**
	 * Asks the server with a GET for a fresh upload address and returns the first line of the
	 * reply. Any failure returns null, and then uploadBitmap's URL constructor throws and the
	 * upload returns "error".
	 */
	private String getUploadUrl(){
		String result = null;
		try{
			AppUtils.logDebug("GET Uploading URL");
				URL url = new URL(ServiceFactory.url("https://postservice.example/upload"));
				
				 HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				  connection.setDoInput(true);
				  connection.setRequestMethod("GET");
				  
				  connection.connect();
				  try {
				  Scanner s = new Scanner(connection.getInputStream());
				       // Only the first line is used; further lines are ignored.
				       result = s.nextLine();
				       AppUtils.logMessage("getUploadUrl",result);
				       s.close();
				  } finally {
				       // An empty or failed read skips s.close(); this releases its stream too.
				       connection.disconnect();
				  }
			
	        return result ;
		}
		catch(Exception ex){
			ex.printStackTrace();
			result = null;
		}
		
		return result ;
	}
	/**
	 * Shown after row 0 of the category list: the positive button reopens the list, and the
	 * negative button sends with the current catId through SendClickListener.
	 */
	final void showChangeCatDialog(){
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
		builder.setMessage(getString(R.string.choose_post_cat_new))
        .setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(getString(R.string.change_post_cat),new ShowCatDialogListener(this))
        .setNegativeButton(getString(R.string.dialog_continue), new SendClickListener(this));
 builder.create().show();
	}
	 @Override
	    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		 // Cleared first so only this fragment's post_msg items appear, not items already added by
		 // the host.
		 menu.clear();
		    inflater.inflate(R.menu.post_msg, menu);
		   
		    super.onCreateOptionsMenu(menu, inflater);
		}
	 
	 public void setListener(DialogResultListener listener) {
		    this.listener = listener;
		}
	  
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	       
	        try {
	            
	            switch (item.getItemId()) {
	                
	                case R.id.action_post2:
	                	// A post during an upload would be sent before imageKey holds the new key,
	                	// so it is refused with a toast.
	                	if(uploadingImage){
	                		AppUtils.showStyledToast(getString(R.string.wait_img_upload), 6);
	                		break;
	                	}
	                	
	                		onPostClicked();
		                
		                break;
	                case R.id.action_format2:
	                	
	                	if(msgEditor !=null){
	                		// Styling needs existing text; an empty editor gets a red toast
	                		// instead.
	                		if(msgEditor.getText().length()>0){
	                			showFormatDialog();
	                		}
	                		else{
	                			AppUtils.showStyledToast(getString(R.string.init_wait_text), Color.RED);
	                		}
	                	}
	                
	                    break;
	                case R.id.action_choose_cat:
	                	
	                	if(msgEditor !=null){
	                		// With empty text the category menu does nothing and shows no message.
	                		if(msgEditor.getText().length()>0){
	                			showCategoryDialog(false);
	                		}
	                	
	                	}
	                
	                    break;
	               
	            }
	            
			} catch (Exception e) {
				e.printStackTrace();
			}
	        // The super result is returned for every item, including the ones handled here.
	        return super.onOptionsItemSelected(item);
	    }
	 
	 /**
	  * Reads the whole stream, joins the lines without line breaks and always closes the stream.
	  * If a read fails, the text read so far is returned.
	  */
	 private String readStream(InputStream is) {
		    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		    StringBuilder sb = new StringBuilder();
		    String line = null;
		    try {
		        while ((line = reader.readLine()) != null) {
		            sb.append(line);
		        }
		    } catch (IOException e) {
		        e.printStackTrace();
		    } finally {
		        try {
		            is.close();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		    }
			return sb.toString();
		}
	 
	/**
	 * Sends the bitmap as a JPEG in a multipart POST to the address from getUploadUrl and returns
	 * the reply body, which ImageUploadTask stores as the image key. Any failure returns "error".
	 * Only the bitmap is used for the body; the other arguments do not reach the request.
	 */
	public String uploadBitmap(Bitmap bitmap,String x, String path, String y) {
	    HttpURLConnection connection = null;
	    DataOutputStream outputStream = null;
	    byte[] buffer = new byte[0];
	    try{
	        ByteArrayOutputStream bos = new ByteArrayOutputStream();
	        // Quality 75 matches the size check in onActivityResult. If compression fails, buffer
	        // stays empty and an empty file part is still sent.
	        bitmap.compress(CompressFormat.JPEG, 75, bos);
	        buffer =  bos.toByteArray();
	        bos.close();
	    }
	    catch(Exception ex){
	    	ex.printStackTrace();
	    }
	   
	    // This is a blocking network call, so uploadBitmap must run off the UI thread, as
	    // ImageUploadTask does.
	    String urlServer =getUploadUrl();
	    String lineEnd = "\r\n";
	    
	    String twoHyphens = "--";
	    // Asterisks around the current time in milliseconds make a boundary that should not appear
	    // inside the JPEG bytes.
	    String boundary =  "*****"+Long.toString(System.currentTimeMillis())+"*****";
	    
	    int bytesAvailable, bufferSize;
	    
	    String serverResponseMessage = "";

		try
	    {
	        //------------------ CLIENT REQUEST
	    	
	        URL url = new URL(urlServer);
	    	
	        // Open a HTTP connection to the URL
	        connection = (HttpURLConnection) url.openConnection();
	        // Allow Inputs
	        connection.setDoInput(true);
	        // Allow Outputs
	        connection.setDoOutput(true);
	        // Don't use a cached copy.
	        connection.setUseCaches(false);
	        // Use a post method.
	        connection.setRequestMethod("POST");
	        connection.setRequestProperty("Connection", "Keep-Alive");
	        connection.setRequestProperty("User-Agent", "Android Multipart HTTP Client 1.0");
	        // The boundary declared here must match every delimiter written below, including the
	        // closing one with two trailing hyphens.
	        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary="+boundary);
	
	        outputStream = new DataOutputStream( connection.getOutputStream() );
	        outputStream.writeBytes(twoHyphens + boundary + lineEnd);
	        String attachmentName = "myFile";
	        String attachmentFileName = "forest.jpg";
	        String crlf = "\r\n";
	        
	        // The file part is named myFile with a fixed file name, whatever the picked file was
	        // called.
	        outputStream.writeBytes("Content-Disposition: form-data; name=\"" + attachmentName + "\"; filename=\"" + attachmentFileName + "\"" + crlf);
	        outputStream.writeBytes("Content-Type: image/jpeg" + crlf);
	        outputStream.writeBytes("Content-Transfer-Encoding: binary" + crlf);
	        outputStream.writeBytes(crlf);
	        
	        // the whole image is sent
	        bytesAvailable = buffer.length;
	        bufferSize = bytesAvailable;
	         
	        byte[] buf = new byte[bufferSize];
	                outputStream.write(   buffer, 0, bufferSize );
	        
	         outputStream.writeBytes(crlf);
	        
	        // Two fixed text fields follow the file; each "name=value" pair becomes its own part.
	        // Example: "n1=1" gives a part named n1 with body 1.
	        String value = "n1=1&n2=2";
			String[] valuesArr = value.split("&");
			for(String val : valuesArr)
			{
	           
				outputStream.writeBytes(twoHyphens + boundary + crlf);
				
				String[] values = val.split("=");
				
				outputStream.writeBytes("Content-Disposition: form-data; name=\"" + values[0]+"\""+ crlf);
				outputStream.writeBytes("Content-Type: text/plain" + crlf);
				outputStream.writeBytes(crlf);
				outputStream.writeBytes(values[1]);
				outputStream.writeBytes(crlf);
			}
	        
	        // send multipart form data necessary after file data...
	        outputStream.writeBytes(twoHyphens + boundary + twoHyphens + crlf);
	        
	         // Asking for the response sends the request; the reply body is returned as the image
	         // key.
	         InputStream response = connection.getInputStream();
	       
	         serverResponseMessage = readStream(response);

            response.close();
	         outputStream.flush();
	        
	        outputStream.close();
	    }
	    catch (Exception ex)
	    {
	    	// "error" replaces any partial reply, so callers see a fixed value on failure.
	    	serverResponseMessage = "error";
	    	ex.printStackTrace();
	    }
	    finally
	    {
	    	// Also closes the request and response streams that an error left open.
	    	if (connection != null)
	    		connection.disconnect();
	    }
	    return serverResponseMessage;
	} 

	 /**
	  * Offers the style names from AppUtils.getTranslatedNames; the tapped index goes to
	  * FormatChoiceListener, which uses it as the style index.
	  */
	 public void showFormatDialog() {
		 
		 if(msgEditor!=null&&msgEditor.getText().length()==0){
			 AppUtils.showStyledToast(getString(R.string.no_text), 6);
			 return;
		 }
		 
		 AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		    builder.setTitle("قم بإختيار نوع الزخرفة");
		    String[] arr = AppUtils.getTranslatedNames();
		    
		   builder.setItems(arr, new FormatChoiceListener(this));
		    AlertDialog dialog = builder.create();
		    dialog.show();
	  }
	 private void onPostClicked(){
		 showCategoryDialog(true);
		 
	 }
	 
	 /**
	  * Request code 1 is the one onActivityResult handles; any other code is ignored there.
	  */
	 final void pickImage(){
		 Intent i = new Intent(
                 Intent.ACTION_GET_CONTENT);
         i.setType("image/*");
         startActivityForResult(i, 1);
	 }
	
	     @Override
		public void onActivityResult(int requestCode,int resultcode,Intent i){
	    	 super.onActivityResult(requestCode, resultcode, i);
	    	 switch(requestCode){
	    	 case 1:
	    		 if(resultcode == android.app.Activity.RESULT_OK){
					 // Only a result of RESULT_OK proceeds; a cancelled picker changes nothing.
					 Uri uri = i.getData();

					 imageView.setImageURI(uri);
					
					 imageView.setDrawingCacheEnabled(true);
					 // The bitmap is taken back from the image view, so the drawable it sets must
					 // be a BitmapDrawable, or the cast throws.
					 bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap(); 
					 imageView.setDrawingCacheEnabled(false);
					 
					 int imageSize = 0;
					 try{
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
					        bitmap.compress(CompressFormat.JPEG, 75, bos);
					        byte[] buffer =  bos.toByteArray();
					         imageSize = buffer.length;
					        bos.close();
					    }
					    catch(Exception ex){
					    	ex.printStackTrace();
					    }
					 // The limit is 5 × 1024 × 1024 = 5,242,880 bytes of JPEG at quality 75.
					 // Example: a 6,000,000-byte result is refused with a toast and not uploaded.
					 if(imageSize>=1024*1024*5){
						 AppUtils.showStyledToast(getString(R.string.image_is_big), 6);
					 }
					 else{
						 // The path goes to the task as its parameter; the upload itself reads the
						 // bitmap field.
						 String path = uri.getPath();
						new ImageUploadTask(this).execute(path);
						
					 }
					
				}
	    	 }
	     }
	 @Override
	    public View onCreateView(
	            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        // Inflate the layout containing a title and body text.
	        View rootView = inflater
	                .inflate(R.layout.fragment_post_status, container, false);

	        // Text passed in through the arguments is shown here, after onCreate has stored it.
	        msgEditor = (EditText)rootView.findViewById(R.id.msg_editor);
	      
	        if(initialText!=null)
	        	msgEditor.setText(initialText);
	        progressBar = (GoogleProgressBar) rootView.findViewById(R.id.progressBar1);
	        Drawable indeterminateDrawable = new FoldingCirclesDrawable.Builder(getActivity()).build();
	        progressBar.setIndeterminateDrawable(indeterminateDrawable);
	        imageView = (ImageView)rootView.findViewById(R.id.imageView4);
	        recyclerView  = (RecyclerView)rootView.findViewById(R.id.msg_id);
	        layoutManager
            = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        
        // The recycler gets a one-column grid; the horizontal layoutManager field built above is
        // not attached to it.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);
        
        recyclerView.setLayoutManager(mLayoutManager);
        rootView.findViewById(R.id.add_img).setOnClickListener(new AddImageClickListener(this));
        // The add-image button shows only when the stored allowImgKey preference is true; it
        // defaults to hidden.
        rootView.findViewById(R.id.add_img).setVisibility(AppUtils.getStoredBoolean(PrefKeys.allowImgKey, false) ? View.VISIBLE:View.GONE);
        // The recycler appears only after this view is tapped.
        rootView.findViewById(R.id.textView4).setOnClickListener(new ShowRecyclerClickListener(this));
        
        // An imageUrl starting with "http" is passed to Picasso. Any other value other than "0"
        // is parsed as a local URI and uploaded again, like a newly picked image.
        if(!imageUrl.equals("0")&&isAdded()){
        	if(imageUrl.startsWith("http")){
        	try {
        		com.squareup.picasso.Picasso.with(getActivity()).load(imageUrl).into(imageView);
			} catch (Exception e) {
				e.printStackTrace();
			}
        	}
        	else{
        		try {
        		 loadImageFromUri();
        		} catch (Exception e) {
            e.printStackTrace();
        }
        	}
        
        }
	        
	        return rootView;
	 }
	 
	 @Override
	    public void onDetach() {
	        super.onDetach();
	        
	    }

	/**
	 * Does the same as the picked-image path in onActivityResult, but for the URI in imageUrl: it
	 * shows the image, takes back its bitmap, checks the 5 MiB limit and uploads it so a new
	 * imageKey is set.
	 */
	private void loadImageFromUri() {
	        	Uri uri = Uri.parse(imageUrl);
	    		
	    		 imageView.setImageURI(uri);

					 imageView.setDrawingCacheEnabled(true);
					 bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap(); 
					 imageView.setDrawingCacheEnabled(false);
					 
					 int imageSize = 0;
					 try{
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
					        bitmap.compress(CompressFormat.JPEG, 75, bos);
					        byte[] buffer =  bos.toByteArray();
					         imageSize = buffer.length;
					        bos.close();
					    }
					    catch(Exception ex){
					    	ex.printStackTrace();
					    }
					 // Same limit as for a newly picked image: 5,242,880 bytes or more is refused.
					 if(imageSize>=1024*1024*5){
						 AppUtils.showStyledToast(getString(R.string.image_is_big), 6);
					 }
					 else{
						 String path = uri.getPath();
						new ImageUploadTask(this).execute(path);
					 }
	}
}
