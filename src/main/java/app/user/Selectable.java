package app.user;

/** A call log row that can be selected in the calls list. */
public interface Selectable {
}
