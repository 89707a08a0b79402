/*
 * Exposes a settings service over Android Binder IPC by turning incoming transactions into calls
 * on abstract ISettingsService methods that a concrete subclass implements. A client gets an
 * ISettingsService from asInterface, which returns a local object when one is available and
 * otherwise wraps the binder in SettingsServiceProxy. Each remote call arrives in onTransact with
 * a numeric code from 1 to 41. The stub checks the interface token, reads the arguments from the
 * parcel in a fixed order, calls the matching method, and writes the result back. Any other code
 * is answered by Binder itself.
 */
package com.zalvidor.emdk.proxyframework;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageStats;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Declared abstract so a subclass supplies every ISettingsService method; this class only handles
 * parcel decoding and dispatch.
 */
public abstract class SettingsServiceStub extends Binder implements ISettingsService
{
    /**
     * Resolves a raw IBinder into an ISettingsService that callers can use without knowing whether
     * the service runs in their own process.
     */
    public static ISettingsService asInterface(IBinder obj)
    {
        // A null binder gives a null result instead of a proxy around nothing, so callers must
        // check for null.
        if (obj == null)
        {
            return null;
        }
        // The descriptor must match the string checked in onTransact and returned for
        // INTERFACE_TRANSACTION; if they differ, local lookup and token checks fail.
        IInterface iin = obj.queryLocalInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
        if ((iin != null) && ((iin instanceof ISettingsService)))
        {
            return (ISettingsService)iin;
        }
        // Reached when no matching local interface exists, so calls go through
        // SettingsServiceProxy and the binder transaction path.
        return new SettingsServiceProxy(obj);
    }
    
    /**
     * Returns true once a code is handled and its reply written. For every code, arguments are
     * read in the exact order the caller wrote them; reading a field out of order shifts every
     * later read.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
    {
        // The case number is the wire contract with the caller. Renumbering a case, or adding one,
        // changes which method a given code reaches.
        switch (code)
        {
        case 1: 
        {
            // enforceInterface reads the caller's interface token and throws SecurityException
            // when it does not match this descriptor, so a parcel meant for another interface is
            // rejected before any argument is read.
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _arg0 = data.readString();
            String _arg1 = data.readString();
            boolean _result = securePutString(_arg0, _arg1);
            // The no-exception header is written only after the method returns, so the caller
            // reads a status before any result value.
            reply.writeNoException();
            // Booleans travel as ints: true is written as 1 and false as 0, and the caller reads
            // any nonzero value as true.
            reply.writeInt(_result ? 1 : 0);
            return true;
        }
        case 2: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _arg0 = data.readString();
            int _arg1 = data.readInt();
            boolean _result1 = securePutInt(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(_result1 ? 1 : 0);
            return true;
        }
        case 3: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _arg0 = data.readString();
            long _arg1 = data.readLong();
            boolean _result2 = securePutLong(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(_result2 ? 1 : 0);
            return true;
        }
        case 4: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _arg0 = data.readString();
            float _arg1 = data.readFloat();
            boolean _result3 = securePutFloat(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(_result3 ? 1 : 0);
            return true;
        }
        case 5: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            int _arg0 = data.readInt();
            setBacklightBrightness(_arg0);
            reply.writeNoException();
            return true;
        }
        case 6: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            int _result4 = getBacklightBrightness();
            reply.writeNoException();
            reply.writeInt(_result4);
            return true;
        }
        case 7: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            float[] _result5 = getAnimationScales();
            reply.writeNoException();
            // A null array is written with length -1, so the caller can tell null apart from an
            // empty array.
            reply.writeFloatArray(_result5);
            return true;
        }
        case 8: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            // createFloatArray returns null when the caller wrote a negative length, so
            // setAnimationScales can receive null.
            float[] _arg0 = data.createFloatArray();
            setAnimationScales(_arg0);
            reply.writeNoException();
            return true;
        }
        case 9: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _arg0 = data.readString();
            boolean _result6 = isLocationProviderEnabled(_arg0);
            reply.writeNoException();
            reply.writeInt(_result6 ? 1 : 0);
            return true;
        }
        case 10: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _arg0 = data.readString();
            // Any nonzero int counts as true, so a caller that sends 2 still enables the provider.
            boolean _arg1 = data.readInt() != 0;
            setLocationProviderEnabled(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }
        case 11: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            List<ComponentName> _result7 = getAllDeviceAdmins();
            reply.writeNoException();
            // writeTypedList writes the element count first, or -1 for a null list, and then each
            // ComponentName with its own presence marker.
            reply.writeTypedList(_result7);
            return true;
        }
        case 12: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            // A leading int flags presence: 0 means the caller sent null and setActiveAdmin gets
            // null, while a nonzero flag is followed by the flattened ComponentName.
            ComponentName _arg0 = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;
            setActiveAdmin(_arg0);
            reply.writeNoException();
            return true;
        }
        case 13: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            ComponentName _arg0 = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;
            removeActiveAdmin(_arg0);
            reply.writeNoException();
            return true;
        }
        case 14: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            // The char arrives widened to an int, and the cast keeps only the low 16 bits, so
            // 0x10041 becomes 'A' (0x0041).
            char _arg0 = (char)data.readInt();
            Intent _result8 = getIntentForShortcut(_arg0);
            reply.writeNoException();
            // A null Intent is sent as a single 0; otherwise a 1 precedes the Intent data, the
            // same presence scheme the argument side uses.
            if (_result8 != null)
            {
                reply.writeInt(1);
                // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the object as a
                // return value rather than an argument.
                _result8.writeToParcel(reply, 1);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        }
        case 15: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            char _arg0 = (char)data.readInt();
            clearShortcut(_arg0);
            reply.writeNoException();
            return true;
        }
        case 16: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            char _arg0 = (char)data.readInt();
            // Both values come from one parcel in order: the char first, then the presence flag
            // and the optional Intent.
            Intent _arg1 = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
            updateShortcut(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }
        case 17: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _arg0 = data.readString();
            forceAppStop(_arg0);
            reply.writeNoException();
            return true;
        }
        case 18: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _arg0 = data.readString();
            boolean _result10 = clearAppData(_arg0);
            reply.writeNoException();
            reply.writeInt(_result10 ? 1 : 0);
            return true;
        }
        case 19: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _arg0 = data.readString();
            boolean _arg1 = data.readInt() != 0;
            boolean _result11 = changeAppSDCardState(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(_result11 ? 1 : 0);
            return true;
        }
        case 20: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _arg0 = data.readString();
            PackageStats _result12 = getPackageSize(_arg0);
            reply.writeNoException();
            // PackageStats uses the same 0/1 presence marker, so a null size result reaches the
            // caller as null and not as an empty object.
            if (_result12 != null)
            {
                reply.writeInt(1);
                _result12.writeToParcel(reply, 1);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        }
        case 21: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            // This call carries a single boolean and returns nothing, so the reply holds only the
            // status header.
            boolean _arg0 = data.readInt() != 0;
            setBackgroundDataSetting(_arg0);
            reply.writeNoException();
            return true;
        }
        case 22: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            // The time value is read as a full 64-bit long; reading it as an int would split it
            // and misalign the parcel.
            long _arg0 = data.readLong();
            setTime(_arg0);
            reply.writeNoException();
            return true;
        }
        case 23: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _arg0 = data.readString();
            setTimeZone(_arg0);
            reply.writeNoException();
            return true;
        }
        case 24: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            boolean _result13 = mountSDCard();
            reply.writeNoException();
            reply.writeInt(_result13 ? 1 : 0);
            return true;
        }
        case 25: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            boolean _result14 = unMountSDCard();
            reply.writeNoException();
            reply.writeInt(_result14 ? 1 : 0);
            return true;
        }
        case 26: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            boolean _result15 = eraseSDCard();
            reply.writeNoException();
            reply.writeInt(_result15 ? 1 : 0);
            return true;
        }
        case 27: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            List<String> _result16 = getAllLocales();
            reply.writeNoException();
            // writeStringList writes -1 for a null list and the count otherwise, followed by each
            // string, and each string may itself be null.
            reply.writeStringList(_result16);
            return true;
        }
        case 28: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _result17 = getCurrentLocale();
            reply.writeNoException();
            reply.writeString(_result17);
            return true;
        }
        case 29: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _arg0 = data.readString();
            boolean _result18 = setCurrentLocale(_arg0);
            reply.writeNoException();
            reply.writeInt(_result18 ? 1 : 0);
            return true;
        }
        // Cases with no arguments and no locals need no brace block, since no variable names can
        // clash with other cases.
        case 30: 
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            closeSettingsActivities();
            reply.writeNoException();
            return true;
        case 31: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _arg0 = data.readString();
            boolean _arg1 = data.readInt() != 0;
            boolean _result19 = latinIMEGetBoolean(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(_result19 ? 1 : 0);
            return true;
        }
        case 32: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _arg0 = data.readString();
            boolean _arg1 = data.readInt() != 0;
            latinIMEPutBoolean(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }
        case 33: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _arg0 = data.readString();
            String _arg1 = data.readString();
            String _result20 = latinIMEGetString(_arg0, _arg1);
            reply.writeNoException();
            // writeString accepts null, so a null string result reaches the caller as null.
            reply.writeString(_result20);
            return true;
        }
        case 34: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _arg0 = data.readString();
            String _arg1 = data.readString();
            latinIMEPutString(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }
        // Like case 30, no argument is read after the token check, and only the status header is
        // written.
        case 35: 
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            clearLock();
            reply.writeNoException();
            return true;
        case 36: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _arg0 = data.readString();
            saveLockPassword(_arg0);
            reply.writeNoException();
            return true;
        }
        case 37: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            boolean _result21 = isLockPasswordEnabled();
            reply.writeNoException();
            reply.writeInt(_result21 ? 1 : 0);
            return true;
        }
        case 38: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _arg0 = data.readString();
            boolean _arg1 = data.readInt() != 0;
            boolean _result22 = setApplicationEnabledSetting(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(_result22 ? 1 : 0);
            return true;
        }
        case 39: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _arg0 = data.readString();
            boolean _result23 = getApplicationEnabledSetting(_arg0);
            reply.writeNoException();
            reply.writeInt(_result23 ? 1 : 0);
            return true;
        }
        case 40: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _arg0 = data.readString();
            forceStopPackage(_arg0);
            reply.writeNoException();
            return true;
        }
        case 41: 
        {
            data.enforceInterface("com.zalvidor.emdk.proxyframework.ISettingsService");
            String _arg0 = data.readString();
            boolean _result24 = setWifiProxySettings(_arg0);
            reply.writeNoException();
            reply.writeInt(_result24 ? 1 : 0);
            return true;
        }
        // Interface transaction: reply with the descriptor
        case INTERFACE_TRANSACTION:
            // Answers the framework's descriptor query without any token check, so it works before
            // the caller knows which interface it holds.
            reply.writeString("com.zalvidor.emdk.proxyframework.ISettingsService");
            return true;
        // Codes outside 1 to 41 and the descriptor query fall through to Binder, which handles its
        // own built-in transactions and reports any unknown code as unhandled.
        default:
            return super.onTransact(code, data, reply, flags);
        }
    }
}
