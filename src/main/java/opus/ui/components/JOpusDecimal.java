package opus.ui.components;

import java.text.DecimalFormatSymbols;
import java.text.ParseException;

/**
 * Number field: at most maxCharacters digits before the decimal separator and maxDecim after it.
 * An edit that would break that is refused.
 */
public class JOpusDecimal extends JOpusText {

    private int maxDecim;

    public void setMaxDecim(int maxDecim) {
        this.maxDecim = maxDecim;
    }

    @Override
    protected String accept(String current, int offset, int length, String text) {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        String result = current.substring(0, offset) + text + current.substring(offset + length);
        String plain = result.replace(String.valueOf(symbols.getGroupingSeparator()), "");
        int sep = plain.indexOf(symbols.getDecimalSeparator());
        String integers = sep < 0 ? plain : plain.substring(0, sep);
        String decimals = sep < 0 ? "" : plain.substring(sep + 1);
        boolean valid = (integers + decimals).chars().allMatch(Character::isDigit)
                && integers.length() <= getMaxCharacters() && decimals.length() <= maxDecim;
        return valid ? text : null;
    }

    /**
     * The number shown, read through the field's formatter; 0 while the field holds none.
     */
    @Override
    public Double getValue() {
        try {
            commitEdit();
        } catch (ParseException e) {
            return 0.0;
        }
        Object value = super.getValue();
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
    }
}
