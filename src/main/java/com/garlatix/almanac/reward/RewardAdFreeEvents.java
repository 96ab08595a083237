/*
 * Builds and sends analytics events for the reward flow through MobclickAgent. Each event shares a
 * base property map: the action, a step name taken from the action suffix, an offer type taken
 * from its prefix, optional source, provider, lease and reason fields, plus fixed channel and
 * version values and the remote reward config version. The automatic-prompt and
 * ordinary-ad-blocked variants add their own keys on top of that base.
 */
package com.garlatix.almanac.reward;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.garlatix.almanac.adsdk.ServerAdControlManager;

import java.util.HashMap;
import java.util.Map;

public final class RewardAdFreeEvents {
    public static final String EVENT_ID = "jl";

    private RewardAdFreeEvents() {
    }

    static void track(Context context, String action, String source, RewardRequestState.Provider provider) {
        track(context, action, source, provider, null, null);
    }

    static void track(
            Context context,
            String action,
            String source,
            RewardRequestState.Provider provider,
            RewardAdFreeSessionGate.FlowLease lease,
            String reason) {
        // A null context sends nothing; the application context is used so the event does not hold
        // the caller's activity.
        if (context == null) return;
        Context appContext = context.getApplicationContext();
        Map<String, Object> props = buildProperties(action, source, provider, lease, reason);
        MobclickAgent.onEventObject(appContext, EVENT_ID, props);
    }

    static Map<String, Object> buildProperties(
            String action,
            String source,
            RewardRequestState.Provider provider,
            RewardAdFreeSessionGate.FlowLease lease,
            String reason) {
        Map<String, Object> props = new HashMap<>();
        props.put("action", action);
        props.put("step", stepOf(action));
        props.put("offer", offerOf(action));
        if (source != null) props.put("source", source);
        if (provider != null) props.put("provider", provider.name());
        if (lease != null) {
            // Lease numbers are stored as strings, so every lease field in the map has the same
            // type.
            props.put("request_id", String.valueOf(lease.getRequestId()));
            props.put("generation", String.valueOf(lease.getGeneration()));
            props.put("entered_at_ms", String.valueOf(lease.getEnteredAtMs()));
        }
        if (reason != null) props.put("reason", reason);
        props.put("channel", "oppo");
        props.put("version", "200");
        props.put("config_version", ServerAdControlManager.getRewardConfigVersion());
        return props;
    }

    static Map<String, Object> buildAutomaticPromptProperties(
            String action,
            String candidateId,
            RewardAutoPromptPolicy.Decision decision) {
        // Automatic prompts are always recorded with source "auto" and without a provider, lease
        // or reason.
        Map<String, Object> props = buildProperties(action, "auto", null, null, null);
        if (candidateId != null) props.put("candidate_id", candidateId);
        if (decision != null) props.put("policy_decision", decision.name());
        return props;
    }

    static void trackAutomaticPrompt(
            Context context,
            String action,
            String candidateId,
            RewardAutoPromptPolicy.Decision decision) {
        if (context == null) return;
        MobclickAgent.onEventObject(
                context.getApplicationContext(),
                EVENT_ID,
                buildAutomaticPromptProperties(action, candidateId, decision));
    }

    /**
     * Maps an action to a coarse step by its suffix; for example "fortune_sdk_load" gives "load",
     * null gives "unknown", and an action with no known suffix is returned unchanged as its own
     * step.
     */
    static String stepOf(String action) {
        if (action == null) return "unknown";
        if (action.endsWith("_entry_exposed")) return "exposed";
        if (action.endsWith("_prompt_confirm")) return "confirm";
        if (action.endsWith("_popup_exit")) return "exit";
        if (action.endsWith("_sdk_load")) return "load";
        if (action.endsWith("_sdk_fallback")) return "fallback";
        if (action.endsWith("_fullscreen_shown")) return "shown";
        if (action.endsWith("_valid_callback")) return "valid";
        if (action.endsWith("_grant_confirmed")) return "grant";
        if (action.endsWith("_session_ended")) return "fail";
        if (action.endsWith("_candidate_opened")) return "candidate";
        if (action.endsWith("_evaluated")) return "decision";
        return action;
    }

    static String offerOf(String action) {
        // For example "fortune_sdk_load" gives "fortune", while any other action, null included,
        // counts as "ad_free".
        return action != null && action.startsWith("fortune_") ? "fortune" : "ad_free";
    }

    static Map<String, Object> buildOrdinaryAdBlockedProperties(
            RewardOrdinaryAdGate.AdSlot slot,
            RewardOrdinaryAdGate.Decision decision) {
        if (slot == null || decision == null) {
            // Required because their names are written into the map and would throw on null.
            throw new IllegalArgumentException("slot and decision are required");
        }
        Map<String, Object> props = buildProperties(
                "ordinary_ad_blocked", null, null, null, decision.name());
        props.put("slot", slot.name());
        props.put("gate_reason", decision.name());
        return props;
    }

    public static void trackOrdinaryAdBlocked(
            Context context,
            RewardOrdinaryAdGate.AdSlot slot,
            RewardOrdinaryAdGate.Decision decision) {
        // Nulls are filtered here, so the builder's exception is never raised from this path.
        if (context == null || slot == null || decision == null) return;
        MobclickAgent.onEventObject(context.getApplicationContext(),
                "ordinary_ad_blocked", buildOrdinaryAdBlockedProperties(slot, decision));
    }
}
