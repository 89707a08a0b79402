// Stand-in for the device-management framework's service.
package com.zalvidor.emdk.mxframework;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device-management framework's service, which can't be had here. It keeps
 * every request a plug-in sends it (the registration) and answers each with the document it got.
 */
public class MxFrameworkService extends FrameworkStub
{
    public final List<String> received = new ArrayList<String>();

    @SuppressWarnings("rawtypes")
    @Override
    public String invokeWithParams(String input, Map params)
    {
        return processRequest(input);
    }

    @Override
    public synchronized String processRequest(String request)
    {
        received.add(request);
        return request;
    }
}
