/*
 * States an ad passes through; a Publicidad starts at INIT.
 */
package info.lanveno.bikini.bottom.mcpe.pojos;

/**
 * Estados por los que pasa una publicidad
 */
public enum EstadoPublicidad {
    INIT, LOADED, SHOWED, OPENED, CLOSED, FAILED
}
