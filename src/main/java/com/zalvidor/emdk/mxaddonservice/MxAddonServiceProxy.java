/*
 * Turns each IMxAddonServiceManager call into one synchronous binder transaction. asInterface
 * chooses between a local object and a new proxy. Every public method then passes only its code to
 * call, which writes the token, sends it and maps the integer reply to a boolean.
 */
package com.zalvidor.emdk.mxaddonservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IMxAddonServiceManager. Every call takes no argument and answers a boolean, so
 * each one is the interface token and its transaction code; the service answers with the
 * exception header and 1 or 0.
 */
public class MxAddonServiceProxy implements IMxAddonServiceManager
{
    /**
     * Written at the head of every request, and used by asInterface to look for an implementation
     * in the same process.
     */
    public static final String DESCRIPTOR = "com.zalvidor.emdk.mxaddonservice.IMxAddonServiceManager";

    /**
     * The codes follow the interface's declaration order, and the serving side must use the same
     * numbers, so none can be renumbered on its own.
     */
    public static final int TRANSACTION_getClipboardStatus = 1;
    public static final int TRANSACTION_enableClipboard = 2;
    public static final int TRANSACTION_disableClipboard = 3;
    public static final int TRANSACTION_clearClipboard = 4;
    public static final int TRANSACTION_getAutoCorrectionStatus = 5;
    public static final int TRANSACTION_enableAutoCorrection = 6;
    public static final int TRANSACTION_disableAutoCorrection = 7;
    public static final int TRANSACTION_getBTPairingPopupStatus = 8;
    public static final int TRANSACTION_enableBTPairingPopup = 9;
    public static final int TRANSACTION_disableBTPairingPopup = 10;

    private IBinder remote;

    /**
     * Package-private, so code outside the package gets a proxy only through asInterface.
     */
    MxAddonServiceProxy(IBinder remote)
    {
        this.remote = remote;
    }

    public static IMxAddonServiceManager asInterface(IBinder obj)
    {
        if (obj == null)
        {
            return null;
        }
        // A binder from this process returns its own object, which is then called directly with no
        // parcels; a binder from another process returns null and gets wrapped.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if ((iin != null) && (iin instanceof IMxAddonServiceManager))
        {
            return (IMxAddonServiceManager) iin;
        }
        return new MxAddonServiceProxy(obj);
    }

    @Override
    public IBinder asBinder()
    {
        return remote;
    }

    private boolean call(int code) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean value;
        try
        {
            data.writeInterfaceToken(DESCRIPTOR);
            // Flags 0 make this a two-way call that blocks until the service has filled reply.
            remote.transact(code, data, reply, 0);
            // Rethrows any exception the service wrote in place of a result, before the value is
            // read.
            reply.readException();
            // Any nonzero int counts as true, so a reply of 1 gives true and 0 gives false.
            value = reply.readInt() != 0;
        } finally
        {
            // Both parcels go back to the pool even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
        return value;
    }

    @Override
    public boolean getClipboardStatus() throws RemoteException
    {
        return call(TRANSACTION_getClipboardStatus);
    }

    @Override
    public boolean enableClipboard() throws RemoteException
    {
        return call(TRANSACTION_enableClipboard);
    }

    @Override
    public boolean disableClipboard() throws RemoteException
    {
        return call(TRANSACTION_disableClipboard);
    }

    @Override
    public boolean clearClipboard() throws RemoteException
    {
        return call(TRANSACTION_clearClipboard);
    }

    @Override
    public boolean getAutoCorrectionStatus() throws RemoteException
    {
        return call(TRANSACTION_getAutoCorrectionStatus);
    }

    @Override
    public boolean enableAutoCorrection() throws RemoteException
    {
        return call(TRANSACTION_enableAutoCorrection);
    }

    @Override
    public boolean disableAutoCorrection() throws RemoteException
    {
        return call(TRANSACTION_disableAutoCorrection);
    }

    @Override
    public boolean getBTPairingPopupStatus() throws RemoteException
    {
        return call(TRANSACTION_getBTPairingPopupStatus);
    }

    @Override
    public boolean enableBTPairingPopup() throws RemoteException
    {
        return call(TRANSACTION_enableBTPairingPopup);
    }

    @Override
    public boolean disableBTPairingPopup() throws RemoteException
    {
        return call(TRANSACTION_disableBTPairingPopup);
    }
}
