package opus.domain.workflow;

/**
 * JavaBean of the workflow server; it crosses the wire as XML.
 */
public class Producto {

    /**
     * Id and description are independent: setting one never updates the other, and both start
     * null.
     */
    private String productoId;
    private String productoDsc;

    public String getProductoId() {
        return productoId;
    }

    public void setProductoId(String productoId) {
        this.productoId = productoId;
    }

    public String getProductoDsc() {
        return productoDsc;
    }

    public void setProductoDsc(String productoDsc) {
        this.productoDsc = productoDsc;
    }
}
