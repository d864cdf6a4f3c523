/*
 * Marker interface with no methods; OtherAppsFragment requires its host activity to implement it.
 */
package hari.haran.Fragment;

public interface OnFragmentInteractionListener {

    }
