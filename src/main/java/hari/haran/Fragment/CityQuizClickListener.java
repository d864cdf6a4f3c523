/*
 * Opens the store listing of one fixed app package when a view is tapped, starting activities
 * through the owning fragment. It tries the market: scheme first and, if no activity handles that,
 * opens the web listing URL instead.
 */
package hari.haran.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CityQuizClickListener implements View.OnClickListener
{

    final OtherAppsFragment owner;

    CityQuizClickListener(OtherAppsFragment owner) {

        this.owner = owner;

    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("market://details?id=com.example.cityquiz");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags keep the store screen out of this app's history and open it as a separate
        // document task each time it is launched.
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            owner.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            owner.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.example.cityquiz")));
        }
    }
}
