// Stand-in for Google Play services (Google+): com.google.android.gms.plus.PlusOneButton, the +1 button.
// Not served by any registry. An empty view that shows nothing; with no button to press, the listener is never called.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {

    public PlusOneButton(Context context) {
        super(context);
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String url, OnPlusOneClickListener plusOneClickListener) {
    }

    public interface OnPlusOneClickListener {
        void onPlusOneClick(Intent intent);
    }
}
