// Stand-in for the Baidu Map SDK coordinate type enum (com.baidu.mapapi.CoordType).
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
