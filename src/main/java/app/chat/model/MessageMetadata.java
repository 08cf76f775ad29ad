package app.chat.model;

import java.io.Serializable;

/**
 * The type of MessageModel.metadata; serialisable with the model that carries it.
 */
public final class MessageMetadata implements Serializable {
}
