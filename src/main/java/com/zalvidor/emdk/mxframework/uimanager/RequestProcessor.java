/*
 * Receives request XML from the Mx framework and returns result XML. A request that
 * isLegacyVersion rejects, or one from a caller other than the framework, gets an error document
 * built from the request. Otherwise the helper services are bound and awaited first. Then one of
 * three paths runs: a UiMgr element-key query, a characteristic query, or processing of the first
 * child characteristic.
 */
package com.zalvidor.emdk.mxframework.uimanager;

import android.util.Log;

import com.zalvidor.emdk.mxframework.FrameworkStub;
import com.zalvidor.emdk.xml.ProfileDocument;
import com.zalvidor.emdk.xml.ProfileXml;

import java.util.Map;

    /**
     * Handles XML requests from the Mx Framework. <code>invokeWithParams()</code>
     * passes the request XML on to <code>processRequest()</code>.
     *
     */
    class RequestProcessor extends FrameworkStub {
    	final MxUIManagerCSPService owner;

        RequestProcessor( MxUIManagerCSPService owner )
        {
        	super();
            this.owner = owner; 
        }


        /**
         * Processes a request XML and returns the result XML.
         *
         * @return String
         */
        @Override
		public String processRequest(String sRequest) {
			if (MxUIManagerCSPService.debugLogging) {
				Log.i("MxUIManagerCSPService", "processXML: received Mx framework request: sRequest=" + sRequest);
			}
			// Parsed once; every reply below, error replies included, is built from this document.
			final ProfileDocument doc = new ProfileDocument(sRequest);
			String sResult;

			if (!owner.isLegacyVersion(sRequest)) {
				ProfileDocument resultDoc = ProfileXml.rebuildDocument(doc,
                        "UiMgr", "The DSD version is higher than current supported DSD 4.3");
				sResult = resultDoc.toString();
			} else if (!owner.isCallerMxFramework()) {
				ProfileDocument resultDoc = ProfileXml.rebuildDocument(doc,
                        "UiMgr", "Caller is Unauthorized");
				sResult = resultDoc.toString();
			} else {
                // Binding and waiting happen only for authorized requests, so every dispatch path
                // below runs after both waits return.
                owner.bindAddonServices();
                owner.waitForServices();
                owner.waitForSettingsService();
			String attrq = null;
			if (MxUIManagerCSPService.debugLogging) {
				Log.i("MxUIManagerCSPService", "char - query2 ==" + attrq);
			}
			// A non-null, non-empty key array marks the request as a query. Queries return
			// directly and skip the version update applied to processed results.
			String[] qry = ProfileXml.getElementKeys(doc, "UiMgr");
			if (MxUIManagerCSPService.debugLogging && qry != null) {
				Log.i("MxUIManagerCSPService", "char - query ==" + qry.toString());
			}
			// A UiMgr query is answered directly. If it throws, the trace is printed and the reply
			// is an error document.
			if (qry != null && qry.length > 0) {

				try {
					return owner.getCharacteristicTypes(doc);
				} catch (Exception e) {
					e.printStackTrace();
					return ProfileXml.rebuildDocument(doc, "UiMgr", "Error in query").toString();
				}
			}
			attrq = null;
			if (MxUIManagerCSPService.debugLogging) {
				Log.i("MxUIManagerCSPService", "char - query2 ==" + attrq);
			}
			// Checked only when no UiMgr keys were found; it uses the same error handling as the
			// first query path.
			qry = ProfileXml.getCharacteristicQueries(doc);
			if (MxUIManagerCSPService.debugLogging && qry != null) {
				Log.i("MxUIManagerCSPService", "char - query ==" + qry.toString());
			}
			if (qry != null && qry.length > 0) {

				try {
					return owner.getCharacteristicType(doc);
				} catch (Exception e) {
					e.printStackTrace();
					return ProfileXml.rebuildDocument(doc, "UiMgr", "Error in query").toString();
				}
			}

			// Only the first child name is passed as the characteristic to process; the full doc
			// and request text go along with it.
			String[] charNames = ProfileXml.getChildNames(doc);
			sResult = owner.processCharacteristic(charNames[0], doc, sRequest);
			// The handler's reply is reparsed and passed through updateElement with "UiMgr" and
			// "4.3" before being returned as text.
			ProfileDocument resultDoc = ProfileXml.updateElement(new ProfileDocument(
                    sResult), "UiMgr", "4.3");
			sResult = resultDoc.toString();
			if (MxUIManagerCSPService.debugLogging) {
				Log.d("MxUIManagerCSPService", "Result from UiMgrCSP " + sResult);
			}
			}
			return sResult;
		}

        /**
         * params is used only in the debug log; the reply is exactly what processRequest returns.
         */
        @SuppressWarnings("rawtypes")
		@Override
        public String invokeWithParams(String input, Map params)
        {
            if (MxUIManagerCSPService.debugLogging) {
                Log.d("MxUIManagerCSPService", "processXmlRequest: " + params);
            }
            return processRequest(input);
        }

    }
