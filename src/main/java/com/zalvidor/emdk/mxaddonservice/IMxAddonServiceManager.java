/*
 * Declares ten calls that take no argument, each answering a boolean and able to throw
 * RemoteException; MxAddonServiceProxy sends them as transaction codes 1 to 10 in the order
 * declared here.
 */
package com.zalvidor.emdk.mxaddonservice;

import android.os.RemoteException;

/**
 * The MX add-on service manager's settings: clipboard, auto-correction and the Bluetooth pairing
 * pop-up.
 */
public interface IMxAddonServiceManager extends android.os.IInterface
{
    public boolean getClipboardStatus() throws RemoteException;

    public boolean enableClipboard() throws RemoteException;

    public boolean disableClipboard() throws RemoteException;

    /**
     * The clipboard has a clear call besides get, enable and disable, so it takes four codes where
     * the other settings take three.
     */
    public boolean clearClipboard() throws RemoteException;

    public boolean getAutoCorrectionStatus() throws RemoteException;

    public boolean enableAutoCorrection() throws RemoteException;

    public boolean disableAutoCorrection() throws RemoteException;

    public boolean getBTPairingPopupStatus() throws RemoteException;

    public boolean enableBTPairingPopup() throws RemoteException;

    public boolean disableBTPairingPopup() throws RemoteException;
}
