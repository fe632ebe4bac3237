/*
 * Runs under Robolectric with MyAppliaction as the application. The test requires that DexHelper
 * has recorded that very application instance (assertSame) and the exact expected jar name, both
 * read from DexHelper's static fields.
 */
package com.meltetia.haochemain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;
import com.secneo.sdkp.DexHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyAppliaction.class)
public class MyAppliactionTest {

    @Test
    public void startingTheApplicationInstallsTheProtectedBillingJar() {
        MyAppliaction application = (MyAppliaction) RuntimeEnvironment.getApplication();
        assertSame(application, DexHelper.installedBy);
        assertEquals("mmbilling.3.1.8.jar.protected.jar", DexHelper.installedJar);
    }
}
