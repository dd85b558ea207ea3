/*
 * Stand-in for com.tencent.cos.xml.CosXmlServiceConfig of the Tencent COS Android SDK, which no
 * registry here serves. The local stand-in keeps the values; it reaches no host.
 */
package com.tencent.cos.xml;

/** Region and protocol of a CosXmlService. */
public class CosXmlServiceConfig {

    private final String region;
    private final boolean https;

    private CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
        this.https = builder.https;
    }

    public static class Builder {
        private String region;
        private boolean https;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
