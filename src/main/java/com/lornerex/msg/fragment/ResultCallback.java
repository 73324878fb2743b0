/*
 * Declares one callback that receives an int status and a message string.
 */
package com.lornerex.msg.fragment;

public interface ResultCallback {


    void onResult(int status, String msg);


}
