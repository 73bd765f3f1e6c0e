// Stand-in for the Adjust SDK's attribution (no registry serves it): an install with no campaign.
package com.adjust.sdk;

public class AdjustAttribution {

    private final String appToken;
    private final String environment;

    AdjustAttribution(String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    @Override
    public String toString() {
        return "network: Organic, appToken: " + appToken + ", environment: " + environment;
    }
}
