/*
 * Callback contract that receives a chosen location as a string.
 */
package hari.haran.Fragment;

public interface LocationSelectListener {
    void onLocationSelected(String location);
}
