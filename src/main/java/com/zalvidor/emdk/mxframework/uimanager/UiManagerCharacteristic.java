/*
 * Reads and writes UiMgr settings for a profile: clipboard, auto-correction, home key, Bluetooth
 * pairing popup, locale and input-method options, using three remote services passed to the
 * constructor. The overload that takes only a name and a document answers queries. The overload
 * that also takes a value applies a setting. Both upper-case the name, look it up in lists
 * registered by the constructor, and branch on its position. Each call returns resultCode and
 * leaves its outcome in the inherited status field, as a plain value, a plain message or an XML
 * element built from the profile document. The service references and the errorFlag and
 * inputMethodActionEnabled flags are static, so all instances and any outside readers share them.
 */
package com.zalvidor.emdk.mxframework.uimanager;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.RemoteException;
import android.provider.Settings.Secure;
import android.util.Log;

import com.zalvidor.emdk.xml.ProfileDocument;
import com.zalvidor.emdk.xml.ProfileXml;
import com.zalvidor.emdk.mxaddonservice.IMxAddonServiceManager;
import com.zalvidor.emdk.proxyframework.IAppLockoutService;
import com.zalvidor.emdk.proxyframework.ISettingsService;

import java.util.Arrays;

/**
 * Relies on ParamHandler for supportedNames, queryNames, status and the SUCCESS_CODE, ERROR_CODE
 * and FAILURE_CODE constants, none of which are declared in this class.
 */
public class UiManagerCharacteristic extends ParamHandler
{
    /**
     * These three are static, so each constructor call replaces the services for every instance. A
     * null value means the service is not bound, and the code checks for it before each use below.
     */
    private static IAppLockoutService appLockoutService = null;
    private static ISettingsService settingsService = null;
    private static IMxAddonServiceManager addonService = null;

    /**
     * Matched case-sensitively through Arrays.asList(...).contains, so "en_US" is accepted while
     * "EN_US" or "en-US" is rejected. Repeated entries make no difference to the result.
     */
    String[] supportedLocales = new String[] { "en_CA", "fr_CA", "zh_CN", "zh", "en", "fr_FR", "fr", "de", "de_DE", "it", "it_IT", "ja_JP", "ja",
            "ko_KR", "ko", "zh_CN", "zh_CN", "zh_TW", "zh_TW", "en_GB", "en_US" };

    private static String logTag = "UiMgrCharacteristic";
    /**
     * Used to read this package's version name and to reach the content resolver for the default
     * input method.
     */
    private Context context;
    /**
     * Both overloads share this field and reset it to SUCCESS_CODE on entry. A path that breaks
     * out of a switch without assigning it therefore still reports success.
     */
    private int resultCode = SUCCESS_CODE;

    /**
     * Set to true on every FAILURE_CODE path of the setting overload, and never on ERROR_CODE
     * paths or in queries. Nothing in this class sets it back to false.
     */
    public static boolean errorFlag = false;
    /**
     * Written only by the INPUTMETHODACTION setting: true for "1", and false for "0" or any
     * rejected value. This class never reads it.
     */
    public static boolean inputMethodActionEnabled = false;

    public UiManagerCharacteristic( Context context, IMxAddonServiceManager addonService, IAppLockoutService appLockoutService,
            ISettingsService settingsService )
    {
        // The set switch below is keyed to this order: 0 CLIPBOARDUSAGE, 1 CLIPBOARDCLEAR, 2
        // AUTOCORRECTUSAGE, 3 HOMEKEYUSAGE, 4 BLUETOOTHPAIRINGPOPUPUSAGE, 5 CURRENTLOCALE, 6
        // INPUTMETHODACTION. Reordering this array without renumbering the cases sends names to
        // the wrong branch.
        String[] names = { "CLIPBOARDUSAGE", "CLIPBOARDCLEAR", "AUTOCORRECTUSAGE", "HOMEKEYUSAGE", "BLUETOOTHPAIRINGPOPUPUSAGE", "CURRENTLOCALE",
                "INPUTMETHODACTION" };
        this.addSupportedNames(names);

        // The query switch is keyed to this order, which differs from the set list. VERSION and
        // INPUTMETHODOPTION can only be queried, while CLIPBOARDCLEAR and INPUTMETHODACTION can
        // only be set.
        String[] queries = { "VERSION", "CLIPBOARDUSAGE", "AUTOCORRECTUSAGE", "CURRENTLOCALE", "INPUTMETHODOPTION", "HOMEKEYUSAGE",
                "BLUETOOTHPAIRINGPOPUPUSAGE" };
        this.addQueryNames(queries);

        this.context = context;
        // Assigning the static fields from an instance constructor means that the most recently
        // constructed handler decides which services all handlers use.
        UiManagerCharacteristic.addonService = addonService;
        UiManagerCharacteristic.appLockoutService = appLockoutService;
        UiManagerCharacteristic.settingsService = settingsService;
    }

    /**
     * Query handler. It returns SUCCESS_CODE with the current value in status, ERROR_CODE with an
     * XML element rebuilt with a reason code, or FAILURE_CODE with a bare message when the feature
     * is unavailable on this platform.
     */
    @Override
    public int processParam( String paramType, ProfileDocument doc ) throws NameNotFoundException, RemoteException
    {
        if ( MxUIManagerCSPService.debugLogging )
            Log.d( logTag, "handleQuery method::" + paramType );

        resultCode = SUCCESS_CODE;
        // The lookup ignores case because the name is upper-cased, so "clipboardusage" resolves to
        // position 1. An unknown name is reported with the document rebuilt as UNSUPPORTED.
        if ( !(this.queryNames.contains( paramType.toUpperCase( ) )) )
        {
            status = ProfileXml.serializeElement(
                    ProfileXml.rebuildDocument( doc, "UiMgr", ProfileDocument.UNSUPPORTED ), "UiMgr",
                    paramType, paramType, "Param query is not supported" );
            resultCode = ERROR_CODE;
        }
        else
        {
            switch (this.queryNames.indexOf( paramType.toUpperCase( ) ))
            {
                case 0: // Version
                    // Reports this application's own versionName. A NameNotFoundException from the
                    // package manager is not caught and propagates to the caller.
                    status = context.getPackageManager( ).getPackageInfo( context.getPackageName( ), 0 ).versionName;
                    resultCode = SUCCESS_CODE;
                    break;
                case 1: // Clipboard Usage
                    // On KitKat and later, status becomes "1" when the clipboard is enabled and
                    // "2" otherwise. Earlier releases get a plain message, not XML, together with
                    // FAILURE_CODE.
                    if ( VERSION.SDK_INT >= VERSION_CODES.KITKAT )
                    {
                        // A missing add-on service returns ERROR_CODE at once, with the document
                        // rebuilt as BINDING_ERROR.
                        if ( null == addonService )
                        {
                            status = ProfileXml.serializeElement(
                                    ProfileXml.rebuildDocument( doc, "UiMgr", ProfileDocument.BINDING_ERROR ),
                                    "UiMgr", paramType, paramType, "Binding error: Not bind with MX service" );
                            return ERROR_CODE;
                        }
                        resultCode = SUCCESS_CODE;
                        status = addonService.getClipboardStatus( ) ? "1" : "2";
                    }
                    else
                    {
                        status = "This feature not supported before KitKat";
                        return FAILURE_CODE;
                    }
                    break;

                case 2: // AUTOCORRECTUSAGE
                    // Same gating and "1"/"2" encoding as the clipboard query, but based on the
                    // auto-correction state.
                    if ( VERSION.SDK_INT >= VERSION_CODES.KITKAT )
                    {    
                        if ( null == addonService )
                        {
                            status = ProfileXml.serializeElement(
                                    ProfileXml.rebuildDocument( doc, "UiMgr", ProfileDocument.BINDING_ERROR ),
                                    "UiMgr", paramType, paramType, "Binding error: Not bind with MX service" );
                            return ERROR_CODE;
                        }
                        resultCode = SUCCESS_CODE;
                        status = addonService.getAutoCorrectionStatus( ) ? "1" : "2";
                    }
                    else
                    {
                        status = "This feature not supported before KitKat";
                        return FAILURE_CODE;
                    }
                    break;
                case 3: // CURRENTLOCALE
                    // Unlike the clipboard case, this branch records ERROR_CODE and breaks instead
                    // of returning, which gives the same result. On success, status is whatever
                    // string the settings service returns.
                    if ( null == settingsService )
                    {
                        status = ProfileXml.serializeElement(
                                ProfileXml.rebuildDocument( doc, "UiMgr", ProfileDocument.BINDING_ERROR ), "UiMgr",
                                paramType, paramType, "Binding error: Not bind with MX service" );
                        resultCode = ERROR_CODE;
                    }
                    else
                    { 
                        resultCode = SUCCESS_CODE;
                        status = settingsService.getCurrentLocale( );
                    }
                    break;
                case 4: // INPUTMETHODOPTION
                    resultCode = SUCCESS_CODE;
                    // Maps the secure setting to a code: AOSP Latin gives "1", OpenWnn gives "2",
                    // Pinyin gives "3", and anything else gives "4". A null setting matches none
                    // of the equalsIgnoreCase checks, so it also yields "4".
                    String defaultIM = Secure.getString( context.getContentResolver( ),
                            Secure.DEFAULT_INPUT_METHOD );

                    // AOSP keyboard
                    if ( "com.android.inputmethod.latin/.LatinIME".equalsIgnoreCase( defaultIM ) )
                        status = "1";
                    // Openwnn keyboard
                    else if ( "jp.co.omronsoft.openwnn/.OpenWnnJAJP".equalsIgnoreCase( defaultIM ) )
                        status = "2";
                    // Pinyin keyboard
                    else if ( "com.android.inputmethod.pinyin/.PinyinIME".equalsIgnoreCase( defaultIM ) )
                        status = "3";
                    // Any other input method
                    else
                        status = "4";
                    break;
                case 5: // HOME KEY Usage
                    if ( VERSION.SDK_INT >= VERSION_CODES.KITKAT )
                    {
                        // The comparison is an exact string match, so only "4.1" and "4.2" are
                        // refused here; for example, "4.1.1" passes this gate.
                        if ( MxUIManagerCSPService.mxVersion.equals( "4.2" ) || MxUIManagerCSPService.mxVersion.equals( "4.1" ) )
                        {
                            status = "This feature not supported in this OSX Version";
                            return FAILURE_CODE;
                        }
                        if ( null == appLockoutService )
                        {
                            status = ProfileXml.serializeElement(
                                    ProfileXml.rebuildDocument( doc, "UiMgr", ProfileDocument.BINDING_ERROR ),
                                    "UiMgr", paramType, paramType, "Binding error: Not bind with MX service" );
                            resultCode = ERROR_CODE;
                        }
                        else
                        {
                            resultCode = SUCCESS_CODE;
                            // The boolean is inverted into the setter's encoding: a disabled home
                            // key reports "2" and an enabled one reports "1", matching the "1"
                            // enable and "2" disable values accepted by the setting overload.
                            if(appLockoutService.isHomeKeyDisabled( ))
                            {
                                status ="2";
                            }
                            else
                            {
                                status ="1";
                            }
                        }
                    }
                    else
                    {
                        status = "This feature not supported before KitKat";
                        return FAILURE_CODE;
                    }
                    break;
                case 6: // Bluetooth Pairing PopUp Usage
                    if ( VERSION.SDK_INT >= VERSION_CODES.KITKAT )
                    {
                        // Same MX version gate as the home key query. The add-on service is only
                        // checked after this gate.
                        if ( MxUIManagerCSPService.mxVersion.equals( "4.2" ) || MxUIManagerCSPService.mxVersion.equals( "4.1" ) )
                        {
                            status = "This feature not supported in this OSX Version";
                            return FAILURE_CODE;
                        }
                        if ( null == addonService )
                        {
                            status = ProfileXml.serializeElement(
                                    ProfileXml.rebuildDocument( doc, "UiMgr", ProfileDocument.BINDING_ERROR ),
                                    "UiMgr", paramType, paramType, "Binding error: Not bind with MX service" );
                            return ERROR_CODE;
                        }
                        // No resultCode is assigned here, so success comes from the reset at the
                        // top of the method.
                        status = addonService.getBTPairingPopupStatus( ) ? "1" : "2";
                    }
                    else
                    {
                        status = "This feature not supported before KitKat";
                        return FAILURE_CODE;
                    }
                    break;

                // Any other position is reported as INVALID_ARGUMENT with ERROR_CODE.
                default:
                    status = ProfileXml.serializeElement(
                            ProfileXml.rebuildDocument( doc, "UiMgr", ProfileDocument.INVALID_ARGUMENT ),
                            "UiMgr", paramType, paramType, "Wrong value of param - query" );
                    resultCode = ERROR_CODE;
                    break;
            }
        }
        return resultCode;
    }

    /**
     * Setting handler. The checks run in this order: the name is supported, the value is
     * non-empty, the services are bound, and then the per-setting value is handled. Each failure
     * returns at once, so later checks never see bad input.
     */
    @Override
    public int processParam( String paramType, String paramValue, ProfileDocument doc ) throws RemoteException
    {
        resultCode = SUCCESS_CODE;
        // Success paths that never touch status report this default string.
        status = "ERR_SUCCESS";

        if ( MxUIManagerCSPService.debugLogging )
            Log.d( logTag, "param Type is in handleParameter:: " + paramType );

        // Unknown names are rejected before any logging of the value or service access.
        if ( !(this.supportedNames.contains( paramType.toUpperCase( ) )) )
        {
            status = ProfileXml.serializeElement(
                    ProfileXml.rebuildDocument( doc, "UiMgr", ProfileDocument.UNSUPPORTED ), "UiMgr",
                    paramType, paramValue, "Param type is not supported" );
            return ERROR_CODE;
        }
        else
        {
            if ( MxUIManagerCSPService.debugLogging )
                Log.d( logTag, "param Type is in handleParameter:: " + paramType + "  value is ::" + paramValue );

            // This check runs before the binding check, so an empty value is reported as
            // INVALID_ARGUMENT even when no service is bound.
            if ( paramValue == null || paramValue.isEmpty( ) )
            {
                status = ProfileXml.serializeElement(
                        ProfileXml.rebuildDocument( doc, "UiMgr", ProfileDocument.INVALID_ARGUMENT ), "UiMgr",
                        paramType, paramValue, "Param value is null or empty" );
                return ERROR_CODE;
            }

            // On KitKat and later all three services must be bound. Before KitKat the add-on
            // service is never bound, so only the lockout and settings services are checked.
            if ( VERSION.SDK_INT >= VERSION_CODES.KITKAT )
            {
                if ( (null == addonService || null == appLockoutService || null == settingsService) )
                {
                    // This error element carries "Reason" and "Not Bind" in place of the parameter
                    // name and value. The rebuild uses the literal reason "Binding Error" rather
                    // than a ProfileDocument constant.
                    status = ProfileXml.serializeElement(
                            ProfileXml.rebuildDocument( doc, "UiMgr", "Binding Error" ), "UiMgr", "Reason",
                            "Not Bind", "Not bind with Mx service" );

                    return ERROR_CODE;
                }
            }
            // Applies on every SDK level. From here on, the lockout and settings services can be
            // called without null checks.
            if ( (null == appLockoutService || null == settingsService ) )
            {
                status = ProfileXml.serializeElement(
                        ProfileXml.rebuildDocument( doc, "UiMgr", "Binding Error" ), "UiMgr", "Reason",
                        "Not Bind", "Not bind with Mx service" );
                return ERROR_CODE;
            }
            // The case labels follow the constructor's names array, not the order in which the
            // cases are written.
            switch (this.supportedNames.indexOf( paramType.toUpperCase( ) ))
            {
                case 0: // CLIPBOARDUSAGE
                    // Add-on service calls appear only inside KitKat branches, because the binding
                    // check guarantees a non-null add-on service only from KitKat onward.
                    if ( VERSION.SDK_INT >= VERSION_CODES.KITKAT )
                    {
                        // "0" leaves the clipboard setting unchanged and succeeds without any
                        // service call.
                        if ( paramValue.equalsIgnoreCase( "0" ) )
                        {
                            resultCode = SUCCESS_CODE;
                        }
                        else if ( paramValue.equalsIgnoreCase( "1" ) )
                        {
                            // If the clipboard is already enabled, the break skips enableClipboard
                            // and returns the SUCCESS_CODE set on entry.
                            if ( addonService.getClipboardStatus( ) )
                            {
                                break;
                            }
                            if ( addonService.enableClipboard( ) )
                            {
                                resultCode = SUCCESS_CODE;
                            }
                            else
                            {
                                status = ProfileXml.serializeElement( doc, "UiMgr", paramType, paramValue,
                                        "Error in enabling clipboard" );
                                // Failure from the service returns FAILURE_CODE with an element
                                // built on the document as given. ERROR_CODE paths instead rebuild the
                                // document with a reason code.
                                errorFlag = true;
                                return FAILURE_CODE;
                            }
                        }
                        else if ( paramValue.equalsIgnoreCase( "2" ) )
                        {
                            // "2" calls disableClipboard only when the clipboard is currently
                            // enabled. An already disabled clipboard succeeds without a call.
                            if ( addonService.getClipboardStatus( ) )
                            {
                                if ( addonService.disableClipboard( ) )
                                    resultCode = SUCCESS_CODE;
                                else
                                {
                                    status = ProfileXml.serializeElement( doc, "UiMgr", paramType, paramValue,
                                            "Error in disabling clipboard" );
                                    errorFlag = true;
                                    return FAILURE_CODE;
                                }
                            }
                        }
                        else
                        {
                            // Any other value, for example "3", rebuilds the document as
                            // UNSUPPORTED and returns ERROR_CODE without touching errorFlag.
                            status = ProfileXml.serializeElement(
                                    ProfileXml.rebuildDocument( doc, "UiMgr", ProfileDocument.UNSUPPORTED ),
                                    "UiMgr", paramType, paramValue, "Wrong value of parm" );
                            return ERROR_CODE;
                        }
                    }
                    else
                    {
                        // Before KitKat, every value, including "0", ends in FAILURE_CODE.
                        errorFlag = true;
                        status = ProfileXml.serializeElement( doc, "UiMgr", paramType, paramValue,
                                "This feature not supported before KitKat" );
                        return FAILURE_CODE;
                    }
                    break;
                case 1: // CLIPBOARDCLEAR
                    if ( VERSION.SDK_INT >= VERSION_CODES.KITKAT )
                    {
                        // Accepts "true" or "1" in any letter case, so "TRUE" also clears the
                        // clipboard. "false" or "0" succeeds without any action.
                        if ( paramValue.equalsIgnoreCase( "true" ) || paramValue.equalsIgnoreCase( "1" ) )
                        {
                            if ( addonService.clearClipboard( ) )
                            {
                                resultCode = SUCCESS_CODE;
                            }
                            else
                            {
                                // A clear that the service reports as failed sets errorFlag and
                                // returns FAILURE_CODE, with the element built on the unmodified
                                // document.
                                errorFlag = true;
                                status = ProfileXml.serializeElement( doc, "UiMgr", paramType, paramValue,
                                        "Error in clearing clipboard" );
                                return FAILURE_CODE;
                            }
                        }
                        else if ( paramValue.equalsIgnoreCase( "false" ) || paramValue.equalsIgnoreCase( "0" ) )
                        {
                            resultCode = SUCCESS_CODE;
                        }
                        else
                        {
                            status = ProfileXml.serializeElement(
                                    ProfileXml.rebuildDocument( doc, "UiMgr", ProfileDocument.UNSUPPORTED ),
                                    "UiMgr", paramType, paramValue, "Wrong value of parm" );
                            return ERROR_CODE;
                        }
                    }
                    else
                    {
                        status = ProfileXml.serializeElement( doc, "UiMgr", paramType, paramValue,
                                "This feature not supported before KitKat" );
                        errorFlag = true;
                        return FAILURE_CODE;
                    }
                    break;
                case 2: // AUTOCORRECTUSAGE
                    if ( VERSION.SDK_INT >= VERSION_CODES.KITKAT )
                    {
                        // The MX version gate comes before the value is parsed, so on 4.1 or 4.2
                        // even the no-change value "0" fails. The auto-correction query has no
                        // such gate.
                        if ( MxUIManagerCSPService.mxVersion.equals( "4.2" ) || MxUIManagerCSPService.mxVersion.equals( "4.1" ) )
                        {
                            errorFlag = true;
                            status = ProfileXml.serializeElement( doc, "UiMgr", paramType, paramValue,
                                    "This feature not supported in this OSX Version" );
                            return FAILURE_CODE;
                        }
                        if ( paramValue.equalsIgnoreCase( "0" ) )
                        {
                            resultCode = SUCCESS_CODE;
                        }
                        else if ( paramValue.equalsIgnoreCase( "1" ) )
                        {
                            // Same pattern as the clipboard: "1" skips the call when the feature
                            // is already on, and "2" below disables only when it is on.
                            if ( addonService.getAutoCorrectionStatus( ) )
                            {
                                break;
                            }
                            if ( addonService.enableAutoCorrection( ) )
                            {
                                resultCode = SUCCESS_CODE;
                            }
                            else
                            {
                                errorFlag = true;
                                status = ProfileXml.serializeElement( doc, "UiMgr", paramType, paramValue,
                                        "Error in enabling auto correction" );
                                return FAILURE_CODE;
                            }
                        }
                        else if ( paramValue.equalsIgnoreCase( "2" ) )
                        {
                            if ( addonService.getAutoCorrectionStatus( ) )
                            {
                                if ( addonService.disableAutoCorrection( ) )
                                    resultCode = SUCCESS_CODE;
                                else 
                                {
                                    errorFlag = true;
                                    status = ProfileXml.serializeElement( doc, "UiMgr", paramType, paramValue,
                                            "Error in disabling auto correction" );
                                    return FAILURE_CODE;
                                }
                            }
                        }
                        else
                        {
                            status = ProfileXml.serializeElement(
                                    ProfileXml.rebuildDocument( doc, "UiMgr", ProfileDocument.UNSUPPORTED ),
                                    "UiMgr", paramType, paramValue, "Wrong value of parm" );
                            return ERROR_CODE;
                        }
                    }
                    else
                    {
                        errorFlag = true;
                        status = ProfileXml.serializeElement( doc, "UiMgr", paramType, paramValue,
                                "This feature not supported before KitKat" );
                        return FAILURE_CODE;
                    }
                    break;
                case 5: // CURRENTLOCALE
                    resultCode = SUCCESS_CODE;
                    // "0" keeps the current locale without calling the settings service.
                    if ( paramValue.equalsIgnoreCase( "0" ) )
                    {
                        resultCode = SUCCESS_CODE;
                    }
                    else if (Arrays.asList( supportedLocales ).contains( paramValue ) )
                    {    
                        if ( MxUIManagerCSPService.debugLogging )
                            Log.i( logTag, "array list value is true" );
                        // settingsService is not null here because of the binding check above.
                        if ( settingsService.setCurrentLocale( paramValue ) )
                        {
                            try
                            {
                                // Pauses for 40 ms after a successful locale change before
                                // returning. Any exception from the sleep, including interruption,
                                // is swallowed, and the call still reports success.
                                Thread.sleep( 40 );
                            }
                            catch ( Exception e )
                            {
                            }
                        }
                        else
                        {
                            // A false return from setCurrentLocale sets errorFlag and returns
                            // FAILURE_CODE, leaving the locale as the service left it.
                            errorFlag = true;
                            status = ProfileXml.serializeElement( doc, "UiMgr", paramType, paramValue,
                                    "Error in setting current locale" );
                            return FAILURE_CODE;
                        }
                    }
                    else
                    {
                        status = ProfileXml.serializeElement(
                                ProfileXml.rebuildDocument( doc, "UiMgr", ProfileDocument.UNSUPPORTED ),
                                "UiMgr", paramType, paramValue, "Wrong value of parm" );
                        return ERROR_CODE;
                    }
                    break;
                case 6: // INPUTMETHODACTION
                    // This setting only changes the static flag and calls no service. It still has
                    // to pass the binding check above, so it fails when the services are unbound.
                    if ( paramValue.equalsIgnoreCase( "0" ) )
                    {
                        inputMethodActionEnabled = false;
                        resultCode = SUCCESS_CODE;
                    }
                    else if ( paramValue.equalsIgnoreCase( "1" ) )
                    {
                        inputMethodActionEnabled = true;
                        resultCode = SUCCESS_CODE;
                    }
                    else
                    {
                        // A rejected value clears the flag before the error is returned, so the
                        // flag ends up false as it would after "0".
                        inputMethodActionEnabled = false;
                        status = ProfileXml.serializeElement(
                                ProfileXml.rebuildDocument( doc, "UiMgr", ProfileDocument.UNSUPPORTED ),
                                "UiMgr", paramType, paramValue, "Wrong value of parm" );
                        return ERROR_CODE;
                    }
                    break;
                case 3: // HOMEKEY Usage

                    // Unlike the home key query, this setting has no SDK or MX version gate. "1"
                    // and "2" call enableHomeKey and disableHomeKey without first reading the
                    // current state.
                    if ( paramValue.equalsIgnoreCase( "0" ) )
                    {
                        resultCode = SUCCESS_CODE;
                    }
                    else if ( paramValue.equalsIgnoreCase( "1" ) )
                    {
                        if ( appLockoutService.enableHomeKey( ) )
                            resultCode = SUCCESS_CODE;
                        else
                        {
                            errorFlag = true;
                            status = ProfileXml.serializeElement( doc, "UiMgr", paramType, paramValue,
                                    "Error in enabling home key" );
                            return FAILURE_CODE;
                        }
                    }
                    else if ( paramValue.equalsIgnoreCase( "2" ) )
                    {
                        if ( appLockoutService.disableHomeKey( ) )
                            resultCode = SUCCESS_CODE;
                        else
                        {
                            errorFlag = true;
                            status = ProfileXml.serializeElement( doc, "UiMgr", paramType, paramValue,
                                    "Error in disabling home key" );
                            return FAILURE_CODE;
                        }
                    }
                    else
                    {
                        status = ProfileXml.serializeElement(
                                ProfileXml.rebuildDocument( doc, "UiMgr", ProfileDocument.UNSUPPORTED ),
                                "UiMgr", paramType, paramValue, "Wrong value of parm" );
                        return ERROR_CODE;
                    }
                    break;

                case 4: // BTPAIRINGPOPUP

                    // Same structure as auto-correction: the KitKat check and the MX 4.1/4.2 gate
                    // come before value parsing, so "0" also fails when they do not pass.
                    if ( VERSION.SDK_INT >= VERSION_CODES.KITKAT )
                    {
                        if ( (MxUIManagerCSPService.mxVersion.equals( "4.2" ) || MxUIManagerCSPService.mxVersion.equals( "4.1" ) ) )
                        {
                            errorFlag = true;
                            status = ProfileXml.serializeElement( doc, "UiMgr", paramType, paramValue,
                                    "This feature not supported in this OSX Version" );
                            return FAILURE_CODE;
                        }
                        if ( paramValue.equalsIgnoreCase( "0" ) )
                        {
                            resultCode = SUCCESS_CODE;
                        }
                        else if ( paramValue.equalsIgnoreCase( "1" ) )
                        {
                            // When the popup is already enabled, the break skips
                            // enableBTPairingPopup and returns success.
                            if ( addonService.getBTPairingPopupStatus( ) )
                            {
                                break;
                            }
                            if ( addonService.enableBTPairingPopup( ) )
                            {
                                resultCode = SUCCESS_CODE;
                            }
                            else
                            {
                                errorFlag = true;
                                status = ProfileXml.serializeElement( doc, "UiMgr", paramType, paramValue,
                                        "Error in enabling BTPairing Popup" );
                                return FAILURE_CODE;
                            }
                        }
                        else if ( paramValue.equalsIgnoreCase( "2" ) )
                        {
                            // "2" disables the popup only when it is currently enabled. Otherwise
                            // the call succeeds without changing anything.
                            if ( addonService.getBTPairingPopupStatus( ) )
                            {
                                if ( addonService.disableBTPairingPopup( ) )
                                    resultCode = SUCCESS_CODE;
                                else
                                {
                                    errorFlag = true;
                                    status = ProfileXml.serializeElement( doc, "UiMgr", paramType, paramValue,
                                            "Error in disabling BTPairing Popup" );
                                    return FAILURE_CODE;
                                }
                            }
                        }
                        else
                        {
                            status = ProfileXml.serializeElement(
                                    ProfileXml.rebuildDocument( doc, "UiMgr", ProfileDocument.UNSUPPORTED ),
                                    "UiMgr", paramType, paramValue, "Wrong value of parm" );
                            return ERROR_CODE;
                        }
                    }
                    else
                    {
                        errorFlag = true;
                        status = ProfileXml.serializeElement( doc, "UiMgr", paramType, paramValue,
                                "This feature not supported before KitKat" );
                        return FAILURE_CODE;
                    }

                    break;
                default:
                    // Any other position is reported as UNKNOWN_NAME with ERROR_CODE, unlike the
                    // query overload, which uses INVALID_ARGUMENT.
                    status = ProfileXml.serializeElement(
                            ProfileXml.rebuildDocument( doc, "UiMgr", ProfileDocument.UNKNOWN_NAME ),
                            "UiMgr", paramType, paramValue, "Wrong value of parm-name" );
                    return ERROR_CODE;
            }
        }
        // Reached only by the success paths, which leave resultCode as SUCCESS_CODE and status
        // either as "ERR_SUCCESS" or as set by an earlier step.
        return resultCode;
    }
}
