package app.user;

/** A member row of the contacts list that can be selected. */
public interface SelectableMember {
}
