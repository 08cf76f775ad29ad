package hb;

/**
 * The presenter that a rating call's reply is handed to.
 */
public class ResponseHolder extends Presenter {
}
