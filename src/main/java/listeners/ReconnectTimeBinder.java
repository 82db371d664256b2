package listeners;

import android.text.InputType;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

/**
 * Reconnect time dialog: numbers only.
 */
public final class ReconnectTimeBinder implements EditTextPreference.OnBindEditTextListener {
    public static final ReconnectTimeBinder INSTANCE = new ReconnectTimeBinder();

    private ReconnectTimeBinder() {
    }

    @Override
    public void onBindEditText(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
