package com.zalvidor.emdk.proxyframework;

/**
 * The system information service: reports the device's MX version.
 */
public interface ISystemInformationReporting extends android.os.IInterface
{
    public String getMXVersionInfo() throws android.os.RemoteException;
}
