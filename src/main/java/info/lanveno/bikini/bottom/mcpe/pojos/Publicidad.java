/*
 * A plain holder for one configured ad; only status can change after it is built.
 */
package info.lanveno.bikini.bottom.mcpe.pojos;

/**
 * Una publicidad de la configuración: su id, su red (un nombre de AdNetwork), el id de la unidad
 * que carga su adaptador y su estado. La igualdad es la del propio objeto.
 */
public class Publicidad {
    private int id;
    private String network;
    /**
     * Passed to each SDK as its unit or placement id; StartAppAdapter also uses it as the app id
     * for init.
     */
    private String adUnitId;
    // Gson keeps this initial value, since the class has a no-argument constructor.
    private EstadoPublicidad status = EstadoPublicidad.INIT;

    public int getId() {
        return id;
    }

    public String getNetwork() {
        return network;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public EstadoPublicidad getStatus() {
        return status;
    }

    public void setStatus(EstadoPublicidad status) {
        this.status = status;
    }
}
