/*
 * Refuses any edit whose inserted text holds a non-digit; digit text then goes through the
 * parent's length and case rules.
 */
package opus.ui.components;

/**
 * Text field that takes digits only.
 */
public class JOpusInteger extends JOpusText {

    @Override
    protected String accept(String current, int offset, int length, String text) {
        return text.chars().allMatch(Character::isDigit) ? super.accept(current, offset, length, text) : null;
    }
}
