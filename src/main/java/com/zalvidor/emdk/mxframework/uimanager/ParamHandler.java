/*
 * Base for parameter handlers. Subclasses register the names they accept, report outcomes through
 * the public status string, and override a processParam overload. Both default overloads return
 * SUCCESS_CODE and do nothing. The codes are 0 for success, -1 for invalid input and 1 for
 * failure.
 */
package com.zalvidor.emdk.mxframework.uimanager;

import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.zalvidor.emdk.xml.ProfileDocument;

import java.util.ArrayList;

public class ParamHandler {
	public static int SUCCESS_CODE = 0;
	public static int ERROR_CODE = -1;
	public static int FAILURE_CODE = 1;
	public ArrayList supportedNames = new ArrayList();
	public ArrayList queryNames = new ArrayList();

	public String status = "ERR_SUCCESS";

	public String getStatus() {
		return status;
	}

	public void addSupportedNames(String[] newnames) {
		for (int i = 0; i < newnames.length; i++) {
			supportedNames.add(newnames[i]);
		}
	}

	public void addQueryNames(String[] newnames) {
		for (int i = 0; i < newnames.length; i++) {
			queryNames.add(newnames[i]);
		}
	}

	public int processParam(String paramValue, ProfileDocument doc)
			throws PackageManager.NameNotFoundException, RemoteException {
		return SUCCESS_CODE;
	}

	public int processParam(String name, String paramValue, ProfileDocument doc) throws RemoteException {
		return SUCCESS_CODE;
	}
}
