/*
 * Shows a list of messages in a RecyclerView, read from MessageDao according to msgType (category,
 * favorites, top, new or a filtered search), with extra rows such as a trailing loading row, one
 * promo row and native ad rows added into the same list as blank MsgModel entries told apart by
 * their priority value. onCreate reads the type and category, then calls loadMessages to fill
 * messages; onCreateView builds the view and setupAdapter wraps the list in a MsgAdapter. Row
 * actions come back from the adapter through onItemAction into onItemClicked, which opens a pager,
 * shares, copies or stores a bookmark. While HomeActivity reports an interstitial showing, the
 * action is parked in the pending fields and replayed by onResume. Submitting a search switches
 * the fragment to type 6 with a LIKE filter, then reloads and rebuilds the adapter.
 */
package com.lornerex.msg.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.R;
import com.lornerex.msg.adapter.ItemRotateAnimator;
import com.lornerex.msg.adapter.MsgAdapter;
import com.lornerex.msg.adapter.OnItemSwappedListener;
import com.lornerex.msg.data.MsgModel;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.lornerex.msg.util.ThemeManager;
import com.facebook.share.model.ShareLinkContent;

import java.util.ArrayList;
import java.util.List;

public class CatsListFragment extends android.support.v4.app.Fragment implements
		SearchView.OnCloseListener, SearchView.OnQueryTextListener,
		OnItemSwappedListener {

	RecyclerView recyclerView;
	private SearchView searchView;
	/**
	 * Row waiting to be replayed by onResume; -1 means no action is pending.
	 */
	int pendingPosition = -1;
	String pendingText = "";
	/**
	 * Action code (1 to 6, as in onItemClicked) kept with pendingPosition for the replay.
	 */
	int pendingAction = 1;
	private String searchQuery;
	/**
	 * Step state for nextAdViewType, which moves it through 10, 20 up to 60 before wrapping.
	 */
	int rotationCounter = 0;
	int lastPosition = -1;
	private int loadingState = 0;
	/**
	 * Selects the query in loadMessages: 1 category, 2 favorites, 3 top, 4 new, 6 filtered by
	 * msgFilter.
	 */
	int msgType = 0;
	String categoryId = "0";
	/**
	 * SQL WHERE fragment used only when msgType is 6; it is saved and restored with the instance
	 * state.
	 */
	String msgFilter = " id = 0";
	android.support.v7.app.AlertDialog fontSizeDialog;
	/**
	 * Null until loadMessages runs; the promo, loading and ad rows are added to this same list, so
	 * positions passed around index into it with those rows included.
	 */
	List<MsgModel> messages = null;
	public android.support.v7.app.AppCompatActivity activity;
	protected Handler handler = new Handler();
	MsgAdapter adapter;
	GridLayoutManager gridLayoutManager = null;
	LinearLayoutManager linearLayoutManager = null;
	private Handler refreshHandler = new Handler();
	long refreshInterval = 60 * 1000l;
	MenuItem fontSizeItem = null;
	List<MsgModel> pendingList = new ArrayList<>();

	public CatsListFragment() {

	}

	@Override
	public boolean onClose() {
		if (fontSizeItem != null) {
			fontSizeItem.setVisible(true);
		}
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The edit and delete entries are added after the superclass call and menu.close();
		// onContextItemSelected only toasts the chosen title.
		menu.close();
		menu.add(0, R.id.action_edit, 0, getString(R.string.edit_post));
		menu.add(0, R.id.action_delete, 0, getString(R.string.delete_post));
	}

	@Override
	public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstance) {
		View rootView = inflater.inflate(R.layout.fragment_message_list2,
				container, false);

		recyclerView = (RecyclerView) rootView.findViewById(R.id.msg_id);
		linearLayoutManager = new LinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL, false);
		// The grid manager is built with the column count from resources but the linear one is
		// attached; setupAdapter still reads the grid manager's first visible position.
		gridLayoutManager = new GridLayoutManager(getActivity(), getResources()
				.getInteger(R.integer.msg_columns));
		ItemRotateAnimator itemRotateAnimator = new ItemRotateAnimator();
		itemRotateAnimator.setContext(getActivity());

		recyclerView.setLayoutManager(linearLayoutManager);

		Resources.Theme theme = getActivity().getTheme();
		TypedArray ta = theme.obtainStyledAttributes(
				ThemeManager.getThemeResId(),
				new int[] { R.attr.dividerColor });
		int dividerColor = ta.getResourceId(0, R.attr.dividerColor);
		ta.recycle();
		// A failure to resolve the theme background only logs, leaving the default background.
		try {
			recyclerView.setBackgroundColor(AppUtils
					.getThemeColor(android.R.attr.colorBackground));
		} catch (Exception e1) {
			try {
				e1.printStackTrace();
			} catch (Exception e) {e.printStackTrace();}
		}

		// Filter and query come back from the saved state here as well as in onCreate, so the
		// adapter built below gets the restored search query.
		if (savedInstance != null) {
			msgFilter = savedInstance.getString("msg_filter");
			searchQuery = savedInstance.getString("msg_query");
		}
		AppUtils.logInt("MsgListFrg onCreateView", msgType);
		setupAdapter();
		if (messages != null) {

			// For category lists the first message's text loses its leading R.string.masgat prefix
			// and the space after it, then the adapter is told to redraw.
			switch (msgType) {
			case 1:
				try {
					if (messages != null && !messages.isEmpty()) {
						messages.get(0).text = messages.get(0).text.replace(getString(R.string.masgat) +" ", "");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			default:
				break;
			}
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
		// After a restore the adapter is built a second time, after the text change above.
		if (savedInstance != null) {
			setupAdapter();
		}

		// The cast throws if the host is not a HomeActivity; that is caught so the view is still
		// returned.
		try {
			((HomeActivity) getActivity()).setToolbarTitle("");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	/**
	 * Passes the type and category under the same keys that onCreate() reads back.
	 */
	public static CatsListFragment newInstance(int msgType, String categoryID) {
		Bundle args = new Bundle();

		args.putInt("MSG_TYPE", msgType);
		args.putString("cat_id", categoryID);

		CatsListFragment catsListFragment = new CatsListFragment();
		catsListFragment.setArguments(args);
		return catsListFragment;
	}


	private void showPosts() {

		// Without a network the user only gets a toast and nothing else happens.
		if (!AppUtils.isNetworkAvailable()) {
			AppUtils.showStyledToast(getString(R.string.no_internet), 6);
			return;
		}
		boolean isAsked = AppUtils.getStoredBoolean(
				PrefKeys.askToShowPostsKey, false);

		// Until the "asked" preference is set, a dialog is shown whose OK and Not-now buttons are
		// handled by PostListClickListener and DismissClickListener; once it is set,
		// PostListFragment2 with type 16 and this category replaces the container and goes on the
		// back stack.
		if (!isAsked) {
			final android.support.v7.app.AlertDialog dlg;
			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
			builder.setMessage(getString(R.string.show_posts))
					.setTitle(R.string.title_activity_posts)
					.setPositiveButton(getString(R.string.dialog_ok),
							new PostListClickListener(this))
					.setNegativeButton(getString(R.string.not_now), new DismissClickListener(this));
			dlg = builder.create();

			dlg.show();
		} else {

			PostListFragment2 topFragment = PostListFragment2.newInstance(16,
					categoryId);

			android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager()
					.beginTransaction();

			ft.replace(R.id.container, topFragment, "msg_post_list");
			ft.addToBackStack(null);
			ft.commit();

		}
	}

	/**
	 * Builds a new MsgAdapter on every call around the current messages list, copying in the type,
	 * search query and this fragment as the swap listener, so it must run again after messages is
	 * replaced.
	 */
	public void setupAdapter() {
		try {
			if(activity==null){
				AppUtils.logDebug("Activity Null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			int pos = -1;
			try {
				// The first visible grid position is taken before the new adapter is attached and
				// scrolled back to afterwards; -1 means nothing is restored.
				if (gridLayoutManager != null) {
					pos = gridLayoutManager.findFirstVisibleItemPosition();
				}
				adapter = new MsgAdapter(messages, getActivity());
				adapter.setMsgType(msgType);
				adapter.setAnimationEnabled(true);
				adapter.setOnItemSwappedListener(this);
				adapter.setSearchQuery(searchQuery);
				if (recyclerView != null)
					recyclerView.setAdapter(adapter);
				if (gridLayoutManager != null && pos >= 0)
					gridLayoutManager.scrollToPosition(pos);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Set outside the inner try so the load-more listener is still attached if attaching
			// to the RecyclerView failed.
			adapter.setOnLoadMoreListener(new LoadMoreAdapterListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when attached to a HomeActivity whose maybeShowInterstitial returns true; detached
	 * state or any exception gives false, so the action then runs at once.
	 */
	private boolean isHomeShowing() {
		boolean result = false;
		try {
			if (getActivity() == null || !isAdded())
				return false;
			result = ((HomeActivity) getActivity()).maybeShowInterstitial();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Action codes: 1 opens MessagePagerFragment on the whole list, 2 shares through a chooser, 3
	 * copies the title, 4 shares to a fixed package, 5 stores a bookmark and 6 shares to Facebook.
	 * position must be a valid index into messages, as it is read before anything else.
	 */
	public void onItemClicked(final int position, int action, String text) {
		pendingAction = action;
		pendingText = text;
		MsgModel msg = messages.get(position);
		if (isAdded() && getActivity() != null)
			AppUtils.context = getActivity();

		// While the home screen is showing, the action is kept and replayed in onResume()
		if (!isHomeShowing()) {
			switch (action) {
			case 1:
				MessagePagerFragment msgFragment = MessagePagerFragment
						.newInstance(msgType, messages.get(position).date,
								msgFilter, position, (ArrayList) messages);

				AppUtils.logMessage("SELECT", messages.get(position).id);

				android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager()
						.beginTransaction();
				ft.replace(R.id.container, msgFragment, "msg_pager");
				ft.addToBackStack(null);
				ft.commit();
				break;
			case 2:
				showShareDialog(position,"");
				// Integer.valueOf needs a numeric msg.id; a non-numeric id throws out of this
				// method.
				AppUtils.sendEvent("Share", msg.date, msg.id, Integer.valueOf(msg.id));
				break;
			case 3:
				Snackbar.make(recyclerView, getString(R.string.msg_copied), Snackbar.LENGTH_SHORT)
						.setAction("Action", null).show();
				AppUtils.copyToClipboard(messages.get(position).title);
				break;
			case 4:
				showShareDialog(position,"com.whatsapp");
				AppUtils.sendEvent("Share", msg.date, msg.id, Integer.valueOf(msg.id));
				break;
			case 5:
				// Bookmark keys are per category for type 1 and per type otherwise; category "5"
				// gives the key "1_5", type 4 gives "4". The read flag is what the bookmark menu
				// action searches for.
				if (msgType == 1) {
					AppUtils.storeIntAsync(Integer.toString(msgType) + "_"
							+ categoryId,
							Integer.parseInt(messages.get(position).id));
				} else {
					AppUtils.storeIntAsync(Integer.toString(msgType),
							Integer.parseInt(messages.get(position).id));
				}
				messages.get(position).read = true;

				break;
			case 6:
				showShareDialog(position,"face");
				MsgModel msgModel = messages.get(position);
				AppUtils.sendEvent("Share", msgModel.date, msgModel.id, Integer.valueOf(msgModel.id));
				break;
			}
			// Cleared after running so onResume does not replay the same action again.
			pendingPosition = -1;
		} else {
			// Only the position is set here; action and text were stored at the top, so the replay
			// repeats the full call.
			pendingPosition = position;
		}

	}

	/**
	 * The link is the stored "fb_share_link" prefix plus msg.id and "&img=0"; the title is
	 * msg.text and the description is msg.title with its line breaks turned into spaces.
	 */
	private void shareToFacebook(MsgModel msg) {
		try {

			String fbLink = AppUtils.getStoredStringOrDefault("fb_share_link", "http://share.example/share/page.aspx?app=com.example.msg&id=");
			
			
			fbLink = fbLink+ msg.id;
			fbLink += "&img=0";
			AppUtils.logDebug(fbLink);
			String imageUrl = AppUtils.getStoredStringOrDefault("fb_share_image", "https://images.example/fb_logo.png");
			String appVersion = getActivity().getPackageManager()
					.getPackageInfo(getActivity().getPackageName(), 0).versionName;
			ShareLinkContent content = new com.facebook.share.model.ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(fbLink)).setContentTitle(msg.text)
					.setContentDescription(msg.title.replace("\n\t", " ").replace("\n", " "))
					.setImageUrl(Uri.parse(imageUrl)).build();

			com.facebook.share.widget.ShareDialog shareDialog = new com.facebook.share.widget.ShareDialog(this);
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			i.putExtra(Intent.EXTRA_SUBJECT, msg.text);
			i.putExtra(Intent.EXTRA_TEXT,
					fbLink);

			// The SDK ShareDialog is shown only when it reports it can show link content; any
			// exception on the way gives the "no Facebook installed" toast.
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

	/**
	 * Adds a blank MsgModel with priority 13 at pos; offline nothing is added, so callers cannot
	 * assume the list grew.
	 */
	private void insertFeatureRowAt(int pos) {
		MsgModel msg = new MsgModel();
		msg.priority = 13;
		if (AppUtils.isNetworkAvailable())
			messages.add(pos, msg);

	}

	private void insertHeaderRowAt(int pos) {
		MsgModel msg = new MsgModel();
		msg.priority = 2;
		if (AppUtils.isNetworkAvailable())
			messages.add(pos, msg);

	}

	private void insertShareRowAt(int pos) {
		MsgModel msg = new MsgModel();
		msg.priority = 3;
		if (AppUtils.isNetworkAvailable())
			messages.add(pos, msg);

	}

	private void insertPromoRowAt(int pos) {
		MsgModel msg = new MsgModel();
		msg.priority = 4;
		if (AppUtils.isNetworkAvailable())
			messages.add(pos, msg);

	}

	/**
	 * Inserts at most one row, trying in order rate (priority 2), like (13), invite (4) and
	 * recommend (3), each only while its "done" flag is false and its timer has elapsed.
	 */
	private void addPromoRows() {
		int promoIndex = AppUtils.getStoredInt("rate_pos", 3);
		// A category list ends with its loading row: a promo row at the end goes before it.
		if (msgType == 1 && promoIndex == messages.size()) promoIndex--;
		if (!AppUtils.getStoredBoolean(PrefKeys.ratedKey, false)
				&&AppUtils.isTimeElapsed(PrefKeys.showRateKey)) {
			insertHeaderRowAt(promoIndex);
		} else if (!AppUtils.getStoredBoolean(PrefKeys.facebookLikedKey, false)
				&& AppUtils.isTimeElapsed(PrefKeys.showFacebookKey)) {
			insertFeatureRowAt(promoIndex);
		} else if (!AppUtils.getStoredBoolean(PrefKeys.inviteKey, false)
				&& AppUtils.isTimeElapsed(PrefKeys.showInviteKey)) {
			insertPromoRowAt(promoIndex);
		} else if (!AppUtils.getStoredBoolean(PrefKeys.recommendedKey, false)
				&& AppUtils.isTimeElapsed(PrefKeys.showRecommendKey)) {
			insertShareRowAt(promoIndex);
		}


	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// Expands the search view, the only path into a filtered search from the menu.
		case R.id.action_filter:
			if (searchView != null) {
				searchView.setIconified(false);
			}

			break;
		case R.id.action_posts:
			showPosts();
			break;
		case R.id.action_size1:
			showFontSizeDialog();
			break;
		case R.id.action_theme:
			showThemePicker();
			break;

		case R.id.action_bookmark:
			// Scroll to the bookmarked message
			for (int i = 0; i < messages.size(); i++) {
				// Scrolls to the first row flagged read, set by action 5 in onItemClicked.
				if (messages.get(i).read) {
					recyclerView.smoothScrollToPosition(i);
					break;
				}
			}

			if (msgType == 1
					&& AppUtils.getStoredInt(Integer.toString(msgType) + "_"
							+ categoryId, 0) == 0) {
			} else if (msgType != 1
					&& AppUtils.getStoredInt(Integer.toString(msgType), 0) == 0) {
			}

			break;
		default:
			return super.onOptionsItemSelected(item);

		}
		// Handled items return true so the activity does not process them again.
		return true;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// Clears first so items inflated by the activity or earlier calls are not duplicated.
		menu.clear();
		menuInflater.inflate(R.menu.list, menu);
		try {

			MenuItem item = menu.findItem(R.id.action_filter);
			fontSizeItem = menu.findItem(R.id.action_size1);
			searchView = (SearchView) item.getActionView();
			searchView.setOnQueryTextListener(this);
			// The search item is shown and kept expanded only for filtered lists (type 6); the
			// font size item is shown exactly when it is not.
			searchView.setIconified(msgType != 6);
			searchView.setQuery(searchQuery, false);

			searchView.setOnCloseListener(this);
			item.setVisible(msgType == 6);
			fontSizeItem.setVisible(msgType != 6);
			if (menu.findItem(R.id.action_bookmark) != null) {
				menu.findItem(R.id.action_bookmark).setVisible(
						(msgType == 1));
			}

			// A MULTIPLY filter with white keeps the icon's own colors.
			menu.findItem(R.id.action_posts)
					.getIcon()
					.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
			boolean isAsked = AppUtils.getStoredBoolean(
					PrefKeys.askToShowPostsKey, false);
			// The "!" badge stays until the user has been asked about posts, the same preference
			// showPosts checks.
			if (!isAsked) {
				setMenuBadge(menu.findItem(R.id.action_posts), "!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onCreateOptionsMenu(menu, menuInflater);
	}
	


	private void showFontSizeDialog() {
		android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(
				getActivity());
		int theme = ThemeManager.getThemeResId();
		Drawable curDrawable = null;
		if (isAdded() && getActivity() != null) {
			int[] drawableColor = new int[] { R.attr.iconColor, R.attr.iconColor };
			Resources.Theme resTheme = getActivity().getTheme();
			TypedArray ta = resTheme
					.obtainStyledAttributes(theme, drawableColor);
			int mainIconResID = ta.getResourceId(0, R.attr.iconColor);
			ta.recycle();

			
			int iconSelectedColor = android.support.v4.content.ContextCompat
					.getColor(getContext(),mainIconResID);
			PorterDuffColorFilter filter = new PorterDuffColorFilter(
					iconSelectedColor, PorterDuff.Mode.MULTIPLY);
			curDrawable = android.support.v4.content.ContextCompat.getDrawable(getContext(),R.drawable.ic_action_font_size);

			
			if (curDrawable != null) {
			}

		}

		getLayoutInflater();

		// The SeekBar ranges 0 to 100 and starts at the stored "font_size" (18 by default);
		// FontSizeSeekListener handles the changes.
		final SeekBar seek = new SeekBar(getActivity());
		seek.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		dialog.setView(seek);
		dialog.setTitle(getString(R.string.change_font_title));
		seek.setMax(100);
		int fontSize = AppUtils.getStoredInt("font_size", 18);
		seek.setProgress(fontSize);
		seek.setOnSeekBarChangeListener(new FontSizeSeekListener(this));
		fontSizeDialog = dialog.create();

		fontSizeDialog.show();

	}

	// Inserts an ad row every "native_ads_count" messages, starting at startIndex
	private void insertNativeAds(int startIndex) {
		// The step between ad rows must be positive; with 0, pos would never advance.
		int delay = AppUtils.getStoredInt("native_ads_count", 15);
		// Ads go only into category, new and types 8, 9 and 10 lists, online, with the in-list
		// native ad setting at 1 and its timer elapsed.
		if ((msgType == 1
				|| msgType == 4
				|| msgType == 10
				|| msgType == 8
				|| msgType == 9)
				&& AppUtils.isNetworkAvailable()
				&& AppUtils.getStoredInt(PrefKeys.showNativeAdsInMsgKey, 0) == 1
				&& AppUtils.isTimeElapsed(PrefKeys.showNativesKey)) {
			AppUtils.incrementCounter(PrefKeys.nativeAdsOrderKey, 2);
			// Each insert shifts later rows, so every step of delay counts the ad itself. With
			// delay 15 and 30 messages, ads go to 0, 15 and 30, leaving 14 messages between them.
			for (int pos = startIndex; pos < messages.size(); pos += delay) {
				// Stored type 1 rotates through nextAdViewType; type 2 uses 6 when
				// HomeActivity.fbNativeAds is non-empty and otherwise keeps 7; type 3 uses the
				// counter result, with 1 meaning 6 and any other value meaning the rotation.
				int type = AppUtils.getStoredInt(PrefKeys.nativeTypeKey, 1);
				int fbType = 7;
				if(type==1){
					fbType = nextAdViewType();
				}else if(type==2 && HomeActivity.fbNativeAds.size()>0){
					fbType = 6;
				}else if(type==3 ){
					int typeOrder = AppUtils.incrementCounter(PrefKeys.nativeAdsTypeOrderKey, 2);
					if(typeOrder==1){
						if (HomeActivity.fbNativeAds.size() <= 0) {
							// With no ads in fbNativeAds this slot gets no row, and the loop moves
							// on to the next step.
							continue;
						}
						fbType = 6;
					}else{
						fbType = nextAdViewType();
					}
				}
				MsgModel msg = new MsgModel();
				msg.priority = fbType;
				messages.add(pos, msg);
			}
		}

	}

	public void loadMessages() {
		AppUtils.logInt("MsgType", msgType);
		AppUtils.logDebug("Read Data");
		AppUtils.logDebug(categoryId);
		try {
			// Picks up the host activity here because loadMessages can run before
			// onActivityCreated.
			if(activity==null){
				if(isAdded())activity = (android.support.v7.app.AppCompatActivity) getActivity();
				AppUtils.logDebug("Activity Null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Types without a case (such as 8, 9 or 10) leave messages as it was, possibly null.
			switch (msgType) {
			case 3:
				messages = MessageDao.getTopMessages(getContext());
				// Resets the "top10_updated" flag once the top list has been read.
				AppUtils.storeBoolean("top10_updated", false);
				break;
			case 2:
				messages = MessageDao.getFavoriteMessages(getContext());
				break;
			case 4:
				messages = MessageDao.getNewMessages(getContext());
				AppUtils.storeIntAsync(PrefKeys.appStartTypeKey, 1);
				break;

			case 6:
				messages = MessageDao.getMessagesWhere(getContext(), msgFilter);
				AppUtils.sendScreenView("LIST " + "FILTERED");
				break;

			case 1:
				messages = MessageDao.queryRecentMessages(getContext(), categoryId);
				String val = "CAT " + categoryId;
				AppUtils.sendScreenView("LIST " + val);
				// Trailing row with priority 9 at the end of category lists; addPromoRows places
				// its row before it.
				MsgModel msg = new MsgModel();
				msg.priority = 9;
				messages.add(msg);
				break;
			}

			// Only category and new lists get promo and ad rows, and promo rows go in before the
			// ads are spaced from index 0.
			if (msgType == 1
					|| msgType == 4)

			{

				addPromoRows();

				insertNativeAds(0);
			}


		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		try
		{activity = (android.support.v7.app.AppCompatActivity) getActivity();
		}catch (Exception e){e.printStackTrace();}
		try {
			// Saved state is read first and the arguments second, so the type and category from
			// newInstance take precedence; filter and query come only from saved state.
			if (savedInstanceState != null) {
				msgType = savedInstanceState.getInt("MSG_TYPE");
				categoryId = savedInstanceState.getString("cat_id");
				msgFilter = savedInstanceState.getString("msg_filter");
				searchQuery = savedInstanceState.getString("msg_query");
			}
			Bundle bundle = getArguments();
			if (bundle != null) {
				msgType = bundle.getInt("MSG_TYPE");
				categoryId = bundle.getString("cat_id");
			}

			AppUtils.logInt("MsgListFrg onCreate", msgType);
			// Loading in onCreate means the list exists before onCreateView builds the adapter
			// around it.
			loadMessages();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AppUtils.showStyledToast((String) item.getTitle(), Toast.LENGTH_SHORT);
		return super.onContextItemSelected(item);
	}

	public void showThemePicker() {
		android.support.v7.app.AlertDialog.Builder themePicker = new android.support.v7.app.AlertDialog.Builder(getActivity());
		// The stored "themes" value must parse as an integer index into R.array.themes;
		// RestartAppClickListener handles the choice.
		int themeIndex = Integer.parseInt(AppUtils.getStoredStringOrDefault("themes", "0"));

		themePicker.setTitle(R.string.pick_theme).setSingleChoiceItems(R.array.themes, themeIndex,
				new RestartAppClickListener(this));
		themePicker.create().show();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Refreshes the activity reference, which showPosts and showShareDialog use to build their
		// dialogs.
		try
		{activity = (android.support.v7.app.AppCompatActivity) getActivity();
		}catch (Exception e){}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read back in onCreate() and in onCreateView().
		outState.putInt("MSG_TYPE", msgType);
		outState.putString("cat_id", categoryId);
		outState.putString("msg_filter", msgFilter);
		try {
			outState.putString("msg_query", searchQuery);
		} catch (Exception e) {
			outState.putString("msg_query", "");
		}
		AppUtils.logDebug("onSaveInstanceState " + msgFilter);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Returning false leaves the default behaviour; the list is filtered only on submit.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Example: the query it's gives " message like '%it''s%'", which loadMessages passes to
		// getMessagesWhere.
		msgType = 6;

		// Quotes are doubled so the query stays inside the SQL string literal
		msgFilter = " message like '%" + query.replace("'", "''") + "%'";

		searchQuery = query;
		// Reload first, because setupAdapter wraps whatever messages currently holds.
		loadMessages();
		setupAdapter();
		// Clearing focus hides the keyboard; returning true marks the submit as handled.
		searchView.clearFocus();
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			if (isAdded()) {
				// Sets a transparent icon on the action bar, so no app icon shows beside the
				// title.
				if (getActivity() != null && ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar() != null) {
					((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar()
							.setIcon(new ColorDrawable(
									android.support.v4.content.ContextCompat
											.getColor(activity, android.R.color.transparent)));
				}
				try {

					// Replays the parked action; onItemClicked checks isHomeShowing again, so the
					// action can be parked once more.
					if (pendingPosition != -1 && recyclerView != null) {
						onItemClicked(pendingPosition, pendingAction,
								pendingText);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onItemAction(final int position, final int action) {
		// Swipe actions from the adapter use the same codes as onItemClicked, with no text.
		onItemClicked(position, action, "");

	}

	/**
	 * Kept after a load of older messages; 0 once the rows are in.
	 */
	void setLoadingState(int state) {
		loadingState = state;
	}

	// Cycles through the ad view types 17, 27, ... 67
	public int nextAdViewType() {
		// Example: counter 50 becomes 60 and gives 67; the next call resets it to 0, then 10,
		// giving 17 again.
		if (rotationCounter == 60) {
			rotationCounter = 0;
		}

		return 7 + (rotationCounter += 10);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After three or more recorded native ad tries, lists switch from native ads to banners,
		// and HomeActivity runs its pending task.
		int tryCount = AppUtils.getStoredInt(PrefKeys.nativeAdsTriesKey, 0);
		if (tryCount >= 3) {
			AppUtils.storeIntAsync(PrefKeys.showNativeAdsInMsgKey, 0);
			AppUtils.storeIntAsync(PrefKeys.showNativeAdsInPostKey, 0);
			AppUtils.storeIntAsync(PrefKeys.showBannerAdsInMsgKey, 1);
			AppUtils.storeIntAsync(PrefKeys.showBannerAdsInPostKey, 1);
			try {
				if (getActivity() != null) {
					((HomeActivity) getActivity()).runPendingTask();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			if (searchView != null) {
				searchView.clearFocus();
			}
		} catch (Exception e) {e.printStackTrace();}
	}

	private void setMenuBadge(MenuItem menuItem, String badge) {
		try {

			// The BadgeDrawable is layered over the item's current icon, so the icon stays visible
			// under the badge text.
			BadgeDrawable badgeDrawable = new BadgeDrawable(getContext(), 2);
			badgeDrawable.setText(badge);
			Drawable[] drawables = { menuItem.getIcon(), badgeDrawable};
			LayerDrawable layerDrawable = new LayerDrawable(drawables);
			menuItem.setIcon(layerDrawable);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Yes goes to MsgDetailClickListener with the position, No to MsgActionClickListener with the
	 * position and packageName.
	 */
	private void showShareDialog(final int position,final String packageName) {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
		builder.setMessage(getString(R.string.edit_share))
		.setTitle(R.string.share_title)
		.setPositiveButton(getString(R.string.dialog_yes), new MsgDetailClickListener(CatsListFragment.this,position))
		.setNegativeButton(getString(R.string.dialog_no), new MsgActionClickListener(CatsListFragment.this, position, packageName));

		android.support.v7.app.AlertDialog dlg = builder.create();
		dlg.show();
	}
	public void shareToApp(MsgModel message,String packageName) {
		try {

			Intent msgShareIntent = new Intent(android.content.Intent.ACTION_SEND);

			msgShareIntent.setType("text/plain");

			msgShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message.title);

			// "face" goes to the Facebook share; an empty package name or one not installed falls
			// back to the system chooser; otherwise the intent targets that package directly, and
			// a failure to start it is only logged.
			if (packageName.equals("face")) {
				shareToFacebook(message);
			} else {
				if (packageName.isEmpty() || !AppUtils.isPackageInstalled(packageName)) {
					msgShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(Intent.createChooser(msgShareIntent, getString(R.string.share_via)));
				} else {
					msgShareIntent.setPackage(packageName);
					msgShareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(msgShareIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
