/*
 * Applies the InputMethodDetails parameters of a profile. An option value either selects one of
 * three built-in keyboards at once or, with "4", defers to caller-supplied package and class name
 * lists. processParam is called once per name/value pair and reports problems by writing an error
 * document into the inherited status string; package names must arrive before class names.
 * validateParams checks that both lists are present and equally long, and applyDefaultInputMethods
 * indexes both arrays, so it depends on that check passing first.
 */
package com.zalvidor.emdk.mxframework.uimanager;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.zalvidor.emdk.xml.ProfileDocument;
import com.zalvidor.emdk.xml.ProfileXml;

public class InputMethodParams extends ParamHandler {
	private static String TAG = "InputMethodDetailsCharacteristic";

	/**
	 * Static, so shared by all instances. Set true only by option value "4" and false by every
	 * other option value, including rejected ones.
	 */
	public static boolean defaultInputMethodSelected = false;

	/**
	 * The position in this array is the switch index in processParam and
	 * getDefaultInputMethodPart: 0 is the option, 1 the package names and 2 the class names.
	 * Reordering it changes the dispatch.
	 */
	public static String[] PARAM_NAMES = { "INPUTMETHODOPTION", "INPUTMETHODPACKAGENAME", "INPUTMETHODCLASSNAME" };

	String[] packageNames;
	String[] classNames;
	/**
	 * Reset at the start of each processParam call and returned on the fall-through path; nothing
	 * here sets it to anything other than SUCCESS_CODE.
	 */
	private int successResult = SUCCESS_CODE;
	/**
	 * Set by the package and class cases and never cleared, so they carry over across calls on the
	 * same instance.
	 */
	boolean hasPackageNames = false;
	boolean hasClassNames = false;

	/**
	 * Indexed by option value minus one: "1" picks the first entry and "3" the third.
	 */
	private String[] DEFAULT_INPUT_METHODS = { "com.android.inputmethod.latin/.LatinIME",
			"jp.co.omronsoft.openwnn/.OpenWnnJAJP", "com.android.inputmethod.pinyin/.PinyinIME" };

	private Context context;

	public InputMethodParams(Context context) {
		this.context = context;
		addSupportedNames(PARAM_NAMES);
	}

	/**
	 * Trims the id and writes it both as the enabled list, replacing that list with this single
	 * id, and as the default, with a 30 ms pause between the writes. Returns true only if both
	 * writes succeed. An interrupt during the pause is printed and ignored.
	 */
	private boolean setDefaultInputMethod(String inputMethod) {

		boolean enabled = Settings.Secure.putString(context.getContentResolver(),
				Settings.Secure.ENABLED_INPUT_METHODS, inputMethod.trim());
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		enabled &= Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
				inputMethod.trim());

		return enabled;
	}

	/**
	 * Missing either list, or differing counts, sets status and returns ERROR_CODE. For example,
	 * packages "a,b" with classes "x" gives 2 against 1 and fails. On success status is left
	 * untouched.
	 */
	public int validateParams(ProfileDocument doc) {

		int ret = SUCCESS_CODE;
		if (hasPackageNames && hasClassNames) {
			if (packageNames.length != classNames.length) {
				status = ProfileXml.serializeChildren(
						ProfileXml.rebuildDocument(doc, "InputMethodDetails",
								ProfileDocument.ERROR_MISSING_PARAM), "InputMethodDetails",
						"Mismatch between No. of Package and class names");
				ret = ERROR_CODE;
			}
		} else {
			status = ProfileXml.serializeChildren(
					ProfileXml.rebuildDocument(doc, "InputMethodDetails",
							ProfileDocument.ERROR_MISSING_PARAM), "InputMethodDetails",
					"Package or Class name Parm is missing in Input XML");
			ret = ERROR_CODE;
		}
		return ret;
	}

	/**
	 * Processes one parm-name / parm-value pair.
	 * 
	 * @param paramName
	 * @param paramValue
	 * @param doc
	 * @return int 0 on success, -1 on invalid input, 1 if the input method could not be set
	 */
	@Override
	public int processParam(String paramName, String paramValue, ProfileDocument doc) {
		// Status is reset to success at the start of every call, so it reflects only the latest
		// pair.
		int ret = SUCCESS_CODE;
		successResult = SUCCESS_CODE;
		status = "ERR_SUCCESS";

		if (MxUIManagerCSPService.debugLogging) {
			Log.d(TAG, "param Type is in handleParameter:: " + paramName);
		}
		// paramName must not be null, because it is upper-cased before any check. Upper-casing
		// also makes name matching case-insensitive.
		if (supportedNames.contains(paramName.toUpperCase()) == false) {
			status = ProfileXml.serializeElement(ProfileXml.rebuildDocument(doc,
					"InputMethodDetails", ProfileDocument.ERROR_UNSUPPORTED_VALUE), "InputMethodDetails", paramName,
					paramValue, "Param type is not supported");
			return ERROR_CODE;
		}

		if (MxUIManagerCSPService.debugLogging) {
			Log.d(TAG, "param Type is in handleParameter:: " + paramName + "  value is ::" + paramValue);
		}

		if ((paramValue == null) || paramValue.isEmpty()) {
			status = ProfileXml.serializeElement(ProfileXml.rebuildDocument(doc,
					"InputMethodDetails", ProfileDocument.ERROR_EMPTY_VALUE), "InputMethodDetails", paramName,
					paramValue, "Param value is null or empty");
			return ERROR_CODE;
		} else {
			// Options "1" to "3" write a built-in keyboard immediately and return FAILURE_CODE (1)
			// if the settings write fails. "4" writes nothing and only sets the flag. Any other
			// value, such as "5" or "01", returns ERROR_CODE.
			switch (supportedNames.indexOf(paramName.toUpperCase())) {
			case 0:
				if (paramValue.equalsIgnoreCase("1")) {
					defaultInputMethodSelected = false;
					if (!setDefaultInputMethod(DEFAULT_INPUT_METHODS[0])) {
						status = ProfileXml.serializeElement(ProfileXml.rebuildDocument(
								doc, "InputMethodDetails", ProfileDocument.ERROR_SET_FAILED), "InputMethodDetails",
								paramName, paramValue, "Error in setting default input method");
						return FAILURE_CODE;
					}
				} else if (paramValue.equalsIgnoreCase("2")) {
					defaultInputMethodSelected = false;
					if (!setDefaultInputMethod(DEFAULT_INPUT_METHODS[1])) {
						status = ProfileXml.serializeElement(ProfileXml.rebuildDocument(
								doc, "InputMethodDetails", ProfileDocument.ERROR_SET_FAILED), "InputMethodDetails",
								paramName, paramValue, "Error in setting default input method");
						return FAILURE_CODE;
					}
				} else if (paramValue.equalsIgnoreCase("3")) {
					defaultInputMethodSelected = false;
					if (!setDefaultInputMethod(DEFAULT_INPUT_METHODS[2])) {
						status = ProfileXml.serializeElement(ProfileXml.rebuildDocument(
								doc, "InputMethodDetails", ProfileDocument.ERROR_SET_FAILED), "InputMethodDetails",
								paramName, paramValue, "Error in setting default input method");
						return FAILURE_CODE;
					}
				} else if (paramValue.equalsIgnoreCase("4")) {
					defaultInputMethodSelected = true;
				} else {
					defaultInputMethodSelected = false;
					status = ProfileXml.serializeElement(ProfileXml.rebuildDocument(doc,
							"InputMethodDetails", ProfileDocument.ERROR_UNSUPPORTED_VALUE), "InputMethodDetails", paramName,
							paramValue, "Wrong value of parm");
					return ERROR_CODE;
				}

				break;

			case 1:
				// Entries are trimmed before splitting, so " com.a , com.b" becomes ["com.a",
				// "com.b"].
				packageNames = normalizeList(paramValue).split(",");
				hasPackageNames = true;
				break;

			case 2:
				// Class names are accepted only after package names have been seen on this
				// instance; the reverse order is rejected with ERROR_MISSING_PARAM.
				if (hasPackageNames) {
					classNames = normalizeList(paramValue).split(",");
					hasClassNames = true;
				} else {
					status = ProfileXml.serializeElement(ProfileXml.rebuildDocument(
							doc, "InputMethodDetails", ProfileDocument.ERROR_MISSING_PARAM), "InputMethodDetails",
							paramName, paramValue, "package name of input method is not avaliable");

					return ERROR_CODE;

				}
				break;

			// Reached only if supportedNames holds entries beyond the first three.
			default:
				status = ProfileXml.serializeElement(ProfileXml.rebuildDocument(doc,
						"InputMethodDetails", ProfileDocument.ERROR_INVALID_PARM_NAME), "InputMethodDetails", paramName,
						paramValue, "Wrong value of parm-name");
				return ERROR_CODE;
			} // end switch

			// successResult is always SUCCESS_CODE here, because it is set at the top and never
			// changed.
			ret = successResult;
		}

		return ret;
	}

	/**
	 * Trims each comma-separated entry and rejoins the entries with commas, so "a , b" gives
	 * "a,b". Empty middle entries survive ("a,,b" stays "a,,b"), while split drops trailing
	 * empties, so "a,b," gives "a,b".
	 */
	public String normalizeList(String name) {

		String tmp = "";
		String[] names = name.split(",");
		for (int i = 0; i < names.length - 1; i++) {
			tmp += names[i].trim() + ",";
		}
		tmp += names[names.length - 1].trim();
		return tmp;
	}

	/**
	 * Walks the pairs from last to first, so the final write is the first pair. Because each write
	 * replaces the enabled list, only that first pair ends up enabled and default. A failed write
	 * sets status to an error naming that package and makes the result ERROR_CODE, but the loop
	 * goes on to the remaining pairs.
	 */
	public int applyDefaultInputMethods(ProfileDocument doc) {
		int ret = SUCCESS_CODE;

		int numEntries = packageNames.length;
		for (int i = numEntries; i > 0; i--) {
			// getShortClassName drops the package prefix when the class lies inside it. Package
			// com.a with class com.a.Ime yields "com.a/.Ime"; a class outside the package keeps
			// its full name.
			ComponentName name = new ComponentName(packageNames[i - 1], classNames[i - 1]);

			if (!setDefaultInputMethod(name.getPackageName() + "/" + name.getShortClassName())) {
				// doc is reassigned, so a later failure rebuilds from the already rebuilt
				// document.
				doc = ProfileXml.rebuildDocument(doc, "InputMethodDetails",
						ProfileDocument.ERROR_SET_FAILED);

				status = ProfileXml.serializeChildren(doc, "InputMethodDetails",
						"Error in set default input method:  " + packageNames[i - 1]);
				ret = ERROR_CODE;
			}
		}

		return ret;
	}

	/**
	 * Splits the current default id on "/". The package-name parameter returns the part before the
	 * slash and the class-name parameter the part after it. For "com.a/.Ime" these give "com.a"
	 * and "com.a.Ime"; the option name, or any other name, gives null.
	 */
	public String getDefaultInputMethodPart(String input_param) {

		String[] vals = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD)
				.split("/");
		switch (supportedNames.indexOf(input_param.toUpperCase())) {

		case 1:
			return vals[0];
		case 2:
			// Expand a short class name (".Name") to the full class name
			return vals[1].startsWith(".") ? vals[0] + vals[1] : vals[1];
		default:
			return null;
		}
	}
}
