/*
 * Holds one session's settings: seven values fixed at construction and three, lart, artNum and
 * tipoServWS, that callers set afterwards through setters.
 */
package opus.domain;

/**
 * Session parameters of the program: the workflow server ("host:port"), the opus path on that
 * server, and who is working (enterprise, user, terminal).
 */
public class OpusParameters {

    /**
     * These seven are final and set only by the constructor, so changing one means building a new
     * OpusParameters.
     */
    private final String server;
    private final String opusPath;
    private final String enterprise;
    private final String user;
    private final String terminal;
    private final String branch;
    private final String entDescription;
    /**
     * lart and artNum keep Java's defaults, 0 and false, until setLart or setArtNum is called.
     */
    private int lart;
    private boolean artNum;
    /**
     * Null until setTipoServWS is called.
     */
    private String tipoServWS;

    /**
     * Stores each argument as given, with no checks, so null or empty values pass through
     * unchanged.
     */
    public OpusParameters(String server, String opusPath, String enterprise, String user, String terminal,
            String branch, String entDescription) {
        this.server = server;
        this.opusPath = opusPath;
        this.enterprise = enterprise;
        this.user = user;
        this.terminal = terminal;
        this.branch = branch;
        this.entDescription = entDescription;
    }

    public String getServer() {
        return server;
    }

    public String getOpusPath() {
        return opusPath;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public String getUser() {
        return user;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getEntDescription() {
        return entDescription;
    }

    /**
     * Length of an article id.
     */
    public int getLart() {
        return lart;
    }

    public void setLart(int lart) {
        this.lart = lart;
    }

    /**
     * Whether article ids are numeric.
     */
    public boolean isArtNum() {
        return artNum;
    }

    public void setArtNum(boolean artNum) {
        this.artNum = artNum;
    }

    public void setTipoServWS(String tipoServWS) {
        this.tipoServWS = tipoServWS;
    }
}
