/*
 * Reacts after a register field's text changes. Kind 0 treats the text as a country calling code
 * and moves focus to the phone field once the code maps to a known region. Other kinds hide the
 * tick icon when the field is empty and re-check the phone number otherwise. The other two
 * callbacks do nothing.
 */
package ui.registration;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.chat.android.membership.registration.RegisterActivity;

public final class RegisterTextWatcher
  implements TextWatcher
{
  public int kind;
  public final RegisterActivity activity;

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    switch (this.kind)
    {
    case 0:
        if (!TextUtils.isEmpty(paramEditable)) {
        	if (TextUtils.isDigitsOnly(paramEditable)) {
                // Parsed only when the text is all digits; digits beyond the int range make
                // parseInt throw NumberFormatException.
                activity.countryCode = Integer.parseInt(paramEditable.toString());
                String region = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(activity.countryCode);
                // libphonenumber returns "ZZ" for an unknown code, so for example "44" moves focus
                // to the phone input while an unassigned code leaves focus where it is.
                if ((TextUtils.isEmpty(region)) || (region.equals("ZZ"))) {
                }else activity.phoneInput.requestFocus();
            }	
        }
      break;
    default:
        // Runs on every edit, so clearing the field hides the tick at once and any other text
        // triggers checkPhoneNumber.
        if (TextUtils.isEmpty(paramEditable))
        {
            activity.hideTickIcon();
        }
        else
        {
            activity.checkPhoneNumber();
        }
      break;
    }
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public RegisterTextWatcher(RegisterActivity paramRegisterActivity, int kind) {
    this.kind = kind;
    this.activity = paramRegisterActivity;
  }

  /**
   * The second argument is not read; this always builds a kind 1 watcher.
   */
  public RegisterTextWatcher(RegisterActivity paramRegisterActivity, Object paramRegisterActivity1) {
    this(paramRegisterActivity, 1);
    this.kind = 1;
  }

  /**
   * Builds the kind 0 watcher for the country code field.
   */
  public RegisterTextWatcher(RegisterActivity paramRegisterActivity) {
    this(paramRegisterActivity, 0);
    this.kind = 0;
  }
}
