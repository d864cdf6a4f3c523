/*
 * Handles taps on the navigation drawer's menu items for MainActivity. Each tap flips the item's
 * checked flag and closes the drawer through the activity's mDrawerLayout, then dispatches on the
 * item id. The targets are the feedback email, an app-store page, the improvement form, a
 * plain-text share, or MessagesActivity with a title and a type code; unknown ids show a short
 * toast.
 */
package hari.haran;

import anand.anand.R;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.widget.Toast;

import hari.haran.Activity.MessagesActivity;
import hari.haran.Activity.SendImproveMsgActivity;

class DrawerNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
  final MainActivity activity;
  
  DrawerNavigationListener(MainActivity activity){
    this.activity = activity;
  }
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The checked flag alternates on each tap of the same item rather than being set.
        if (menuItem.isChecked()) menuItem.setChecked(false);
        else menuItem.setChecked(true);
      // The drawer closes before any new screen or chooser starts, for every id including unknown
      // ones.
      activity.mDrawerLayout.closeDrawers();
        Intent intent;
        switch (menuItem.getItemId()) {

            case R.id.sendMail:
               activity.sendFeedbackEmail();
                break;
            case R.id.rateus:
                // The market: scheme needs an installed store app; when none handles it,
                // startActivity throws ActivityNotFoundException and the catch retries with the
                // web URL for the same package.
                Uri uri = Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName()));
                    activity.startActivity(intent);
                }
                break;
            case R.id.improveapp:
               intent = new Intent(activity,SendImproveMsgActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.shareapp:
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The intent names no component, so any app accepting text/plain ACTION_SEND can
                // receive the store link.
                intent.putExtra(Intent.EXTRA_TEXT, "Hey check out this app at: https://play.google.com/store/apps/details?id="
                        + activity.getApplicationContext().getPackageName());
                intent.setType("text/plain");
                activity.startActivity(intent);
                break;
            case R.id.aboutus:
                // These three cases differ only in the title put under the BusNo key and the
                // integer type code passed to MessagesActivity.
                intent = new Intent(activity,MessagesActivity.class).putExtra("BusNo",activity.getString(R.string.aboutus));
                intent.putExtra("type", 3);
                activity.startActivity(intent);
                break;
            case R.id.otherapps:
                intent = new Intent(activity,MessagesActivity.class).putExtra("BusNo","Other Apps");
                intent.putExtra("type", 999);
                activity.startActivity(intent);
                break;
            case R.id.terms:
                intent = new Intent(activity,MessagesActivity.class).putExtra("BusNo",activity.getString(R.string.terms));
                intent.putExtra("type", 1);
                activity.startActivity(intent);
                break;
            default:
                Toast toast = Toast.makeText(activity.getApplicationContext(), "Somethings Wrong", Toast.LENGTH_SHORT);
                toast.show();
                break;

        }
        // True is returned for all ids, the unknown-id branch included.
        return true;
    }
}
