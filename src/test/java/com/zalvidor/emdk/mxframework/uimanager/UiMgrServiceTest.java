/*
 * Drives MxUIManagerCSPService from request to reply. setUp clears the plug-in's static state,
 * builds a new Device, creates the service with Robolectric and keeps its binder. Most tests send
 * a wap-provisioningdoc through device.call and compare the whole reply string, then check side
 * effects on the device's addon, lockout, settings and systemInfo fields or on Settings.Secure.
 * Small builders (doc, uiMgr, parm, query, details, done) assemble both the requests and the
 * expected replies, so each expectation reads as the XML it expects. The tests rely on setUp
 * running first, because static state left over from one test would carry into the next.
 */
package com.zalvidor.emdk.mxframework.uimanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import com.zalvidor.emdk.device.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/**
 * The plug-in's jobs and the rules they rest on, through the framework's binder as the framework
 * calls it, on the stand-in device.
 */
@RunWith(RobolectricTestRunner.class)
public class UiMgrServiceTest
{
    /**
     * Boot must copy the UiMgr.dsd asset to this path, and the registration it sends must name the
     * same path in its DsdFile parm.
     */
    private static final String DSD_PATH = "/data/data/com.zalvidor.emdk.mxframework.uimanager/files/UiMgr.dsd";

    /**
     * Replaced in setUp for every test, so state changed on one device never reaches another test.
     */
    private Device device;
    /**
     * Comes from onBind of a newly created service; send hands it to device.call with each
     * request.
     */
    private IBinder binder;

    @Before
    public void setUp() throws Exception
    {
        // The plug-in keeps these across requests, as one process does; each test is a new device.
        MxUIManagerCSPService.addonServiceManager = null;
        MxUIManagerCSPService.settingsService = null;
        MxUIManagerCSPService.systemInfoService = null;
        // Static flags set while handling a request are cleared here too, so each test starts with
        // all of them false.
        UiManagerCharacteristic.errorFlag = false;
        UiManagerCharacteristic.inputMethodActionEnabled = false;
        InputMethodParams.defaultInputMethodSelected = false;
        device = new Device();
        // create() runs the service's onCreate before onBind, so the binder belongs to a service
        // that has been started.
        binder = Robolectric.buildService(MxUIManagerCSPService.class).create().get().onBind(new Intent());
    }

    private String send(String body) throws Exception
    {
        // Passes no uid, unlike the three-argument calls in newerVersionAndOtherCallersAreRefused;
        // requests sent this way are the ones the tests expect to be accepted.
        return device.call(binder, doc(body));
    }

    private static String doc(String body)
    {
        return "<wap-provisioningdoc>" + body + "</wap-provisioningdoc>";
    }

    private static String uiMgr(String body)
    {
        return "<characteristic type=\"UiMgr\">" + body + "</characteristic>";
    }

    /** The reply to a request that succeeded: the request stamped with version 4.3. */
    private static String done(String body)
    {
        // For example, done(parm("A", "1")) gives <wap-provisioningdoc><characteristic
        // type="UiMgr" version="4.3"><parm name="A"
        // value="1"/></characteristic></wap-provisioningdoc>.
        return doc("<characteristic type=\"UiMgr\" version=\"4.3\">" + body + "</characteristic>");
    }

    private static String parm(String name, String value)
    {
        // Values go in unescaped, so callers pass only values with no quotes or ampersands.
        return "<parm name=\"" + name + "\" value=\"" + value + "\"/>";
    }

    private static String query(String name)
    {
        return "<parm-query name=\"" + name + "\"/>";
    }

    private static String details(String body)
    {
        return "<characteristic type=\"InputMethodDetails\">" + body + "</characteristic>";
    }

    private String set(String name, String value) throws Exception
    {
        // Sends one UiMgr parm and fails the test unless the reply is the success echo of that
        // same parm, so every caller of set has already checked the reply before it checks side
        // effects.
        String reply = send(uiMgr(parm(name, value)));
        assertEquals(done(parm(name, value)), reply);
        return reply;
    }

    private String defaultInputMethod()
    {
        // Reads the default input method the service leaves in Settings.Secure, in package/.Class
        // form.
        return Settings.Secure.getString(device.app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
    }

    @Test
    public void bootCopiesTheDsdAndRegistersWithTheFramework() throws Exception
    {
        // Deleting the file first makes the byte comparison below prove that boot wrote it, rather
        // than that it was left over from an earlier run.
        new File(DSD_PATH).delete();
        MxUIManagerCSPService service = device.boot();

        assertArrayEquals(device.app.getAssets().open("UiMgr.dsd").readAllBytes(),
                Files.readAllBytes(new File(DSD_PATH).toPath()));
        // Boot sends exactly one registration, and that text must start with the CspMgr
        // characteristic and the ETV parm carrying the service's encodedBlob.
        assertEquals(1, device.framework.received.size());
        String registration = device.framework.received.get(0);
        assertTrue(registration.startsWith("<wap-provisioningdoc><characteristic type=\"CspMgr\">"
                + parm("ETV", MxUIManagerCSPService.encodedBlob)));
        assertTrue(registration.contains(parm("DsdFile", DSD_PATH)));
        // Boot ends with the service stopping itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void clipboardUsageAndClear() throws Exception
    {
        set("ClipBoardUsage", "2");
        // Value 2 turns the feature off and 1 turns it on. The same 2/1 mapping holds for
        // AutoCorrectUsage and BluetoothPairingPopUpUsage.
        assertFalse(device.addon.clipboard);
        set("ClipBoardUsage", "1");
        assertTrue(device.addon.clipboard);

        ClipboardManager clipboard = (ClipboardManager) device.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // A clip is put in place first, so hasPrimaryClip reading false afterwards shows that
        // ClipBoardClear removed it.
        clipboard.setPrimaryClip(ClipData.newPlainText("label", "secret"));
        set("ClipBoardClear", "1");
        assertFalse(clipboard.hasPrimaryClip());
    }

    @Test
    public void autoCorrectUsage() throws Exception
    {
        set("AutoCorrectUsage", "2");
        assertFalse(device.addon.autoCorrection);
        set("AutoCorrectUsage", "1");
        assertTrue(device.addon.autoCorrection);
    }

    @Test
    public void homeKeyUsage() throws Exception
    {
        set("HomeKeyUsage", "2");
        // The lockout field records the disabled state, so 2 reads as true here, where the addon
        // flags read false.
        assertTrue(device.lockout.homeKeyDisabled);
        set("HomeKeyUsage", "1");
        assertFalse(device.lockout.homeKeyDisabled);
    }

    @Test
    public void bluetoothPairingPopUpUsage() throws Exception
    {
        set("BluetoothPairingPopUpUsage", "2");
        assertFalse(device.addon.btPairingPopup);
        set("BluetoothPairingPopUpUsage", "1");
        assertTrue(device.addon.btPairingPopup);
    }

    @Test
    public void currentLocale() throws Exception
    {
        set("CurrentLocale", "fr_FR");
        // The locale string is stored exactly as sent.
        assertEquals("fr_FR", device.settings.locale);
    }

    @Test
    public void inputMethodOptions() throws Exception
    {
        // Starts from a custom default so that option 1 visibly switches back to the stock
        // LatinIME.
        Settings.Secure.putString(device.app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.x/.Ime");
        String request = uiMgr(parm("InputMethodAction", "1") + details(parm("InputMethodOption", "1")));
        assertEquals(done(parm("InputMethodAction", "1") + details(parm("InputMethodOption", "1"))), send(request));
        assertEquals("com.android.inputmethod.latin/.LatinIME", defaultInputMethod());

        // Option 4 takes comma-separated package and class lists. Only the first pair, com.a with
        // com.a.Ime, becomes the default, shown in short form as com.a/.Ime.
        send(uiMgr(parm("InputMethodAction", "1") + details(parm("InputMethodOption", "4")
                + parm("InputMethodPackageName", "com.a, com.b") + parm("InputMethodClassName", "com.a.Ime,com.b.Ime"))));
        assertEquals("com.a/.Ime", defaultInputMethod());
    }

    @Test
    public void parmQueriesAnswerCurrentValues() throws Exception
    {
        // Each query below answers from this state. Clipboard false reads back as 2,
        // homeKeyDisabled true reads back as 2, and InputMethodOption reads 1 because no custom
        // default is set. The reply keeps the order of the queries.
        device.addon.clipboard = false;
        device.settings.locale = "de_DE";
        device.lockout.homeKeyDisabled = true;
        String reply = send(uiMgr(query("Version") + query("ClipBoardUsage") + query("CurrentLocale")
                + query("InputMethodOption") + query("HomeKeyUsage")));
        assertEquals(done(parm("Version", "4.3") + parm("ClipBoardUsage", "2") + parm("CurrentLocale", "de_DE")
                + parm("InputMethodOption", "1") + parm("HomeKeyUsage", "2")), reply);
    }

    @Test
    public void wholeQueryReturnsEverySetting() throws Exception
    {
        device.addon.autoCorrection = false;
        device.settings.locale = "ja_JP";
        // A characteristic-query for UiMgr returns every setting in a fixed order, ending with
        // InputMethodAction and an InputMethodDetails child. Only autoCorrection and locale were
        // changed, so the others show their starting values.
        String reply = send("<characteristic-query type=\"UiMgr\"/>");
        assertEquals(done(parm("ClipBoardUsage", "1") + parm("AutoCorrectUsage", "2") + parm("HomeKeyUsage", "1")
                + parm("BluetoothPairingPopUpUsage", "1") + parm("CurrentLocale", "ja_JP") + parm("InputMethodAction", "1")
                + details(parm("InputMethodOption", "1"))), reply);
    }

    @Test
    public void inputMethodDetailsQueryNamesACustomDefault() throws Exception
    {
        // A default outside the stock one is reported as option 4 with its package and full class
        // name; com.a/.Ime comes back as com.a and com.a.Ime.
        Settings.Secure.putString(device.app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.a/.Ime");
        String reply = send(uiMgr("<characteristic-query type=\"InputMethodDetails\"/>"));
        assertEquals(done(parm("InputMethodAction", "1") + details(parm("InputMethodOption", "4")
                + parm("InputMethodPackageName", "com.a") + parm("InputMethodClassName", "com.a.Ime"))), reply);
    }

    @Test
    public void newerVersionAndOtherCallersAreRefused() throws Exception
    {
        // Version 5.0 is above the supported 4.3, so the whole characteristic turns into a
        // characteristic-error that keeps the requested version and the parms unchanged.
        String newer = "<characteristic type=\"UiMgr\" version=\"5.0\">" + parm("ClipBoardUsage", "2") + "</characteristic>";
        assertEquals(doc("<characteristic-error type=\"UiMgr\" version=\"5.0\" desc=\"The DSD version is higher than current supported DSD 4.3\">"
                + parm("ClipBoardUsage", "2") + "</characteristic-error>"), send(newer));

        // Uid 10099 maps to another package, so the request is refused with Caller is Unauthorized
        // and no version stamp.
        shadowOf(device.app.getPackageManager()).setNameForUid(10099, "com.other.app");
        assertEquals(doc("<characteristic-error type=\"UiMgr\" desc=\"Caller is Unauthorized\">" + parm("ClipBoardUsage", "2")
                + "</characteristic-error>"), device.call(binder, doc(uiMgr(parm("ClipBoardUsage", "2"))), 10099));

        // Package names differ by case; a uid with no name is no caller's.
        shadowOf(device.app.getPackageManager()).setNameForUid(10098, "com.zalvidor.emdk.MxFramework");
        for (int uid : new int[] { 10098, 10097 })
        {
            assertEquals(doc("<characteristic-error type=\"UiMgr\" desc=\"Caller is Unauthorized\">" + parm("ClipBoardUsage", "2")
                    + "</characteristic-error>"), device.call(binder, doc(uiMgr(parm("ClipBoardUsage", "2"))), uid));
        }
        // The clipboard is still on, which proves that none of the refused requests applied
        // ClipBoardUsage 2.
        assertTrue(device.addon.clipboard);
    }

    @Test
    public void invalidParmsStopProcessing() throws Exception
    {
        // Each row holds the parm name, its value, the characteristic desc and the parm-error
        // desc. Locale en_us fails the check, while en_US is the value the device starts with.
        String[][] cases = {
                { "ClipBoardUsage", "7", "Unsupported", "Wrong value of parm" },
                { "ClipBoardUsage", "", "Invalid argument", "Param value is null or empty" },
                { "NoSuchParm", "1", "Unsupported", "Param type is not supported" },
                { "CurrentLocale", "en_us", "Unsupported", "Wrong value of parm" } };
        for (String[] c : cases)
        {
            // HomeKeyUsage 2 follows the bad parm in every request. It is echoed unchanged and, as
            // the asserts after the loop show, never applied, so an invalid parm stops the parms
            // after it.
            String reply = send(uiMgr(parm(c[0], c[1]) + parm("HomeKeyUsage", "2")));
            assertEquals(doc("<characteristic-error type=\"UiMgr\" version=\"4.3\" desc=\"" + c[2] + "\"><parm-error name=\""
                    + c[0] + "\" value=\"" + c[1] + "\" desc=\"" + c[3] + "\"/>" + parm("HomeKeyUsage", "2")
                    + "</characteristic-error>"), reply);
        }
        assertFalse(device.lockout.homeKeyDisabled);
        assertEquals("en_US", device.settings.locale);
    }

    @Test
    public void refusedSettingIsReportedAndLaterParmsApplied() throws Exception
    {
        // When the addon refuses, ClipBoardUsage 2 gets a parm-error, yet the reply keeps the
        // version-stamped success form and the HomeKeyUsage after it still takes effect.
        device.addon.refuse = true;
        String reply = send(uiMgr(parm("ClipBoardUsage", "2") + parm("HomeKeyUsage", "2")));
        assertEquals(done("<parm-error name=\"ClipBoardUsage\" value=\"2\" desc=\"Error in disabling clipboard\"/>"
                + parm("HomeKeyUsage", "2")), reply);
        assertTrue(device.addon.clipboard);
        assertTrue(device.lockout.homeKeyDisabled);
    }

    @Test
    public void unboundHelperServicesAreReported() throws Exception
    {
        shadowOf(device.app).declareActionUnbindable("com.zalvidor.emdk.proxyframework.ISystemInformationReporting");
        shadowOf(device.app).declareActionUnbindable("com.zalvidor.emdk.proxyframework.IMxAddonServiceManager");
        // With both helper services unbindable, a locale query still answers. A clipboard query
        // fails with a Binding error whose parm-error value repeats the parm name.
        assertEquals(done(parm("CurrentLocale", "en_US")), send(uiMgr(query("CurrentLocale"))));
        assertEquals(doc("<characteristic-error type=\"UiMgr\" version=\"4.3\" desc=\"Binding error\"><parm-error name=\"ClipBoardUsage\""
                + " value=\"ClipBoardUsage\" desc=\"Binding error: Not bind with MX service\"/></characteristic-error>"),
                send(uiMgr(query("ClipBoardUsage"))));
    }

    @Test
    public void beforeKitKatHomeKeyNeedsTheLockoutService() throws Exception
    {
        // With SDK_INT below KitKat and the lockout service unbindable, the reply keeps the
        // HomeKeyUsage parm and appends a Reason parm-error.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN_MR2);
        shadowOf(device.app).declareActionUnbindable("com.zalvidor.emdk.proxyframework.IAppLockoutService");
        assertEquals(doc("<characteristic-error type=\"UiMgr\" version=\"4.3\" desc=\"Binding Error\">" + parm("HomeKeyUsage", "2")
                + "<parm-error name=\"Reason\" value=\"Not Bind\" desc=\"Not bind with Mx service\"/></characteristic-error>"),
                send(uiMgr(parm("HomeKeyUsage", "2"))));
    }

    /** The device's settings refuse the enabled input method list. */
    @Implements(Settings.Secure.class)
    public static class ShadowRefusingSecure extends ShadowSettings.ShadowSecure
    {
        @Implementation
        protected static boolean putString(ContentResolver resolver, String name, String value)
        {
            // Writes to ENABLED_INPUT_METHODS return false without storing anything; every other
            // name goes to the normal ShadowSecure.
            return !Settings.Secure.ENABLED_INPUT_METHODS.equals(name) && ShadowSettings.ShadowSecure.putString(resolver, name, value);
        }
    }

    @Test
    @Config(shadows = ShadowRefusingSecure.class)
    public void refusedInputMethodIsReported() throws Exception
    {
        // With the enabled list the only refused write, option 2 fails inside a nested
        // InputMethodDetails characteristic-error, while the outer UiMgr reply keeps the success
        // form.
        String reply = send(uiMgr(parm("InputMethodAction", "1") + details(parm("InputMethodOption", "2"))));
        assertEquals(done(parm("InputMethodAction", "1") + "<characteristic-error type=\"InputMethodDetails\" desc=\"Set failed\">"
                + "<parm-error name=\"InputMethodOption\" value=\"2\" desc=\"Error in setting default input method\"/>"
                + "</characteristic-error>"), reply);
    }

    @Test
    public void olderMxVersionsLackNewerSettings() throws Exception
    {
        // Under MX 4.1.2, queries for HomeKeyUsage, AutoCorrectUsage and
        // BluetoothPairingPopUpUsage return the not-supported text as their value, while
        // ClipBoardUsage and CurrentLocale still report real values.
        device.systemInfo.mxVersion = "4.1.2";
        String notSupported = "This feature not supported in this OSX Version";
        assertEquals(done(parm("HomeKeyUsage", notSupported)), send(uiMgr(query("HomeKeyUsage"))));
        assertEquals(done(parm("ClipBoardUsage", "1") + parm("AutoCorrectUsage", notSupported) + parm("HomeKeyUsage", notSupported)
                + parm("BluetoothPairingPopUpUsage", notSupported) + parm("CurrentLocale", "en_US") + parm("InputMethodAction", "1")
                + details(parm("InputMethodOption", "1"))), send("<characteristic-query type=\"UiMgr\"/>"));

        // At 4.2.0, setting either feature gives a parm-error inside a success-form reply and
        // leaves its flag on, as the asserts after the loop check.
        device.systemInfo.mxVersion = "4.2.0";
        for (String name : new String[] { "AutoCorrectUsage", "BluetoothPairingPopUpUsage" })
        {
            assertEquals(done("<parm-error name=\"" + name + "\" value=\"2\" desc=\"" + notSupported + "\"/>"),
                    send(uiMgr(parm(name, "2"))));
        }
        assertTrue(device.addon.autoCorrection);
        assertTrue(device.addon.btPairingPopup);
    }

    @Test
    public void inputMethodDetailsRules() throws Exception
    {
        String option = parm("InputMethodOption", "4");
        String pkg = parm("InputMethodPackageName", "com.a");
        String cls = parm("InputMethodClassName", "com.a.Ime");
        // Details sent without InputMethodAction change nothing, and the default stays LatinIME.
        send(uiMgr(details(option + pkg + cls)));
        assertEquals("com.android.inputmethod.latin/.LatinIME", defaultInputMethod());

        // Class before package gives a parm-error on the class name. One package against two
        // classes gives a count mismatch. A missing class parm gives the missing-parm desc. Each
        // second column is the inner desc followed by the echoed body.
        String[][] cases = {
                { option + cls + pkg, "Parm is missing\">" + option + "<parm-error name=\"InputMethodClassName\" value=\"com.a.Ime\""
                        + " desc=\"package name of input method is not avaliable\"/>" + pkg },
                { option + pkg + parm("InputMethodClassName", "com.a.Ime,com.b.Ime"), "Mismatch between No. of Package and class names\">"
                        + option + pkg + parm("InputMethodClassName", "com.a.Ime,com.b.Ime") },
                { option + pkg, "Package or Class name Parm is missing in Input XML\">" + option + pkg } };
        for (String[] c : cases)
        {
            String reply = send(uiMgr(parm("InputMethodAction", "1") + details(c[0])));
            // The failure is nested: the outer UiMgr error reads Child characteristic failed and
            // wraps the InputMethodDetails error.
            assertEquals(doc("<characteristic-error type=\"UiMgr\" version=\"4.3\" desc=\"Child characteristic failed\">"
                    + parm("InputMethodAction", "1") + "<characteristic-error type=\"InputMethodDetails\" desc=\"" + c[1]
                    + "</characteristic-error></characteristic-error>"), reply);
        }
        assertEquals("com.android.inputmethod.latin/.LatinIME", defaultInputMethod());
    }

    @Test
    public void unknownCharacteristicIsEchoed() throws Exception
    {
        // A characteristic of another type comes back unchanged inside the document root.
        String request = "<characteristic type=\"Clock\">" + parm("TimeZone", "UTC") + "</characteristic>";
        assertEquals(doc(request), send(request));
    }
}
