/*
 * Wraps the system information reporting binder and stores it in a static field on
 * MxUIManagerCSPService, shared by every instance. Disconnection resets it to null, so readers
 * must handle null between connections.
 */
package com.zalvidor.emdk.mxframework.uimanager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalvidor.emdk.proxyframework.SystemInformationReportingStub;

class SystemInfoConnection implements ServiceConnection {

	final MxUIManagerCSPService owner;

	SystemInfoConnection(MxUIManagerCSPService owner) {
		this.owner = owner;
	}

	@Override
	public void onServiceConnected(ComponentName arg0, IBinder arg1) {
		MxUIManagerCSPService.systemInfoService = SystemInformationReportingStub.asInterface(arg1);
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {

		MxUIManagerCSPService.systemInfoService = null;

	}
}
