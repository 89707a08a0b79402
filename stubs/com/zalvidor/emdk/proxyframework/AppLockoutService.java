// Stand-in for the device's app lockout service.
package com.zalvidor.emdk.proxyframework;

import android.content.pm.Signature;
import android.os.IBinder;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's app lockout service, which can't be had here. Only the home key is
 * held; with refuse set, enabling and disabling it answer false. Nothing else here is called.
 */
public class AppLockoutService extends AppLockoutServiceStub
{
    public boolean homeKeyDisabled = false;
    public boolean refuse = false;

    @Override
    public IBinder asBinder() { return this; }

    public boolean addGroup(String groupName) { throw new UnsupportedOperationException(); }
    public boolean deleteGroup(String groupName) { throw new UnsupportedOperationException(); }
    public boolean addUserToGroup(String userName, String groupName) { throw new UnsupportedOperationException(); }
    public boolean deleteUserFromGroup(String userName, String groupName) { throw new UnsupportedOperationException(); }
    public boolean addApplicationToGroup(String appPackageName, String groupName) { throw new UnsupportedOperationException(); }
    public boolean deleteApplicationFromGroup(String appPackageName, String groupName) { throw new UnsupportedOperationException(); }
    public boolean enableApplicationLock() { throw new UnsupportedOperationException(); }
    public boolean disableApplicationLock() { throw new UnsupportedOperationException(); }
    public List getGroups() { throw new UnsupportedOperationException(); }
    public List getApplicationsInGroup(String groupName) { throw new UnsupportedOperationException(); }
    public List getUsersInGroup(String groupName) { throw new UnsupportedOperationException(); }
    public List getGroupsForUser(String userName) { throw new UnsupportedOperationException(); }
    public List getPermittedApplicationsForUser(String userName) { throw new UnsupportedOperationException(); }
    public boolean isApplicationAllowed(String appPackageName) { throw new UnsupportedOperationException(); }
    public boolean enableHomeKey() { return !refuse && !(homeKeyDisabled = false); }
    public boolean disableHomeKey() { return !refuse && (homeKeyDisabled = true); }
    public boolean isAppLockEnabled() { throw new UnsupportedOperationException(); }
    public boolean allowPackageInstallation(String packageName) { throw new UnsupportedOperationException(); }
    public boolean isPackageInstallationAllowed(String userName, String packageName) { throw new UnsupportedOperationException(); }
    public boolean addAppKey(String packageName, Signature key) { throw new UnsupportedOperationException(); }
    public boolean deleteAppKeyByName(String packageName) { throw new UnsupportedOperationException(); }
    public boolean deleteAppKeyByKey(Signature key) { throw new UnsupportedOperationException(); }
    public boolean setAppKeyMode(int mode) { throw new UnsupportedOperationException(); }
    public int getAppKeyMode() { throw new UnsupportedOperationException(); }
    public Map getAppKeyData() { throw new UnsupportedOperationException(); }
    public void blockPackage(String packageToBlock, boolean blockState) { throw new UnsupportedOperationException(); }
    public List getAllAllowedAppsXml() { throw new UnsupportedOperationException(); }
    public boolean addAppToAllowedXml(String appStr) { throw new UnsupportedOperationException(); }
    public boolean removeAddedAppFromAllowedXml(String appStr) { throw new UnsupportedOperationException(); }
    public boolean isAppAllowedToSubmitXml(String str) { throw new UnsupportedOperationException(); }
    public boolean removeAllAddedAppFromAllowedXml() { throw new UnsupportedOperationException(); }
    public int hasValidSignature(String pack) { throw new UnsupportedOperationException(); }
    public boolean isHomeKeyDisabled() { return homeKeyDisabled; }
}
