package opus.ui.components;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * Date field written as day/month/year.
 */
public class JOpusCalendar extends JFormattedTextField {

    public JOpusCalendar() {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        // Strict parsing: a day or month out of range is an error instead of rolling over into the
        // next month.
        format.setLenient(false);
        setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(format)));
    }

    /**
     * The date typed, or the last valid one when the text is not a date.
     */
    public Date getDate() {
        try {
            commitEdit();
        } catch (ParseException e) {
            // keeps the last valid date
        }
        // Null until a valid date has been set or typed.
        return (Date) getValue();
    }

    public void setDate(Date date) {
        setValue(date);
    }
}
