package torrilin;

/**
 * Origin of a requirement: its type code and the description shown in the origin combo.
 */
public class Origen {

    private final String origen;
    private final String descripcion;

    public Origen(String origen, String descripcion) {
        this.origen = origen;
        this.descripcion = descripcion;
    }

    /**
     * The type code; the combo shows toString, which is the description.
     */
    public String getOrigen() {
        return origen;
    }

    @Override
    public String toString() {
        return descripcion;
    }
}
