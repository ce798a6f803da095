/*
 * An abstract host-name lookup that subclasses fill in. It returns every address and throws
 * UnknownHostException when the name does not resolve.
 */
package com.melvenex.canteen.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Turns a host name into its addresses.
 */
public abstract class BaseDnsTool {
    public abstract List<InetAddress> getIpAddresses(String host) throws UnknownHostException;
}
