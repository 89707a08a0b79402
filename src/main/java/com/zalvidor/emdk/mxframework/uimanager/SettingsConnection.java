/*
 * Stores the settings proxy under the shared serviceLock and then wakes every thread waiting on
 * that lock, so a waiter can block until the proxy is set. Disconnection clears the field without
 * taking the lock or notifying.
 */
package com.zalvidor.emdk.mxframework.uimanager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalvidor.emdk.proxyframework.SettingsServiceStub;

class SettingsConnection implements ServiceConnection {

	final MxUIManagerCSPService owner;

	SettingsConnection(MxUIManagerCSPService owner) {
		this.owner = owner;
	}

	@Override
	public void onServiceConnected(ComponentName arg0, IBinder arg1) {
		synchronized (MxUIManagerCSPService.serviceLock) {
			MxUIManagerCSPService.settingsService = SettingsServiceStub.asInterface(arg1);
			MxUIManagerCSPService.serviceLock.notifyAll();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {

		MxUIManagerCSPService.settingsService = null;

	}
}
