// Stand-in for Facebook Audience Network 4.x (not served by any registry): com.facebook.ads.AdError.
// Codes as in the real class: 1000 network error, 1001 no fill.
package com.facebook.ads;

/**
 * Only these two of the real class's error constants exist here.
 */
public class AdError {
    public static final AdError NETWORK_ERROR = new AdError(1000, "Network Error");
    public static final AdError NO_FILL = new AdError(1001, "No Fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
