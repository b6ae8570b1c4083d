/*
 * Checks that AppHelper.loadFullADByCounter returns true on calls 3, 8 and 13 when the counter
 * starts at zero.
 */
package com.dralano.photo.carbon.effects.classes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppHelperTest {

    @Test
    public void fullAdIsShownOnThe3rd8thAnd13thCall() {
        // The counter is static, so earlier calls in the same process would shift the pattern.
        AppHelper.showAdsCount = 0;
        StringBuilder shown = new StringBuilder();
        for (int call = 1; call <= 13; call++) {
            if (AppHelper.loadFullADByCounter()) {
                shown.append(call).append(' ');
            }
            // A zero counter after call 5 shows the count restarting, which gives the five-call
            // spacing.
            if (call == 5) {
                assertEquals(0, AppHelper.showAdsCount);
            }
        }
        assertEquals("3 8 13 ", shown.toString());
    }
}
