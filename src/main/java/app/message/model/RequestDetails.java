package app.message.model;

/** The details of an unknown member's answer: the key version it sent, -1 when it sent none. */
public final class RequestDetails {
    public int version = -1;
}
