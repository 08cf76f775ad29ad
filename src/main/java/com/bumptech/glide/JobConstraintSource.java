package com.bumptech.glide;

import app.connection.ConnectionMonitor;

/**
 * The job manager's constraint source: the connection monitor a that network constraints are
 * checked against. The in-memory job store checks the network itself and only carries this.
 */
public final class JobConstraintSource {
    public final ConnectionMonitor a;

    public JobConstraintSource(ConnectionMonitor monitor) {
        this.a = monitor;
    }
}
