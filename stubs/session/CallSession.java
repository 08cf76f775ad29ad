// Stand-in for ExoPlayer 2's listener-and-handler pair of its event dispatcher, under the name
// the merged app classes use: the listener that dispatched events go to.
package session;

import phase.PhaseHandler;

public class CallSession {

    public PhaseHandler phaseHandler;
}
