/*
 * Dialog with three decimal fields, seeded with the given development, support and technical
 * hours. Confirmar reads each field as a double and closes, while Salir or X leave the result
 * null.
 */
package torrilin;

import java.awt.Frame;
import java.awt.GridLayout;
import java.text.DecimalFormat;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;
import opus.ui.components.JOpusDecimal;
import opus.ui.dialogs.OpusDialog;

/**
 * Edits the development, support and technical hours of a task.
 */
public class CostosPorItem extends OpusDialog {

    private final JOpusDecimal[] txtHoras = new JOpusDecimal[3];
    private double[] costos;

    private CostosPorItem(Frame parent, boolean modal, double des, double sop, double tec) {
        super(parent, modal, "Horas de la Tarea");
        String[] etiquetas = {"Horas Desarrollo", "Horas Soporte", "Horas Tecnicos"};
        double[] horas = {des, sop, tec};
        JPanel cuerpo = new JPanel(new GridLayout(3, 2, 5, 5));
        for (int i = 0; i < 3; i++) {
            txtHoras[i] = new JOpusDecimal();
            // Each field parses and shows values with the pattern #,##0.#. With 3 integer digits
            // and 1 decimal allowed, the largest value that can be typed is 999.9; grouping
            // separators do not count toward the limit.
            txtHoras[i].setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.#"))));
            txtHoras[i].setMaxCharacters(3);
            txtHoras[i].setMaxDecim(1);
            // setValue clears the edited flag, so a field left untouched returns its seeded value
            // on Confirmar.
            txtHoras[i].setValue(horas[i]);
            cuerpo.add(new JLabel(etiquetas[i]));
            cuerpo.add(txtHoras[i]);
        }
        mostrar(cuerpo);
    }

    /**
     * The hours {development, support, technical} as confirmed, or null when left with Salir.
     */
    public static double[] getCostosPorItem(Frame parent, boolean modal, double des, double sop, double tec) {
        return new CostosPorItem(parent, modal, des, sop, tec).costos;
    }

    @Override
    protected void confirmar() {
        // getValue commits any typed text first, and text the formatter cannot parse gives 0
        // instead of an error.
        costos = new double[]{txtHoras[0].getValue(), txtHoras[1].getValue(), txtHoras[2].getValue()};
        dispose();
    }
}
