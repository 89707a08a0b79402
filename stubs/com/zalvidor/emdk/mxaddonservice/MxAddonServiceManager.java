// Stand-in for the device's MX add-on service manager.
package com.zalvidor.emdk.mxaddonservice;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the device's MX add-on service manager, which can't be had here. It holds the
 * clipboard, auto-correction and Bluetooth pairing pop-up states, and clears the clipboard through
 * Android's ClipboardManager. With refuse set, every change answers false.
 */
public class MxAddonServiceManager extends Binder implements IMxAddonServiceManager
{
    public boolean clipboard = true;
    public boolean autoCorrection = true;
    public boolean btPairingPopup = true;
    public boolean refuse = false;

    private final Context context;

    public MxAddonServiceManager(Context context)
    {
        this.context = context;
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        boolean result;
        if (code < MxAddonServiceProxy.TRANSACTION_getClipboardStatus || code > MxAddonServiceProxy.TRANSACTION_disableBTPairingPopup)
            return super.onTransact(code, data, reply, flags);
        data.enforceInterface(MxAddonServiceProxy.DESCRIPTOR);
        switch (code)
        {
        case MxAddonServiceProxy.TRANSACTION_getClipboardStatus: result = getClipboardStatus(); break;
        case MxAddonServiceProxy.TRANSACTION_enableClipboard: result = enableClipboard(); break;
        case MxAddonServiceProxy.TRANSACTION_disableClipboard: result = disableClipboard(); break;
        case MxAddonServiceProxy.TRANSACTION_clearClipboard: result = clearClipboard(); break;
        case MxAddonServiceProxy.TRANSACTION_getAutoCorrectionStatus: result = getAutoCorrectionStatus(); break;
        case MxAddonServiceProxy.TRANSACTION_enableAutoCorrection: result = enableAutoCorrection(); break;
        case MxAddonServiceProxy.TRANSACTION_disableAutoCorrection: result = disableAutoCorrection(); break;
        case MxAddonServiceProxy.TRANSACTION_getBTPairingPopupStatus: result = getBTPairingPopupStatus(); break;
        case MxAddonServiceProxy.TRANSACTION_enableBTPairingPopup: result = enableBTPairingPopup(); break;
        default: result = disableBTPairingPopup(); break;
        }
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
    }

    @Override
    public boolean getClipboardStatus() { return clipboard; }

    @Override
    public boolean enableClipboard() { return !refuse && (clipboard = true); }

    @Override
    public boolean disableClipboard() { return !refuse && !(clipboard = false); }

    @Override
    public boolean clearClipboard()
    {
        if (refuse)
            return false;
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
        return true;
    }

    @Override
    public boolean getAutoCorrectionStatus() { return autoCorrection; }

    @Override
    public boolean enableAutoCorrection() { return !refuse && (autoCorrection = true); }

    @Override
    public boolean disableAutoCorrection() { return !refuse && !(autoCorrection = false); }

    @Override
    public boolean getBTPairingPopupStatus() { return btPairingPopup; }

    @Override
    public boolean enableBTPairingPopup() { return !refuse && (btPairingPopup = true); }

    @Override
    public boolean disableBTPairingPopup() { return !refuse && !(btPairingPopup = false); }
}
