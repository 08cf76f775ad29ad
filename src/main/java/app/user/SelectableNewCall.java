package app.user;

/** A contact row of the new call picker. */
public interface SelectableNewCall {
}
