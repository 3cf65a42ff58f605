// Stand-in for the AnyThink ads SDK (com.anythink, not served; ads need its cloud): why an ad
// failed. The stand-in's ads never fail, so none is made here.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "code[ " + code + " ],desc[ " + desc + " ]";
    }
}
