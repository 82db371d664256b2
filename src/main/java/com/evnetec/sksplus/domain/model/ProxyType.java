/*
 * Names three proxy modes, each declared with an int argument.
 */
package com.evnetec.sksplus.domain.model;

public enum ProxyType {
    PROXY_NONE(0),
    PROXY_HTTP(1),
    PROXY_SSL(2);

    ProxyType(int value) {
    }
}
