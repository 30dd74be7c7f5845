package opus.domain.workflow;

/**
 * JavaBean of the workflow server; it crosses the wire as XML.
 */
public class WFFlecha {

    /**
     * The destination id and its description are set separately; nothing ties one to the other.
     */
    private String estadoDestinoId;
    private String estadoDestinoDsc;

    public String getEstadoDestinoId() {
        return estadoDestinoId;
    }

    public void setEstadoDestinoId(String estadoDestinoId) {
        this.estadoDestinoId = estadoDestinoId;
    }

    public String getEstadoDestinoDsc() {
        return estadoDestinoDsc;
    }

    public void setEstadoDestinoDsc(String estadoDestinoDsc) {
        this.estadoDestinoDsc = estadoDestinoDsc;
    }
}
