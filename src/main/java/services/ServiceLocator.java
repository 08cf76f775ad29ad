/*
 * Looks up a MessageFactory by class; factories receive it in create.
 */
package services;

import messaging.MessageFactory;

public interface ServiceLocator {

    MessageFactory get(Class type);

}
