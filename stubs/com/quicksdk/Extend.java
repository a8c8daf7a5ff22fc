// Stand-in for QuickSDK: channel settings come from system properties, quicksdk.channelType and
// quicksdk.parentChannelType (0 when unset) and quicksdk.extras.<key> (null when unset).
package com.quicksdk;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return Integer.getInteger("quicksdk.channelType", 0);
    }

    public int getParentChannelType() {
        return Integer.getInteger("quicksdk.parentChannelType", 0);
    }

    public String getExtrasConfig(String key) {
        return System.getProperty("quicksdk.extras." + key);
    }
}
