/*
 * Holds two column projections for contact queries; only the first adds phonebook_label_alt.
 */
package app.contacts;

public abstract class ContactQuery {

  public static final String[] CONTACT_PROJECTION =
      new String[] {"_id", "display_name", "data1", "phonebook_label_alt"};
  public static final String[] BASIC_PROJECTION =
      new String[] {"_id", "display_name", "data1"};
}
