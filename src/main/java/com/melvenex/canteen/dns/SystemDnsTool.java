/*
 * Resolves names with the platform resolver through InetAddress.getAllByName and wraps the
 * resulting array as a fixed-size list.
 */
package com.melvenex.canteen.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * The system's own lookup.
 */
public class SystemDnsTool extends BaseDnsTool {
    @Override
    public List<InetAddress> getIpAddresses(String host) throws UnknownHostException {
        return Arrays.asList(InetAddress.getAllByName(host));
    }
}
