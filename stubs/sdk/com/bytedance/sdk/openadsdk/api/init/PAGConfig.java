/*
 * Stand-in for the Pangle ad SDK, which no registry serves: only the members the app calls.
 * It shows no real ads; its answers let the app's own ad paths run.
 */
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appIcon(int appIcon) {
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig();
        }
    }
}
