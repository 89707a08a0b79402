/*
 * Connects to the Mx framework service once, sends one request built from the service's encoded
 * blob, then unbinds and stops the owning service in the same callback. The framework's response
 * is only logged. The request text becomes the ETV value under CspMgr in a ProfileDocument parsed
 * from owner.registrationXml.
 */
package com.zalvidor.emdk.mxframework.uimanager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.zalvidor.emdk.mxframework.FrameworkStub;
import com.zalvidor.emdk.mxframework.request.FrameworkRequest;
import com.zalvidor.emdk.xml.ProfileDocument;
import com.zalvidor.emdk.xml.ProfileXml;

class FrameworkConnection implements ServiceConnection {
	final MxUIManagerCSPService owner;

    FrameworkConnection( MxUIManagerCSPService owner )
    {
        this.owner = owner;
    }
    
    @Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		owner.mxFrameworkHelper = FrameworkStub.asInterface(service);

		if ((owner.mxFrameworkHelper != null) && MxUIManagerCSPService.debugLogging) {
			Log.d("MxUIManagerCSPService", "onServiceConnected: Mx framework service is connected");
		}

		// Stays null if invokeWithParams throws RemoteException, which is swallowed, so the log
		// below then prints null.
		String returnValueFromFramework = null;
		try {
			FrameworkRequest frameRequest = new FrameworkRequest();
			String cspRequest = frameRequest.buildRequest(MxUIManagerCSPService.encodedBlob);
			String dataToSend = ProfileXml.applyElementValues(new ProfileDocument(owner.registrationXml),
					"CspMgr", "ETV", cspRequest).toString();
			returnValueFromFramework = owner.mxFrameworkHelper.invokeWithParams(dataToSend, null);
		} catch (RemoteException e) {
		}

		if (MxUIManagerCSPService.debugLogging) {
			Log.d("MxUIManagerCSPService", "onServiceConnected: received Mx framework response: returnValueFromFramework=" + returnValueFromFramework);
		}
		// Teardown runs whatever the request's outcome, so this connection serves exactly one
		// request per bind.
		owner.unbindService(owner.frameworkConnection);

		if (MxUIManagerCSPService.debugLogging) {
			Log.d("MxUIManagerCSPService", "onServiceConnected: unbindService");
		}
		owner.stopSelf();

		if (MxUIManagerCSPService.debugLogging) {
			Log.d("MxUIManagerCSPService", "onServiceConnected: stopSelf");
		}
	}
    
    @Override
	public void onServiceDisconnected(ComponentName className) {
		// Later readers of mxFrameworkHelper see null until the next connection.
		owner.mxFrameworkHelper = null;

		if (MxUIManagerCSPService.debugLogging) {
			Log.d("MxUIManagerCSPService", "onServiceDisconnected");
			
		}
	}
}
