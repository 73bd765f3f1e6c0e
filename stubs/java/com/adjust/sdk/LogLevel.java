// Stand-in for the Adjust SDK's log levels (no registry serves it).
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO
}
