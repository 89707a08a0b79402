/*
 * Sends every IAppLockoutService call as one synchronous transaction, with a fixed code per
 * method, from 1 for addGroup to 33 for isHomeKeyDisabled. Each method builds its request with
 * strings or signature, then hands it to call with a Result that reads the value after the
 * exception header. From then on call owns both parcels and recycles them.
 */
package com.zalvidor.emdk.proxyframework;

import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * Binder proxy for IAppLockoutService. Each call writes the interface token and its arguments in
 * the order AppLockoutServiceStub.onTransact reads them, sends its transaction code and reads the
 * reply the stub writes.
 */
class AppLockoutServiceProxy implements IAppLockoutService
{
    /**
     * Written first into every request by strings, which signature and the methods that take an
     * int also start from.
     */
    private static final String DESCRIPTOR = "com.zalvidor.emdk.proxyframework.IAppLockoutService";

    /**
     * Reads the result that follows the exception header of a reply.
     */
    private interface Result<T>
    {
        /**
         * Keeps call generic: each method picks the reader that matches the type the stub writes
         * for its code.
         */
        T read(Parcel reply);
    }

    /**
     * Booleans travel as ints, and any nonzero value reads as true.
     */
    private static final Result<Boolean> BOOLEAN = reply -> reply.readInt() != 0;
    private static final Result<Integer> INT = Parcel::readInt;
    /**
     * createStringArrayList gives a list of strings, or null when the stub wrote a null list.
     */
    private static final Result<List> LIST = Parcel::createStringArrayList;
    /**
     * For void calls nothing follows the header, but call still runs readException, so a failure
     * on the service side still throws.
     */
    private static final Result<Void> NONE = reply -> null;

    private IBinder remote;

    AppLockoutServiceProxy(IBinder remote)
    {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder()
    {
        return remote;
    }

    /**
     * A data parcel with the interface token and the given strings.
     */
    private static Parcel strings(String... args)
    {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        // Strings go in argument order, so addUserToGroup writes userName before groupName; a null
        // argument is written as a null string.
        for (String arg : args)
        {
            data.writeString(arg);
        }
        return data;
    }

    /**
     * A data parcel with the interface token, an optional string and a Signature, null-marked.
     */
    private static Parcel signature(Signature key, String... args)
    {
        // The strings come before the Signature, so addAppKey sends the package name, then the
        // flag, then the key.
        Parcel data = strings(args);
        // A flag of 1 says a Signature follows and 0 says none does, which lets the stub tell a
        // null key from a written one.
        if (key != null)
        {
            data.writeInt(1);
            key.writeToParcel(data, 0);
        }
        else
        {
            data.writeInt(0);
        }
        return data;
    }

    /**
     * Takes ownership of data and recycles it with the reply whether the transaction succeeds or
     * throws, so callers must not touch it afterwards.
     */
    private <T> T call(int code, Parcel data, Result<T> result) throws RemoteException
    {
        Parcel reply = Parcel.obtain();
        try
        {
            // Flags 0 make the call wait for the reply.
            remote.transact(code, data, reply, 0);
            // Throws the exception the stub reported before any result is read.
            reply.readException();
            return result.read(reply);
        } finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean addGroup(String groupName) throws RemoteException
    {
        return call(1, strings(groupName), BOOLEAN);
    }

    @Override
    public boolean deleteGroup(String groupName) throws RemoteException
    {
        return call(2, strings(groupName), BOOLEAN);
    }

    @Override
    public boolean addUserToGroup(String userName, String groupName) throws RemoteException
    {
        return call(3, strings(userName, groupName), BOOLEAN);
    }

    @Override
    public boolean deleteUserFromGroup(String userName, String groupName) throws RemoteException
    {
        return call(4, strings(userName, groupName), BOOLEAN);
    }

    @Override
    public boolean addApplicationToGroup(String appPackageName, String groupName) throws RemoteException
    {
        return call(5, strings(appPackageName, groupName), BOOLEAN);
    }

    @Override
    public boolean deleteApplicationFromGroup(String appPackageName, String groupName) throws RemoteException
    {
        return call(6, strings(appPackageName, groupName), BOOLEAN);
    }

    @Override
    public boolean enableApplicationLock() throws RemoteException
    {
        return call(7, strings(), BOOLEAN);
    }

    @Override
    public boolean disableApplicationLock() throws RemoteException
    {
        return call(8, strings(), BOOLEAN);
    }

    @Override
    public List getGroups() throws RemoteException
    {
        return call(9, strings(), LIST);
    }

    @Override
    public List getApplicationsInGroup(String groupName) throws RemoteException
    {
        return call(10, strings(groupName), LIST);
    }

    @Override
    public List getUsersInGroup(String groupName) throws RemoteException
    {
        return call(11, strings(groupName), LIST);
    }

    @Override
    public List getGroupsForUser(String userName) throws RemoteException
    {
        return call(12, strings(userName), LIST);
    }

    @Override
    public List getPermittedApplicationsForUser(String userName) throws RemoteException
    {
        return call(13, strings(userName), LIST);
    }

    @Override
    public boolean isApplicationAllowed(String appPackageName) throws RemoteException
    {
        return call(14, strings(appPackageName), BOOLEAN);
    }

    @Override
    public boolean enableHomeKey() throws RemoteException
    {
        return call(15, strings(), BOOLEAN);
    }

    @Override
    public boolean disableHomeKey() throws RemoteException
    {
        return call(16, strings(), BOOLEAN);
    }

    @Override
    public boolean isAppLockEnabled() throws RemoteException
    {
        return call(17, strings(), BOOLEAN);
    }

    @Override
    public boolean allowPackageInstallation(String packageName) throws RemoteException
    {
        return call(18, strings(packageName), BOOLEAN);
    }

    @Override
    public boolean isPackageInstallationAllowed(String userName, String packageName) throws RemoteException
    {
        return call(19, strings(userName, packageName), BOOLEAN);
    }

    @Override
    public boolean addAppKey(String packageName, Signature key) throws RemoteException
    {
        return call(20, signature(key, packageName), BOOLEAN);
    }

    @Override
    public boolean deleteAppKeyByName(String packageName) throws RemoteException
    {
        return call(21, strings(packageName), BOOLEAN);
    }

    @Override
    public boolean deleteAppKeyByKey(Signature key) throws RemoteException
    {
        return call(22, signature(key), BOOLEAN);
    }

    @Override
    public boolean setAppKeyMode(int mode) throws RemoteException
    {
        // The mode int follows the token directly, because there are no strings to write.
        Parcel data = strings();
        data.writeInt(mode);
        return call(23, data, BOOLEAN);
    }

    @Override
    public int getAppKeyMode() throws RemoteException
    {
        return call(24, strings(), INT);
    }

    @Override
    public Map getAppKeyData() throws RemoteException
    {
        // Map values are rebuilt with the class loader of this proxy's class, because getClass
        // here refers to the proxy instance.
        return call(25, strings(), reply -> reply.readHashMap(getClass().getClassLoader()));
    }

    @Override
    public void blockPackage(String packageToBlock, boolean blockState) throws RemoteException
    {
        Parcel data = strings(packageToBlock);
        // The boolean is sent as 1 or 0, the same encoding that BOOLEAN reads.
        data.writeInt(blockState ? 1 : 0);
        // The NONE result is dropped; the call matters only for its effect and any exception.
        call(26, data, NONE);
    }

    @Override
    public List getAllAllowedAppsXml() throws RemoteException
    {
        return call(27, strings(), LIST);
    }

    @Override
    public boolean addAppToAllowedXml(String appStr) throws RemoteException
    {
        return call(28, strings(appStr), BOOLEAN);
    }

    @Override
    public boolean removeAddedAppFromAllowedXml(String appStr) throws RemoteException
    {
        return call(29, strings(appStr), BOOLEAN);
    }

    @Override
    public boolean isAppAllowedToSubmitXml(String str) throws RemoteException
    {
        return call(30, strings(str), BOOLEAN);
    }

    @Override
    public boolean removeAllAddedAppFromAllowedXml() throws RemoteException
    {
        return call(31, strings(), BOOLEAN);
    }

    @Override
    public int hasValidSignature(String pack) throws RemoteException
    {
        // Answers an int, not a boolean, so the value passes through unchanged.
        return call(32, strings(pack), INT);
    }

    @Override
    public boolean isHomeKeyDisabled() throws RemoteException
    {
        return call(33, strings(), BOOLEAN);
    }
}
