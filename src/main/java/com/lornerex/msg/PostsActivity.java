/*
 * Main activity: it hosts fragments in R.id.container, runs the navigation drawer and toolbar,
 * routes sign-up, sign-in, share and deep-link intents, and loads banner, full-screen and native
 * ads. onCreate sets the static AppUtils.context and the theme, builds the Google API client, adds
 * the first PostsFragment, starts SignupActivity when no user is signed in, and then reads the
 * launching intent for an id extra, a data link or shared content. Results of the launched screens
 * come back through onActivityResult, keyed by request codes 5, 6, 1001 and inviteRequest. Native
 * ads are cached in static tables that other classes can read. The banner goes into adPanel
 * through adsRefreshTask, and maybeShowFullAd shows the interstitial in fullScreenAd once enough
 * clicks are counted.
 */
package com.lornerex.msg;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornerex.msg.data.PostCatModel;
import com.lornerex.msg.fragment.AccountListFragment;
import com.lornerex.msg.fragment.CategoriesFragment;
import com.lornerex.msg.fragment.MessageEditFragment;
import com.lornerex.msg.fragment.PostListFragment;
import com.lornerex.msg.fragment.PostsFragment;
import com.lornerex.msg.fragment.ResultCallback;
import com.lornerex.msg.fragment.ShareFragment;
import com.lornerex.msg.gcm.RegistrationIntentService;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.lornerex.msg.util.ServiceFactory;
import com.lornerex.msg.util.ThemeManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.common.ConnectionResult;
import com.alvatix.api.request.AlvatixApi;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class PostsActivity extends android.support.v7.app.AppCompatActivity implements
        ResultCallback,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
    static final Uri APP_URI = Uri.parse("app.example/Msg/Msg3.aspx?app=com.lornerex.ms&id=15863&img=0");
    public static Hashtable<String, com.google.android.gms.ads.formats.NativeAppInstallAd> admobNativeAds = new Hashtable<>();
    /**
     * Read by nextFbAd, which hands out its values in rotating order. Being static, its entries
     * outlive any single activity instance and are shared by every instance.
     */
    public static Hashtable<String, com.facebook.ads.NativeAd> fbNativeAds = new Hashtable<>();
    /**
     * Filled by addNativeAd and keyed by each ad's AppID text. featuredAds is initialised from
     * this field after it, so both names refer to the same table; an entry put here shows up under
     * featuredAds too, unless this field is later reassigned.
     */
    public static Hashtable<String, com.google.android.gms.ads.formats.NativeCustomTemplateAd> nativeAds = new Hashtable<>();
    /**
     * Holds ten color resource ids, not resolved color values, indexed 0 to 9. Resolve an entry
     * through the resources before using it as a color.
     */
    public static int[] themeColors = new int[]
            {
                    R.color.c1,
                    R.color.c2,
                    R.color.c3,
                    R.color.c4,
                    R.color.c5,
                    R.color.c6,
                    R.color.c7,
                    R.color.c8,
                    R.color.c9,
                    R.color.c10};
    /**
     * Container that showPrimaryBanner and showSecondaryBanner fill with their banner view after
     * removing whatever it held. onCreate hides it when banners are turned off.
     */
    public LinearLayout adPanel;
    /**
     * Created by loadFbNativeAd, which asks it for 5 ads at once.
     */
    public com.facebook.ads.NativeAdsManager facebookAdsManager;
    DrawerLayout drawerLayout;
    /**
     * Click counter compared in maybeShowFullAd. onCreate seeds it to the stored click setting
     * minus one. With both settings at their default of 5 it starts at 4: the first call raises it
     * to 5 and returns false, and the second call reaches the threshold and tries to show the ad.
     * It is not lowered here once it reaches the threshold, so later calls keep trying to show.
     */
    int adClickCount;
    NavigationView navigationView;
    AlvatixApi backendApi;
    Uri loveUri = Uri.parse("android-app://com.lornerex.msg/msg/love");
    String currentQuery = "";
    Toolbar toolbar;
    Handler handler;
    /**
     * Request code for the invitation screen. onActivityResult compares incoming request codes
     * with this value, so it has to stay distinct from 5, 6 and 1001.
     */
    int inviteRequest = 0;
    /**
     * Stays null until loadFullScreenAd creates it while a network is available. showFullScreenAd
     * checks for null, and loadFullScreenRequest relies on its try block when it is null.
     */
    com.google.android.gms.ads.InterstitialAd fullScreenAd = null;
    /**
     * Expressed in milliseconds: 10 * 1000 = 10000, that is ten seconds.
     */
    int adsRetryDelayMs = 10 * 1000;
    /**
     * Passed to setDrawerShadow. Gravity.END puts the shadow on the drawer at the end edge of the
     * layout direction, which is the left edge in right-to-left layouts.
     */
    private int drawerGravity = Gravity.END;
    /**
     * One instance is kept for the activity's life because cancelAdsRefresh removes pending posts
     * by identity.
     */
    Runnable adsRefreshTask = new AdsRefreshRunnable(PostsActivity.this);
    /**
     * Set from a deep link's path in onCreate before SignInActivity is started with request 5. A
     * successful result then opens PostListFragment.newInstance(10, pendingId). It stays "" when
     * no link carried an id.
     */
    String pendingId = "";
    /**
     * Created by showSecondaryBanner and released in onDestroy.
     */
    com.facebook.ads.AdView fbBannerAd = null;
    /**
     * Saved under the "title" key by onSaveInstanceState.
     */
    String titleText = "";
    ArrayList categoryList = new ArrayList<PostCatModel>();
    /**
     * Replaced by a new view on every showPrimaryBanner call. It is paused, resumed and destroyed
     * together with the activity's lifecycle.
     */
    private AdView adView;
    /**
     * Built in onCreate, connected in onStart and disconnected in onStop, so it only holds a
     * connection while the activity is visible.
     */
    private com.google.android.gms.common.api.GoogleApiClient apiClient;
    /**
     * Restored from "sub_title" in onCreate and written back under the same key in
     * onSaveInstanceState.
     */
    private String subTitle;

    @Override
    public void onResult(int requestCode, String response) {

    }

    /**
     * enableAutoManage in onCreate registers this activity as the listener, so connection failures
     * of apiClient arrive here.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    public void setToolbarSubtitle(String subtitle) {
        // Writes the toolbar's title, not its subtitle. It does nothing while toolbar is still
        // null, which is the case until onCreate assigns it.
        if (toolbar != null) {
            toolbar.setTitle(subtitle);
        }
    }

    /**
     * The featured ad rows of the posts list (type 5) show the cached custom template ads.
     */
    public static Hashtable<String, com.google.android.gms.ads.formats.NativeCustomTemplateAd> featuredAds = nativeAds;

    /**
     * PostListFragment's name for setToolbarSubtitle.
     */
    public void updateStatus(String message) {
        setToolbarSubtitle(message);
    }

    /**
     * True while the drawer is open; the posts list then keeps a tapped action until it resumes.
     */
    public boolean isBusy() {
        // Returns false until setupNavigationDrawer has found the drawer, so an early call never
        // reports the screen as busy.
        return drawerLayout != null && drawerLayout.isDrawerOpen(navigationView);
    }

    /**
     * Builds an ACTION_SEND mail and lets the user pick an app through a chooser. The recipient
     * comes from the stored "contact_us_email" value, with a fixed address as fallback.
     */
    public void sendFeedbackEmail(String subject, String text) {

        String deviceInfo = AppUtils.getDeviceInfo(PostsActivity.this);
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 MIME type limits the chooser to apps that handle mail.
        emailIntent.setType("message/rfc822");
        String storedString = AppUtils.getStoredString(PostsActivity.this, "contact_us_email", "contact@mail.example");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]
                {storedString});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The body puts the user's text between newlines, then a dashed separator and the device
        // info. For text "Hi" it starts "\nHi\n\n----" and ends with the AppUtils.getDeviceInfo
        // string.
        emailIntent.putExtra(Intent.EXTRA_TEXT, "\n" + text + "\n" +
                "\n--------------------\n" + deviceInfo);
        // startActivity throws when no activity can handle the intent. The exception is swallowed
        // without any message to the user.
        try {
            startActivity(Intent.createChooser(emailIntent, getString(R.string.send_us)));
        } catch (Exception ex) {


        }
    }


    public void populateNavMenu(List<PostCatModel> postCatList) {


        // A null postCatList throws when the loop starts. The exception is printed and the menu is
        // left unchanged.
        try {
            if (navigationView != null) {
                navigationView.getMenu();
                for (PostCatModel cat :
                        postCatList) {

                }

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    final void showSignOutDialog() {


        // The yes button runs PostsSignOutListener and the no button PostsDismissListener. Both
        // get this activity, so any sign-out work happens in those listeners, not here.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.signout_confirm_text)).
                setTitle(getString(R.string.signout_text)).
                setPositiveButton(getString(R.string.dialog_yes), new PostsSignOutListener(this)).
                setNegativeButton(getString(R.string.dialog_no), new PostsDismissListener(this));
        builder.create().show();
    }

    public void setNavLocked(boolean islocked) {
    }

    /**
     * Always stores the shared text, but only an image moves the flow on: SignInActivity starts
     * with request 6, and onActivityResult then opens the status list, which reads the stored
     * values.
     */
    void handleSharedImage(Intent intent) {
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null) {
            AppUtils.storeString("shared_text", sharedText);
        } else {
            // "." keeps shared_text non-null for an image shared without text. Otherwise the
            // request-6 branch of onActivityResult would read null and return before opening the
            // status list.
            AppUtils.storeString("shared_text", ".");
        }
        if (imageUri != null) {
            AppUtils.logDebug(imageUri.getPath());
            // Stores the image Uri as its string form. Readers of "shared_image" have to parse it
            // back with Uri.parse.
            AppUtils.storeString("shared_image", imageUri.toString());
            Intent signInIntent = new Intent(PostsActivity.this, SignInActivity.class);
            startActivityForResult(signInIntent, 6);
        }
    }

    /**
     * Unlike handleSharedImage, this stores nothing and starts nothing when the intent carries no
     * text.
     */
    void handleSharedText(Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null) {
            AppUtils.storeString("shared_text", sharedText);
            Intent signInIntent = new Intent(PostsActivity.this, SignInActivity.class);
            startActivityForResult(signInIntent, 6);
        }
    }

    public void openDrawer() {
        // Needs both drawerLayout and navigationView from setupNavigationDrawer. Unlike isBusy, it
        // does not check for null.
        drawerLayout.openDrawer(navigationView);
    }

    /**
     * Starts the registration service only when there is a current user, its getSelectedAccountName() value is
     * non-null, and SENT_TOKEN_TO_SERVER is false or unset.
     */
    final void startTokenRegistration() {
        if (SignInActivity.getCurrentUser() != null &&
                SignInActivity.getCurrentUser().getSelectedAccountName() != null &&
                !AppUtils.getStoredBoolean("SENT_TOKEN_TO_SERVER", false)) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    }

    public void sendInvite() {
        try {
            // Each of the four invitation texts comes from storage first and falls back to a
            // string resource, so stored values override the bundled ones without a rebuild.
            String invitationTitle = AppUtils.getStoredStringOrDefault("invite_title", getString(R.string.invitation_title));
            String invitationMessage = AppUtils.getStoredStringOrDefault("invitation_message", getString(R.string.invitation_message));
            String customImagePath = AppUtils.getStoredStringOrDefault("invitation_custom_image", getString(R.string.invitation_custom_image));
            String invitationCtaText = AppUtils.getStoredStringOrDefault("invitation_cta", getString(R.string.invitation_cta));
            com.google.android.gms.appinvite.AppInviteInvitation.IntentBuilder intentBuilder = new com.google.android.gms.appinvite.AppInviteInvitation.IntentBuilder(invitationTitle)
                    .setMessage(invitationMessage)
                    .setDeepLink(Uri.parse("https://play.google.com/store/apps/details?id=com.lornerex.msg"))
                    .setGoogleAnalyticsTrackingId("YOUR_GA_TRACKING_ID")
                    .setCustomImage(Uri.parse(customImagePath))
                    .setCallToActionText(invitationCtaText);
            Intent intent = intentBuilder.build();
            // The result comes back to onActivityResult with request code inviteRequest. A
            // successful send marks "invite" as done there.
            startActivityForResult(intent, inviteRequest);
            // Recorded after the invitation screen has been started. If building the intent
            // throws, the catch below skips this line and nothing is stored.
            AppUtils.storeDelayedTime(this, "send_invite", 7);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void resetSessionState() {
        // Called from every onResume.
        AppUtils.refreshAppData();
    }

    final void showSecondaryBanner() {
        AppUtils.logMessage("Call", "setFbAds");
        // Registers devices that receive test ads instead of live ones. Each registration is
        // repeated on every call.
        com.facebook.ads.AdSettings.addTestDevice("60e853bc5a2a8db2bfb9131642467eb4");
        com.facebook.ads.AdSettings.addTestDevice("bca9779c7a4886192e2150eaa5fe4876");
        com.facebook.ads.AdSettings.addTestDevice("bdff5c68869212fb4f1c432cf64794f5");
        String placementId = AppUtils.getStoredStringOrDefault("fb_banner", "YOUR_FB_BANNER_PLACEMENT_ID");
        // Every call makes a new AdView for the placement id stored under "fb_banner", or the
        // default when none is stored.
        fbBannerAd = new com.facebook.ads.AdView(this, placementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // Clearing first keeps at most one banner in the panel. Any AdMob banner put there by
        // showPrimaryBanner is removed.
        adPanel.removeAllViews();
        adPanel.addView(fbBannerAd);
        // PostsFacebookAdListener receives load success and failure. On a failure it can call
        // loadBannerAd on this activity to try again.
        fbBannerAd.setAdListener(new PostsFacebookAdListener(this));
        // Request an ad
        fbBannerAd.loadAd();
    }

    final void showPrimaryBanner() {
        AppUtils.logMessage("Call", "setAds");
        // The size is kept as a string code. The default "1" selects SMART_BANNER below.
        String bannerSize = AppUtils.getStoredString(PostsActivity.this, "admob_banner_size", "1");
        String bannerUnitId = AppUtils.getStoredString(getApplicationContext(), "admob_banner", "YOUR_ADMOB_BANNER_UNIT_ID");
        com.google.android.gms.ads.AdRequest.Builder bannerRequestBuilder = new com.google.android.gms.ads.AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("68F094436005FA2888297D656CB3125E")
                .addTestDevice("AC3BFA4AFFDB1ADE87C4BE28B4233A50")
                .addTestDevice("3000CC292C3084FED4AC319C6653A56D")
                .addTestDevice("BFEF9ACA1F767FADD74AFB67924CE500")
                .addTestDevice("A06C937F192C0519F7118979C0B0CC7A")
                .addTestDevice("619C19E00813298CFFAB7FBD492139DC")
                .addTestDevice("B0DD837A1B055F9FF5516847C0DE47B3")
                .addTestDevice("779516AAAE37919F804E92E022D11D40")
                .addTestDevice("BC3DFF8D123E0C98118B26B8264B3E56")
                .addTestDevice("AC31B5837D9658FDC8BE78981E3A99B9")
                .addTestDevice("0509934E92728BE916F9EE8BF4734460")
                .addTestDevice("71281F17709D01143DDB8D8AEE18845E")
                .addTestDevice("7E1F9E5F4366FB63CB48918D2AF89292")
                .addTestDevice("8853FD704D86A045809E2904EF401007")
                .addTestDevice("2A82350DB8F0DD035288766A8DE5BC28")
                .addTestDevice("124D6185174E309CFAD052BD00D23FEC")
                .addTestDevice("496DFE4C67CA12FEBCB475A1CE7182D8")
                .addTestDevice("AF758742BBDFBB5D8CC960FE376EEF58")
                .addTestDevice("D20684DB1F71750CE228752058867328")
                .addTestDevice("748A473384AA6F4FD0B0E30407929A44")
                .addTestDevice("1549AACB6584F68F8EE7F2264A9479FC")
                .addTestDevice("88561E549CAAC6FDC29096C0DAC69E56")
                .addTestDevice("8A4DFCAB45CF5444C401CAC0F3CFC4AA")
                .addTestDevice("BC371E5BD3ECDCF0A613E1BA3BC53143")
                .addTestDevice("F94622236669086E1735D27CEE7DA230")
                .addTestDevice("6F20C9AC0ECD591969501BEE4DBFC762");
        AdRequest admobRequest = bannerRequestBuilder.build();
        adView = new AdView(PostsActivity.this);
        adView.setId(R.id.adView);
        // The four ifs compare against different strings, so at most one matches. For example "3"
        // gives MEDIUM_RECTANGLE. A code outside "1" to "4" sets no size before loadAd.
        if (bannerSize.equals("1")) {
            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        }
        if (bannerSize.equals("2")) {
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        }
        if (bannerSize.equals("3")) {
            adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
        }
        if (bannerSize.equals("4")) {
            adView.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
        }

        // The size and the unit id must both be set before loadAd, which is why these calls come
        // first.
        adView.setAdUnitId(bannerUnitId);
        // The panel is made visible again here, because onCreate or a failed load may have hidden
        // it.
        adPanel.setVisibility(View.VISIBLE);
        adView.loadAd(admobRequest);
        // The old banner view is removed and the new one added only after the request has started,
        // so the panel always holds just the latest AdView.
        adPanel.removeAllViews();
        adPanel.addView(adView);
        adView.setAdListener(new PostsAdMobListener(this));
    }

    /**
     * Run by AdsRefreshRunnable before it shows a banner: the panel that the banner goes into is
     * shown again.
     */
    void prepareAds() {
        if (adPanel != null) {
            adPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tries the banner again after a failed load: the ads task picks the network by banner_type,
     * and with type 3 it takes the one that did not fail last.
     */
    void loadBannerAd() {
        runAdsRefresh();
    }

    /**
     * A closed full-screen ad is used up, so the next one is requested.
     */
    void onFullScreenAdClosed() {
        // loadFullScreenRequest sends a request only when no ad is loaded. That is the case after
        // an ad has been shown.
        loadFullScreenRequest();
    }

    /**
     * Caches a custom template ad keyed by what nativeAd.getText returns for "AppID", at most one ad per
     * key. The ad is cached only when packageName has no launch intent on this device. A
     * null key throws; the exception is printed and the ad is not cached.
     */
    void addNativeAd(String packageName, com.google.android.gms.ads.formats.NativeCustomTemplateAd nativeAd) {
        try {
            if (!nativeAds.containsKey(nativeAd.getText("AppID"))) {
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher entry, so ads for apps already on the device are skipped.
                if (getPackageManager().getLaunchIntentForPackage(packageName) == null) {
                    // getText returns a CharSequence. The cast throws when it is not a String, and
                    // the catch then drops the ad.
                    nativeAds.put((String) nativeAd.getText("AppID"), nativeAd);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    void showMessageDialog(final String dialogMessage) {

        final android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(PostsActivity.this);
        // The passed text becomes the dialog title and is also handed to InputDialogListener, so
        // the send handler knows which dialog the input came from.
        dialogBuilder.setTitle(dialogMessage);
        int theme = ThemeManager.getThemeResId();
        // The array asks for iconColor twice and only index 0 is read. recycle returns the
        // TypedArray to the pool, so every read must come before it.
        TypedArray t = getTheme().obtainStyledAttributes(theme, new int[]
                {R.attr.iconColor, R.attr.iconColor});
        int attributeResourceId = t.getResourceId(0, R.attr.iconColor);
        t.recycle();
        // MULTIPLY tints the icon drawable with the theme's icon color.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(getResources().getColor(attributeResourceId), PorterDuff.Mode.MULTIPLY);
        try {
            Drawable icon = getResources().getDrawable(R.drawable.ic_action_msgs);
            icon.setColorFilter(colorFilter);
            dialogBuilder.setIcon(icon);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        final EditText input = new EditText(PostsActivity.this);
        // The hint and the button labels are fixed text in the code, not string resources, so they
        // do not follow the device language.
        input.setHint("أكتب هنا");
        input.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        dialogBuilder.setView(input);
        dialogBuilder.setPositiveButton("إرسال", new InputDialogListener(this, input, dialogMessage));
        dialogBuilder.setNegativeButton("إلغاء", new DialogCancelListener(this));
        dialogBuilder.show();
    }

    /**
     * Rotates through the cached Facebook ads, with the position kept in storage under
     * "fb_ads_index". With 3 ads and a stored index of 2 it returns the third value and stores 3.
     * The next call sees 3 >= 3, resets to 0, returns the first value and stores 1. With an empty
     * table it resets the index and returns null.
     */
    public static com.facebook.ads.NativeAd nextFbAd() {
        int fbAdsIndex = 0;
        int fbAdsCount = fbNativeAds.size();
        AppUtils.incrementCounter("fb_ads_order", fbAdsCount);
        fbAdsIndex = AppUtils.getStoredInt("fb_ads_index", 0);

        if (fbAdsIndex >= fbAdsCount) {
            AppUtils.storeIntAsync("fb_ads_index", 0);
            fbAdsIndex = 0;
        }
        com.facebook.ads.NativeAd nativeAd = null;
        if (fbNativeAds.size() > 0) {
            AppUtils.logInt("FB Index", fbAdsIndex);

            // Hashtable values come in hash order, not insertion order. The order stays stable
            // only while the table is unchanged, so adding an ad can shift which ad a given index
            // points to.
            List<com.facebook.ads.NativeAd> values = new ArrayList<com.facebook.ads.NativeAd>(fbNativeAds.values());
            nativeAd = values.get(fbAdsIndex);
            AppUtils.storeIntAsync("fb_ads_index", ++fbAdsIndex);
        }
        return nativeAd;
    }

    private void checkVersionUpgrade() {
        /*
         * open the upgrade screen when a newer version is known and at least 3 days passed since the last check
         */
        try {

            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int localVersion = pInfo.versionCode;

            // The stored version defaults to the installed one, so with nothing stored the
            // comparison below is false and no upgrade screen opens.
            int currVersion = AppUtils.getStoredInt(PostsActivity.this, "curr_app_ver", localVersion);
            AppUtils.logInt("App Ver", currVersion);
            // Example: installed version 12 and stored version 14 with 3 or more days counted
            // opens UpgradeActivity. With 2 days counted, nothing happens.
            if (localVersion < currVersion) {
                long daysPast = AppUtils.getDaysSince(PrefKeys.checkUpdateKey);
                AppUtils.logInt("Last Time", (int) daysPast);
                if (daysPast >= 3L) {
                    Intent updateIntent = new Intent(PostsActivity.this, UpgradeActivity.class);
                    startActivity(updateIntent);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * replace removes the fragments in the container first. The back stack entry lets the back
     * button restore them.
     */
    final void openSearch() {
        PostListFragment m = PostListFragment.newSearchInstance();
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, m, "msg_list_post_search_cats");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    final void showAccounts() {
        AccountListFragment m = new AccountListFragment();
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // add stacks the account list over the current fragment instead of replacing it. Back pops
        // it off again.
        transaction.add(R.id.container, m, "acct_list");
        transaction.addToBackStack(null);
        transaction.commit();
    }


    private void loadFbNativeAd() {
        String fbNativeId = AppUtils.getStoredStringOrDefault("fb_native", "YOUR_FB_NATIVE_PLACEMENT_ID");
        // Requests 5 ads in one batch. FacebookAdListener handles the outcome when the batch loads
        // or fails.
        facebookAdsManager = new com.facebook.ads.NativeAdsManager(this, fbNativeId, 5);
        com.facebook.ads.AdSettings.addTestDevice("60e853bc5a2a8db2bfb9131642467eb4");
        com.facebook.ads.AdSettings.addTestDevice("bca9779c7a4886192e2150eaa5fe4876");
        com.facebook.ads.AdSettings.addTestDevice("5d4c34cb4931acd7ea1e14fa406272c9");
        com.facebook.ads.AdSettings.addTestDevice("bdff5c68869212fb4f1c432cf64794f5");
        facebookAdsManager.setListener(new FacebookAdListener(PostsActivity.this));
        // The test devices have to be registered before loadAds, because the request is built at
        // this point.
        facebookAdsManager.loadAds();
    }

    /**
     * Does nothing without a network. The interstitial object is built once and reused, and each
     * call only asks for a new load when no ad is already loaded.
     */
    private void loadFullScreenAd() {
        if ((AppUtils.isNetworkAvailable())) {
            if (fullScreenAd == null) {
                String fullScreenAdsUnitId = AppUtils.getStoredString(getApplicationContext(), "admob_full", "YOUR_ADMOB_FULL_UNIT_ID");
                fullScreenAd = new com.google.android.gms.ads.InterstitialAd(PostsActivity.this);
                fullScreenAd.setAdUnitId(fullScreenAdsUnitId);
                fullScreenAd.setAdListener(new AdLoadListener(PostsActivity.this));
            }
            loadFullScreenRequest();
        }
    }

    /**
     * Each call builds a separate loader and request. onCreate calls this five times to fill the
     * nativeAds cache through PostsNativeAdLoadedListener, and clicks go to
     * PostsNativeAdClickListener.
     */
    private void loadDfpNativeAd() {
        String nativeUnitId = AppUtils.getStoredStringOrDefault("unit_id", "YOUR_DFP_NATIVE_UNIT_ID");
        new com.google.android.gms.ads.AdLoader.Builder(PostsActivity.this, nativeUnitId)
                .forCustomTemplateAd("YOUR_NATIVE_TEMPLATE_ID", new PostsNativeAdLoadedListener(PostsActivity.this), new PostsNativeAdClickListener(PostsActivity.this))
                .withAdListener(new PostsAdErrorListener(PostsActivity.this))
                .withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder().build())
                .build()
                .loadAd(new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder()
                        .addTestDevice("A06C937F192C0519F7118979C0B0CC7A")
                        .addTestDevice("71281F17709D01143DDB8D8AEE18845E").build());
    }

    /**
     * Fills the drawer header with the stored display name and account name and wires the toolbar
     * and menu listeners. toolbar must already be set, which onCreate ensures by calling this
     * afterwards. A missing nav_view throws at once, and the outer catch then skips every
     * remaining step, so drawerLayout stays null.
     */
    private void setupNavigationDrawer() {
        try {
            navigationView = (NavigationView) findViewById(R.id.nav_view);
            View mHeaderView = navigationView.getHeaderView(0);
            // getSupportActionBar returns non-null only after setSupportActionBar has run in
            // onCreate.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawerLayout != null) {
                drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, drawerGravity);
            }
            TextView displayName = (TextView) mHeaderView.findViewById(R.id.display_name_textbox);
            TextView emailAddress = (TextView) mHeaderView.findViewById(R.id.email_textbox);
            if (displayName != null) {
                try {
                    displayName.setText(AppUtils.getStoredString("display_name"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (emailAddress != null) {
                try {
                    emailAddress.setText(AppUtils.getStoredString(PostsActivity.this, PrefKeys.acctNameKey));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            toolbar.setNavigationOnClickListener(new BackButtonListener(PostsActivity.this));
            try {
                populateNavMenu(PostsFragment.postCatList);

            } catch (Exception exception) {
                exception.printStackTrace();
            }
            navigationView.setNavigationItemSelectedListener(new NavigationItemListener(PostsActivity.this));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Handles results by request code. 1001 finishes the activity. 5 with RESULT_OK comes back
     * from sign-up or sign-in. 6 comes back from sign-in for shared content. inviteRequest comes
     * back from the invitation screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            AppUtils.logInt("onActivityResult", requestCode);
            if (requestCode == 1001) {
                this.finish();
                // Returning here skips the super.onActivityResult call at the end.
                return;
            }
            if (requestCode == 5 && resultCode == RESULT_OK) {
                try {
                    // The same call as in onCreate, repeated now that the user is signed in.
                    new MsgPagerFragment(PostsActivity.this).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startTokenRegistration();
                // Both request-5 branches run one after the other. The first replaces the
                // container with a PostsFragment, and the one below adds a PostListFragment for
                // pendingId on top. With no deep link, pendingId is "".
                PostsFragment m = PostsFragment.newInstance("1", "0");
                android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, m, "cat_list_posts");
                transaction.addToBackStack(null);
                transaction.commit();
            }

            if (requestCode == 6) {
                String sharedText = AppUtils.getStoredStringOrDefault("shared_text", null);
                // The result of this read is discarded. The status list fragment reads the stored
                // values for itself.
                AppUtils.getStoredStringOrDefault("shared_image", null);
                if (sharedText == null) {
                    // Only reached when shared_text was never stored. Like the 1001 case, it also
                    // skips super.onActivityResult.
                    return;
                }
                PostListFragment m = PostListFragment.newStatusInstance();
                android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.container, m, "msg_list");
                transaction.addToBackStack(null);
                transaction.commit();
            }

            if (requestCode == 5 && resultCode == RESULT_OK) {
                PostListFragment m = PostListFragment.newInstance(10, pendingId);
                android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.container, m, "msg_list");
                transaction.addToBackStack(null);
                transaction.commit();
            }
            if (requestCode == inviteRequest) {
                try {
                    if (resultCode == RESULT_OK) {
                        com.google.android.gms.appinvite.AppInviteInvitation.getInvitationIds(resultCode, data);
                        AppUtils.storeBoolean(PostsActivity.this, "invite", true);
                    } else {
                        // Sending failed or it was canceled, show failure message to the user
                        AppUtils.showStyledToast(getString(R.string.send_failed), 6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // A drawer that was never set up throws here. The catch prints the exception and falls
        // through to the back stack handling below.
        try {

            if (drawerLayout.isDrawerOpen(navigationView)) {
                try {
                    // Close the Navigation Drawer if it's open
                    drawerLayout.closeDrawer(navigationView);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.logInt("getBackStackEntryCount", getSupportFragmentManager().getBackStackEntryCount());
        // Pops one fragment entry while any exist. The default handling, which finishes the
        // activity, only runs with an empty back stack.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            try {
                getSupportFragmentManager().popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // AppUtils keeps a static context. It is set here before any AppUtils call and reset in
        // onResume, so it points at the activity seen last.
        AppUtils.context = this;
        // The theme has to be applied before setContentView, so that the inflated views pick it
        // up.
        ThemeManager.applyTheme(PostsActivity.this);
        AppUtils.application = (UILApplication) getApplication();
        // enableAutoManage ties the client to this activity and sends connection failures to
        // onConnectionFailed.
        apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(PostsActivity.this)
                .addApi(com.google.android.gms.appindexing.AppIndex.API)
                .addApi(com.google.android.gms.appinvite.AppInvite.API)
                .enableAutoManage(this, this)
                .build();
        handler = new Handler();
        SignInActivity.initialize(PostsActivity.this);
        setContentView(R.layout.activity_posts);
        // After a recreation the fragment manager restores its fragments itself. Adding another
        // PostsFragment then would put a duplicate in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new PostsFragment()).commit();
        }
        adPanel = (LinearLayout) findViewById(R.id.adPanel);
        // A user who is not signed in is sent to sign-up with request 5. A successful return
        // rebuilds the posts screen in onActivityResult.
        if (!SignInActivity.isSignedIn((Context) PostsActivity.this)) {
            Intent loginIntent = new Intent(PostsActivity.this, SignupActivity.class);
            startActivityForResult(loginIntent, 5);
        }
        // Sends the push token of a signed-in user to the server once.
        startTokenRegistration();
        try {
            // A failure is printed and backendApi stays null.
            backendApi = ServiceFactory.createApi(PostsActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            new MsgPagerFragment(PostsActivity.this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Banners off means the panel is hidden now. The check near the end hides it again when
        // the banner time has not elapsed.
        if (AppUtils.getStoredInt(PrefKeys.showBannerAdsInPostKey, 0) == 0) {
            adPanel.setVisibility(View.GONE);
        }

        try {
            // The true flag lets the invitation API open a pending deep link by itself.
            // PostsInviteResultCallback handles the result.
            com.google.android.gms.appinvite.AppInvite.AppInviteApi.getInvitation(apiClient, this, true).setResultCallback(new PostsInviteResultCallback(PostsActivity.this));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // From here on the toolbar is the action bar. setupNavigationDrawer and the title calls
        // below depend on this.
        setSupportActionBar(toolbar);
        // Default example: a stored 5 seeds the counter with 4.
        adClickCount = AppUtils.getStoredInt(PostsActivity.this, PrefKeys.clicksToShowFullAdsKey, 5) - 1;

        int theme = ThemeManager.getThemeResId();
        TypedArray t = getTheme().obtainStyledAttributes(theme, new int[]{R.attr.colorPrimaryDark, R.attr.colorPrimaryDark});
        int attributeResourceId = t.getResourceId(0, R.attr.colorPrimary);
        t.recycle();
        try {
            Typeface myfont = Typeface.createFromAsset(getAssets(), "fonts/stc.otf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (savedInstanceState != null) {
            try {
                String title = "";
                if (title != null && !title.isEmpty()) {
                    if (toolbar != null) {
                        toolbar.setTitle(title);
                    }
                    titleText = title;
                }
                // A missing key gives null, which onSaveInstanceState writes back unchanged.
                subTitle = savedInstanceState.getString("sub_title");
            } catch (Exception e) {
            }
        }
        try {
            setupNavigationDrawer();
        } catch (Exception x) {
            try {
                x.printStackTrace();
            } catch (Exception x2) {
            }
        }
        // Cleared on every creation and filled with the launching data Uri only on the first, so a
        // recreated activity keeps "" here.
        AppUtils.storeString("index_path", "");
        if (savedInstanceState == null) {
            try {
                Intent intent = getIntent();
                intent.getAction();
                Uri data = intent.getData();
                if (data != null) {
                    AppUtils.storeString("index_path", data.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // BackStackListener is told about every push and pop made on the container's back stack.
        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(PostsActivity.this));

        toolbar.setTitle("");
        toolbar.setTitle("");
        // Clears both the toolbar title and the action bar title, so no label shows until a
        // fragment sets one.
        getSupportActionBar().setTitle("");

        // The same condition gates maybeShowFullAd, so the interstitial is already loading by the
        // time clicks are counted.
        if (AppUtils.isTimeElapsed(PrefKeys.showAdAtClickKey) &&
                AppUtils.getStoredInt(PrefKeys.showFullAdsKey, 1) == 1) {
            loadFullScreenAd();
        }
        if (savedInstanceState == null) {
            // Only on first creation, so a rotation does not open the upgrade screen again.
            checkVersionUpgrade();
        }

        try {
            //Get data from intent
            Intent i = getIntent();
            Bundle b = i.getExtras();
            if (b != null) {
                String id = b.getString("id");
                if (id != null) {
                    AppUtils.logMessage("ID", id);
                    // An "id" extra opens the editor for that id over the posts list, and back
                    // returns to the list.
                    MessageEditFragment m = MessageEditFragment.newInstance(id, -1, "", 0);
                    android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.container, m);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    setToolbarSubtitle("");
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        Uri data = getIntent().getData();
        if (data != null) {

            String[] pathParts = data.toString().split("/");
            // the id is the fourth part of the link, e.g. scheme://host/id
            String storyId = pathParts.length > 3 ? pathParts[3] : null;
            if (storyId != null) {
                pendingId = storyId;
                Intent signinIntent = new Intent(PostsActivity.this, SignInActivity.class);
                // If the user was not signed in, SignupActivity was already started with the same
                // code 5. Both results then take the request-5 path in onActivityResult.
                startActivityForResult(signinIntent, 5);
            }

        }

        Intent shareIntent = getIntent();
        String action = shareIntent.getAction();
        String type = shareIntent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
            }
            if ("text/plain".equals(type)) {
                handleSharedText(shareIntent);
            } else if (type.startsWith("image/")) {
                handleSharedImage(shareIntent);
            }
        }
        if (action != null) {
            AppUtils.logDebug(action);
        }
        // The PostId extra is shown as the toast text itself, with style 1.
        if (shareIntent.getStringExtra("com.lornerex.msg.PostId") != null) {
            AppUtils.showStyledToast(shareIntent.getStringExtra("com.lornerex.msg.PostId"), 1);
        }
        if (AppUtils.getStoredInt(PrefKeys.showNativeAdsInPostKey, 0) == 1 &&
                AppUtils.isTimeElapsed(PrefKeys.showNativesKey)) {
            // Example: type 3 loads the Facebook batch and also enters the AdMob branch below.
            // Type 2 loads only Facebook, and type 1 only enters the AdMob branch.
            int nativeTypeValue = AppUtils.getStoredInt(PrefKeys.nativeTypeKey, 1);
            if (nativeTypeValue == 2 || nativeTypeValue == 3) {
                loadFbNativeAd();
            }
            int admobApps = AppUtils.getStoredInt(PrefKeys.showAppsAdsKey, 0);
            // The apps-ads setting is checked on its own, separately from the native type, so the
            // five custom template loads can run with any type.
            if (admobApps == 1) {
                for (int count = 0; count < 5; count++) {
                    loadDfpNativeAd();
                }
            }
            if (nativeTypeValue == 1 || nativeTypeValue == 3) {
                int admobNativeTypeValue = AppUtils.getStoredInt(PrefKeys.admobNativeTypeKey, 1);
                if (admobNativeTypeValue > 1) {
                }

            }

        }
        // The banner path runs adsRefreshTask at once. Otherwise the panel is hidden, matching the
        // earlier hide when banners are off.
        if (AppUtils.getStoredInt(PrefKeys.showBannerAdsInPostKey, 0) == 1 &&
                AppUtils.isTimeElapsed(PrefKeys.showBannersKey)) {
            runAdsRefresh();
        } else {
            if (adPanel != null) {
                adPanel.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onDestroy() {

        // Destroying the banners releases their resources before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        if (fbBannerAd != null) {
            fbBannerAd.destroy();
        }
        // These counters are reset asynchronously while the activity is being destroyed. onResume
        // resets the two tries counters in the same way.
        AppUtils.storeIntAsync("AppStartType", 1);
        AppUtils.storeIntAsync("AdLoadTries", 0);
        AppUtils.storeIntAsync(PrefKeys.bannerTriesKey, 0);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {

            case R.id.action_settings:
                Intent Settings = new Intent(PostsActivity.this, SettingsActivity.class);
                startActivity(Settings);
                break;
            case R.id.action_edit_main:
                // Both the share and the categories fragments are added on top of the container,
                // not replacing it, and back removes them.
                ShareFragment sm = ShareFragment.newInstance("0", -1, "", 1, "0");
                android.support.v4.app.FragmentTransaction st = getSupportFragmentManager().beginTransaction();
                st.add(R.id.container, sm);
                st.addToBackStack(null);
                st.commit();
                break;
            case R.id.action_cats:
                CategoriesFragment cm = CategoriesFragment.newInstance("0", "");
                android.support.v4.app.FragmentTransaction ct = getSupportFragmentManager().beginTransaction();
                ct.add(R.id.container, cm);
                ct.addToBackStack(null);
                ct.commit();
                break;
            case R.id.action_feedback:
                sendInvite();
                break;
            case R.id.action_contactus:
                // The send_us text becomes the dialog title and is also passed to its send
                // listener.
                showMessageDialog(getString(R.string.send_us));
                break;

        }

        // Runs for every item, handled or not, so picking any menu entry also closes the drawer.
        drawerLayout.closeDrawer(navigationView);
        return super.onOptionsItemSelected(item);
    }

    /**
     * cancelAdsRefresh runs before super.onPause, so no pending refresh stays queued while paused.
     */
    public void onPause() {
        if (adView != null) {
            // Pairs with adView.resume in onResume, so the banner does not keep refreshing while
            // the activity is in the background.
            adView.pause();
        }
        cancelAdsRefresh();
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Code 15 checks the second grant result, so it needs at least two entries. Code 16 checks
        // the first. Other codes do nothing.
        switch (requestCode) {
            case 15: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    AppUtils.showStyledToast("MY_WRITE_EXTERNAL_STORAGE GRANTED", 1);
                } else {
                    AppUtils.showStyledToast("MY_WRITE_EXTERNAL_STORAGE DEN", 6);
                }
                return;
            }
            case 16: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppUtils.showStyledToast("MY_READ_EXTERNAL_STORAGE GRANTED", 1);
                } else {
                    AppUtils.showStyledToast("MY_READ_EXTERNAL_STORAGE DEN", 6);
                }
                return;
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the static context here keeps AppUtils pointed at this activity after another
        // one has been in front.
        AppUtils.context = this;
        if (adView != null) adView.resume();

        try {
            // An empty back stack means the posts screen from onCreate is the top view. The title
            // is cleared there.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                setNavLocked(true);

                toolbar.setTitle("");
                View v = findViewById(R.id.home_fragment2);
            } else {

                if (findViewById(R.id.home_fragment2) != null) {
                }
                setNavLocked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every resume starts the stored click count and both tries counters again from 0. The
        // in-memory adClickCount is left as it is.
        AppUtils.storeIntAsync(PrefKeys.adClickCountKey, 0);
        AppUtils.storeIntAsync("AdLoadTries", 0);
        AppUtils.storeIntAsync(PrefKeys.bannerTriesKey, 0);
        resetSessionState();
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {

        try {
            // A non-empty toolbar title clears titleText, so "title" is saved as "" in that case.
            // If getTitle returns null, the exception skips both puts.
            if (toolbar != null && toolbar.getTitle().length() > 0) {
                titleText = "";
            }
            savedInstanceState.putString("title", titleText);
            savedInstanceState.putString("sub_title", subTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.logDebug("onSaveInstanceState");
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Pairs with disconnect in onStop.
            apiClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        try {
            apiClient.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    void runAdsRefresh() {
        try {
            // Runs the task at once on the calling thread, not through the handler. Any exception
            // is swallowed without a trace. onCreate and loadBannerAd both go through here.
            adsRefreshTask.run();
        } catch (Exception e) {
        }


    }

    /**
     * removeCallbacks matches by instance, so this cancels only posts of the adsRefreshTask object
     * held in the field. With none pending, nothing changes.
     */
    void cancelAdsRefresh() {
        try {
            handler.removeCallbacks(adsRefreshTask);

        } catch (Exception ignored) {
        }

    }

    public boolean maybeShowFullAd() {

        // Nothing is counted while the full-screen window has not elapsed or full-screen ads are
        // turned off.
        if (AppUtils.isTimeElapsed(PrefKeys.showAdAtClickKey) &&
                AppUtils.getStoredInt(PrefKeys.showFullAdsKey, 1) == 1) {
            // The threshold is read under "clicks_to_show_full_ads" with a default of 5. At or
            // past it, the result is whether an ad was actually shown. Below it, the count goes up
            // by one and false is returned.
            if (adClickCount >= AppUtils.getStoredInt(PostsActivity.this, "clicks_to_show_full_ads", 5)) {
                boolean isShown = false;
                if (fullScreenAd != null) {
                    isShown = showFullScreenAd();
                }
                return isShown;
            } else {
                adClickCount++;
            }
        }
        return false;
    }

    /**
     * Shows the interstitial only when one has finished loading. A missing or still-loading ad
     * returns false, and the click is spent without an ad.
     */
    public boolean showFullScreenAd() {
        boolean isShown = false;
        try {
            if (fullScreenAd != null && (fullScreenAd.isLoaded())) {
                fullScreenAd.show();
                isShown = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShown;
    }

    /**
     * Asks for a new interstitial only when none is loaded, so an ad that is waiting to be shown
     * is kept. If fullScreenAd is still null, the exception is printed and nothing is requested.
     */
    public void loadFullScreenRequest() {
        try {
            if ((!fullScreenAd.isLoaded())) {
                com.google.android.gms.ads.AdRequest.Builder bannerRequestBuilder = new com.google.android.gms.ads.AdRequest.Builder()
                        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .addTestDevice("68F094436005FA2888297D656CB3125E")
                        .addTestDevice("AC3BFA4AFFDB1ADE87C4BE28B4233A50")
                        .addTestDevice("3000CC292C3084FED4AC319C6653A56D")
                        .addTestDevice("BFEF9ACA1F767FADD74AFB67924CE500")
                        .addTestDevice("A06C937F192C0519F7118979C0B0CC7A")
                        .addTestDevice("619C19E00813298CFFAB7FBD492139DC")
                        .addTestDevice("B0DD837A1B055F9FF5516847C0DE47B3")
                        .addTestDevice("779516AAAE37919F804E92E022D11D40")
                        .addTestDevice("BC3DFF8D123E0C98118B26B8264B3E56")
                        .addTestDevice("AC31B5837D9658FDC8BE78981E3A99B9")
                        .addTestDevice("0509934E92728BE916F9EE8BF4734460")
                        .addTestDevice("71281F17709D01143DDB8D8AEE18845E")
                        .addTestDevice("7E1F9E5F4366FB63CB48918D2AF89292")
                        .addTestDevice("8853FD704D86A045809E2904EF401007")
                        .addTestDevice("2A82350DB8F0DD035288766A8DE5BC28")
                        .addTestDevice("124D6185174E309CFAD052BD00D23FEC")
                        .addTestDevice("496DFE4C67CA12FEBCB475A1CE7182D8")
                        .addTestDevice("AF758742BBDFBB5D8CC960FE376EEF58")
                        .addTestDevice("D20684DB1F71750CE228752058867328")
                        .addTestDevice("748A473384AA6F4FD0B0E30407929A44")
                        .addTestDevice("1549AACB6584F68F8EE7F2264A9479FC")
                        .addTestDevice("88561E549CAAC6FDC29096C0DAC69E56")
                        .addTestDevice("8A4DFCAB45CF5444C401CAC0F3CFC4AA")
                        .addTestDevice("BC371E5BD3ECDCF0A613E1BA3BC53143")
                        .addTestDevice("F94622236669086E1735D27CEE7DA230")
                        .addTestDevice("6F20C9AC0ECD591969501BEE4DBFC762");
                AdRequest request = bannerRequestBuilder.build();
                fullScreenAd.loadAd(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
