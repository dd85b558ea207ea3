/*
 * Deployment environments that MCEnvManager.setEnv maps to hosts and log settings.
 */
package com.wellatra.media.upload;

public enum MCEnvType {
    ON_LINE,
    PL,
    QA,
    DEV
}
