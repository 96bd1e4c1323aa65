package com.hz.mf.kitestudio;

// Stand-in for the ad network client's server address holder. The address comes from the system
// property "kitestudio.server" and points at this machine by default.

public class AdServerUrls
{
    public static String getServerUrl()
    {
        return System.getProperty("kitestudio.server", "http://127.0.0.1:8080/");
    }
}
