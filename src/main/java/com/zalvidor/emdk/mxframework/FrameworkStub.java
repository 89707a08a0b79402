/*
 * Carries MxFrameworkClient.invokeWithParams over a binder with a single transaction code. A
 * subclass supplies invokeWithParams and processRequest. onTransact unpacks an incoming call into
 * invokeWithParams and packs its result, while the nested Proxy does the reverse for a binder in
 * another process, writing fields in the order onTransact reads them.
 */
package com.zalvidor.emdk.mxframework;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Serving side of MxFrameworkClient. The plug-in's request port and the framework's service both
 * extend it; asInterface gives the other side's binder as an MxFrameworkClient.
 */
public abstract class FrameworkStub extends Binder implements MxFrameworkClient
{
    /**
     * Shared by both sides: Proxy writes it as the token, onTransact checks it and returns it for
     * interface queries, and asInterface looks up local objects by it.
     */
    private static final String DESCRIPTOR = "com.zalvidor.emdk.mxframework.MxFrameworkClient";

    private static final int TRANSACTION_invokeWithParams = 1;

    public static MxFrameworkClient asInterface(IBinder obj)
    {
        if (obj == null)
        {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if ((iin != null) && (iin instanceof MxFrameworkClient))
        {
            return (MxFrameworkClient) iin;
        }
        return new Proxy(obj);
    }

    /**
     * Answers one XML request with the result XML.
     */
    public abstract String processRequest(String request);

    @Override
    public IBinder asBinder()
    {
        // The stub is itself the binder, so handing out this object lets callers reach onTransact.
        return this;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        switch (code)
        {
        // An interface query asks which interface this binder serves, and the descriptor is the
        // answer.
        case INTERFACE_TRANSACTION:
            reply.writeString(DESCRIPTOR);
            return true;
        case TRANSACTION_invokeWithParams:
        {
            data.enforceInterface(DESCRIPTOR);
            String input = data.readString();
            // Map entries are rebuilt with the concrete subclass's class loader.
            Map params = data.readHashMap(getClass().getClassLoader());
            String result = invokeWithParams(input, params);
            // The no-exception header must come before the result, because Proxy calls
            // readException before readString.
            reply.writeNoException();
            reply.writeString(result);
            return true;
        }
        default:
            // Other codes go to Binder, which handles its own system transactions.
            return super.onTransact(code, data, reply, flags);
        }
    }

    private static class Proxy implements MxFrameworkClient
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

        @SuppressWarnings("rawtypes")
        @Override
        public String invokeWithParams(String input, Map params) throws RemoteException
        {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result;
            try
            {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(input);
                data.writeMap(params);
                remote.transact(TRANSACTION_invokeWithParams, data, reply, 0);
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
