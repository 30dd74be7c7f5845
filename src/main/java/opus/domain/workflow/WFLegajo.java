package opus.domain.workflow;

import java.util.ArrayList;

/**
 * The file (legajo) of an order: its chapters of registered documents.
 */
public class WFLegajo {

    /**
     * Starts empty; chapters keep the order in which they are added.
     */
    private ArrayList<WFLegajoCapitulo> capitulos = new ArrayList<>();

    public ArrayList<WFLegajoCapitulo> getCapitulos() {
        return capitulos;
    }

    public void setCapitulos(ArrayList<WFLegajoCapitulo> capitulos) {
        this.capitulos = capitulos;
    }
}
