/*
 * Checks that each IAppLockoutService call made through the interface from
 * AppLockoutServiceStub.asInterface reaches an in-test AppLockoutService with the same arguments
 * and returns its results unchanged. Strings, a list, an int that can be negative, Signature bytes
 * and a null Signature are covered.
 */
package com.zalvidor.emdk.proxyframework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Calls cross from AppLockoutServiceProxy to AppLockoutServiceStub.onTransact and back intact.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockoutServiceProxyTest
{
    @Test
    public void argumentsAndResultsCrossIntact() throws Exception
    {
        // The anonymous service records what reaches it, so each assert on its fields checks the
        // value after the round trip.
        var service = new AppLockoutService()
        {
            String user, group;
            // Starts non-null, so the final assertNull proves that a null Signature crossed as
            // null.
            Signature key = new Signature("00");
            int mode = -1;

            @Override
            public boolean addUserToGroup(String userName, String groupName) { user = userName; group = groupName; return true; }

            @Override
            public List getGroupsForUser(String userName) { return Arrays.asList(userName + "-group", "all"); }

            @Override
            public boolean setAppKeyMode(int value) { mode = value; return value > 0; }

            @Override
            public int getAppKeyMode() { return mode; }

            @Override
            public boolean addAppKey(String packageName, Signature value) { key = value; return packageName.equals("com.a"); }
        };
        IAppLockoutService proxy = AppLockoutServiceStub.asInterface(service);

        assertTrue(proxy.addUserToGroup("ann", "staff"));
        assertEquals("ann", service.user);
        assertEquals("staff", service.group);
        assertEquals(Arrays.asList("ann-group", "all"), proxy.getGroupsForUser("ann"));
        // Returns false for -7 yet still stores it, as getAppKeyMode reading back -7 shows.
        assertFalse(proxy.setAppKeyMode(-7));
        assertEquals(-7, proxy.getAppKeyMode());
        assertTrue(proxy.addAppKey("com.a", new Signature(new byte[] { 1, 2, 3 })));
        // The byte array must survive unchanged: 1, 2, 3 in, 1, 2, 3 out.
        assertArrayEquals(new byte[] { 1, 2, 3 }, service.key.toByteArray());
        assertFalse(proxy.addAppKey("com.b", null));
        assertNull(service.key);
    }
}
