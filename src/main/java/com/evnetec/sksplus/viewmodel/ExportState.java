/*
 * Enumerates three export states: started, stopped and expired.
 */
package com.evnetec.sksplus.viewmodel;

public enum ExportState {
    STARTED, STOPPED, EXPIRED
}
