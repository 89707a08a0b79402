/*
 * Implements ISettingsService on the caller's side by packing each call into a Parcel and sending
 * it through one IBinder to a service in another process. Each method follows the same path:
 * obtain a request and a reply parcel, write the interface descriptor and then the arguments in a
 * fixed order, call transact with a method-specific code, rethrow any exception the service
 * reported, then unpack the result. The only shared state is the binder given to the constructor,
 * which nothing else reassigns, so all calls reach the same remote object. Both parcels are
 * recycled in a finally block, so they go back to the pool even when transact or readException
 * throws.
 */
package com.zalvidor.emdk.proxyframework;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageStats;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

// Binder proxy that forwards each call to the remote settings service by transaction code.
class SettingsServiceProxy implements ISettingsService {
    /**
     * Target of every transaction and the value asBinder returns; set only in the constructor.
     */
    private IBinder remote;
    
    /**
     * Stores the binder without checking it, so a null binder only shows up on the first call,
     * when transact throws a NullPointerException.
     */
    SettingsServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    /**
     * Hands back the same binder that calls are sent through, which lets this proxy be passed on
     * or compared as an IInterface.
     */
    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Sends the package name, then the flag, under code 19, and turns the service's int reply into
     * the boolean result.
     */
    @Override
    public boolean changeAppSDCardState(String packageName, boolean isChecked) throws RemoteException {
        // Parcels come from a shared pool, and each must be returned through recycle; the finally
        // block below does this whether or not the call succeeds.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean value;
        try {
            // The service checks this descriptor before it reads any arguments, so it has to be
            // the first thing written.
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeString(packageName);
            // Booleans travel as ints because the service reads them back with readInt; isChecked
            // true is sent as 1, false as 0.
            data.writeInt(isChecked?1:0);
            // Flag 0 makes this a blocking two-way call: the thread waits until the service has
            // filled reply. Code 19 picks the handler on the service side, so both ends must agree
            // on it.
            remote.transact(19, data, reply, 0);
            // Has to run before the result is read. If the service wrote an exception header, it
            // is rethrown here instead of being misread as the return value.
            reply.readException();
            // Any nonzero int means true; a reply of 0 gives false, and a reply of 2 would still
            // give true.
            value=reply.readInt()!=0;
        } finally {
            // Runs on success and on failure alike, so a thrown RemoteException does not leave
            // either parcel out of the pool.
            reply.recycle();
            data.recycle();
        }
        return value;
    }

    /**
     * One string argument under code 18; the int reply becomes the boolean result, as in
     * changeAppSDCardState.
     */
    @Override
    public boolean clearAppData(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean value;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeString(packageName);
            remote.transact(18, data, reply, 0);
            reply.readException();
            value=reply.readInt()!=0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return value;
    }

    /**
     * Writes nothing after the descriptor, yet still waits for the reply so that readException can
     * report a failure from the service.
     */
    @Override
    public void clearLock() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            remote.transact(35, data, reply, 0);
            reply.readException();
            
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Sends only the shortcut character, under code 15, and expects no result.
     */
    @Override
    public void clearShortcut(char shortcut) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            // writeInt widens the char to its UTF-16 code unit, so 'a' is sent as 97; the service
            // has to read an int and narrow it back.
            data.writeInt(shortcut);
            remote.transact(15, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * No arguments and no result; code 30 alone selects the action on the service side.
     */
    @Override
    public void closeSettingsActivities() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            remote.transact(30, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Sends no arguments after the token; the result is the service's int reply read as a boolean.
     */
    @Override
    public boolean eraseSDCard() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean value;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            remote.transact(26, data, reply, 0);
            reply.readException();
            value=reply.readInt()!=0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return value;
    }

    /**
     * Sends the package name under code 17 and returns nothing. Errors from the service reach the
     * caller only through readException.
     */
    @Override
    public void forceAppStop(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeString(packageName);
            remote.transact(17, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Same payload as forceAppStop, but the service receives it under code 40 rather than 17.
     */
    @Override
    public void forceStopPackage(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeString(packageName);
            remote.transact(40, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Declared with a raw List; the elements are ComponentName objects rebuilt from the reply.
     */
    @Override
    public List getAllDeviceAdmins() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        List _result;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            remote.transact(11, data, reply, 0);
            reply.readException();
            // Reads a length and then each element through ComponentName.CREATOR. A length of -1
            // in the reply gives null rather than an empty list, so callers must handle both.
            _result = reply.createTypedArrayList(ComponentName.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    /**
     * Reads a list of strings from the reply; as with getAllDeviceAdmins, a length of -1 written
     * by the service comes back as null.
     */
    @Override
    public List getAllLocales() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        List _result;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            remote.transact(27, data, reply, 0);
            reply.readException();
            _result = reply.createStringArrayList();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    @Override
    public float[] getAnimationScales() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        float[] _result;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            remote.transact(7, data, reply, 0);
            reply.readException();
            // Reads a length-prefixed float array. A length of -1 gives null, and a length of 0
            // gives an empty array.
            _result = reply.createFloatArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    /**
     * Sends the package name under code 39 and reads the service's int answer as a boolean.
     */
    @Override
    public boolean getApplicationEnabledSetting(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean value;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeString(packageName);
            remote.transact(39, data, reply, 0);
            reply.readException();
            value=reply.readInt()!=0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return value;
    }

    /**
     * Returns the int from the reply without any range check, so the scale of the value is set by
     * the service.
     */
    @Override
    public int getBacklightBrightness() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int _result;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            remote.transact(6, data, reply, 0);
            reply.readException();
            _result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    @Override
    public String getCurrentLocale() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String _result;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            remote.transact(28, data, reply, 0);
            reply.readException();
            // Returns null if the service wrote a null string.
            _result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    /**
     * Sends the shortcut as an int under code 14. The reply carries a presence flag followed, when
     * it is set, by an Intent.
     */
    @Override
    public Intent getIntentForShortcut(char shortcut) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Intent _result;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeInt(shortcut);            
            remote.transact(14, data, reply, 0);
            reply.readException();
            // A flag of 0 means no Intent, and the method returns null. Any other value means an
            // Intent follows, which is rebuilt through Intent.CREATOR from the rest of the reply.
            if (0 != reply.readInt()){
            	_result = Intent.CREATOR.createFromParcel(reply);
            } else {
            	_result = null;
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    /**
     * Uses the same presence-flag reply as getIntentForShortcut, but the object that follows is a
     * PackageStats.
     */
    @Override
    public PackageStats getPackageSize(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        PackageStats _result;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeString(packageName);            
            remote.transact(20, data, reply, 0);
            reply.readException();
            // With a flag of 0, nothing else is read and the caller gets null; otherwise the
            // PackageStats fields are read right after the flag.
            if (0 != reply.readInt()){
            	_result = PackageStats.CREATOR.createFromParcel(reply);
            } else {
            	_result = null;
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    /**
     * Sends the provider name under code 9 and returns the int reply as a boolean.
     */
    @Override
    public boolean isLocationProviderEnabled(String locationProviderName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean value;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeString(locationProviderName);
            remote.transact(9, data, reply, 0);
            reply.readException();
            value=reply.readInt()!=0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return value;
    }

    /**
     * No arguments; the boolean comes from the int the service writes under code 37.
     */
    @Override
    public boolean isLockPasswordEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean value;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            remote.transact(37, data, reply, 0);
            reply.readException();
            value=reply.readInt()!=0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return value;
    }

    /**
     * The default is sent to the service along with the name. The proxy does not apply it itself;
     * it only converts the int that comes back.
     */
    @Override
    public boolean latinIMEGetBoolean(String name, boolean def) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean value;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeString(name);
            data.writeInt(def?1:0);
            remote.transact(31, data, reply, 0);
            reply.readException();
            value=reply.readInt()!=0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return value;
    }

    /**
     * Writes the name and then the default, so the service has to read them in that order. The
     * reply string may be null.
     */
    @Override
    public String latinIMEGetString(String name, String def) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String _result;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeString(name);
            data.writeString(def);
            remote.transact(33, data, reply, 0);
            reply.readException();
            _result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    /**
     * Writes the name, then val as 1 or 0, under code 32, and returns nothing.
     */
    @Override
    public void latinIMEPutBoolean(String name, boolean val) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeString(name);
            data.writeInt(val?1:0);
            remote.transact(32, data, reply, 0);
            reply.readException();
            
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Writes the name before the value; if the two were swapped, the service would store under the
     * wrong key.
     */
    @Override
    public void latinIMEPutString(String name, String val) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeString(name);
            data.writeString(val);
            remote.transact(34, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Sends no arguments under code 24 and returns the int reply as a boolean.
     */
    @Override
    public boolean mountSDCard() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean value;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            remote.transact(24, data, reply, 0);
            reply.readException();
            value=reply.readInt()!=0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return value;
    }

    /**
     * Sends the component under code 13 and expects no result.
     */
    @Override
    public void removeActiveAdmin(ComponentName who) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            // A null component is sent as a single 0. Otherwise a 1 is sent, followed by the
            // component's parcel form, so the service has to read the flag before it unparcels
            // anything.
            if (who != null) {
                data.writeInt(1);
                who.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(13, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Sends the string unchanged under code 36; a null argument is sent as a null string.
     */
    @Override
    public void saveLockPassword(String password) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeString(password);
            remote.transact(36, data, reply, 0);
            reply.readException();
            
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Writes the name, then a float, under code 4; the service must read a float in the same
     * position.
     */
    @Override
    public boolean securePutFloat(String name, float val) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean value;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeString(name);
            data.writeFloat(val);
            remote.transact(4, data, reply, 0);
            reply.readException();
            value=reply.readInt()!=0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return value;
    }

    /**
     * Writes the name, then an int, under code 2; the int reply becomes the boolean result.
     */
    @Override
    public boolean securePutInt(String name, int val) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean value;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeString(name);
            data.writeInt(val);
            remote.transact(2, data, reply, 0);
            reply.readException();
            value=reply.readInt()!=0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return value;
    }

    /**
     * Writes the name, then a long, under code 3. The service must use readLong, because an int
     * read would take only part of the value.
     */
    @Override
    public boolean securePutLong(String name, long val) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean value;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeString(name);
            data.writeLong(val);
            remote.transact(3, data, reply, 0);
            reply.readException();
            value=reply.readInt()!=0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return value;
    }

    /**
     * Writes the name, then the value string, under code 1; either string may be null on the wire.
     */
    @Override
    public boolean securePutString(String name, String val) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean value;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeString(name);
            data.writeString(val);
            remote.transact(1, data, reply, 0);
            reply.readException();
            value=reply.readInt()!=0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return value;
    }

    /**
     * Uses the same presence flag as removeActiveAdmin, but sends it under code 12.
     */
    @Override
    public void setActiveAdmin(ComponentName who) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            if (who != null) {
                data.writeInt(1);
                who.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(12, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setAnimationScales(float[] scales) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            // Writes the length and then each float. A null array is written as length -1, which
            // the service would read back as null.
            data.writeFloatArray(scales);
            remote.transact(8, data, reply, 0);
            reply.readException();
            
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Writes the package name, then enable as 1 or 0, under code 38, and reads an int reply as the
     * boolean result.
     */
    @Override
    public boolean setApplicationEnabledSetting(String packageName,
            boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean value;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeString(packageName);
            data.writeInt(enable?1:0);
            remote.transact(38, data, reply, 0);
            reply.readException();
            value=reply.readInt()!=0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return value;
    }

    /**
     * Sends enabled as 1 or 0 under code 21 and expects no result.
     */
    @Override
    public void setBackgroundDataSetting(boolean enabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeInt(enabled?1:0);
            remote.transact(21, data, reply, 0);
            reply.readException();
            
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Passes the int unchanged under code 5; any clamping is left to the service.
     */
    @Override
    public void setBacklightBrightness(int brightness) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeInt(brightness);
            remote.transact(5, data, reply, 0);
            reply.readException();
            
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Sends the locale string under code 29 and returns the service's int reply as a boolean.
     */
    @Override
    public boolean setCurrentLocale(String locale) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean value;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeString(locale);
            remote.transact(29, data, reply, 0);
            reply.readException();
            value=reply.readInt()!=0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return value;
    }

    /**
     * Writes the provider name, then enabled as 1 or 0, under code 10, and returns nothing.
     */
    @Override
    public void setLocationProviderEnabled(String providerName, boolean enabled)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeString(providerName);
            data.writeInt(enabled?1:0);
            remote.transact(10, data, reply, 0);
            reply.readException();
            
        } finally {
            reply.recycle();
            data.recycle();
        }
}

    /**
     * Sends the long unchanged under code 22; its unit is whatever the service expects.
     */
    @Override
    public void setTime(long time) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeLong(time);
            remote.transact(22, data, reply, 0);
            reply.readException();
            
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Sends the time zone string under code 23 with no local check of its format.
     */
    @Override
    public void setTimeZone(String timeZone) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeString(timeZone);
            remote.transact(23, data, reply, 0);
            reply.readException();
            
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Sends one string under code 41. The service interprets its format and reports the outcome as
     * an int, read here as a boolean.
     */
    @Override
    public boolean setWifiProxySettings(String proxySettings) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean value;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeString(proxySettings);
            remote.transact(41, data, reply, 0);
            reply.readException();
            value=reply.readInt()!=0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return value;
    }

    /**
     * Sends no arguments under code 25 and returns the service's int reply as a boolean.
     */
    @Override
    public boolean unMountSDCard() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean value;
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            remote.transact(25, data, reply, 0);
            reply.readException();
            value=reply.readInt()!=0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return value;
}

    /**
     * Writes the shortcut as an int, then a presence flag, then the Intent if there is one. The
     * service must read them in that order under code 16.
     */
    @Override
    public void updateShortcut(char shortcut, Intent intent) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zalvidor.emdk.proxyframework.ISettingsService");
            data.writeInt(shortcut);
            // A null intent is sent as a lone 0, so clearing by passing null depends on how the
            // service treats the missing Intent.
            if (intent != null) {
                data.writeInt(1);
                intent.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(16, data, reply, 0);
            reply.readException();
            
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

}
