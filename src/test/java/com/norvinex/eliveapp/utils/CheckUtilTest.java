/*
 * Checks CheckUtil.isMobile: eleven digits starting with 13, 15 or 18 pass, while a 14 prefix, ten
 * or twelve digits, a letter, an empty string and null all give false instead of throwing.
 */
package com.norvinex.eliveapp.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckUtilTest {

    @Test
    public void mobileIsElevenDigitsStartingWith13Or15Or18() {
        assertTrue(CheckUtil.isMobile("13800000001"));
        assertTrue(CheckUtil.isMobile("15900000002"));
        assertTrue(CheckUtil.isMobile("18612345678"));
        assertFalse(CheckUtil.isMobile("14800000001"));
        assertFalse(CheckUtil.isMobile("1380000000"));
        assertFalse(CheckUtil.isMobile("138000000012"));
        assertFalse(CheckUtil.isMobile("1380000000a"));
        assertFalse(CheckUtil.isMobile(""));
        assertFalse(CheckUtil.isMobile(null));
    }
}
