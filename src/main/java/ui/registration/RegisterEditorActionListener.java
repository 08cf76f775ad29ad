/*
 * Handles editor actions on the register fields. For the Done action, kind 0 warns when the number
 * is blank, kind 1 shows the invalid-number error, and any other kind submits the phone. Each
 * returns true to consume Done and false for any other action, so default handling continues.
 */
package ui.registration;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.click.SnackbarBuilder;

import com.chat.android.R;
import com.chat.android.membership.registration.RegisterActivity;

public final class RegisterEditorActionListener
  implements TextView.OnEditorActionListener
{
  public final int kind;
  public final RegisterActivity activity;

  @Override
  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    switch (this.kind)
    {
    case 0:
        // Returning true consumes the action even when the number
        // is non-empty and no warning is shown.
        if (paramInt == EditorInfo.IME_ACTION_DONE)
        {
        	final EditText eT = activity.phoneInput;
    		// Trimmed first, so a number made only of spaces counts as empty.
    		final String number = eT.getText().toString().trim();
    		final boolean isNumberNotEmpty = !number.isEmpty();
            if (isNumberNotEmpty != true)
                new SnackbarBuilder(activity, 22).show(activity.getString(R.string.RegisterActivity_you_must_specify_your_phone_number));
            return true;
        }
        else return false;
    case 1:
      // 6 is the value of EditorInfo.IME_ACTION_DONE, so this case reacts to the same action as
      // kind 0.
      if (paramInt == 6)
      {
    	  activity.showInvalidNumberError();
          return true;
      }
      return false;
    default:
      if (paramInt == 6)
      {
    	  activity.submitPhone();
          return true;
      }
      return false;
    }
  }

  public RegisterEditorActionListener(RegisterActivity paramRegisterActivity, int kind) {
    this.kind = kind;
    this.activity = paramRegisterActivity;
  }
}
