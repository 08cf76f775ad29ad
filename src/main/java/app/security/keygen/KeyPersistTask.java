/*
 * Runs on a background task queue on behalf of InitialKeyGenerator. Kind 0 loads the stored key
 * set into the generator, and any other kind writes the generator's current key set as a new
 * InitialKeysRealmModel row. Both paths end the same way: under the generator's lock they notify
 * it if state is 2, then set state to 1, which lets the generator's run continue. Keys round-trip
 * between BigInteger and bytes, so the write order must match the getters used on load.
 */
package app.security.keygen;

import io.realm.ratchet_InitialKeysRealmModelRealmProxy;
import io.realm.internal.Row;
import io.realm.ProxyState;
import io.realm.n0_2;

import java.math.BigInteger;

import app.chat.media2.ContactSyncStep;
import app.chat.media2.MultiHolder;
import app.chat.media2.MultiTypeHolder;
import ratchet.InitialKeysRealmModel;

import background.BackgroundTask;

public final class KeyPersistTask extends BackgroundTask {
    public final int kind;
    public final InitialKeyGenerator thread;

    public KeyPersistTask(InitialKeyGenerator initialKeyGenerator, int i) {
        this.kind = i;
        this.thread = initialKeyGenerator;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            case 0: {
                InitialKeyGenerator initialKeyGenerator = this.thread;
                n0_2 realm = this.realm;
                // Only the first stored row is read; with no row, keyPair becomes null, which
                // tells the generator to build a new key set.
                InitialKeysRealmModel stored = (InitialKeysRealmModel) realm.n0(InitialKeysRealmModel.class).n();
                MultiTypeHolder reset = null;
                if (stored != null) {
                    // new BigInteger(1, bytes) reads the bytes as an unsigned magnitude, so {0x00,
                    // 0xFF} written by toByteArray comes back as 255 rather than a negative
                    // number.
                    reset = new MultiTypeHolder(new ContactSyncStep(new BigInteger(1, stored.getDhPrivateKey()), new BigInteger(1, stored.getDhPublicKey()), 0), new MultiHolder(new BigInteger(1, stored.getRsaPrivateKey()), new BigInteger(1, stored.getRsaPublicKey()), 10), new BigInteger(1, stored.getSignature()), 24, 0);
                }
                initialKeyGenerator.keyPair = reset;
                // notify must run while holding the same lock the generator waits on, or
                // Object.notify throws IllegalMonitorStateException.
                synchronized (this.thread.lock) {
                    InitialKeyGenerator initialKeyGenerator2 = this.thread;
                    if (initialKeyGenerator2.state == 2) {
                        initialKeyGenerator2.lock.notify();
                    }
                    // Setting 1 also covers a generator that has not yet reached its wait: it then
                    // finds a nonzero state and does not block.
                    this.thread.state = 1;
                    return;
                }
            }
            default: {
                // This branch relies on keyPair already being set; the generator queues it only
                // after building the new key set.
                MultiTypeHolder keyPair = this.thread.keyPair;

                n0_2 realm = this.realm;
                realm.beginTransaction();
                InitialKeysRealmModel model = (InitialKeysRealmModel) realm.h0(InitialKeysRealmModel.class);
                ratchet_InitialKeysRealmModelRealmProxy proxy = (ratchet_InitialKeysRealmModelRealmProxy) model;

                // Each key is written to its binary column through the Realm proxy state.
                byte[] byteArray = ((BigInteger) ((ContactSyncStep) keyPair.first).first).toByteArray();
                ProxyState proxyState = proxy.b;
                // The same branch pattern repeats for every field, chosen by the proxy state's
                // flags; only the column and the byte array change between blocks.
                if (proxyState.a) {
                    if (proxyState.d) {
                        Row row = proxyState.b;
                        if (byteArray == null) {
                            row.j().F(proxy.a.g, row.O());
                        } else {
                            row.j().B(proxy.a.g, row.O(), byteArray);
                        }
                    }
                } else {
                    proxyState.c.h();
                    if (byteArray == null) {
                        proxy.b.b.l(proxy.a.g);
                    } else {
                        proxy.b.b.M(proxy.a.g, byteArray);
                    }
                }

                byteArray = ((BigInteger) ((ContactSyncStep) keyPair.first).second).toByteArray();
                proxyState = proxy.b;
                if (proxyState.a) {
                    if (proxyState.d) {
                        Row row = proxyState.b;
                        if (byteArray == null) {
                            row.j().F(proxy.a.h, row.O());
                        } else {
                            row.j().B(proxy.a.h, row.O(), byteArray);
                        }
                    }
                } else {
                    proxyState.c.h();
                    if (byteArray == null) {
                        proxy.b.b.l(proxy.a.h);
                    } else {
                        proxy.b.b.M(proxy.a.h, byteArray);
                    }
                }

                // MultiHolder.secondary is written before primary, while the load rebuilds the
                // holder from getRsaPrivateKey then getRsaPublicKey.
                byteArray = ((BigInteger) ((MultiHolder) keyPair.second).secondary).toByteArray();
                proxyState = proxy.b;
                if (proxyState.a) {
                    if (proxyState.d) {
                        Row row = proxyState.b;
                        if (byteArray == null) {
                            row.j().F(proxy.a.f, row.O());
                        } else {
                            row.j().B(proxy.a.f, row.O(), byteArray);
                        }
                    }
                } else {
                    proxyState.c.h();
                    if (byteArray == null) {
                        proxy.b.b.l(proxy.a.f);
                    } else {
                        proxy.b.b.M(proxy.a.f, byteArray);
                    }
                }

                byteArray = ((BigInteger) ((MultiHolder) keyPair.second).primary).toByteArray();
                proxyState = proxy.b;
                if (proxyState.a) {
                    if (proxyState.d) {
                        Row row = proxyState.b;
                        if (byteArray == null) {
                            row.j().F(proxy.a.e, row.O());
                        } else {
                            row.j().B(proxy.a.e, row.O(), byteArray);
                        }
                    }
                } else {
                    proxyState.c.h();
                    if (byteArray == null) {
                        proxy.b.b.l(proxy.a.e);
                    } else {
                        proxy.b.b.M(proxy.a.e, byteArray);
                    }
                }

                byteArray = ((BigInteger) keyPair.third).toByteArray();
                proxyState = proxy.b;
                if (proxyState.a) {
                    if (proxyState.d) {
                        Row row = proxyState.b;
                        if (byteArray == null) {
                            row.j().F(proxy.a.i, row.O());
                        } else {
                            row.j().B(proxy.a.i, row.O(), byteArray);
                        }
                    }
                } else {
                    proxyState.c.h();
                    if (byteArray == null) {
                        proxy.b.b.l(proxy.a.i);
                    } else {
                        proxy.b.b.M(proxy.a.i, byteArray);
                    }
                }
                realm.I();

                // This is the same release as in the load branch, so the generator's second wait
                // ends only after the row has been written.
                synchronized (this.thread.lock) {
                    InitialKeyGenerator initialKeyGenerator = this.thread;
                    if (initialKeyGenerator.state == 2) {
                        initialKeyGenerator.lock.notify();
                    }
                    this.thread.state = 1;
                }
            }
        }
    }
}
