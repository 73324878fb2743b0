/*
 * Screen announcing that a newer version of the app is available: it shows the message stored
 * under currAppMsgKey, or a built-in default text, and wires the store and cancel buttons to
 * UpgradeGoToPlayListener and UpgradeDismissListener. However the screen is left, onDestroy stores
 * the current time under check_update.
 */
package com.lornerex.msg;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

public class UpgradeActivity extends android.support.v7.app.AppCompatActivity {
Context context=null;
@Override	
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	AppUtils.context=this;
	context=this;
	setContentView(R.layout.activity_upgrade);
	TextView upgradeText = (TextView) findViewById(R.id.update_msg);
	TextView headerText = (TextView) findViewById(R.id.update_title);
	// A missing font asset is only printed, and the title keeps its default typeface.
	try {
		Typeface tf = Typeface.createFromAsset(getAssets(),
				 "fonts/stc.otf");
		headerText.setTypeface(tf);
	} catch (Exception e) {
		e.printStackTrace();
	}
	upgradeText.setText(AppUtils.getStoredString(this,PrefKeys.currAppMsgKey, "يتوفر إصدار جديد من التطبيق،،، حدث الان"));
	Button goToPlayButton = (Button) findViewById(R.id.go_to_play_btn);
	goToPlayButton.setOnClickListener(new UpgradeGoToPlayListener(this));
	Button cancelButton = (Button) findViewById(R.id.update_cancel);
	cancelButton.setOnClickListener(new UpgradeDismissListener(this));
	
}

@Override
protected void onDestroy() {
	super.onDestroy();
	AppUtils.storeCurrentTime(context, "check_update");
}
}
