/*
 * Declares an empty class with no fields or methods.
 */
package com.norvinex.eliveapp.bean;

public class SearchBean {
}
