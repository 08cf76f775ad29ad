/*
 * One click listener shared by the register screen's controls, with kind choosing the action. Kind
 * 0 warns with a snackbar when the phone field is blank, 1 shows the invalid-number error, 2
 * clears the field and the stored number, and 3 hides and disables the tick icon, then submits the
 * phone. Any other kind saves the typed text as lastUserId and opens country selection for a
 * result.
 */
package ui.registration;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.click.SnackbarBuilder;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.membership.registration.CountrySelectionActivity;
import com.chat.android.membership.registration.RegisterActivity;

public final class RegisterClickListener implements View.OnClickListener
{
  public final RegisterActivity activity;
  public final int kind;

  @Override
  public void onClick(View view)
  {
    switch (this.kind)
    {
    case 0:
    	final EditText eT = activity.phoneInput;
    	final String number = eT.getText().toString().trim();
    	final boolean isNumberNotEmpty = !number.isEmpty();
        // Only a blank or whitespace-only number shows the message; a non-empty one does nothing
        // here.
        if (isNumberNotEmpty != true)
            new SnackbarBuilder(activity, 22).show(activity.getString(R.string.RegisterActivity_you_must_specify_your_phone_number));
        return;
	case 1:
		activity.showInvalidNumberError();
		break;
	case 2:
		EditText eT10 = activity.phoneInput;
		eT10.setText("");
		activity.phoneNumber = "";
		break;
	case 3:
		// Hiding the tick and making it unclickable before submitPhone keeps it from being tapped
		// again during submission.
		activity.tickIcon.setVisibility(View.GONE);
		activity.tickIcon.setClickable(false);
		activity.submitPhone();
		return;
	default:
		MyApplication.getInstance().lastUserId = activity.phoneInput.getText().toString();
		Intent intent = new Intent(activity, CountrySelectionActivity.class);
		// Request code 1; CountryViewHolder replies with RESULT_OK and an int "country_code"
		// extra.
		activity.startActivityForResult(intent, 1);
	}
  }

  public RegisterClickListener(RegisterActivity paramRegisterActivity, int kind) {
	this.kind = kind;
	this.activity = paramRegisterActivity;
  }
}
