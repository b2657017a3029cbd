/*
 * Declares an empty public class with no fields or methods.
 */
package com.bridalix.probe.api.client;

public class ProbeConnection {
}
