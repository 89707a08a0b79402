/*
 * Carries getMXVersionInfo over a binder in one transaction. A subclass implements
 * getMXVersionInfo, and onTransact runs it for incoming calls. The nested Proxy sends the call
 * from another process and reads the string back.
 */
package com.zalvidor.emdk.proxyframework;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Serving side of ISystemInformationReporting, and asInterface for its clients.
 */
public abstract class SystemInformationReportingStub extends Binder implements ISystemInformationReporting
{
    private static final String DESCRIPTOR = "com.zalvidor.emdk.proxyframework.ISystemInformationReporting";

    private static final int TRANSACTION_getMXVersionInfo = 1;

    /**
     * Returns null for a null binder, the local object when the binder lives in this process, and
     * otherwise a new Proxy.
     */
    public static ISystemInformationReporting asInterface(IBinder obj)
    {
        if (obj == null)
        {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if ((iin != null) && (iin instanceof ISystemInformationReporting))
        {
            return (ISystemInformationReporting) iin;
        }
        return new Proxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        switch (code)
        {
        case INTERFACE_TRANSACTION:
            reply.writeString(DESCRIPTOR);
            return true;
        case TRANSACTION_getMXVersionInfo:
        {
            // Checks the token that Proxy writes before running the call; a mismatched token makes
            // the call fail instead of reaching getMXVersionInfo.
            data.enforceInterface(DESCRIPTOR);
            String result = getMXVersionInfo();
            // Written before the string because Proxy runs readException first; a null result
            // travels as a null string.
            reply.writeNoException();
            reply.writeString(result);
            return true;
        }
        default:
            return super.onTransact(code, data, reply, flags);
        }
    }

    private static class Proxy implements ISystemInformationReporting
    {
        private final IBinder remote;

        Proxy(IBinder remote)
        {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder()
        {
            return remote;
        }

        @Override
        public String getMXVersionInfo() throws RemoteException
        {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result;
            try
            {
                data.writeInterfaceToken(DESCRIPTOR);
                // The request holds only the token, since the call takes no arguments.
                remote.transact(TRANSACTION_getMXVersionInfo, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } finally
            {
                reply.recycle();
                data.recycle();
            }
            return result;
        }
    }
}
