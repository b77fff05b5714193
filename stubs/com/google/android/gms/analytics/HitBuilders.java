/*
 * Stand-in for Google Analytics' hit builders: an event is a map of its category, action and label.
 */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

	public static class EventBuilder {
		private final Map<String, String> mParams = new LinkedHashMap<String, String>();

		public EventBuilder() {
			mParams.put("&t", "event");
		}

		public EventBuilder setCategory(String category) {
			mParams.put("&ec", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			mParams.put("&ea", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			mParams.put("&el", label);
			return this;
		}

		public Map<String, String> build() {
			return new LinkedHashMap<String, String>(mParams);
		}
	}
}
