package com.lornerex.msg;

import android.content.Intent;
import android.view.View;

/**
 * Opens SignInActivity from the signup screen.
 */
class SignupToSignInClickListener implements View.OnClickListener {

    // (คลาสด้านนอก) มี field `signupActivity` ซึ่งถูกกำหนดค่าผ่าน constructor เพื่อเก็บ reference ถึง SignupActivity ที่สร้างไลซ์เนอร์นี้
    final SignupActivity signupActivity;

    SignupToSignInClickListener(SignupActivity signupActivity) {
        this.signupActivity = signupActivity;
    }

    // ---> ทำงานเวลา listener ถูกเรียก เมื่อผู้ใช้กดปุ่ม / วิวที่ผูกไว้ จะเข้าที่เมธอดนี้

    public void onClick(View view) {
        Intent intent = new Intent(this.signupActivity, SignInActivity.class);
        // Request code 5 identifies this launch when the result returns to SignupActivity.
        this.signupActivity.startActivityForResult(intent, 5);
    }
}
