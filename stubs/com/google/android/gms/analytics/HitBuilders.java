// Stand-in for Google Play services (Analytics): com.google.android.gms.analytics.HitBuilders (EventBuilder,
// ScreenViewBuilder). Not served by any registry. The Tracker stand-in records nothing, so build() gives an empty map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {
        /**
         * The setters drop their values, where the real builders store them as hit fields.
         */
        public EventBuilder setCategory(String category) {
            return this;
        }

        public EventBuilder setAction(String action) {
            return this;
        }

        public EventBuilder setLabel(String label) {
            return this;
        }

        public EventBuilder setValue(long value) {
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>();
        }
    }

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            return new HashMap<String, String>();
        }
    }
}
