/*
 * Screens that gotoFunction can open; LOGIN is the only value.
 */
package com.fenneno.enums;

public enum Function {LOGIN}
