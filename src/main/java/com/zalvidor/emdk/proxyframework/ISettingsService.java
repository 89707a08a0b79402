/*
 * Declares a Binder interface for device settings: locale, typed secure setting writes, input
 * method preferences, location providers, storage card mounting, keyboard shortcuts, time and time
 * zone, device admins, lock password, backlight, animation scales and per-package state. Every
 * method declares RemoteException for failures of a remote call.
 */
package com.zalvidor.emdk.proxyframework;

public interface ISettingsService extends android.os.IInterface
{
	public String getCurrentLocale() throws android.os.RemoteException;
    
    public boolean setCurrentLocale(String locale) throws android.os.RemoteException;

    /**
     * Four typed write variants, one per value type, each reporting its outcome as a boolean.
     */
    public boolean securePutString(String key, String value) throws android.os.RemoteException;

    public boolean securePutInt(String key, int value) throws android.os.RemoteException;

    public boolean securePutFloat(String key, float value) throws android.os.RemoteException;

    public boolean securePutLong(String key, long value) throws android.os.RemoteException;


    public void latinIMEPutString(String key, String value) throws android.os.RemoteException;

    public java.lang.String latinIMEGetString(String key, String defaultValue) throws android.os.RemoteException;

    public void latinIMEPutBoolean(String key, boolean value) throws android.os.RemoteException;

    public boolean latinIMEGetBoolean(String key, boolean defaultValue) throws android.os.RemoteException;

    public android.content.pm.PackageStats getPackageSize(String packageName) throws android.os.RemoteException;

    public void setLocationProviderEnabled(String provider, boolean enable) throws android.os.RemoteException;

    public boolean isLocationProviderEnabled(String provider) throws android.os.RemoteException;

    public boolean eraseSDCard() throws android.os.RemoteException;

    public boolean unMountSDCard() throws android.os.RemoteException;

    public boolean mountSDCard() throws android.os.RemoteException;

    public void forceAppStop(String pkg) throws android.os.RemoteException;

    /**
     * The three shortcut methods share one key type, a single char, so each shortcut is addressed
     * by one character.
     */
    public android.content.Intent getIntentForShortcut(char key) throws android.os.RemoteException;

    public void updateShortcut(char key, android.content.Intent intent) throws android.os.RemoteException;

    public void clearShortcut(char key) throws android.os.RemoteException;

    /**
     * setTime takes a long and setTimeZone a zone id string; both return nothing, so only an
     * exception can report failure.
     */
    public void setTime(long when) throws android.os.RemoteException;

    public void setTimeZone(java.lang.String zoneId) throws android.os.RemoteException;


    /**
     * Admin receivers are identified by ComponentName, which names the package and class of the
     * receiver component.
     */
    public void removeActiveAdmin(android.content.ComponentName adminReceiver) throws android.os.RemoteException;

    public void setActiveAdmin(android.content.ComponentName adminReceiver) throws android.os.RemoteException;

    /**
     * Raw List with no declared element type, so callers must cast the elements themselves.
     */
    public java.util.List getAllDeviceAdmins() throws android.os.RemoteException;

    public void setBackgroundDataSetting(boolean state) throws android.os.RemoteException;

    public void saveLockPassword(java.lang.String password) throws android.os.RemoteException;

    public boolean isLockPasswordEnabled() throws android.os.RemoteException;

    public void clearLock() throws android.os.RemoteException;

    /**
     * Brightness is a plain int, and this interface sets no range for it.
     */
    public void setBacklightBrightness(int brightness) throws android.os.RemoteException;

    public int getBacklightBrightness() throws android.os.RemoteException;

    /**
     * Scales travel as a float array in both directions, and the getter returns the same type the
     * setter takes.
     */
    public void setAnimationScales(float[] scales) throws android.os.RemoteException;

    public float[] getAnimationScales() throws android.os.RemoteException;

    public void forceStopPackage(String packageName) throws android.os.RemoteException;

    /**
     * Package operations take the package name first and a boolean state second.
     */
    public boolean changeAppSDCardState(String pPkgName, boolean pstate) throws android.os.RemoteException;

    public boolean setApplicationEnabledSetting(String pPkgName, boolean pstate) throws android.os.RemoteException;

    public boolean getApplicationEnabledSetting(String pPkgName) throws android.os.RemoteException;

    public boolean setWifiProxySettings(String type) throws android.os.RemoteException;

    public boolean clearAppData(String pkg) throws android.os.RemoteException;
    
	public void closeSettingsActivities() throws android.os.RemoteException;
    
    public java.util.List getAllLocales() throws android.os.RemoteException;


}
