/*
 * The start and stop signals TrainSearchTask sends around a background search.
 */
package hari.haran.Utils;

/**
 * Callbacks for when a load starts and when it stops.
 */
public interface LoadingListener {

	public void onLoadingStart();

	public void onLoadingStop();
}
