/*
 * Wraps one RangoPrincipal, which stays null until setPrincipales is called.
 */
package opus.domain.stock;

/**
 * Search ranges for expedientes.
 */
public class Rangos {

    private RangoPrincipal principales;

    public RangoPrincipal getPrincipales() {
        return principales;
    }

    public void setPrincipales(RangoPrincipal principales) {
        this.principales = principales;
    }
}
