/*
 * Lists the supported protocol types; allValues returns a new array holding only SSH.
 */
package com.evnetec.sksplus.domain.model;

public enum ProtocolType {
    SSH;

    public static final ProtocolType[] allValues() {
        return new ProtocolType[]{SSH};
    }
}
