package hari.haran;

import android.support.v4.view.dy;

class PageChangeListener extends dy {
  final MainActivity activity;
  
  PageChangeListener(MainActivity activity){
    this.activity = activity;
  }
  
    @Override
    public void b(int position) {
        activity.trackScreen();
    }
}
