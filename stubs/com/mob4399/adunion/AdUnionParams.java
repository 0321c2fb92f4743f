/*
 * Stand-in for the ad network's SDK, which no registry serves: it answers as the SDK does, at
 * once and on the main looper, with plain placeholder views instead of real ads.
 */
package com.mob4399.adunion;

/**
 * The stand-in reads no parameter, so the builder keeps none.
 */
public class AdUnionParams {

    public static class Builder {
        public Builder(String appId) {
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public AdUnionParams build() {
            return new AdUnionParams();
        }
    }
}
