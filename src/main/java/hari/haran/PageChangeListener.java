/*
 * Sends an analytics screen view through MainActivity.trackScreen whenever the pager selects a
 * page; trackScreen takes the name from the tab layout, not from position.
 */
package hari.haran;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
  final MainActivity activity;
  
  PageChangeListener(MainActivity activity){
    this.activity = activity;
  }
  
    @Override
    public void onPageSelected(int position) {
        activity.trackScreen();
    }
}
