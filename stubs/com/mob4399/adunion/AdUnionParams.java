/*
 * Stand-in for the ad network's SDK, which no registry serves: it answers as the SDK does, at
 * once and on the main looper, with plain placeholder views instead of real ads.
 */
package com.mob4399.adunion;

public class AdUnionParams {
    private final String appId;
    private final boolean debug;

    private AdUnionParams(Builder builder) {
        appId = builder.appId;
        debug = builder.debug;
    }

    public static class Builder {
        private final String appId;
        private boolean debug;

        public Builder(String appId) {
            this.appId = appId;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AdUnionParams build() {
            return new AdUnionParams(this);
        }
    }
}
