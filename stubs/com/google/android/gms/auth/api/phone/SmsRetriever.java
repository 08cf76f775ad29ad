// Stand-in for Google Play services' SMS Retriever API (play-services-auth-api-phone): the Play
// services host is absent, so a client only reports the retriever as started; a verification SMS
// reaches the app as the SMS_RETRIEVED broadcast, with SEND_PERMISSION, that whatever delivers it
// sends.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient(context);
    }
}
