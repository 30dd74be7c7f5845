/*
 * Describes one person by id, name and type, each a String that stays null until set.
 */
package opus.domain.workflow;

/**
 * JavaBean of the workflow server; it crosses the wire as XML.
 */
public class Personas {

    /**
     * No field is checked or derived from another; each setter stores its argument as given.
     */
    private String personaId;
    private String nombrePersona;
    private String tipoPersona;

    public String getPersonaId() {
        return personaId;
    }

    public void setPersonaId(String personaId) {
        this.personaId = personaId;
    }

    public String getNombrePersona() {
        return nombrePersona;
    }

    public void setNombrePersona(String nombrePersona) {
        this.nombrePersona = nombrePersona;
    }

    public String getTipoPersona() {
        return tipoPersona;
    }

    public void setTipoPersona(String tipoPersona) {
        this.tipoPersona = tipoPersona;
    }
}
