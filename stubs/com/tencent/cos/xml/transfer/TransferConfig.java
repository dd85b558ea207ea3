/*
 * Stand-in for com.tencent.cos.xml.transfer.TransferConfig of the Tencent COS Android SDK, which no
 * registry here serves. The local stand-in copies every file in one piece, so there is nothing to
 * set.
 */
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
