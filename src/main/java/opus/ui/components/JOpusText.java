package opus.ui.components;

import javax.swing.JFormattedTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field that holds at most maxCharacters characters and turns what is entered to upper case
 * while daVuelta is on. The rules apply to typing and to setText alike: text that does not fit is
 * cut.
 */
public class JOpusText extends JFormattedTextField {

    /**
     * No limit until setMaxCharacters is called.
     */
    private int maxCharacters = Integer.MAX_VALUE;
    private boolean daVuelta;

    public JOpusText() {
        // Typed text stays as it is when the field loses focus.
        setFocusLostBehavior(PERSIST);
        setDocument(new PlainDocument() {
            @Override
            public void replace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
                // The edit is checked here and, where no formatter filters it, again in insertString.
                String accepted = text == null ? null : accept(getText(0, getLength()), offset, length, text);
                // A null text is a plain removal. A refused edit leaves the document untouched, so
                // the replaced range is not removed either.
                if (text == null || accepted != null) {
                    super.replace(offset, length, accepted, attrs);
                }
            }

            @Override
            public void insertString(int offset, String text, AttributeSet attrs) throws BadLocationException {
                // An insert is an edit that replaces nothing.
                String accepted = text == null ? null : accept(getText(0, getLength()), offset, 0, text);
                if (accepted != null) {
                    super.insertString(offset, accepted, attrs);
                }
            }
        });
    }

    /**
     * The part of text that may replace length characters at offset of current, or null to refuse
     * the edit.
     */
    protected String accept(String current, int offset, int length, String text) {
        String aux = daVuelta ? text.toUpperCase() : text;
        // With maxCharacters 5 and current "abcd", replacing one character leaves room 5 - 3 = 2,
        // so "xyz" becomes "xy". If the text is already over the limit, the room goes negative and
        // the edit becomes "": the replaced range is still removed.
        int room = maxCharacters - (current.length() - length);
        return aux.length() > room ? aux.substring(0, Math.max(room, 0)) : aux;
    }

    public int getMaxCharacters() {
        return maxCharacters;
    }

    public void setMaxCharacters(int maxCharacters) {
        this.maxCharacters = maxCharacters;
    }

    public void setDaVuelta(boolean daVuelta) {
        this.daVuelta = daVuelta;
    }
}
