/*
 * Wraps another DNS resolver with a per-host cache: a lookup returns the stored address list while
 * it is younger than the cache time, and otherwise asks the wrapped resolver and stores the fresh
 * result with its timestamp.
 */
package com.syvotro.android.boot.interactor;

import com.melvenex.canteen.dns.BaseDnsTool;
import com.melvenex.canteen.dns.SystemDnsTool;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheDnsTool extends BaseDnsTool {

    /**
     * Five minutes in milliseconds (5 × 60 × 1000 = 300000).
     */
    private static long DEFAULT_CACHE_TIME = 5 * 60 * 1000;

    private long cacheTime;

    private BaseDnsTool realDns;

    private Map<String, CacheAddress> map;

    public CacheDnsTool() {
        this(DEFAULT_CACHE_TIME);
    }

    public CacheDnsTool(long cacheTime) {
        this(cacheTime, new SystemDnsTool());
    }

    public CacheDnsTool(BaseDnsTool realDns) {
        this(DEFAULT_CACHE_TIME, realDns);
    }

    public CacheDnsTool(long cacheTime, BaseDnsTool realDns) {
        this.cacheTime = cacheTime;
        this.realDns = realDns;
        map = new HashMap<>();
    }

    /**
     * If the wrapped resolver throws, the exception propagates and the map keeps any expired
     * entry; callers asking for the same host within the cache time receive the same stored list
     * object.
     */
    @Override
    public List<InetAddress> getIpAddresses(String host) throws UnknownHostException {
        CacheAddress cacheAddresses = getNotOverdueAddress(host);
        if (cacheAddresses == null) {
            cacheAddresses = new CacheAddress(realDns.getIpAddresses(host), System.currentTimeMillis());
            map.put(host, cacheAddresses);
        }
        return cacheAddresses.addresses;
    }

    private CacheAddress getNotOverdueAddress(String host) {
        CacheAddress cacheAddress = map.get(host);
        // The comparison is strictly less than: with a 300000 ms cache time, an entry parsed at
        // 1000 is served at 300999 but re-resolved at 301000.
        if (cacheAddress != null && System.currentTimeMillis() - cacheAddress.parseTime < cacheTime) {
            return cacheAddress;
        }
        return null;
    }

    /*
     * 实际解析结果
     */
    class CacheAddress {

        /** 解析后Ip地址集合 */
        public List<InetAddress> addresses;

        /** 解析时的时间戳 */
        public long parseTime;

        public CacheAddress(List<InetAddress> addresses, long parseTime) {
            this.addresses = addresses;
            this.parseTime = parseTime;
        }
    }
}
