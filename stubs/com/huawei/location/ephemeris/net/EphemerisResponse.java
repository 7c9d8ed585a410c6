// Stand-in for a renamed internal of Huawei's location SDK (online ephemeris reply, filled from JSON by Gson): only the members this app's folded library code calls.
package com.huawei.location.ephemeris.net;

public class EphemerisResponse {
    private String apiCode;
    private String gpsNav;
    private String bdsNav;
    private String galNav;
    private String gloNav;

    /**
     * A reply counts as successful when it carries the api code "0". An empty response, as
     * created before a request, is therefore a failure.
     */
    public boolean isSuccess() {
        return "0".equals(apiCode);
    }

    public String getApiCode() {
        return apiCode;
    }

    public String getGpsNav() {
        return gpsNav;
    }

    public void setGpsNav(String gpsNav) {
        this.gpsNav = gpsNav;
    }

    public String getBdsNav() {
        return bdsNav;
    }

    public void setBdsNav(String bdsNav) {
        this.bdsNav = bdsNav;
    }

    public String getGalNav() {
        return galNav;
    }

    public void setGalNav(String galNav) {
        this.galNav = galNav;
    }

    public String getGloNav() {
        return gloNav;
    }

    public void setGloNav(String gloNav) {
        this.gloNav = gloNav;
    }
}
