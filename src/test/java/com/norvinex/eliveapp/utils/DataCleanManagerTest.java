/*
 * Checks DataCleanManager.getFormatSize: below 1024 bytes it gives "0K"; other sizes get two
 * decimals in a unit, for example 1.5 × 1024 × 1024 bytes gives "1.50MB" while 1023 × 1024 stays
 * "1023.00KB".
 */
package com.norvinex.eliveapp.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DataCleanManagerTest {

    @Test
    public void sizesUnderAKilobyteShowAsZeroAndLargerOnesInTheirUnit() {
        assertEquals("0K", DataCleanManager.getFormatSize(1023));
        assertEquals("1.00KB", DataCleanManager.getFormatSize(1024));
        assertEquals("1023.00KB", DataCleanManager.getFormatSize(1023 * 1024));
        assertEquals("1.50MB", DataCleanManager.getFormatSize(1.5 * 1024 * 1024));
        assertEquals("2.00GB", DataCleanManager.getFormatSize(2.0 * 1024 * 1024 * 1024));
    }
}
