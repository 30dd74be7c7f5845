/*
 * Four string fields describe one consultant: number, type, name and user, each null until its
 * setter runs.
 */
package opus.domain.workflow;

/**
 * JavaBean of the workflow server; it crosses the wire as XML.
 */
public class Consultor {

    /**
     * Setters store each value unchanged, with no trimming or validation, and accept null.
     */
    private String numeroConsultor;
    private String tipoConsultor;
    private String nombreConsultor;
    private String usuarioConsultor;

    public String getNumeroConsultor() {
        return numeroConsultor;
    }

    public void setNumeroConsultor(String numeroConsultor) {
        this.numeroConsultor = numeroConsultor;
    }

    public String getTipoConsultor() {
        return tipoConsultor;
    }

    public void setTipoConsultor(String tipoConsultor) {
        this.tipoConsultor = tipoConsultor;
    }

    public String getNombreConsultor() {
        return nombreConsultor;
    }

    public void setNombreConsultor(String nombreConsultor) {
        this.nombreConsultor = nombreConsultor;
    }

    public String getUsuarioConsultor() {
        return usuarioConsultor;
    }

    public void setUsuarioConsultor(String usuarioConsultor) {
        this.usuarioConsultor = usuarioConsultor;
    }
}
