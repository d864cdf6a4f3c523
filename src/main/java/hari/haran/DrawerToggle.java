/*
 * Links the drawer layout to the action bar's home button with the given open and close
 * description strings; both drawer callbacks just delegate to the base toggle.
 */
package hari.haran;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {
  final MainActivity activity;
  
  DrawerToggle(MainActivity activity, Activity owner, DrawerLayout drawerLayout, int openDescriptionRes, int closeDescriptionRes){
    // MainActivity passes itself both as the activity and as the owner.
    super(owner, drawerLayout, openDescriptionRes, closeDescriptionRes);
    this.activity = activity;
  }
  

  
  @Override
  public void onDrawerOpened(View view){
    super.onDrawerOpened(view);
  }

  @Override
  public void onDrawerClosed(View view){
    super.onDrawerClosed(view);
  }
}
