/*
 * Declares the app lockout service as a Binder interface covering user and application group
 * membership, app lock and home key switches, package install and block control, signature keys
 * with a key mode, and a list of apps allowed to submit XML. Every method declares
 * RemoteException, which a call through a remote binder can throw. AppLockoutServiceStub maps each
 * method to one transaction code.
 */
package com.zalvidor.emdk.proxyframework;

public interface IAppLockoutService extends android.os.IInterface
{
    public boolean addGroup(String groupName) throws android.os.RemoteException;

    public boolean deleteGroup(String groupName) throws android.os.RemoteException;

    public boolean addUserToGroup(String userName, String groupName) throws android.os.RemoteException;

    public boolean deleteUserFromGroup(String userName, String groupName) throws android.os.RemoteException;

    public boolean addApplicationToGroup(String appPackageName, String groupName) throws android.os.RemoteException;

    public boolean deleteApplicationFromGroup(String appPackageName, String groupName) throws android.os.RemoteException;

    public boolean enableApplicationLock() throws android.os.RemoteException;

    public boolean disableApplicationLock() throws android.os.RemoteException;

    /**
     * The stub sends returned lists with writeStringList, so implementations must fill them with
     * Strings only.
     */
    public java.util.List getGroups() throws android.os.RemoteException;

    public java.util.List getApplicationsInGroup(String groupName) throws android.os.RemoteException;

    public java.util.List getUsersInGroup(String groupName) throws android.os.RemoteException;

    public java.util.List getGroupsForUser(String userName) throws android.os.RemoteException;

    public java.util.List getPermittedApplicationsForUser(String userName) throws android.os.RemoteException;

    public boolean isApplicationAllowed(String appPackageName) throws android.os.RemoteException;

    public boolean enableHomeKey() throws android.os.RemoteException;

    public boolean disableHomeKey() throws android.os.RemoteException;

    public boolean isAppLockEnabled() throws android.os.RemoteException;

    public boolean allowPackageInstallation(String packageName) throws android.os.RemoteException;

    public boolean isPackageInstallationAllowed(String userName, String packageName) throws android.os.RemoteException;

    /**
     * key may be null; the stub passes null when the caller's presence flag is 0.
     */
    public boolean addAppKey(String packageName, android.content.pm.Signature key) throws android.os.RemoteException;

    public boolean deleteAppKeyByName(String packageName) throws android.os.RemoteException;

    public boolean deleteAppKeyByKey(android.content.pm.Signature key) throws android.os.RemoteException;

    public boolean setAppKeyMode(int mode) throws android.os.RemoteException;

    public int getAppKeyMode() throws android.os.RemoteException;

    /**
     * The map is sent with Parcel.writeMap, so keys and values must be types Parcel can write.
     */
    public java.util.Map getAppKeyData() throws android.os.RemoteException;

    /**
     * Returns void, so a remote caller only learns whether an exception occurred.
     */
    public void blockPackage(String packageToBlock, boolean blockState) throws android.os.RemoteException;

    public java.util.List getAllAllowedAppsXml() throws android.os.RemoteException;

    public boolean addAppToAllowedXml(String appStr) throws android.os.RemoteException;

    public boolean removeAddedAppFromAllowedXml(String appStr) throws android.os.RemoteException;

    public boolean isAppAllowedToSubmitXml(String str) throws android.os.RemoteException;

    public boolean removeAllAddedAppFromAllowedXml() throws android.os.RemoteException;

    /**
     * Returns an int, not a boolean; the stub passes the value through without mapping it.
     */
    public int hasValidSignature(String pack) throws android.os.RemoteException;

    public boolean isHomeKeyDisabled() throws android.os.RemoteException;
}
