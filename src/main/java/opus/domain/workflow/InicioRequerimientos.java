/*
 * Gathers five lists in one bean so they travel together: service clients with their people,
 * consultants, requirement types with their arrows, recent requirements and products. Each list
 * begins empty, so iterating a fresh object yields no elements rather than throwing.
 */
package opus.domain.workflow;

import java.util.ArrayList;

/**
 * Start-up data of the requirement window: clients, consultants, requirement types, recent requirements and products.
 */
public class InicioRequerimientos {

    /**
     * All five fields start as empty lists; a getter returns the live list, so callers may fill it
     * in place instead of calling the setter.
     */
    private ArrayList<ClienteServicio> listClientesServicio = new ArrayList<>();
    private ArrayList<Consultor> listConsultores = new ArrayList<>();
    private ArrayList<WFTipoReq> listTipoRequerimientos = new ArrayList<>();
    private ArrayList<Requerimiento> listUltimosRequerimientos = new ArrayList<>();
    private ArrayList<Producto> listProductos = new ArrayList<>();

    public ArrayList<ClienteServicio> getListClientesServicio() {
        return listClientesServicio;
    }

    /**
     * Each setter replaces the list reference outright, so a list passed in is shared, not copied,
     * and passing null makes the matching getter return null.
     */
    public void setListClientesServicio(ArrayList<ClienteServicio> listClientesServicio) {
        this.listClientesServicio = listClientesServicio;
    }

    public ArrayList<Consultor> getListConsultores() {
        return listConsultores;
    }

    public void setListConsultores(ArrayList<Consultor> listConsultores) {
        this.listConsultores = listConsultores;
    }

    public ArrayList<WFTipoReq> getListTipoRequerimientos() {
        return listTipoRequerimientos;
    }

    public void setListTipoRequerimientos(ArrayList<WFTipoReq> listTipoRequerimientos) {
        this.listTipoRequerimientos = listTipoRequerimientos;
    }

    public ArrayList<Requerimiento> getListUltimosRequerimientos() {
        return listUltimosRequerimientos;
    }

    public void setListUltimosRequerimientos(ArrayList<Requerimiento> listUltimosRequerimientos) {
        this.listUltimosRequerimientos = listUltimosRequerimientos;
    }

    public ArrayList<Producto> getListProductos() {
        return listProductos;
    }

    public void setListProductos(ArrayList<Producto> listProductos) {
        this.listProductos = listProductos;
    }
}
