/*
 * Wraps the add-on service binder as a proxy when the connection comes up and stores it in a
 * static field on MxUIManagerCSPService, so every instance sees the same reference; disconnection
 * resets it to null.
 */
package com.zalvidor.emdk.mxframework.uimanager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalvidor.emdk.mxaddonservice.MxAddonServiceProxy;

class AddonConnection implements ServiceConnection {

	final MxUIManagerCSPService owner;

	AddonConnection(MxUIManagerCSPService owner) {
		this.owner = owner;
	}

	@Override
	public void onServiceConnected(ComponentName arg0, IBinder arg1) {
		MxUIManagerCSPService.addonServiceManager = MxAddonServiceProxy.asInterface(arg1);
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {

		MxUIManagerCSPService.addonServiceManager = null;

	}
}
