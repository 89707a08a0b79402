/*
 * Unpacks incoming Binder transactions for IAppLockoutService on the service side and hands each
 * one to the matching interface method, which a concrete subclass implements. For every call,
 * onTransact checks the interface token, reads the arguments from the data parcel in the order the
 * caller wrote them, and invokes the method. It then writes a no-exception header and the result
 * into reply. asInterface is the client entry point: it returns the object itself when the binder
 * lives in the same process, and otherwise wraps it for calls to another process. DESCRIPTOR and
 * the transaction codes are the wire contract, so a caller must send the same token and numbering.
 */
package com.zalvidor.emdk.proxyframework;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Left abstract so that a subclass supplies all the service methods; Binder provides the
 * transport, and this class only converts between parcels and method calls.
 */
public abstract class AppLockoutServiceStub extends android.os.Binder implements IAppLockoutService
{
    /**
     * Interface token. enforceInterface compares it with the token the caller wrote first,
     * INTERFACE_TRANSACTION returns it, and queryLocalInterface looks up the local object by it.
     * If a caller sends a different token, enforceInterface throws a SecurityException and no
     * method is reached.
     */
    private static final String DESCRIPTOR = "com.zalvidor.emdk.proxyframework.IAppLockoutService";

    /**
     * Codes 1 to 33 are consecutive and each selects one case in onTransact;
     * Binder.FIRST_CALL_TRANSACTION is 1, so they sit in the user range. Renumbering one breaks
     * every client that still sends the old value, and a code with no case falls through to
     * Binder's default handling.
     */
    private static final int TRANSACTION_addGroup = 1;
    private static final int TRANSACTION_deleteGroup = 2;
    private static final int TRANSACTION_addUserToGroup = 3;
    private static final int TRANSACTION_deleteUserFromGroup = 4;
    private static final int TRANSACTION_addApplicationToGroup = 5;
    private static final int TRANSACTION_deleteApplicationFromGroup = 6;
    private static final int TRANSACTION_enableApplicationLock = 7;
    private static final int TRANSACTION_disableApplicationLock = 8;
    private static final int TRANSACTION_getGroups = 9;
    private static final int TRANSACTION_getApplicationsInGroup = 10;
    private static final int TRANSACTION_getUsersInGroup = 11;
    private static final int TRANSACTION_getGroupsForUser = 12;
    private static final int TRANSACTION_getPermittedApplicationsForUser = 13;
    private static final int TRANSACTION_isApplicationAllowed = 14;
    private static final int TRANSACTION_enableHomeKey = 15;
    private static final int TRANSACTION_disableHomeKey = 16;
    private static final int TRANSACTION_isAppLockEnabled = 17;
    private static final int TRANSACTION_allowPackageInstallation = 18;
    private static final int TRANSACTION_isPackageInstallationAllowed = 19;
    private static final int TRANSACTION_addAppKey = 20;
    private static final int TRANSACTION_deleteAppKeyByName = 21;
    private static final int TRANSACTION_deleteAppKeyByKey = 22;
    private static final int TRANSACTION_setAppKeyMode = 23;
    private static final int TRANSACTION_getAppKeyMode = 24;
    private static final int TRANSACTION_getAppKeyData = 25;
    private static final int TRANSACTION_blockPackage = 26;
    private static final int TRANSACTION_getAllAllowedAppsXml = 27;
    private static final int TRANSACTION_addAppToAllowedXml = 28;
    private static final int TRANSACTION_removeAddedAppFromAllowedXml = 29;
    private static final int TRANSACTION_isAppAllowedToSubmitXml = 30;
    private static final int TRANSACTION_removeAllAddedAppFromAllowedXml = 31;
    private static final int TRANSACTION_hasValidSignature = 32;
    private static final int TRANSACTION_isHomeKeyDisabled = 33;

    // Returns the local implementation when the binder lives in this process, otherwise a remote proxy.
    public static IAppLockoutService asInterface(android.os.IBinder obj)
    {
        // A null binder yields null rather than a proxy, so callers must check the result before
        // use.
        if ((obj == null)) {
            return null;
        }
        // Non-null only when an IInterface was attached to this binder under DESCRIPTOR in this
        // process; the instanceof test below rejects an object registered under the same token
        // that is not an IAppLockoutService.
        android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null)&&(iin instanceof IAppLockoutService))) {
            return ((IAppLockoutService)iin);
        }
        // Reached when queryLocalInterface found nothing or found an object of another type.
        return new AppLockoutServiceProxy(obj);
    }

    /**
     * Returning true tells Binder the code was handled and reply is complete; every case below
     * returns true right after writing its reply, so no case falls into the next.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        switch (code)
        {
        // Answers a descriptor query with the token; there is no enforceInterface here because
        // this request carries no token in data.
        case INTERFACE_TRANSACTION:
        {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        case TRANSACTION_addGroup:
        {
        	// The token must be read before any argument because the caller writes it first;
        	// parcels are read sequentially, so each case must read fields in exactly the order
        	// they were written.
        	data.enforceInterface(DESCRIPTOR);
            String groupName;
            groupName = data.readString();
            boolean result = this.addGroup(groupName);
            // The caller reads an exception header before the result, so this marker must come
            // before the result; dropping it would shift every later read by one field.
            reply.writeNoException();
            // Booleans travel as ints, 1 for true and 0 for false; the reader treats any nonzero
            // value as true.
            reply.writeInt(((result)?(1):(0)));
            return true;
        }
        case TRANSACTION_deleteGroup:
        {
        	data.enforceInterface(DESCRIPTOR);
            String groupName;
            groupName = data.readString();
            boolean result = this.deleteGroup(groupName);
            reply.writeNoException();
            reply.writeInt(((result)?(1):(0)));
            return true;
        }
        case TRANSACTION_addUserToGroup:
        {
        	data.enforceInterface(DESCRIPTOR);
            String userName;
            userName = data.readString();
            String groupName;
            groupName = data.readString();
            // Order matters: userName is read before groupName, so if a caller wrote them the
            // other way round, the group name would be taken as the user.
            boolean result = this.addUserToGroup(userName, groupName);
            reply.writeNoException();
            reply.writeInt(((result)?(1):(0)));
            return true;
        }
        case TRANSACTION_deleteUserFromGroup:
        {
        	data.enforceInterface(DESCRIPTOR);
            String userName;
            userName = data.readString();
            String groupName;
            groupName = data.readString();
            boolean result = this.deleteUserFromGroup(userName, groupName);
            reply.writeNoException();
            reply.writeInt(((result)?(1):(0)));
            return true;
        }
        case TRANSACTION_addApplicationToGroup:
        {
        	data.enforceInterface(DESCRIPTOR);
            String appPackageName;
            appPackageName = data.readString();
            String groupName;
            groupName = data.readString();
            boolean result = this.addApplicationToGroup(appPackageName, groupName);
            reply.writeNoException();
            reply.writeInt(((result)?(1):(0)));
            return true;
        }
        case TRANSACTION_deleteApplicationFromGroup:
        {
        	data.enforceInterface(DESCRIPTOR);
            String appPackageName;
            appPackageName = data.readString();
            String groupName;
            groupName = data.readString();
            boolean result = this.deleteApplicationFromGroup(appPackageName, groupName);
            reply.writeNoException();
            reply.writeInt(((result)?(1):(0)));
            return true;
        }
        case TRANSACTION_enableApplicationLock:
        {
        	data.enforceInterface(DESCRIPTOR);
            boolean result = this.enableApplicationLock();
            reply.writeNoException();
            reply.writeInt(((result)?(1):(0)));
            return true;
        }
        case TRANSACTION_disableApplicationLock:
        {
        	data.enforceInterface(DESCRIPTOR);
            boolean result = this.disableApplicationLock();
            reply.writeNoException();
            reply.writeInt(((result)?(1):(0)));
            return true;
        }
        case TRANSACTION_getGroups:
        {
        	data.enforceInterface(DESCRIPTOR);
            // The raw List is written with writeStringList, so every element must be a String; a
            // null list is written as length -1, which the reader turns back into null.
            java.util.List _result = this.getGroups();
            reply.writeNoException();
            reply.writeStringList(_result);
            return true;
        }
        case TRANSACTION_getApplicationsInGroup:
        {
        	data.enforceInterface(DESCRIPTOR);
            String groupName;
            groupName = data.readString();
            java.util.List _result = this.getApplicationsInGroup(groupName);
            reply.writeNoException();
            reply.writeStringList(_result);
            return true;
        }
        case TRANSACTION_getUsersInGroup:
        {
        	data.enforceInterface(DESCRIPTOR);
            String groupName;
            groupName = data.readString();
            java.util.List _result = this.getUsersInGroup(groupName);
            reply.writeNoException();
            reply.writeStringList(_result);
            return true;
        }
        case TRANSACTION_getGroupsForUser:
        {
        	data.enforceInterface(DESCRIPTOR);
            String userName;
            userName = data.readString();
            java.util.List _result = this.getGroupsForUser(userName);
            reply.writeNoException();
            reply.writeStringList(_result);
            return true;
        }
        case TRANSACTION_getPermittedApplicationsForUser:
        {
        	data.enforceInterface(DESCRIPTOR);
            String userName;
            userName = data.readString();
            java.util.List _result = this.getPermittedApplicationsForUser(userName);
            reply.writeNoException();
            reply.writeStringList(_result);
            return true;
        }
        case TRANSACTION_isApplicationAllowed:
        {
        	data.enforceInterface(DESCRIPTOR);
            String appPackageName;
            appPackageName = data.readString();
            boolean _result = this.isApplicationAllowed(appPackageName);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
        }
        
        case TRANSACTION_enableHomeKey:
        {
            data.enforceInterface(DESCRIPTOR);
            boolean _result = this.enableHomeKey();
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
        }
        case TRANSACTION_disableHomeKey:
        {
            data.enforceInterface(DESCRIPTOR);
            boolean _result = this.disableHomeKey();
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
        }
        case TRANSACTION_isAppLockEnabled:
        {
            data.enforceInterface(DESCRIPTOR);
            boolean _result = this.isAppLockEnabled();
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
        }
        
        case TRANSACTION_allowPackageInstallation:
        {
        	data.enforceInterface(DESCRIPTOR);
            String packageName;
            packageName = data.readString();
            boolean _result = this.allowPackageInstallation(packageName);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
        }
        case TRANSACTION_isPackageInstallationAllowed:
        {
        	data.enforceInterface(DESCRIPTOR);
            String userName;
            userName = data.readString();
            String packageName;
            packageName = data.readString();
            // Two strings, user first and then package, unlike allowPackageInstallation above,
            // which takes only the package name.
            boolean _result = this.isPackageInstallationAllowed(userName,packageName);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
        }
        case TRANSACTION_addAppKey:
        {
        	data.enforceInterface(DESCRIPTOR);
            String packageName;
            packageName = data.readString();
            android.content.pm.Signature key;
            // A Signature is preceded by an int flag: 0 means null and nothing else follows, while
            // any other value means a parcelled Signature comes next. Example: flag 1 followed by
            // a Signature gives a real key, and flag 0 alone gives key == null, which addAppKey
            // then receives.
            if ((data.readInt()!=0)) {
                key = android.content.pm.Signature.CREATOR.createFromParcel(data);
            }
            else {
                key = null;
            }
            boolean _result = this.addAppKey(packageName, key);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
        }
        case TRANSACTION_deleteAppKeyByName:
        {
        	data.enforceInterface(DESCRIPTOR);
            String packageName;
            packageName = data.readString();
            boolean _result = this.deleteAppKeyByName(packageName);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
        }
        case TRANSACTION_deleteAppKeyByKey:
        {
        	data.enforceInterface(DESCRIPTOR);
            android.content.pm.Signature key;
            // Same presence-flag convention as addAppKey, so deleteAppKeyByKey can receive null.
            if ((data.readInt()!=0)) {
                key = android.content.pm.Signature.CREATOR.createFromParcel(data);
            }
            else {
                key = null;
            }
            boolean _result = this.deleteAppKeyByKey(key);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
        }
        case TRANSACTION_setAppKeyMode:
        {
        	data.enforceInterface(DESCRIPTOR);
            int mode;
            // The mode is passed through as a raw int with no range check here; any validation is
            // left to setAppKeyMode.
            mode = data.readInt();
            boolean _result = this.setAppKeyMode(mode);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
        }
        case TRANSACTION_getAppKeyMode:
        {
        	data.enforceInterface(DESCRIPTOR);
            int _result = this.getAppKeyMode();
            reply.writeNoException();
            // Unlike the boolean cases, the int result is written as is, so any value, including
            // negatives, reaches the caller unchanged.
            reply.writeInt(_result);
            return true;
        }
        case TRANSACTION_getAppKeyData:
        {
        	data.enforceInterface(DESCRIPTOR);
            java.util.Map _result = this.getAppKeyData();
            reply.writeNoException();
            // writeMap writes each key and value with writeValue, so the returned map may hold
            // only types Parcel supports, or writing throws a RuntimeException; a null map is
            // written as -1.
            reply.writeMap(_result);
            return true;
        }
        case TRANSACTION_blockPackage:
        {
        	data.enforceInterface(DESCRIPTOR);
            String packageToBlock;
            packageToBlock = data.readString();
            boolean blockState;
            // Any nonzero int counts as true, so a caller writing 2 sets blockState to true just
            // as 1 does.
            blockState = (0!=data.readInt());
            this.blockPackage(packageToBlock, blockState);
            // blockPackage returns nothing, so the reply holds only the no-exception header and
            // the caller must not read a result.
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getAllAllowedAppsXml:
        {
        	data.enforceInterface(DESCRIPTOR);
            List res;
            res = getAllAllowedAppsXml();
            reply.writeNoException();
            // Same String-only rule as the other list replies.
            reply.writeStringList(res);
            return true;
        }
        case TRANSACTION_addAppToAllowedXml:
        {
        	data.enforceInterface(DESCRIPTOR);
            String appStr;
            appStr = data.readString();
            boolean _result = addAppToAllowedXml(appStr);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
        }
        case TRANSACTION_removeAddedAppFromAllowedXml:
        {
        	data.enforceInterface(DESCRIPTOR);
            String appStr;
            appStr = data.readString();
            boolean _result = removeAddedAppFromAllowedXml(appStr);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
        }
        case TRANSACTION_isAppAllowedToSubmitXml:
        {
        	data.enforceInterface(DESCRIPTOR);
            String appStr;
            appStr = data.readString();
            boolean _result = isAppAllowedToSubmitXml(appStr);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
        }
        case TRANSACTION_removeAllAddedAppFromAllowedXml:
        {
        	data.enforceInterface(DESCRIPTOR);
            boolean _result = removeAllAddedAppFromAllowedXml();
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
        }
        case TRANSACTION_hasValidSignature:
        {
        	data.enforceInterface(DESCRIPTOR);
            // The package string is read inline as the only argument, and the int result goes back
            // unchanged, not mapped to 1 or 0.
            int _result = hasValidSignature(data.readString());
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }
        
        case TRANSACTION_isHomeKeyDisabled:
        {
            data.enforceInterface(DESCRIPTOR);
            boolean _result = isHomeKeyDisabled();
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
        }
        }

        // Codes with no case above, including system codes such as dump, go to Binder's default
        // handling, which returns false for codes it does not know.
        return super.onTransact(code, data, reply, flags);
    }

}
