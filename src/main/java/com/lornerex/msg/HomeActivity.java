/*
 * Runs the app's main screen. onCreate applies the theme, builds a GoogleApiClient, inflates the
 * layout, sets up the toolbar and navigation drawer, and puts the first fragment into
 * R.id.container. It then acts on the starting intent: a deep link, shared text or a message id
 * extra. Banner, interstitial and native ads from AdMob and Facebook are set up according to
 * integer flags stored through AppUtils, and loaded native ads collect in static Hashtables that
 * other screens read and that outlive any one instance. Sign-in, sign-up, share and invite flows
 * are started with request codes and continued in onActivityResult, while fields filled in
 * onCreate (toolbar, adContainer, drawerToggle, handler) must exist before the ad, drawer and
 * title helpers use them.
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
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lornerex.msg.fragment.CategoriesFragment;
import com.lornerex.msg.fragment.CatsFragment2;
import com.lornerex.msg.fragment.CatsListFragment;
import com.lornerex.msg.fragment.MessageEditFragment;
import com.lornerex.msg.fragment.PostListFragment;
import com.lornerex.msg.fragment.ResultCallback;
import com.lornerex.msg.fragment.ShareFragment;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.lornerex.msg.util.ThemeManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Implements ResultCallback and OnConnectionFailedListener with empty bodies; the second is the
 * listener onCreate hands to enableAutoManage.
 */
public class HomeActivity extends android.support.v7.app.AppCompatActivity implements ResultCallback, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {

    static final Uri APP_URI = Uri
            .parse("app-host.example/Msg/Msg3.aspx?app=com.lornerex.ms&id=15863&img=0");
    /**
     * Static, so this table is shared by every instance of the activity and survives recreation
     * for as long as the process lives.
     */
    public static Hashtable<String, com.google.android.gms.ads.formats.NativeAppInstallAd> nativeAppInstallAds = new Hashtable<>();
    /**
     * Facebook native ads keyed by string; nextFbAd hands out its values one after another using a
     * stored index.
     */
    public static Hashtable<String, com.facebook.ads.NativeAd> fbNativeAds = new Hashtable<>();
    /**
     * Custom template ads keyed by their "AppID" text, filled by addNativeAd and handed out in
     * turn by nextGoogleAd.
     */
    public static Hashtable<String, com.google.android.gms.ads.formats.NativeCustomTemplateAd> nativeContentAds = new Hashtable<>();
    /**
     * Same object as authorColors below; any entry put through one name is visible through the
     * other.
     */
    public static Hashtable<String, Integer> adIndexCounts = new Hashtable<>();
    /**
     * Ten color resource ids; authorColorRes below refers to this same array object.
     */
    public static int[] ACCENT_COLORS = new int[]{R.color.c1, R.color.c2,
            R.color.c3, R.color.c4,
            R.color.c5, R.color.c6, R.color.c7,
            R.color.c8, R.color.c9, R.color.c10};
    Uri appLinkUri = Uri.parse("android-app://com.lornerex.msg/msg/love");
    /**
     * Clicks counted toward the next interstitial. onCreate starts it one below the stored
     * threshold, so with the default of 5 it begins at 4: the first maybeShowInterstitial call
     * raises it to 5, and the second can already show an ad.
     */
    int clickCount;
    Toolbar toolbar;
    String searchQuery = "";
    /**
     * Found in onCreate, so it is null before then; both banner loaders add their views to it.
     */
    public FrameLayout adContainer;
    ProgressBar progressBar = null;
    /**
     * Stays null if setupDrawer fails before finding the layout; isDrawerOpen checks for that.
     */
    private DrawerLayout drawerLayout;
    android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    /**
     * Side the drawer opens from; each drawer call in this class passes it.
     */
    private int drawerGravity = Gravity.START;
    private String subTitle;
    /**
     * Set to 4, 3 or 2 by the options menu items for new, top and favourite messages.
     */
    int selectedTab = 0;
    /**
     * Request code for the invite screen; 0 differs from 5, 6 and 1001, the other codes
     * onActivityResult checks.
     */
    int inviteRequestCode = 0;
    /**
     * Created once by loadAdmobFullAd and then reused for every later ad request.
     */
    com.google.android.gms.ads.InterstitialAd interstitialAd = null;
    /**
     * Created in onCreate, so it is null before then; cancelPendingTask removes queued tasks from
     * it.
     */
    Handler handler;
    int adsRetryDelayMs = 10000;
    /**
     * Built at field initialization with this activity, before onCreate runs. runPendingTask runs
     * it directly, and cancelPendingTask removes any copies queued on handler.
     */
    Runnable pendingTask = new HomeAdsTask(this);
    /**
     * Holds the fourth slash-separated part of the starting link, or stays "" when there is no
     * link or the link has fewer parts.
     */
    String deepLinkId = "";
    /**
     * Created by setupFbNativeAd with room for 5 ads; stays null unless Facebook native ads are
     * enabled.
     */
    public com.facebook.ads.NativeAdsManager fbAdsManager;
    com.facebook.ads.AdView fbBannerAd = null;
    String titleText = "";
    private AdView adView;
    ArrayList pendingItems = new ArrayList<>();
    private com.google.android.gms.common.api.GoogleApiClient apiClient;

    private void clearSavedState() {
        return;
    }

    /**
     * The dialog's title and buttons are in Arabic ("Contact us", "Send", "Cancel"), and its body
     * is a multi-line EditText whose hint reads "Write here".
     */
    private void showContactDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

        builder.setTitle("راسلنا");

        int currentTheme = ThemeManager.getThemeResId();

        // Reads the iconColor attribute of the current theme; getResourceId falls back to the
        // attribute id itself when the theme does not define it.
        TypedArray attributes = getTheme().obtainStyledAttributes(currentTheme, new
                int[]{R.attr.iconColor, R.attr.iconColor});

        int attributeResourceId = attributes.getResourceId(0, R.attr.iconColor);
        // A TypedArray must be recycled once its values are read.
        attributes.recycle();


        // MULTIPLY tints the icon by multiplying each pixel with the color, so white areas take
        // the color and transparent areas stay transparent.
        PorterDuffColorFilter colorFilter = new
                PorterDuffColorFilter(getResources().getColor(attributeResourceId),
                PorterDuff.Mode.MULTIPLY);

        // A missing drawable only leaves the dialog without an icon; the exception is printed.
        try {
            Drawable d = getResources().getDrawable(R.drawable.ic_action_msgs);
            d.setColorFilter(colorFilter);
            builder.setIcon(d);
        } catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
        }

        final EditText input = new EditText(this);
        input.setHint("أكتب هنا");
        input.setInputType(EditorInfo.TYPE_CLASS_TEXT |
                EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
        builder.setView(input);
        // The listener receives the EditText so it can read the typed text when Send is pressed.
        builder.setPositiveButton("إرسال", new
                SearchDialogListener(this, input));
        builder.setNegativeButton("إلغاء", new CancelDialogListener(HomeActivity.this));
        builder.show();
    }

    /**
     * Does nothing without a network. Otherwise the first call creates the interstitial, with the
     * unit id stored under "admob_full", and every call then asks for an ad.
     */
    private void loadAdmobFullAd() {
        if (AppUtils.isNetworkAvailable()) {
            if (interstitialAd == null) {
                final String FULL_ID = AppUtils.getStoredString(getApplicationContext(),
                        "admob_full", "ADMOB_FULL_UNIT_ID");

                interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
                // Set the ad unit ID for the InterstitialAd
                interstitialAd.setAdUnitId(FULL_ID);
                // HomeAdListener receives this interstitial's load, close and failure events.
                interstitialAd.setAdListener(new HomeAdListener(HomeActivity.this));
            }

            // loadAdmobFullRequest skips the request when an ad is already loaded.
            loadAdmobFullRequest();
        }
    }

    private void markSessionStarted() {
        // Called at the end of every onResume.
        AppUtils.refreshAppData();
    }

    final void loadFacebookAd() {
        // Adds the Facebook banner to adContainer, with the placement id stored under "fb_banner",
        // and then loads it. Unlike loadAdMobAd, it does not change adContainer's visibility.
        AppUtils.logMessage("Call", "setFbAds");

        // Registers hashed device ids with AdSettings so those devices get test ads instead of
        // live ones.
        com.facebook.ads.AdSettings.addTestDevice("60e853bc5a2a8db2bfb9131642467eb4");
        com.facebook.ads.AdSettings.addTestDevice("bca9779c7a4886192e2150eaa5fe4876");
        com.facebook.ads.AdSettings.addTestDevice("5d4c34cb4931acd7ea1e14fa406272c9");
        com.facebook.ads.AdSettings.addTestDevice("bdff5c68869212fb4f1c432cf64794f5");

        final String FACEBOOK_BANNER_ID = AppUtils.getStoredStringOrDefault
                ("fb_banner", "FB_BANNER_PLACEMENT_ID");

        fbBannerAd = new com.facebook.ads.AdView(this, FACEBOOK_BANNER_ID,
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // adContainer is found in onCreate; calling this method earlier fails on null.
        adContainer.addView(fbBannerAd);

        fbBannerAd.setAdListener(new FbAdListener(this));
        fbBannerAd.loadAd();
    }

    final void loadAdMobAd() {
        // Builds an AdView for the stored "admob_banner" unit, sizes it, makes adContainer visible
        // and adds the view to it.
        AppUtils.logMessage("Call", "setAds");

        // Stored as a string: "1" (the default) gives a smart banner, "2" a standard banner, "3" a
        // medium rectangle and "4" a large banner. Any other value leaves the size unset.
        String bannerSize = AppUtils.getStoredString(HomeActivity.this, "admob_banner_size",
                "1");

        final String BANNER_ID = AppUtils.getStoredString(getApplicationContext(),
                "admob_banner", "ADMOB_BANNER_UNIT_ID");


        // Create an ad request.

        AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("68F094436005FA2888297D656CB3125E")
                .addTestDevice("0619C958CBC1ED816F32CDE869A7ABE6")
                .addTestDevice("AC3BFA4AFFDB1ADE87C4BE28B4233A50")
                .addTestDevice("3000CC292C3084FED4AC319C6653A56D")
                .addTestDevice("124D6185174E309CFAD052BD00D23FEC")
                .addTestDevice("BFEF9ACA1F767FADD74AFB67924CE500")
                .addTestDevice("6D362709F36DEBDAACDBF7A3957E32A1")
                .addTestDevice("8A4DFCAB45CF5444C401CAC0F3CFC4AA")
                .addTestDevice("A06C937F192C0519F7118979C0B0CC7A")
                .addTestDevice("619C19E00813298CFFAB7FBD492139DC")
                .addTestDevice("851A600A0914FF30AFC7267D41B68557")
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
                .addTestDevice("6F20C9AC0ECD591969501BEE4DBFC762")
                .build();

        // The request built above marks the emulator and each listed hashed device id as a test
        // device.
        adView = new AdView(this);
        // Gives the banner the fixed view id R.id.adView.
        adView.setId(R.id.adView);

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

        // The ad unit id has to be set before loadAd is called.
        adView.setAdUnitId(BANNER_ID);
        // Makes the panel visible even when onCreate hid it.
        adContainer.setVisibility(View.VISIBLE);
        adView.loadAd(adRequest);
        adContainer.addView(adView);
        // The listener is attached only after loadAd has been called.
        adView.setAdListener(new HomeAdListener2(HomeActivity.this));
    }

    /**
     * Stores a custom template ad under its "AppID" text only when no ad is stored for that id yet
     * and packageName has no launch intent, which means the app is not installed or has no
     * launcher activity. The first ad for an id is kept and later ones are dropped.
     */
    void addNativeAd(String packageName, com.google.android.gms.ads.formats.NativeCustomTemplateAd adData) {
        try {

            if (!HomeActivity.nativeContentAds.containsKey(adData.getText("AppID"))) {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage
                        (packageName);

                if (launchIntent == null) {
                    HomeActivity.nativeContentAds.put((String) adData.getText("AppID"), adData);
                }
            }

        } catch (Exception e) {
            // Any exception is printed and the ad is skipped; for example, a null "AppID" makes
            // the Hashtable throw.
            e.printStackTrace();
        }
    }

    /**
     * Returns Facebook native ads in turn from the index stored under "fb_ads_index", wrapping to
     * 0 once it reaches the table size. With three ads and a stored index of 3, it resets to 0,
     * returns the first value and stores 1. Returns null when the table is empty. The order is the
     * Hashtable's value order, which can shift as ads are added.
     */
    public static com.facebook.ads.NativeAd nextFbAd() {

        int adsCount = fbNativeAds.size();
        // Passes the current table size to AppUtils under "fb_ads_order".
        AppUtils.incrementCounter("fb_ads_order", adsCount);
        int currentIndex = AppUtils.getStoredInt("fb_ads_index", 0);

        if (currentIndex >= fbNativeAds.size()) {
            currentIndex = 0;
            AppUtils.storeIntAsync("fb_ads_index", 0);
        }

        com.facebook.ads.NativeAd nativeAd = null;

        if (fbNativeAds.size() > 0) {
            AppUtils.logInt("FB Index", currentIndex);
            // values().toArray() copies the values into an array so that one can be picked by
            // position.
            nativeAd = (com.facebook.ads.NativeAd) fbNativeAds.values().toArray()[currentIndex];
            // The next index is stored asynchronously.
            AppUtils.storeIntAsync("fb_ads_index", currentIndex + 1);
        }

        return nativeAd;
    }

    /**
     * Compares the installed versionCode with the one stored under "curr_app_ver". The stored
     * value defaults to the installed one, so nothing happens while nothing is stored. With
     * version 10 installed and 12 stored, UpgradeActivity opens once at least 3 days have passed
     * since PrefKeys.checkUpdateKey.
     */
    private void checkAppVersion() {
        try {

            PackageInfo pInfo = getPackageManager().getPackageInfo
                    (this.getPackageName(), 0);

            int versionCode = pInfo.versionCode;
            int currentVersion = AppUtils.getStoredInt(HomeActivity.this,
                    "curr_app_ver", versionCode);
            AppUtils.logInt("App Ver", currentVersion);

            if (versionCode < currentVersion) {
                final long days = AppUtils.getDaysSince(PrefKeys.checkUpdateKey);
                AppUtils.logInt("Last Time", (int) days);

                if (days >= 3) {
                    startActivity(new Intent(this, UpgradeActivity.class));
                }
            }

        } catch (Exception e) {
            // Any failure, including the package lookup, is printed and ignored.
            e.printStackTrace();
        }

    }

    /**
     * Creates a NativeAdsManager that asks for 5 ads from the placement stored under "fb_native"
     * and starts loading. FbInterstitialListener receives the result.
     */
    private void setupFbNativeAd() {
        final String facebookAdId = AppUtils.getStoredStringOrDefault("fb_native",
                "FB_NATIVE_PLACEMENT_ID");

        fbAdsManager = new com.facebook.ads.NativeAdsManager(this, facebookAdId, 5);


        // The same four values are passed in loadFacebookAd.
        com.facebook.ads.AdSettings.addTestDevice("60e853bc5a2a8db2bfb9131642467eb4");
        com.facebook.ads.AdSettings.addTestDevice("bca9779c7a4886192e2150eaa5fe4876");
        com.facebook.ads.AdSettings.addTestDevice("5d4c34cb4931acd7ea1e14fa406272c9");
        com.facebook.ads.AdSettings.addTestDevice("bdff5c68869212fb4f1c432cf64794f5");

        fbAdsManager.setListener(new FbInterstitialListener(this));
        fbAdsManager.loadAds();
    }

    private void showExitDialog() {
        // The Yes and No listeners both receive the activity; all texts come from string
        // resources.
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new
                android.support.v7.app.AlertDialog.Builder(this);

        // set message

        dialogBuilder.setMessage(getString(R.string.exit_confirm_text));

        // set title
        dialogBuilder.setTitle(getString(R.string.exit_confirm_title));

        // set positive button: Yes
        dialogBuilder.setPositiveButton(getString(R.string.dialog_yes), new
                ExitConfirmDialogListener(HomeActivity.this));

        // set negative button: No
        dialogBuilder.setNegativeButton(getString(R.string.dialog_no),
                new DismissDialogListener(HomeActivity.this));

        dialogBuilder.create()
                .show();
    }

    /**
     * Each call builds one AdLoader for the stored "unit_id" and requests one custom template ad
     * with a PublisherAdRequest. onCreate calls it five times in a row, so five separate loaders
     * run. HomeNativeAdLoadListener receives loaded ads, AdOpenListener custom clicks and
     * HomeAdErrorListener failures.
     */
    private void loadNativeAds() {
        final String adUnitId = AppUtils.getStoredStringOrDefault(
                "unit_id", "NATIVE_AD_UNIT_ID"
        );

        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, adUnitId);

        builder.forCustomTemplateAd("CUSTOM_TEMPLATE_ID", new HomeNativeAdLoadListener(this),
                new AdOpenListener(this)).withAdListener(new HomeAdErrorListener(this)).withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder()
                .build())
                .build()
                .loadAd(new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder()
                        .addTestDevice("A06C937F192C0519F7118979C0B0CC7A")
                        .addTestDevice("71281F17709D01143DDB8D8AEE18845E").build());
    }

    private void setupExtraAds() {
    }

    private void setupDrawer() {
        // Needs the toolbar and the support action bar set first, so onCreate calls it after
        // setSupportActionBar. An exception is printed and can leave drawerLayout or drawerToggle
        // null.
        try {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            drawerLayout = (DrawerLayout) findViewById(R.id
                    .drawer_layout);
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, drawerGravity);

            // The toggle is tied to the toolbar and becomes the drawer's listener, so opening and
            // closing the drawer animate its icon.
            drawerToggle = new HomeDrawerToggle(this,
                    this, drawerLayout, toolbar, R
                    .string.navigation_drawer_open, R.string.navigation_drawer_close);

            // This click listener handles the navigation button while the drawer indicator is
            // disabled and the up arrow shows instead.
            drawerToggle.setToolbarNavigationClickListener(new
                    HomeToggleClickListener(this));
            drawerLayout.addDrawerListener(drawerToggle);

            NavigationView navigationView = (NavigationView)
                    findViewById(R.id.nav_view);

            // HomeMenuItemListener handles taps on the navigation drawer's menu items.
            navigationView.setNavigationItemSelectedListener(new HomeMenuItemListener
                    (HomeActivity.this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResult(int requestCode, String message) {

    }

    /**
     * Called by the auto-managed client when it cannot connect; the failure is ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    /**
     * Sends msgText by email through a chooser. The recipient is stored under "contact_us_email"
     * with a built-in default, the subject is the Arabic "Contact us", and the body is a newline,
     * the message, a dashed separator line and the AppUtils.getDeviceInfo text.
     */
    public void sendFeedbackEmail(String msgText) {
        final String emailTitle = getString(R.string.send_us);

        String deviceInfo = AppUtils.getDeviceInfo(this);

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // "message/rfc822" limits the chooser to apps that handle email messages.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppUtils
                .getStoredString(HomeActivity.this, "contact_us_email",
                        "contact@mail.example")});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "راسلنا");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "\n" + msgText + "\n\n--------------------\n" + deviceInfo);

        // When no app can take the intent, the exception is swallowed and nothing appears.
        try {
            startActivity(Intent.createChooser(emailIntent, getString(R.string.send_us)));
        } catch (Exception ex) {

        }
    }

    public void setToolbarTitle(String title) {
        // Does nothing before onCreate has found the toolbar.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * The tables the category posts list (PostListFragment2) and the post rows read under other
     * names: its featured ad rows show the custom template ads, its native ad rows the Facebook
     * ones, and each post author's name color is cached per theme from the ten accent colors.
     */
    public static Hashtable<String, com.google.android.gms.ads.formats.NativeCustomTemplateAd> startAds = nativeContentAds;
    /**
     * Like startAds, this field and the two after it refer to the same objects as the fields they
     * are assigned from, not copies. Static initializers run in textual order, so those sources
     * are already built here.
     */
    public static Hashtable<String, com.facebook.ads.NativeAd> nativeAds = fbNativeAds;
    public static Hashtable<String, Integer> authorColors = adIndexCounts;
    public static int[] authorColorRes = ACCENT_COLORS;

    /**
     * PostListFragment2's name for setToolbarTitle.
     */
    public void setActivityTitle(String title) {
        setToolbarTitle(title);
    }

    /**
     * True while the drawer is open; the category posts list then keeps a tapped action until it
     * resumes.
     */
    public boolean isDrawerOpen() {
        // Returns false when setupDrawer never found the layout.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerGravity);
    }

    /**
     * The register prompt of the category posts list: signed-in users go to the posts, others sign
     * up first.
     */
    public void openHome() {
        openPosts();
    }

    /**
     * Passes isLocked straight to setDrawerIndicatorEnabled: true shows the drawer icon, false
     * lets the toggle show the up arrow. syncState then redraws it. Does nothing before
     * setupDrawer creates the toggle, and errors are dropped.
     */
    public void setDrawerLocked(boolean isLocked) {
        try {
            if (drawerToggle != null) {
                drawerToggle.setDrawerIndicatorEnabled(isLocked);
                drawerToggle.syncState();
            }
        } catch (Exception e) {
            return;
        }

    }

    /**
     * Stores the shared text under "shared_text" and opens SignInActivity with request code 6, so
     * onActivityResult can read the text back. Intents without text are ignored.
     */
    void handleSharedText(Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null) {
            AppUtils.storeString("shared_text", sharedText);
            Intent signInIntent = new Intent(this, SignInActivity.class);
            startActivityForResult(signInIntent, 6);
        }
    }

    /**
     * Same rotation as nextFbAd, with the index under "google_ads_index". With two ads and a
     * stored index of 1, it returns the second ad and stores 2, and the next call wraps back to
     * the first.
     */
    public com.google.android.gms.ads.formats.NativeCustomTemplateAd nextGoogleAd() {
        int currentIndex = AppUtils.getStoredInt("google_ads_index", 0);

        if (currentIndex >= nativeContentAds.size()) {
            currentIndex = 0;
            AppUtils.storeIntAsync("google_ads_index", 0);
        }

        com.google.android.gms.ads.formats.NativeCustomTemplateAd nativeAd = null;

        if (nativeContentAds.size() > 0) {
            nativeAd = (com.google.android.gms.ads.formats.NativeCustomTemplateAd) nativeContentAds
                    .values().toArray()[currentIndex];
            AppUtils.storeIntAsync("google_ads_index", currentIndex + 1);
        }

        return nativeAd;
    }

    /**
     * Signed-in users go straight to PostsActivity. Others get SignupActivity with request code 5,
     * and onActivityResult opens PostsActivity after RESULT_OK.
     */
    public void openPosts() {
        if (SignInActivity.isSignedIn((Context) this)) {
            startActivity(new Intent(this, PostsActivity.class));
        } else {
            Intent i = new Intent(this, SignupActivity.class);
            startActivityForResult(i, 5);
        }
    }

    /**
     * Each invitation text falls back to a string resource when nothing is stored. The invite
     * screen reports back under inviteRequestCode, and storeDelayedTime records "send_invite" with
     * 7 once that screen starts. Failures are printed.
     */
    public void sendInvite() {
        try {

            String inviteTitle = AppUtils.getStoredStringOrDefault(
                    "invite_title",
                    getString(R.string.invitation_title));

            String inviteMessage = AppUtils.getStoredStringOrDefault(
                    "invitation_message",
                    getString(R.string.invitation_message));

            String inviteImage = AppUtils.getStoredStringOrDefault(
                    "invitation_custom_image",
                    getString(R.string.invitation_custom_image));

            String ctaText = AppUtils.getStoredStringOrDefault(
                    "invitation_cta",
                    getString(R.string.invitation_cta));

            // The deep link points at the app's store page.
            Intent intent = new com.google.android.gms.appinvite.AppInviteInvitation.IntentBuilder(inviteTitle)
                    .setMessage(inviteMessage)
                    .setDeepLink(
                            Uri.parse("https://play.google.com/store/apps/details?id=" +
                                    "com.lornerex.msg"))
                    .setGoogleAnalyticsTrackingId("GA_TRACKING_ID")
                    .setCustomImage(Uri.parse(inviteImage))
                    .setCallToActionText(ctaText)
                    .build();
            startActivityForResult(intent, inviteRequestCode);
            AppUtils.storeDelayedTime(this, "send_invite", 7);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles the request codes this activity uses: 5 for sign-in or sign-up, 1001 to close the
     * activity, 6 for shared text after sign-in, and inviteRequestCode for the invite screen. The
     * early returns skip super.onActivityResult, so fragments do not see those results.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        try {
            AppUtils.logInt("onActivityResult", requestCode);

            if (requestCode == 5) {
                if (resultCode == RESULT_OK) {
                    Intent i = new Intent(this, PostsActivity.class);
                    // the link that gave deepLinkId goes on to Posts, which takes the same fourth part
                    i.setData(getIntent().getData());
                    startActivity(i);
                }
            }

            if (requestCode == 1001) {
                finish();
                return;
            }

            if (requestCode == 6) {
                // The null default means nothing was shared before this sign-in, and the result is
                // then ignored.
                String sharedText = AppUtils.getStoredStringOrDefault("shared_text", null);

                if (sharedText == null) {
                    return;
                }

                // Nor when the sign-in did not succeed.
                if (resultCode != RESULT_OK) {
                    return;
                }

                // Adds a status post list above the current fragment and puts it on the back
                // stack, so a back press returns to the previous screen.
                PostListFragment msgListFragment = PostListFragment.newStatusInstance();
                android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.container, msgListFragment, "msg_list");
                transaction.addToBackStack(null);
                transaction.commit();
            }

            if (requestCode == inviteRequestCode) {
                try {
                    if (resultCode == RESULT_OK) {
                        com.google.android.gms.appinvite.AppInviteInvitation.getInvitationIds(resultCode, data);
                        // A successful invite is stored under "invite"; a failed or cancelled one
                        // shows the send_failed toast in style 6.
                        AppUtils.storeBoolean(this, "invite", true);
                    } else {
                        AppUtils.showStyledToast(getString(R.string.send_failed), 6);
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An open drawer takes the back press first. After that, back goes to super only while
     * getSupportFragmentManager().getBackStackEntryCount() is above zero. Otherwise the exit
     * dialog appears instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        try {
            // If drawerLayout is null, the exception is printed and the method falls through to
            // the back stack check.
            if (drawerLayout.isDrawerOpen(drawerGravity)) {
                try {
                    drawerLayout.closeDrawer(drawerGravity);
                    drawerToggle.syncState();
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (drawerLayout.isDrawerOpen(drawerGravity)) {
                try {
                    drawerLayout.closeDrawer(drawerGravity);
                    drawerToggle.syncState();
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        AppUtils.logInt("getBackStackEntryCount", getSupportFragmentManager().getBackStackEntryCount());


        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            try {
                super.onBackPressed();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // With an empty back stack, the exit dialog decides whether the activity closes.
            showExitDialog();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can update its icon after a configuration change.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Puts this activity into AppUtils' static context; onResume sets it again.
        AppUtils.context = this;

        // The theme must be applied before setContentView so that the layout inflates with it.
        ThemeManager.applyTheme(this);

        AppUtils.application = (UILApplication) getApplication();

        // enableAutoManage ties the client to this activity's lifecycle and reports failures to
        // onConnectionFailed.
        apiClient = new com.google.android.gms.common
                .api.GoogleApiClient.Builder(this)
                .addApi(com.google.android.gms.appindexing.AppIndex.API)
                .addApi(com.google.android.gms.appinvite.AppInvite
                        .API)
                .enableAutoManage(this, this)
                .build();


        setContentView(R.layout.activity_main2);
        // On recreation the fragment manager restores the fragments itself, so CatsFragment2 is
        // added only on a fresh start. It is not on the back stack, so back with only this
        // fragment shows the exit dialog.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new CatsFragment2()).commit();
        }

        Drawable fireCategoryMenu = ContextCompat.getDrawable(this,
                R.drawable.ic_action_fire);

        progressBar = (ProgressBar) findViewById(R.id
                .mainProgressBar);

        // Tints the fire icon with colorAccent using MULTIPLY.
        fireCategoryMenu.setColorFilter(ContextCompat.getColor(this, R.color
                        .colorAccent),
                PorterDuff.Mode.MULTIPLY);

        adContainer = (FrameLayout) findViewById(R.id
                .adPanel);
        // The panel takes the theme's colorBackground.
        adContainer.setBackgroundColor(AppUtils
                .getThemeColor(android.R.attr.colorBackground));

        handler = new Handler();

        // The panel is hidden before any ad setup, so it only shows if loadAdMobAd later
        // makes it visible.
        if (AppUtils.getStoredInt(PrefKeys.showBannerAdsInMsgKey, 0) == 0) {
            adContainer.setVisibility(View.GONE);
        }

        try {
            boolean autoLaunchDeepLinkFlow = true;
            // With autoLaunchDeepLinkFlow set to true, AppInvite opens the invitation's deep link
            // itself; InviteResultCallback receives the result.
            com.google.android.gms.appinvite.AppInvite.AppInviteApi.getInvitation(apiClient, this, autoLaunchDeepLinkFlow)
                    .setResultCallback(new InviteResultCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        drawerGravity = Gravity.START;

        setSupportActionBar(toolbar);

        // Stored threshold minus one; see clickCount.
        clickCount = AppUtils.getStoredInt(this, PrefKeys
                .clicksToShowFullAdsKey, 5) - 1;

        int currentTheme = ThemeManager.getThemeResId();

        // Reads colorPrimaryDark from the current theme, falling back to the colorPrimary
        // attribute id when it is missing.
        TypedArray attributes = getTheme().obtainStyledAttributes(currentTheme,
                new int[]{R.attr.colorPrimaryDark, R.attr.colorPrimaryDark});

        int attributeResourceId = attributes.getResourceId(0, R.attr.colorPrimary);
        attributes.recycle();

        try {
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/stc.otf");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (savedInstanceState != null) {
            try {
                // Only the subtitle is restored; the title always starts empty
                String restoredTitle = "";

                if (restoredTitle != null && !restoredTitle.isEmpty()) {
                    if (toolbar != null) {
                        toolbar.setTitle(restoredTitle);
                    }

                    titleText = restoredTitle;
                }

                // "sub_title" is the key onSaveInstanceState writes.
                subTitle = savedInstanceState.getString("sub_title");
            } catch (Exception ex) {

            }
        }

        try {
            // setupDrawer already catches its own exceptions; this outer catch only prints.
            setupDrawer();
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception ae) {

            }
        }


        // Cleared on every creation and then set to the full starting link only on a fresh start,
        // so a recreated activity leaves it empty.
        AppUtils.storeString("index_path", "");

        if (savedInstanceState == null) {
            try {
                Intent indexIntent = getIntent();
                final String action = indexIntent.getAction();
                final Uri data = indexIntent.getData();

                if (data != null) {
                    final String path = data.toString();
                    AppUtils.storeString("index_path", path);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        // BackStackChangeListener receives the activity so it can react when fragments are pushed
        // or popped.
        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackChangeListener(this));

        // Blanks the title on both the toolbar and the support action bar.
        toolbar.setTitle("");
        toolbar.setTitle("");
        getSupportActionBar().setTitle("");


        // The interstitial is prepared only when the full-ads interval has passed and the stored
        // enabled flag is 1, which is the default.
        if (AppUtils.isTimeElapsed(PrefKeys.fullAdsTimeKey)) {
            if (AppUtils.getStoredInt(PrefKeys.fullAdsEnabledKey, 1) == 1) {
                loadAdmobFullAd();
            }
        }

        // The update check runs only on a fresh start, not after recreation.
        if (savedInstanceState == null) {
            checkAppVersion();
        }

        try {

            // An "id" extra opens MessageEditFragment for that message above the first fragment,
            // on the back stack, with the title blanked.
            final Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                final String msgId = bundle.getString("id");

                if (msgId != null) {
                    AppUtils.logMessage("ID", msgId);
                    MessageEditFragment messageEditFragment = MessageEditFragment
                            .newInstance(msgId, -1, "", 0);

                    android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.add(R.id.container, messageEditFragment);
                    ft.addToBackStack(null);
                    ft.commit();
                    setToolbarTitle("");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Deep link: the fourth part of the link is kept as its id
        Uri appData = getIntent().getData();

        if (appData != null) {
            final String link = appData.toString();
            String[] linkParts = link.split("/");

            final String path = linkParts.length > 3 ? linkParts[3] : null;

            if (path != null) {
                this.deepLinkId = path;
                final Intent i = new Intent(HomeActivity.this, SignInActivity.class);
                startActivityForResult(i, 5);
            }
        }

        final Intent startIntent = getIntent();
        final String action = startIntent.getAction();
        final String type = startIntent.getType();

        // Only plain-text ACTION_SEND intents go to handleSharedText.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                handleSharedText(startIntent);
            }
        }

        if (action != null) {
            AppUtils.logDebug(action);
        }

        String postId = startIntent.getStringExtra("com.lornerex.msg.PostId");

        // A PostId extra is shown as a toast in style 1.
        if (postId != null) {
            AppUtils.showStyledToast(startIntent.getStringExtra("com.lornerex.msg" +
                    ".PostId"), 1);
        }

        // adsType 2 sets up Facebook native ads only, 1 the extra ads only, and 3 both; AdMob
        // native ads have their own flag below.
        final int adsType = AppUtils.getStoredInt(PrefKeys.nativeAdsTypeKey, 1);

        // All native ad setup needs the stored enabled flag, which defaults to 0 (off), and an
        // elapsed native-ads interval.
        if (AppUtils.getStoredInt(PrefKeys.nativeAdsEnabledKey, 0) == 1) {
            if (AppUtils.isTimeElapsed(PrefKeys.nativeAdsTimeKey)) {
                if (adsType == 2 || adsType == 3) {
                    setupFbNativeAd();
                }

                if (AppUtils.getStoredInt(PrefKeys.admobNativeEnabledKey, 0) == 1) {
                    for (int i = 0; i < 5; i++) {
                        loadNativeAds();
                    }
                }

                if (AppUtils.getStoredInt(PrefKeys.extraNativeAdsKey, 1) > 1) {
                    if (adsType == 1 || adsType == 3) {
                        setupExtraAds();
                    }
                }
            }
        }

        // When banners are enabled and their interval has passed, runPendingTask runs HomeAdsTask
        // at once. Otherwise the panel is hidden even if nothing hid it earlier.
        if (AppUtils.getStoredInt(PrefKeys.showBannerAdsInMsgKey, 0) == 1
                && AppUtils.isTimeElapsed(PrefKeys.bannerAdsTimeKey)) {
            runPendingTask();
        } else {
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }
        }

        // Home page type 2 replaces the container's fragment with CatsListFragment(4, "0") on the
        // back stack, so the first back press brings back the replaced fragment instead of the
        // exit dialog.
        if (AppUtils.getStoredInt(PrefKeys.homePageTypeKey, 1) == 2) {
            CatsListFragment catsListFragment = CatsListFragment.newInstance
                    (4, "0");
            android.support.v4.app.FragmentTransaction ft_user = getSupportFragmentManager().beginTransaction();
            ft_user.replace(R.id.container, catsListFragment, "msg_list_123");
            ft_user.addToBackStack(null);
            ft_user.commit();
        }
    }

    @Override
    public void onDestroy() {
        // Releases both banner views and resets the start type to 1 and the ad retry counters to 0
        // before super.
        if (adView != null) {
            adView.destroy();
        }

        if (fbBannerAd != null) {
            fbBannerAd.destroy();
        }

        AppUtils.storeIntAsync("AppStartType", 1);
        AppUtils.storeIntAsync("AdLoadTries", 0);
        AppUtils.storeIntAsync(PrefKeys.adRetryCountKey, 0);


        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The new, top and favourite items only record selectedTab. posts4 needs a network, while
        // the edit and category items add a fragment on the back stack.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;

            case R.id.new_msg:
                selectedTab = 4;
                break;

            case R.id.top_msg:
                selectedTab = 3;
                break;

            case R.id.action_fav:
                selectedTab = 2;
                break;

            case R.id.posts4:
                if (AppUtils.isNetworkAvailable()) {
                    openPosts();
                } else {
                    try {
                        AppUtils.showStyledToast(getString(R.string.no_internet), 6);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.action_edit_main: {
                ShareFragment shareFragment = ShareFragment.newInstance
                        ("0", -1, "", 0, "0");
                android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.container, shareFragment);
                ft.addToBackStack(null);
                ft.commit();
                break;
            }

            case R.id.action_cats: {
                CategoriesFragment catsFragment = CategoriesFragment.newInstance("0", "");
                android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.container, catsFragment);
                ft.addToBackStack(null);
                ft.commit();
                break;
            }

            case R.id.action_feedback: {
                sendInvite();
                break;
            }


            case R.id.action_contactus:
                showContactDialog();
                break;

            default:
                break;
        }

        // The drawer closes after any item, even an unhandled one.
        drawerLayout.closeDrawer(drawerGravity);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Pauses the banner and removes the queued ads task so that it does not run while the
        // activity is paused.
        if (adView != null) {
            adView.pause();
        }

        cancelPendingTask();

        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        try {
            // Syncing after the restored state is applied makes the indicator match whether the
            // drawer is open.
            drawerToggle.syncState();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 15 checks the second grant result and needs at least two entries; code 16 checks
        // the first. Other codes are ignored.
        switch (requestCode) {
            case 15: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    // permission granted
                    AppUtils.showStyledToast("MY_WRITE_EXTERNAL_STORAGE GRANTED",
                            1);
                } else {
                    AppUtils.showStyledToast("MY_WRITE_EXTERNAL_STORAGE DEN", 6);
                }

                return;
            }

            case 16: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission granted
                    AppUtils.showStyledToast("MY_READ_EXTERNAL_STORAGE GRANTED",
                            1);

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

        // Puts this activity back into AppUtils' context, since another activity may have replaced
        // it.
        AppUtils.context = this;

        if (adView != null) {
            adView.resume();
        }


        try {
            clearSavedState();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            drawerToggle.syncState();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // When getBackStackEntryCount() is zero, the toggle receives true and the title is blanked. Otherwise it
        // receives false.
        try {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                setDrawerLocked(true);
                toolbar.setTitle("");
                findViewById(R.id.home_fragment2);
            } else {

                if (this.findViewById(R.id.home_fragment2) != null) {
                }

                setDrawerLocked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Each resume resets the native-ad tries and the ad retry counters to 0.
        AppUtils.storeIntAsync(PrefKeys.admobNativeTriesKey, 0);

        AppUtils.storeIntAsync("AdLoadTries", 0);
        AppUtils.storeIntAsync(PrefKeys.adRetryCountKey, 0);




        markSessionStarted();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        try {
            // titleText is cleared whenever the toolbar shows a non-empty title, so "title" is
            // saved as "" in that case.
            if (toolbar != null && toolbar.getTitle().length() > 0) {
                titleText = "";
            }


            // Save current title
            outState.putString("title",
                    titleText);

            outState.putString("sub_title", subTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppUtils.logDebug("onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with apiClient.disconnect() in onStop. Failures in either are only printed.
        try {
            apiClient.connect();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        try {
            // Disconnects before super.onStop, matching the connect in onStart.
            apiClient.disconnect();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Returns true only when an interstitial exists, is loaded and show was called; otherwise, or
     * on an exception, it returns false.
     */
    public boolean showInterstitial() {
        try {
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Shows the ad panel before the ads task loads a banner into it.
     */
    void loadAds() {
        if (adContainer != null) {
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Once an interstitial is closed, the next one is requested so that it is ready at the next
     * threshold.
     */
    void onAdsClosed() {
        loadAdmobFullRequest();
    }

    /**
     * Runs the task on the calling thread rather than posting it; exceptions are swallowed without
     * a trace.
     */
    public void runPendingTask() {
        try {
            pendingTask.run();
        } catch (Exception ex) {
        }
    }

    /**
     * Before onCreate, handler is null and the exception is swallowed.
     */
    void cancelPendingTask() {
        try {
            handler.removeCallbacks(pendingTask);
        } catch (Exception ex) {
        }
    }

    /**
     * Works only when the full-ads interval has passed and the enabled flag is 1. Below the
     * threshold it counts one click and returns false. At or above it, it tries to show the
     * interstitial. The count is not changed here once the threshold is reached, so each later
     * call tries to show again.
     */
    public boolean maybeShowInterstitial() {
        AppUtils.logInt("Clicks", clickCount);

        if (AppUtils.isTimeElapsed(PrefKeys.fullAdsTimeKey)) {
            if (AppUtils.getStoredInt(PrefKeys.fullAdsEnabledKey, 1) == 1) {
                if (clickCount >= AppUtils.getStoredInt(this, PrefKeys
                        .clicksToShowFullAdsKey, 5)) {
                    if (interstitialAd != null) {
                        return showInterstitial();
                    }
                } else {
                    clickCount++;
                }
            }
        }

        return false;
    }

    /**
     * Requests a new interstitial only when none is loaded. If interstitialAd is still null, the
     * isLoaded call throws, the exception is printed and nothing loads.
     */
    public void loadAdmobFullRequest() {
        try {
            if (!interstitialAd.isLoaded()) {

                AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .addTestDevice("68F094436005FA2888297D656CB3125E")
                        .addTestDevice("AC3BFA4AFFDB1ADE87C4BE28B4233A50")
                        .addTestDevice("3000CC292C3084FED4AC319C6653A56D")
                        .addTestDevice("BFEF9ACA1F767FADD74AFB67924CE500")
                        .addTestDevice("A06C937F192C0519F7118979C0B0CC7A")
                        .addTestDevice("619C19E00813298CFFAB7FBD492139DC")
                        .addTestDevice("6D362709F36DEBDAACDBF7A3957E32A1")
                        .addTestDevice("B0DD837A1B055F9FF5516847C0DE47B3")
                        .addTestDevice("779516AAAE37919F804E92E022D11D40")
                        .addTestDevice("124D6185174E309CFAD052BD00D23FEC")
                        .addTestDevice("BC3DFF8D123E0C98118B26B8264B3E56")
                        .addTestDevice("8A4DFCAB45CF5444C401CAC0F3CFC4AA")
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
                        .addTestDevice("0619C958CBC1ED816F32CDE869A7ABE6")
                        .addTestDevice("851A600A0914FF30AFC7267D41B68557")
                        .addTestDevice("BC371E5BD3ECDCF0A613E1BA3BC53143")
                        .addTestDevice("314555203AF7BBF8A3F6EF2FFF4CE80E")
                        .addTestDevice("F94622236669086E1735D27CEE7DA230")
                        .addTestDevice("6F20C9AC0ECD591969501BEE4DBFC762")
                        .build();

                // Completion is reported to the HomeAdListener set in loadAdmobFullAd.
                interstitialAd.loadAd(adRequest);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
