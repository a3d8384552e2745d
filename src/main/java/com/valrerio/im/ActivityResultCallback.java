/*
 * Callback contract that passes an activity's request code, result code and returned Intent.
 */
package com.valrerio.im;

import android.content.Intent;

public interface ActivityResultCallback {
    //接收intent的回调方法
    void onActivityResult( int requestCode , int resultCode , Intent data);
}
