package app.result;

import com.chat.android.MyApplication;
import com.chat.android.service.MemberService;

import app.service.ServiceStarter;
import b7.ResultCallback;
import logging.AppLog;

/**
 * The answer to a member lookup (kind 5, "isMember"): when userId is a member, the members are
 * fetched again so that the new member shows up.
 */
public final class DdpResultHandler implements ResultCallback {

    public final int kind;
    public final Object owner;
    public final String userId;

    public DdpResultHandler(int kind, Object owner, String userId) {
        this.kind = kind;
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public final void onSuccess(String result, String id) {
        if (this.kind == 5 && "true".equals(result)) {
            ServiceStarter.startService(MyApplication.getAppContext(), "isMember", MemberService.class, MemberService.ACTION_START);
        }
    }

    @Override
    public final void onFailure(String error, String reason, String details, String id) {
        AppLog.error(" isMember error ", this.userId, error);
    }
}
