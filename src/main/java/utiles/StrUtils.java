package utiles;

public class StrUtils {

    /**
     * The text repeated the given number of times; none for zero or fewer.
     */
    public static String dupeString(String text, int times) {
        // String.repeat throws for a negative count, so those counts give "" here.
        return times > 0 ? text.repeat(times) : "";
    }
}
