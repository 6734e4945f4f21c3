// Stand-in for Crashlytics' CrashlyticsCore (its settings; only "disabled" is used).
package com.crashlytics.android.core;

/**
 * Unlike Crashlytics' class, this only holds the disabled flag and is no Kit.
 */
public final class CrashlyticsCore {
    public final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public static final class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
