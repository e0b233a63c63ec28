/*
 * Stand-in for the Baidu ad SDK (an ad service is not rebuilt here): it only holds the values it is given.
 */
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    private int downloadAppConfirmPolicy;

    public static class Builder {
        private final RequestParameters parameters = new RequestParameters();

        public Builder downloadAppConfirmPolicy(int policy) {
            parameters.downloadAppConfirmPolicy = policy;
            return this;
        }

        public RequestParameters build() {
            return parameters;
        }
    }
}
