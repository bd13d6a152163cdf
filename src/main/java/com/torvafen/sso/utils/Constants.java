/*
 * Holds the shared-preferences file name used by the SSO utilities.
 */
package com.torvafen.sso.utils;

public class Constants {
    public static final String SSOStorage = "SSOStorage";
}
