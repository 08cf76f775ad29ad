package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.click.DialogBuilder;

/**
 * A notice built on the app's DialogBuilder (CallAudioRouter's Bluetooth notice). withTitle and
 * withMessage take the notice's own texts, which are not among the first commit's resources, so
 * they set none and the notice shows its button alone.
 */
public final class AlertBuilder {
    private final DialogBuilder builder;

    public AlertBuilder(Context context) {
        this.builder = new DialogBuilder(context);
    }

    public final AlertBuilder withTitle() {
        return this;
    }

    public final AlertBuilder withMessage() {
        return this;
    }

    public final AlertBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(android.R.string.ok, listener);
        return this;
    }

    public final DialogBuilder build() {
        return builder;
    }
}
