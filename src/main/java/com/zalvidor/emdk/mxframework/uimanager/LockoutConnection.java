/*
 * Stores the app lockout service proxy on the owning instance when the binder connects and resets
 * it to null when the connection drops. Unlike the add-on, settings and system-info proxies, this
 * field is per instance rather than static.
 */
package com.zalvidor.emdk.mxframework.uimanager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalvidor.emdk.proxyframework.AppLockoutServiceStub;

class LockoutConnection implements ServiceConnection {

	final MxUIManagerCSPService owner;

	LockoutConnection(MxUIManagerCSPService owner) {
		this.owner = owner;
	}

	@Override
	public void onServiceConnected(ComponentName arg0, IBinder arg1) {
		owner.lockoutService = AppLockoutServiceStub.asInterface(arg1);
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {

		owner.lockoutService = null;

	}
}
