package com.zalvidor.emdk.mxframework;

import android.os.RemoteException;

import java.util.Map;

/**
 * The framework's binder interface: one XML request in, the XML reply out.
 */
public interface MxFrameworkClient extends android.os.IInterface
{
    @SuppressWarnings("rawtypes")
    public String invokeWithParams(String input, Map params) throws RemoteException;
}
