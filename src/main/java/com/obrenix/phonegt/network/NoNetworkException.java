/*
 * Unchecked exception signalling that a request was stopped for lack of network.
 */
package com.obrenix.phonegt.network;

public class NoNetworkException extends RuntimeException {
}
