/*
 * Handles the notification dialog's More Info button: it cancels the dialog, then opens
 * MessagesActivity with the captured bus number under BusNo and type code 15.
 */
package hari.haran;

import android.content.DialogInterface;
import android.content.Intent;

import hari.haran.Activity.MessagesActivity;

class MoreInfoClickListener implements DialogInterface.OnClickListener {
  /**
   * Listener for the more info dialog's button. Opens MessagesActivity when clicked.
   */
  final MainActivity activity;
  /**
   * Captured when the dialog is built, so the click uses the value passed to
   * showNotificationDialog.
   */
  final String busNo;
  
  MoreInfoClickListener(MainActivity activity, String busNo){
    this.activity = activity;
    this.busNo = busNo;
  }
  
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        Intent intent = new Intent(activity,MessagesActivity.class);
        intent.putExtra("BusNo",busNo);
        intent.putExtra("type",15);
        activity.startActivity(intent);
    }
}
