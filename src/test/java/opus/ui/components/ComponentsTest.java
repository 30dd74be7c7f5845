/*
 * Checks, without any window shown, the input rules of the custom Swing fields (integer, text,
 * article, decimal and calendar), the column defaults of GenericJTableModel, and the two small
 * date and string helpers. Each test feeds a component through setText or setValue and asserts
 * what getText or getValue keeps, so a refused input shows up as the earlier text left unchanged.
 */
package opus.ui.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;
import opus.lang.tools.GenericJTableModel;
import org.junit.jupiter.api.Test;
import utiles.DateUtils;
import utiles.StrUtils;

/** The rules of the program's fields, table model and text helpers. */
class ComponentsTest {

    @Test
    void integerFieldsTakeDigitsOnlyUpToTheirLength() {
        JOpusInteger numero = new JOpusInteger();
        numero.setMaxCharacters(3);
        numero.setText("12a");
        // An input with any non-digit is refused as a whole and leaves the empty text, not a cut
        // "12".
        assertEquals("", numero.getText());
        numero.setText("12345");
        // Digits over the limit are cut rather than refused, so "12345" with a limit of 3 keeps
        // "123".
        assertEquals("123", numero.getText());
        numero.replaceSelection("9");
        // Typing into a field already at its limit is ignored.
        assertEquals("123", numero.getText());
    }

    @Test
    void textFieldsCutAtTheirLengthAndTurnUpperCaseWhileDaVuelta() {
        JOpusText texto = new JOpusText();
        texto.setMaxCharacters(5);
        texto.setText("abcdefg");
        assertEquals("abcde", texto.getText());
        texto.setDaVuelta(true);
        texto.setText("xy");
        assertEquals("XY", texto.getText());
        texto.setDaVuelta(false);
        texto.setCaretPosition(2);
        texto.replaceSelection("z");
        // Turning daVuelta off affects only new input: the earlier "XY" stays upper-case and "z"
        // is added as typed.
        assertEquals("XYz", texto.getText());
    }

    @Test
    void articleFieldsTakeLettersOnlyWhenArticlesAreNotNumeric() {
        JOpusArticle articulo = new JOpusArticle();
        articulo.setMaxCharacters(4);
        articulo.setText("AB12");
        assertEquals("AB12", articulo.getText());
        articulo.setArticleNumeric(true);
        // The field is emptied before the letters are tried, so the empty result below proves the
        // refusal and is not leftover text.
        articulo.setText("");
        articulo.setText("AB12");
        assertEquals("", articulo.getText());
        articulo.setText("0042");
        assertEquals("0042", articulo.getText());
    }

    @Test
    void decimalFieldsLimitIntegerDigitsAndDecimalsAndGiveTheNumber() {
        JOpusDecimal horas = new JOpusDecimal();
        horas.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.#"))));
        horas.setMaxCharacters(3);
        horas.setMaxDecim(1);
        horas.setValue(12.5);
        assertEquals("12.5", horas.getText());
        assertEquals(12.5, horas.getValue());
        horas.setText("1234");
        // Each refused input leaves "12.5": "1234" has four integer digits against the limit of 3,
        // "1.25" has two decimals against the limit of 1, and "7a" is not a number.
        assertEquals("12.5", horas.getText());
        horas.setText("1.25");
        assertEquals("12.5", horas.getText());
        horas.setText("7a");
        assertEquals("12.5", horas.getText());
        horas.setText("999.9");
        // Three integer digits and one decimal is the largest shape accepted, read back as the
        // double 999.9.
        assertEquals(999.9, horas.getValue());
        horas.setText("");
        // An empty decimal field reads as 0.0 rather than null.
        assertEquals(0.0, horas.getValue());
    }

    @Test
    void calendarFieldsGiveTheDateSetOrTypedAndKeepTheLastValidOne() throws Exception {
        JOpusCalendar fecha = new JOpusCalendar();
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
        fecha.setDate(formato.parse("15/03/2024"));
        assertEquals("15/03/2024", fecha.getText());
        fecha.setText("02/01/2025");
        assertEquals(formato.parse("02/01/2025"), fecha.getDate());
        fecha.setText("31/02/2025");
        // 31/02/2025 is not a real date, so the field keeps the last valid one, 2 January 2025.
        assertEquals(formato.parse("02/01/2025"), fecha.getDate());
        // Because the helper is not lenient, "01032024" maps to exactly 1 March 2024 and an
        // impossible day would throw instead of rolling over.
        assertEquals(formato.parse("01/03/2024"), DateUtils.convertStringToDate("01032024"));
    }

    @Test
    void theTableModelTakesMissingFlagsAsNotEditableAndMissingClassesAsObject() {
        // Three columns but only two editable flags and two classes, so the third column falls
        // back to not editable and to Object.
        GenericJTableModel modelo = new GenericJTableModel(new Object[][]{{"a", 1.0, true}},
                new String[]{"A", "B", "C"}, new boolean[]{false, true}, new Class[]{String.class, Double.class});
        assertFalse(modelo.isCellEditable(0, 0));
        assertTrue(modelo.isCellEditable(0, 1));
        assertFalse(modelo.isCellEditable(0, 2));
        assertEquals(Double.class, modelo.getColumnClass(1));
        assertEquals(Object.class, modelo.getColumnClass(2));
        // dupeString serves for zero padding: two zeros before "7" give "007". A negative count
        // gives an empty string rather than an error.
        assertEquals("007", StrUtils.dupeString("0", 2) + "7");
        assertEquals("", StrUtils.dupeString("0", -1));
    }
}
