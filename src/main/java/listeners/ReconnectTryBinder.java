/*
 * Shared listener that switches an edit-text preference's dialog field to the numeric keyboard
 * whenever the field is bound.
 */
package listeners;

import android.text.InputType;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

/**
 * Reconnect attempts and reconnect time dialogs: numbers only.
 */
public final class ReconnectTryBinder implements EditTextPreference.OnBindEditTextListener {
    public static final ReconnectTryBinder INSTANCE = new ReconnectTryBinder();

    private ReconnectTryBinder() {
    }

    @Override
    public void onBindEditText(EditText editText) {
        // TYPE_CLASS_NUMBER without sign or decimal flags accepts digits only.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
