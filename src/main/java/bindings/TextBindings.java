package bindings;

import android.text.InputType;

import androidx.preference.EditTextPreference;

/**
 * Edit-text setups for the settings dialogs.
 */
public final class TextBindings {
    /** Numbers only (keep-alive time). */
    public static final EditTextPreference.OnBindEditTextListener numberOnly =
            editText -> editText.setInputType(InputType.TYPE_CLASS_NUMBER);

    /**
     * The class holds only static listeners and is never instantiated.
     */
    private TextBindings() {
    }
}
