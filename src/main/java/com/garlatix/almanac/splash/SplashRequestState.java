/*
 * Tracks one splash launch through idle, primary, fallback, showing and finished phases, turning
 * each event into an Action that tells the caller what to do next. start must come first. Any
 * event that does not fit the current phase returns IGNORE and leaves the phase unchanged, so late
 * or duplicate callbacks cause no transition. The instance is one-shot: nothing returns the phase
 * to idle, so a second start is ignored.
 */
package com.garlatix.almanac.splash;

/**
 * 开屏前的资源流程状态机。
 */
final class SplashRequestState {
    enum Action {
        LOAD_PRIMARY,
        SHOW_PRIMARY,
        LOAD_GDT,
        SHOWING,
        FINISH,
        IGNORE
    }

    private enum Phase {
        IDLE,
        PRIMARY,
        FALLBACK,
        SHOWING,
        FINISHED
    }

    private Phase phase = Phase.IDLE;

    /** True once the fallback, not the primary, has been presented. */
    private boolean fallbackShown;

    Action start(boolean skipPrimary) {
        if (phase != Phase.IDLE) return Action.IGNORE;
        if (skipPrimary) {
            phase = Phase.FALLBACK;
            return Action.LOAD_GDT;
        }
        phase = Phase.PRIMARY;
        return Action.LOAD_PRIMARY;
    }

    Action onPrimaryLoaded() {
        // Does not change the phase; the flow stays in PRIMARY until onPrimaryPresented, so a
        // deadline arriving before the ad appears can still switch to the fallback.
        return phase == Phase.PRIMARY ? Action.SHOW_PRIMARY : Action.IGNORE;
    }

    Action onPrimaryFailed() {
        if (phase != Phase.PRIMARY) return Action.IGNORE;
        phase = Phase.FALLBACK;
        return Action.LOAD_GDT;
    }

    Action onPrimaryDeadline() {
        if (phase != Phase.PRIMARY) return Action.IGNORE;
        phase = Phase.FALLBACK;
        return Action.LOAD_GDT;
    }

    Action onPrimaryPresented() {
        if (phase != Phase.PRIMARY) return Action.IGNORE;
        phase = Phase.SHOWING;
        return Action.SHOWING;
    }

    Action onFallbackPresented() {
        if (phase != Phase.FALLBACK) return Action.IGNORE;
        fallbackShown = true;
        phase = Phase.SHOWING;
        return Action.SHOWING;
    }

    Action onFallbackFailed() {
        if (phase != Phase.FALLBACK) return Action.IGNORE;
        phase = Phase.FINISHED;
        return Action.FINISH;
    }

    Action onTotalDeadline() {
        // Ends every phase except an ad already on screen, which is left to finish through
        // onClosed; IDLE also moves straight to FINISHED.
        if (phase == Phase.FINISHED || phase == Phase.SHOWING) return Action.IGNORE;
        phase = Phase.FINISHED;
        return Action.FINISH;
    }

    Action onClosed() {
        if (phase != Phase.SHOWING) return Action.IGNORE;
        phase = Phase.FINISHED;
        return Action.FINISH;
    }

    boolean isShowing() { return phase == Phase.SHOWING; }
    boolean isFinished() { return phase == Phase.FINISHED; }
    boolean isAwaitingPrimary() { return phase == Phase.PRIMARY; }

    /**
     * 只有当前仍在等待主资源，或主开屏已显示时，才接受主资源回调；
     * 已切二方或流程终止后丢弃。
     */
    boolean acceptsPrimaryCallback() {
        // fallbackShown records which source is on screen, so this returns false while a
        // fallback is showing.
        return phase == Phase.PRIMARY || (phase == Phase.SHOWING && !fallbackShown);
    }
}
