package receivers;

/** Names what a Receiver is told about. */
public class Token {
}
