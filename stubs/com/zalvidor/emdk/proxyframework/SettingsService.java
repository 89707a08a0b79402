// Stand-in for the device's settings service.
package com.zalvidor.emdk.proxyframework;

/**
 * Stand-in for the device's settings service, which can't be had here. Only the current locale is
 * held; with refuse set, setting it answers false. Nothing else here is called.
 */
public class SettingsService extends SettingsServiceStub
{
    public String locale = "en_US";
    public boolean refuse = false;

    @Override
    public android.os.IBinder asBinder() { return this; }

    public String getCurrentLocale() { return locale; }
    public boolean setCurrentLocale(String locale) { return !refuse && (this.locale = locale) != null; }
    public boolean securePutString(String key, String value) { throw new UnsupportedOperationException(); }
    public boolean securePutInt(String key, int value) { throw new UnsupportedOperationException(); }
    public boolean securePutFloat(String key, float value) { throw new UnsupportedOperationException(); }
    public boolean securePutLong(String key, long value) { throw new UnsupportedOperationException(); }
    public void latinIMEPutString(String key, String value) { throw new UnsupportedOperationException(); }
    public java.lang.String latinIMEGetString(String key, String defaultValue) { throw new UnsupportedOperationException(); }
    public void latinIMEPutBoolean(String key, boolean value) { throw new UnsupportedOperationException(); }
    public boolean latinIMEGetBoolean(String key, boolean defaultValue) { throw new UnsupportedOperationException(); }
    public android.content.pm.PackageStats getPackageSize(String packageName) { throw new UnsupportedOperationException(); }
    public void setLocationProviderEnabled(String provider, boolean enable) { throw new UnsupportedOperationException(); }
    public boolean isLocationProviderEnabled(String provider) { throw new UnsupportedOperationException(); }
    public boolean eraseSDCard() { throw new UnsupportedOperationException(); }
    public boolean unMountSDCard() { throw new UnsupportedOperationException(); }
    public boolean mountSDCard() { throw new UnsupportedOperationException(); }
    public void forceAppStop(String pkg) { throw new UnsupportedOperationException(); }
    public android.content.Intent getIntentForShortcut(char key) { throw new UnsupportedOperationException(); }
    public void updateShortcut(char key, android.content.Intent intent) { throw new UnsupportedOperationException(); }
    public void clearShortcut(char key) { throw new UnsupportedOperationException(); }
    public void setTime(long when) { throw new UnsupportedOperationException(); }
    public void setTimeZone(java.lang.String zoneId) { throw new UnsupportedOperationException(); }
    public void removeActiveAdmin(android.content.ComponentName adminReceiver) { throw new UnsupportedOperationException(); }
    public void setActiveAdmin(android.content.ComponentName adminReceiver) { throw new UnsupportedOperationException(); }
    public java.util.List getAllDeviceAdmins() { throw new UnsupportedOperationException(); }
    public void setBackgroundDataSetting(boolean state) { throw new UnsupportedOperationException(); }
    public void saveLockPassword(java.lang.String password) { throw new UnsupportedOperationException(); }
    public boolean isLockPasswordEnabled() { throw new UnsupportedOperationException(); }
    public void clearLock() { throw new UnsupportedOperationException(); }
    public void setBacklightBrightness(int brightness) { throw new UnsupportedOperationException(); }
    public int getBacklightBrightness() { throw new UnsupportedOperationException(); }
    public void setAnimationScales(float[] scales) { throw new UnsupportedOperationException(); }
    public float[] getAnimationScales() { throw new UnsupportedOperationException(); }
    public void forceStopPackage(String packageName) { throw new UnsupportedOperationException(); }
    public boolean changeAppSDCardState(String pPkgName, boolean pstate) { throw new UnsupportedOperationException(); }
    public boolean setApplicationEnabledSetting(String pPkgName, boolean pstate) { throw new UnsupportedOperationException(); }
    public boolean getApplicationEnabledSetting(String pPkgName) { throw new UnsupportedOperationException(); }
    public boolean setWifiProxySettings(String type) { throw new UnsupportedOperationException(); }
    public boolean clearAppData(String pkg) { throw new UnsupportedOperationException(); }
    public void closeSettingsActivities() { throw new UnsupportedOperationException(); }
    public java.util.List getAllLocales() { throw new UnsupportedOperationException(); }
}
