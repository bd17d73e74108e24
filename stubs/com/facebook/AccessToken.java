// Stand-in for the Facebook SDK (a sign-in and posting service that can't run here): the token that the stand-in's login made, with its permissions.
package com.facebook;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {

    private static AccessToken current;

    private final Set<String> permissions;

    /**
     * Holds permissions only; the SDK's token also has the token string and the app and user ids.
     */
    public AccessToken(Collection<String> permissions) {
        this.permissions = new HashSet<String>(permissions);
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
