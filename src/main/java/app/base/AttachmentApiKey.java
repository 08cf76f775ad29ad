/*
 * Each constant holds the path that ApiConfig.getUrl appends after basePath and a slash.
 */
package app.base;

/** The server's HTTP endpoints; ApiConfig maps each to its path. */
public enum AttachmentApiKey {
    GET_ATTACHMENT_URL("attachment"),
    /**
     * The inner slash stays as it is because encodeSegment leaves "/" unescaped.
     */
    GET_MEMBERS_PROFILE_IMAGE_URL("members/profileImage"),
    GET_MEMBERS_URL("members"),
    IGOT_VERIFY_USER_URL("igotVerifyUser"),
    PREREGISTER_URL("preregister"),
    PROFILE_URL("profile"),
    REGISTER_URL("register"),
    RESENT_SMS_URL("resendSms"),
    UPLOAD_RSA_PUBLIC_KEY("uploadRsaPublicKey"),
    VERIFY_USER_URL("verifyUser");

    public final String path;

    AttachmentApiKey(String path) {
        this.path = path;
    }
}
