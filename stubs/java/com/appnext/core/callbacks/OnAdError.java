/* Stand-in for the ad network SDK's callback interface (no ad service is reached here). */
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
