package hb;

/**
 * Owner of a server call's reply handling; the reply callbacks only require that one is present.
 */
public class Presenter {
}
