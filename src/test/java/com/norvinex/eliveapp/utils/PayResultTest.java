/*
 * Checks PayResult's reading of key={value} parts joined by ';': each value is the text between
 * its outermost braces, so the nested braces in the result's JSON are kept whole. Empty braces
 * give "", and a null string leaves both getters null.
 */
package com.norvinex.eliveapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PayResultTest {

    @Test
    public void theStatusAndResultAreReadOutOfTheirBraces() {
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={{\"a\":{\"b\":\"1\"}}}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("{\"a\":{\"b\":\"1\"}}", paid.getResult());

        PayResult cancelled = new PayResult("resultStatus={6001};memo={用户中途取消};result={}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("", cancelled.getResult());

        PayResult nothing = new PayResult(null);
        assertNull(nothing.getResultStatus());
        assertNull(nothing.getResult());
    }
}
