package utiles;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * Reads a date written as ddMMyyyy, such as "01032024" for 1 March 2024.
     */
    public static Date convertStringToDate(String ddMMyyyy) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy");
        // Strict parsing: "31022025" is rejected instead of rolling over into March.
        format.setLenient(false);
        return format.parse(ddMMyyyy);
    }
}
