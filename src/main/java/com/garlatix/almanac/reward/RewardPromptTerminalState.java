/*
 * Tracks how a fortune sheet's life ends so that its dismissal can be classified. An availability
 * teardown takes precedence; a dismissal before any reward request and outside host teardown
 * counts as the user's; anything else is ignored. A user-dismissed automatic prompt is recorded in
 * the store, and a failed automatic show blocks further automatic attempts until a new candidate
 * clears the flag.
 */
package com.garlatix.almanac.reward;

final class RewardPromptTerminalState {
    enum SheetDismissal { USER_DISMISSED, AVAILABILITY_TEARDOWN, IGNORE }

    private boolean sheetVisible;
    private boolean rewardRequestStarted;
    private boolean hostTearingDown;
    private boolean availabilityTearingDown;
    private boolean automaticShowFailure;

    /**
     * A new show resets the request and availability flags, but hostTearingDown stays set once
     * raised.
     */
    void onSheetShown() {
        sheetVisible = true;
        rewardRequestStarted = false;
        availabilityTearingDown = false;
    }

    void onRewardRequestStarted() {
        rewardRequestStarted = true;
    }

    void onHostTearingDown() {
        hostTearingDown = true;
    }

    void onAvailabilityTearingDown() {
        availabilityTearingDown = true;
    }

    /**
     * Example: shown, no request, no teardown, entry "auto": the dismissal is recorded and
     * USER_DISMISSED is returned. After onRewardRequestStarted, the same call records nothing and
     * returns IGNORE.
     */
    SheetDismissal onSheetDismissed(RewardAdFreeStore store, String entryPoint, long now) {
        if (sheetVisible && !rewardRequestStarted && !hostTearingDown) {
            if (!availabilityTearingDown
                    && "auto".equals(entryPoint)
                    && store != null) {
                store.recordAutomaticDismissal(now);
            }
        }
        if (availabilityTearingDown) return SheetDismissal.AVAILABILITY_TEARDOWN;
        if (!hostTearingDown && !availabilityTearingDown && !rewardRequestStarted) {
            return SheetDismissal.USER_DISMISSED;
        }
        return SheetDismissal.IGNORE;
    }

    void onAutomaticShowFailure(String entryPoint) {
        // Only the "auto" entry point sets the flag; other entry points leave automatic attempts
        // allowed.
        if ("auto".equals(entryPoint)) automaticShowFailure = true;
    }

    boolean allowsAutomaticPromptAttempt() {
        return !automaticShowFailure;
    }

    void onNewAutomaticPromptCandidate() {
        automaticShowFailure = false;
    }

    /** Runs both cleanup actions in order, skipping any that are null. */
    void onFullscreenHandoffDenied(Runnable discardEscrow, Runnable suppressPromptRetry) {
        if (discardEscrow != null) discardEscrow.run();
        if (suppressPromptRetry != null) suppressPromptRetry.run();
    }
}
