/*
 * Keeps the pager in step with the tabs: selecting a tab moves the ViewPager to the same index,
 * while unselect and reselect do nothing.
 */
package hari.haran;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {
  final MainActivity activity;
  final ViewPager viewPager;
  
  TabSelectedListener(MainActivity activity, ViewPager viewPager){
    this.activity = activity;
    this.viewPager = viewPager;
  }
  
  @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
