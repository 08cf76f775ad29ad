package app.group2;

/**
 * What a group request reports back to: the group task that started it. Callbacks hold it under
 * this type and hand it back as the GroupTask it is.
 */
public interface JoinTarget {
}
