/*
 * Builds a MessageFactory for a class, given a locator for lookups.
 */
package services;

import messaging.MessageFactory;

public interface ServiceFactory {

    MessageFactory create(Class type, ServiceLocator locator);

}
