/*
 * Holds one selectable region as a code, a display name and a flag resource ID, with value
 * equality over all three.
 */
package com.renmeto.videochat.app.data;

import java.util.Objects;

public  class RegionItemdata {
    private String regionCode;
    private String regionName;
    private int     regionFlagRes;

    public String getRegionCode() {
        return regionCode;
    }

    public int getRegionFlagRes() {
        return regionFlagRes;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionFlagRes(int regionFlagRes) {
        this.regionFlagRes = regionFlagRes;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    @Override public String toString() {
        return "RegionItemdata{" +
            "regionCode='" + regionCode + '\'' +
            ", regionName='" + regionName + '\'' +
            ", regionFlagRes=" + regionFlagRes +
            '}';
    }

    /**
     * The getClass check makes a subclass instance unequal even when its fields are identical.
     * Code and name are compared null-safely through Objects.equals.
     */
    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RegionItemdata that = (RegionItemdata) o;
        return regionFlagRes == that.regionFlagRes && Objects
            .equals(regionCode, that.regionCode) && Objects.equals(regionName, that.regionName);
    }

    /**
     * Hashes exactly the fields that equals compares, so equal items share a hash and a hash set
     * keeps only one of them.
     */
    @Override public int hashCode() {
        return Objects.hash(regionCode, regionName, regionFlagRes);
    }
}
