package opus.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.rmi.RemoteException;
import opus.domain.workflow.Personas;
import opus.ws.persistence.OpusWorkflowController;
import org.junit.jupiter.api.Test;
import torrilin.Ui;

/** The controllers' own rule: an error answered by the server comes back as its message. */
class ControllersTest {

    @Test
    void anErrorOfTheServerComesBackAsARemoteExceptionWithItsMessage() throws Exception {
        OpusWorkflowController wf = new OpusWorkflowController(Ui.params());
        // Client "999" is unknown to the server, and the server's error text arrives unchanged as
        // the RemoteException message.
        RemoteException error = assertThrows(RemoteException.class, () -> wf.crearPersona("999", new Personas()));
        assertEquals("Cliente inexistente: 999", error.getMessage());
    }
}
