// Stand-in for the device's system information service.
package com.zalvidor.emdk.proxyframework;

import android.os.IBinder;

/**
 * Stand-in for the device's system information service, which can't be had here. It reports the
 * MX version it is given in the form the device uses, e.g. "MXMF_release_4.3.1".
 */
public class SystemInformationService extends SystemInformationReportingStub
{
    public String mxVersion = "4.3.1";

    @Override
    public IBinder asBinder() { return this; }

    @Override
    public String getMXVersionInfo() { return "MXMF_release_" + mxVersion; }
}
