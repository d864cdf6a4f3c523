package hari.haran;

import android.content.DialogInterface;

class GotItClickListener implements DialogInterface.OnClickListener{
  
  /**
   * Listener for more info dialog's got it button.  Dismisses the dialog.
   */
  final MainActivity activity;
  
  GotItClickListener(MainActivity activity){
    this.activity = activity;
  }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Only cancels the dialog. No other action follows.
        dialog.cancel();

    }

}
