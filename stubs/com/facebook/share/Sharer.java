// Stand-in for the Facebook SDK (a sign-in and posting service that can't run here).
package com.facebook.share;

public interface Sharer {

    /**
     * Carries no post id, unlike the SDK's Sharer.Result.
     */
    class Result {
    }
}
