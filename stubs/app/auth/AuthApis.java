// Stand-in for Play services' Auth API keys; only the sign-in API is named.
package app.auth;

public final class AuthApis {

    public static final String SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";

    private AuthApis() {
    }
}
