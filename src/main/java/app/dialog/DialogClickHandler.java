/*
 * Dialog click listener whose behavior depends on kind, which is fixed by the constructor that
 * built it. Kind 0, from the MultiTypeHolder constructor, maps the chosen item to opening a
 * conversation, requesting a call permission, opening a profile or confirming member removal. Kind
 * 1, from the BaseActivity constructor, checks connectivity and then hands the call to a
 * FeatureListener. The shared fields target, payload and data hold different types for each kind,
 * and onClick casts them back to match.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.base.BaseActivity;

import app.call3.CallState;
import app.call3.TurnAccount;

import app.callback.FeatureListener;

import app.chat.util.ChatActivityUtils;

import app.click.SnackbarBuilder;

import com.bumptech.glide.ConnectionAndImageHelpers;
import com.chat.android.MyApplication;
import com.chat.android.R;

import app.core.PhenotypeFlagsProvider;

import java.io.Serializable;

import app.chat.media2.MultiTypeHolder;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Only the constructors set kind, and every field is final, so the casts in onClick always
     * match the constructor that ran.
     */
    public final int kind;
    public final Object target;
    public final String memberId;
    public final Object payload;
    public final Serializable data;
    public final int index;

    /**
     * The argument order differs from the kind 1 constructor: here str is the member id, str2 is
     * the name shown in the removal prompt, and str3 is the extra value passed on to
     * MemberRemoveListener.
     */
    public DialogClickHandler(int i, MultiTypeHolder multiTypeHolder, String str, String str2, String str3) {
        this.kind = 0;
        this.target = multiTypeHolder;
        this.memberId = str;
        this.payload = str2;
        this.data = str3;
        this.index = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int i = this.kind;
        Serializable data = this.data;
        Object value = this.payload;
        Object value2 = this.target;
        switch (i) {
            case 0: {
                MultiTypeHolder holder = (MultiTypeHolder) value2;
                String name = (String) value;
                String extra = (String) data;
                // This is cleared for every item, including any which value outside 0 to 4; such a
                // value does nothing else.
                holder.third = "";
                if (which == 0) {
                    ChatActivityUtils.openConversation(memberId);
                } else if (which == 1) {
                    new PhenotypeFlagsProvider(3).requestCallPermission((BaseActivity) holder.first, memberId, false);
                } else if (which == 2) {
                    new PhenotypeFlagsProvider(3).requestCallPermission((BaseActivity) holder.first, memberId, true);
                } else if (which == 3) {
                    ChatActivityUtils.openProfile(memberId);
                } else if (which == 4) {
                    // The holder is dismissed before the confirmation dialog is shown, and the
                    // name fills the placeholder in areUSureRemoveUserToGroup.
                    holder.dismiss();
                    Context context = (BaseActivity) holder.first;
                    SnackbarBuilder.showConfirmDialog(context, "",
                            context.getString(R.string.areUSureRemoveUserToGroup, name),
                            new MemberRemoveListener(index, holder, extra, memberId, name));
                }
                return;
            }
            // Any kind other than 0. Only when the app flag is enabled and ConnectionAndImageHelpers.hasServerSession() holds does the
            // call proceed; otherwise a snackbar explains which check failed.
            default: {
                BaseActivity fragmentActivity = (BaseActivity) value2;
                FeatureListener featureListener = (FeatureListener) value;
                TurnAccount turnAccount = (TurnAccount) data;
                if (!fragmentActivity.isAppFlagEnabled()) {
                    new SnackbarBuilder(fragmentActivity, 22).show(MyApplication.getAppContext().getString(R.string.pleaseInternetConnection));
                } else if (!ConnectionAndImageHelpers.hasServerSession()) {
                    new SnackbarBuilder(fragmentActivity, 22).show(MyApplication.getAppContext().getString(R.string.notConnectionForCall));
                } else {
                    // CallState.cameraId is a static field, and this path resets it to 0 just
                    // before onLoaded runs.
                    CallState.cameraId = 0;
                    featureListener.onLoaded(index, turnAccount, memberId, false);
                }
                return;
            }
        }
    }

    /**
     * Builds kind 1: target is the activity, payload is the FeatureListener, and data is the
     * TurnAccount passed to onLoaded.
     */
    public DialogClickHandler(BaseActivity fragmentActivity, FeatureListener featureListener, String str, int i, TurnAccount turnAccount) {
        this.kind = 1;
        this.target = fragmentActivity;
        this.payload = featureListener;
        this.memberId = str;
        this.index = i;
        this.data = turnAccount;
    }
}
