// Stand-in for Firebase instance id (not the real library): a plain Service whose
// onTokenRefresh() does nothing unless a subclass overrides it. Nothing binds to it.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
