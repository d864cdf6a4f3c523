/*
 * Clears MainActivity's double-back flag when run after the first back press, ending the exit
 * window.
 */
package hari.haran;

class HideBackPressRunnable implements Runnable {
  final MainActivity activity;
  
  HideBackPressRunnable(MainActivity activity){
    this.activity = activity;
  }
  
  /**
   * Resets the exit back button prompt
   */
    @Override
    public void run() {
        activity.doubleBackToExitPressedOnce = false;
    }
}
