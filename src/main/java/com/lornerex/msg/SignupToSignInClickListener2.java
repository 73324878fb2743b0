package com.lornerex.msg;

import android.content.Intent;
import android.view.View;

/**
 * Same behaviour as SignupToSignInClickListener, including request code 5, so both results are
 * handled alike.
 */
class SignupToSignInClickListener2 implements View.OnClickListener {

    // (คลาสด้านนอก) มี field `activity` ซึ่งถูกกำหนดค่าผ่าน constructor เพื่อเก็บ reference ถึง SignupActivity ที่สร้างไลซ์เนอร์นี้
    final SignupActivity activity;

    SignupToSignInClickListener2(SignupActivity activity) {
        this.activity = activity;
    }

    // ---> ทำงานเวลา listener ถูกเรียก เมื่อผู้ใช้กดปุ่ม / วิวที่ผูกไว้ จะเข้าที่เมธอดนี้

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, SignInActivity.class);
        this.activity.startActivityForResult(intent, 5);
    }
}
