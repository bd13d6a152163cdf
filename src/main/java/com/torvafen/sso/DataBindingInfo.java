/*
 * Holds no state; its only member is a public no-argument constructor.
 */
package com.torvafen.sso;

public class DataBindingInfo {
    public DataBindingInfo() {
    }
}
