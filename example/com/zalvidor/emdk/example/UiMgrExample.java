package com.zalvidor.emdk.example;

import android.content.Intent;

import com.zalvidor.emdk.device.Device;
import com.zalvidor.emdk.mxframework.uimanager.MxUIManagerCSPService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the plug-in as a device does, prints the registration the framework received, then binds
 * the service and sends it each request file named in -Drequests (comma-separated), printing each
 * reply:
 *   mvn -q test -Dtest=UiMgrExample -Drequests=example/requests/set.xml,example/requests/query.xml
 */
@RunWith(RobolectricTestRunner.class)
public class UiMgrExample
{
    @Test
    public void run() throws Exception
    {
        Device device = new Device();
        device.boot();
        System.out.println("Registration received by the framework:");
        System.out.println(device.framework.received);

        MxUIManagerCSPService service = Robolectric.buildService(MxUIManagerCSPService.class).create().get();
        for (String file : System.getProperty("requests", "").split(","))
        {
            if (file.isEmpty())
                continue;
            String request = new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
            System.out.println("\nRequest " + file + ":\n" + request.trim());
            System.out.println("Reply:\n" + device.call(service.onBind(new Intent()), request));
        }
    }
}
