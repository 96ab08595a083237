/*
 * Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * An ad service: this plain stand-in has only the members the app calls. Loads answer on the main
 * looper with no fill, unless a test calls TTAdSdk.setStubFill(true).
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    /** A stand-in ad has no price: its eCPM info reports none. */
    public MediationAdEcpmInfo getShowEcpm() { return new MediationAdEcpmInfo(); }

    public boolean isReady() { return true; }

    public void destroy() { }
}
