/*
 * Pairs a name with a list of items, both fixed at construction and exposed as they were passed
 * in; the static block sets DEFAULT_FLAGS to 0.
 */
package app.chat.collections;

import app.chat.media2.ContactSyncStep;

import java.util.Collections;
import java.util.List;

public final class NamedList
{
	public static final int DEFAULT_FLAGS;
	public final String name;
	public final List items;

	public NamedList(String name, List items)
	{
		this.name = name;
		this.items = items;
	}

	static
	{
        DEFAULT_FLAGS = 0;
        Collections.unmodifiableList((List) new ContactSyncStep(16).items);
	}
}
