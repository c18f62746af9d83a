/* Stand-in for TopOn / AnyThink ads (com.anythink, an ad service, not served): ad info. */
package com.anythink.core.api;

public class ATAdInfo {
    private String channel;
    private String subChannel;
    private String topOnPlacementId;
    private String scenarioId;
    private double ecpm;

    public String getChannel() { return channel; }
    public String getSubChannel() { return subChannel; }
    public String getTopOnPlacementId() { return topOnPlacementId; }
    public String getScenarioId() { return scenarioId; }
    public double getEcpm() { return ecpm; }
}
