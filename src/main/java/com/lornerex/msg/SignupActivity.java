/*
 * Builds the sign-up screen. It wires each dot and each page swipe to its own listener and fills
 * the first dot, then starts LoadMessagesTask with a client made by ServiceFactory.createApi. Both
 * sign-up buttons lead to sign-in, whose answer arrives in onActivityResult.
 */
package com.lornerex.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lornerex.msg.data.MetaModel;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.ServiceFactory;
import com.lornerex.msg.util.ThemeManager;
import com.alvatix.api.request.AlvatixApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-up: the intro pages that the server gives for this app, four dots for them, and the way on
 * to sign-in. A successful sign-in (request 5) is passed back to this screen's caller as RESULT_OK.
 */
public class SignupActivity extends android.support.v7.app.AppCompatActivity {
    ImageView dot1;
    ImageView dot2;
    ImageView dot3;
    ImageView dot4;
    ViewPager viewPager;
    View contentLayout;
    View loadingView;
    /**
     * Created together with the activity, so it is never null, though it may be empty.
     */
    List<MetaModel> metaList = new ArrayList<MetaModel>();
    /**
     * No credential: the user has no account yet.
     */
    AlvatixApi apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.context = this;
        ThemeManager.applyTheme(this);
        setContentView(R.layout.activity_signup);
        dot1 = (ImageView) findViewById(R.id.dot1);
        dot2 = (ImageView) findViewById(R.id.dot2);
        dot3 = (ImageView) findViewById(R.id.dot3);
        dot4 = (ImageView) findViewById(R.id.dot4);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        contentLayout = findViewById(R.id.contentLayout);
        loadingView = findViewById(R.id.loadingView);
        dot1.setOnClickListener(new SignupDot1ClickListener(this));
        dot2.setOnClickListener(new SignupDot2ClickListener(this));
        dot3.setOnClickListener(new SignupDot3ClickListener(this));
        dot4.setOnClickListener(new SignupDot4ClickListener(this));
        viewPager.addOnPageChangeListener(new SignupPageChangeListener(this));
        findViewById(R.id.signup_button).setOnClickListener(new SignupToSignInClickListener(this));
        findViewById(R.id.sign_in_link).setOnClickListener(new SignupToSignInClickListener2(this));
        // The first dot is filled before any page shows, since the pager starts at page 0.
        updateDots(0);
        // Assigned before LoadMessagesTask starts, so anything the task reads from this activity
        // is already set up.
        apiClient = ServiceFactory.createApi();
        new LoadMessagesTask(this).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.context = this;
    }

    /**
     * Fills the dot of the page at position (0 to 3).
     */
    void updateDots(int position) {
        // Only the dot for position is set to fill_circle, and the other dots keep whatever image
        // they have. Example: position 2 fills dot3, and values outside 0 to 3 change nothing.
        switch (position) {
            case 0:
                dot1.setImageResource(R.drawable.fill_circle);
                break;
            case 1:
                dot2.setImageResource(R.drawable.fill_circle);
                break;
            case 2:
                dot3.setImageResource(R.drawable.fill_circle);
                break;
            case 3:
                dot4.setImageResource(R.drawable.fill_circle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave this screen open.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            // Passing RESULT_OK on tells whoever opened sign-up that sign-in succeeded, and finish
            // removes this screen from the back stack.
            setResult(RESULT_OK);
            finish();
        }
    }
}
