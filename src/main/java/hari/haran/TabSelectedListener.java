package hari.haran;

import android.support.design.widget.cg;
import android.support.design.widget.cl;
import android.support.v4.view.ViewPager;

class TabSelectedListener implements cg {
  final MainActivity activity;
  final ViewPager viewPager;
  
  TabSelectedListener(MainActivity activity, ViewPager viewPager){
    this.activity = activity;
    this.viewPager = viewPager;
  }
  
  @Override
    public void a(cl tab) {
        viewPager.setCurrentItem(tab.c());
    }

    @Override
    public void b(cl tab) {

    }

    @Override
    public void c(cl tab) {

    }

}
