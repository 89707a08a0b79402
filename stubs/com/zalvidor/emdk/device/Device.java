// Stand-in for the device around the plug-in, on Robolectric.
package com.zalvidor.emdk.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import com.zalvidor.emdk.mxaddonservice.MxAddonServiceManager;
import com.zalvidor.emdk.mxframework.FrameworkStub;
import com.zalvidor.emdk.mxframework.MxFrameworkService;
import com.zalvidor.emdk.mxframework.uimanager.MxUIManagerCSPService;
import com.zalvidor.emdk.proxyframework.AppLockoutService;
import com.zalvidor.emdk.proxyframework.SettingsService;
import com.zalvidor.emdk.proxyframework.SystemInformationService;
import com.zalvidor.emdk.xml.ProfileDocument;
import com.zalvidor.emdk.xml.ProfileXml;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBinder;

import java.io.File;
import java.util.Scanner;

/**
 * Stand-in for the device around the plug-in: Android's part and no more. It registers the
 * system-service and framework stand-ins for the binds the plug-in makes, names the framework's
 * uid, has a default input method, makes the folder the DSD is copied to, boots, and delivers
 * framework calls as a binder thread does.
 */
public class Device
{
    public static final int FRAMEWORK_UID = 10077;
    public static final String FRAMEWORK_PACKAGE = "com.zalvidor.emdk.mxframework";

    public final Application app = RuntimeEnvironment.getApplication();
    public final MxFrameworkService framework = new MxFrameworkService();
    public final MxAddonServiceManager addon = new MxAddonServiceManager(app);
    public final AppLockoutService lockout = new AppLockoutService();
    public final SettingsService settings = new SettingsService();
    public final SystemInformationService systemInfo = new SystemInformationService();

    public Device() throws Exception
    {
        ShadowApplication shadowApp = shadowOf(app);
        register(shadowApp, "com.zalvidor.emdk.proxyframework.IMxAddonServiceManager", addon);
        register(shadowApp, "com.zalvidor.emdk.proxyframework.IAppLockoutService", lockout);
        register(shadowApp, "com.zalvidor.emdk.proxyframework.ISettingsService", settings);
        register(shadowApp, "com.zalvidor.emdk.proxyframework.ISystemInformationReporting", systemInfo);
        shadowApp.setComponentNameAndServiceForBindService(
                new ComponentName(FRAMEWORK_PACKAGE, FRAMEWORK_PACKAGE + ".MxFrameworkService"), framework);
        shadowOf(app.getPackageManager()).setNameForUid(FRAMEWORK_UID, FRAMEWORK_PACKAGE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.android.inputmethod.latin/.LatinIME");
        ProfileDocument registration = new ProfileDocument(
                new Scanner(app.getAssets().open("UIMgrRegistration.xml")).useDelimiter("\\A").next());
        String block = ProfileXml.getElementParms(registration, "CspMgr")[0];
        new File(ProfileXml.findParmValue(new ProfileDocument(block), "DsdFile"))
                .getParentFile().mkdirs();
    }

    private static void register(ShadowApplication shadowApp, String action, IBinder service)
    {
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(new Intent(action),
                new ComponentName(action, action), service);
    }

    /**
     * Boot: the broadcast, the service it starts created and started, and the main thread run
     * until the plug-in has registered.
     */
    public MxUIManagerCSPService boot()
    {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        MxUIManagerCSPService service = Robolectric.buildService(MxUIManagerCSPService.class, started)
                .create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /**
     * A framework call: invokeWithParams on a binder thread with the framework's uid.
     */
    public String call(IBinder binder, String xml) throws Exception
    {
        return call(binder, xml, FRAMEWORK_UID);
    }

    /**
     * A call from the given uid. The main thread runs meanwhile, since the service's connections
     * arrive there.
     */
    public String call(IBinder binder, String xml, int uid) throws Exception
    {
        final String[] reply = new String[1];
        final Exception[] failure = new Exception[1];
        Thread binderThread = new Thread(() -> {
            try
            {
                reply[0] = FrameworkStub.asInterface(binder).invokeWithParams(xml, null);
            } catch (Exception e)
            {
                failure[0] = e;
            }
        });
        ShadowBinder.setCallingUid(uid);
        binderThread.start();
        while (binderThread.isAlive())
        {
            shadowOf(Looper.getMainLooper()).idle();
            binderThread.join(5);
        }
        ShadowBinder.reset();
        if (failure[0] != null)
            throw failure[0];
        return reply[0];
    }
}
