package jj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.chat.android.membership.sms.SmsVerification;
import com.google.android.gms.auth.api.phone.SmsRetriever;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Headless fragment of the SMS screen: while it is resumed, a verification SMS that the retriever
 * delivers fills the code field, and the field's watcher submits it as if it had been typed.
 */
public final class SmsReceiver extends Fragment {
    /** The code is the first run of six digits in the message. */
    public static final Pattern CODE_PATTERN = Pattern.compile("\\d{6}");

    public SmsVerification activity;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = extractCode(intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE));
            if (code != null && activity != null && activity.codeField != null) {
                activity.codeField.setText(code);
            }
        }
    };

    public static String extractCode(String message) {
        if (message == null) {
            return null;
        }
        Matcher matcher = CODE_PATTERN.matcher(message);
        return matcher.find() ? matcher.group() : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            requireContext().registerReceiver(receiver, filter, SmsRetriever.SEND_PERMISSION, null,
                    Context.RECEIVER_EXPORTED);
        } else {
            requireContext().registerReceiver(receiver, filter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        requireContext().unregisterReceiver(receiver);
    }
}
