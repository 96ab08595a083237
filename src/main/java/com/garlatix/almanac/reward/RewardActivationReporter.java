/*
 * Static gate that forwards a rewarded CPM to a reporting backend only when there is a backend,
 * the CPM carries a reportable value, and ActivationReportPolicy accepts the account key together
 * with the eCPM in fen.
 */
package com.garlatix.almanac.reward;

import com.garlatix.almanac.utils.ActivationReportPolicy;

final class RewardActivationReporter {

    interface Backend {
        boolean report(String accountKey, long ecpmFen, String adPlatform);
    }

    private RewardActivationReporter() {
    }

    static boolean reportIfEligible(String accountKey, RewardedAdCpm cpm, Backend backend) {
        if (backend == null
                || cpm == null
                || !cpm.hasReportableValue()
                || !ActivationReportPolicy.hasRequiredActivationInputs(accountKey, cpm.getEcpmFen())) {
            return false;
        }
        // Returns whatever the backend reports, so a rejected upload also yields false.
        return backend.report(accountKey, cpm.getEcpmFen(), cpm.getAdPlatform());
    }
}
