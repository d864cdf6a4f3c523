/*
 * Callback that receives a single string result through onResult.
 */
package hari.haran.Fragment;

public interface OnResultListener {

    void onResult(String originResult);
}
