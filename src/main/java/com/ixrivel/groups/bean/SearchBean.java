/*
 * Declares no fields or methods.
 */
package com.ixrivel.groups.bean;

public class SearchBean {
}
