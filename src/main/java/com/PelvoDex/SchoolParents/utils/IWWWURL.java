/*
 * Shared constants for building plain HTTP addresses: the scheme prefix and port 80.
 */
package com.PelvoDex.SchoolParents.utils;

public interface IWWWURL {
    int PORT = 80;
    String SCHEMA = "http://";
}
