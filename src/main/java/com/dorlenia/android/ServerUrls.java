/*
 * Picks the site root by the internal-build flag; restUrl appends "/rest/" to it.
 */
package com.dorlenia.android;

/**
 * Global Settings
 */
public class ServerUrls {

    public static final String siteUrl = BuildFlags.isInternalBuild ? "http://test.portal.example" : "https://www.portal.example";

    public static final String restUrl = siteUrl + "/rest/";
}
