/*
 * Input filter that strips everything except digits from each inserted text range, for the mobile
 * number field.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.apps.fdfdfdf.LoginActivity;

/**
 * Lets only digits into the mobile number field.
 */
public class MobileDigitsFilter implements InputFilter {
    final LoginActivity activity;

    public MobileDigitsFilter(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Collects the digits of the inserted range; e.g. pasting "98-76" yields "9876". A
        // deletion has start equal to end, so it counts as all digits and passes unchanged.
        StringBuilder digits = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (Character.isDigit(source.charAt(i))) {
                digits.append(source.charAt(i));
            }
        }
        // null keeps the input as typed
        return digits.length() == end - start ? null : digits;
    }
}
