/*
 * A factory whose kind picks what get() builds. Kind 0 makes a BackendConfig from a Context and
 * two TimeSources. Any other kind makes a DatabaseHelper from a Context, a String and an Integer.
 * The three ValueSources are read on every call, so each get() returns a new object. What the
 * second and third sources must supply depends on kind.
 */
package backend;

import android.content.Context;

import clock.TimeSource;

import factory.InstanceFactory;

import storage.DatabaseHelper;

import supply.ValueSource;

public final class BackendProvider implements InstanceFactory {
    public final ValueSource contextProvider;
    public final ValueSource firstProvider;
    public final int kind;
    public final ValueSource secondProvider;

    public BackendProvider(ValueSource aVar, ValueSource aVar2, ValueSource aVar3, int i) {
        this.kind = i;
        this.contextProvider = aVar;
        this.firstProvider = aVar2;
        this.secondProvider = aVar3;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        ValueSource aVar = this.secondProvider;
        ValueSource aVar2 = this.firstProvider;
        ValueSource aVar3 = this.contextProvider;
        switch (kind) {
            case 0:
                // The context source feeds the first argument in both branches; the other two
                // sources change type with kind.
                return new BackendConfig((Context) aVar3.get(), (TimeSource) aVar2.get(), (TimeSource) aVar.get());
            default:
                return new DatabaseHelper((Context) aVar3.get(), (String) aVar2.get(), ((Integer) aVar.get()).intValue());
        }
    }
}
