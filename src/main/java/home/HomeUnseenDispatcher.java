package home;

/** Handed to GroupActionDispatcher's four-argument constructor, which keeps only the kind. */
public class HomeUnseenDispatcher {
}
