/*
 * Starts MxUIManagerCSPService with an explicit intent for any broadcast it receives. The received
 * intent is only logged, and nothing from it is passed on to the service.
 */
package com.zalvidor.emdk.mxframework.uimanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class StartUIManagerCSPService extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		if (MxUIManagerCSPService.debugLogging) {
			Log.i("StartUIManagerCSPService", "Start StartUIManagerCSPService based on receiving this intent:" + intent);
		}
		Intent startIntent = new Intent(context, MxUIManagerCSPService.class);
		context.startService(startIntent);
	}
}
