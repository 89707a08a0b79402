/*
 * Answers a management framework's queries for the "UiMgr" characteristic. It builds XML reports
 * of the current UI settings (clipboard, auto-correct, home key, Bluetooth pairing pop-up, locale
 * and default input method). It also applies the parameters of incoming UiMgr and nested
 * InputMethodDetails documents through UiManagerCharacteristic and InputMethodParams. onCreate
 * copies a descriptor asset to the path named in the registration asset, onStartCommand binds to
 * the framework service, and onBind hands out a RequestProcessor as the request port. The backing
 * services are bound by bindAddonServices and are then dereferenced by the query methods, so
 * waitForServices and waitForSettingsService must come first. Static fields such as
 * settingsService, mxVersion and lastResultCode are shared across instances and across the
 * recursive calls of processCharacteristic.
 */
package com.zalvidor.emdk.mxframework.uimanager;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.zalvidor.emdk.mxaddonservice.IMxAddonServiceManager;
import com.zalvidor.emdk.mxframework.FrameworkStub;
import com.zalvidor.emdk.mxframework.MxFrameworkClient;
import com.zalvidor.emdk.proxyframework.IAppLockoutService;
import com.zalvidor.emdk.proxyframework.ISettingsService;
import com.zalvidor.emdk.proxyframework.ISystemInformationReporting;
import com.zalvidor.emdk.xml.ProfileDocument;
import com.zalvidor.emdk.xml.ProfileXml;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class MxUIManagerCSPService extends Service
{
    /**
     * Rebuilt for every UiMgr query in processCharacteristic. Later steps of the same call read
     * its getStatus() text, so it must not be replaced partway through a query.
     */
    private UiManagerCharacteristic queryHandler;
    /**
     * Recreated by each method that needs it, so it never carries state from one query to the
     * next.
     */
    private InputMethodParams inputMethodHandler;

    /**
     * Text of UIMgrRegistration.xml as read in onCreate. Its lines are trimmed and joined, and it
     * is null if the read failed.
     */
    String registrationXml = null;
    /**
     * The reply being built by processCharacteristic. It is an instance field, so a recursive call
     * for a child characteristic overwrites it before the parent merges the child's result back
     * in.
     */
    private String resultString = "";
    static String encodedBlob;

    /**
     * Static, so a binding made by one instance serves later ones. bindAddonServices skips
     * rebinding while it is non-null.
     */
    static ISystemInformationReporting systemInfoService = null;
    /**
     * Short version such as "4.3", derived by getMxVersion. It stays "" until a version string is
     * first read.
     */
    public static String mxVersion = "";

    
    /**
     * waitForSettingsService waits on this monitor. Whatever sets settingsService must call notify
     * or notifyAll on this same object, otherwise that wait never returns.
     */
    static Object serviceLock = new Object ();
    static IMxAddonServiceManager addonServiceManager;
    static ISettingsService settingsService;
    public static Boolean debugLogging = false;
    /**
     * An instance field, unlike the other service handles, so each instance must get its own
     * binding before getCharacteristicType or waitForServices can succeed.
     */
    IAppLockoutService lockoutService;
    /**
     * Static, so a recursive processCharacteristic call for a child leaves its outcome here for
     * the parent. The parent reads it right after the call to pick its error path.
     */
    private static int lastResultCode = 0;


  
    MxFrameworkClient mxFrameworkHelper;
    /*
     * To connect to mxframework service to communicate with mxframework.
     */
    ServiceConnection frameworkConnection = new FrameworkConnection(this);

    /*
     * Request port to receive request from mxframework.
     */
    private final FrameworkStub frameworkBinder = new RequestProcessor(this);

    /*
     * To bind to ISettingsService service.
     */
    private ServiceConnection settingsConnection = new SettingsConnection(this);

    /*
     * To bind to IMxAddonServiceManager service.
     */
    private ServiceConnection addonConnection = new AddonConnection(this);

    /*
     * To bind to IAppLockoutService service.
     */
    private ServiceConnection lockoutConnection = new LockoutConnection(this);

    /**
     * To bind to system info service.
     */
    private ServiceConnection systemInfoConnection = new SystemInfoConnection(this);

    /**
     * Builds the current UI manager settings as a characteristic query result.
     */
    String getCharacteristicType(ProfileDocument queryData) throws RemoteException
    {
        // Refreshed first, so the "4.1"/"4.2" checks below compare against the current version. If
        // it can't be read, the previous value is used.
        mxVersion = getMxVersion();
        if (debugLogging)
            Log.d("MxUIManagerCSPService", "inside getCharacteristicType ");
        final String UI_MANAGER_CHAR = "UiMgr";
        final String NOT_SUPPORTED_OSX = "This feature not supported in this OSX Version";
        final String NOT_SUPPORTED_KITKAT = "This feature not supported before KitKat";
        // The reply is built by concatenation in document order: root, UiMgr, its parms, nested
        // InputMethodDetails, then the closing tags. Every openElement needs a matching
        // closeElement further down.
        String returnValue = ProfileDocument.openRoot();
        if (debugLogging)
            Log.d("MxUIManagerCSPService", "getCharacteristicType charName UI MANAGER TLC");
        inputMethodHandler = new InputMethodParams(this);

        returnValue = returnValue + ProfileDocument.openElement(UI_MANAGER_CHAR);
        // Before KitKat these four parms carry explanatory text instead of a value, because
        // addonServiceManager is bound only on KitKat and later (see bindAddonServices).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // A true status is reported as "1" and false as "2".
            returnValue = returnValue + ProfileDocument.parm("ClipBoardUsage",
                    addonServiceManager.getClipboardStatus() ? "1" : "2");
            // Only the exact short versions "4.1" and "4.2" get the not-supported text. Any other
            // value, including "" before a version is read, queries the services.
            if (!mxVersion.equals("4.1") && !mxVersion.equals("4.2"))
            {
                returnValue = returnValue + ProfileDocument.parm("AutoCorrectUsage",
                        addonServiceManager.getAutoCorrectionStatus() ? "1" : "2");
                // The mapping is inverted here: a disabled home key gives "2", an enabled one "1".
                returnValue = returnValue + ProfileDocument.parm("HomeKeyUsage",
                        lockoutService.isHomeKeyDisabled() ? "2" : "1");
                returnValue = returnValue + ProfileDocument.parm("BluetoothPairingPopUpUsage",
                        addonServiceManager.getBTPairingPopupStatus() ? "1" : "2");
            }
            else
            {
                returnValue = returnValue + ProfileDocument.parm("AutoCorrectUsage", NOT_SUPPORTED_OSX);
                returnValue = returnValue + ProfileDocument.parm("HomeKeyUsage", NOT_SUPPORTED_OSX);
                returnValue = returnValue + ProfileDocument.parm("BluetoothPairingPopUpUsage", NOT_SUPPORTED_OSX);
            }
        }
        else
        {
            returnValue = returnValue + ProfileDocument.parm("ClipBoardUsage", NOT_SUPPORTED_KITKAT);
            returnValue = returnValue + ProfileDocument.parm("AutoCorrectUsage", NOT_SUPPORTED_KITKAT);
            returnValue = returnValue + ProfileDocument.parm("HomeKeyUsage", NOT_SUPPORTED_KITKAT);
            returnValue = returnValue + ProfileDocument.parm("BluetoothPairingPopUpUsage", NOT_SUPPORTED_KITKAT);
        }

        // Dereferences settingsService, so waitForSettingsService must have returned before this
        // method is called.
        returnValue = returnValue + ProfileDocument.parm("CurrentLocale", settingsService.getCurrentLocale());
        // InputMethodAction is always reported as "1", whatever the device state.
        returnValue = returnValue + ProfileDocument.parm("InputMethodAction", "1");
        returnValue = returnValue + ProfileDocument.openElement("InputMethodDetails");

        // Flattened component name of the current default input method. It can be null when none
        // is set.
        String inputMethod = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        // The literal is on the left, so a null setting falls through to "4". Three known
        // component strings map to "1", "2" and "3"; anything else maps to "4".
        if("com.android.inputmethod.latin/.LatinIME".equalsIgnoreCase(inputMethod))
        {
            inputMethod = "1";
        }
        else if("jp.co.omronsoft.openwnn/.OpenWnnJAJP".equalsIgnoreCase(inputMethod))
        {
            inputMethod = "2";
        }
        else if("com.android.inputmethod.pinyin/.PinyinIME".equalsIgnoreCase(inputMethod))
        {
            inputMethod = "3";
        }
        else
        {
            inputMethod = "4";
        }

        returnValue = returnValue + ProfileDocument.parm("InputMethodOption", inputMethod);
        // Only option "4" names the input method explicitly. The package and class are read via
        // InputMethodParams.PARAM_NAMES[1] and [2].
        if(inputMethod.equals("4")){
            String inputMethodPkgName = inputMethodHandler.getDefaultInputMethodPart(InputMethodParams.PARAM_NAMES[1]);
            String inputMethodClsName = inputMethodHandler.getDefaultInputMethodPart(InputMethodParams.PARAM_NAMES[2]);
            returnValue = returnValue + ProfileDocument.parm("InputMethodPackageName",inputMethodPkgName);
            returnValue = returnValue + ProfileDocument.parm("InputMethodClassName",inputMethodClsName);
        }

        // Closes InputMethodDetails; the next close ends UiMgr, keeping the nesting opened above.
        returnValue = returnValue + ProfileDocument.closeElement();

        returnValue = returnValue + ProfileDocument.closeElement();
        returnValue = returnValue + ProfileDocument.closeRoot();

        // Stamps version "4.3" on the UiMgr element. If updateElement returns null, the
        // unversioned string built above is returned as is.
        ProfileDocument versionedResult = new ProfileDocument(returnValue);
        versionedResult = ProfileXml.updateElement(versionedResult,
                UI_MANAGER_CHAR,"4.3");
        if(versionedResult != null)
        {
            if (debugLogging)
                Log.i("MxUIManagerCSPService", "final query dresult" + versionedResult.toString());
            returnValue = versionedResult.toString();
        }

        return returnValue;
    }

    /**
     * Processes the characteristics query received through mx framework.
     *
     * @param query
     *            actual query.
     * @param initValue
     *            returned result if the query doesn't execute.
     * @return result of execution of query from Csp enabler.
     */
    final String processCharacteristic(String query,
                                       ProfileDocument queryData, String initValue)
    {
        // Holds the parameter names of whichever characteristic is being handled: UiMgr or
        // InputMethodDetails.
        String params[];
        mxVersion = getMxVersion();
        final String UI_MANAGER_CHAR = "UiMgr";
        final String INPUTMETHODDETAILS = "InputMethodDetails";
        if (debugLogging)
            Log.d("MxUIManagerCSPService", "Type is " + query);
        // Dispatches on the trimmed, case-insensitive name. "UiMgr" and "InputMethodDetails" are
        // handled, and every other name takes the unsupported branch at the end.
        if (query.trim().equalsIgnoreCase(UI_MANAGER_CHAR))
        {
            // Built with the currently bound services, so addonServiceManager, lockoutService and
            // settingsService should be set before a UiMgr query arrives.
            queryHandler = new UiManagerCharacteristic(this, addonServiceManager, lockoutService,settingsService);
            /* process parameter of the query */
            resultString = initValue;
            // Each parm of the UiMgr element is applied in document order. The reply starts as
            // initValue and changes only when a parm fails or errors.
            params = ProfileXml.getParmNames(queryData, UI_MANAGER_CHAR);
            for (int i = 0; i < params.length; i++)
            {
                if (debugLogging)
                    Log.d("MxUIManagerCSPService", "param Type is " + params[i]);
                // Reset per parm, so a caught exception leaves the code at SUCCESS_CODE and the
                // loop moves on.
                lastResultCode = ParamHandler.SUCCESS_CODE;
                try
                {
                    try
                    {
                        // Both name and value are trimmed. A RemoteException is only printed, so
                        // lastResultCode stays SUCCESS_CODE and the parm counts as applied.
                        lastResultCode = queryHandler.processParam(params[i].trim(),
                                ProfileXml.getParmValue(queryData,UI_MANAGER_CHAR,params[i]).trim(),
                                queryData);
                    } catch (RemoteException e1)
                    {
                        e1.printStackTrace();
                    }
                    // On FAILURE_CODE the handler's status becomes both the reply and the document
                    // the remaining parms are read from. Later parms therefore see the recorded
                    // failure, and the loop goes on.
                    if (UiManagerCharacteristic.FAILURE_CODE == lastResultCode)
                    {
                        resultString = queryHandler.getStatus();
                        queryData = new ProfileDocument(resultString);
                        continue;
                    }
                    // ERROR_CODE ends the whole query at once with the handler's status. Child
                    // characteristics and parm queries are then skipped.
                    if(UiManagerCharacteristic.ERROR_CODE == lastResultCode)
                    {
                        resultString = queryHandler.getStatus();
                        return resultString;
                    }
                } catch (Exception e)
                {
                    if (debugLogging)
                        Log.d("MxUIManagerCSPService", "param Type Exception " + e.getMessage());
                    e.printStackTrace();
                }
            }
            /* Process Child Characteristic(Inner characteristic of query) */
            String childChar[] = ProfileXml.getElementNames(queryData,UI_MANAGER_CHAR);
            // Reset before the children, so the check after each recursive call reflects only that
            // child's run.
            lastResultCode = ParamHandler.SUCCESS_CODE;

            if(childChar != null)
            {
                // childCharParm[i] must line up with childChar[i]. Each child's parm text serves
                // as both the query document and the initValue of the recursive call.
                String childCharParm[] = ProfileXml.getElementParms(queryData, UI_MANAGER_CHAR);
                ProfileDocument outputData = queryData;
                for (int i = 0; i < childChar.length; i++)
                {
                    // Recursion. For example, a nested InputMethodDetails child goes to the second
                    // branch of this method and leaves its outcome in lastResultCode, which the
                    // check below reads.
                    String resultFromInnerChar = processCharacteristic(childChar[i], new ProfileDocument(childCharParm[i]),childCharParm[i]);
                    if(debugLogging)
                        Log.i("MxUIManagerCSPService","result from inner char::"+resultFromInnerChar);
                    // Both branches merge the child's reply into outputData. Only the error branch
                    // stops the loop and returns.
                    if(lastResultCode != ParamHandler.ERROR_CODE)
                    {
                        outputData= ProfileXml.applyElement(outputData,childChar[i],
                                new ProfileDocument(resultFromInnerChar));
                        resultString = outputData.toString();
                    }
                    else
                    {
                        outputData = ProfileXml.applyElement(outputData,childChar[i],
                                new ProfileDocument(resultFromInnerChar));
                        resultString = outputData.toString();
                        // Unless UiManagerCharacteristic.errorFlag is set, the reply is the merged
                        // document with UiMgr itself written as a characteristic-error with
                        // DEFAULT_VALUE.
                        if(!UiManagerCharacteristic.errorFlag)
                            resultString = ProfileXml.rebuildDocument(outputData,UI_MANAGER_CHAR, ProfileDocument.DEFAULT_VALUE).toString();
                        return resultString;
                    }
                }
                // Later parm queries read the document with every child reply merged in.
                queryData = outputData;
            }

            // Parm queries are element values answered by the handler's processParam(query, data).
            // Their status strings replace the matching tokens in the reply.
            String parmQueries[] = ProfileXml.getElementValues(queryData,UI_MANAGER_CHAR);
            if (debugLogging)
                Log.d("MxUIManagerCSPService", "param Query length" + parmQueries.length);
            // Stays null when there are no queries, so the replaceTokens step below is skipped.
            String result[] = null;
            if(parmQueries.length > 0)
                result = new String[parmQueries.length];

            if (parmQueries != null)
            {
                for (int i = 0; i < parmQueries.length; i++)
                {
                    lastResultCode = ParamHandler.SUCCESS_CODE;
                    if (debugLogging)
                        Log.d("MxUIManagerCSPService", "param Query is " + parmQueries[i]);
                    try
                    {
                        // Each query's status goes into result[i] at the same index as parmQueries[i].
                        // If an exception is caught, that slot stays null.
                        lastResultCode = queryHandler.processParam(parmQueries[i].trim(),queryData);
                        // ERROR_CODE returns the handler status at once, dropping the answers
                        // gathered so far.
                        if(ParamHandler.ERROR_CODE == lastResultCode)
                        {
                            resultString = queryHandler.getStatus();
                            return resultString;
                        }
                        result[i] = queryHandler.getStatus();
                    } catch (Exception e)
                    {
                        if (debugLogging)
                            Log.d("MxUIManagerCSPService", "param query Exception " + e.getMessage());
                    }

                }
                // resultString now holds the reply after the parm and child steps. replaceTokens
                // pairs parmQueries[i] with result[i] inside it, and only runs when errorFlag is
                // clear.
                ProfileDocument resultData = new ProfileDocument(resultString);
                if(result !=null && result.length > 0 && !UiManagerCharacteristic.errorFlag)
                    resultString = ProfileXml.replaceTokens(resultData, parmQueries,result);
            }
        }
        else if(query.trim().equalsIgnoreCase(INPUTMETHODDETAILS)){
               // The reply starts as initValue with SUCCESS_CODE. If the static
               // UiManagerCharacteristic.inputMethodActionEnabled flag is false, that is what is
               // returned, with nothing applied.
               resultString = initValue;
               lastResultCode = ParamHandler.SUCCESS_CODE;
               if(UiManagerCharacteristic.inputMethodActionEnabled){
                   params = ProfileXml.getParmNames(queryData, "InputMethodDetails");
               if(params != null){
                   if(debugLogging)
                       Log.i("MxUIManagerCSPService", "log1");
               // A fresh handler per InputMethodDetails run, so flags from an earlier run's
               // processParam calls don't leak in.
               inputMethodHandler = new InputMethodParams(this);
               for(int i=0;i <params.length;i++)
               {
                   if(debugLogging)
                       Log.i("MxUIManagerCSPService", "log2");
                   lastResultCode = ParamHandler.SUCCESS_CODE;
                   try
                   {
                       if(debugLogging)
                           Log.i("MxUIManagerCSPService", "came for input method details :::looping..");
                       // Name and value are trimmed as in the UiMgr branch. Caught exceptions are
                       // printed, and the loop continues with the next parm.
                       lastResultCode = inputMethodHandler.processParam(params[i].trim(),
                               ProfileXml.getParmValue(queryData,"InputMethodDetails",params[i]).trim(),queryData);

                       if(debugLogging)
                           Log.i("MxUIManagerCSPService","result for each parms of inputmethoddetails :;"+lastResultCode);
                       // FAILURE_CODE makes the status the document for the remaining parms, and
                       // the loop continues. ERROR_CODE below returns immediately.
                       if(ParamHandler.FAILURE_CODE == lastResultCode)
                       {
                           resultString = inputMethodHandler.getStatus();
                           queryData = new ProfileDocument(resultString);
                       }
                       else if(ParamHandler.ERROR_CODE == lastResultCode)
                       {
                           resultString = inputMethodHandler.getStatus();
                           if(debugLogging)
                               Log.i("MxUIManagerCSPService","result in case of error in input method details::"+resultString);
                           return resultString;
                       }
                   }
                   catch(Exception e){
                       if(debugLogging)
                           Log.d("MxUIManagerCSPService","param Type Exception "+e.getMessage());
                       e.printStackTrace();
                   }
               }

               /* User-defined input method: check the parameters, then apply them */
               if(InputMethodParams.defaultInputMethodSelected){
                   // Runs when the static InputMethodParams.defaultInputMethodSelected flag is
                   // set. It validates the document first and only then applies it, so incomplete
                   // input is rejected before anything changes.
                   int returnValue = inputMethodHandler.validateParams(queryData);
                   if(debugLogging)
                       Log.i("MxUIManagerCSPService", "RESULT FOR areAllParmAvaliable in userdefined input method characteristic ::"+returnValue);

                   if(ParamHandler.ERROR_CODE == returnValue){
                       // Sets ERROR_CODE here, because a parent UiMgr call reads lastResultCode
                       // after this recursive call to choose its error path.
                       lastResultCode = ParamHandler.ERROR_CODE;
                       resultString = inputMethodHandler.getStatus();
                       return resultString;
                   }

                   // Reached only after validation passed. An error here is reported the same way
                   // as a validation error.
                   returnValue = inputMethodHandler.applyDefaultInputMethods(queryData);
                   Log.d("MxUIManagerCSPService","inside the userdefined IME. Its output is "+returnValue);
                   if(ParamHandler.ERROR_CODE == returnValue){
                       lastResultCode = ParamHandler.ERROR_CODE;
                       resultString = inputMethodHandler.getStatus();
                       return resultString;
                   }
               }

           }

          }
        }
          else
            {
               // For example, a query named "Foo" lands here.
               if(debugLogging)
                   Log.i("MxUIManagerCSPService","unsupported char::");
                // For an unknown characteristic name, the reply is the incoming data with any
                // UiMgr element in it written as a characteristic-error with DEFAULT_PARM.
                ProfileDocument unsupportedData = ProfileXml.rebuildDocument(queryData,UI_MANAGER_CHAR,ProfileDocument.DEFAULT_PARM);
                // Serializes only the children of the rebuilt UiMgr element, marked with
                // DEFAULT_PARM, as the reply.
                resultString = ProfileXml.serializeChildren(unsupportedData,UI_MANAGER_CHAR,ProfileDocument.DEFAULT_PARM);
              }
        // The UiMgr and InputMethodDetails branches end here with whatever resultString holds
        // after their steps.
        return resultString;
    }

    /**
     * Gets supported Characteristics query list.
     *
     * @return Supported list of Characteristic query in specific format.
     */
    String getCharacteristicTypes(ProfileDocument queryData)
    {
        if (debugLogging)
            Log.d("MxUIManagerCSPService", "inside getCharacteristicTypes ");
        final String UI_MANAGER_CHAR = "UiMgr";
        final String INPUTMETHODDETAILS = "InputMethodDetails";
        // Unlike getCharacteristicType, output is produced only for InputMethodDetails keys found
        // under UiMgr. Other names add nothing, so such a query yields just the empty root.
        String returnValue = ProfileDocument.openRoot();

        // Names of the child elements under UiMgr in the incoming query.
        String  innerCharQueryType[] = ProfileXml.getElementKeys(queryData,UI_MANAGER_CHAR);
        if (debugLogging)
            Log.d("MxUIManagerCSPService", "getCharacteristicTypes innerCharQueryType " + innerCharQueryType.length);

        // With no keys the reply is just the opened and closed root, still version-stamped below.
        if(innerCharQueryType == null || innerCharQueryType.length == 0){

        }
        else{
            for(String charName : innerCharQueryType)
            {
                if (debugLogging)
                    Log.d("MxUIManagerCSPService", "getCharacteristicTypes charName " + charName);

                // Blank keys are skipped rather than matched.
                if (charName == null || charName.isEmpty())
                    continue;

                else if(charName.equalsIgnoreCase(INPUTMETHODDETAILS)){
                    if (debugLogging)
                        Log.d("MxUIManagerCSPService", "getCharacteristicTypes charName INPUT METHOD DETAILS TLC");
                    inputMethodHandler = new InputMethodParams(this);

                    // Each InputMethodDetails key emits its own UiMgr wrapper, so a duplicated key
                    // yields duplicated UiMgr blocks.
                    returnValue = returnValue + ProfileDocument.openElement(UI_MANAGER_CHAR);
                    returnValue = returnValue + ProfileDocument.parm("InputMethodAction","1");

                    returnValue = returnValue + ProfileDocument.openElement(INPUTMETHODDETAILS);

                    // Same mapping as in getCharacteristicType: three known component strings give
                    // "1"-"3", and any other value, including null, gives "4".
                    String inputMethod = android.provider.Settings.Secure.getString(getContentResolver(),
                            android.provider.Settings.Secure.DEFAULT_INPUT_METHOD);
                    if("com.android.inputmethod.latin/.LatinIME".equalsIgnoreCase(inputMethod))
                    {
                        inputMethod = "1";
                    }
                    else if("jp.co.omronsoft.openwnn/.OpenWnnJAJP".equalsIgnoreCase(inputMethod))
                    {
                        inputMethod = "2";
                    }
                    else if("com.android.inputmethod.pinyin/.PinyinIME".equalsIgnoreCase(inputMethod))
                    {
                        inputMethod = "3";
                    }
                    else
                    {
                        inputMethod = "4";
                    }

                    returnValue = returnValue + ProfileDocument.parm("InputMethodOption",inputMethod);
                    if(inputMethod.equals("4")){
                        String inputMethodPkgName = inputMethodHandler.getDefaultInputMethodPart(InputMethodParams.PARAM_NAMES[1]);
                        String inputMethodClsName = inputMethodHandler.getDefaultInputMethodPart(InputMethodParams.PARAM_NAMES[2]);
                        returnValue = returnValue + ProfileDocument.parm("InputMethodPackageName",inputMethodPkgName);
                        returnValue = returnValue + ProfileDocument.parm("InputMethodClassName",inputMethodClsName);
                    }

                    returnValue = returnValue + ProfileDocument.closeElement();

                    returnValue = returnValue + ProfileDocument.closeElement();
                }
            }
        }
        returnValue = returnValue + ProfileDocument.closeRoot();

        // Stamps "4.3" on UiMgr. If that fails, the unstamped text is returned.
        ProfileDocument versionedResult = new ProfileDocument(returnValue);
        versionedResult =ProfileXml.updateElement(versionedResult,
                UI_MANAGER_CHAR,"4.3");
        if(versionedResult !=null )
        {
            if (debugLogging)
                Log.i("MxUIManagerCSPService", "final query dresult" + versionedResult.toString());
            returnValue = versionedResult.toString();
        }

        return returnValue;
    }

    /**
     * Returns true when the UiMgr element in initValue has no version or one that is numerically
     * at most 4.3, and false otherwise. Both sides are parsed as Float, so "4.2" gives true and
     * "5.0" false.
     */
    boolean isLegacyVersion(String initValue){
        String version = "4.3";
        ProfileDocument dsd = new ProfileDocument(initValue);
        String value = ProfileXml.getElementVersion(dsd,"UiMgr");
        if(value == null || (Float.valueOf(value) <=Float.valueOf(version))){
            return true;
        }
        return false;
    }

    /**
     * To bind to mxframework service.
     */
    private void bindMxFrameworkService()
    {
        // An explicit component is set, so only that package's service can match this intent.
        Intent bindServiceIntent = new Intent();

        bindServiceIntent.setComponent(new ComponentName(
                "com.zalvidor.emdk.mxframework", "com.zalvidor.emdk.mxframework.MxFrameworkService"));

        // BIND_AUTO_CREATE starts the framework service if it is not running. The outcome is only
        // logged; no retry is made.
        final boolean boundServ = bindService(bindServiceIntent, frameworkConnection,Context.BIND_AUTO_CREATE);
        if (boundServ)
        {
            if (debugLogging)
                Log.d("MxUIManagerCSPService", "bindAidlMxFrameworkService: "
                        + " bindServiceIntent=" + bindServiceIntent);
        }
        else
        {
            if (debugLogging)
                Log.e("MxUIManagerCSPService", "bindAidlMxFrameworkService: " + " bBind="
                        + boundServ);
        }
    }

    /**
     * Checks that the calling package is the mx framework.
     */
    final boolean isCallerMxFramework()
    {
        // Binder.getCallingUid reflects the remote caller only while an incoming binder call is
        // being handled. Outside one, it returns this process's own uid.
        int callingUid = Binder.getCallingUid();
        // Exact match against the framework package name. A uid with no name is refused.
        return "com.zalvidor.emdk.mxframework".equals(getPackageManager().getNameForUid(callingUid));
    }


    /**
     * Binds to Addon Service Manager interface.
     */
    final boolean bindAddonServices()
    {
        // Starts true, so before KitKat the result depends only on the remaining binds.
        boolean success = true;
        try {
            // The addon manager is bound only on KitKat and later, matching the SDK checks in
            // getCharacteristicType and waitForServices.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                success = bindService(new Intent("com.zalvidor.emdk.proxyframework.IMxAddonServiceManager"),
                        addonConnection, Context.BIND_AUTO_CREATE);

            // &= keeps any earlier false, so the method reports success only if every attempted
            // bind succeeded.
            success &= bindService(new Intent(IAppLockoutService.class.getName()),
                    lockoutConnection, Context.BIND_AUTO_CREATE);

            // Bound only while the static handle is null, since a value kept from an earlier
            // instance is reused. Non-short-circuit & still makes the bindService call when
            // success is already false.
            if (settingsService == null)
                success = bindService(new Intent(ISettingsService.class.getName()),
                            settingsConnection, Context.BIND_AUTO_CREATE)
                            & success;

            if (systemInfoService == null)
                success &= bindService(new Intent(ISystemInformationReporting.class.getName()),
                        systemInfoConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Polls every 30 ms, at most 100 counted sleeps (about 3 s), until the needed handles are
     * non-null: addon, lockout and system info on KitKat and later, only lockout and system info
     * before. An interrupted sleep does not advance the count. Returns true only when every
     * required handle is set. settingsService is not checked here; waitForSettingsService covers
     * it.
     */
    final  boolean waitForServices(){
        boolean returnValue = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            for (int i = 0; (addonServiceManager == null ||
                    lockoutService == null || systemInfoService == null) && i < 100; )
            {
                try
                {
                    Thread.sleep(30);
                    i++;
                } catch (InterruptedException e)
                {
                }
            }
        }
        else{
            for (int i = 0; (lockoutService == null || systemInfoService == null ) && i < 100; )
            {
                try
                {
                    Thread.sleep(30);
                    i++;
                } catch (InterruptedException e)
                {
                }
            }
        }

        /*To Ensure proxy service is started*/
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || addonServiceManager != null) && lockoutService != null && systemInfoService != null)
            returnValue = true;
        return returnValue;
    }


    /**
     * Reads the version string from systemInfoService and reduces it to the short form stored in
     * mxVersion.
     */
    private String getMxVersion()
    {
        String versionInfo = null;
        try
        {
            if(debugLogging)
                Log.d("MxUIManagerCSPService","system reporting :" + systemInfoService);
            // With no system info handle, versionInfo stays null and the previously derived
            // mxVersion is returned.
            if(systemInfoService != null)
                versionInfo = systemInfoService.getMXVersionInfo();
            if(debugLogging)
                Log.d("MxUIManagerCSPService","Version:"+versionInfo);
        } catch (RemoteException e)
        {
            e.printStackTrace();
        }

        // Takes the third "_"-separated field and keeps its first three characters, e.g.
        // "aa_bb_4.3.12" gives "4.3". The checks against "4.1" and "4.2" in getCharacteristicType
        // compare against this short form. With no version read, the last one is kept ("" before
        // any).
        return versionInfo == null ? mxVersion : versionInfo.split("_")[2].substring(0,3);
    }

    /**
     * Blocks with no timeout until settingsService is non-null. An interrupt is swallowed and the
     * wait resumes, so a caller's thread stays here until a notify on serviceLock follows the
     * assignment.
     */
    void waitForSettingsService()
    {
        synchronized (serviceLock)
        {
            // Rechecked after each wake-up, so a spurious wake or an unrelated notify sends the
            // thread back to waiting.
            while (settingsService == null)
            {
                try
                {
                    serviceLock.wait();
                } catch (InterruptedException e)
                {
                    // Keep trying
                }
            }
        }
    }

    /**
     * Joins the asset's lines after trimming each, with no separator. For example, "<a>" and "
     * <b/>" become "<a><b/>". Returns null on any exception.
     */
    private String readAsset(String fileName) {
        String line = null;
        try {

            BufferedReader bufferReader = new BufferedReader(new InputStreamReader(getAssets().open(fileName)));

            StringBuilder stringBuilder = new StringBuilder();
            String b;

            while ((b = bufferReader.readLine()) != null) {
                stringBuilder.append(b.trim());
            }

            bufferReader.close();
            if (debugLogging)
                Log.d("MxUIManagerCSPService", "getXml: >> sb.toString() = " + stringBuilder.toString());
            line = stringBuilder.toString();
        } catch(Exception e) {
            e.printStackTrace();

        }
        return line;
    }

    /**
     * Copies in 1024-byte chunks, then sets mode 644 (owner read-write, others read-only). Any
     * exception is printed.
     */
    public void copyAssetToFile(String assetName, String filename) {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = this.getAssets().open(assetName);
            // Creates or truncates the file at the given path.
            os = new FileOutputStream(filename);

            byte[] data = new byte[1024];
            int len = 0;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = is.read(data)) > 0) {
                os.write(data, 0, len);
            }
            os.flush();
            os.close();
            is.close();
            // chmod runs as a separate process, and the method does not wait for it to finish.
            Runtime.getRuntime().exec(new String[] { "chmod", "644", filename });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Every bind receives the same RequestProcessor instance, so all framework requests share
        // this service's state.
        return frameworkBinder;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        encodedBlob  ="EC5ED862DEDDDCECD1DAD5F65A945A2BD1DDDDDDD9DCD85ED874EC5ED878DEDDDCDE5EDDDDDC70D8958BC230DCD67FBD746825CB2D7C353EDA7D95EE644285A988142153C4F253879EB8C8FD4DCD97618058E39817168CC60912EB632257C8038AABBEE95A975CDECC948EA238E0647F8389F5B7A9791B2A3C006B1EE92E82C1DF5BE9897A953E47E634A61F4D541730D526E97FE5CB98FCA246EB36CC0D6BF78EE3AFB1A589230C59EEAD5183C871C1B829681EC9875BB17D15D8115C8B1D31EACE63F33AEB7921855C0D3C7FFD9B801C8FD39F0F6428C70D8A7B20C28F32EF69B6C1EA4C54DE5A22FA1BC4D3D6228BDD825BBAFA54C3FC0F4C25B83275745782E1CFD279B3771B3A2DB31458A160383796F83DE8D5A63C9F7C5AEC45C059A97261C5C6456BDEDFDDDCDDDE5EDDDCF0DD48657FDD5DF5EB52228B21256CF5C4B0B45D12AAC5BC259905DC3691EB985ED0E46501784C6AE6D4FD7427A27CC0D712ED6CB92A16F5124BF0956EB4E7D5D57CA1593FD833BE0DBD56E0DDEE764C881119102DA113179BB8B41474928BCE9F08725B8BCC61F8432A706218DACF12312C06EE413B894EEDFB2AD07DA026EFF4A9131C3824440B3BB868B5390FA12DB3428345E27C534E567233368A67DB04560F86B5CD1A49702429DCB3058C299940984534CDAB7791C5A56A6910D964FC9245C6DBA102D1263A5DF219C77A1D0660683EAE4012998CB56A65B67157B337D17E124BBBDAF01C67E57954597B78B371E416E7A9F093291EF353A7D5AB52EDDE5D5DDC3C777CA529A51F4C7887D5A047AB7C9FEEA7306E5C7453721FAC273EF627A91ED08C92225AC49397ACAC267C71547B592B06C71742D22C3D473322E740E8DBF19B41550ADEE4CA4539BD760C94325155E6997A4E7FA4861066BCDDF27B892891DC684C949FC839E2D2132E4B733ECA96A688008774A9CE3234044DA8724AAA79DE5D5DDC18DDDED253B6EB8CC16E2C9A5AEE0639DDD3F4B3531CB362D36BAAE1D3FD9C705BF8CA22C4C2CAFB1FB4844E8EC98B79BF9ECE70A014709E894877E3735A0FF6CEAD824CE65F7CE7198C9E1FE44F91463BB18B2CDA88FD912B8303FCA8E1BF9D5056F4574A0F037F65D6D21108068DDB7CB3ED0E3CA0D86EF0179FF73DD2E0F7DE5D5CA91BDFC9B0F2F0379EA11A2B83640EAA3B40EBA990F9CD9144A3E29092F8D04FAD95C4BCF15F1431139CF63E04493200E4CA961F338F2117DB7498F64F68BE421ACCE0C91450DA71C27A4445C33E5274D96499428D673EE1643ABFE4990469A1E459B3716EC002FCF2E77020233FCD68ADA80FC335774AD98CBF8B619B842D8DDE5D5DDC56DDF76D48142875E89CD5B142536CCCD132029572714CDCDE4C36B34FAB4A8D3F099987FFFCD725AF8019DC9D97997631A484F146726C47D8FA35B07136DC9883EB2F41C54ACF20DD6D1D8CEF9958C2118F330A0C413709E544DB9E4E497A519C7BDAB99E51B775478365506F4EDF2746666CC6D6A99B05F0EC2D066F874E5DDE5D5DDC5A5D35AA7F284CCC7F9472659BFCE9CB5F342CFB2B78324850BD05B1C7E3998683D727AD53AFB8AC4BCA9B9329C5416A47E568975AD7DF7E3EEB7DD7DC6B1B34A0E353EA03DF0C95FD4BBF0D594922FC4C0B74222F261DB828223977A61B3F38A007C3B2CC1B358F1AD21E5849655674D70D690D22BCFDAB0F97527E73566D63";
        // Order matters: the registration asset supplies the DsdFile path that the copy below
        // needs.
        registrationXml = readAsset("UIMgrRegistration.xml");
        ProfileDocument registration = new ProfileDocument(registrationXml);
        // The first parm block of the CspMgr element holds the DsdFile parm read next.
        String[] cspParms = ProfileXml.getElementParms(registration,"CspMgr");
        ProfileDocument dsdData  = new ProfileDocument(cspParms[0]);
        String path = ProfileXml.findParmValue(dsdData,"DsdFile");
        // Writes the UiMgr.dsd asset to the path named by DsdFile in the registration.
        copyAssetToFile("UiMgr.dsd",path);

        if (debugLogging)
            Log.d("MxUIManagerCSPService", "onCreate = "+ registrationXml);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (debugLogging)
            Log
                    .d("MxUIManagerCSPService", "onStartCommand: flags=" + flags
                            + " startId=" + startId + " intent=" + intent);
        // Bind to mxframework service
        bindMxFrameworkService();

        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // unless new start intents are pending.
        return START_NOT_STICKY;

    }

}
