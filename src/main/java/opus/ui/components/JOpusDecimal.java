package opus.ui.components;

import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Number field: at most maxCharacters digits before the decimal separator and maxDecim after it.
 * An edit that would break that is refused.
 */
public class JOpusDecimal extends JOpusText {

    private int maxDecim;
    /** Whether the text changed since the value was last set or read. */
    private boolean editado;

    public JOpusDecimal() {
        getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                editado = true;
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                editado = true;
            }

            // Fired only for attribute changes, which leave the text as it was.
            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    public void setMaxDecim(int maxDecim) {
        this.maxDecim = maxDecim;
    }

    @Override
    protected String accept(String current, int offset, int length, String text) {
        // Uses the default locale's separators. Grouping separators are dropped before counting,
        // so they never count as digits.
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        String result = current.substring(0, offset) + text + current.substring(offset + length);
        String plain = result.replace(String.valueOf(symbols.getGroupingSeparator()), "");
        int sep = plain.indexOf(symbols.getDecimalSeparator());
        String integers = sep < 0 ? plain : plain.substring(0, sep);
        String decimals = sep < 0 ? "" : plain.substring(sep + 1);
        // The whole resulting text is checked, deletions included. With maxCharacters 3 and
        // maxDecim 1, "123.4" passes where '.' is the decimal separator, while "1234" and "12.34"
        // are refused. A sign is refused, and empty text passes.
        boolean valid = (integers + decimals).chars().allMatch(Character::isDigit)
                && integers.length() <= getMaxCharacters() && decimals.length() <= maxDecim;
        return valid ? text : null;
    }

    /**
     * Shows the number; what was typed before is dropped.
     */
    @Override
    public void setValue(Object value) {
        editado = false;
        super.setValue(value);
        // setValue rewrites the document, which fires the listener. Clearing the flag afterwards
        // keeps the value just set from being parsed again as an edit.
        editado = false;
    }

    /**
     * The number shown: what was typed, read through the field's formatter, or else the value set;
     * 0 while the field holds none.
     */
    @Override
    public Double getValue() {
        if (editado) {
            try {
                // Parses through the formatter. On failure the flag stays set, so the next read
                // tries again.
                commitEdit();
                editado = false;
            } catch (ParseException e) {
                return 0.0;
            }
        }
        Object value = super.getValue();
        // No value, or a value that is not a Number, reads as 0.
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
    }
}
