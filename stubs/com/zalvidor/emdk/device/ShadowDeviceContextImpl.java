// Stand-in for Android's implicit service intent rule, as a Robolectric shadow.
package com.zalvidor.emdk.device;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Android's rule for implicit service intents, which Robolectric refuses for every app: they are
 * refused only for apps that target Lollipop (21) or later.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowDeviceContextImpl extends ShadowContextImpl
{
    @Implementation
    @Override
    protected void validateServiceIntent(Intent service)
    {
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP)
            super.validateServiceIntent(service);
    }
}
