/*
 * Runs sign-in through one static credential. onCreate builds the credential from the stored
 * account, and startSignIn then either sends the chosen account or opens the account picker, whose
 * answer onActivityResult feeds into runSignIn. runSignIn stores the account before SignInTask
 * starts, so the task and later requests use the same name. The static helpers read and write the
 * stored account-name preference, and an empty value there means signed out everywhere.
 */
package com.lornerex.msg;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.lornerex.msg.util.ThemeManager;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpRequestInitializer;

/**
 * Sign-in with one of the device's Google accounts. The chosen account is sent to the server by
 * SignInTask, and the screen returns RESULT_OK or RESULT_CANCELED to the request that opened it
 * (5 from sign-up, Posts and links, 6 from a share). The account's credential is kept here for
 * every signed-in request.
 */
public class SignInActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Joined into the audience string "server:client_id:" plus this value, for which usingAudience
     * requests tokens.
     */
    static final String WEB_CLIENT_ID = "YOUR_WEB_CLIENT_ID";
    /**
     * Request code that onActivityResult matches to recognise the account picker's reply.
     */
    static final int REQUEST_ACCOUNT_PICKER = 2;
    /**
     * Static, so the credential outlives this screen: ServiceFactory hands it to every client.
     */
    static GoogleAccountCredential credential;
    ProgressBar progressBar1;
    View retryButton;

    /**
     * Signed in means an account name is stored.
     */
    public static boolean isSignedIn(Context context) {
        String acctName = AppUtils.getStoredString(context, PrefKeys.acctNameKey);
        return acctName != null && !acctName.isEmpty();
    }

    /**
     * Does the same as initCredential, for callers that hold an Activity.
     */
    public static void initialize(Activity activity) {
        initCredential(activity);
    }

    /**
     * Builds the credential for the stored account; with none stored it names no account.
     */
    public static void initCredential(Context context) {
        // The application context is passed so that the static credential does not keep this
        // screen alive after it is destroyed.
        credential = GoogleAccountCredential.usingAudience(context.getApplicationContext(),
                "server:client_id:" + WEB_CLIENT_ID);
        String acctName = AppUtils.getStoredString(context, PrefKeys.acctNameKey);
        // An empty stored name becomes null, meaning no account is chosen, and startSignIn then
        // opens the picker.
        credential.setSelectedAccountName(acctName.isEmpty() ? null : acctName);
    }

    /**
     * getCredential and getCurrentUser return the same object. This one types it as the
     * HttpRequestInitializer that attaches the account's token to requests.
     */
    public static HttpRequestInitializer getCredential() {
        return credential;
    }

    /**
     * The credential of the current user, or null before initialize.
     */
    public static GoogleAccountCredential getCurrentUser() {
        return credential;
    }

    /**
     * Forgets the account: the stored name and display name, the credential's account, and the
     * push token sent for that user.
     */
    public static void signOut(Activity activity) {
        // Clearing the stored name makes isSignedIn false at once. Setting SENT_TOKEN_TO_SERVER to
        // false marks the push token as not yet sent.
        AppUtils.storeString(activity, PrefKeys.acctNameKey, null);
        AppUtils.storeString(activity, PrefKeys.displayNameKey, null);
        AppUtils.storeBoolean(activity, "SENT_TOKEN_TO_SERVER", false);
        // credential stays null until initCredential has run, so it is checked before use.
        if (credential != null) {
            credential.setSelectedAccountName(null);
        }
    }

    /**
     * clearSession simply delegates to signOut.
     */
    public static void clearSession(Activity activity) {
        signOut(activity);
    }

    /**
     * Makes sure the credential names the stored account before a signed-in request.
     */
    public static void ensureSignedIn(Context context) {
        // The credential is rebuilt only when a name is stored; otherwise it is left as it is.
        if (isSignedIn(context)) {
            initCredential(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.context = this;
        ThemeManager.applyTheme(this);
        // The credential is built before the views because startSignIn and the click listeners
        // read it.
        initCredential(this);
        setContentView(R.layout.activity_sign_in);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        retryButton = findViewById(R.id.retry_button);
        findViewById(R.id.sign_in_button).setOnClickListener(new SignInCheckListener(this));
        findViewById(R.id.choose_account_button).setOnClickListener(new SignInButtonListener(this));
        retryButton.setOnClickListener(new SignInRetryListener(this));
        // A stored account is sent again at once, so a signed-in user passes straight through.
        if (savedInstanceState == null && isSignedIn(this)) {
            startSignIn();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.context = this;
    }

    /**
     * Offers the device's Google accounts; the choice comes back in onActivityResult.
     */
    void showSignInOptions() {
        try {
            // The picker's answer returns under REQUEST_ACCOUNT_PICKER. A failure to start the
            // picker is only logged, and the screen stays as it was.
            startActivityForResult(credential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sign-in needs a network and a Google account on the device; otherwise a dialog says why.
     * Its button only closes it, and cancelling it closes this screen.
     */
    boolean canSignIn(SignInActivity activity) {
        String message = null;
        // The network check runs first, so without a network the device accounts are never read.
        // An empty getAllAccounts array means there is no Google account to pick, and whichever
        // check fails first decides the message.
        if (!AppUtils.isNetworkAvailable()) {
            message = getString(R.string.no_internet);
        } else if (credential.getAllAccounts().length == 0) {
            message = getString(R.string.no_google_account);
        }
        if (message == null) {
            return true;
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setMessage(message)
                .setPositiveButton(getString(R.string.dialog_ok), new SignInDismissListener(activity))
                .setOnCancelListener(new SignInCancelListener(activity, activity));
        builder.create().show();
        // false means a dialog is now showing and no sign-in was started.
        return false;
    }

    /**
     * Signs in with the chosen account, or offers the accounts when none is chosen yet.
     */
    void startSignIn() {
        // The selected name comes from initCredential or resetAccount. On a first launch it is
        // null and the picker opens.
        String acctName = credential.getSelectedAccountName();
        if (acctName == null) {
            showSignInOptions();
        } else {
            runSignIn(acctName);
        }
    }

    /**
     * Tries again after a sign-in that did not complete (0): the chosen account is sent again.
     * Any other code, or no chosen account, offers the accounts.
     */
    void resolveSignInError(int errorCode) {
        String acctName = credential.getSelectedAccountName();
        // Example: code 0 with account A chosen resends A, while code 1, or code 0 with no account
        // chosen, opens the picker.
        if (errorCode == 0 && acctName != null) {
            runSignIn(acctName);
        } else {
            showSignInOptions();
        }
    }

    /**
     * Stores acctName as the account, since a sign-in that did not complete clears it, and sends
     * it to the server.
     */
    private void runSignIn(String acctName) {
        // The account is stored before the task runs, so the task and any request it makes see
        // this account even if the server call then fails.
        resetAccount(acctName);
        // Retry becomes visible as soon as a request is sent, so the user can send again if it
        // never completes.
        retryButton.setVisibility(View.VISIBLE);
        new SignInTask(this).execute(acctName);
    }

    /**
     * Makes acctName the account (null: none, and no display name). A new account's display name
     * starts as its name, as the server takes it on sign-up.
     */
    void resetAccount(String acctName) {
        credential.setSelectedAccountName(acctName);
        AppUtils.storeString(this, PrefKeys.acctNameKey, acctName);
        // Example: switching from account A to account B keeps a stored display name such as Ann,
        // but with an empty display name stored, B becomes the display name. A null acctName
        // clears the display name.
        if (acctName == null || AppUtils.getStoredString(this, PrefKeys.displayNameKey).isEmpty()) {
            AppUtils.storeString(this, PrefKeys.displayNameKey, acctName);
        }
    }

    /**
     * Answers the screen that opened sign-in with the given code, then closes this screen.
     */
    void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves this screen waiting for another button press.
        if (requestCode == REQUEST_ACCOUNT_PICKER && resultCode == RESULT_OK && data != null) {
            String acctName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            // A reply that carries no account name is ignored in the same way.
            if (acctName != null) {
                runSignIn(acctName);
            }
        }
    }
}
